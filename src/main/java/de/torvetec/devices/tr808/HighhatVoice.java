/*
 * Plays the opened hi-hat sample as a one-shot that fades linearly to silence, with decay choosing
 * how much of the sample is heard. The fade length is fixed in onStart, so a decay change only
 * affects the next hit, and applyParameter has nothing to do. update sets new gain targets that
 * findSplit approaches over 128 frames, while reset and restart set the gains at once.
 */
package de.torvetec.devices.tr808;

import de.torvetec.sequencer.ChannelEvent;
import de.torvetec.sequencer.SwitchableProcessor;
import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.observable.ObservableValue;

public final class HighhatVoice extends SwitchableProcessor {

	public final ProcessorParameter<Double> decay = createRelay(LinearMapping.of(0.1, 1.0), 0.75);

	private float velocity;

	private int position, length;

	private double stepInc, leftGain, rightGain;

	private int rampSteps;
	private double leftRampStep, rightRampStep, targetLeftGain, targetRightGain;

	public HighhatVoice(final AudioEngine engine) {
		super(engine);
	}

	@Override
	protected final int findSplit(int index, int splitIndex) {
		final double[] samples = SampleName.HighhatOpened.samples;
		final AudioBuffer buffer = timer.getBuffer();

		while (index < splitIndex) {
			if (position < length) {
				// samples[position] is read before position++, so the fade factor uses the same
				// index; with length 15000, frame 0 has gain 1 and frame 7500 has 0.5.
				final double value = samples[position] * velocity * (1.0 - (double) position++ * stepInc);

				if (rampSteps > 0) {
					rampSteps--;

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

			} else {
				// Rendering stops once the faded length is used up, and the returned index marks
				// where output ended.
				splitIndex = index;
				break;
			}
			++index;
		}

		return splitIndex;
	}

	@Override
	public final void reset() {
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
		// For example, decay 0.75 on a 20000-sample file gives length 15000 and stepInc 1/15000.
		length = (int) (SampleName.HighhatOpened.samples.length * decay.get());
		stepInc = 1.0 / length;

		position = 0;
	}

	@Override
	protected final void applyParameter(final ObservableValue p) {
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
