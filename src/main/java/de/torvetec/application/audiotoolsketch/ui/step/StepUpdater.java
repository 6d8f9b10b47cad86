/*
 * Listens to the track and copies its current index into the column and row fields.
 */
package de.torvetec.application.audiotoolsketch.ui.step;

import de.torvetec.j.pattern.PatternTrack;
import de.torvetec.signal.Listener;

final class StepUpdater implements Listener<PatternTrack<?>> {

    private StepPosition owner;

    StepUpdater(StepPosition owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(PatternTrack<?> reference) {
        int column = this.owner.computeColumn();
        int row = this.owner.computeRow();
        // The flag stays set while both fields change, so ValueSyncListener ignores these writes
        // and does not seek the track back.
        this.owner.updating = true;
        this.owner.column.setValue(column);
        this.owner.row.setValue(row);
        this.owner.updating = false;
        this.owner.changes.emit(this.owner);
    }
}
