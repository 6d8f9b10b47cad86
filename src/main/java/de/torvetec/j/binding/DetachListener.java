package de.torvetec.j.binding;

import de.torvetec.engine.AudioConnection;
import de.torvetec.signal.Listener;

/**
 * Forwards connection removed signals of bound outputs to the binding manager.
 */
final class DetachListener implements Listener<AudioConnection> {

	/**
	 * The binding manager to operate on.
	 */
	private BindingManager manager;

	/**
	 * Creates a new detach listener.
	 * 
	 * @param aManager
	 *            The binding manager.
	 */
	DetachListener(final BindingManager aManager) {
		manager = aManager;
	}

	@Override
	public void onValue(final AudioConnection signaledItem) {
		manager.detach(signaledItem);
	}
}
