/*
 * A non-empty Option holding one value. orElse ignores its fallback and returns the held value,
 * and iteration goes through SingleIterator. Equality and hash code depend only on the value.
 */
package de.torvetec.functional;

import java.util.Arrays;
import java.util.Iterator;

final class Some<A> implements Option<A> {
    final A value;

    public Some(A value) {
        this.value = value;
    }

    public final A orElse(A other) {
        return value;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;

        if (other instanceof Some<?>) {
            Some<?> o = (Some<?>)other;
            result = com.google.common.base.Objects.equal(this.value, o.value);
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives 31 plus the value's hash, e.g. 31 when the value is
        // null.
        return Arrays.hashCode(new Object[]{ this.value });
    }

    @Override
    public final Iterator<A> iterator() {
        return new SingleIterator(this);
    }

    @Override
    public final String toString() {
        return "Some(" + this.value + ")";
    }
}
