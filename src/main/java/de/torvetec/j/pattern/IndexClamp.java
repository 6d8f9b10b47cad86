package de.torvetec.j.pattern;

/**
 * Private clamping operation for the step count.
 */
final class IndexClamp implements com.google.common.base.Function {

	/**
	 * The owning pattern.
	 */
	private StepPattern owner;

	/**
	 * Creates a clamping function that keeps the step count between 1 and the
	 * number of steps of the given pattern.
	 * 
	 * @param stepsPtr
	 *            The owner.
	 */
	IndexClamp(final StepPattern stepsPtr) {
		owner = stepsPtr;
	}

	/**
	 * Accepts an Integer and returns the step count clamped to 1 through the number of steps, e.g.
	 * 0 gives 1 and 20 gives 16 for 16 steps.
	 */
	@Override
	public Object apply(Object rawIndex) {
		Integer index = (Integer) rawIndex;
		if (index <= 0) {
			index = 1;
		} else if (index > owner.steps.length) {
			index = owner.steps.length;
		}
		return index;
	}
}
