/*
 * Connected by DragIndicator to the render root's pre-draw signal; each signal value advances the
 * indicator by one step.
 */
package de.torvetec.application.audiotoolsketch.clipboard;

import de.torvetec.scene.RenderRoot;
import de.torvetec.signal.Listener;

final class IndicatorUpdater implements Listener<RenderRoot> {

	private DragIndicator indicator;

	IndicatorUpdater(DragIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public final void onValue(RenderRoot element) {
		indicator.step();
	}
}
