/*
 * Mono peak meter. processSamples folds the left and right samples of each block into one running
 * absolute peak. Each tick, onTick clamps that peak to 1.0, resets it, and feeds a decaying hold
 * value to one LevelMeter. Ticks and blocks arrive on separate signals through AudioProcessor, so
 * the peak covers every block since the previous tick.
 */
package de.torvetec.application.audiotoolsketch.controller;

import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;

public final class PeakTracker extends AudioProcessor
{
    private final LevelMeter meter;
    private double peak;
    private double decay;

    private PeakTracker(final AudioEngine source, final AudioBuffer bufferInfo, final LevelMeter meter)
    {
        super(source, bufferInfo);

        this.meter = meter;

        this.peak = 0;
        this.decay = 0;
    }

    public static PeakTracker create(final AudioEngine source, final AudioBuffer bufferInfo,
            final LevelMeter meter)
    {
        return new PeakTracker(source, bufferInfo, meter);
    }

    @Override
    protected final void onTick()
    {
        final double amplifiedPeak = (1.0 < this.peak) ? 1.0 : this.peak;
        this.peak = 0;

        // While the new peak is lower, the hold falls by 8% per tick, for example from 0.5 to
        // 0.46. Once it is below 0.01 it snaps to zero instead of shrinking toward it.
        if(this.decay > amplifiedPeak)
        {
            if(0.01 > this.decay)
            {
                this.decay = 0;
            }
            else
            {
                this.decay *= 0.92;
            }
        }
        else
        {
            this.decay = amplifiedPeak;
        }

        this.meter.setLevel(this.decay);
    }

    @Override
    protected final void processSamples(final int sampleCount)
    {
        final double[] left = getBufferInfo().left;
        final double[] right = getBufferInfo().right;

        for(int index = 0; sampleCount > index; ++index)
        {
            final double leftSample = left[index];
            final double rightSample = right[index];

            // Comparing both the sample and its negation keeps the peak an absolute magnitude
            // across both channels.
            if(this.peak < leftSample)
            {
                this.peak = leftSample;
            }
            else if(this.peak < -leftSample)
            {
                this.peak = -leftSample;
            }

            if(this.peak < rightSample)
            {
                this.peak = rightSample;
            }
            else if(this.peak < -rightSample)
            {
                this.peak = -rightSample;
            }
        }
    }
}
