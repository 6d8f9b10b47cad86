/*
 * Sample renderer that holds two sample arrays and plays one of them, chosen by the boolean
 * useSecond parameter. Parameter changes that the base class does not route to update arrive at
 * applyParameter, which swaps the inherited samples array. The constructor never sets samples
 * itself; in this class the field is assigned only in applyParameter.
 */
package de.torvetec.sequencer;

import de.torvetec.engine.AudioEngine;
import de.torvetec.mapping.BooleanMapping;
import de.torvetec.observable.ObservableValue;
import de.torvetec.engine.ProcessorParameter;

public final class SampleSwitch extends SampleRenderer
{
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// public relays																								   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public final ProcessorParameter<Boolean> useSecond;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// private instance fields																						   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private final double[] firstSamples;
	private final double[] secondSamples;
	
	
	public SampleSwitch(final AudioEngine ENGINE, final double[] A_SAMPLES, final double[] B_SAMPLES)
	{
		super(ENGINE);
		// The relay defaults to false and is read through BooleanMapping, so unit values at or
		// above 0.5 select secondSamples.
		this.useSecond = createRelay(BooleanMapping.getInstance(), false);
		this.firstSamples = A_SAMPLES; this.secondSamples = B_SAMPLES;
	}
	
	@Override
	public final void reset()
	{
		super.reset();
		enableDispatch();
		dispatchIfEnabled();
		initialize();
	}
	
	@Override
	protected final void applyParameter(ObservableValue parameter)
	{
		// True selects secondSamples and false firstSamples; the switch takes effect at the next
		// read position.
		if(parameter == this.useSecond) this.samples = this.useSecond.getValue()?this.secondSamples:this.firstSamples; 
	}
}
