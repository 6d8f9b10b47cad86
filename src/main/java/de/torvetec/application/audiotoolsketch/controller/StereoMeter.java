/*
 * Two-channel version of the peak meter. processSamples keeps separate absolute peaks for left and
 * right across blocks. onTick clamps each peak to 1.0, resets it, updates that channel's decaying
 * hold value and sends it to its own LevelMeter. Unlike PeakTracker, the two channels never mix,
 * and the ticks and blocks arrive on separate signals through AudioProcessor.
 */
package de.torvetec.application.audiotoolsketch.controller;

import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;

public final class StereoMeter extends AudioProcessor
{
    private final LevelMeter leftMeter;
    private final LevelMeter rightMeter;

    /**
     * Peaks gather since the last tick, while the decays hold what the meters show between ticks.
     */
    private double leftPeak;
    private double leftDecay;
    private double rightPeak;
    private double rightDecay;

    private StereoMeter(final AudioEngine source, final AudioBuffer bufferInfo, final LevelMeter leftMeter,
            final LevelMeter rightMeter)
    {
        super(source, bufferInfo);

        this.leftMeter = leftMeter;
        this.rightMeter = rightMeter;

        this.leftPeak = 0;
        this.leftDecay = 0;
        this.rightPeak = 0;
        this.rightDecay = 0;
    }

    public static StereoMeter create(final AudioEngine source, final AudioBuffer bufferInfo,
            final LevelMeter leftMeter, final LevelMeter rightMeter)
    {
        return new StereoMeter(source, bufferInfo, leftMeter, rightMeter);
    }

    @Override
    protected final void onTick()
    {
        final double leftAmp = (1.0 < this.leftPeak) ? 1.0 : this.leftPeak;
        final double rightAmp = (1.0 < this.rightPeak) ? 1.0 : this.rightPeak;
        this.leftPeak = 0;
        this.rightPeak = 0;

        // While the new peak is lower, the hold falls by 8% per tick, for example from 0.8 to
        // 0.736. It jumps straight up to any higher peak.
        if(this.leftDecay > leftAmp)
        {
            // Below 0.01 the hold is zeroed, so the meter reaches a level at which LevelMeter
            // hides its bar instead of shrinking toward zero.
            if(0.01 > this.leftDecay)
            {
                this.leftDecay = 0;
            }
            else
            {
                this.leftDecay *= 0.92;
            }
        }
        else
        {
            this.leftDecay = leftAmp;
        }

        if(this.rightDecay > rightAmp)
        {
            if(0.01 > this.rightDecay)
            {
                this.rightDecay = 0;
            }
            else
            {
                this.rightDecay *= 0.92;
            }
        }
        else
        {
            this.rightDecay = rightAmp;
        }

        this.leftMeter.setLevel(this.leftDecay);
        this.rightMeter.setLevel(this.rightDecay);
    }

    @Override
    protected final void processSamples(final int sampleCount)
    {
        final double[] leftSamples = getBufferInfo().left;
        final double[] rightSamples = getBufferInfo().right;

        for(int index = 0; sampleCount > index; ++index)
        {
            // The loop reads sampleCount entries from both arrays, so each must be at least that
            // long or an ArrayIndexOutOfBoundsException follows.
            final double left = leftSamples[index];
            final double right = rightSamples[index];

            // Testing the sample and then its negation keeps each peak an absolute magnitude. For
            // example, -0.7 after a peak of 0.4 raises it to 0.7.
            if(this.leftPeak < left)
            {
                this.leftPeak = left;
            }
            else if(this.leftPeak < -left)
            {
                this.leftPeak = -left;
            }

            if(this.rightPeak < right)
            {
                this.rightPeak = right;
            }
            else if(this.rightPeak < -right)
            {
                this.rightPeak = -right;
            }
        }
    }
}
