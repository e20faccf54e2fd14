/*
 * Tests that tasks run in order under back pressure, and that the error handler either lets later
 * tasks run or aborts the processor.
 */
package paxel.bulkexecutor;

import static org.junit.Assert.*;

import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;

public class GroupingExecutorTest {
	private final ExecutorService pool = Executors.newSingleThreadExecutor();
	private final List<Integer> ran = new Vector<>();

	private Runnable record(int i) {
		return () -> ran.add(i);
	}

	@Test
	public void runsInOrderWithBackPressure() throws Exception {
		CompletableFuture<Void> gate = new CompletableFuture<>();
		// Blocks the only pool thread, so added tasks stay pending.
		pool.execute(gate::join);
		SequentialProcessor p = new GroupingExecutor(pool).create().setBatchSize(2).build();
		for (int i = 0; i < 3; i++) {
			assertTrue(p.addWithBackPressure(record(i), 3));
		}
		// Three pending tasks already meet the limit of 3.
		assertFalse(p.addWithBackPressure(record(3), 3));
		gate.complete(null);
		p.awaitFinish();
		assertEquals(0, p.size());
		assertEquals(List.of(0, 1, 2), ran);
	}

	@Test
	public void errorHandlerGoesOnOrAborts() throws Exception {
		SequentialProcessorBuilder builder = new GroupingExecutor(pool).create();
		SequentialProcessor goesOn = builder.build();
		// goesOn keeps the default handler because its fields were copied when it was built.
		SequentialProcessor stops = builder.setErrorHandler(error -> false).build();
		for (SequentialProcessor p : List.of(goesOn, stops)) {
			p.add(() -> {
				throw new IllegalStateException();
			});
			p.add(record(0));
			p.awaitFinish();
		}
		// The aborted processor refuses new tasks, and only goesOn ran record(0).
		assertFalse(stops.addWithBackPressure(record(1), 9));
		assertEquals(List.of(0), ran);
	}
}
