/*
 * Shows one LED for the selected drum sound. The class listens to the observable selector, and
 * each change hides the node shown before and makes the node for the new value visible.
 */
package de.torvetec.application.audiotoolsketch.device.drums.control;

import de.torvetec.application.audiotoolsketch.device.drums.layout.DrumSound;
import de.torvetec.observable.ObservableField;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.signal.Listener;

public final class StepSelector implements Listener {

	private final TransformableNode[] leds;
	private final ObservableField<DrumSound> selector;

	private TransformableNode current;

	public StepSelector(
		final TransformableNode[] leds,
		final ObservableField<DrumSound> selector
	) {
		this.leds = leds;
		this.selector = selector;
		selector.listeners.connect(this);

		// Runs once here, so an LED is lit before the first change arrives.
		updateSelection();
	}

	private void updateSelection() {

		if(current != null) {
			current.setVisible(false);
		}

		// Accent through HighhatClosed map in order to leds[0] to leds[11], so leds needs at least
		// 12 entries. Any other sound throws after the old LED has already been hidden.
		current = switch(selector.getValue()) {
			case Accent -> leds[0];
			case Bassdrum -> leds[1];
			case Snaredrum -> leds[2];
			case TomCongaLow -> leds[3];
			case TomCongaMid -> leds[4];
			case TomCongaHigh -> leds[5];
			case ClavesRimshot -> leds[6];
			case MarachasHandclap -> leds[7];
			case Cowbell -> leds[8];
			case Cymbal -> leds[9];
			case HighhatOpen -> leds[10];
			case HighhatClosed -> leds[11];
			default -> throw new IllegalStateException();
		};

		if(current != null) {
			current.setVisible(true);
		}
	}

	@Override
	public final void onValue(final Object value) {
		updateSelection();
	}
}
