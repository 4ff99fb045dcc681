package com.brilabex.queue;

/**
 * A queueing server agnostic interface that's used describe a type of queue
 *
 */
public interface IQueueType {

	/**
	 * Gets this queue type's name.
	 * 
	 * @return queue type name
	 */
	public String getQueueName();
}
