/*
 * Axis-aligned rectangle Shape stored as edge offsets. containsPoint tests the bounds, and
 * createView builds a shape node of the same width and height. placeRelativeTo sets a node's
 * position to the anchor plus the top-left offset.
 */
package de.torvetec.ui.widget.shape;

import de.torvetec.inject.Injections;
import de.torvetec.scene.node.Node;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.ui.slider.SliderValue;

public final class RectShape implements Shape
{
    private final double left, top, right, bottom;
    
    private RectShape(double left, double top, double width, double height)
    {
        this.left = left;
        this.top = top;
        // Right and bottom are stored instead of the size, so containsPoint only needs
        // comparisons.
        this.right = left + width;
        this.bottom = top + height;
    }
    
    public static RectShape of(double left, double top, double width, double height)
    {
        return new RectShape(left, top, width, height);
    }
    
    @Override
    public final boolean containsPoint(double x, double y)
    {
        // Left and top are inclusive, right and bottom exclusive: with left 0 and width 10, x 0 is
        // inside and x 10 is outside.
        return x >= left && y >= top && x < right && y < bottom;
    }

    @Override
    public final Node createView()
    {
        de.torvetec.scene.node.Shape quad = Injections.getInstance(NodeFactory.class).createShape(
                (float) right - (float) left, (float) bottom - (float) top, 0x66FFCC00);
        
        quad.setFlags(16);
        
        return quad;
    }

    @Override
    public final void placeRelativeTo(Node node, Node anchor)
    {
        node.setPosition(
            anchor.getX() + (float) left, anchor.getY() + (float) top);
    }

    @Override
    public final void placeRelativeTo(Node node, SliderValue anchor)
    {
        node.setPosition(
            (float) anchor.getX() + (float) left, (float) anchor.getY() + (float) top);
    }
}
