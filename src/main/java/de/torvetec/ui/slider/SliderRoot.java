/*
 * Hit tester for a container holding slider widgets. While the container is visible, its children
 * are tried last to first with the raw position, then each widget in add order with the position
 * transformed into the container's space. If none of them takes the hit, the shared exception is
 * thrown instead of returning null; an invisible container returns null.
 */
package de.torvetec.ui.slider;

import de.torvetec.callback.EventTarget;
import de.torvetec.callback.HitTester;
import de.torvetec.callback.StopPropagationException;
import de.torvetec.geometry.Point;
import de.torvetec.scene.node.Container;

import java.util.ArrayList;

public final class SliderRoot implements HitTester
{
    // Shared instance thrown when no child or widget takes the hit
    private static final StopPropagationException STOP_PROPAGATION = new StopPropagationException();
    private final ArrayList<SliderWidget> widgets = new ArrayList<>();
    private final Container source;
    private final Point point = new Point();
    
    public SliderRoot(Container source)
    {
        this.source = source;
        this.source.addHitTester(this);
    }

    @Override
    public final EventTarget testHit(
        EventTarget source,
        Point position) throws StopPropagationException
    {
        if(this.source.isVisible())
        {
            EventTarget target;
            int i = this.source.size();
            for(; --i >= 0;)
                if(null != (target = this.source.getChild(i).hitTest(position)))
                    return target;
    
            // Copied into a scratch point so applyTransform leaves the caller's position
            // unchanged.
            point.x = position.x;
            point.y = position.y;
            this.source.applyTransform(point);
            
            for(SliderWidget widget : widgets)
                if(null != (target = widget.hitTest(point.x, point.y)))
                    return target;
    
            throw STOP_PROPAGATION;
        }
        return null;
    }

    public final boolean addWidget(SliderWidget widget)
    {
        // ArrayList.add always returns true, and a widget added twice is tested twice.
        return widgets.add(widget);
    }
}
