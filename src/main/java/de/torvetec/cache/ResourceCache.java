package de.torvetec.cache;

import de.torvetec.callback.EventTarget;

import java.util.HashMap;

/**
 * A cache for resources, keyed by {@link EventTarget}.
 */
public final class ResourceCache {
	/** A representative object denoting an empty cached value. */
	private static final CacheValue emptyValue = new EmptyCacheValue();
	
	/** The cached entries. */
	private final HashMap<EventTarget, CacheValue> entries;
	
	/** Creates an empty cache. */
	public ResourceCache() {
		// The map is created empty; nothing in this class reads emptyValue or adds entries.
		entries = new HashMap<>();
	}
}
