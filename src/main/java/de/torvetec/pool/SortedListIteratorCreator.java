/*
 * Object creator that the pool calls to build each new SortedListIterator around the ObjectInfo
 * block it supplies.
 */
package de.torvetec.pool;

final class SortedListIteratorCreator
	implements ObjectCreator
{
    private SortedManagedList list;
       

    SortedListIteratorCreator(final SortedManagedList list)
    {
        this.list = list;
    }
    

	public final ManagedObject create(final ObjectInfo info)
	{
		return new SortedListIterator(info);
	}
}
