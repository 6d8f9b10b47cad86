/*
 * Plugin controller for the "mixer" texture: the loaded image goes to SpriteRegions, then a new
 * DrumMachine built from the whole session is wrapped in a plugin session.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.application.audiotoolsketch.assets.SpriteRegions;
import de.torvetec.application.audiotoolsketch.devices.drummachine.DrumMachine;
import de.torvetec.scene.node.Sized;

/**
 * Implements a plugin to control the mixer.
 */
public final class MixerPlugin extends PluginController<DrumMachine> {

    @Override
    protected final PluginSession<DrumMachine> createSession(Session project, Sized sizedBackground) {
        DrumMachine machine = new DrumMachine(project);
        return new PluginSession<DrumMachine>(machine, sizedBackground);
    }

    @Override
    protected final String getPluginName() {
        return "mixer";
    }

    @Override
    protected final void registerTexture(Sized sizedBackground) {
        // Called by onTextureLoaded before createSession, so the sheet is set before the
        // DrumMachine is constructed.
        SpriteRegions.setSheet(sizedBackground);
    }
}
