package de.torvetec.engine;

import java.util.Comparator;

/**
 * Comparator sorting events by position.
 * <p>
 * Events at the same position are ordered using {@link Event#isLate()}.
 *
 * @see #compare(Object, Object)
 */
final class EventOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        int result = -1;
        Event one = (Event) first;
        Event other = (Event) second;
        // One event that is later than the other sorts after it. At equal positions a late event
        // goes after a non-late one, and when both are late they compare as equal.
        if (one.position >= other.position) {
            if (one.position > other.position) {
                result = 1;
            } else if (one.isLate() != other.isLate()) {
                result = one.isLate() ? 1 : -1;
            } else {
                result = 0;
            }
        }

        return result;
    }
}
