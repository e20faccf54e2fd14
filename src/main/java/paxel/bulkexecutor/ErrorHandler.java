/*
 * Callback asked after a task throws; true keeps the processor running.
 */
package paxel.bulkexecutor;

public interface ErrorHandler {
	boolean continueAfter(Throwable error);
}
