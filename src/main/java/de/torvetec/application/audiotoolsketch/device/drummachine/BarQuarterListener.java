/*
 * Redraws the scene's pad group whenever the selected bar quarter changes. The scene connects it
 * to its barQuarter field in its constructor.
 */
package de.torvetec.application.audiotoolsketch.device.drummachine;

import de.torvetec.application.audiotoolsketch.device.drums.control.BarQuarter;
import de.torvetec.signal.Listener;
import de.torvetec.observable.ObservableField;

final class BarQuarterListener implements Listener<ObservableField<BarQuarter>> {
    private SequencerScene scene;

    BarQuarterListener(final SequencerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onValue(final ObservableField<BarQuarter> source) {
        // The source field is not read here; the change only triggers the redraw.
        this.scene.padGroup.refresh();
    }
}
