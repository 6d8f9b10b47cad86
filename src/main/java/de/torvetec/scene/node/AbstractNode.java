/*
 * Base node that keeps a position, a scale, an optional rotation about a pivot and a hit box, and
 * turns them into a cached local matrix. computeLocalMatrix rebuilds that matrix only after a
 * position or scale setter has set bit 0 of dirtyFlags. computeWorldMatrix multiplies the local
 * matrices of this node and every container above it into one shared static scratch matrix. Hit
 * testing and applyTransform invert that world matrix to bring a point into local coordinates,
 * while computeBoundsIn carries the four corners of the hit box the other way and takes their
 * axis-aligned extent. Matrices, corner points and the bounds result are reused objects, so each
 * call overwrites the previous result.
 */
package de.torvetec.scene.node;

import de.torvetec.callback.EventTarget;
import de.torvetec.callback.EventTargetBase;
import de.torvetec.geometry.AffineTransform;
import de.torvetec.geometry.Point;
import de.torvetec.geometry.Rectangle;

/**
 * An AbstractNode implements all interfaces to make this class be usable in any tree-like
 * structure. It implements the once received logic for layouting, event and transformation
 * handling.
 */
public abstract class AbstractNode extends EventTargetBase implements Node {

    /**
     * Corner points shared by all nodes; computeBoundsIn overwrites them on every call instead of
     * allocating new ones.
     */
    private static Point scratchTopLeft = new Point(),
            scratchTopRight = new Point(),
            scratchBottomRight = new Point(),
            scratchBottomLeft = new Point();
    /**
     * Shared accumulator returned by computeWorldMatrix and reused by computeBoundsIn, so a caller
     * must be done with one result before the next call on any node.
     */
    private static AffineTransform scratchMatrix = new AffineTransform();
	protected boolean visible = true;
    private float x = 0,
            y = 0,
            pivotX = 0,
            pivotY = 0,
            scaleX = 1,
            scaleY = 1,
            rotation = 0;
    /**
     * Bit 0 means the local matrix must be rebuilt; bit 1 means the last rebuilt matrix is the
     * identity. The start value 2 marks the matrix as current and identity, which matches the
     * default position, scale and rotation.
     */
    protected int dirtyFlags = 2;
    /**
     * Hit box in local coordinates, set through setBounds; while it is all zero nothing is ever
     * hit, and width and height come out as 0.
     */
    private float boundsX = 0,
            boundsY = 0,
            boundsWidth = 0,
            boundsHeight = 0;
    /**
     * Result object reused by computeBoundsIn, so a returned reference changes on the next call;
     * getBounds and getLocalBounds hand out copies.
     */
    private Rectangle bounds = new Rectangle(0, 0, 0, 0);
    protected Shape listener = null;
    /**
     * The identification String of this particular node.
     */
    private String name = null;
    /**
     * Cached result of computeLocalMatrix, valid while bit 0 of dirtyFlags is clear.
     */
    private AffineTransform localTransform = new AffineTransform();
    protected Container container = null;
    protected BlendMode blendMode = BlendMode.NORMAL;

    @Override
    public final Node setBlendMode(final BlendMode blendMode) {
        this.blendMode = blendMode;
        return this;
    }

    @Override
    public EventTarget hitTestDefault(Point point) {
        // An invisible node is never hit and returns null.
        if (visible) {
            AbstractNode node = this;
            AffineTransform matrix = node.computeWorldMatrix();
            // Inverting in place is harmless because computeWorldMatrix restarts from identity on
            // every call; the inverse maps a world point into this node's local space.
            matrix.invert();
            final float x1 = matrix.scaleX * point.x + matrix.shearX * point.y
                    + matrix.translateX;
            final float y1 = matrix.shearY * point.x + matrix.scaleY * point.y
                    + matrix.translateY;

            // Half-open test: with bounds 0,0,10,4 and a node at x 5 without a container, point
            // (12,2) maps to (7,2) and hits, while (15,2) maps to (10,2) and misses because the
            // right edge is excluded.
            if (x1 >= boundsX && x1 < boundsX + boundsWidth && y1 >= boundsY
                    && y1 < boundsY + boundsHeight) {
                return node;
            }
        }
        return null;
    }

