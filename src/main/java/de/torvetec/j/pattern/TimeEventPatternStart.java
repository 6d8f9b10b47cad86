/*
 * An event telling a pattern track which pattern becomes current and from which tick its steps are
 * counted. Its copies come from the event's own object pool.
 */
package de.torvetec.j.pattern;

import de.torvetec.engine.Event;
import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;
import de.torvetec.pool.ObjectManager;
import de.torvetec.pool.ObjectPool;

public final class TimeEventPatternStart extends Event {

	private static ObjectCreator<TimeEventPatternStart> factory = new StartPatternFactory();

	public TimeEventPatternStart(final ObjectInfo info) {
		super(info);
	}

	/**
	 * PatternTrack uses patternIndex to pick the list entry, and takes basePosition as its
	 * timeOffset.
	 */
	public int patternIndex;
	public int basePosition;

	@Override
	public Event copy() {
		final ObjectPool pool = ObjectManager.poolOf(this);
		assert pool != null;

		// A pooled instance may still hold old values, so each field is set below.
		TimeEventPatternStart c = (TimeEventPatternStart) pool.acquire();

		final int pos = position;
		final int index = patternIndex;
		final int trackbeat = basePosition;

		c.setPosition(pos);
		c.patternIndex = index;
		c.basePosition = trackbeat;

		return c;
	}

	@Override
	public String toString() {
		return "[TimeEventPatternStart " + "tickPosition: " + position
				+ ", patternIndex: " + patternIndex + ", basePosition: "
				+ basePosition + "]";
	}
}
