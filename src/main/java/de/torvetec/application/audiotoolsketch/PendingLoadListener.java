/*
 * When a plugin session arrives, removes the pending holder for its controller from the owner's
 * handles, stores the session in it and asks the owner to load the next one.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.signal.Listener;

final class PendingLoadListener implements Listener {

	private DeviceLoader owner;
	private PluginController key;

	PendingLoadListener(DeviceLoader owner, PluginController key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public final void onValue(Object value) {
		PluginSession device = (PluginSession) value;
		((DeviceHolder) this.owner.handles.remove(this.key)).device = device;
		this.owner.loadNext();
	}

}
