package de.torvetec.j.pattern;

import de.torvetec.audio.curve.InterpolatedCurve;
import de.torvetec.engine.AudioEngine;

/**
 * PatternDispatchers emit the steps of the current pattern that fall into a
 * processed tick range.
 * 
 * @param <T>
 *            The pattern type.
 * @param <U>
 *            The segment type of the pattern.
 */
public abstract class PatternDispatcher<T extends StepPattern<U>, U extends PatternSegment>
		extends PatternTrack {

	/**
	 * Creates a pattern dispatcher for a given model.
	 * 
	 * @param model
	 *            The model.
	 * @param ptrn
	 *            The model patterns.
	 */
	protected PatternDispatcher(final AudioEngine model, final PatternList ptrn) {
		super(model, ptrn);
	}

	/**
	 * Called for every step that starts within the processed range.
	 * 
	 * @param segment
	 *            The segment which shall be processed.
	 * @param position
	 *            The transport position in ticks.
	 * @param resolution
	 *            The duration of the step in ticks.
	 */
	protected abstract void emitStep(U segment, int position, int resolution);

	/**
	 * Emits every step whose start lies in the half-open range from position up to but not
	 * including nextPosition.
	 */
	@Override
	protected final void emit(final Tickable track, int position,
			int nextPosition) {

		@SuppressWarnings("unchecked")
		final T pattern = (T) track;

		final boolean useVariableTime = pattern.enabled.getValue();

		if (useVariableTime) {
			// In variable time mode the step grid runs in unwarped time, so the range is mapped
			// back through the inverse curve first.
			final InterpolatedCurve tempo = StepPattern.getTimeMapper();

			final double from = tempo.inverse(position) - timeOffset;
			final double to = tempo.inverse(nextPosition) - timeOffset;

			final int steps = pattern.stepCount.getValue();
			final int durationPerStep = pattern.stepDuration.getValue();
			// Starting at the step that contains from and skipping starts before from keeps a step
			// on a range boundary from being emitted twice.
			int lastIndex = (int) (from / durationPerStep);
			int tPos = lastIndex * durationPerStep;
			while (tPos < to) {
				if (tPos >= from) {
					// Each step start and end are warped back to transport ticks, so the emitted
					// duration follows the tempo curve.
					final int realTimePos = (int) tempo.warp(tPos + timeOffset);
					final int realNextPos = (int) tempo.warp(tPos + timeOffset
							+ durationPerStep);
					final int duration = realNextPos - realTimePos;
					// The running step index wraps by the step count, e.g. index 17 of 16 steps
					// plays step 1.
					emitStep(pattern.getStep(lastIndex % steps), realTimePos,
							duration);
				}
				tPos += durationPerStep;
				++lastIndex;
			}
		} else {
			// The track offset is removed so step 0 lines up with the base position of the pattern
			// start, e.g. offset 960, position 1920, duration 960 gives step 1.
			position -= timeOffset;
			nextPosition -= timeOffset;
			final int steps = pattern.stepCount.getValue();
			final int durationPerStep = pattern.stepDuration.getValue();
			int lastIndex = position / durationPerStep;
			int tPos = lastIndex * durationPerStep;
			while (tPos < nextPosition) {

				if (tPos >= position) {
					final int duration = durationPerStep;
					emitStep(pattern.getStep(lastIndex % steps), tPos
							+ timeOffset, duration);
				}
				tPos += durationPerStep;
				++lastIndex;
			}
		}
	}

	/**
	 * Retrieves the index of the step at the current transport position.
	 * 
	 * @return A segment index or -1 if there is no current pattern.
	 */
	public final int currentIndex() {

		@SuppressWarnings("unchecked")
		final T track = (T) getCurrent();
		if (track == null) {
			return -1;
		}

		final boolean useVariableTime = track.enabled.getValue();

		final double position;
		if (useVariableTime) {
			position = StepPattern.getTimeMapper().inverse(
					transport.getTicks())
					- timeOffset;
		} else {
			position = transport.getTicks() - timeOffset;
		}

		final int steps = track.stepCount.getValue();
		final int stepWidth = track.stepDuration.getValue();
		// The same grid as emit, so the index matches the step last emitted; a negative position
		// before the offset gives a negative index.
		return (int) (position / stepWidth) % steps;
	}
}
