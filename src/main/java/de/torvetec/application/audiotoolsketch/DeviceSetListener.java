/*
 * Casts the signal value to DeviceGroup and passes it to the owner's onDevicesLoaded. Any other
 * value type throws ClassCastException.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.signal.Listener;

final class DeviceSetListener implements Listener {
	private SketchController owner;
	DeviceSetListener(SketchController owner) { this.owner = owner; }
	
	@Override
	public final void onValue(Object value) {
		DeviceGroup loader = (DeviceGroup) value;
		this.owner.onDevicesLoaded(loader);
	}
}
