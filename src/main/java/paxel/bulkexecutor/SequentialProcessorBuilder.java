/*
 * Fluent builder contract: the setters return the builder for chaining, the getters expose its
 * configuration, and build produces a SequentialProcessor.
 */
package paxel.bulkexecutor;

import java.util.concurrent.ExecutorService;

public interface SequentialProcessorBuilder {
	SequentialProcessorBuilder setBatchSize(int size);

	SequentialProcessorBuilder setErrorHandler(ErrorHandler errorHandler);

	ExecutorService getExecutorService();

	int getBatchSize();

	ErrorHandler getErrorHandler();

	SequentialProcessor build();
}
