package com.brilabex.queue;

import java.util.concurrent.CompletableFuture;

/**
 * An interface used to describe the various actions publishers can take on a queue.
 *
 * @param <S> the type of queue service this queue must run on
 */
public interface IPublisherQueue<S extends IQueueService> extends IQueue<S> {

	/**
	 * Serialize and publish the message onto the queue.
	 * @param message the message body to publish
	 * @param serializer the serializer for this message
	 */
	public <MT> void publish(MT message, Serializer<MT> serializer);
	
	/**
	 * Publish the message onto the queue.
	 * @param message the message body to publish
	 */
	public default void publish(String message) {
		// String::getBytes encodes with the platform default charset. A consumer decoding with
		// String::new must run with the same default, or non-ASCII text is garbled.
		this.publish(message, String::getBytes);
	}

	/**
	 * Publishes a message and returns a future that may be used to retrieve the reply.
	 *
	 * @param <MT> the type of message to send
	 * @param <RT> the type of message to return and the future's return type
	 * @param message the message to serialize and publish
	 * @param serializer the serializer to use to serialize the message
	 * @param correlationId the id to use to correlate the response
	 * @param replyQueue the queue to receive the reply on
	 * @param deserializer the deserializer for RT type messages
	 * @return a Future that will be fulfilled when a reply is received. Note: the Future may be fulfilled exceptionally
	 *	if a publishing problem occurs.
	 */
	public <MT, RT> CompletableFuture<RT> publishWithReply(MT message, Serializer<MT> serializer, String correlationId,
		IConsumerQueue<S> replyQueue, Deserializer<RT> deserializer);

	/**
	 * This method is a shortcut for `publishWithReply` for reply queues that handle string messages.
	 * @see IPublisherQueue#publishWithReply(Object, Serializer, String, IConsumerQueue, Deserializer)
	 */
	public default CompletableFuture<String> publishWithReply(String message, String correlationId, IConsumerQueue<S> replyQueue) {
		// Encodes with String::getBytes and decodes the reply with String::new, both using the
		// platform default charset. The same correlationId ties the reply to this future.
		return this.publishWithReply(message, String::getBytes, correlationId, replyQueue, String::new);
	}

}
