/*
 * Mutable slot for a plugin session that starts out null until package code assigns it.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.application.audiotoolsketch.assets.Scene;

public final class DeviceHolder<E extends Scene> {
	PluginSession<E> device = null;
}
