package de.torvetec.android.cache;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Concurrent RoundRobin cycling.
 * 
 * @param <A>
 *            The types of items to return.
 */
public final class RoundRobin<A> {

	/**
	 * The index of the item to return.
	 */
	private final AtomicInteger index = new AtomicInteger(0);

	/**
	 * The number of items in the round robin.
	 */
	private final int size;

	/**
	 * The items to round robin.
	 */
	private final A[] items;

	/**
	 * Create a new RoundRobin with some items.
	 * @param items The items to round robin.
	 */
	public RoundRobin (final A[] items) {
	    
		// An empty array gives a size of zero, so next() then throws ArithmeticException from the
		// modulo.
		this.size = items.length;
		this.items = items;
	}

	/**
	 * Returns the items in array order and wraps to the first after the last. With three items,
	 * calls return indexes 0, 1, 2, 0, and so on.
	 */
	public final A next() {

		int count;
		int newCount;
		
		// Retry until no other thread has moved the index between the read and the swap, so each
		// caller claims a distinct slot.
		do {

			count = this.index.get();
			// The stored index always stays within 0 to size - 1, so it never overflows however
			// often this is called.
			newCount = (count + 1) % 
					   this.size;

		} while (!this.index.compareAndSet(count, newCount));

		// Returns the slot this thread claimed, not whatever the index now holds.
		return this.items[count];
	}
}
