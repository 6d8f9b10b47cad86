/*
 * Listener that ignores the value it receives and reports an elapsed click timer to its
 * EventDispatcher, passing along the index fixed at construction.
 */
package de.torvetec.callback;

import de.torvetec.signal.Listener;

final class ClickCallback implements Listener
{
	private EventDispatcher owner;
	private int index;
	ClickCallback(EventDispatcher owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}
	
	@Override
	public final void onValue(final Object value)
	{
	    EventDispatcher.clickTimerElapsed(owner, index);
	}
}
