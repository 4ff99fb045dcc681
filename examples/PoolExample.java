import com.brilabex.pools.reservation.ThreadResourcePool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows a thread-bound resource pool shared by a few threads, then a resource destroyed and the pool torn down.
 */
public class PoolExample {
	
	/**
	 * Runs the example.
	 * @param args unused
	 * @throws InterruptedException if interrupted while joining the threads
	 */
	public static void main(String[] args) throws InterruptedException {
		AtomicInteger counter = new AtomicInteger();
		ThreadResourcePool<String> pool = new ThreadResourcePool<>(2,
			() -> "resource-" + counter.incrementAndGet(),
			resource -> System.out.println("destroyed " + resource));
		
		/* Each thread acquires, uses and releases a resource */
		List<Thread> threads = new ArrayList<>();
		for (int i = 1; i <= 4; i++) {
			Thread thread = new Thread(() -> {
				String resource = pool.acquire();
				System.out.println(Thread.currentThread().getName() + " acquired " + resource);
				pool.release(resource);
				System.out.println(Thread.currentThread().getName() + " released " + resource);
			}, "worker-" + i);
			threads.add(thread);
			thread.start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		
		/* Destroy the resource this thread holds, then tear the pool down */
		pool.destroy(pool.acquire());
		pool.teardown();
	}
	
}
