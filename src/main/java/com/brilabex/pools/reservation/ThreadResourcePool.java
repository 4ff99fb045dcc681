package com.brilabex.pools.reservation;

import com.brilabex.common.validation.ArgumentValidator;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * An object pool that limits the number of "checked out" resources in a pool to the configured max-size. Different from
 * other pools, this one requires that the {@link #release} method be called from the same thread that called {@link #acquire()}
 * method for the given resource.
 * 
 * @param <V> the type of value maintained by this pool
 */
public final class ThreadResourcePool<V> {
	
	/** Lock for the resource pool */
	private final Lock lock = new ReentrantLock();
	
	/** Signals other threads that a resource has been released */
	private final Condition poolNotFull = lock.newCondition();
	
	/** Map of Threads to which resources they have claimed */
	private final Map<Thread,V> claimedResources;
	
	/** Queue of resources not claimed */
	private final Queue<V> unclaimedResources;
	
	/** Set of resources believed to be destroyed */
	private final Set<V> destroyedResources;
	
	/** The maximum size of the pool */
	private final int poolSize;
	
	/** Supplier for creating new resources */
	private final Supplier<V> creator;
	
	/** Used to destroy a resource */
	private final Consumer<V> destroyer;
	
	/**
	 * Create the object pool.
	 * @param size the pool size
	 * @param instantiator creates new resources
	 * @param destructor destroys resources
	 * @throws IllegalArgumentException if `size` is less than 1
	 */
	public ThreadResourcePool(final int size, final CheckedSupplier<V> instantiator, final CheckedConsumer<V> destructor) {
		// A size below 1 is rejected because such a pool could never create a resource, so every
		// acquire would wait forever.
		if (size < 1) {
			throw new IllegalArgumentException("Invalid size provided: " + size);
		}
		ArgumentValidator.validateNotNull(instantiator, "Resource instantiator cannot be null.");
		ArgumentValidator.validateNotNull(destructor, "Resource destructor cannot be null.");

		claimedResources = new HashMap<>(size);
		unclaimedResources = new ArrayDeque<>(size);
		// Small initial capacity because every acquire clears this set, so it holds only marks
		// left since the last acquire.
		destroyedResources = new LinkedHashSet<>(2);
		poolSize = size;
		creator = instantiator;
		destroyer = destructor;
	}
	
	/**
	 * Acquires a resource from the pool to be used by the calling thread. The resource will automatically be returned
	 * to the pool if its owning thread stops running without returning it via {@link #release}.
	 * <p>
	 * Consecutive calls to this method for the same thread will always return the same resource until that resource is
	 * checked back in via {@link #release}. Once checked back in, the next call will claim any other resource available
	 * in the pool.
	 * @return the resource
	 * @throws IllegalStateException if the thread has been interrupted while waiting for a resource to be released
	 */
	public V acquire() {
		lock.lock();
		try {
			while (true) {

				// Runs on every loop pass, including after a wake-up. Resources held by dead
				// threads go back to the queue and stop counting against poolSize. This call also
				// clears the destroyed marks.
				freeUpStaleClaims();
				
				// A thread that already holds a claim gets the same resource back and does not use
				// a second slot.
				if (claimedResources.containsKey(Thread.currentThread())) {
					return claimedResources.get(Thread.currentThread());
				}
				else if (unclaimedResources.size() > 0) {
					V claimedResource = unclaimedResources.poll();
					claimedResources.put(Thread.currentThread(), claimedResource);
					return claimedResource;
				} 
				else if (claimedResources.size() < poolSize) {
					// Creation runs while holding the lock, so a slow creator blocks every other
					// acquire and release. If it throws, no claim is recorded.
					V claimedResource = creator.get();
					claimedResources.put(Thread.currentThread(), claimedResource);
					return claimedResource;
				}
				else {
					// await gives up the lock while waiting. The wait is timed because a thread that
					// dies holding a resource sends no signal. The loop rechecks everything because
					// another thread may take the freed resource first, or the wake-up may be
					// spurious.
					poolNotFull.await(100, TimeUnit.MILLISECONDS);
				}
			}
		}
		catch (InterruptedException e) {
			// The interrupt surfaces as an unchecked exception. The thread gets no resource and
			// holds no new claim.
			throw new IllegalStateException("Thread was interrupted while waiting for a resource to free", e);
		}
		finally {
			lock.unlock();
		}
	}

	/**
	 * Destroys a resource. The calling thread's claim is released without validation, the resource is removed from
	 * the unclaimed pool and marked as destroyed until the next call to {@link #acquire()} or
	 * {@link #release(java.lang.Object) }, which ever occurs first.
	 * 
	 * @param resource The resource to destroy
	 */
	public void destroy(final V resource) {
		lock.lock();
		try {
			
			/* Release the calling thread's claim without validation */
			release(resource, false);
			
			/* Make sure the instance isn't in the unclaimed pool */
			unclaimedResources.remove(resource);
			// release(resource, false) above put the resource back in the queue, and the removal
			// undoes that. The mark makes a following release of it return early until the next
			// acquire clears the mark.
			destroyedResources.add(resource);
			
			try {
				// Runs under the lock. A failure is dropped so the pool's bookkeeping stays as
				// already updated.
				destroyer.accept(resource);
			}
			catch (Exception e) {
				// Swallow
			}
		}
		finally {
			lock.unlock();
		}
	}
	
	/**
	 * Returns the claimed resources of threads that are no longer alive to the unclaimed pool. This will also reset
	 * the internal destroyed set.
	 */
	private void freeUpStaleClaims() {
		// Expired threads are collected first because removing from the map while iterating its
		// entry set would throw ConcurrentModificationException.
		List<Thread> expiredThreads = new ArrayList<>();
		for (Map.Entry<Thread,V> entry : claimedResources.entrySet()) {
			if (!entry.getKey().isAlive()) {
				expiredThreads.add(entry.getKey());
				
				/* Return the expired thread's resource to the unclaimed pool */
				unclaimedResources.add(entry.getValue());
			}
		}
		
		/* Clean expired references */
		for (Thread expiredThread : expiredThreads) {
			claimedResources.remove(expiredThread);
		}
		
		/* Reset the destroyed list */
		destroyedResources.clear();
	}
	
	/**
	 * Release the resource back to the pool such that is may be reused either by this thread or another thread.
	 * @param resource the resource to return to the pool
	 * @throws IllegalArgumentException if the calling thread does not own the resource or it has not been acquired
	 */
	public void release(final V resource) {
		release(resource, true);
	}
	
	/**
	 * Has the same behavior as {@link #release(java.lang.Object) } when the resource does not need to be destroyed.
	 * @param resource the resource to return to the pool
	 * @param validate if true, this method will perform full validation. if false, full validation is skipped
	 * @throws IllegalArgumentException if the calling thread does not own the resource or it has not been acquired
	 */
	private void release(final V resource, final boolean validate) {
		lock.lock();
		Thread thread = Thread.currentThread();
		try {

			// A marked resource is neither re-queued nor ownership-checked, and the calling
			// thread's claim is left as it is.
			if (destroyedResources.contains(resource)) {
				/* The resource was marked to be destroyed */
				destroyedResources.remove(resource);
				return;
			}
			
			// When validate is false, the calling thread's claim is removed whatever resource it
			// held, and the given resource is queued.
			if (validate) {
				/* Potentially perform full validation based on whether this method was invoked directly or via destroy */
				if (!claimedResources.containsKey(thread)) {
					throw new IllegalArgumentException("Thread does not have an acquired resource" );
				}
				else if (!claimedResources.get(thread).equals(resource)) {
					throw new IllegalArgumentException("Thread attempted to release resource it doesn't own");
				}
			}
			
			/* Return the resource to the unclaimed pool */
			claimedResources.remove(thread);
			unclaimedResources.add(resource);
		}
		finally {
			// Runs even when validation throws. It wakes one waiter, which rechecks the pool
			// itself.
			poolNotFull.signal();
			lock.unlock();
		}
	}
	
	/**
	 * Destroys all claimed and unclaimed resources in the pool, and clears any internal state.
	 */
	public void teardown() {
		lock.lock();
		try {
			// Claimed resources are moved into the queue so one pass destroys each of them. Their
			// holders lose their claims.
			for (V resource : claimedResources.values()) {
				unclaimedResources.add(resource);
			}
			claimedResources.clear();
			for (V resource : unclaimedResources) {
				try {
					// Failures are dropped so one failing resource does not stop the rest being
					// destroyed.
					destroyer.accept(resource);
				}
				catch (Exception e) {
					// Swallow
				}
			}
			unclaimedResources.clear();
			destroyedResources.clear();
		}
		finally {
			lock.unlock();
		}
	}
	
}
