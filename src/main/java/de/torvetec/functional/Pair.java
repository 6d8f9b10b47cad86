package de.torvetec.functional;

import java.util.Arrays;

/**
 * A Pair is a tuple which contains exactly two elements. As the elements are
 * typesafe, you don't have to store any casted values.
 */
public final class Pair<A, B> extends AbstractTuple<Object> {

    public final A first;
    public final B second;

    public Pair (A first, B second) {
        this.first  = first;
        this.second = second;
    }

    /**
     * The size is fixed at two, so the inherited iterator and toString see first then second.
     */
    @Override
    public final int size() {
        return 2;
    }

    @Override
    public final Object get(int index) {
        // Any index other than 0 is answered with second.
        com.google.common.base.Preconditions.checkElementIndex(index, 2);

        return index == 0
            ? this.first
            : this.second;
    }

    /**
     * Checks another object for equality with {@code this}.
     * @param other the other object to check for equality with {@code this}
     * @return {@code true} if both {@link Pair} objects are {@link
     *         Object#equals(Object) equal}.
     */
    @Override
    public final boolean equals(Object other) {
        boolean result = false;

        // Only another Pair can be equal; a Point with the same two values is not.
        if (other instanceof Pair) {
            Pair<?, ?> o = (Pair<?, ?>) other;
            result = com.google.common.base.Objects.equal(this.first, o.first) && com.google.common.base.Objects.equal(this.second, o.second);
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // This hashes the same as a two-element list holding first and second, and null elements
        // are allowed.
        return Arrays.hashCode(new Object[]{ this.first, this.second });
    }
}
