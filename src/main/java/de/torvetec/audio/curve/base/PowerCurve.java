/*
 * Warps a fraction by raising it to the power 2·(1 − exponent). The exponent is an observable
 * value, and when it changes, onValue re-emits this curve on its signal so that listeners such as
 * InterpolatedCurve rebuild.
 */
package de.torvetec.audio.curve.base;

import de.torvetec.mapping.LinearMapping;
import de.torvetec.observable.ObservableValue;
import de.torvetec.signal.Listener;

public final class PowerCurve extends Curve implements Listener
{
    public final ObservableValue<Double> exponent;

    public PowerCurve()
    {
        this.exponent = ObservableValue.create(LinearMapping.of(0.1, 0.9), 0.7);
        this.exponent.listeners.connect(this);
    }

    /** {@inheritDoc} **/
    @Override
    public final double warp(double value)
    {
        // If exponent is 0.7, n = 0.6 and warp(0.5) = 0.5^0.6 ≈ 0.66.
        double n = 2.0 * (1.0 - this.exponent.getValue());
        return Math.pow(value, n);
    }

    @Override
    public final void onValue(Object value)
    {
        @SuppressWarnings("unchecked")
        ObservableValue<Double> v = (ObservableValue<Double>) value;
        assert v == this.exponent;
        observable.emit(this);
    }
}
