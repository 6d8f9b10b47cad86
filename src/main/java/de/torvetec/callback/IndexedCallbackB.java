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
	public final void accept(final Object value)
	{
	    EventDispatcher.access$000(owner, index);
	}
}
