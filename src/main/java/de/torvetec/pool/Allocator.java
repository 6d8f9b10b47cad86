package de.torvetec.pool;

/**
 * This interface allows for allocation of new {@link ManagedObject}
 * instances.
 *
 * @param <A>
 *            a {@link ManagedObject} sub-class type.
 */
public interface Allocator<A extends ManagedObject>
{
    /**
     * This method is invoked when new {@link ManagedObject}s are requested by
     * an {@link ObjectPool}.
     *
     * @param count
     *            a number of objects to allocate as a linked list via their
     *            {@link ObjectInfo info}.
     * @param info
     *            an {@link ObjectInfo} instance that can be used by a single
     *            managed object.
     * @param pool
     *            the {@link ObjectPool} that is requesting newly created
     *            managed objects.
     * @return the head of a list of freshly allocated managed objects.
     */
    ObjectInfo allocate(int count, ObjectInfo info, ObjectPool<A> pool);
}
