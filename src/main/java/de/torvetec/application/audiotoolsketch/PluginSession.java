package de.torvetec.application.audiotoolsketch;

import de.torvetec.application.audiotoolsketch.assets.Scene;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.scene.node.Container;
import de.torvetec.scene.node.Sized;

/**
 * A helper class to manage engine plugins switchable state.
 */
public final class PluginSession<E extends Scene> {
    /**
     * Creates a new instance.
     */
    public PluginSession(E plugin, Sized background) {
        this.plugin = plugin;
        // The background is stored here but is not read again in this class.
        this.channel = background;
    }

    /** the plugin instance */
    private E plugin;

    /** the background image **/
    private Sized channel;

    /**
     * Requests an update from the plugin.
     */
    public final void close() {
        plugin.update();
    }

    /**
     * Attaches the current plugin state to the given container.
     */
    public final void writeState(Container container) {
        // The plugin view goes to index 0, and the debug overlay goes to index 1, directly above
        // it.
        container.insertAt(plugin.getView().engine, 0);
        if (ElementPlacer.debugEnabled) container.insertAt(plugin.getView().debugListener.group, 1);
        plugin.show();
    }

    /**
     * Detaches the plugin state from the given container.
     */
    public final void restoreState(Container container) {
        // Hiding comes before removal. This mirrors writeState, which inserts the view first and
        // then shows it.
        plugin.hide();
        container.remove(plugin.getView().engine);
        // This uses the current debug flag. If the flag changed since writeState, the overlay
        // removal may not match the earlier insert.
        if (ElementPlacer.debugEnabled) container.remove(plugin.getView().debugListener.group);
    }
}
