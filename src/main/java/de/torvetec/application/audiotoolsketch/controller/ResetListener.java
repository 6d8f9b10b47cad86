/*
 * Calls the owning SelectionGrid's resetSelection on every notification; the value passed in is
 * not read.
 */
package de.torvetec.application.audiotoolsketch.controller;

import de.torvetec.signal.Listener;

final class ResetListener implements Listener
{
	private SelectionGrid owner;
	
	ResetListener(final SelectionGrid owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onValue(Object v1)
	{
		this.owner.resetSelection();
	}
}
