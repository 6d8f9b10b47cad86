package de.torvetec.cache;

/** Marker interface for values stored in the cache. */
public interface CacheValue {
	// This interface is intentionally empty
}
