package de.torvetec.geometry;

import de.torvetec.functional.AbstractTuple;
import lombok.val;

/**
 * A mutable rectangle given by origin x, y and size width, height, exposed as a four-element tuple
 * in that order. copy gives a separate instance.
 */
public final class Rectangle extends AbstractTuple {

    public float x;
    public float y;
    public float width;
    public float height;

    /**
     * Defaults to a zero-size rectangle at the origin.
     */
    public Rectangle() {
        this(0.0f, 0.0f, 0.0f, 0.0f);
    }

    public Rectangle(float x, float y, float width, float height) {
        this.x      = x;
        this.y      = y;
        this.width  = width;
        this.height = height;
    }

    @Override
    public final int size () {
        return 4;
    }

    @Override
    public final Object get (int i) {
        com.google.common.base.Preconditions.checkElementIndex(i, 4);

        // Indices 0, 1 and 2 select x, y and width. Any index outside 0 to 3 has already been
        // rejected, so the last branch is reached only for 3, which selects height.
        return Float.valueOf(
                i == 0 ? this.x :
                i == 1 ? this.y :
                i == 2 ? this.width :
                         this.height);
    }

    /**
     * The fields are primitives, so later changes to either rectangle do not affect the other.
     */
    public final Rectangle copy () {
        return new Rectangle(this.x, this.y, this.width, this.height);
    }

    @Override
    public final boolean equals (Object other) {
        boolean result = false;

        if (other instanceof Rectangle) {
            val r = (Rectangle)other;
            result = this.x == r.x &&
                     this.y == r.y &&
                     this.width == r.width &&
                     this.height == r.height;
        }

        return result;
    }

    /**
     * Example: (0, 0, 2, 0) and (0, 0, 0, 2) hash alike, since width and height share the weight
     * 31.
     */
    @Override
    public final int hashCode () {
        // every component after the first is weighted by 31, not the running result
        int result = Float.valueOf(this.x).hashCode();
        result = result + Float.valueOf(this.y).hashCode() * 31;
        result = result + Float.valueOf(this.width).hashCode() * 31;
        result = result + Float.valueOf(this.height).hashCode() * 31;
        return result;
    }

    @Override
    public final String toString() {
        // Uses a labelled, bracketed form rather than AbstractTuple's plain list.
        return "[Rectangle x: " + this.x +
                ", y: "    + this.y +
                ", width: "  + this.width +
                ", height: " + this.height + "]";
    }
}
