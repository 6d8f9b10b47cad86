package de.torvetec.registry.tasks.loader;

import de.torvetec.signal.Listener;

/**
 * Called on a load error. It decrements the counter and emits finished when the count reaches 0,
 * as DataListener does.
 */
final class CountdownListener implements Listener {

	private BatchLoader owner;

	CountdownListener(BatchLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onValue(Object value) {
		if (--owner.pending == 0) {
			owner.finished.emit(owner);
		}
	}

}
