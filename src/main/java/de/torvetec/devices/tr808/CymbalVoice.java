/*
 * Plays the cymbal sample as a one-shot with a linear attack ramp and a linear fall, writing it
 * through separate left and right gains into the timer's stereo buffer. applyParameter turns tone
 * and decay into the sample positions where the attack ends and the fall reaches zero, onStart
 * rewinds the play position, and findSplit renders until that end. reset and restart set the gains
 * at once, while update sets new targets that findSplit approaches over 128 frames.
 */
package de.torvetec.devices.tr808;

import de.torvetec.sequencer.ChannelEvent;
import de.torvetec.sequencer.SwitchableProcessor;
import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.observable.ObservableValue;

public final class CymbalVoice extends SwitchableProcessor {

	/**
	 * Scaled by 2000 in applyParameter to give the attack length in samples, so tone 0.5 gives
	 * 1000.
	 */
	public final ProcessorParameter<Double> tone = createRelay(LinearMapping.UNIT, 0.0);
	public final ProcessorParameter<Double> decay = createRelay(LinearMapping.of(0.1, 1.0), 0.1);

	private float velocity;

	private int position, attackEnd, decayStart;
	private double attackInc, decayInc, leftGain, rightGain;

	private int rampSteps;
	private double leftRampStep, rightRampStep, targetLeftGain, targetRightGain;

	public CymbalVoice(final AudioEngine engine) {
		super(engine);
	}

	@Override
	protected final int findSplit(int index, int splitIndex) {
		final double[] samples = SampleName.Cymbal.samples;
		final AudioBuffer buffer = timer.getBuffer();

		while (index < splitIndex) {
			double value = 0.0;

			// position is incremented before the multiply, so the gain runs from attackInc up to
			// exactly 1 at attackEnd; with attackEnd 1000 the first frame gets 0.001.
			if (position < attackEnd) {
				value = samples[position++] * velocity * (double) position * attackInc;

			} else if (position < decayStart) {
				// decayInc is 1/(decayStart - attackEnd), so the fall is measured from attackEnd and
				// gain starts at 1 there.
				value = samples[position++] * velocity * (1.0 - (double) (position - attackEnd) * decayInc);

			} else if (position >= decayStart) {
				// The shortened splitIndex is returned, so the frames from here on are left
				// unwritten.
				splitIndex = index;
				break;
			}

			if (rampSteps > 0) {
				rampSteps--;

				// The last step snaps to the target so rounding in the repeated additions cannot
				// leave the gain slightly off.
				if (rampSteps > 0) {
					leftGain += leftRampStep;
					rightGain += rightRampStep;

				} else {
					leftGain = targetLeftGain;
					rightGain = targetRightGain;
				}
			}

			buffer.left[index] = leftGain * value;
			buffer.right[index] = rightGain * value;

			++index;
		}

		return splitIndex;
	}

	@Override
	public final void reset() {
		super.reset();

		enableDispatch();
		dispatchIfEnabled();

		if (mute.get()) {
			targetRightGain = 0.0;
			targetLeftGain = 0.0;

			rightGain = 0.0;
			leftGain = 0.0;

		} else {
			final double fRate = rate.get();
			final double fOffset = offset.get();

			// With rate 1 and offset 0.5 the gain is 0.667, giving left 0.333 and right 1.0;
			// offset 0 gives both sides the full rate.
			final double gain = fRate / (1.0 + Math.abs(fOffset));

			leftGain = targetLeftGain = gain * (1.0 - fOffset);
			rightGain = targetRightGain = gain * (1.0 + fOffset);
		}

		rampSteps = 0;
		rightRampStep = leftRampStep = 0.0;
	}

	@Override
	protected final void onStart(final ChannelEvent event) {
		velocity = event.velocity;

		position = 0;
	}

	@Override
	protected final void applyParameter(final ObservableValue p) {
		if (p == tone || p == decay) {
			attackEnd = (int) (tone.get() * 2000.0);
			attackInc = 1.0 / attackEnd;

			// The fall lasts (samples.length - 2000) * decay samples after attackEnd, and decayInc
			// is its inverse, so the cymbal samples must be loaded before this runs.
			decayStart = (int) ((SampleName.Cymbal.samples.length - 2000.0) * decay.get() + attackEnd);
			decayInc = 1.0 / (decayStart - attackEnd);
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

		// Any gap between current and target gain starts a fresh 128-step ramp from where the gain
		// is now.
		if (leftGain != targetLeftGain || rightGain != targetRightGain) {
			leftRampStep = (targetLeftGain - leftGain) / (double) 128;
			rightRampStep = (targetRightGain - rightGain) / (double) 128;
			rampSteps = 128;
		}
	}

	@Override
	protected final void restart() {
		rampSteps = 0;
		leftGain = targetLeftGain;
		rightGain = targetRightGain;
		leftRampStep = rightRampStep = 0;
	}
}
