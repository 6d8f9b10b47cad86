package de.torvetec.j.pattern;

import de.torvetec.audio.curve.Curves;
import de.torvetec.audio.curve.InterpolatedCurve;
import de.torvetec.observable.ObservableField;

/**
 * The step pattern holds an array of pattern segments together with its step
 * count, the duration of one step and the variable time flag.
 */
public class StepPattern<T extends PatternSegment> implements Tickable {

	/**
	 * The clamping operation for the number of steps.
	 */
	private final com.google.common.base.Function<Integer, Integer> indexClamp = new IndexClamp(this);

	/**
	 * The count of all segments which form the pattern.
	 */
	public final ObservableField<Integer> stepCount = ObservableField.of(16,
			indexClamp);

	/**
	 * The duration of one step in ticks.
	 */
	public final ObservableField<Integer> stepDuration = ObservableField
			.of(480 * 2);

	/**
	 * Enables or disables variable time mode.
	 */
	public final ObservableField<Boolean> enabled = ObservableField.of(false);

	/**
	 * The pattern segments which emit the notes and processes states.
	 */
	final T[] steps;

	/**
	 * The step count restored on every tick.
	 */
	private int resolution;

	/**
	 * Creates a pattern over the given segments.
	 *
	 * @param patternSegments
	 *            The segments.
	 */
	public StepPattern(final T[] patternSegments) {

		steps = patternSegments;

		// Restored into the step count on every tick, so an edited step count lasts only until the
		// next tick.
		resolution = 16;
	}

	/**
	 * Retrieves the interpolated curve for the grid.
	 * 
	 * @return The interpolated curve.
	 */
	public static InterpolatedCurve getTimeMapper() {
		return Curves.interpolatedCurve;
	}

	/**
	 * Retrieves a step.
	 * 
	 * @param index
	 *            The step index.
	 * 
	 * @return A step.
	 */
	public final T getStep(final int index) {
		// Negative indexes are not caught by the assertion and make the array access throw.
		assert index < steps.length;
		return steps[index];
	}

	/**
	 * Resets the step count and processes every step.
	 */
	@Override
	public final void tick() {
		stepCount.setValue(resolution);

		// Every held segment is processed, not only the first step count of them.
		for (T step : steps) {
			step.process();
		}
	}

	/**
	 * Enables or disables variable time mode.
	 * 
	 * @param value
	 *            Value.
	 */
	public final void setEnabled(final boolean value) {
		enabled.setValue(value);
	}

	/**
	 * Rotates all steps to the left.
	 */
	public final void rotateLeft() {
		// Only the first step count segments rotate; later segments stay in place, e.g. count 4
		// turns A B C D into B C D A.
		final int count = stepCount.getValue() - 1;
		final PatternSegment first = steps[0];

		System.arraycopy(steps, 1, steps, 0, count);

		steps[count] = (T) first;
	}

	/**
	 * Sets a new resolution.
	 * 
	 * @param resol
	 *            The new resolution value.
	 */
	public final void setResolution(final int resol) {
		stepDuration.setValue(resol);
	}

	/**
	 * Rotates all steps to the right.
	 */
	public final void rotateRight() {
		final int copyAmount = stepCount.getValue() - 1;

		final PatternSegment last = steps[copyAmount];

		// arraycopy handles the overlapping shift right without overwriting the segments still to
		// be moved.
		System.arraycopy(steps, 0, steps, 1, copyAmount);
		steps[0] = (T) last;
	}

	/**
	 * Retrieves the count of available steps.
	 * 
	 * @return Count of steps.
	 */
	public final int getLength() {
		return steps.length;
	}
}
