/*
 * A mutable 2D affine transform stored as six floats in the order a, b, c, d, tx, ty, mapping (x,
 * y) to (a·x + c·y + tx, b·x + d·y + ty). Every method returning AffineTransform overwrites this
 * instance and returns it, so calls can be chained. transform likewise rewrites the given Point in
 * place. As a tuple it exposes the six components as boxed Floats in that order.
 */
package de.torvetec.geometry;

import de.torvetec.functional.AbstractTuple;
import lombok.val;

public final class AffineTransform extends AbstractTuple {

    /**
     * These public, mutable fields are the matrix [a c tx; b d ty], so any caller can change them
     * between operations.
     */
    public float scaleX;
    public float shearY;
    public float shearX;
    public float scaleY;
    public float translateX;
    public float translateY;

    /**
     * Defaults to the identity: unit scale, no shear and no translation.
     */
    public AffineTransform() {
        this(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
    }

    public AffineTransform(float a, float b, float c, float d, 
            float tx, float ty) {
        this.scaleX     = a;
        this.shearY     = b;
        this.shearX     = c;
        this.scaleY     = d;
        this.translateX = tx;
        this.translateY = ty;
    }

    public final int size() {
        return 6;
    }

    /**
     * Writes the mapped coordinates back into p. Both old coordinates are read first so that
     * computing y still uses the original x. Example: a = d = 2 with tx = 1 maps (3, 4) to (7, 8).
     */
    public final Point transform(Point p) {
        float x = p.x;
        float y = p.y;
        p.x = this.scaleX * x + this.shearX * y + this.translateX;
        p.y = this.shearY * x + this.scaleY * y + this.translateY;
        return p;
    }

    /**
     * Post-multiplies by the matrix given in the same component order, so the argument acts on a
     * point first and this transform afterwards. The old components are copied first because each
     * new one reads several old ones. Example: translation (5, 0) multiplied by scale 2 gives a =
     * d = 2 and tx = 5, mapping (1, 1) to (7, 2).
     */
    public final AffineTransform multiply(
            float a, float b, float c, float d, float tx, float ty) {
        final float sx  = this.scaleX;
        final float shy = this.shearY;
        final float shx = this.shearX;
        final float sy  = this.scaleY;
        final float tx_ = this.translateX;
        final float ty_ = this.translateY;

        this.scaleX     = sx  * a + shx * b;
        this.shearY     = shy * a + sy  * b;
        this.shearX     = sx  * c + shx * d;
        this.scaleY     = shy * c + sy  * d;
        this.translateX = sx  * tx + shx * ty + tx_;
        this.translateY = shy * tx + sy  * ty + ty_;

        return this;
    }

    /**
     * Pre-multiplies by the argument, the reverse order of multiply: this transform acts first and
     * the argument afterwards. Example: translation (5, 0) times scale 2 gives a = d = 2 and tx =
     * 10, mapping (1, 1) to (12, 2).
     */
    public final AffineTransform multiplyTransform(AffineTransform transform) {
        float a  = transform.scaleX;
        float b  = transform.shearY;
        float c  = transform.shearX;
        float d  = transform.scaleY;
        float tx = transform.translateX;
        float ty = transform.translateY;

        final float sx  = this.scaleX;
        final float shy = this.shearY;
        final float shx = this.shearX;
        final float sy  = this.scaleY;
        final float tx_ = this.translateX;
        final float ty_ = this.translateY;

        this.scaleX     = a * sx + c * shy;
        this.shearY     = sx * b + shy * d;
        this.shearX     = a * shx + c * sy;
        this.scaleY     = b * shx + d * sy;
        this.translateX = a * tx_ + c * ty_ + tx;
        this.translateY = b * tx_ + d * ty_ + ty;

        return this;
    }

    /**
     * checkElementIndex rejects indices outside 0 to 5 before the switch, so the default branch is
     * not reached; index 4 is tx and 5 is ty.
     */
    public final Object get(int i) {
        com.google.common.base.Preconditions.checkElementIndex(i, 6);

        switch (i) {
            case 0:  return Float.valueOf(this.scaleX);
            case 1:  return Float.valueOf(this.shearY);
            case 2:  return Float.valueOf(this.shearX);
            case 3:  return Float.valueOf(this.scaleY);
            case 4:  return Float.valueOf(this.translateX);
            case 5:  return Float.valueOf(this.translateY);
            default: throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Resets in place to the no-argument constructor's values and returns this for chaining.
     */
    public final AffineTransform setIdentity() {
        this.scaleX     = 1.0f;
        this.shearY     = 0.0f;
        this.shearX     = 0.0f;
        this.scaleY     = 1.0f;
        this.translateX = 0.0f;
        this.translateY = 0.0f;

        return this;
    }

    /**
     * Replaces the linear part with the adjugate (d, -b, -c, a) scaled by 1/det, and the
     * translation with the old translation mapped through that inverse and negated. Example: a = d
     * = 2 with translate (4, 6) has det 4 and becomes a = d = 0.5 with translate (-2, -3).
     */
    public final AffineTransform invert() {
        final float sx  = this.scaleX;
        final float shy = this.shearY;
        final float shx = this.shearX;
        final float sy  = this.scaleY;
        final float tx_ = this.translateX;
        final float ty_ = this.translateY;

        // a singular matrix is inverted without scaling by the determinant
        final float determinant = this.scaleX * this.scaleY - 
            this.shearX * this.shearY;
        // For example, a = 2 and d = 0 with no shear gives det 0 and becomes a = 0, d = 2.
        final float scale = determinant != 0.0f ? 1.0f / determinant : 1.0f;

        this.scaleX     = sy * scale;
        this.shearY     = -shy * scale;
        this.shearX     = -shx * scale;
        this.scaleY     = sx * scale;
        this.translateX = (shx * ty_ - sy * tx_) * scale;
        this.translateY = -(sx * ty_ - shy * tx_) * scale;

        return this;
    }

    /**
     * Only another AffineTransform can match, and each of the six components is compared with
     * primitive float ==.
     */
    public final boolean equals(Object other) {
        boolean result = false;

        if (other instanceof AffineTransform) {
            val a = (AffineTransform)other;
            result = (this.scaleX == a.scaleX &&
                      this.shearY == a.shearY &&
                      this.shearX == a.shearX &&
                      this.scaleY == a.scaleY &&
                      this.translateX == a.translateX &&
                      this.translateY == a.translateY);
        }

        return result;
    }

    /**
     * Example: two transforms that differ only in that one has tx = 5 and the other ty = 5 get the
     * same hash, because both slots carry weight 31; int overflow in the sum simply wraps.
     */
    public final int hashCode() {
        // every component after the first is weighted by 31, not the running result
        int result = Float.valueOf(this.scaleX).hashCode();
        result = result + Float.valueOf(this.shearY).hashCode() * 31;
        result = result + Float.valueOf(this.shearX).hashCode() * 31;
        result = result + Float.valueOf(this.scaleY).hashCode() * 31;
        result = result + Float.valueOf(this.translateX).hashCode() * 31;
        result = result + Float.valueOf(this.translateY).hashCode() * 31;
        return result;
    }

    /**
     * Labels the components a, b, c, d, tx and ty to match the constructor parameters, instead of
     * the plain list AbstractTuple builds.
     */
    public final String toString() {
        return "(a=" + this.scaleX + ", b=" + this.shearY + ", c=" + this.shearX +
            ", d=" + this.scaleY + ", tx=" + this.translateX + ", ty=" +
            this.translateY + ")";
    }
}
