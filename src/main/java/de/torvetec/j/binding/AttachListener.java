package de.torvetec.j.binding;

import de.torvetec.engine.AudioConnection;
import de.torvetec.signal.Listener;

/**
 * Forwards connection added signals of bound outputs to the binding manager.
 */
final class AttachListener implements Listener<AudioConnection> {

	/**
	 * The manager to operate on.
	 */
	private BindingManager manager;

	/**
	 * Creates a new attach listener.
	 * 
	 * @param aManager
	 *            The binding manager.
	 */
	AttachListener(final BindingManager aManager) {
		manager = aManager;
	}

	@Override
	public void onValue(final AudioConnection signaledItem) {

		manager.attach(signaledItem);
	}
}
