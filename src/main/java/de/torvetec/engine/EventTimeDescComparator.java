/*
 * Comparator that orders events by tick position, highest first; equal positions compare as 0, and
 * isLate is not consulted.
 */
package de.torvetec.engine;

import java.util.Comparator;

/**
 * Events order in descending order
 */
final class EventTimeDescComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Event e1 = (Event) o1;
        Event e2 = (Event) o2;
        int result;
        // Example: positions 100 and 200 give 1, so the event at 200 sorts before the one at 100.
        if (e1.position < e2.position) {
            result = 1;
        } else if (e1.position > e2.position) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }
}
