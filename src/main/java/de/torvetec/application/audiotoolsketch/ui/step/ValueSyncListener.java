/*
 * Turns a user change of the column or row field into a seek on the track. Writes made while
 * updating is set are skipped.
 */
package de.torvetec.application.audiotoolsketch.ui.step;

import de.torvetec.observable.ObservableField;
import de.torvetec.signal.Listener;

final class ValueSyncListener implements Listener<ObservableField<Integer>> {

    private StepPosition owner;

    ValueSyncListener(StepPosition owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(ObservableField<Integer> reference) {
        if (!this.owner.updating) {
            int value = this.owner.getIndex();
            // When the fields already match the track, no seek is scheduled, but changes is still
            // emitted.
            if (value != this.owner.source.getCurrentIndex()) {
                this.owner.source.scheduleSeek(value);
            }
            this.owner.changes.emit(this.owner);
        }
    }
}
