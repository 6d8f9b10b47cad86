/*
 * Turns pointer events into a clipboard drag. A long press copies the pressed target's data into
 * the Clipboard, remembers that target and pointer, and shows the DragIndicator; drag-in and
 * drag-out events from that pointer change the drop target and its highlight. Ending the press
 * pastes into the current target when the types match, then clears the clipboard, hides the
 * indicator and resets the handler.
 */
package de.torvetec.application.audiotoolsketch.clipboard;

import de.torvetec.callback.ActionEvent;
import de.torvetec.callback.EventTarget;
import de.torvetec.callback.EventType;
import de.torvetec.callback.UIEvent;
import de.torvetec.callback.UIEventHandler;

/**
 * Drags clipboard data from one registered target to another with a long press.
 */
public final class ClipboardDragHandler implements UIEventHandler {

	private final Clipboard clipboard;
	private final DragIndicator indicator;

	private final DragCallback callback;

	private EventTarget draggedKey;
	/**
	 * -1 while no drag runs; otherwise only events from this pointer index are acted on.
	 */
	private int activePointer;

	public ClipboardDragHandler(DragCallback callback) {
		this.callback = callback;
		clipboard = Clipboard.getInstance();
		indicator = DragIndicator.getInstance();

		activePointer = -1;
	}

	private void updateIndicator() {
		assert draggedKey != null;

		ClipboardItem<?> match = clipboard.peekMatching(draggedKey);
		if (match == null) {
			indicator.release();
		} else {
			indicator.highlight(match);
		}
	}


	@Override
	public final void handle(UIEvent event) {
		if (event.type == EventType.ACTION_LONG) {
			ActionEvent action = (ActionEvent) event;
			// A long press during an active drag is ignored, so only one drag runs at a time.
			if (-1 == activePointer) {
				ClipboardItem<?> item = clipboard.lookup(action.target);

				if (item != null) {
					draggedKey = action.target;
					activePointer = action.pointerIndex;
					indicator.show(activePointer);

					callback.onDragStart(item.getName());

					// The start target is checked too, and since its type equals the copied data's
					// type, the marker highlights it at once.
					updateIndicator();
				}
			}

		} else if (event.type == EventType.ACTION_END) {
			ActionEvent action = (ActionEvent) event;

			if (action.pointerIndex == activePointer) {
				if (clipboard.hasCurrent() && draggedKey != null) {
					ClipboardItem<?> item = clipboard.paste(draggedKey);

					if (item != null) {
						callback.onDragEnd(item.getName());
					}

				}
				// Cleanup runs whether or not the paste succeeded, leaving the handler ready for
				// the next long press.
				clipboard.clearCurrent();
				indicator.hide();
				draggedKey = null;
				activePointer = -1;
			}

		} else if (event.type == EventType.ACTION_DRAG_IN) {
			ActionEvent action = (ActionEvent) event;

			if (action.pointerIndex == activePointer && clipboard.hasCurrent()) {
				draggedKey = action.target;
				updateIndicator();
			}

		}

		if (event.type == EventType.ACTION_DRAG_OUT) {

			ActionEvent action = (ActionEvent) event;
			if (action.pointerIndex == activePointer && action.pressed) {
				indicator.release();
				draggedKey = null;
			}
		}

		return;
	}
}
