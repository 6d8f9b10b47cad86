/*
 * Plays a fixed tom sample at a variable rate, with a linear fade-out and a stereo gain that
 * glides toward its target. applyParameter derives the read step from pitch and the playing length
 * from decay. onStart resets the position and takes the level from the event. findSplit
 * interpolates between neighbouring samples until the position reaches length. Gain handling in
 * update, reset and restart works as in HiHatVoice.
 */
package de.torvetec.percussion;

import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.observable.ObservableValue;
import de.torvetec.sequencer.ChannelEvent;
import de.torvetec.sequencer.SwitchableProcessor;
import de.torvetec.timing.TimeUnits;

public final class TomVoice extends SwitchableProcessor {

    // Samples played at full level before the decay starts.
    private static final int GUARD_SAMPLES = (int) TimeUnits.millisToSamples(100.0);
    private final double[] samples;
    /**
     * Base-2 exponent for the read step: the default -0.2 gives about 0.87 input samples per
     * output sample, and -0.4 gives about 0.76.
     */
    public final ProcessorParameter<Double> pitch = createRelay(LinearMapping.of(-0.4, 0.0), -0.2);
    /**
     * Fraction of the sample length that is played, guard included, before the fade reaches zero.
     */
    public final ProcessorParameter<Double> decay = createRelay(LinearMapping.of(0.24, 1.0), 0.75);
    private double leftGain;
    private double rightGain;
    private double leftGainTarget;
    private double rightGainTarget;
    private int leftGainLeft;
    private double leftGainIncrement;
    private double rightGainIncrement;
    private int length;
    private double level;
    private int position;
    private double invLength;
    private double readPos;
    private double rateStep;

    public TomVoice(AudioEngine engine, double[] samples) {
        super(engine);
        this.samples = samples;
    }

    @Override
    protected final int findSplit(int start, int end) {
        final AudioBuffer buffer = timer.getBuffer();
        for (int ii = start; ii < end; ii++) {
            // When position reaches length the hit is over, and the index where rendering stopped
            // is returned.
            if (position >= length) {
                return ii;
            }
            // Panning
            if (leftGainLeft > 0) {
                leftGainLeft--;
                if (leftGainLeft > 0) {
                    leftGain += leftGainIncrement;
                    rightGain += rightGainIncrement;
                } else {
                    leftGain = leftGainTarget;
                    rightGain = rightGainTarget;
                }
            }
            // Envelope
            double env;
            // position starts at -GUARD_SAMPLES, so env holds at level through the guard and then
            // falls linearly; for example, length 1000 and position 250 give 0.75 times level.
            if (++position > 0) {
                env = level * (length - position) * invLength;
            } else {
                env = level;
            }
            // Voice
            final int a = (int) readPos;
            // Reads index a and a+1. Output stops after length + GUARD_SAMPLES samples, so both
            // indices stay inside the array while decay and rateStep are at most 1.
            double out = samples[a], b = samples[a + 1], f = (readPos - a);
            out = env * (out + (b - out) * f); // linear interpolation
            readPos += rateStep;
            buffer.left[ii] = (leftGain * out);
            buffer.right[ii] = (out * rightGain);
        }
        return end;
    }

    @Override
    protected final void onStart(ChannelEvent event) {
        level = event.velocity;
        position = -GUARD_SAMPLES;
        readPos = 0;
    }

    @Override
    protected final void applyParameter(ObservableValue parameter) {
        if (parameter == this.pitch) {
            // rateStep is 2^pitch; for example, pitch 0 reads one sample per output sample.
            this.rateStep = (float) Math.pow(2, this.pitch.get());
        } else if (parameter == this.decay) {
            // Leaves room for the guard and for the a+1 read. For example, 48000 samples at decay
            // 0.75 with a 4800-sample guard give 36000 - 4801 = 31199.
            length = (int) ((samples.length * this.decay.get()) - (GUARD_SAMPLES + 1));
            invLength = 1.0 / length;
        }
    }

    @Override
    protected final void update() {
        // Compute the target gains from level and panning.
        final boolean isRunning = this.enabled.get();
        if (!mute.get() && isRunning) {
            final double power = rate.get();
            final double pan = offset.get();
            final double scale = power / (Math.abs(pan) + 1.0);
            leftGainTarget = (1.0 - pan) * scale;
            rightGainTarget = scale * (pan + 1.0);
        } else if (0.0 < leftGainTarget || 0.0 < rightGainTarget) {
            leftGainTarget = 0.0;
            rightGainTarget = 0.0;
        }
        if (leftGain != leftGainTarget || rightGain != rightGainTarget) {
            // A gain change is split into 128 equal per-sample steps taken from the current gain;
            // for example, going from 0.0 to 0.5 adds 0.5/128 per sample.
            leftGainIncrement = (leftGainTarget - leftGain) / 128.0;
            rightGainIncrement = (rightGainTarget - rightGain) / 128.0;
            leftGainLeft = 128;
        }
    }

    @Override
    public final void reset() {
        super.reset();
        enableDispatch();
        dispatchIfEnabled();
    }

    @Override
    protected final void restart() {
        // Skips the glide and makes the targets current at once.
        leftGain = leftGainTarget;
        rightGain = rightGainTarget;
        leftGainIncrement = 0;
        rightGainIncrement = 0;
        leftGainLeft = 0;
    }
}
