package com.brilabex.common.validation;

/**
 * Validates method and constructor arguments.
 */
public final class ArgumentValidator {
	
	/** Holds static methods only */
	private ArgumentValidator() {
	}
	
	/**
	 * Ensures a value is not null.
	 * @param value the value to check
	 * @param message the message of the exception thrown when the value is null
	 * @throws IllegalArgumentException if `value` is null
	 */
	public static void validateNotNull(final Object value, final String message) {
		if (value == null) {
			throw new IllegalArgumentException(message);
		}
	}
	
}
