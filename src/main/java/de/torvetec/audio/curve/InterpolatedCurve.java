/*
 * Samples the wrapped curve at period / tableStep evenly spaced points of one period (1920 / 320 =
 * 6 entries). warp splits a time into a whole-period base plus a fraction, interpolates linearly
 * between neighbouring entries and scales back up. inverse searches the same table for the segment
 * holding a fraction and interpolates back. The last segment runs toward table[0] + 1.0, so the
 * warped curve repeats and rises by one full period each period. The curve's signal calls onValue,
 * which rebuilds the table.
 */
package de.torvetec.audio.curve;

import de.torvetec.audio.curve.base.Curve;
import de.torvetec.signal.Listener;

/**
 * Approximates a curve by interpolating in a precomputed table.
 */
public final class InterpolatedCurve<T extends Curve> implements Listener
{
    private static final int tableStep = 320;
    private int period;
    private double[] table;
    private T curve;

    public InterpolatedCurve(final T curve)
    {
        this.curve = curve;
        this.curve.observable.connect(this);
        period = 1920;
        buildTable();
    }

    private void buildTable()
    {
        // Table entries are warp(0), warp(1/6), …, warp(5/6); the end point warp(1) is not stored.
        int size = period / tableStep;
        this.table = new double[size];
        double alpha = curve.warp(0.0);
        this.table[0] = alpha;
        for(int i = 1; i < size; i++)
        {
            final double beta = curve.warp((double) i / (double) size);
            // Entries must rise strictly, which the search in inverse depends on.
            assert beta > alpha;
            alpha = beta;
            this.table[i] = alpha;
        }
    }

    /**
     * @return The value floored to a multiple of the period.
     */
    private double floorToPeriod(final double value)
    {
        // Math.floor rounds toward negative infinity, so negative values round down and h stays
        // non-negative.
        final int factor =(int)Math.floor(value / this.period);
        return factor * this.period;
    }

    /**
     * Return the updated time of warping the curve.
     */
    public final double warp(double value)
    {
        final double base = floorToPeriod(value);

        final double h = (value - base) / this.period;

        assert 0.0 <= h && h <= 1.0;

        // Covers the case where h reaches exactly 1.0 and maps it to the start of the next period.
        if(1.0 == h)
        {
            return (this.table[0] + 1.0) * this.period + base;
        }

        final int size = this.table.length;
        final double h2 = h * size;
        // For value 2000: base 1920, h = 80/1920 ≈ 0.0417, h2 = 0.25, so i = 0 and j = 0.25.
        final int i = (int) h2;
        final double j = h2 - i;

        final double k = this.table[i];
        final double k2;
        // Past the last entry, interpolation continues toward the first entry of the next period.
        if(i + 1 < size)
        {
            k2 = this.table[i + 1];
        }
        else
        {
            k2 = this.table[0] + 1.0;
        }

        return (j * (k2 - k) + k) * this.period + base;
    }

    @Override
    public final void onValue(final Object value)
    {
        final Curve curve = (Curve) value;
        assert this.curve == curve;

        // Called when the curve emits a change, so later warps use the new shape.
        buildTable();
    }

    public final double inverse(final double value)
    {
        final double base = floorToPeriod(value);

        final double h = (value - base) / period;

        final int size = this.table.length;
        final double dh = 1.0 / size;
        double h2 = table[0];

        // Finds the first entry at or above h and interpolates within the segment ending there,
        // mapping the table value back to a fraction of the period.
        for(int i = 1; i < size; i++)
        {
            double h3 = table[i];
            if (h3 >= h)
            {
                h3 -= h2;
                final double j = i - 1;
                final double k = h - h2;
                final double alpha = k * (dh / h3);
                return (alpha + j * dh) * period + base;
            }
            h2 = h3;
        }

        // h lies above every entry, so the wrap-around segment from the last entry to table[0] +
        // 1.0 is used.
        double h3 = table[0] + 1.0 - h2;
        final double j = size - 1;
        final double k = h - h2;
        final double alpha = k * (dh / h3);
        return (alpha + j * dh) * period + base;
    }
}
