/*
 * Listener that TaskQueue attaches to each started stage: it removes the stage's holder, stores
 * the emitted task in it, then advances the queue.
 */
package de.torvetec.registry.tasks;

import de.torvetec.signal.Listener;

final class ResultCallback implements Listener {

	private TaskQueue scheduler;
	private Stage key;

	ResultCallback(TaskQueue scheduler, Stage key) {
		this.scheduler = scheduler;
		this.key = key;
	}

	@Override
	public final void onValue(Object value) {
		Task result = (Task) value;

		((ResultHolder) scheduler.holders.remove(key)).result = result;

		scheduler.runNext();
	}

}
