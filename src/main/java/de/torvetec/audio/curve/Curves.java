/*
 * Creates one shared PowerCurve when the class loads and wraps it in an InterpolatedCurve that
 * follows its changes.
 */
package de.torvetec.audio.curve;

import de.torvetec.audio.curve.base.PowerCurve;

public final class Curves
{
    public static PowerCurve powerCurve;
    public static InterpolatedCurve<PowerCurve> interpolatedCurve;
    static
    {
        powerCurve = new PowerCurve();
        interpolatedCurve = new InterpolatedCurve<>(powerCurve);
    }
}
