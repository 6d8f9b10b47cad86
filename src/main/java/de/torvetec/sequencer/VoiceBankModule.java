/*
 * Pattern-dispatching module that turns incoming note events into per-channel ChannelEvents.
 * onEvent reduces a note number modulo 12 to a channel. For channels below voiceCount, sendEvent
 * takes a pooled ChannelEvent, fills it and hands it to the matching voice output. The ratio
 * parameter is mirrored into the value field for subclasses, and every other event type goes to
 * the pattern dispatcher.
 */
package de.torvetec.sequencer;

import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.Event;
import de.torvetec.engine.NoteEvent;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.engine.TimeEventOutput;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.pool.ObjectPool;
import de.torvetec.j.pattern.PatternDispatcher;
import de.torvetec.j.pattern.PatternList;
import de.torvetec.j.pattern.PatternSegment;
import de.torvetec.j.pattern.StepPattern;

public abstract class VoiceBankModule<T extends PatternSegment> extends PatternDispatcher<StepPattern<T>, T>
{
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// relays																										   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public final ProcessorParameter<Double> ratio;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// protected instance fields																					   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	protected double value;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// private instance fields																						   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private final ObjectPool<ChannelEvent> eventPool;
	private final int voiceCount;
	public final TimeEventOutput[] voices;

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// public constructors																							   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public VoiceBankModule(final AudioEngine ENGINE, final PatternList<StepPattern<T>> PATTERNS)
	{
		super(ENGINE, PATTERNS);
		this.ratio = createRelay(LinearMapping.of(0.2, 0.8), 0.5);
		this.eventPool = ENGINE.createPool(ChannelEvent.class, ChannelEvent.FACTORY);
		// Eleven channels, 0 to 10, the same range documented on ChannelEvent.channel.
		this.voiceCount = 11;
		this.voices = createTimeOutputs();
	}

	@Override
	public final void reset()
	{
		// Re-enables dispatch and dispatches at once; this module has no playback state to clear.
		enableDispatch();
		dispatchIfEnabled();
	}
	
	protected final void sendEvent(final int POSITION, final int CHANNEL, final float VELOCITY)
	{
		// Each event is taken from the pool and is not released here, so its lifetime depends on
		// the receiving output.
		ChannelEvent event = this.eventPool.acquire();
		event.set(POSITION, CHANNEL, VELOCITY);
		// CHANNEL must index voices; onEvent keeps it below voiceCount.
		voices[CHANNEL].onEvent(event);
	}
	
	@Override
	protected final void onParameter(ProcessorParameter parameter)
	{
		// Only ratio is tracked; changes to any other parameter are not passed on.
		if(parameter == ratio) this.value = ratio.getValue();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected final void onEvent(Event event)
	{
		if(event.getClass() == NoteEvent.class)
		{
			NoteEvent noteEvent = (NoteEvent)event;
			// Note modulo 12 gives 0..11 for non-negative counts; 11 has no voice and is dropped.
			int channel = noteEvent.note%12;
			// Example: note 60 maps to channel 0 and note 70 to channel 10, while note 71 maps to
			// 11 and is dropped.
			if(channel < this.voiceCount) sendEvent(noteEvent.position, channel, noteEvent.velocity);
		}
		else super.onEvent(event);
	}
}
