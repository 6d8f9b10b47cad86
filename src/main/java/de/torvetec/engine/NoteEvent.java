/*
 * Pooled note event carrying a note number, velocity and slide flag on top of the base event's
 * position and offset. copy acquires a fresh instance from the pool that owns this one and copies
 * every field into it, so the copy shares no state with the source.
 */
package de.torvetec.engine;

import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;
import de.torvetec.pool.ObjectManager;
import de.torvetec.pool.ObjectPool;

public final class NoteEvent extends Event
{
	
	private static ObjectCreator<NoteEvent> FACTORY = new AutomationEventFactory();
	
	public int note;
	public float velocity;
	private boolean slide;

	public NoteEvent(ObjectInfo allocator) {
		super(allocator);
	}
	
	@Override
	public final Event copy()
	{
		@SuppressWarnings("unchecked")
		final ObjectPool<NoteEvent> owner = 
			(ObjectPool<NoteEvent>)
			ObjectManager.poolOf(this);
		
		// Only pooled instances can be copied; poolOf must find the pool that allocated this
		// event.
		assert owner != null;
		final NoteEvent instance = owner.acquire();
		final int position = this.position;
		// The base offset field serves as the duration: it is passed as the second setPosition
		// argument and printed as tickDuration.
		final int dur = this.offset;
		final int note = this.note;
		final float velocity = this.velocity;
		final boolean slide = this.slide;
		instance.setPosition(position, dur);
		instance.note = note;
		instance.velocity = velocity;
		instance.slide = slide;
		return instance;
	}
	
	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("[TimeEventNote");
		sb.append(" id: ").append(id);
		sb.append(", tickPosition: ").append(position);
		sb.append(", tickDuration: ").append(offset);
		sb.append(", note: ").append(note);
		sb.append(", velocity: ").append(velocity);
		sb.append(", slide: ").append(slide);
		sb.append("]");
		return sb.toString();
	}


	

}
