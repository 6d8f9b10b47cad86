/*
 * Shows an observed number as decimal digits by setting one IndexedNode index per digit, most
 * significant first. setSource subscribes to an ObservableField and calls distribute, and each
 * later change signal calls it again. distribute recomputes every node's index from the current
 * int value.
 */
package de.torvetec.ui;

import de.torvetec.signal.Listener;
import de.torvetec.observable.ObservableField;
import de.torvetec.scene.node.IndexedNode;

/**
 * A visual representation for a number.
 * The binding works digit-based, using a group of indexed nodes to
 * represent the value displayed.
 */
public final class DigitDisplay<N extends Number> implements Listener {
    public static <N extends Number> DigitDisplay<N> create(IndexedNode[] group) {
        return new DigitDisplay<N>(group, false);
    }

    private void distribute() {
        final IndexedNode[] nodes = this.digits;
        final int digits = nodes.length;
        // Without a source every digit shows 0; a source value is truncated to int.
        final int reference = this.source == null ? 0 : this.source.getValue().intValue();
        // optionally display the next higher value
        final int value = this.roundUp ? (reference + 1) : reference;
        // Each pass divides by the power of ten for the node's place and keeps the remainder. With
        // three nodes, 407 gives indices 4, 0, 7, and a rounded display fed 406 shows the same.
        for (int i = 0, val = value, orderValue = digits; i < digits; i++) {
            final int orderBase = powersOfTen[--orderValue];
            final int digit = val / orderBase;
            nodes[i].setIndex(digit);
            val -= digit * orderBase;
        }
    }

    public static <N extends Number> DigitDisplay<N> createRounded(IndexedNode[] group) {
        return new DigitDisplay<N>(group, true);
    }

    public final DigitDisplay setSource(ObservableField<N> source) {
        // The old field is disconnected first so the display never listens to two fields at once.
        if (this.source != null) {
            this.source.listeners.disconnect(this);
            this.source = null;
        }
        this.source = source;
        source.listeners.connect(this);
        this.distribute();
        return this;
    }

    @Override
    public final void onValue(Object object) {
        final ObservableField field = (ObservableField) object;
        assert field == this.source;
        this.distribute();
    }

    /**
     * Nine entries bound the group to at most nine nodes.
     */
    private static final int[] powersOfTen = new int[]{1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};
    private ObservableField<N> source;
    private final IndexedNode[] digits;
    private boolean roundUp;

    private DigitDisplay(IndexedNode[] group, boolean round) {
        this.digits = group;
        this.roundUp = round;
    }
}
