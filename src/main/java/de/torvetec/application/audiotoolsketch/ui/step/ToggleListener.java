/*
 * Fires on the animator node's children signal. Each time, it presses or releases every effect
 * that is set, then flips toggled.
 */
package de.torvetec.application.audiotoolsketch.ui.step;

import de.torvetec.scene.Node;
import de.torvetec.signal.Listener;

final class ToggleListener implements Listener<Node> {

	private TransitionController owner;

	ToggleListener(TransitionController owner) {
		this.owner = owner;
	}

	/**
	 * Alternates press and release of the pending effects
	 */
	@Override
	public final void onValue(Node reference) {
		// With neither effect set, toggled is left unchanged.
		if (this.owner.leftEffect == null && this.owner.rightEffect == null) {
			return;
		}
		if (this.owner.leftEffect != null) {
			// TransitionController sets toggled to false on each change, so the first firing after
			// a change releases the effects and the next one presses them.
			if (this.owner.toggled) {
				this.owner.leftEffect.onPress();
			} else {
				this.owner.leftEffect.onRelease();
			}
		}
		if (this.owner.rightEffect != null) {
			if (this.owner.toggled) {
				this.owner.rightEffect.onPress();
			} else {
				this.owner.rightEffect.onRelease();
			}
		}
		owner.toggled = !this.owner.toggled;
	}
}
