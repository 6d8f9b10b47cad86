/*
 * Ignores the signal value and calls the owner's finishLoading each time the signal fires.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.signal.Listener;

final class DeviceStopListener implements Listener {
	private SketchController owner;
	DeviceStopListener(SketchController owner) { this.owner = owner; }
	
	@Override
	public final void onValue(Object value) {
		this.owner.finishLoading();
	}
}
