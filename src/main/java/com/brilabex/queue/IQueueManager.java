package com.brilabex.queue;

/**
 * Interface for queue managers used within the platform based on the specified queue service.
 * @param <S> the type of queue service this requester must run on.
 */
public interface IQueueManager<S extends IQueueService> {

	/**
	 * Start the queue service
	 */
	public void start();

	/**
	 * Stop the queue service
	 */
	public void stop();
	
	/**
	 * The service this queue manager is dealing with.
	 * @return the queue service this queue is dealing with.
	 */
	public Class<S> getServiceType();
	
	/**
	 * Creates a publisher queue using the provided queue type.
	 * @param <P> the publisher queue class type.
	 * @param queueType the queue type
	 * @return the appropriate publisher queue
	 */
	public <P extends IPublisherQueue<S>> P getPublisherQueue(IQueueType queueType);
	
	/**
	 * Creates a consumer queue using the provided queue type.
	 * @param <C> the consumer queue class type.
	 * @param queueType the queue type
	 * @return the appropriate consumer queue.
	 */
	public <C extends IConsumerQueue<S>> C getConsumerQueue(IQueueType queueType);
}
