/*
 * Circular Shape given by a center offset and a radius. containsPoint tests squared distance from
 * the center, and createView configures a text node and passes the radius to setDepth. Both
 * placeRelativeTo overloads put a node at the anchor plus the center offset.
 */
package de.torvetec.ui.widget.shape;

import de.torvetec.inject.Injections;
import de.torvetec.scene.node.Node;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.scene.node.TextNode;
import de.torvetec.ui.slider.SliderValue;

public final class CircleShape implements Shape
{
    private double centerX, centerY;
    private double radius, radiusSquared;
    
    private CircleShape(double centerX, double centerY, double radius)
    {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        // Squared once so containsPoint needs no square root.
        this.radiusSquared = radius * radius;
    }
    
    public static CircleShape of(double centerX, double centerY, double radius)
    {
        return new CircleShape(centerX, centerY, radius);
    }

    @Override
    public final boolean containsPoint(double x, double y)
    {
        x-= centerX; y-= centerY;
        // The boundary counts as inside: center (10, 10), radius 5 and point (13, 14) give 9 + 16
        // = 25, equal to 25.
        return radiusSquared >= x * x + y * y;
    }

    @Override
    public final Node createView()
    {
        TextNode circle = Injections.getInstance(NodeFactory.class).createText();
        circle.reset();
        circle.setFlags(16);
        circle.getDepth();
        circle.refresh();
        circle.setOffset(0.f);
        circle.setDepth((float) this.radius);
        
        return circle;
    }

    @Override
    public final void placeRelativeTo(Node node, Node anchor)
    {
        node.setPosition(
            anchor.getX() + (float) centerX, anchor.getY() + (float) centerY);
    }
    
    @Override
    public final void placeRelativeTo(Node node, SliderValue anchor)
    {
        // Anchor coordinates are doubles here and are cast to float, unlike in the Node overload.
        node.setPosition(
            (float) anchor.getX() + (float) centerX, (float) anchor.getY() + (float) centerY);
    }
}
