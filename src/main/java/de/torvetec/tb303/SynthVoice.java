/*
 * Renders one monophonic voice. onEvent turns NoteEvents into pitch, glide and envelope state, and
 * onParameter caches parameter values in plain fields. process then renders each block from that
 * state. Each sample comes from the averaged sample input or an interpolated wavetable. It is
 * scaled by the amplitude envelope and the accent level, then runs through a four-stage resonant
 * filter whose cutoff is looked up in PitchTable. When the release ends, the voice resets itself
 * and clears the rest of the block.
 */
package de.torvetec.tb303;

import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.AudioInput;
import de.torvetec.engine.AudioOutput;
import de.torvetec.engine.Event;
import de.torvetec.engine.EventSelector;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.engine.ScheduledBlockProcessor;
import de.torvetec.engine.TickEvent;
import de.torvetec.mapping.BooleanMapping;
import de.torvetec.mapping.LinearMapping;

public final class SynthVoice extends ScheduledBlockProcessor {
    /**
     * Assigned only in onParameter when squareEnabled is reported, so that must happen before the
     * wavetable branch of process runs. waveTableMax is the table's last index, which keeps idx +
     * 1 inside the table.
     */
    private double[] waveTable;
    private int waveTableMax;
    /**
     * While slideSamples is above zero, process adds glideStep to currentFreq each sample; on the
     * last step it sets currentFreq to targetFreq exactly.
     */
    private int slideSamples;
    private double glideStep;
    /**
     * Hold flag of the latest note; while it is set, a TickEvent leaves the attack running.
     */
    private boolean slideNext;

    private double phase;
    private double currentFreq;
    private double targetFreq;

    /**
     * ampTime counts samples within the attack or the release, and restarts at 0 when resetAttack
     * switches from attack to release.
     */
    private double ampTime;
    private boolean attacking;
    private boolean active;

    /**
     * Length in samples of the filter envelope's decay, and its per-sample fall of 1 /
     * decaySamples; both are set when a note starts.
     */
    private int decaySamples;
    private double decayStep;

    private double accentTime;
    private boolean accentActive;

    /**
     * States of the four filter stages. The last* fields keep the previous sample's input and
     * stage outputs, because each stage adds its current and its previous input.
     */
    private double stage1;
    private double stage2;
    private double stage3;
    private double stage4;

    private double lastInput;
    private double lastStage1;
    private double lastStage2;
    private double lastStage3;

    /**
     * accentEnvelope moves toward accentTarget for accentCountdown samples and then falls away.
     * accentSmooth follows it far more slowly, and accentSmooth is what scales amplitude and
     * cutoff.
     */
    private double accentEnvelope = 0.0;
    private double accentSmooth = 0.0;
    private double accentCountdown;
    private double accentTarget;

    public final ProcessorParameter<Double> gain = createRelay(LinearMapping.UNIT, 0.75);
    public final ProcessorParameter<Double> pitch = createRelay(LinearMapping.BIPOLAR, 0.0);
    public final ProcessorParameter<Double> cutoff = createRelay(LinearMapping.of(0.0, 0.5), 0.0);
    public final ProcessorParameter<Double> resonance = createRelay(LinearMapping.of(0.0, 0.87), 0.87);
    public final ProcessorParameter<Double> envMod = createRelay(LinearMapping.of(0.1, 1.0), 0.1);
    public final ProcessorParameter<Double> decay = createRelay(LinearMapping.of(2.571, 6.857), 2.571);
    public final ProcessorParameter<Double> accent = createRelay(LinearMapping.of(0.0, 2.0), 2.0);
    public final ProcessorParameter<Boolean> squareEnabled = createRelay(BooleanMapping.getInstance(), false);

    public final AudioInput sampleBuffer = createAudioInput();
    public final AudioOutput renderBuffer = createAudioOutput();

    private double gainValue;
    private double cutoffValue;
    private double resonanceValue;
    private double envModValue;
    private double decayValue;
    private double accentValue;
    private double pitchFactor;

