/*
 * Plays a sample array into the timer buffer, scaled by the trigger velocity and by a stereo gain
 * pair derived from rate and offset. A ChannelEvent restarts playback at the first sample.
 * findSplit writes samples until the array runs out, and its return value tells the base class
 * where the note ended. Gain changes from parameters ramp over 128 samples, while restart and
 * initialize jump straight to the target gains.
 */
package de.torvetec.sequencer;

import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.observable.ObservableValue;

public class SampleRenderer extends SwitchableProcessor
{
	private double gain;
	private int index;
	
	private double leftGain;
	private double rightGain;
	private int rampCounter;
	private double leftStep;
	private double rightStep;
	private double targetLeft;
	private double targetRight;
	
	/**
	 * Protected so subclasses can swap the source array; findSplit reads it on every sample, so a
	 * swap takes effect at the current index.
	 */
	protected double[] samples;
	
	public SampleRenderer(final AudioEngine ENGINE)
	{
		super(ENGINE);
	}
	
	public SampleRenderer(final AudioEngine ENGINE, final double[] SAMPLES)
	{
		super(ENGINE);
		this.samples = SAMPLES;
	}
	
	@Override
	protected final int findSplit(final int START, int end)
	{
		int n = START;
		final AudioBuffer BUFFER = this.timer.getBuffer();
		double in;
		while(n < end)
		{
			// Once the array is exhausted, end is pulled back to n; returning less than the
			// requested end tells the base class to clear the rest of the block and stop.
			if(this.index < this.samples.length)
			{
				in = this.samples[this.index++]*this.gain;
				// Each sample adds one step; on the last step the gains are set exactly to the
				// targets, so rounding from repeated addition leaves no residue.
				if(this.rampCounter > 0)
				{
					if(--this.rampCounter > 0)
					{
						this.leftGain += this.leftStep;
						this.rightGain += this.rightStep;
					}
					else
					{
						this.leftGain = this.targetLeft;
						this.rightGain = this.targetRight;
					}
				}
				BUFFER.left[n] = this.leftGain*in;
				BUFFER.right[n++] = this.rightGain*in;
			}
			else
			{
				end = n;
				break;
			}
		}
		return end;
	}

	@Override
	public void reset()
	{
		// After the base reset, dispatch is re-enabled and the gains snap to their targets, so the
		// next note starts without a fade.
		super.reset();
		enableDispatch();
		dispatchIfEnabled();
		initialize();
	}
	
	@Override
	protected final void onStart(final ChannelEvent EVENT)
	{
		this.gain = EVENT.velocity;
		this.index = 0;
	}

	@Override
	protected void applyParameter(ObservableValue parameter)
	{
	}

	@Override
	protected final void update()
	{
		boolean enabled = this.enabled.getValue();
		if(this.mute.getValue() || !enabled)
		{
			// When muted or disabled, the targets drop to zero and the ramp below fades the output
			// out.
			if(0.0 < this.targetLeft || 0.0 < this.targetRight)
			{
				this.targetLeft = 0.0; this.targetRight = 0.0;
			}
		}
		else
		{
			double rate = this.rate.getValue();
			double offset = this.offset.getValue();
			// Dividing rate by 1+|offset| keeps the louder side at rate. Example: rate 0.8 and
			// offset 0.5 give unity 0.533, left 0.267 and right 0.8.
			double unity = rate/(Math.abs(offset)+1.0);
			this.targetLeft = (1.0-offset)*unity;
			this.targetRight = (1.0+offset)*unity;
		}
		// A new ramp starts from the current gains whenever they differ from the targets, even in
		// the middle of a ramp, and it always spans 128 samples.
		if(this.leftGain != this.targetLeft || this.rightGain != this.targetRight)
		{
			this.leftStep = (this.targetLeft-this.leftGain)/128.0;
			this.rightStep = (this.targetRight-this.rightGain)/128.0;
			this.rampCounter = 128;
		}
	}

	@Override
	protected final void restart()
	{
		this.rampCounter = 0;
		this.leftGain = this.targetLeft;
		this.rightGain = this.targetRight;
		this.leftStep = 0.0; this.rightStep = 0.0;
	}
	
	/**
	 * Unlike update, only mute is checked here, not enabled, and the gains jump to their targets
	 * without a ramp.
	 */
	protected final void initialize()
	{
		if(this.mute.getValue())
		{
			this.targetLeft = 0.0; this.targetRight = 0.0;
			this.leftGain = 0.0; this.rightGain = 0.0;
		}
		else
		{
			double rate = this.rate.getValue();
			double offset = this.offset.getValue();
			double unity = rate/(Math.abs(offset)+1.0);
			this.leftGain = this.targetLeft = (1.0-offset)*unity;
			this.rightGain = this.targetRight = (1.0+offset)*unity;
		}
		this.rampCounter = 0;
		this.leftStep = 0.0; this.rightStep = 0.0;
	}
}
