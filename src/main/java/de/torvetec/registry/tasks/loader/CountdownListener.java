package de.torvetec.registry.tasks.loader;

import de.torvetec.signal.Listener;

/**
 * Called on a load error. It only decrements the counter and never emits finished.
 */
final class CountdownListener implements Listener {

	private BatchLoader owner;

	CountdownListener(BatchLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onValue(Object value) {
		owner.pending--;
	}

}
