package de.torvetec.engine;

import de.torvetec.audio.driver.BufferRenderer;

/**
 *  A simple {@link BufferRenderer} redirector. The actual renderer can be
 *  changed any time.
 */
public final class DelegatingProcessor implements BufferRenderer
{

	/* reads of the reference can be from any thread */
	private volatile BufferRenderer target;
	
	/**
	 * May be called from any thread; the volatile field makes the new target visible to the render
	 * thread.
	 */
	public final void setTarget(BufferRenderer target) {
		this.target = target;
	}

	@Override
	public final void render(double[] left, double[] right, int offset, int length)
	{
		// The field is read only once so that a concurrent setTarget cannot change the target
		// between the null check and the call. While no target is set, the output is left
		// unchanged.
		final BufferRenderer target = this.target;
		
		if (target != null)
			target.render(left, right, offset, length);
	}

}
