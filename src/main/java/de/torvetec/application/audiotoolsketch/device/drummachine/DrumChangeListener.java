/*
 * Redraws the scene's pad group whenever the selected drum sound changes. The scene connects it to
 * its drumSound field in its constructor.
 */
package de.torvetec.application.audiotoolsketch.device.drummachine;

import de.torvetec.application.audiotoolsketch.device.drums.layout.DrumSound;
import de.torvetec.signal.Listener;
import de.torvetec.observable.ObservableField;

final class DrumChangeListener implements Listener<ObservableField<DrumSound>> {
    private SequencerScene scene;

    DrumChangeListener(final SequencerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onValue(final ObservableField<DrumSound> source) {
        // The source field is not read here; the change only triggers the redraw.
        this.scene.padGroup.refresh();
    }
}
