package com.brilabex.queue;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * An interface used to describe the various actions consumers can take on a message queue.
 *
 * @param <S> the type of queue service this queue runs on.
 */
public interface IConsumerQueue<S extends IQueueService> extends IQueue<S> {

	/**
	 * Listens on the queue until {@link #stopListening()} is called and uses the {@link BiConsumer} to handle each message. 
	 * @param <RT> the type for messages returned via the deserializer 
	 * @param deserializer the message deserializer
	 * @param dataBiConsumer the message handler
	 */
	public <RT> void listen(Deserializer<RT> deserializer, BiConsumer<RT, Throwable> dataBiConsumer);

	/**
	 * Listen on the queue until {@link #stopListening()} is called and uses the {@link BiConsumer} to handle each message, 
	 * this method is designed to be a shortcut for queue responsible for handle String messages. 
	 * @param dataBiConsumer the message handler
	 */
	public default void listen(BiConsumer<String, Throwable> dataBiConsumer) {
		// String::new decodes with the platform default charset, so text is readable only if the
		// publisher encoded it with the same charset.
		this.listen(String::new, dataBiConsumer);
	}
	
	/**
	 * Listens on the queue with the given correlation id until {@link #stopListening()} is called 
	 * and uses the {@link BiConsumer} to handle each message. 
	 * @param <RT> the type for messages returned via the deserializer 
	 * @param correlationId The correlation id
	 * @param deserializer the message deserializer
	 * @param dataBiConsumer the message handler
	 */
	public <RT> void correlatedListen(String correlationId, Deserializer<RT> deserializer, BiConsumer<RT, Throwable> dataBiConsumer);

	/**
	 * Listens on the queue with the given correlation id until {@link #stopListening()} is called 
	 * and uses the {@link BiConsumer} to handle each message, 
	 * this method is designed to be a shortcut for queue responsible for handle String messages. 
	 * @param correlationId The correlation id
	 * @param dataBiConsumer the message handler
	 */
	public default void correlatedListen(String correlationId, BiConsumer<String, Throwable> dataBiConsumer) {
		// Decodes like the plain listen shortcut, with String::new in the platform default
		// charset. Only messages for this correlation id reach the handler.
		this.correlatedListen(correlationId, String::new, dataBiConsumer);
	}
	
	/**
	 * Listen on the queue until {@link #stopListening()} is called and uses the {@link TriConsumer} to handle each message and supply a 'ack' callback that 
	 * must be triggered to signify we've ready for more data. 
	 * @param <RT> the type for messages returned via the deserializer 
	 * @param deserializer the message deserializer
	 * @param dataTriConsumer the message handler and 'ack' callback provider.
	 */
	public <RT> void listenWithManualAck(Deserializer<RT> deserializer, TriConsumer<RT, Throwable, Consumer<Void>> dataTriConsumer);

	/**
	 * Listen on the queue until {@link #stopListening()} is called and uses the {@link TriConsumer} to handle each message and supply a 'ack' callback that
	 * must be triggered to signify we've ready for more data, this method is designed to be a shortcut for queue responsible for handle String messages. 
	 * @param dataTriConsumer the message handler and 'ack' callback provider.
	 */
	public default void listenWithManualAck(TriConsumer<String, Throwable, Consumer<Void>> dataTriConsumer) {
		// Decodes with String::new. The handler must invoke the ack callback, whose only possible
		// argument is null, to signal it is ready for more data.
		this.listenWithManualAck(String::new, dataTriConsumer);
	}
	
	/**
	 * Stops actively listening for any queue (including correlated queues), if no queues are currently being listened to, this method is a no-op.
	 */
	public void stopListening();

}
