/*
 * Tempo-synced delay with feedback. Each input frame is mixed with a frame read some distance
 * behind the write position in an interleaved circular buffer, and the input plus the scaled
 * delayed signal is written back. The distance is beats times beatDivision, converted by
 * transport. Changes to those parameters, or to the engine tempo, only set retimePending. The next
 * processBlock turns that flag into a linear glide of the distance, reading between neighbouring
 * frames while it glides and whole samples otherwise.
 */
package de.torvetec.delay.impl;

import de.torvetec.delay.DelayEffect;
import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.mapping.ArrayMapping;
import de.torvetec.mapping.IntegerMapping;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.mapping.NearestSearches;
import de.torvetec.timing.TimeUnits;

import java.util.Arrays;

public final class DelayLine extends DelayEffect {

    /**
     * Choices for beatDivision; the parameter snaps to the nearest entry and defaults to the last,
     * 1/8.
     */
    public static final Double[] BEAT_DIVISIONS = {1./16,1./12,1./8};
    private static int RAMP_SAMPLES = 88200;
    private static final int BUFFER_SIZE;
    private static final int BUFFER_MASK;

    static {
        double duration = TimeUnits.tempoFromDuration(3./4 + 1./8,60,44100);
        // round the buffer length up to the next power of two
        int kernelSize = (int) Math.ceil(duration) - 1;
        kernelSize |= kernelSize >>> 1;
        kernelSize |= kernelSize >>> 2;
        kernelSize |= kernelSize >>> 4;
        kernelSize |= kernelSize >>> 8;
        kernelSize |= kernelSize >>> 16;
        // Subtracting 1 before smearing the bits keeps an exact power of two unchanged. A ceiling
        // of 40000 becomes 39999, smears to 65535 and ends at 65536, while 32768 stays 32768. The
        // power-of-two size lets BUFFER_MASK wrap indices with one AND.
        BUFFER_SIZE = kernelSize + 1;
        BUFFER_MASK = BUFFER_SIZE - 1;
    }

    public final ProcessorParameter<Integer> beats = createRelay(IntegerMapping.of(1, 7),3);
    public final ProcessorParameter<Double> beatDivision = createRelay(ArrayMapping.of(BEAT_DIVISIONS, NearestSearches.NEAREST),BEAT_DIVISIONS[2]);
    public final ProcessorParameter<Double> feedback = createRelay(LinearMapping.of(0,.93), 0.3);
    public final ProcessorParameter<Double> mix = createRelay(LinearMapping.UNIT, 0.2);

    /**
     * Frame k keeps left at 2k and right at 2k + 1, which is why frame indices are shifted left by
     * one before each access.
     */
    private final double[] buffer = new double[BUFFER_SIZE << 1];
    boolean retimePending = false;
    private boolean ramping = false;

    private double wetGain;
    private double dryGain;
    private int writeIndex;

    private double currentDelay;
    private double targetDelay;
    private int rampCounter;
    private double rampStep;
    private double feedbackGain;

    public DelayLine(AudioEngine engine) {
        super(engine);
        engine.getClock().tempo.listeners.connect(new DelayParamListener(this));
    }

    @Override
    public final void reset() {
        writeIndex = 0;
        Arrays.fill(buffer,0d);
        enableDispatch();
        dispatchIfEnabled();
        // Starts exactly at the target with no glide, so a reset never sweeps from an old delay.
        currentDelay = transport.toSeconds(beats.getValue() * beatDivision.getValue());
        targetDelay = currentDelay;
        rampCounter = 0;
        ramping = false;
        retimePending = false;
    }

