/*
 * Lets two sliders choose a pattern index on a PatternTrack as row * 7 + column, with one row of
 * BlinkingSwitch buttons for columns and one for rows. The constructor creates a SliderDrag for
 * each index with its slider, label and mapping. It connects one listener to both indices and
 * another to the track, then lights the buttons for the current index. commitSelection blinks any
 * lit button whose axis no longer matches the current index and schedules a seek. resetSelection
 * clears the buttons, writes the current index back into both indices with updating set, and
 * lights the matching buttons again.
 */
package de.torvetec.application.audiotoolsketch.controller;

import de.torvetec.application.audiotoolsketch.layout2.BlinkingSwitch;
import de.torvetec.application.audiotoolsketch.layout2.DualRow;
import de.torvetec.j.pattern.PatternTrack;
import de.torvetec.mapping.IntegerMapping;
import de.torvetec.observable.ObservableValue;
import de.torvetec.signal.Listener;
import de.torvetec.ui.control.ValueMapping;
import de.torvetec.ui.control.SliderDrag;

public final class SelectionGrid
{
    private static final ValueMapping columnSize = ValueMapping.of(388.0, 628.0);
    private static final ValueMapping rowSize    = ValueMapping.of(388.0, 508.0);

    /**
     * Bounded by IntegerMapping.of(0, 6), matching the range of an index modulo 7.
     */
    final ObservableValue<Integer>        columnIndex;
    final ObservableValue<Integer>        rowIndex;

    /**
     * One listener instance is connected to both indices, so a change on either axis gets the same
     * handling.
     */
    private final Listener<ObservableValue<Integer>> columnListener;

    private final Listener<PatternTrack<?>>                                                resetListener;

    private final DualRow view;

    private SliderDrag<ObservableValue<Integer>> columnCurve;
    private SliderDrag<ObservableValue<Integer>> rowCurve;

    /**
     * Buttons lit for the current index. They are null until applySelection sees a non-negative
     * index, and resetSelection sets them back to null.
     */
    BlinkingSwitch                                                                          columnStrip;
    BlinkingSwitch                                                                          rowStrip;
    /**
     * True only while resetSelection writes the indices, so listeners fired by those writes can
     * tell them from slider input.
     */
    boolean                                                                                updating;
    final PatternTrack<?>                                                                  track;

    private SelectionGrid(final PatternTrack<?> model, final DualRow layout)
    {
        super();

        this.columnIndex = ObservableValue.create(IntegerMapping.of(0, 6), 0);
        this.rowIndex = ObservableValue.create(IntegerMapping.of(0, 3), 0);

        this.columnListener = new PlayToggleListener(this);
        this.resetListener = new ResetListener(this);

        this.track = model;
        this.view = layout;

        this.columnCurve = SliderDrag.create(this.columnIndex, layout.topSlider, layout.topLabel,
                SelectionGrid.columnSize);
        this.rowCurve = SliderDrag.create(this.rowIndex, layout.bottomSlider, layout.bottomLabel, SelectionGrid.rowSize);

        this.columnIndex.listeners.connect(this.columnListener);
        this.rowIndex.listeners.connect(this.columnListener);

        model.observers.connect(this.resetListener);

        applySelection();
    }

    public static SelectionGrid create(final PatternTrack<?> model, final DualRow layout)
    {
        return new SelectionGrid(model, layout);
    }

    private void applySelection()
    {
        final int currentNote = this.track.getCurrentIndex();

        // A negative current index lights nothing.
        if(0 <= currentNote)
        {
            // Example: index 17 lights top button 3 and bottom button 2.
            this.columnStrip = this.view.topButtons[currentNote % 7];
            this.rowStrip = this.view.bottomButtons[currentNote / 7];

            assert (null != this.columnStrip);
            this.columnStrip.setState(true);

            assert (null != this.rowStrip);
            this.rowStrip.setState(true);
        }
    }

    /**
     * Writes the chosen column and row to the track. A shown switch blinks
     * while its column or row differs from the chosen one.
     */
    final void commitSelection()
    {
        final int currentNote = this.track.getCurrentIndex();
        final int currentColumn = currentNote % 7;
        final int currentRow = currentNote / 7;

        final int column = this.columnIndex.getValue().intValue();
        final int row = this.rowIndex.getValue().intValue();

        // A strip only exists after applySelection. commitSelection never lights a new button; it
        // only changes whether the old one blinks.
        if(null != this.columnStrip)
        {
            if(column != currentColumn)
            {
                this.columnStrip.register();
            }
            else
            {
                this.columnStrip.unregisterAndSet(true);
            }
        }

        if(null != this.rowStrip)
        {
            if(row != currentRow)
            {
                this.rowStrip.register();
            }
            else
            {
                this.rowStrip.unregisterAndSet(true);
            }
        }

        // Example: row 2 and column 3 schedule a seek to index 17.
        this.track.scheduleSeek(row * 7 + column);
    }

    final void resetSelection()
    {
        if(null != this.columnStrip)
        {
            // unregisterAndSet(false) stops blinking before switching off, so a forgotten button
            // cannot be left blinking or lit.
            this.columnStrip.unregisterAndSet(false);
            this.columnStrip = null;
        }

        if(null != this.rowStrip)
        {
            this.rowStrip.unregisterAndSet(false);
            this.rowStrip = null;
        }

        final int currentNote = this.track.getCurrentIndex();

        this.updating = true;
        this.columnIndex.setValue(currentNote % 7);
        this.rowIndex.setValue(currentNote / 7);
        this.updating = false;

        applySelection();
    }

    public final void refresh()
    {
        resetSelection();
    }
}
