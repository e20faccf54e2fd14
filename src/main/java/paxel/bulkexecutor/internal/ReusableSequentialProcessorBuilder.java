/*
 * Builds processors that run queued tasks in order on a shared executor, with at most one drain
 * job scheduled per processor at a time. Adding a task bumps a pending count, queues the task and
 * schedules a drain job if none is active. Each job runs the queue through QueueBatchRunner and
 * asks the error handler on a throw. It then reschedules itself while tasks remain, or goes idle
 * and wakes waiters.
 */
package paxel.bulkexecutor.internal;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;
import paxel.bulkexecutor.ErrorHandler;
import paxel.bulkexecutor.SequentialProcessor;
import paxel.bulkexecutor.SequentialProcessorBuilder;

@Getter
@Setter
@Accessors(chain = true)
@RequiredArgsConstructor
public class ReusableSequentialProcessorBuilder implements SequentialProcessorBuilder {
	@NonNull
	private final ExecutorService executorService;
	private int batchSize = 1;
	@NonNull
	private ErrorHandler errorHandler = error -> true;

	@Override
	public SequentialProcessor build() {
		return new Processor();
	}

	private class Processor implements SequentialProcessor {
		/**
		 * These values are copied when the processor is built, so builder setters called later
		 * don't change this processor.
		 */
		private final int batch = batchSize;
		private final ErrorHandler handler = errorHandler;
		private final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
		private final AtomicInteger size = new AtomicInteger();
		private volatile boolean running, aborted;

		@Override
		public void add(Runnable runnable) {
			addWithBackPressure(runnable, Integer.MAX_VALUE);
		}

		@Override
		public synchronized boolean addWithBackPressure(Runnable runnable, int backPressureSize) {
			// Rejects once aborted or when the pending count already equals the limit: with a
			// limit of 3 and 3 pending, the fourth add fails.
			if (aborted || size.get() >= backPressureSize) {
				return false;
			}
			size.incrementAndGet();
			queue.add(runnable);
			if (!running) {
				running = true;
				executorService.execute(this::runBatch);
			}
			return true;
		}

		private void runBatch() {
			try {
				new QueueBatchRunner(queue, batch, size::decrementAndGet).run();
			} catch (Throwable error) {
				aborted = !handler.continueAfter(error);
			} finally {
				// This locks the same monitor as add, so a task added concurrently either sees
				// running still true or starts its own job.
				synchronized (this) {
					if (aborted) {
						queue.clear();
						size.set(0);
					}
					running = !queue.isEmpty();
					if (running) {
						executorService.execute(this::runBatch);
					}
					notifyAll();
				}
			}
		}

		@Override
		public int size() {
			return size.get();
		}

		@Override
		public synchronized void awaitFinish() throws InterruptedException {
			while (running) {
				wait();
			}
		}

		@Override
		public boolean isAborted() {
			return aborted;
		}

		@Override
		public boolean isIdle() {
			return !running;
		}
	}
}
