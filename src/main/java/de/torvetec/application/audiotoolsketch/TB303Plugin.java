/*
 * Plugin controller for the "tb303" texture: the loaded image is handed to SpriteSheet, then a
 * Tb303Panel over the session's patterns is wrapped in a new plugin session.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.application.audiotoolsketch.assets.SpriteSheet;
import de.torvetec.application.audiotoolsketch.tb303.Tb303Panel;
import de.torvetec.scene.node.Sized;

/**
 * Implements a plugin session to handle the tb303.
 */
public final class TB303Plugin extends PluginController<Tb303Panel> {

    @Override
    protected final PluginSession<Tb303Panel> createSession(Session project, Sized sizedBackground) {
        // project.patterns is the same object SketchProjectBuilder encodes as the TB303 model.
        Tb303Panel panel = new Tb303Panel(project.patterns);
        return new PluginSession<Tb303Panel>(panel, sizedBackground);
    }

    @Override
    protected final String getPluginName() {
        return "tb303";
    }

    @Override
    protected final void registerTexture(Sized sizedBackground) {
        SpriteSheet.setTexture(sizedBackground);
    }
}
