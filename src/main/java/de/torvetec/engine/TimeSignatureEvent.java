/*
 * Pooled event marking a beat slot at a tick position, with its bar count and its beat within the
 * bar. TimeSignatureGenerator fills it through initialize; copy acquires a new instance from this
 * event's pool and initializes it with the same position, bar and beat.
 */
package de.torvetec.engine;

import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;
import de.torvetec.pool.ObjectManager;
import de.torvetec.pool.ObjectPool;

public final class TimeSignatureEvent extends Event
{
	
	public static final ObjectCreator<TimeSignatureEvent> FACTORY = new TimeSignatureEventFactory();

	private int bar;
	private int beat;

	public TimeSignatureEvent(ObjectInfo allocator) {
		super(allocator);
	}
	
	public final void initialize(int position, int bar, int beat)
	{
		setPosition(position);
		this.bar = bar;
		this.beat = beat;
	}
	
	@Override
	public final Event copy()
	{
		@SuppressWarnings("unchecked")
		final ObjectPool<TimeSignatureEvent> owner = 
			(ObjectPool<TimeSignatureEvent>)
			ObjectManager.poolOf(this);
		
		assert owner != null;
		final TimeSignatureEvent instance = owner.acquire();
		instance.initialize(this.position, this.bar, this.beat);
		return instance;
	}
	
	/**
	 * Zero-based: TimeSignatureGenerator sets it from 0 to numerator minus 1.
	 */
	public final int getBeat()
	{
		return this.beat;
	}
	
	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("[TimeSignatureClockEvent");
		sb.append(" bar: ").append(bar);
		sb.append(", beat: ").append(beat);
		sb.append("]");
		return sb.toString();
	}


}
