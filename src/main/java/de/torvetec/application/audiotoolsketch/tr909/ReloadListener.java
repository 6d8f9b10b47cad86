/*
 * Redraws the owner's step grid on each notification; PatternController connects it to the
 * selected section.
 */
package de.torvetec.application.audiotoolsketch.tr909;

import de.torvetec.signal.Listener;

final class ReloadListener implements Listener
{
	private PatternController owner;
	
	ReloadListener(final PatternController owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onValue(Object o1)
	{
		this.owner.stepRenderer.refresh();
	}
}
