/*
 * One-shot iterator over a Some. The pending flag starts true, the first next returns the wrapped
 * value and clears the flag, and any further next throws NoSuchElementException. Remove is always
 * rejected.
 */
package de.torvetec.functional;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class SingleIterator implements Iterator {
    private Some option;
    private boolean pending;

    SingleIterator(Some<?> option) {
        this.option  = option;
        this.pending = true;
    }

    @Override
    public final boolean hasNext() {
        return pending;
    }

    @Override
    public final Object next() {
        if (pending == false) throw new NoSuchElementException();

        pending = false;
        return option.value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException(
                "Cannot remove from immutable object.");
    }
}
