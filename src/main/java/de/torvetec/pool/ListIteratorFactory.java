/*
 * Creator that the ManagedListIterator pool calls to build each new pooled list iterator around
 * the ObjectInfo it supplies.
 */
package de.torvetec.pool;

final class ListIteratorFactory implements ObjectCreator
{
    private ManagedList list;

    ListIteratorFactory(final ManagedList list)
    {
        this.list = list;
    }

    @Override
    public final ManagedObject create(final ObjectInfo info)
    {
        return new ManagedListIterator<ManagedObject>(info);
    }
}
