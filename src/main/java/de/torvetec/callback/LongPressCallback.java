/*
 * Connects a long-press timer signal to the static EventDispatcher.longPressTimerElapsed; owner
 * and index are set once by the constructor and never reassigned.
 */
package de.torvetec.callback;

import de.torvetec.signal.Listener;

/**
 * Listener that forwards each accepted value to its owner by a fixed index; the value itself is
 * ignored.
 */
final class LongPressCallback implements Listener
{
	private EventDispatcher owner;
	private int index;
	LongPressCallback(EventDispatcher owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}
	@Override
	public final void onValue(final Object value)
	{
		EventDispatcher.longPressTimerElapsed(owner, index);
	}
}
