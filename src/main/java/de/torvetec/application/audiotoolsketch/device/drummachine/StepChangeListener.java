package de.torvetec.application.audiotoolsketch.device.drummachine;

import de.torvetec.application.audiotoolsketch.ui.step.StepPosition;
import de.torvetec.signal.Listener;

/**
 * When another pattern is selected, the whole scene is refreshed so its displays and bindings
 * follow that pattern.
 */
final class StepChangeListener implements Listener<StepPosition> {
    private SequencerScene scene;

    StepChangeListener(final SequencerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onValue(final StepPosition source) {
        this.scene.refresh();
    }
}
