package de.torvetec.application.audiotoolsketch.device.drummachine;

import de.torvetec.display.Stage;
import de.torvetec.signal.Listener;

/**
 * Runs before each frame is drawn and passes the sequencer and the visible quarter to the pads so
 * they can show the play position.
 */
final class PositionListener implements Listener<Stage> {
    private SequencerScene scene;

    PositionListener(final SequencerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onValue(final Stage source) {
        this.scene.padGroup.onPosition(this.scene.context.sequencer, this.scene.barQuarter.get());
    }
}
