/*
 * On each trigger, onStart resets the voice. findSplit then sums a noise burst and a short tone
 * into each sample, scales the sum by velocity and the panning gains, and returns early once the
 * noise has run out. The noise holds full gain for LEAD_SAMPLES, then falls to zero over
 * noiseLength samples. The tone decays over TONE_SAMPLES, and its frequency is raised during the
 * first CLICK_SAMPLES. applyParameter precomputes the frequency, level and length values; update
 * and restart drive a 128-sample gain glide.
 */
package de.torvetec.percussion;

import de.torvetec.sequencer.ChannelEvent;
import de.torvetec.sequencer.SwitchableProcessor;
import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.observable.ObservableValue;
import de.torvetec.timing.TimeUnits;

/**
 * Emulates a sine tone and a linear decaying noise burst.
 * @see SwitchableProcessor
 */
public final class SnareDrum extends SwitchableProcessor {

    public final ProcessorParameter<Double> tone = createRelay(LinearMapping.UNIT, 0.7);
    public final ProcessorParameter<Double> noiseDecay = createRelay(LinearMapping.of(0.3, 1.0), 0.6);
    public final ProcessorParameter<Double> noiseLevel = createRelay(LinearMapping.UNIT, 1.0);

    private static final int TONE_SAMPLES = (int) TimeUnits.millisToSamples(40.0);
    private static final int CLICK_SAMPLES = (int) TimeUnits.millisToSamples(7.0);
    private static final int LEAD_SAMPLES = (int) TimeUnits.millisToSamples(75.0);

    /**
     * Multiplying a squared countdown by these gives a fraction falling from 1 to 0: ((N − n) /
     * N)².
     */
    private static final double TONE_DECAY_COEF = 1.0 / (TONE_SAMPLES * TONE_SAMPLES);
    private static final double CLICK_DECAY_COEF = 1.0 / (CLICK_SAMPLES * CLICK_SAMPLES);

    private int noiseLength;
    private double clickCounter;
    private double noiseScale;
    private double noiseGain;

    private double toneCounter;
    private double tonePhase;
    private double gainLeft;

    private double gainRight;
    private int rampCount;
    private double stepLeft;
    private double stepRight;
    private double targetLeft;
    private double targetRight;

    private int counter;
    private double velocityGain;
    private double toneFreq;
    private double clickLevel;
    private double noiseAmp;
    private int noiseIndex;

    public SnareDrum(AudioEngine engine) {
        super(engine);
    }

    @Override
    protected final int findSplit(int offset, int limit) {
        double[] noiseLut = DrumSample.SnareNoise.samples;
        AudioBuffer output = timer.getBuffer();
        int i = offset;
        for (; i < limit; i++) {
            // Output ends with the noise, after LEAD_SAMPLES + noiseLength samples, even if the
            // tone is still running.
            if (counter >= noiseLength) {
                limit = i; break;
            }

            if (rampCount > 0) {
                if (--rampCount > 0) {
                    gainLeft += stepLeft;
                    gainRight += stepRight;
                } else {
                    gainLeft = targetLeft;
                    gainRight = targetRight;
                }
            }
            // noiseGain stays 1.0 while counter is at most 0, then falls linearly. noiseIndex
            // reaches noiseDecay × table length, which stays inside the table for noiseDecay up to
            // 1.
            if (++counter > 0) noiseGain = (noiseLength - counter) * noiseScale;
            double value = noiseAmp * ( noiseLut[noiseIndex++] * noiseGain );

            double toneFreq;
            // The tone starts at the trigger rather than after the lead-in. Its frequency gets an
            // extra clickLevel × ((CLICK − n) / CLICK)² during the first CLICK_SAMPLES.
            if (toneCounter < TONE_SAMPLES) {
                ++toneCounter;
                double timer = TONE_SAMPLES - toneCounter;
                double cut = TONE_DECAY_COEF * (timer * timer);
                if (clickCounter < CLICK_SAMPLES) {
                    ++clickCounter;
                    timer = CLICK_SAMPLES - clickCounter;
                    toneFreq = this.toneFreq + (CLICK_DECAY_COEF * (timer * timer)) * clickLevel;
                } else {
                    toneFreq = this.toneFreq;
                }
                // Two parabola halves form one cycle: phase 0.25 gives s = 0 and +cut, phase 0.75
                // gives −cut, and the wave crosses zero at 0 and 0.5.
                if (tonePhase < 0.5) {
                    double s = 4.0 * tonePhase - 1.0;
                    value += cut * (1 - s * s);
                } else {
                    double s = 4.0 * tonePhase - 3.0;
                    value += cut * ((s * s) - 1.0);
                }
                tonePhase += toneFreq * 2.2675736961451248e-05;
                if (tonePhase >= 1.0) tonePhase -= 1.0;
            }

            value *= velocityGain;
            output.left[i] = gainLeft * value;
            output.right[i] = gainRight * value;
        }
        return limit;
    }

    @Override
    public final void reset() {
        super.reset();
        enableDispatch();
        dispatchIfEnabled();
    }

    @Override
    protected final void onStart(ChannelEvent e) {
        velocityGain = e.velocity;
        toneCounter = clickCounter = 0.0;
        noiseGain = 1.0;
        noiseIndex = 0;
        counter = -LEAD_SAMPLES;
        tonePhase = 0.0;
    }

    @Override
    protected final void applyParameter(ObservableValue parameter) {
        if (parameter == tone) {
            double tone = this.tone.getValue();
            // Tone 0.7 gives a base frequency of 156 + 53.2 = 209.2 and a click depth of 46 + 29.4
            // = 75.4.
            toneFreq = 156.0 + (76 * tone);
            clickLevel = 46.0 + (42 * tone);
        } else if (parameter == noiseLevel) {
            noiseAmp = noiseLevel.getValue();
        } else if (parameter == noiseDecay) {
            // The length leaves out the lead-in, so lead-in and decay together span noiseDecay of
            // the table.
            noiseLength = (int) ( noiseDecay.getValue() * DrumSample.SnareNoise.samples.length - LEAD_SAMPLES );
            noiseScale = 1.0 / noiseLength;
        }
    }

    @Override
    protected final void update() {
        boolean state = enabled.getValue();
        if (!mute.getValue() && state) {
            double r = rate.getValue();
            double c = offset.getValue();
            // The louder side always equals rate; offset −1 gives p = rate/2, left = rate and
            // right 0.
            double p = r / (Math.abs(c) + 1.0);
            targetLeft = (1 - c) * p;
            targetRight = (c + 1) * p;
        } else if (0.0 < targetLeft || 0.0 < targetRight){
            targetRight = targetLeft = 0.0;
        }
        // A change of target starts a 128-sample glide, and restart jumps straight to the targets.
        if (gainLeft != targetLeft || gainRight != targetRight) {
            stepLeft = (targetLeft - gainLeft) / 128.0;
            stepRight = (targetRight - gainRight) / 128.0;
            rampCount = 128;
        }
    }

    @Override
    protected final void restart() {
        rampCount = 0;
        gainLeft = targetLeft;
        gainRight = targetRight;
        stepLeft = 0.0;
        stepRight = 0.0;
    }
}
