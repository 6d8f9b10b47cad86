package de.torvetec.callback;

import de.torvetec.geometry.Point;

/**
 * Interface which indicates that a point can be returned.
 * When a point is requested, the PointSource yields
 * the point for the given index, where index
 * equals 0 means the first held index.
 */
public interface PointSource {

    /**
     * Index 0 gives the first point held.
     */
    Point getPoint(int index);

}
