package de.torvetec.application.audiotoolsketch;

import de.torvetec.application.audiotoolsketch.assets.Scene;
import de.torvetec.signal.Signal;
import de.torvetec.inject.Injections;
import de.torvetec.resource.Loader;
import de.torvetec.resource.LoaderFactory;
import de.torvetec.scene.node.Sized;

import java.util.logging.Logger;

/**
 * Base class for the plugin controllers.
 */
public abstract class PluginController<E extends Scene> {

    static final Logger logger = Logger.getLogger(PluginController.class.getName());

    /** the current project */
    Session project;

    /** an event slot that fires with the created session once the plugin texture is loaded */
    public final Signal<PluginSession<E>> sessionSlot = new Signal<>();

    /**
     * Creates the session for the loaded texture and hands it to the subscribers.
     */
    void onTextureLoaded(Sized background) {
        // The texture is registered before createSession, so the new session can draw from it.
        registerTexture(background);

        assert (project != null);

        // create a session
        PluginSession<E> session = createSession(project, background);
        // The project reference is dropped, so each attach yields exactly one session.
        project = null;

        // notify subscribers and reset signal
        sessionSlot.emit(session);
        // Subscribers receive one session and are then removed. A later attach needs new
        // subscribers.
        sessionSlot.clear();
    }

    /**
     * Attaches a project and starts loading the plugin texture.
     */
    public final void attach(Session project) {
        this.project = project;
        // Subscribers must be connected before attach is called, or the session would be emitted
        // to no one.
        assert (sessionSlot.size() > 0);

        // load the background texture named after the plugin
        Loader<Sized> loader = Injections.getInstance(LoaderFactory.class).loadImage(getPluginName());

        loader.getLoadedListeners().connect(new TextureLoadedListener(this));
        // A failure only logs a warning. No session is emitted, and sessionSlot keeps its
        // subscribers.
        loader.getErrorListeners().connect(new TextureLoadFailureListener(this));
        loader.startLoading();
    }

    /**
     * Receives the loaded background texture before the session is created.
     */
    protected abstract void registerTexture(Sized sizedBackground);

    /**
     * Returns the plugin name.
     */
    protected abstract String getPluginName();

    /**
     * Creates the session for a plugin.
     */
    protected abstract PluginSession<E> createSession(Session project, Sized sizedBackground);
}
