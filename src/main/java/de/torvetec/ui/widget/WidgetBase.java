package de.torvetec.ui.widget;

import de.torvetec.scene.node.Node;
import de.torvetec.ui.widget.shape.Shape;

/**
 * Abstract base class for interactive UI objects.
 */
public abstract class WidgetBase
{
    /**
     * Fixed at construction; hit tests, view creation and placement all go through this shape.
     */
    protected final Shape shape;

    protected WidgetBase(Shape shape)
    {
        this.shape = shape;
    }

    /**
     * Whether the given point lies inside this widget's shape.
     */
    public final boolean contains(double x, double y)
    {
        // Coordinates must already be in the shape's local space; no transform is applied here.
        return shape.containsPoint(x, y);
    }

    /**
     * Creates a new node for this widget's representation on the scene graph.
     */
    public final Node getView()
    {
        // Each call builds a fresh node, so a caller that needs one view should keep the result.
        return shape.createView();
    }

    /**
     * Positions the given view node relative to this widget's anchor.
     */
    public abstract void attach(Node parent);
}
