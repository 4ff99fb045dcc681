package com.brilabex.queue;

/**
 * A queueing server agnostic interface that's used to open queue service clients.
 *
 */
public interface IQueueService {
}
