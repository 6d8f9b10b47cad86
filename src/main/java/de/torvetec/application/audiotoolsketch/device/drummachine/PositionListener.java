/*
 * On each pre-draw of the render root, while the scene is shown, hands the model's step trigger
 * and the current bar quarter to the pad group.
 */
package de.torvetec.application.audiotoolsketch.device.drummachine;

import de.torvetec.scene.RenderRoot;
import de.torvetec.signal.Listener;

final class PositionListener implements Listener<RenderRoot> {
    private SequencerScene scene;

    PositionListener(final SequencerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onValue(final RenderRoot source) {
        // The quarter is read fresh on every frame, so a quarter change shows up on the next draw.
        this.scene.padGroup.onPosition(this.scene.context.stepTrigger, this.scene.barQuarter.getValue());
    }
}
