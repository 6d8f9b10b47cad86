/*
 * Commits the owning SelectionGrid's selection on each value change, except while the grid's
 * updating flag is set.
 */
package de.torvetec.application.audiotoolsketch.controller;

import de.torvetec.signal.Listener;

final class PlayToggleListener implements Listener
{
	private SelectionGrid owner;
	
	PlayToggleListener(final SelectionGrid owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onValue(Object v1)
	{
		if(!this.owner.updating)
		{
			this.owner.commitSelection();
		}
	}
}
