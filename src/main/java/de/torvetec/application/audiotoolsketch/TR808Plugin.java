/*
 * Plugin controller for the "tr808" texture: after the image loads it goes to Tr808SpriteRegions,
 * and a SequencerScene over the session's masterBus is wrapped in a new plugin session.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.application.audiotoolsketch.assets.Tr808SpriteRegions;
import de.torvetec.application.audiotoolsketch.device.drummachine.SequencerScene;
import de.torvetec.scene.node.Sized;

public final class TR808Plugin extends PluginController<SequencerScene> {

    @Override
    protected final PluginSession<SequencerScene> createSession(Session project, Sized sizedBackground) {
        // masterBus is also the field SketchProjectBuilder encodes as the TR808 model and wires to
        // mixer channel 1.
        SequencerScene padState = new SequencerScene(project.masterBus);
        return new PluginSession<SequencerScene>(padState, sizedBackground);
    }

    @Override
    protected final String getPluginName() {
        return "tr808";
    }

    @Override
    protected final void registerTexture(Sized sizedBackground) {
        // The loaded texture is handed to Tr808SpriteRegions before the session is created.
        Tr808SpriteRegions.setAtlas(sizedBackground);
    }
}
