/*
 * Runs up to batch tasks from a shared queue on the current thread, calling queuePop just before
 * each one.
 */
package paxel.bulkexecutor.internal;

import java.util.Queue;

import lombok.NonNull;

class QueueBatchRunner implements Runnable {
	private final Queue<Runnable> q;
	private final int batch;
	private final Runnable queuePop;

	QueueBatchRunner(@NonNull Queue<Runnable> q, int batch, @NonNull Runnable queuePop) {
		this.q = q;
		this.batch = batch;
		this.queuePop = queuePop;
	}

	@Override
	public void run() {
		for (int i = 0; i < batch; i++) {
			Runnable poll = q.poll();
			// With batch 3 and two queued tasks, the third poll returns null and the loop ends
			// early.
			if (poll == null) {
				break;
			}
			queuePop.run();
			poll.run();
		}
	}
}
