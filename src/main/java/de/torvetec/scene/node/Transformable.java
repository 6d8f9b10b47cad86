package de.torvetec.scene.node;

/**
 * An Object implement <code>Transformable</code> to indicate that
 * the object can apply transformations on itself.
 *
 * @param <A> The Transformables return type in methods.
 */
public interface Transformable<A> {
    /**
     * Sets a rotation to the object.
     *
     * @param rotation The value of the rotation.
     * @return The object.
     */
    public A setRotation(float rotation);

    /**
     * Sets a rotation to the object around the origin (pivot parameters).
     *
     * @param pivotX   The x origin for the rotation.
     * @param pivotY   The y origin for the rotation.
     * @param rotation The value of the rotation.
     * @return The object.
     */
    public A setRotationAround(float pivotX, float pivotY, float rotation);

    /**
     * Resets all transformations applied by this object.
     *
     * @return The object.
     */
    public A reset();
}