    public SynthVoice(AudioEngine engine) {
        super(engine);

        addHook(EventSelector.create(engine, NoteEvent.class));
    }

    /**
     * Example: index 105 gives 440 * 2^0 = 440 Hz and index 69 gives 440 * 2^-3 = 55 Hz; each step
     * of 12 is one octave.
     */
    private static double midiToFrequency(int index) {
        return 440.0 * Math.pow(2.0, (index + 3.0) / 12.0 - 9.0);
    }

    @Override
    public final void reset() {
        glideStep = 0.0;
        slideSamples = 0;

        stage1 = 0.0;
        stage2 = 0.0;
        stage3 = 0.0;
        stage4 = 0.0;
        lastInput = 0.0;
        lastStage1 = 0.0;
        lastStage2 = 0.0;
        lastStage3 = 0.0;

        phase = 0.0;
        active = false;
        attacking = false;
        ampTime = 0.0;
        accentActive = false;
        accentTime = 0.0;
        currentFreq = 0.0;
        targetFreq = 0.0;
        slideSamples = 0;
        glideStep = 0.0;
        accentTarget = 0.0;

        accentEnvelope = 0.0;
        accentSmooth = 0.0;
        accentCountdown = 0.0;

        enableDispatch();
        dispatchIfEnabled();
    }

    /**
     * Ends the attack and starts the release at ampTime 0. It does nothing if the voice is not
     * attacking, or if force is false and the last note asked to hold.
     */
    private void resetAttack(boolean force) {
        if(!attacking || (!force && slideNext)) return;

        ampTime = 0.0;
        attacking = false;
    }

    @Override
    final protected void onParameter(ProcessorParameter parameter) {
        if (parameter == this.accent) {
            accentValue = accent.getValue();
        } else if (parameter == this.cutoff) {
            cutoffValue = cutoff.getValue();
        } else if (parameter == this.decay) {
            decayValue = decay.getValue();
        } else if (parameter == this.envMod) {
            envModValue = envMod.getValue();
        } else if (parameter == this.gain) {
            gainValue = gain.getValue();
        } else if (parameter == this.resonance) {
            resonanceValue = resonance.getValue();
        } else if (parameter == this.pitch) {
            pitchFactor = pitch.getValue();
            // Each unit of pitch doubles the phase increment: a pitch of 0 gives the bare constant
            // and a pitch of 1 gives twice it.
            pitchFactor = Math.pow(2.0, pitchFactor) * 2.2675736961451248e-05;
        } else if (parameter == this.squareEnabled) {
            if (squareEnabled.getValue()) {
                waveTable = Waveform.Square.waveTable;
            } else {
                waveTable = Waveform.Sawtooth.waveTable;
            }
            waveTableMax = waveTable.length - 1;
        }
    }

    @Override
    final protected void onEvent(Event event) {
        if(event.getClass() == NoteEvent.class) {
            NoteEvent noteEvent = (NoteEvent)event;

            // The note length, taken from the event's tick duration; it is used below as the glide
            // length and as the base of the decay length.
            int length = (int)(transport.ticksToSeconds(noteEvent.offset));

            // Pitch glides only when the note slides or the voice is already sounding; an idle
            // voice given a plain note gets no glide.
            if(!noteEvent.slide && !active) {
                slideSamples = 0;
            } else {
                targetFreq = midiToFrequency(noteEvent.note);

                slideSamples = length;
                // Example: going from 55 Hz to 110 Hz over a length of 100, currentFreq rises by
                // 0.55 per sample.
                glideStep = (targetFreq - currentFreq)/slideSamples;
            }

            accentTarget = noteEvent.accent ? 1.0 : 0.0;

            // A note restarts the envelopes, phase and pitch only when mode is set, it does not
            // slide and the voice is silent; otherwise it changes only the glide, the accent
            // target and the hold flag.
            if (noteEvent.mode && !noteEvent.slide && !active) {
                currentFreq = midiToFrequency(noteEvent.note);

                ampTime = 0.0;
                accentTime = 0.0;
                phase = 0.0;
                attacking = true;
                accentActive = true;
                active = true;

                if(noteEvent.accent) {
                    // An accented note decays over the decay parameter's minimum value times
                    // length. Other notes use the current decay value times length, e.g. a decay
                    // of 4 and a length of 1000 give 4000 samples.
                    decaySamples = (int)(decay.getMinValue() * length);
                } else {
                    decaySamples = (int)(length * decayValue);
                }

                // accent is held for a 1/128 note
                accentCountdown = (int) transport.toSeconds(0.0078125);
                decayStep = 1.0 / decaySamples;
            }

            slideNext = noteEvent.hold;
        } else if(event.getClass() == TickEvent.class) {
            resetAttack(false);
        }
    }

