/*
 * Contract for a processor that accepts Runnables and reports its queue size and its idle and
 * aborted state.
 */
package paxel.bulkexecutor;

public interface SequentialProcessor {
	void add(Runnable runnable);

    boolean addWithBackPressure(Runnable runnable, int backPressureSize);

    int size();

	void awaitFinish() throws InterruptedException;

	boolean isAborted();

	boolean isIdle();
}
