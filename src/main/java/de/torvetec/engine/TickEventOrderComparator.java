/*
 * Orders TickEvents by ascending position, building a three-way result from a default of -1.
 */
package de.torvetec.engine;

import java.util.Comparator;

/**
 * Comparator sorting tick events by position.
 * <p>
 * Events at the same position are ordered using {@link Event#isLate()}.
 *
 * @see #compare(Object, Object)
 */
final class TickEventOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Stays -1 whenever the first position is lower, because neither branch below runs then.
        int result = -1;
        TickEvent one = (TickEvent) first;
        TickEvent other = (TickEvent) second;
        // Same ordering as EventOrderComparator, restricted to TickEvent, so other event types
        // throw ClassCastException.
        if (one.position >= other.position) {
            if (one.position > other.position) {
                result = 1;
            } else if (one.isLate() != other.isLate()) {
                // At equal positions a late event sorts after an on-time one: late against on-time
                // gives 1, on-time against late gives -1, and two alike give 0.
                result = one.isLate() ? 1 : -1;
            } else {
                result = 0;
            }
        }

        return result;
    }
}
