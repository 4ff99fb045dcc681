package com.brilabex.queue;

/**
 * Describes a queuing server agnostic exchange type
 *
 */
public interface IExchangeType {}
