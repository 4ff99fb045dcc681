package com.brilabex.pools.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * Tests of {@link ThreadResourcePool}: borrowing, waiting, reclaiming, destroying and tearing down, and their rules.
 */
public class ThreadResourcePoolTest {
	
	/** How many resources the pool has created */
	private final AtomicInteger created = new AtomicInteger();
	
	/** The resources handed to the destructor, in order */
	private final List<String> destroyed = new CopyOnWriteArrayList<>();
	
	/**
	 * Makes a pool of numbered resources that records what it creates and destroys.
	 * @param size the pool size
	 * @return the pool
	 */
	private ThreadResourcePool<String> pool(int size) {
		return new ThreadResourcePool<>(size, () -> "resource-" + created.incrementAndGet(), destroyed::add);
	}
	
	/**
	 * Runs a call on a new thread that has ended when this returns.
	 * @param call the call
	 * @return what the call returned
	 * @throws Exception if the call failed or did not end in time
	 */
	private static <T> T inThread(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		Thread thread = new Thread(task);
		thread.start();
		thread.join(5000);
		return task.get(0, TimeUnit.SECONDS);
	}
	
	/**
	 * Starts an acquire on a new thread and returns once that thread waits for a resource.
	 * @param pool the pool to acquire from
	 * @return the pending acquire
	 * @throws InterruptedException if interrupted while waiting for the thread to wait
	 */
	private static FutureTask<String> waitingAcquire(ThreadResourcePool<String> pool) throws InterruptedException {
		FutureTask<String> waiting = new FutureTask<>(pool::acquire);
		Thread thread = new Thread(waiting);
		thread.start();
		for (int i = 0; i < 500 && thread.getState() != Thread.State.TIMED_WAITING; i++) {
			Thread.sleep(10);
		}
		return waiting;
	}
	
	/**
	 * A thread keeps its resource until it releases it, and a released resource is reused.
	 * @throws Exception if the other thread fails
	 */
	@Test
	public void acquireAndReleaseBindResourceToThread() throws Exception {
		ThreadResourcePool<String> pool = pool(2);
		String resource = pool.acquire();
		assertSame(resource, pool.acquire());
		assertEquals(1, created.get());
		
		pool.release(resource);
		assertSame(resource, pool.acquire());
		assertEquals(1, created.get());
		assertNotEquals(resource, inThread(pool::acquire));
	}
	
	/**
	 * A full pool makes acquire wait until the holder releases.
	 * @throws Exception if the waiting thread fails
	 */
	@Test
	public void acquireWaitsForRelease() throws Exception {
		ThreadResourcePool<String> pool = pool(1);
		String resource = pool.acquire();
		FutureTask<String> waiting = waitingAcquire(pool);
		assertFalse(waiting.isDone());
		
		pool.release(resource);
		assertSame(resource, waiting.get(5, TimeUnit.SECONDS));
	}
	
	/**
	 * The resource of a thread that ended while holding it goes to the next acquire, and to one already waiting.
	 * @throws Exception if a thread fails
	 */
	@Test
	public void acquireReclaimsFromDeadThread() throws Exception {
		ThreadResourcePool<String> pool = pool(1);
		String resource = inThread(pool::acquire);
		assertSame(resource, inThread(pool::acquire));
		assertEquals(1, created.get());
		
		CountDownLatch holderMayEnd = new CountDownLatch(1);
		Thread holder = new Thread(() -> {
			pool.acquire();
			try {
				holderMayEnd.await();
			}
			catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		holder.start();
		FutureTask<String> waiting = waitingAcquire(pool);
		holderMayEnd.countDown();
		assertSame(resource, waiting.get(5, TimeUnit.SECONDS));
	}
	
	/**
	 * A destroyed resource reaches the destructor, a release of it is quiet, and a fresh one replaces it.
	 */
	@Test
	public void destroyReplacesResource() {
		ThreadResourcePool<String> pool = pool(1);
		String resource = pool.acquire();
		pool.destroy(resource);
		assertEquals(List.of(resource), destroyed);
		
		pool.release(resource);
		assertNotEquals(resource, pool.acquire());
		assertEquals(2, created.get());
	}
	
	/**
	 * Teardown destroys claimed and unclaimed resources alike.
	 * @throws Exception if the other thread fails
	 */
	@Test
	public void teardownDestroysAllResources() throws Exception {
		ThreadResourcePool<String> pool = pool(2);
		String claimed = pool.acquire();
		String unclaimed = inThread(() -> {
			String resource = pool.acquire();
			pool.release(resource);
			return resource;
		});
		pool.teardown();
		assertEquals(2, destroyed.size());
		assertTrue(destroyed.containsAll(List.of(claimed, unclaimed)));
	}
	
	/**
	 * The constructor refuses a size below 1 and a missing instantiator or destructor.
	 */
	@Test
	public void constructorRejectsInvalidArguments() {
		assertThrows(IllegalArgumentException.class, () -> pool(0));
		assertEquals("Resource instantiator cannot be null.", assertThrows(IllegalArgumentException.class,
			() -> new ThreadResourcePool<String>(1, null, destroyed::add)).getMessage());
		assertEquals("Resource destructor cannot be null.", assertThrows(IllegalArgumentException.class,
			() -> new ThreadResourcePool<String>(1, () -> "resource", null)).getMessage());
	}
	
	/**
	 * Only the thread holding a resource may release it.
	 */
	@Test
	public void releaseRequiresOwnership() {
		ThreadResourcePool<String> pool = pool(2);
		assertThrows(IllegalArgumentException.class, () -> pool.release("resource-1"));
		pool.acquire();
		assertThrows(IllegalArgumentException.class, () -> pool.release("other"));
	}
	
	/**
	 * A failing creator leaves no claim behind, and a failing destructor is swallowed.
	 * @throws Exception if the other thread fails
	 */
	@Test
	public void failuresOfCreatorAndDestructor() throws Exception {
		IOException failure = new IOException("cannot create");
		ThreadResourcePool<String> pool = new ThreadResourcePool<>(2, () -> {
			if (created.incrementAndGet() == 1) {
				throw failure;
			}
			return "resource-" + created.get();
		}, resource -> {
			destroyed.add(resource);
			throw new IOException("cannot destroy");
		});
		assertSame(failure, assertThrows(RuntimeException.class, pool::acquire).getCause());
		assertEquals("resource-2", pool.acquire());
		
		inThread(() -> {
			pool.destroy(pool.acquire());
			return null;
		});
		pool.teardown();
		assertEquals(List.of("resource-3", "resource-2"), destroyed);
	}
	
	/**
	 * An acquire interrupted while it waits throws IllegalStateException.
	 * @throws Exception if the other thread fails
	 */
	@Test
	public void interruptedAcquireThrows() throws Exception {
		ThreadResourcePool<String> pool = pool(1);
		pool.acquire();
		inThread(() -> {
			Thread.currentThread().interrupt();
			return assertThrows(IllegalStateException.class, pool::acquire);
		});
	}
	
}
