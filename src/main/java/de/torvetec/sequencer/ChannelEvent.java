/*
 * Pooled event that adds a voice channel and a velocity to the engine's positioned Event.
 * Instances come from pools built with FACTORY, and set fills all three fields in one call. copy
 * takes a fresh instance from the pool that owns this one instead of allocating.
 */
package de.torvetec.sequencer;

import de.torvetec.engine.Event;
import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;
import de.torvetec.pool.ObjectManager;
import de.torvetec.pool.ObjectPool;

public final class ChannelEvent extends Event
{
	/**
	 * Creator handed to pools so that each pooled instance is built with its ObjectInfo.
	 */
	public static final ObjectCreator<ChannelEvent> FACTORY = new ChannelEventFactory();
	
	/**
	* Gültig für [0-10]
	*/
	public int channel;
	public float velocity;
	
	public ChannelEvent(final ObjectInfo INFO)
	{
		super(INFO);
	}
	
	public final void set(final int POSITION, final int CHANNEL, final float VELOCITY)
	{
		setPosition(POSITION);
		this.channel = CHANNEL; 
		this.velocity = VELOCITY; 
	}
	
	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public final Event copy()
	{
		ObjectPool pool = ObjectManager.poolOf(this);
		assert null != pool;
		// The copy is a separate pooled object; position, channel and velocity are copied by
		// value.
		ChannelEvent event = (ChannelEvent)pool.acquire();
		event.set(position, channel, velocity);
		return event;
	}
	
	@Override
	public final String toString()
	{
		return("[TRX0XTimeEvent channel: "+channel+", velocity: "+velocity+"]");
	}
}
