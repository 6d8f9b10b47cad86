package de.torvetec.callback;

import de.torvetec.signal.Listener;

final class IndexedCallbackC implements Listener
{
	private EventDispatcher owner;
	private int index;
	IndexedCallbackC(EventDispatcher owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}
	@Override
	public final void onValue(final Object value)
	{
		EventDispatcher.moveTimerElapsed(owner, index);
	}
}
