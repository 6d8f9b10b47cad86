package de.torvetec.pool;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * ManagedObject iterator capable of reverse iteration of ManagedList.
 * 
 * @param <A> The type of object which shall be backed by this iterator.
 */
class DirectionalIterator<A extends ManagedObject>
    extends AbstractManagedObject implements Iterator
{
	private ListNode<A> next;
	private ListNode<A> last;
    private ManagedList<A> list;
    private boolean ascending;


	DirectionalIterator(final ObjectInfo info)
	{
		super(info);
	}
	

    public final void reset()
    {
        this.next = null;
        this.last = null;
        this.list = null;
    }
    
	
    /**
     * The first next() returns node itself. Ascending order follows prev links; otherwise next
     * links are followed.
     */
    final void initialize(final ListNode<A> node, final ManagedList<A> list, final boolean ascendingOrder)
    {
        this.last = node;
        this.next = node;
        this.list = list;
        this.ascending = ascendingOrder;
    }
    

	
	public boolean hasNext()
	{
		return this.next != null;
	}

	
	public Object next()
	{
		if (this.next == null)
		{            
			throw new NoSuchElementException();
		}

		this.last = this.next;
        
        // Advance in correct order.
        if (this.ascending)
        {
            this.next = this.next.prev;
        }
        else
        {
            this.next = this.next.next;
        }

		return this.last.item;
	}


	public void remove()
	{
		final ListNode<A> last = this.last;		
		// Without a returned node or a list, this does nothing instead of throwing.
		if (last == null || this.list == null)
		{
			return;
		}

		// The item is read before the node is released, because releaseNode recycles the node.
		final A oi = last.item;

		// Unlink forward.
		if (last == this.list.head)
		{
			if (last.next == null)
			{
				this.list.head = null;
			}
			else
			{
				last.next.prev = null;
				this.list.head = last.next;
			}
		}
		else
		{
			last.prev.next = last.next;
		}

		// Unlink backward.
		if (last == this.list.tail)
		{
			if (last.prev == null)
			{
				this.list.tail = null;
			}
			else
			{
				last.prev.next = null;
				this.list.tail = last.prev;
			}
		}
		else
		{
			last.next.prev = last.prev;
		}

		// Clear the node's links.
		last.next = null;
		last.prev = null;

		// Decrement list length.
		--this.list.size;

		this.list.releaseNode(last);

		// Free ObjectInfo from this owner
		oi.getInfo().detach();
		
	}
}
