/*
 * A mutable 2D point of two floats, exposed as a two-element tuple of x then y for iteration and
 * indexing. AffineTransform.transform rewrites its fields in place. Equality compares both
 * coordinates with primitive float ==.
 */
package de.torvetec.geometry;

import de.torvetec.functional.AbstractTuple;
import lombok.val;

public final class Point extends AbstractTuple {

    public float x;
    public float y;

    public Point() {
        this(0.0f, 0.0f);
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final int size() {
        return 2;
    }

    @Override
    public final Object get(int i) {
        com.google.common.base.Preconditions.checkElementIndex(i, 2);
        // 0 yields x and 1 yields y, autoboxed to Float after the index check.
        return i == 0 ? this.x : this.y;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;

        if (other instanceof Point) {
            val p = (Point)other;
            result = (this.x == p.x && this.y == p.y);
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // the second component is weighted by 31, not the running result
        int result = Float.valueOf(this.x).hashCode();
        // Example: (0, 0) hashes to 0, since the Float hash of 0.0f is 0.
        result = result + Float.valueOf(this.y).hashCode() * 31;
        return result;
    }

    @Override
    public final String toString() {
        return "(x: " + this.x + ", y: " + this.y + ")";
    }
}