    @Override
    protected final void processBlock(AudioBuffer output, AudioBuffer input, int offset, int limit) {
        // Retiming is deferred to here so that the callbacks only set a flag. DelayEffect calls
        // processBlock only when ping-pong is on, so a pending retime waits while the effect is
        // bypassed.
        if (retimePending) {
            targetDelay = transport.toSeconds(beats.getValue() * beatDivision.getValue());
            if (targetDelay != currentDelay) {
                // Per-sample increment: moving from 1000 to 1300 frames gives 300 / 88200 per
                // sample. A retime during a glide starts the new glide from the current in-between
                // value.
                rampStep = (targetDelay - currentDelay) / (rampCounter = RAMP_SAMPLES);
                ramping = true;
            }
            retimePending = false;
        }

        if (ramping) {
            double[] outL = output.left;
            double[] outR = output.right;
            double[] inL = input.left;
            double[] inR = input.right;

            for (int i = offset; i < limit; i++) {
                if (rampCounter > 0) {
                    currentDelay += rampStep;
                    --rampCounter;
                } else {
                    currentDelay = targetDelay;
                    ramping = false;
                }

                double pos = writeIndex - currentDelay;
                // One wrap is enough while currentDelay is at most BUFFER_SIZE. writeIndex 10 with
                // delay 3.25 gives pos 6.75; writeIndex 2 gives BUFFER_SIZE − 1.25.
                if (pos < 0) pos += BUFFER_SIZE;

                int index = (int) pos;
                double frac = pos - index;

                index <<= 1;
                double a = buffer[index];
                double b = buffer[index + 1];
                // The neighbour frame wraps with the mask, so the last frame interpolates toward
                // frame 0. For pos 6.75, frames 6 and 7 are blended as a + 0.75·(next − a).
                int next = ((index >>> 1) + 1 & BUFFER_MASK) << 1;
                double da = buffer[next] - a;
                double db = buffer[next + 1] - b;
                double dl = a + da * frac;
                double dr = b + db * frac;

                double rawL = inL[i];
                double rawR = inR[i];

                // adding and removing a tiny offset flushes denormals
                int w = writeIndex << 1;
                buffer[w] = rawL + feedbackGain * dl + 1e-18 - 1e-18;
                buffer[w + 1] = rawR + feedbackGain * dr + 1e-18 - 1e-18;

                outL[i] = rawL * dryGain + wetGain * dl;
                outR[i] = rawR * dryGain + wetGain * dr;

                writeIndex = (writeIndex + 1) & BUFFER_MASK;
            }
        } else {
            double[] outL = output.left;
            double[] outR = output.right;
            double[] inL = input.left;
            double[] inR = input.right;

            // Whole-sample path: the fraction of currentDelay is dropped, and the read and write
            // indices advance together, both wrapped by the mask.
            int readIndex = writeIndex - (int) currentDelay;
            if (readIndex < 0) readIndex += BUFFER_SIZE;

            for (int i = offset; i < limit; i++) {
                int index = readIndex << 1;
                double rawL = inL[i];
                double rawR = inR[i];
                double dl = buffer[index];
                double dr = buffer[index + 1];
                int w = writeIndex << 1;
                buffer[w] = rawL + feedbackGain * dl + 1e-18 - 1e-18;
                buffer[w + 1] = rawR + feedbackGain * dr + 1e-18 - 1e-18;
                outL[i] = rawL * dryGain + wetGain * dl;
                outR[i] = rawR * dryGain + wetGain * dr;
                readIndex = ( readIndex + 1 ) & BUFFER_MASK;
                writeIndex = (writeIndex + 1) & BUFFER_MASK;
            }
        }
    }

    @Override
    protected final void onParamUpdated(ProcessorParameter param) {
        if (param == beats || param == beatDivision){
            retimePending = true;
        } else if (param == feedback) {
            feedbackGain = feedback.getValue();
        } else if (param == mix) {
            double m = mix.getValue();
            // Dry stays near full until mix is high, while wet rises fast. Mix 0.2 gives dry 1 −
            // 0.00032 = 0.99968 and wet 1 − 0.64 = 0.36. Mix 0 gives dry 1 and wet 0; mix 1 gives
            // dry 0 and wet 1.
            dryGain = 1 - m*m*m*m*m;
            m = 1 - m;
            wetGain = 1 - (m*m);
        }
    }

}