    /**
     * Returns the axis aligned rectangle bounds of this node, transformed accordingly to the given
     * argument.
     *
     * @return The transformed bounds of this node.
     */
    public Rectangle computeBoundsIn(final Node target) {
        // The corners first get only the scale and rotation part, because translation is zeroed
        // here and restored right after, leaving the cached matrix as it was. For target this, the
        // result is the size in the node's own frame; for example, bounds 0,0,10,4 with scale 2,1
        // give width 20 and height 4.
        AffineTransform m = computeLocalMatrix();
        final float translateX = m.translateX;
        final float translateY = m.translateY;
        m.translateX = 0;
        m.translateY = 0;
        scratchTopLeft.x = boundsX;
        scratchTopLeft.y = boundsY;
        scratchTopRight.x = boundsX + boundsWidth;
        scratchTopRight.y = boundsY;
        scratchBottomRight.x = boundsX + boundsWidth;
        scratchBottomRight.y = boundsY + boundsHeight;
        scratchBottomLeft.x = boundsX;
        scratchBottomLeft.y = boundsY + boundsHeight;
        Point topLeft = scratchTopLeft;
        Point topRight = scratchTopRight;
        Point bottomRight = scratchBottomRight;
        Point bottomLeft = scratchBottomLeft;
        m.transform(topLeft);
        m.transform(topRight);
        m.transform(bottomRight);
        m.transform(bottomLeft);
        m.translateX = translateX;
        m.translateY = translateY;

        // For any other target, the translation is added back and the corners are carried through
        // each container's local matrix into world coordinates.
        if (target != this) {
            topLeft.x += translateX;
            topLeft.y += translateY;
            topRight.x += translateX;
            topRight.y += translateY;
            bottomRight.x += translateX;
            bottomRight.y += translateY;
            bottomLeft.x += translateX;
            bottomLeft.y += translateY;
            scratchMatrix.setIdentity();
            m = scratchMatrix;
            Node n = container;
            while (n != null) {
                if (n instanceof AbstractNode) {
                    AbstractNode node = (AbstractNode) n;
                    m.multiplyTransform(node.computeLocalMatrix());
                    n = node.container;
                } else {
                    m.multiplyTransform(n.getTransform());
                    n = n.getContainer();
                }
            }
            m.transform(topLeft);
            m.transform(topRight);
            m.transform(bottomRight);
            m.transform(bottomLeft);
            // A null target leaves the corners in world coordinates; otherwise they are mapped
            // into the target's local space. This step comes last because applyTransform rebuilds
            // the shared scratch matrix that just served as m.
            if (target != null) {
                target.applyTransform(topLeft);
                target.applyTransform(topRight);
                target.applyTransform(bottomRight);
                target.applyTransform(bottomLeft);
            }
        }

        // Takes the axis-aligned box around the four corners, which may be rotated.
        final float minX = Math.min(
                Math.min(Math.min(topLeft.x, topRight.x), bottomRight.x), bottomLeft.x);
        final float maxX = Math.max(
                Math.max(Math.max(topLeft.x, topRight.x), bottomRight.x), bottomLeft.x);
        final float minY = Math.min(
                Math.min(Math.min(topLeft.y, topRight.y), bottomRight.y), bottomLeft.y);
        final float maxY = Math.max(
                Math.max(Math.max(topLeft.y, topRight.y), bottomRight.y), bottomLeft.y);

        bounds.x = minX;
        bounds.y = minY;
        bounds.width = maxX - minX;
        bounds.height = maxY - minY;
        return bounds;
    }

    @Override
    public final Node setScale(final float scaleX, final float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        // Bit 0 tells computeLocalMatrix to rebuild the matrix on its next call.
        dirtyFlags |= (1 << 0);
        markDirty();
        return this;
    }

    /**
     * Sets the bounds of this node. This operation is needed for hit detection.
     */
    protected final void setBounds(final float boundsX, final float boundsY,
            final float boundsWidth, final float boundsHeight) {
        // Only hit testing and bounds read these values, and the matrix does not depend on them,
        // so no dirty bit is set.
        this.boundsX = boundsX;
        this.boundsY = boundsY;
        this.boundsWidth = boundsWidth;
        this.boundsHeight = boundsHeight;
    }

    @Override
    public final void addHitTester(final Shape shape) {
        listener = shape;
    }

    /**
     * The cast picks the inherited EventTarget overload; without it, the call would resolve to
     * this method and recurse forever. The container field holds the same object for the matrix
     * walks.
     */
    protected final void setParent(final Container structural) {
        markDirty();
        container = structural;
        setParent((EventTarget) structural);
        markDirty();
    }

