package com.brilabex.queue;

/**
 * Represents an operation that accepts three input arguments and returns no result.<p>
 * This is a functional interface whose functional method is {@link #accept(Object, Object, Object) }
 * 
 * @param <T> the type of the first argument to the operation
 * @param <U> the type of the second argument to the operation
 * @param <V> the type of the third argument to the operation
 */
@FunctionalInterface
public interface TriConsumer<T, U, V> {
	
	/**
	 * Performs this operation on the given arguments.
	 * @param first the first argument
	 * @param second the second argument
	 * @param third the third argument
	 */
	public void accept(T first, U second, V third);
	
}
