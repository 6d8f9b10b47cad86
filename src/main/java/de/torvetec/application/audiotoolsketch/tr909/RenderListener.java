/*
 * Runs the owner's full refreshAll on each notification; PatternController connects it to
 * transport changes.
 */
package de.torvetec.application.audiotoolsketch.tr909;

import de.torvetec.signal.Listener;

final class RenderListener implements Listener
{
	private PatternController owner;
	
	RenderListener(final PatternController owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onValue(Object o1)
	{
		this.owner.refreshAll();
	}
}
