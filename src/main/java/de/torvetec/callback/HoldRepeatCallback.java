/*
 * Listener that ignores its value and starts hold-repeat on its EventDispatcher through a static
 * call, for the index it was built with.
 */
package de.torvetec.callback;

import de.torvetec.signal.Listener;

final class HoldRepeatCallback implements Listener
{
	private EventDispatcher owner;
	private int index;
	HoldRepeatCallback(EventDispatcher owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}
	@Override
	public final void onValue(final Object value)
	{
		EventDispatcher.startHoldRepeat(owner, index);
	}
}
