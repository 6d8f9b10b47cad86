package de.torvetec.audio.curve.base;

import de.torvetec.signal.Signal;

public abstract class Curve
{
    public final Signal<Curve> observable;

    /**
     * Subclasses emit on this signal when their shape changes, so dependent tables can rebuild.
     */
    public Curve() {     this.observable = new Signal<>(); }

    /**
     * Warping a time stamp to another one using a curve
     */
    public abstract double warp(double value);
}
