/*
 * Loads registered plugin controllers against one shared session, one controller per loadNext
 * call, and signals when the queue is empty. register appends a controller to the pending queue
 * and returns a fresh empty holder, keyed by that controller in handles. start triggers the first
 * loadNext. Each loadNext takes the queue head, connects a PendingLoadListener to its session slot
 * and then attaches it. When loadNext finds the queue empty, it emits loaded.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.application.audiotoolsketch.assets.Scene;
import de.torvetec.signal.Signal;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Logger;

public final class DeviceLoader {
	private static final Logger log = Logger.getLogger(DeviceLoader.class.getName());

	public Signal<DeviceLoader> loaded = new Signal<DeviceLoader>();

	private LinkedList<PluginController<?>> pending = new LinkedList<PluginController<?>>();
	HashMap<PluginController<?>, DeviceHolder<?>> handles = new HashMap<PluginController<?>, DeviceHolder<?>>();
	
	private final Session session;

	public DeviceLoader(final Session session) {
		this.session = session;
	}

	final <E extends Scene> void loadNext() {
		if (this.pending.isEmpty()) {
			log.info("Created all devices.");

			// The assertion requires every holder to have been removed from handles by the time
			// the queue drains.
			assert this.handles.isEmpty();
			assert this.pending.isEmpty();

			this.loaded.emit(this);
		}
		else {
			PluginController<?> loader = this.pending.removeFirst();

			loader.sessionSlot.connect(new PendingLoadListener(this, loader));

			loader.attach(this.session);
		}
	}

	public final <E extends Scene> DeviceHolder<E> register(PluginController<E> loader) {
		pending.add(loader);

		DeviceHolder<E> handle = new DeviceHolder<E>();
		this.handles.put(loader, handle);

		return handle;
	}

	public final void start() {
		loadNext();
	}
}
