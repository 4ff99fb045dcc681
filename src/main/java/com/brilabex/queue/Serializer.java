package com.brilabex.queue;

/**
 * Serialize a message.
 * <p>
 * This interface provides a standard mechanism for serializing message content. Specifically, an implementation will take
 * a given objects and encode it into bytes for transport.
 * 
 * @param <T> the type the serializer will serialize
 */
public interface Serializer<T> {
	
	/**
	 * The returned bytes become the published message body. publish(String) passes
	 * String::getBytes.
	 */
	public byte[] serialize(T message);
	
}
