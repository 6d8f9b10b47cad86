/*
 * Converts between a track coordinate and a value in [0,1] for SliderDrag; the only constructor
 * fixes padding and integerSteps.
 */
package de.torvetec.ui.control;

import de.torvetec.geometry.Point;

public final class ValueMapping
{
    public final Orientation track;
    public final double min, max, padding;
    public final boolean integerSteps;
    
    private ValueMapping(final Orientation track, final double min, final double max)
    {
        this.track = track;
        this.min = min;
        this.max = max;
    
        this.padding = 19.;
        
        this.integerSteps = true;
    }
    
    public static ValueMapping of(double min, double max)
    {
        return new ValueMapping(Orientation.Vertical, min, max);
    }
    
    public final double valueAt(Point point, double offset)
    {
        // Example: min 20, max 220, offset 0 and coordinate 120 give 0.5; coordinate 300 gives
        // 1.4, clamped to 1.
        double c = (track.coordinateOf(point) - (min + offset)) / (max - min);
        if(c < 0.) c = 0.;
        else if(c > 1.) c = 1.;
        return c;
    }
}
