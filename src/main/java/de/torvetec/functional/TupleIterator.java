/*
 * Walks a tuple by index from zero up to the size read at construction, calling get for each
 * element; removal is unsupported.
 */
package de.torvetec.functional;

import java.util.Iterator;

final class TupleIterator implements Iterator {

    private AbstractTuple tuple;
    private final int size;
    private int index;

    TupleIterator(AbstractTuple<?> tuple) {
        this.tuple = tuple;
        this.size = tuple.size();
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final Object next() {
        // There is no bounds check here, so next past the end passes an out-of-range index to get,
        // whose index check throws.
        return tuple.get(index++);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
