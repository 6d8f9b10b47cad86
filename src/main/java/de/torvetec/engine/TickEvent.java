/*
 * Pooled event holding a tick position and an integer source id. initialize sets both, and copy
 * takes a fresh instance from the pool that owns this one and initializes it with the same two
 * values.
 */
package de.torvetec.engine;

import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;
import de.torvetec.pool.ObjectManager;
import de.torvetec.pool.ObjectPool;

public final class TickEvent extends Event
{
	
	public static final ObjectCreator<TickEvent> FACTORY = new EventFactory();
	
	private int sourceId;

	public TickEvent(ObjectInfo allocator) {
		super(allocator);
	}
	
	public final void initialize(int position, int sourceId)
	{
		super.setPosition(position);
		this.sourceId = sourceId;
	}
	
	@Override
	public final Event copy()
	{
		@SuppressWarnings("unchecked")
		final ObjectPool<TickEvent> owner = 
		(ObjectPool<TickEvent>)
			ObjectManager.poolOf(this);
		
		// Copying requires that poolOf finds the pool that allocated this event; with assertions
		// off, a null pool fails at acquire.
		assert owner != null;
		final TickEvent instance = owner.acquire();
		instance.initialize(this.position, this.sourceId);
		return instance;
	}
	
	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("[TEC");
		sb.append(" tickPosition: ").append(position);
		sb.append(", sourceId: ").append(sourceId);
		sb.append("]");
		return sb.toString();
	}


}
