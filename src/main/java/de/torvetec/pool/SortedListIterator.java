/*
 * Pooled ListIterator over a SortedManagedList that keeps the nodes on either side of its cursor
 * and walks node links in both directions. After it is acquired from the pool, initialize must
 * run, because list and both nodes start out null; reset clears them again. Adding and setting
 * throw because the list's comparator decides the order. remove unlinks the last returned node
 * through the list.
 */
package de.torvetec.pool;

import java.util.ListIterator;
import java.util.NoSuchElementException;

class SortedListIterator<A extends ManagedObject>
    extends AbstractManagedObject
    implements ListIterator
{
    /**
     * index is the position of previousNode and cursor that of nextNode; initialize and every move
     * change both together, so index stays cursor - 1.
     */
    private int index;
    private int cursor;
    
    private ListNode<A> previousNode;
    private ListNode<A> nextNode;
    private ListNode<A> lastReturned;
    private SortedManagedList<A> list;
    
    
    SortedListIterator(ObjectInfo i)
    {
        this(i, (byte) 0);
    }
    
    private SortedListIterator(ObjectInfo i, byte dummy)
    {
        super(i);
    }
    
    
    public final void reset()
    {
		index = -1;
		cursor = -1;

		previousNode = null;
		nextNode = null;
		lastReturned = null;
		list = null;	
    }
    
    
    final void initialize(final int index, final int nextIndex, final ListNode<A> previousNode, final ListNode<A> nextNode, final SortedManagedList<A> list)
    {
        this.index = index;
        this.cursor = nextIndex;
        this.previousNode = previousNode;
        this.nextNode = nextNode;
        this.lastReturned = null;
        this.list = list;
    }


	public void add(Object a)
	{
		throw new UnsupportedOperationException("Cannot add at position in a sorted list.");
	}


	public boolean hasNext()
	{
		return nextNode != null;
	}


	public boolean hasPrevious()
	{
		return previousNode != null;
	}


	public Object next()
	{
		if (this.nextNode == null)
		{            
			throw new NoSuchElementException();
		}

		// iterate forward
		final A element = this.nextNode.item;
		
		// advance nodes
		final ListNode<A> oNext = this.nextNode;
		this.cursor++;
		this.index++;

		this.nextNode = oNext.next;
		this.previousNode = oNext;
		this.lastReturned = oNext;

		// value
		return element;
	}


	public int nextIndex()
	{
		if (this.list == null)
		{
			throw new IllegalStateException();
		}
		
		// Past the last element nextNode is null, so the list size is returned instead of cursor.
		return (this.nextNode == null ? this.list.size() : this.cursor);
    }


	public Object previous()
	{
		if (this.previousNode == null)
		{            
			throw new NoSuchElementException();
		}

		// iterate backward
		final A element = this.previousNode.item;

		// move nodes
		final ListNode<A> oPrevious = this.previousNode;
		this.cursor--;
		this.index--;

		this.previousNode = oPrevious.prev;
		this.nextNode = oPrevious;
		this.lastReturned = oPrevious;

		// value
		return element;		
	}


	public int previousIndex()
	{
		// Before the first element there is no previous node, so -1 is returned.
		return this.previousNode == null ? -1 : this.index;
	}


	public void remove()
	{
		if (this.lastReturned == null)
		{
			throw new IllegalStateException();
		}
		
		if (this.list == null)
		{
			throw new IllegalStateException();
		}
		else
		{
			// Update pointers.
			if (this.lastReturned == this.nextNode)
			{
				// After previous(), the removed node is nextNode, so the iterator steps past it
				// and keeps its positions. After next(), it is previousNode, so both positions
				// drop by one; for example, cursor 3 becomes 2 after next() returned the element
				// at index 2.
				this.nextNode = this.nextNode.next;
			}
			else if (this.lastReturned == this.previousNode)
			{
				this.previousNode = this.previousNode.prev;
				this.cursor--;
				this.index--;
			}

			// Remove node from list.
			this.list.unlink(this.lastReturned);
			// Clearing lastReturned makes a second remove throw until next or previous is called
			// again.
			this.lastReturned = null;
		}
	}


	public void set(Object a)
	{
		throw new UnsupportedOperationException("Cannot set at position in a sorted list.");
	}
}
