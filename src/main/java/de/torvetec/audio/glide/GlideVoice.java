/*
 * Mixes every connected voice input into one stereo output and scales it by a gain that changes
 * smoothly when the volume or enabled parameter changes. process copies the first connected voice
 * and adds the others, or clears the range when none is connected, then applies the gain in one
 * call or sample by sample while a glide runs. onParameter starts a glide towards the new gain,
 * and reset jumps straight to it; both write the gain fields that process reads.
 */
package de.torvetec.audio.glide;

import com.google.common.base.Preconditions;

import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.AudioInput;
import de.torvetec.engine.AudioOutput;
import de.torvetec.engine.Event;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.engine.ScheduledBlockProcessor;
import de.torvetec.mapping.BooleanMapping;
import de.torvetec.mapping.LinearMapping;

public final class GlideVoice extends ScheduledBlockProcessor {
    private final int voiceCount;

    public final AudioInput[] voices;

    public final AudioOutput output;

    public final ProcessorParameter<Double> volume;

    public final ProcessorParameter<Boolean> enabled;

    /**
     * Samples left in the running glide; zero means currentGain is settled and no per-sample
     * stepping is needed.
     */
    private int glideCountdown;
    private double currentGain;
    private double targetGain;
    private double gainStep;

    public GlideVoice(AudioEngine engine, int voices) {
        super(engine);

        this.volume = createRelay(LinearMapping.UNIT, 0.7d);
        this.enabled = createRelay(BooleanMapping.getInstance(), true);
        this.voices = createAudioInputs(voices);
        this.output = createAudioOutput();
        this.voiceCount = voices;
    }

    // Applies the gain sample by sample while a glide towards the target gain is in progress.
    private void renderGlide(
            final int start,
            final int end
    ) {
        final AudioBuffer buffer = output.getBuffer();
        final double[] left = buffer.left, right = buffer.right;

        for (int pos = start; pos < end; ++pos) {
            if (glideCountdown > 0) {
                // Example: a glide from 0.7 to 0 sets gainStep to -0.7/128, the first 127 samples
                // each add it, and the 128th sets currentGain exactly to targetGain, so rounding
                // in the sums leaves no residue. A block ending mid-glide keeps the countdown for
                // the next block.
                if (--glideCountdown == 0) {
                    currentGain = targetGain;
                } else {
                    currentGain += gainStep;
                }
            }

            left[pos] *= currentGain;
            right[pos] *= currentGain;
        }
    }

    @Override
    public final void reset() {
        // Unlike onParameter, reset moves straight to the target gain and drops any glide in
        // progress; a disabled voice gets gain zero whatever the volume.
        enableDispatch();

        if (!enabled.getValue()) {
            currentGain = targetGain = 0d;
        } else {
            currentGain = targetGain = volume.getValue();
        }

        gainStep = 0d;
        glideCountdown = 0;
    }

    @Override
    protected final void onParameter(final ProcessorParameter parameter) {
        Preconditions.checkArgument(parameter == volume || parameter == enabled);

        if (!enabled.getValue()) {
            targetGain = 0d;
        } else {
            targetGain = volume.getValue();
        }

        // Glide to the new gain over 128 samples.
        if (currentGain != targetGain) {
            // The step is taken from the current gain, so a change arriving mid-glide restarts a
            // full 128-sample glide from wherever the gain has reached.
            gainStep = (targetGain - currentGain) / 128;
            glideCountdown = 128;
        }
    }

    @Override
    protected final void onEvent(final Event event) {
    }

    @Override
    protected final void process(
            final int start,
            final int end
    ) {
        final AudioBuffer buffer = this.output.getBuffer();

        // If no voice is connected, the output range is cleared to silence before scaling.
        boolean first = true;

        for (int voiceNo = 0; voiceNo < voiceCount; ++voiceNo) {
            final AudioInput voice = voices[voiceNo];
            if (!voice.isConnected()) continue;

            final AudioBuffer voiceBuffer = voice.getBuffer();
            assert voiceBuffer != null;

            if (first) {
                // These calls pass the end offset as the third argument, as VoiceMixer does.
                buffer.copyRange(
                        voiceBuffer,
                        start,
                        end);

                first = false;

            } else {
                buffer.addRange(
                        voiceBuffer,
                        start,
                        end);
            }
        }

        // Still true means no input was connected, so nothing wrote this range and its old samples
        // must be cleared.
        if (first) {
            buffer.clearRange(start, end);
        }

        if (glideCountdown > 0) {
            renderGlide(start, end);

        } else {
            final AudioBuffer output = this.output.getBuffer();
            output.scaleRange(start, end, currentGain);
        }
    }
}