    @Override
    public final Node setY(final float var) {
        y = var;
        dirtyFlags |= (1 << 0);
        markDirty();
        return this;
    }

    @Override
    public final Node setPosition(final float x, final float y) {
        this.x = x;
        this.y = y;
        dirtyFlags |= (1 << 0);
        markDirty();
        return this;
    }

    @Override
    public final Node setVisible(final boolean var) {
        // Visibility does not enter the matrix, so no dirty bit is set.
        visible = var;
        markDirty();
        return this;
    }

    @Override
    public final void applyTransform(final Point p) {
        // Maps p in place from world coordinates into this node's local coordinates.
        AffineTransform m = computeWorldMatrix();
        m.invert();
        m.transform(p);
    }

    @Override
    public final Node setX(final float var) {
        x = var;
        dirtyFlags |= (1 << 0);
        markDirty();
        return this;
    }

    @Override
    public final Container getContainer() {
        return container;
    }

    @Override
    public final float getX() {
        return x;
    }

    @Override
    public final float getY() {
        return y;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final float getWidth() {
        return computeBoundsIn(this).width;
    }

    @Override
    public final float getHeight() {
        return computeBoundsIn(this).height;
    }

    @Override
    public final Rectangle getBounds() {
        return computeBoundsIn(this).copy();
    }

    public final Rectangle getLocalBounds() {
        // A null target yields the box in world coordinates.
        return computeBoundsIn(null).copy();
    }

    @Override
    public final AffineTransform getTransform() {
        AffineTransform tx = computeLocalMatrix();
        // Builds a fresh matrix from the cached one, so changing the returned matrix leaves
        // localTransform untouched.
        return new AffineTransform(tx.scaleX, tx.shearY, tx.shearX,
                tx.scaleY, tx.translateX, tx.translateY);
    }

    protected final AffineTransform computeLocalMatrix() {
        if ((dirtyFlags & (1 << 0)) != 0) {
            // Assumes identity first; each component below that differs from its default clears
            // bit 1 again.
            dirtyFlags |= (1 << 1);
            localTransform.setIdentity();
            if (x != 0 || y != 0) {
                // Translation, then scale, then rotation are multiplied in, each only when it
                // differs from its default.
                localTransform.multiply(1, 0, 0, 1, x, y);
                dirtyFlags &= ~(1 << 1);
            }
            if (scaleX != 1 || scaleY != 1) {
                localTransform.multiply(scaleX, 0, 0, scaleY, 0, 0);
                dirtyFlags &= ~(1 << 1);
            }
            if (rotation != 0) {
                AffineTransform m = localTransform;
                final float r = rotation;
                final float originX = pivotX;
                final float originY = pivotY;
                final float sin = (float) Math.sin(r);
                final float cos = (float) Math.cos(r);

                if (0 != originX || 0 != originY) {
                    // The translation terms keep the pivot fixed: for the pivot (px, py), x' =
                    // cos*px - sin*py + (-cos*px + sin*py + px) = px, and likewise y' = py.
                    m.multiply(cos, sin, -sin, cos, -cos * originX
                            + sin * originY + originX,
                            -sin * originX - cos * originY + originY);
                } else {
                    m.multiply(cos, sin, -sin, cos, 0, 0);
                }
                dirtyFlags &= ~(1 << 1);
            }
            // Clearing bit 0 last lets later calls return the cached matrix until a setter marks
            // it stale again.
            dirtyFlags &= ~(1 << 0);
        }
        return localTransform;
    }

    protected final AffineTransform computeWorldMatrix() {
        // Starts from identity and walks from this node up through each container; a node that is
        // not an AbstractNode contributes through getTransform.
        scratchMatrix.setIdentity();
        AffineTransform m = scratchMatrix;
        Node n = this;
        
        while (n != null) {
            if (n instanceof AbstractNode) {
                AbstractNode node = (AbstractNode) n;
                m.multiplyTransform(node.computeLocalMatrix());
                n = node.container;
            } else {
                m.multiplyTransform(n.getTransform());
                n = n.getContainer();
            }
        }
        return m;
    }
    
    /**
     * Walks up the chain of parent containers.
     */
    protected final void markDirty() {
        Container n;
        for (n = container; n != null; n = n.getParentContainer()) {
        }
    }

}
