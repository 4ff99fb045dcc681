package com.brilabex.pools.reservation;

import java.util.function.Consumer;

/**
 * Represents a consumer operation that accepts a single input argument and returns no result and may throw exceptions.<p>
 * This is a functional interface whose functional method is {@link #acceptThrows(java.lang.Object) }
 * 
 * @param <T> the type of the input to the operation
 */
@FunctionalInterface
public interface CheckedConsumer<T> extends Consumer<T> {
	
	/**
	 * Performs operations, possibly throwing exceptions, on the provided element.
	 * @param elem elem to process
	 * @throws Exception if a problem occurs
	 */
	public void acceptThrows(T elem) throws Exception;
	
	/**
	 * Every Exception from acceptThrows, unchecked ones included, is rethrown wrapped in a
	 * RuntimeException. Callers using it as a plain Consumer find the original as the cause.
	 */
	@Override
	default void accept(T elem) {
		try {
			acceptThrows(elem);
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
}
