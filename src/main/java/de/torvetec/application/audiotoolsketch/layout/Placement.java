package de.torvetec.application.audiotoolsketch.layout;

import de.torvetec.ui.widget.shape.Shape;

/**
 * A position and a shape for one key; width and height also serve as the position of the keyboard
 * label.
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
    public final double width;
    public final double height;

    Placement(Shape source, double x, double y, double width, double height)
    {
        this.source = source;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
