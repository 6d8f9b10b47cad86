package de.torvetec.pool;

/**
 * Short convenience methods operating on otherwise
 * slightly verbose {@link ManagedObject}s.
 */
public final class Membership
{
    /**
     * Evaluate if the given object is a member of the
     * specified (managed) collection.
     * 
     * @param object an undecidable object instance.
     * @param collection a {@link ManagedCollection collection} to
     *        be checked for membership of {@code object}.
     * @return true, if {@code object} is represented 
     *         by the specified collection.
     */
    public static <A extends ManagedObject>
        boolean isMember(final Object object,
                         final ManagedCollection<A> collection)
    {
        // Compares the owner by identity. Null, non-managed objects and any empty collection
        // always yield false.
        return object != null &&
               collection.size() > 0 &&
               object instanceof ManagedObject &&
               ((ManagedObject)object).getInfo().owner == collection;
    }
}
