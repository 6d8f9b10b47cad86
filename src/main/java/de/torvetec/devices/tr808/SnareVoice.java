/*
 * Synthesizes a snare as a decaying sine-like tone mixed with the noise sample, written through
 * left and right gains into the timer buffer. applyParameter turns tone into the tone's phase step
 * and level into the noise gain, onStart restarts the tone and noise counters, and findSplit
 * renders until the noise sample is used up. Stereo gains ramp over 128 frames after update and
 * are set at once by reset and restart.
 */
package de.torvetec.devices.tr808;

import de.torvetec.sequencer.ChannelEvent;
import de.torvetec.sequencer.SwitchableProcessor;
import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.observable.ObservableValue;
import de.torvetec.timing.TimeUnits;

public final class SnareVoice extends SwitchableProcessor {
	/**
	 * 66 ms expressed in samples; the tone's envelope falls to zero over this many frames.
	 */
	private final static double BASE_PERIOD = TimeUnits.millisToSamples(66.0);
	private final static int BASE_PERIOD_INT = (int) BASE_PERIOD;
	private final static double INV_PERIOD_SQ = 1.0 / (BASE_PERIOD * BASE_PERIOD);

	public final ProcessorParameter<Double> tone = createRelay(LinearMapping.UNIT, 0.5);
	public final ProcessorParameter<Double> level = createRelay(LinearMapping.UNIT, 1.0);

	private double velocity, phase, phaseIncrement, envelope, gain;

	private int attackCounter, noiseIndex, sampleIndex;

	private double panLeftGain, panRightGain, rightRampStep, leftRampStep, targetLeftGain, targetRightGain;
	private int rampSteps;

	public SnareVoice(final AudioEngine engine) {
		super(engine);
	}

	@Override
	protected final int findSplit(int index, int splitIndex) {
		final double[] noise = SampleName.SnareNoise.samples;
		final AudioBuffer buffer = timer.getBuffer();

		while (index < splitIndex) {
			if (attackCounter < BASE_PERIOD_INT) {
				// The fall is quadratic: after k frames the envelope is about ((N - k) / N)^2 with
				// N the period, reaching 0 at k = N.
				final double bDecay = BASE_PERIOD_INT - ++attackCounter;
				final double bEnvelope = INV_PERIOD_SQ * (bDecay * bDecay);

				// Phase in [0, 1) is folded to [-0.5, 0.5] so the parabola spans one cycle; phase
				// 0.25 gives 8*0.25 - 16*0.0625 = 1, and the correction leaves 1.
				double vOut = phase;

				if (vOut > .5) {
					vOut -= 1.0;
				}

				// parabolic sine approximation
				if (vOut < 0.0) {
					final double parabola = vOut * (16.0 * vOut) + 8.0 * vOut;
					vOut = parabola - .225 * (parabola * parabola + parabola);
				} else {
					final double parabola = 8.0 * vOut - vOut * (16.0 * vOut);
					vOut = parabola + .225 * (parabola * parabola - parabola);
				}

				vOut *= bEnvelope;
				vOut *= velocity;

				// envelope is not cleared in onStart, so over the first 256 frames it glides from
				// the previous output toward the tone with weight (n/256)^2, which is 0.25 at n =
				// 128 and 1 at n = 256.
				if (noiseIndex < 256) {
					noiseIndex++;

					double end = noiseIndex * .00390625;

					envelope += (vOut - envelope) * end * end;
				} else {
					envelope = vOut;
				}

				phase += phaseIncrement;

				if (phase > 1.0) {
					phase -= 1.0;
				}

			} else {
				// After the tone ends, the output restarts from zero each frame, so only the noise
				// remains.
				envelope = 0;
			}

			if (sampleIndex < noise.length) {
				// Noise is added on top of the tone, scaled by the level gain set in
				// applyParameter.
				envelope += noise[sampleIndex++] * gain * velocity;

				if (rampSteps > 0) {
					rampSteps--;

					if (rampSteps > 0) {
						panLeftGain += leftRampStep;
						panRightGain += rightRampStep;
					} else {
						panLeftGain = targetLeftGain;
						panRightGain = targetRightGain;
					}
				}

				buffer.left[index] = envelope * panLeftGain;
				buffer.right[index] = envelope * panRightGain;

				++index;

			} else {
				// No break is needed here, because the loop test fails once splitIndex equals
				// index.
				splitIndex = index;
			}
		}

		return splitIndex;
	}

	@Override
	public final void reset() {
		super.reset();

		envelope = 0.0;

		enableDispatch();
		dispatchIfEnabled();

		if (mute.get()) {
			targetRightGain = 0.0;
			targetLeftGain = 0.0;

			panRightGain = 0.0;
			panLeftGain = 0.0;

		} else {
			final double fRate = rate.get();
			final double fOffset = offset.get();

			final double gain = fRate / (1.0 + Math.abs(fOffset));

			panLeftGain = targetLeftGain = gain * (1.0 - fOffset);
			panRightGain = targetRightGain = gain * (1.0 + fOffset);
		}

		rampSteps = 0;
		rightRampStep = leftRampStep = 0.0;
	}

	@Override
	protected final void onStart(final ChannelEvent event) {
		velocity = event.velocity;

		phase = 0.0;

		attackCounter = noiseIndex = sampleIndex = 0;
	}

	@Override
	protected final void applyParameter(final ObservableValue parameter) {
		if (parameter == level) {
			gain = level.get();

		} else if (parameter == tone) {
			// Tone maps linearly to 176 to 312 Hz at a 44100 Hz rate; tone 0.5 gives 244 Hz and a
			// phase step of about 0.00553.
			phaseIncrement = (176.0 + tone.get() * 136.0) * (1.0 / 44100.0);
		}
	}

	@Override
	protected final void update() {
		final boolean on = enabled.get();

		if (mute.get() || !on) {
			if (0 < targetLeftGain || 0 < targetRightGain) {
				targetLeftGain = targetRightGain = 0;
			}

		} else {
			final double fRate = rate.get();
			final double fOffset = offset.get();

			final double gain = fRate / (1.0 + Math.abs(fOffset));

			targetLeftGain = gain * (1.0 - fOffset);
			targetRightGain = gain * (1.0 + fOffset);
		}

		if (panLeftGain != targetLeftGain || panRightGain != targetRightGain) {
			leftRampStep = (targetLeftGain - panLeftGain) / (double) 128;
			rightRampStep = (targetRightGain - panRightGain) / (double) 128;
			rampSteps = 128;
		}
	}

	@Override
	protected final void restart() {
		rampSteps = 0;
		panLeftGain = targetLeftGain;
		panRightGain = targetRightGain;
		leftRampStep = rightRampStep = 0;
	}
}
