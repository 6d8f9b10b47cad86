/*
 * Object creator that the pool calls to build each new BoundedIterator around the ObjectInfo block
 * it supplies.
 */
package de.torvetec.pool;

final class BoundedIteratorCreator
	implements ObjectCreator
{
    private SortedManagedList list;
       

    BoundedIteratorCreator(final SortedManagedList list)
    {
        this.list = list;
    }
    

	public final ManagedObject create(final ObjectInfo info)
	{
		return new BoundedIterator(info);
	}
}
