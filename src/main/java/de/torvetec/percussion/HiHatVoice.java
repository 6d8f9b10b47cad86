/*
 * Plays one of two hi-hat samples under a quadratic fade-out, with a stereo gain that glides
 * toward its target. onStart picks the sample from the event channel and fixes the playing length;
 * findSplit then renders one sample at a time until the counter reaches that length. update and
 * reset derive left and right gains from rate and offset. update spreads any gain change over 128
 * samples, while reset and restart jump straight to the targets.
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

public final class HiHatVoice extends SwitchableProcessor {

    // Samples played at full level before the decay starts.
    private static final int GUARD_SAMPLES = (int) TimeUnits.millisToSamples(10.0);
    /**
     * Base-2 exponent that shortens the played part of the sample, with no effect on read speed:
     * -1 plays half the sample and 0 plays all of it, less the guard.
     */
    public final ProcessorParameter<Double> closedPitch = createRelay(LinearMapping.of(-2, 0.0), -1.0);
    public final ProcessorParameter<Double> openPitch = createRelay(LinearMapping.of(-2, 0.0), -1.0);
    private double leftGain;
    private double rightGain;
    private double leftGainTarget;
    private double rightGainTarget;
    /**
     * Samples left in the current gain glide; this one counter drives both channels.
     */
    private int leftGainLeft;
    private double leftGainIncrement;
    private double rightGainIncrement;
    private double[] samples;
    private int length;
    private double level;
    private double envelope;
    private int readIndex;
    private double invLengthSquared;
    private int counter;

    public HiHatVoice(AudioEngine engine) {
        super(engine);
    }

    @Override
    protected final int findSplit(int start, int end) {
        final AudioBuffer buffer = timer.getBuffer();
        for (int ii = start; ii < end; ii++) {
            // Once counter reaches length the hit is finished, and the index where rendering
            // stopped is returned instead of end.
            if (counter >= length) {
                return ii;
            }
            // Panning
            double value;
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
            counter++;
            // counter starts at -GUARD_SAMPLES, so the envelope holds at 1.0 through the guard and
            // then falls as ((length - counter) / length)^2; for example, length 1000 and counter
            // 500 give 0.25.
            if (counter > 0) {
                value = (length - counter);
                envelope = (value * value * invLengthSquared);
            }
            // Voice
            value = (samples[readIndex++] * envelope * level);
            buffer.left[ii] = (leftGain * value);
            buffer.right[ii] = (value * rightGain);
        }
        return end;
    }

    @Override
    public final void reset() {
        super.reset();
        enableDispatch();
        dispatchIfEnabled();
        final boolean mute = this.mute.get();
        if (mute) {
            rightGainTarget = 0;
            leftGainTarget = 0;
            rightGain = 0;
            leftGain = 0;
        } else {
            final double power = rate.get();
            final double pan = offset.get();
            // Worked example: pan 0 gives both gains equal to power, and pan 0.5 gives a left gain
            // of power/3 and a right gain of power.
            final double scale = power / (Math.abs(pan) + 1.0);
            leftGainTarget = (1.0 - pan) * scale;
            rightGainTarget = scale * (pan + 1.0);
            leftGain = leftGainTarget;
            rightGain = rightGainTarget;
        }
        // Gains were set directly above, so any running glide is cancelled.
        leftGainLeft = 0;
        rightGainIncrement = 0;
        leftGainIncrement = 0;
    }

    @Override
    protected final void onStart(ChannelEvent event) {
        // Channel 7 selects the closed sample; every other channel, which in TR909Model means 8,
        // selects the open one.
        if (event.channel == 7) {
            this.samples = DrumSample.HighHat_Closed.samples;
            this.length = (int) ((this.samples.length * Math.pow(2, closedPitch.get())) - GUARD_SAMPLES);
        } else {
            this.samples = DrumSample.HighHat_Opened.samples;
            this.length = (int) ((this.samples.length * Math.pow(2, openPitch.get())) - GUARD_SAMPLES);
        }
        // Computed in double before the division.
        invLengthSquared = (1.0 / ((double) this.length * this.length));
        level = event.velocity;
        readIndex = 0;
        // Starting below zero holds the envelope at full level for GUARD_SAMPLES before the decay
        // begins.
        counter = -GUARD_SAMPLES;
        envelope = 1.0;
    }

    @Override
    protected final void applyParameter(ObservableValue parameter) {
    }

    @Override
    protected final void update() {
        // Compute the target gains from level and panning.
        final boolean isEnabled = this.enabled.get();
        if (!mute.get() && isEnabled) {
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
            // A gain change is split into 128 equal steps taken from the current gain; for
            // example, going from 1.0 to 0.0 lowers the gain by 1/128 per sample.
            leftGainIncrement = (leftGainTarget - leftGain) / 128.0;
            rightGainIncrement = (rightGainTarget - rightGain) / 128.0;
            leftGainLeft = 128;
        }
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
