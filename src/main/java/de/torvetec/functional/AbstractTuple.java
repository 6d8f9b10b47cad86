/*
 * Base for fixed-size indexed tuples: subclasses supply size and get, and iteration and the
 * parenthesised, comma-separated text form are built only on those two methods.
 */
package de.torvetec.functional;

import java.util.Iterator;

import lombok.val;

public abstract class AbstractTuple<A> implements Iterable<A> {

    public abstract A get(int i);

    public abstract int size();

    @Override
    public Iterator<A> iterator() {
        return new TupleIterator(this);
    }

    @Override
    public String toString() {
        int size = this.size();
        int last = size - 1;
        // The initial capacity assumes about eight characters per element, e.g. 16 for two
        // elements; the builder grows if more are needed.
        val builder = new StringBuilder(size << 3);

        builder.append("(");
        for (int i = 0; i < size; ++i) {
            builder.append(this.get(i));

            if (i != last) {
                builder.append(",");
            }
        }
        builder.append(")");

        return builder.toString();
    }
}
