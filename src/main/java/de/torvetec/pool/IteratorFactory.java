/*
 * Creator that the DirectionalIterator pool calls to build each new pooled iterator around the
 * ObjectInfo it supplies.
 */
package de.torvetec.pool;

final class IteratorFactory implements ObjectCreator
{
    private ManagedList list;

    IteratorFactory(final ManagedList list)
    {
        this.list = list;
    }

    @Override
    public final ManagedObject create(final ObjectInfo info)
    {
        return new DirectionalIterator<ManagedObject>(info);
    }
}
