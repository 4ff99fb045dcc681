package com.brilabex.queue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.junit.Test;

/**
 * Tests that the String shortcuts of the queue interfaces reach their generic forms with text (de)serializers.
 */
public class QueueShortcutsTest {
	
	/** The abstract calls the stand-in queues received: each the method name, then its arguments */
	private final List<List<Object>> calls = new ArrayList<>();
	
	/** What the stand-in queues' publishWithReply returns */
	private final CompletableFuture<Object> reply = new CompletableFuture<>();
	
	/**
	 * Makes the caller's queue: it runs the default methods and records the abstract calls.
	 * @param type the queue interface
	 * @return the queue
	 */
	@SuppressWarnings("unchecked")
	private <Q> Q queue(Class<?> type) {
		return (Q) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (method.isDefault()) {
				return InvocationHandler.invokeDefault(proxy, method, args);
			}
			List<Object> call = new ArrayList<>(List.of(method.getName()));
			call.addAll(Arrays.asList(args));
			calls.add(call);
			return reply;
		});
	}
	
	/**
	 * Deserializes text with a recorded deserializer.
	 * @param deserializer the deserializer
	 * @param text the text to send as bytes
	 * @return what the deserializer gave
	 */
	private static Object deserialize(Object deserializer, String text) {
		return ((Deserializer<?>) deserializer).deserialize(text.getBytes());
	}
	
	/**
	 * publish and publishWithReply of text reach the generic forms with a text serializer and deserializer.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void publishTextReachesGenericForms() {
		IPublisherQueue<IQueueService> publisher = queue(IPublisherQueue.class);
		IConsumerQueue<IQueueService> replyQueue = queue(IConsumerQueue.class);
		publisher.publish("hello");
		assertSame(reply, publisher.publishWithReply("ping", "id-1", replyQueue));
		
		List<Object> publish = calls.get(0);
		assertEquals(List.of("publish", "hello"), publish.subList(0, 2));
		assertArrayEquals("hello".getBytes(), ((Serializer<String>) publish.get(2)).serialize("hello"));
		List<Object> publishWithReply = calls.get(1);
		assertEquals(List.of("publishWithReply", "ping"), publishWithReply.subList(0, 2));
		assertArrayEquals("ping".getBytes(), ((Serializer<String>) publishWithReply.get(2)).serialize("ping"));
		assertEquals(List.of("id-1", replyQueue), publishWithReply.subList(3, 5));
		assertEquals("pong", deserialize(publishWithReply.get(5), "pong"));
	}
	
	/**
	 * listen, correlatedListen and listenWithManualAck for text reach the generic forms with a text deserializer
	 * and the caller's handler.
	 */
	@Test
	public void listenForTextReachesGenericForms() {
		IConsumerQueue<IQueueService> consumer = queue(IConsumerQueue.class);
		BiConsumer<String, Throwable> handler = (text, error) -> { };
		TriConsumer<String, Throwable, Consumer<Void>> ackHandler = (text, error, ack) -> ack.accept(null);
		consumer.listen(handler);
		consumer.correlatedListen("id-2", handler);
		consumer.listenWithManualAck(ackHandler);
		
		assertEquals("listen", calls.get(0).get(0));
		assertEquals("one", deserialize(calls.get(0).get(1), "one"));
		assertSame(handler, calls.get(0).get(2));
		assertEquals(List.of("correlatedListen", "id-2"), calls.get(1).subList(0, 2));
		assertEquals("two", deserialize(calls.get(1).get(2), "two"));
		assertSame(handler, calls.get(1).get(3));
		assertEquals("listenWithManualAck", calls.get(2).get(0));
		assertEquals("three", deserialize(calls.get(2).get(1), "three"));
		assertSame(ackHandler, calls.get(2).get(2));
	}
	
}
