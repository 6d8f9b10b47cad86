package de.torvetec.callback;

import de.torvetec.signal.Listener;

final class IndexedCallbackB implements Listener
{
	private EventDispatcher owner;
	private int index;
	IndexedCallbackB(EventDispatcher owner, int index)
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
