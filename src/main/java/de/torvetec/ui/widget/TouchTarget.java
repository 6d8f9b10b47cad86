/*
 * Makes a scene node touchable through a shape. It registers as the node's hit tester, converts
 * each position into the node's space and returns the node when the shape contains it. attach
 * places a view at the shape's offset from that node.
 */
package de.torvetec.ui.widget;

import de.torvetec.callback.EventTarget;
import de.torvetec.callback.HitTester;
import de.torvetec.geometry.Point;
import de.torvetec.scene.node.Node;
import de.torvetec.ui.widget.shape.Shape;

public final class TouchTarget
extends WidgetBase
implements HitTester
{
    private final Point point = new Point();
    private Node view;    

    private TouchTarget(Shape shape, Node view)
    {
        super(shape);
        this.view = view;
        this.view.addHitTester(this);
    }

    public static TouchTarget create(Shape shape, Node view)
    {
        return new TouchTarget(shape, view);
    }
    
    @Override
    public final void attach(Node parent)
    {
        shape.placeRelativeTo(parent, view);
    }

    @Override
    public final EventTarget testHit(EventTarget source, Point position)
    {
        assert view.equals(source);
        
        // Copying first leaves the caller's position unchanged.
        point.x = position.x; point.y = position.y;
        view.applyTransform(point);
        
        return contains(point.x, point.y)? view : null;
    }
}
