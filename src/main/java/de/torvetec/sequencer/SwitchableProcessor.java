/*
 * Base for processors that play a note into a timer buffer when triggered by a ChannelEvent.
 * onEvent starts playback on a positive velocity and sets running. For each block, process asks
 * findSplit how far the note reaches; if it ends early, process clears the rest of the block,
 * calls restart and marks a pending stop. visit runs as a registered hook and clears the whole
 * timer buffer once after that stop or after a reset. Changes to rate, mute and offset go to
 * update, and changes to any other parameter go to applyParameter.
 */
package de.torvetec.sequencer;

import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.AudioOutput;
import de.torvetec.engine.Event;
import de.torvetec.engine.BlockVisitor;
import de.torvetec.engine.Module;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.engine.ScheduledBlockProcessor;
import de.torvetec.mapping.BooleanMapping;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.observable.ObservableValue;

import java.util.logging.Logger;

public abstract class SwitchableProcessor extends ScheduledBlockProcessor implements BlockVisitor
{
	private static final Logger LOGGER = Logger.getLogger(SwitchableProcessor.class.getName());
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// public relays & output																						   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public final ProcessorParameter<Double> rate;
	
	public final ProcessorParameter<Double> offset;	
	
	public final ProcessorParameter<Boolean> mute;
	
	public final ProcessorParameter<Boolean> enabled;
	
	public final AudioOutput timer;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// private instance fields																						   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private boolean running = false;
	/**
	 * Requests one full clear of the timer buffer at the next visit.
	 */
	private boolean pendingStop = false;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// public constructors																							   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public SwitchableProcessor(final AudioEngine ENGINE)
	{
		super(ENGINE);
		// The defaults, rate 0.8 and offset 0.0, give both stereo gains 0.8 in SampleRenderer.
		this.rate = createRelay(LinearMapping.UNIT, 0.8);
		this.offset = createRelay(LinearMapping.BIPOLAR, 0.0);
		this.mute = createRelay(BooleanMapping.getInstance(), false);
		this.enabled = createRelay(BooleanMapping.getInstance(), true);
		this.timer = createAudioOutput();
		// Registers itself so visit runs for this processor.
		addHook(this);
	}
	
	@Override
	public void reset()
	{
		// A reset mid-note leaves the last block in the timer buffer: clear it on the next visit.
		running = false;
		pendingStop = true;
	}
	
	protected abstract void onStart(final ChannelEvent EVENT);
	
	@Override
	protected final void onParameter(ProcessorParameter parameter)
	{
		if(parameter == rate || parameter == mute || parameter == offset)
		{
			update();
		}
		else applyParameter((ObservableValue)parameter);
	}
	
	@Override
	protected final void onEvent(Event event)
	{
		if(event.getClass() == ChannelEvent.class)
		{
			ChannelEvent channelEvent = (ChannelEvent)event;
			// A velocity of zero or below is ignored, so it neither starts nor stops a playing
			// note.
			if(0.0f < channelEvent.velocity)
			{
				onStart(channelEvent);
				running = true;
				pendingStop = false;
			}
		}
		else LOGGER.warning("Unknown TimeEvent "+event+".");
	}
	@Override
	public final void visit(Module module)
	{
		if(pendingStop)
		{
			timer.getBuffer().clear();
			pendingStop = false;
		}
	}
	
	protected abstract void applyParameter(ObservableValue parameter);
	
	protected abstract void update();
	
	protected abstract int findSplit(final int START, final int END);
	
	@Override
	protected final void process(int start, int end)
	{
		if(running)
		{
			int split = findSplit(start, end);
			// Example: in block 0..256, a sample ending at 100 gives split 100, so 100..256 is
			// zeroed and the processor stops.
			if(split < end)
			{
				timer.getBuffer().clearRange(split, end);
				// restart snaps the gains to their targets, so the next note starts without a
				// leftover ramp.
				restart();
				running = false;
				pendingStop = true;
			}
		}
	}

	protected final boolean isRunning()
	{
		return running;
	}
	
	protected abstract void restart();
}
