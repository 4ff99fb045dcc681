package com.brilabex.queue;

/**
 * A queueing server agnostic interface that's used describe common queue activities
 *
 */
public interface IQueue<S extends IQueueService> {

	/**
	 * Gets this queues name
	 * 
	 * @return the queue name
	 */
	public String getName();
	
	/**
	 * Gets the exchange this queue is bound to
	 * 
	 * @return The exchange this queue is using
	 */
	public <E extends IExchange<S>> E getExchange();

	/**
	 * Indicates this queue is allows to survive queue server restarts
	 * 
	 * @return whether or not this queue is durable
	 */
	public boolean isDurable();
	
	/**
	 * Indicates this queue will be removed upon server restarts or client connection closures
	 * 
	 * @return whether or not the queue will be destroyed on close
	 */
	public boolean isDestroyOnClose();

	/**
	 * Indicates this queue is exclusive to the current connection
	 * 
	 * @return whether or not the queue is exclusive
	 */
	public boolean isExclusive();
	
	/**
	 * Declares this queue object on the message broker with previously defined properties
	 */
	public void declare();
	
	/**
	 * Verifies this queue exists on the message broker
	 */
	public void verifyExists();

	/**
	 * Binds this queue to an exchange with the provided routing key.
	 * @param exchange the exchange to bind to.
	 * @param routingKey the routing key to bind with
	 */
	public <E extends IExchange<S>> void bind(E exchange, String routingKey);

}
