/*
 * On each trigger, onStart resets the voice and takes the decay length from the pitch parameter.
 * findSplit then renders sample by sample until the voice ends and returns where it stopped. Each
 * sample is a frequency-swept parabolic sine shaped by a squared decay, plus scaled noise, times
 * velocity. The result is panned by gains that glide toward targets set in update. applyParameter
 * precomputes the sweep and noise constants, and restart makes the gains jump to their targets.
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
 * Emulates a sine shaped bassDrum.
 * @see SwitchableProcessor
 */
public final class BassDrum extends SwitchableProcessor {

    public final ProcessorParameter<Double> decay = createRelay(LinearMapping.UNIT, 0.6);
    public final ProcessorParameter<Double> noiseMix = createRelay(LinearMapping.of(0.0,0.7), 0.7);
    public final ProcessorParameter<Double> pitch = createRelay(LinearMapping.of(30.0,800.0), 260.0);

    /**
     * Samples held at full level before the decay begins: onStart sets elapsed to minus this
     * count, and level stays 1.0 while elapsed is negative.
     */
    private final int preDelaySamples = (int) TimeUnits.millisToSamples(60.0d);

    private int envCounter;
    private double outLevel;
    private double gainLeft;
    private double gainRight;
    private int rampCount;
    private double stepLeft;
    private double stepRight;
    private double targetLeft;
    private double targetRight;
    private float amplitude;
    private double phase;
    private double envLength;
    private double envCoef;
    private double noiseGain;
    private int noiseIndex;
    private int period;
    private int fadeCounter;
    private double periodCoef;
    private int elapsed;

    public BassDrum(AudioEngine engine) {
        super(engine);
    }

    @Override
    protected final int findSplit(int offset, int limit) {
        double[] noiseLut = DrumSample.BassNoise.samples;
        AudioBuffer output = timer.getBuffer();
        int i = offset;
        for (; i < limit; i++) {
            // The voice lasts preDelaySamples + period samples. At the end outLevel is cleared,
            // and the shortened limit tells the caller where output stopped.
            if (elapsed >= period) {
                outLevel = 0.0; limit = i; break;
            } else {

                if (rampCount > 0) {
                    if ( --rampCount > 0 ) {
                        gainLeft += stepLeft;
                        gainRight += stepRight;
                    } else {
                        gainLeft = targetLeft;
                        gainRight = targetRight;
                    }
                }

                double level;

                // The local period is the number of samples left, so level = (left / period)².
                // With period 100 and elapsed 50, that is 2500 × 1/10000 = 0.25.
                if ( ++elapsed >= 0 ) {
                    double period = this.period - elapsed;
                    level = period * period * periodCoef;
                } else {
                    level = 1.0;
                }

                double step = phase;
                // Folding phase 0..1 onto −0.5..0.5 lets two parabola halves cover one cycle.
                // Phase 0.25 gives v = 1 and body 1; phase 0.75 gives v = −1 and body −1.
                if (step > 0.5) step -= 1.0;

                // parabolic sine approximation with a correction term
                double body;
                if ( step < 0.0 ) {
                    double v = step * (16.0 * step) + 8.0 * step;
                    body = v - 0.225 * (v + (v * v));
                } else {
                    double v = 8.0 * step - (16.0 * step * step);
                    body = v + 0.225 * ((v * v) - v);
                }

                double position = level * body;
                double current = amplitude * position;

                double frequency;
                // Frequency starts near 52 + 50·decay + 108 and falls quadratically to 52 over
                // envLength samples, then holds. The phase advances by frequency times a fixed
                // factor and wraps at 1.
                if ( ++envCounter < envLength ) {
                    double t = envLength - envCounter;
                    frequency = ( 52.0 + ( envCoef * ( t * t ) ) );
                } else {
                    frequency = 52.0;
                }
                phase += frequency * 2.2675736961451248e-05;
                if (phase >= 1.0) phase -= 1.0;

                if (noiseIndex < noiseLut.length) current += amplitude * (noiseGain * noiseLut[noiseIndex++]);

                // After a retrigger, the output blends from the old level: the factor runs 1/64,
                // 2/64 … 64/64 as fadeCounter counts down from 63 to 0, so the output does not
                // jump.
                if (fadeCounter > 0) {
                    double diff = (current - outLevel) * ( (64 - --fadeCounter) * 0.015625 );
                    outLevel += diff;
                } else {
                    outLevel = current;
                }

                output.left[i] = gainLeft * outLevel;
                output.right[i] = gainRight * outLevel;
            }
        }
        return limit;
    }

    @Override
    public final void reset() {
        super.reset();
        outLevel = 0.0;
        enableDispatch();
        dispatchIfEnabled();
    }

    @Override
    protected final void onStart(ChannelEvent e) {
        amplitude = e.velocity;
        // Crossfade only when a previous hit is still sounding.
        fadeCounter = isRunning() ? 64 : 0;
        elapsed = -preDelaySamples;
        envCounter = 0;
        noiseIndex = 0;
        // The pitch value is read as milliseconds and sets the decay length in samples; periodCoef
        // caches 1/period².
        period = (int) TimeUnits.millisToSamples(pitch.getValue());
        periodCoef = 1.0 / (period * period);
        phase = 0;
    }

    @Override
    protected final void applyParameter(ObservableValue parameter) {
        if (parameter == decay) {
            double decay = this.decay.getValue();
            // Decay 0.6 gives envLength (20 + 48) × 44.1 = 2998.8 and envCoef 138 / 2998.8², so
            // the sweep starts about 138 above 52.
            envLength = (20.0 + ( decay * 80.0 )) * 44.1;
            envCoef = (50.0 * decay + 108) / ( envLength * envLength );
        } else if (parameter == noiseMix) {
            noiseGain = noiseMix.getValue();
        }
    }

    @Override
    protected final void update() {
        boolean state = enabled.getValue();
        if (!mute.getValue() && state) {
            double r = rate.getValue();
            double c = offset.getValue();
            // The louder side always equals rate. Rate 1 with offset 0.5 gives p = 2/3, left 1/3
            // and right 1; offset 0 gives 1 on both sides.
            double p = r / (Math.abs(c) + 1.0);
            targetLeft = (1 - c) * p;
            targetRight = (c + 1) * p;
        } else if (0.0 < targetLeft || 0.0 < targetRight){
            targetRight = targetLeft = 0.0;
        }
        // A change of target glides over 128 samples: findSplit adds the step 127 times, then
        // snaps to the target.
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
