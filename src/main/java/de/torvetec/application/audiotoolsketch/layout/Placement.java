package de.torvetec.application.audiotoolsketch.layout;

import de.torvetec.ui.widget.shape.Shape;

/**
 * A position and a shape for one key, and the position of the keyboard label that marks the key.
 */
public final class Placement
{
    /**
     * These fields are package-private, so only layout classes read the shape and the placement
     * point.
     */
    final Shape source;
    final double x;
    final double y;
    public final double labelX;
    public final double labelY;

    Placement(Shape source, double x, double y, double labelX, double labelY)
    {
        this.source = source;
        this.x = x;
        this.y = y;
        this.labelX = labelX;
        this.labelY = labelY;
    }
}
