/*
 * Error listener that attach connects to the texture loader; it only logs a warning, so
 * onTextureLoaded does not run and no session is emitted for that load.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.signal.Listener;

final class TextureLoadFailureListener implements Listener {
    private PluginController controller;

    TextureLoadFailureListener(PluginController controller) {
        this.controller = controller;
    }

    @Override
    public final void onValue(Object next) {
        PluginController.logger.warning("Could not load TextureData.");
    }
}
