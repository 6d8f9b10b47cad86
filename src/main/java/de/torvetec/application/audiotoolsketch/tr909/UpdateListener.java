/*
 * While the scene is shown, runs before each draw and passes the owner's bass drum and current
 * section to the step grid's selectStep.
 */
package de.torvetec.application.audiotoolsketch.tr909;

import de.torvetec.signal.Listener;

final class UpdateListener implements Listener
{
	private PatternController owner;
	
	UpdateListener(final PatternController owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onValue(Object o1)
	{
		this.owner.stepRenderer.selectStep(
			this.owner.sequencerModel.bassDrum,
			this.owner.selectedGroup.getValue()
		);
	}
}
