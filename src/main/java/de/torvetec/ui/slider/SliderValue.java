/*
 * Movable slider position that is also an event target; hitTestDefault accepts any point, so
 * SliderWidget's shape test decides the hit.
 */
package de.torvetec.ui.slider;

import de.torvetec.callback.EventTarget;
import de.torvetec.callback.EventTargetBase;
import de.torvetec.geometry.Point;

public final class SliderValue extends EventTargetBase
{
    private double x = 0.f, y = 0.f;
    
    public final double getX()
    {
        return x;
    }
    
    public final double getY()
    {
        return y;
    }
    
    /**
     * Widgets read this position for hit tests and placement.
     */
    public final void setPosition(double x, double y)
    {
        this.x = x;
        this.y = y;
    }
    
    @Override
    public final EventTarget hitTestDefault(Point position)
    {
        return this;
    }
}
