package de.torvetec.scene.node;

import de.torvetec.geometry.AffineTransform;
import de.torvetec.geometry.Rectangle;

/**
 * Objects of this type can be transformed to a certain extent.
 *
 * @param <A> Generic return type of the setter methods (for chaining).
 */
public interface Layoutable<A> {

    /**
     * Sets the scale of this component.
     *
     * @param sx The X scale factor.
     * @param sy The Y scale factor.
     * @return The reference to this object.
     */
    public A setScale(final float sx, final float sy);

    /**
     * Sets the y position of this component.
     *
     * @param var The y value.
     * @return The reference to this object.
     */
    public A setY(final float var);

    /**
     * Sets the x and y positions of this component. Involves less internal
     * structure handling than manually using {@code setX} and {@code setY}
     *
     * @param x The x position.
     * @param y The y position.
     * @return The reference to this object.
     */
    public A setPosition(final float x, final float y);

    /**
     * Sets the visibility property of this component.
     *
     * @param var The enabled state of the visibility.
     * @return The reference to this object.
     */
    public A setVisible(final boolean var);

    /**
     * Sets the x position of this component.
     *
     * @param var The x value.
     * @return The reference to this object.
     */
    public A setX(final float var);

    /**
     * Getter operation for the current x position.
     *
     * @return The x value.
     */
    public float getX();

    /**
     * Getter operation for the current y position.
     *
     * @return The y value.
     */
    public float getY();

    /**
     * Test operation on whether this component is visible or hidden.
     *
     * @return A boolean describing the visibility property.
     */
    public boolean isVisible();

    /**
     * Getter operation for the current width of this component.
     * This is determined either naturally by the content or forced
     * by transformations like scaling.
     *
     * @return The width.
     */
    public float getWidth();

    /**
     * Getter operation for the current height of this component.
     * This is determined either naturally by the content or forced
     * by transformations like scaling.
     *
     * @return The height.
     */
    public float getHeight();

    /**
     * Returns a bounds container byVal value and not by reference.
     * The transformations applied to this object are respected
     * in the bounds.
     *
     * @return The said bounds.
     */
    public Rectangle getBounds();

    /**
     * Returns a copy of the transformation of this Object. Changes
     * to the returned copy do not cause changes inside this object.
     *
     * @return The said copy of the transformation matrix.
     */
    public AffineTransform getTransform();
}
