/*
 * Hands out sequential-processor builders; each create call returns a new builder that shares the
 * one executor service given here.
 */
package paxel.bulkexecutor;

import java.util.concurrent.ExecutorService;

import paxel.bulkexecutor.internal.ReusableSequentialProcessorBuilder;

public class GroupingExecutor {
	private final ExecutorService executorService;

	public GroupingExecutor(ExecutorService executorService) {
		this.executorService = executorService;
	}

	public SequentialProcessorBuilder create() {
		return new ReusableSequentialProcessorBuilder(executorService);
	}
}
