package com.brilabex.queue;

/**
 * Deserialize a message.
 * <p>
 * This interface provides a standard mechanism for deserializing message content. Specifically, an implementation will
 * take a sequence of bytes and yield a deserialized object as defined by the implementer.
 * 
 * @param <T> the type the deserializer will deserialize to
 */
public interface Deserializer<T> {
	
	/**
	 * Receives the raw message bytes. The String shortcuts pass String::new here.
	 */
	public T deserialize(byte[] serializedMessage);
	
}
