package de.torvetec.j.pattern;

import java.util.List;

/**
 * PatternLists hold an indexed list of Tickables.
 */
public abstract class PatternList<T extends Tickable> {

	/**
	 * Stores all contained patterns internally.
	 */
	private final List<T> items;

	/**
	 * Creates a pattern list over the given items.
	 * 
	 * @param tickables The items.
	 */
	
	public PatternList(final List<T> tickables) {
		// The given list is kept as it is, so changes made to it by the caller show through this
		// pattern list.
		items = tickables;
	}

	/**
	 * Returns the index of one contained tickable object.
	 * 
	 * @param track The tickable to find the index for.
	 * @return An index value or -1 if the item is not in the list.
	 */
	public final int indexOf(final T track) {
		return items.indexOf(track);
	}

	/**
	 * Returns a contained item.
	 * 
	 * @param index The index of the item.
	 * @return A tickable object.
	 */
	public final T get(final int index) {
		// Out of range indices trip the assertion when assertions are on; otherwise the list
		// throws.
		assert index >= 0 && index < items.size();
		return items.get(index);
	}

	/**
	 * Calls tick on all items in this list.
	 */
	public final void tickAll() {
		// Items are ticked in list order.
		for (T cell : items) {
			cell.tick();
		}
	}

	/**
	 * Returns the size of this list in elements.
	 * @return a size.
	 */
	public final int size() {
		return items.size();
	}
}
