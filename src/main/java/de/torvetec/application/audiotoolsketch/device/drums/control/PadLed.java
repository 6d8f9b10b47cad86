/*
 * Stands for one pad LED: it forwards its node's UI events to the PadGroup with its own index, and
 * refresh maps state, pressed and inverted to one of four sprite indices.
 */
package de.torvetec.application.audiotoolsketch.device.drums.control;

import de.torvetec.callback.UIEvent;
import de.torvetec.callback.UIEventHandler;
import de.torvetec.scene.node.IndexedNode;

public final class PadLed implements UIEventHandler {

	private final PadGroup pads;
	private final IndexedNode led;
	private final int index;

	boolean pressed;
	boolean inverted;
	PatternState state;

	public PadLed(
		final PadGroup pads,
		final IndexedNode led,
		final int index
	) {
		this.pads = pads;
		this.led = led;
		this.led.addListener(this);
		this.index = index;
	}

	public final void refresh() {

		assert state != null;

		// inverted swaps lit and unlit, and pressed adds 2 to the index.
		if(state == PatternState.Active ^ inverted) {
			led.setIndex(pressed ? 3 : 1);
		}
		else {
			led.setIndex(pressed ? 2 : 0);
		}

	}

	@Override
	public final void handle(UIEvent e) {
		pads.onTouch(e, index);
	}
}
