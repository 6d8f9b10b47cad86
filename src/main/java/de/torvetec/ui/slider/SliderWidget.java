/*
 * Widget whose shape moves with a SliderValue: hit tests and placement are relative to the
 * slider's position, and a hit returns the slider as target, not the widget.
 */
package de.torvetec.ui.slider;

import de.torvetec.callback.EventTarget;
import de.torvetec.scene.node.Node;
import de.torvetec.ui.widget.WidgetBase;
import de.torvetec.ui.widget.shape.Shape;

public final class SliderWidget extends WidgetBase
{
    private SliderValue slider;
    
    private SliderWidget(Shape shape, SliderValue slider)
    {
        super(shape);
        this.slider = slider;
    }
    
    public static SliderWidget create(Shape shape, SliderValue slider)
    {
        return new SliderWidget(shape, slider);
    }

    public final EventTarget hitTest(double x, double y)
    {
        // Example: slider at (100, 50) and point (105, 52) test shape point (5, 2).
        return shape.containsPoint(
            x - slider.getX(), y - slider.getY())? slider : null;
    }

    @Override
    public final void attach(Node parent)
    {
        shape.placeRelativeTo(parent, slider);
    }
}
