/*
 * Success listener that attach connects to the texture loader; the event value is the loader
 * itself, whose loaded image is forwarded to onTextureLoaded, which builds and emits the session.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.signal.Listener;
import de.torvetec.resource.Loader;
import de.torvetec.scene.node.Sized;

final class TextureLoadedListener implements Listener {
    private PluginController controller;

    TextureLoadedListener(PluginController controller) {
        this.controller = controller;
    }

    @Override
    public final void onValue(Object next) {
        Loader<Sized> loader = (Loader) next;
        Sized data = loader.getResult();

        assert (data != null);

        controller.onTextureLoaded(data);
    }
}
