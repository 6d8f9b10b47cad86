/*
 * The single empty Option: orElse returns the caller's fallback, and iteration yields no elements.
 */
package de.torvetec.functional;

import java.util.Iterator;

enum None implements Option<Object> {
    INSTANCE;

    public final Object orElse(Object value) {
        return value;
    }

    @Override
    public final Iterator<Object> iterator() {
        return java.util.Collections.emptyIterator();
    }

    @Override
    public final String toString() {
        return "None";
    }
}
