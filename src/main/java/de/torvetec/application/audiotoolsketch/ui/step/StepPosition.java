/*
 * Tracks a pattern track's current step as a column and a row in a grid seven columns wide, and
 * keeps the track and the fields in sync. StepUpdater copies track position changes into the
 * fields, and ValueSyncListener turns field edits into a seek. The updating flag tells
 * ValueSyncListener which writes came from StepUpdater.
 */
package de.torvetec.application.audiotoolsketch.ui.step;

import de.torvetec.j.pattern.PatternTrack;
import de.torvetec.observable.ObservableField;
import de.torvetec.signal.Listener;
import de.torvetec.signal.Signal;

public final class StepPosition {

    /**
     * Column and row of the current step
     */
    public final ObservableField<Integer> column;
    public final ObservableField<Integer> row;
    final PatternTrack<?> source;
    public final Signal<StepPosition> changes = new Signal<StepPosition>();
    boolean updating = false;
    private final int modulus;
    private final Listener<ObservableField<Integer>> valueListener = new ValueSyncListener(this);
    private final Listener<PatternTrack<?>> positionListener = new StepUpdater(this);

    public StepPosition(PatternTrack<?> source) {
        this.source = source;
        this.modulus = 7;
        this.column = ObservableField.of(this.computeColumn());
        this.column.listeners.connect(valueListener);
        this.row = ObservableField.of(this.computeRow());
        this.row.listeners.connect(valueListener);
        this.source.observers.connect(positionListener);
    }

    /**
     * Get the observed step's index
     */
    public final int getIndex() {
            // Inverse of computeColumn and computeRow: index 17 gives row 2 and column 3, and
            // 2*7+3 is 17 again.
            return (row.getValue() * modulus) + column.getValue();
    }

    public final int computeColumn() {
        return this.source.getCurrentIndex() % modulus;
    }

    public final int computeRow() {
        return this.source.getCurrentIndex() / modulus;
    }
}
