package de.torvetec.scene.node;

import de.torvetec.callback.EventTarget;
import de.torvetec.geometry.Point;

/**
 * An object Object implementing Node inherits from all important interfaces
 * need to be a part of the hierarchical structure.
 */
public interface Node extends Layoutable<Node>, EventTarget {

    /**
     * Sets the {@link BlendMode} of this node.
     * This has an effect on the appearance.
     *
     * @param blendMode The new blend mode.
     * @return This node.
     */
    public Node setBlendMode(final BlendMode blendMode);

    /**
     * Sets the shape, used in the <code>hitTest</code> function, for this node.
     *
     * This has no effect when using <code>getBounds()</code>,
     * <code>getWidth()</code> and <code>getHeight()</code>.
     * Hence, use the difference appropriately.
     *
     * @param hitTester The shape to be used for hit testing.
     */
    public void addHitTester(final Shape hitTester);

    /**
     * Forces the invalidation of this node.
     */
    public void invalidate();

    /**
     * Transforms the point on the parameters to the local coordinates
     * of this node.
     *
     * @param target The origin Point to be used and transformed.
     */
    public void applyTransform(final Point target);

    /**
     * Returns the structural parent container, or null when this node is not attached. Used by
     * world matrix and bounds walks, which stop at null, so a cycle of parents would never end.
     */
    public Container getContainer();

}
