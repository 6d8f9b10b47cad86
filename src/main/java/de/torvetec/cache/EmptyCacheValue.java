package de.torvetec.cache;

/**
 * A special version of a {@link CacheValue} denoting an empty cached value.
 */
final class EmptyCacheValue implements CacheValue {
	// This class is intentionally empty
}
