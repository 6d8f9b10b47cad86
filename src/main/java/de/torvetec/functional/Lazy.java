/*
 * Computes a value once on the first get and caches it, using double-checked locking on the
 * instance. The volatile field makes the stored value visible to other threads.
 */
package de.torvetec.functional;

/**
 * Automatically synchronized lazy implementation.
 */
public abstract class Lazy<A> {

    private volatile A value;

    protected abstract A compute();

    public final A get() {
        A result = value;

        // A null from compute is not cached, so each later get runs compute again under the lock.
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    value = compute();
                    result = value;
                }
            }
        }

        return result;
    }
}
