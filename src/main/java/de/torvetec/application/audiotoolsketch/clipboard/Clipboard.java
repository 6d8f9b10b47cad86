package de.torvetec.application.audiotoolsketch.clipboard;

import de.torvetec.callback.EventTarget;

import java.util.HashMap;

/**
 * Holds the registered clipboard items and the data currently being dragged.
 */
public final class Clipboard {

	private static final Clipboard INSTANCE = new Clipboard();
	
	/**
	 * Maps each event target to the item registered on it; register replaces an earlier item for
	 * the same key.
	 */
	private final HashMap<EventTarget, ClipboardItem<?>> items;
	/**
	 * Type and data copied at the start of a drag; null when no drag is in progress.
	 */
	private ClipboardData<?> current;

	private Clipboard() {

		items = new HashMap<>();
	}

	public static Clipboard getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns the item registered for the key and copies its data as the
	 * current clipboard content, or null if there is nothing to copy.
	 */
	public final ClipboardItem<?> lookup(EventTarget key) {
		if (!items.containsKey(key)) {
			return null;
		}

		ClipboardItem<?> item = items.get(key);

		Object copy = item.getData();
		if (copy == null) {
			return null;
		}

		// Keeps the data as read now, so later changes to the source item do not reach the paste.
		current = new ClipboardData(item.getType(), copy);
		return item;
	}

	public final void register(EventTarget key, ClipboardItem<?> item) {
		items.put(key, item);
	}

	/**
	 * Returns the item registered for the key if it accepts the type of the
	 * current clipboard content.
	 */
	public final ClipboardItem<?> peekMatching(EventTarget draggedKey) {
		if (current == null) {
			return null;
		}

		if (!items.containsKey(draggedKey)) {
			return null;
		}
		
		ClipboardItem<?> item = items.get(draggedKey);

		// Items accept content only when their type string equals the copied type exactly.
		if (!item.getType().equals(current.type)) {
			return null;
		}

		return item;
	}

	public final boolean hasCurrent() {
		return current != null;
	}

	/**
	 * Hands the current clipboard content to the item registered for the key
	 * if the types match.
	 */
	public final ClipboardItem<?> paste(EventTarget draggedKey) {
		if (!items.containsKey(draggedKey)) {
			return null;
		}
		
		ClipboardItem<?> item = items.get(draggedKey);
		
		if (!item.getType().equals(current.type)) {
			return null;
		}

		// The result of accepts is not checked; the item is returned even if it rejects the data.
		item.accepts(current.data);
		
		return item;
	}

	public final void clearCurrent() {
		current = null;
	}
}
