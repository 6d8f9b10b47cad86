/*
 * Pooled event that carries only a tick position; ClockProcessor emits one at each clock step.
 * reset does nothing, and copy takes a new instance from this event's pool and gives it the same
 * position.
 */
package de.torvetec.engine;

import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;
import de.torvetec.pool.ObjectManager;
import de.torvetec.pool.ObjectPool;

public final class PlaybackPositionEvent extends Event
{
	
	public static final ObjectCreator<PlaybackPositionEvent> FACTORY = new RampEventFactory();

	public PlaybackPositionEvent(ObjectInfo allocator) {
		super(allocator);
	}

	@Override
	public final void reset() {}
	
	/**
	 * Overridden only to be final; it delegates unchanged.
	 */
	@Override
	public final void setPosition(int position) {
		super.setPosition(position);
	}
	
	@Override
	public final Event copy()
	{
		@SuppressWarnings("unchecked")
		final ObjectPool<PlaybackPositionEvent> owner = 
		(ObjectPool<PlaybackPositionEvent>)
			ObjectManager.poolOf(this);
		
		// Copying requires that poolOf finds the pool that allocated this event.
		assert owner != null;
		final PlaybackPositionEvent instance = owner.acquire();
		instance.setPosition(this.position);
		return instance;
	}
	
}
