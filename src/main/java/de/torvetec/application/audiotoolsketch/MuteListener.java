/*
 * Calls the owner's notifyTransportChanged on every signal and ignores the value.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.signal.Listener;

final class MuteListener implements Listener {
	private SketchController owner;

	MuteListener(SketchController owner) {
		this.owner = owner;
	}

	@Override
	public final void onValue(Object value) {
		this.owner.notifyTransportChanged();
	}
}
