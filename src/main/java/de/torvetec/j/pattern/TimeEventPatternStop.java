/*
 * An event that ends the current pattern of a pattern track. On it, the track drops its current
 * and pending items, resets its time offset to 0 and notifies its observers.
 */
package de.torvetec.j.pattern;

import de.torvetec.engine.Event;
import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;
import de.torvetec.pool.ObjectManager;
import de.torvetec.pool.ObjectPool;

public final class TimeEventPatternStop extends Event {

	private static ObjectCreator<TimeEventPatternStop> factory = new StopPatternFactory();

	public TimeEventPatternStop(final ObjectInfo info) {
		super(info);
	}

	@Override
	public final void setPosition(final int frame) {
		super.setPosition(frame);
	}

	@Override
	public Event copy() {
		final ObjectPool pool = ObjectManager.poolOf(this);
		assert pool != null;

		final TimeEventPatternStop clone = (TimeEventPatternStop) pool
				.acquire();
		// Only the position is carried over, because this event has no fields of its own.
		clone.setPosition(position);

		return clone;
	}

	@Override
	public boolean isLate() {
		return true;
	}

	@Override
	public String toString() {
		return "[TimeEventPatternStop " + "tickPosition: " + position
				+ "]";
	}
}
