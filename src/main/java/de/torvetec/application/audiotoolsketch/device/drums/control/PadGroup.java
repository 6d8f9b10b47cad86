package de.torvetec.application.audiotoolsketch.device.drums.control;

import de.torvetec.application.audiotoolsketch.screen.MainScreen;
import de.torvetec.application.audiotoolsketch.screen.PadState;
import de.torvetec.j.pattern.PatternDispatcher;
import de.torvetec.callback.EventType;
import de.torvetec.callback.UIEvent;

public final class PadGroup {

	private final PadState model;
	private final MainScreen input;

	private final PadLed[] padList;
	private int activeIndex;
	private PadLed activePad;

	private PatternState activeAction;

	public PadGroup(
		final PadState model,
		final MainScreen input
	) {

		this.model = model;
		this.input = input;

		padList = createPads();
	}

	private PadLed[] createPads() {

		// One pad per step of a 16-step bar quarter, each bound to the screen knob at the same
		// position.
		PadLed[] pads = new PadLed[16];

		for(int i = 0; i < 16; i++) {
			pads[i] = new PadLed(
				this,
				input.knobs[i],
				i
			);
		}

		return pads;
	}

	public final void refresh() {
		for(int i = 0; i < 16; i++) {
			PadLed pad = padList[i];
			pad.state = model.stateAt(i);
			pad.refresh();
		}
	}

	public final void onTouch(UIEvent i, int index) {

		assert 0 <= index && index < 16;

		if(i.type == EventType.ACTION_BEGIN) {
			PadLed pad = padList[index];

			// The action chosen on the first touch is held until ACTION_END so that dragging
			// applies it to the other pads.
			activeAction = model.actionAt(index);

			pad.pressed = true;
			pad.state = activeAction;

			pad.refresh();
		}
		else if(i.type == EventType.ACTION_END) {
			PadLed pad = padList[index];

			pad.pressed = false;
			pad.refresh();

			activeAction = null;
		}
		else if(activeAction != null) {
			if(i.type == EventType.ACTION_DRAG_IN) {

				PadLed pad = padList[index];
				pad.state = model.dragAction(index, activeAction);
				pad.pressed = true;
				pad.refresh();

			}
			else if(i.type == EventType.ACTION_DRAG_OUT) {
				PadLed pad = padList[index];
				pad.pressed = false;
				pad.refresh();
			}
		}
	}

	public final void onPosition(PatternDispatcher<?, ?> i, BarQuarter quarter) {

		// Turns the global step into a pad position within the shown quarter; steps outside it
		// give a value outside 0 to 15.
		int newIndex = i.currentIndex() - quarter.offset;

		if(activeIndex != newIndex) {
			activeIndex = newIndex;

			// The old pad's blink must be cleared before switching, or it would stay inverted.
			if(activePad != null) {
				activePad.inverted = false;
				activePad.refresh();
				activePad = null;
			}

			// Outside the shown quarter no pad follows the playhead.
			if(0 <= activeIndex && activeIndex < 16) {
				activePad = padList[newIndex];
			}
		}

		// Toggles on every position update, including repeats of the same step, which makes the
		// current pad blink.
		if(activePad != null) {
			activePad.inverted = !activePad.inverted;
			activePad.refresh();
		}
	}
}
