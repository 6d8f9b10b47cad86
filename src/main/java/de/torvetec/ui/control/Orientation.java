/*
 * Maps points to their y coordinate and writes y back to nodes; Vertical is the only constant.
 */
package de.torvetec.ui.control;

import de.torvetec.geometry.Point;
import de.torvetec.scene.node.Node;

/**
 * The axis a slider track runs along.
 */
public enum Orientation
{
    Vertical;

    public final double coordinateOf(Point point)
    {
        return point.y;
    }

    public final void setCoordinate(Node node, double value)
    {
        // Node positions are set as float, so the double value is narrowed here.
        node.setY((float) value);
    }
}