    @Override
    final protected void process(int fromIndex, int toIndex) {
        // Labelled so that the end of the release can leave the loop and fall through to clearing
        // the rest of the block.
        voice:
        if(active) {
            AudioBuffer bufferRenderBuffer = renderBuffer.getBuffer();
            AudioBuffer bufferSampleBuffer = sampleBuffer.getBuffer();

            double[] leftRenderBuffer = bufferRenderBuffer.left;
            double[] rightRenderBuffer = bufferRenderBuffer.right;

            for (int i = fromIndex; i < toIndex; i++) {
                double ampEnvelope;

                if (attacking) {
                    // The attack rises linearly by 1/44 per sample, reaching 1.0 after 44 samples,
                    // and then holds at 1.0 while attacking.
                    if (ampTime < 44.0) {
                        ampEnvelope = ++ampTime * 0.022727272727272728;
                    } else {
                        ampEnvelope = 1.0;
                    }
                } else {

                    if (ampTime < 882.0) {
                        // The release falls as a square over 882 samples; e.g. at ampTime 441 the
                        // level is 0.5 * 0.5 = 0.25.
                        double value = 1.0 - ++ampTime * 0.0011337868480725624;
                        ampEnvelope = value * value;
                    } else {
                        // release finished: the rest of the block is cleared below
                        reset();
                        // Clearing starts at this sample, since the voice produced nothing for it.
                        fromIndex = i;
                        break voice;
                    }
                }

                double accentEnv;

                // Filter envelope: a 44-sample linear rise, then a linear fall of decayStep per
                // sample, held at 0 once decaySamples have passed.
                if (accentActive) {
                    if (accentTime < 44.0) {
                        accentEnv = ++accentTime * 0.022727272727272728;
                    } else {
                        accentTime = 0.0;
                        accentActive = false;
                        accentEnv = 1.0;
                    }
                } else {
                    if (accentTime < decaySamples) {
                        accentEnv = 1.0 - ++accentTime * decayStep;
                    } else {
                        accentEnv = 0.0;
                    }
                }

                // Moves 10% of the way to accentTarget per sample while the countdown runs, then
                // falls by 10% per sample toward 0.
                if (0.0 < accentCountdown) {
                    accentEnvelope += (accentTarget - accentEnvelope) * 0.1;
                    --accentCountdown;
                } else {
                    accentEnvelope -= accentEnvelope * 0.1;
                }

                accentSmooth += (accentEnvelope - accentSmooth) * 0.0001;

                accentEnvelope += 0.0;
                accentSmooth += 0.0;

                double envAccentLevel = accentSmooth * accentValue;

                // Amplitude is ampEnvelope * (0.3 + 3 * envAccentLevel): 0.3 of the envelope with
                // no accent, and 3.3 times it at an envAccentLevel of 1.
                double ampResult = (0.3 * ampEnvelope + ampEnvelope * envAccentLevel * 3.0);

                double sample;

                if (bufferSampleBuffer != null) {
                    // Left and right input are averaged, scaled by gain and clamped to ±0.5.
                    sample = (bufferSampleBuffer.left[i] + bufferSampleBuffer.right[i]) * 0.5 * gainValue;

                    if (sample > 0.5) {
                        sample = 0.5;
                    } else if (sample < -0.5) {
                        sample = -0.5;
                    }
                } else {
                    double pos = phase * waveTableMax;
                    int idx = (int) pos;
                    double base = waveTable[idx];
                    // Linear interpolation between neighbouring entries: pos 10.25 blends 75% of
                    // entry 10 with 25% of entry 11.
                    sample = (base + (pos - idx) * (waveTable[idx + 1] - base)) * gainValue;
                }

                if (0 < slideSamples) {
                    if (--slideSamples == 0) {
                        currentFreq = targetFreq;
                    } else {
                        currentFreq += glideStep;
                    }
                }

                phase += currentFreq * pitchFactor;
                if (phase >= 1.0) {
                    phase -= 1.0;
                }

                // Cutoff adds envMod times the filter envelope centred on 0.5, plus twice the
                // accent level, to the cutoff setting; resonance times the envelope adds a little
                // more.
                double filterCutoff = cutoffValue + envModValue * (accentEnv - 0.5) + (envAccentLevel * 2.0);
                double combined = filterCutoff + accentEnv * resonanceValue * 0.1;

                // Clamping to [0, 1] keeps the table index within 0..1023, so indexInt + 1 stays
                // inside the 1025 entries of frequencyTable.
                if (combined < 0.0) {
                    combined = 0.0;
                } else if (combined > 1.0) {
                    combined = 1.0;
                }

                double accentedResonance = resonanceValue + envAccentLevel * 0.1;

                if (accentedResonance > 0.87) accentedResonance = 0.87;

                // Below a combined value of 0.2, resonance is cut by twice the shortfall; e.g. 0.1
                // removes 0.2. It never goes below 0.
                if (combined < 0.2) {
                    accentedResonance -= (0.2 - combined) * 2.0;
                    if (accentedResonance < 0.0) accentedResonance = 0.0;
                }

                double index = combined * 1023.0;
                int indexInt = (int) index;
                double baseLevel = PitchTable.frequencyTable[indexInt];
                double accent = baseLevel + (index - indexInt) * (PitchTable.frequencyTable[indexInt + 1] - baseLevel);

                // four-pole ladder filter with resonance feedback
                double accent2 = accent * (1.8 - 0.8 * accent);
                double accentDelta = accent2 + accent2 - 1.0;

                double accent3 = (1.0 - accent2) * 1.386249;

                double p = accent3 * accent3 + 12.0;
                // k is the resonance feedback gain, derived from accentedResonance and corrected
                // by accent3; the last stage's output times k is subtracted from the input.
                double k = 0.5 * accentedResonance * (p + 6.0 * accent3) / (p - 6.0 * accent3);

                double in = sample - k * stage4;

                double bias0 = in + lastInput;

                double bias1 = accent2;

                stage1 = bias1 * bias0 * 2.0 - stage1 * accentDelta;
                stage2 = bias1 * (stage1 + lastStage1) - stage2 * accentDelta;
                stage3 = bias1 * (stage2 + lastStage2) - stage3 * accentDelta;
                stage4 = bias1 * (stage3 + lastStage3) - stage4 * accentDelta;

                // Soft-clips the last stage with x - x³/6, so 1.0 becomes about 0.833.
                stage4 -= stage4 * stage4 * stage4 * 0.166666666666666;

                lastInput = in;
                lastStage1 = stage1;
                lastStage2 = stage2;
                lastStage3 = stage3 + 1e-18 - 1e-18;

                // 2x / (1 + x²) maps any third-stage value into [-1, 1], reaching ±1 at x = ±1.
                double filterOutput = (lastStage3 * 2.0) / (1.0 + lastStage3 * lastStage3);

                leftRenderBuffer[i] = rightRenderBuffer[i] = filterOutput * ampResult;
            }

            fromIndex = toIndex;
        }

        if (fromIndex < toIndex) {
            AudioBuffer bufferRenderBuffer = renderBuffer.getBuffer();

            bufferRenderBuffer.clearRange(fromIndex, toIndex);
        }
    }

    /**
     * Ends any running attack even if the last note asked to hold.
     */
    @Override
    final protected void onPrepare() {
        resetAttack(true);
    }
}
