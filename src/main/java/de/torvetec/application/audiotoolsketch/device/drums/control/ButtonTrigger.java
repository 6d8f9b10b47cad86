package de.torvetec.application.audiotoolsketch.device.drums.control;

import de.torvetec.callback.ActionEvent;
import de.torvetec.callback.EventType;
import de.torvetec.callback.UIEvent;
import de.torvetec.callback.UIEventHandler;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.ui.control.InputSource;
import de.torvetec.ui.control.ActionListener;
import de.torvetec.ui.control.PressType;

import java.util.LinkedList;
import java.util.List;

/**
 * Works as an event source but additionally passes press type.
 */
public final class ButtonTrigger implements UIEventHandler, InputSource {
	/**
	 * When shiftEnabled is false, a press with a nonzero pointerIndex is still reported as a plain
	 * Press.
	 */
	private final IndexedNode handle;
	private final boolean shiftEnabled;
	/* a list of all listeners of this trigger */
	private final List<ActionListener> listeners;
	
	/**
	 * The trigger registers itself on the handle while it is being built, so every handle event
	 * reaches handle() from then on.
	 */
	private ButtonTrigger(final IndexedNode handle, final boolean shiftEnabled) {
		this.listeners = new LinkedList<>();
		
		this.handle = handle;
		this.handle.addListener(this);
		
		this.shiftEnabled = shiftEnabled;
	}
	
	/**
	 * @return a new standard button instance
	 */
	public static ButtonTrigger forPress(final IndexedNode handle) {
		return new ButtonTrigger(handle, false);
	}
	
	public static ButtonTrigger forShiftPress(final IndexedNode handle) {
		return new ButtonTrigger(handle, true);
	}
	
	/* UIEventHandler */
	
	@Override
	public void handle(final UIEvent event) {
		/* react on begin by pressing the handle and notifying all listeners */
		if (event.type == EventType.ACTION_BEGIN) {
			// Index 1 shows the pressed sprite and ACTION_END sets it back to 0. Double and long
			// presses do not change the sprite.
			handle.setIndex(1);
			
			/* detect modified press */
			if (((ActionEvent)event).pointerIndex != 0 && shiftEnabled)
				notifyListeners(PressType.ShiftPress);
			else
				notifyListeners(PressType.Press);
		}
		/* react on end by releasing the handle */
		else if (event.type == EventType.ACTION_END) handle.setIndex(0);
		/* react on double */
		else if (event.type == EventType.ACTION_DOUBLE) notifyListeners(PressType.Double);
		/* react on long press */
		else if (event.type == EventType.ACTION_LONG) notifyListeners(PressType.Long);
	}
	
	/* InputSource */
	
	@Override
	public void bind(final ActionListener listener) {
		/* one cannot attach an listener twice */
		assert !listeners.contains(listener);
		/* register as a click listener */
		listeners.add(listener);
	}
	
	/* ============================ PRIVATE ============================ */
	
	/**
	 * @param pressType - pressType to forward
	 */
	private void notifyListeners(final PressType pressType) {
		/* notify all registered listeners of the event */
		for (final ActionListener listener : listeners)
			listener.onAction(this, pressType);
	}
}
