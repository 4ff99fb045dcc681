package com.brilabex.pools.reservation;

import java.util.function.Supplier;

/**
 * Represents a supplier of results that may throw exceptions.<p>
 * This is a functional interface whose functional method is {@link #getThrows() }
 * 
 * @param <T> the type of results supplied by this supplier
 */
@FunctionalInterface
public interface CheckedSupplier<T> extends Supplier<T> {
	
	/**
	 * Gets a result, possibly throwing exceptions.
	 * @return a result
	 * @throws Exception if a problem occurs
	 */
	public T getThrows() throws Exception;
	
	/**
	 * Every Exception from getThrows, unchecked ones included, is rethrown wrapped in a
	 * RuntimeException. Callers using it as a plain Supplier find the original as the cause.
	 */
	@Override
	default T get() {
		try {
			return getThrows();
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
}
