package com.brilabex.queue;

/**
 * Defines a message queueing server agnostic exchange object.
 * <p>
 * Exchanges are used in different manners depending on the queuing server. For example, for AMQP based message queues,
 * exchanges are a central routing partner that distributes messages to queues.
 * 
 */
public interface IExchange<S extends IQueueService> {

	/**
	 * Gets the exchange name
	 * @return the exchange name
	 */
	public String getName();

	/**
	 * Gets this exchange's type (i.e. direct, topic). The output of this object is specific to each
	 * queueing server agent being used.
	 * 
	 * @return exchanges type (i.e. direct, topic)
	 */
	public IExchangeType getExchangeType();

	/**
	 * Indicates this exchange is allowed to survive queue server restarts
	 * 
	 * @return whether or not this exchange is durable
	 */
	public boolean isDurable();

	/**
	 * Indicates this exchange allows for only one consumer to connect with it
	 * 
	 * @return whether or not this exchange is exclusive
	 */
	public boolean isExclusive();

	/**
	 * Indicates this exchange will be removed upon server restarts or client connection closures
	 * 
	 * @return whether or not the exchange will be destroyed on close
	 */
	public boolean isDestroyOnClose();

}
