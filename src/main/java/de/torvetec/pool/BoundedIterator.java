/*
 * Iterator over a sorted list's nodes that walks forward from a node and stops before the first
 * item the list's comparator ranks at or above an upper bound. It is pooled, so reset drops every
 * node, list and bound reference before the instance is reused. remove hands the last returned
 * node to the list's unlink.
 */
package de.torvetec.pool;

import java.util.Iterator;
import java.util.NoSuchElementException;

class BoundedIterator<A extends ManagedObject>
	extends AbstractManagedObject
	implements Iterator
{

	private ListNode<A> next;
	private ListNode<A> last;
	
	private SortedManagedList<A> list;
	private A upperBound;
	

	BoundedIterator(ObjectInfo i)
	{
		this(i, (byte) 0);
	}
	
	private BoundedIterator(ObjectInfo i, byte dummy)
	{
		super(i);
	}
	
	
	public final void reset()
	{
		next = null;
		last = null;
		
		list = null;
		upperBound = null;
	}
	
	
	public boolean hasNext()
	{
		return next != null;
	}
	
	
	public Object next()
	{
		if (next == null)
		{
			throw new NoSuchElementException();
		}
		
		final A result = next.item;
		last = next;
		next = next.next;
		
		if (list == null)
		{
			throw new IllegalStateException();
		}
		else
		{
			// The bound is checked after advancing, so next becomes null once the following item
			// compares >= upperBound, and hasNext then reports false even though the list goes on.
			if ((next != null) && list.comparator.compare(next.item, upperBound) >= 0)
			{
				next = null;
			}
		}
		
		return result;
	}
	
	
	public void remove()
	{
		if (last == null)
		{
			throw new IllegalStateException();
		}
		
		if (list == null)
		{
			throw new IllegalStateException();
		}
		else
		{
			list.unlink(last);
			// Clearing last makes a second remove without a new next call throw.
			last = null;
		}
	}
}
