package de.torvetec.pool;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Queue;

/**
 * Extended doubly linked list implementation, which is sorted using a given
 * comparator.
 * 
 * @param <A> The type which implements ManagedObject backing this list
 * of references.
 */
public class SortedManagedList<A extends ManagedObject>
    implements ManagedCollection, List, Queue
{
	/**
	 * Every element is owned through its ObjectInfo.owner, so an object can be in only one owner
	 * at a time. Nodes come from the manager's shared ListNode pool.
	 */
	private ListNode<A> head;
	private ListNode<A> tail;
	private int length;

	private final ObjectManager manager;
	final Comparator<A> comparator;
	private final ObjectPool<ListNode<A>> nodePool;


	/**
     * Ensures that all relevant pools for index, list and node iteration
     * are existent.
     */
    public SortedManagedList(ObjectManager manager, Comparator<A> comparator)
    {
        this.manager = manager;
        this.comparator = comparator;

		// Maintain pools for iterators.
        if (this.manager.hasNoPool(SortedListIterator.class))
        {
            // Iterator pools are shared per manager, so only the first list built on a manager
            // creates them, each preallocated with 32 iterators.
            manager.createPool(SortedListIterator.class, new SortedListIteratorCreator(this)).grow(32);
        }

        if (this.manager.hasNoPool(BoundedIterator.class))
        {
            manager.createPool(BoundedIterator.class, new BoundedIteratorCreator(this)).grow(32);
        }
        
        // Create node pool.
        ListNode.registerPool(manager);

        // Create references.
		nodePool = manager.getPool(ListNode.class);
    }
    

    /**
     * Obtains a node at the given index.
     * 
     * @param index the index of the node.
     * 
     * @return the node.
     */
	private ListNode<A> nodeAt(int index)
	{
		ListNode<A> p;
		// index must lie in [0, length). The walk starts at the head, so the cost grows with
		// index.
		com.google.common.base.Preconditions.checkElementIndex(index, length);

		if (index == 0)
		{
			assert (this.head != null) : "if _length > 0 then _head != null";
			p = this.head;
		}
		else
		{
			p = this.head;
        
			while (--index >= 0)
			{
				assert p != null : "if index in [0, _length] then p != null";
				p = p.next;
			}

			assert p != null : "if index in [0, _length] then p != null";
		}

		return p;
	}


    /**
     * Finds the first node carrying a given searchItem.
     * 
     * @param searchItem the ManagedObject to find.
     * 
     * @throws NoSuchElementException if searchItem could not be found.
     */
	private ListNode<A> findNode(final A searchItem)
	{
		// Iterate over list, comparing items.
		for (ListNode<A> p = this.head; p != null; p = p.next)
		{
			// Matches by identity, so only the node carrying this very item is returned.
			if (p.item == searchItem)
			{
				return p;
			}
		}

		// Object was not found in list.
		throw new NoSuchElementException();            
	}

	
	/**
	 * Obtains an element at a given index.
	 * 
	 * @param index the index.
	 * 
	 * @return the element at the given index.
	 */
	private A elementAt(final int index)
	{
		return nodeAt(index).item;
	}

		
	/**
	 * Releases a node back to its pool.
	 * 
	 * @param node the node.
	 */
	private void releaseNode(final ListNode<A> node)
	{
		node.getInfo().owner = null;
		this.manager.recycle(node);
	}

	
	/**
	 * Returns the first element.
	 * 
	 * @return the first element.
	 */
	private A headElement()
	{
		if (this.length == 0)
		{
			throw new NoSuchElementException();
		}

		assert (this.head != null) : "if _length > 0 then _head != null";
		return this.head.item;
	}
	

	/**
     * Removes the head element of this queue.
     * 
     * @throws NoSuchElementException if the queue is empty.
     * 
     * @return the ManagedObject which was the head element of this queue.
     */
	public final A remove()
	{
		if (this.length == 0)
		{
			throw new NoSuchElementException();
		}

		assert (this.head != null) : "if _length > 0 then _head != null";

		// The item is read before unlink, because unlink detaches and recycles it.
		final A result = this.head.item;
		unlink(this.head);
		return result;
	}

	
	/**
	 * Unlinks the given node from the linked list.
	 * 
	 * @param node the node to unlink.
	 */
	final void unlink(final ListNode<A> node)
	{
		// Unlink from doubly linked list.
		if (node == this.tail)
		{
			// tail is cleared rather than moved to prev. add() treats a null tail as a signal to
			// start its search at the head.
			this.tail = null;
		}

		if (this.head == node)
		{
			if (node.next == null)
			{
				this.head = null;
			}
			else
			{
				node.next.prev = null;
				this.head = node.next;
			}
		}
		else
		{
			node.prev.next = node.next;
		}

		if (node.next != null)
		{
			node.next.prev = node.prev;
		}

		// Clear the node's links.
		node.next = null;
		node.prev = null;

		// Decrement list length.
		this.length--;

		// Free ObjectInfo from this owner
		node.item.getInfo().detach();

		// Everything is clean, remove node.
		releaseNode(node);
	}

	
	/**
	 * Adds a ManagedObject to this list.
	 * 
	 * @param node the ManagedObject to add.
	 * 
	 * @return true if the object was added, false if this list already owns it.
	 */
	public final boolean add(final A node)
	{
		final ObjectInfo objectInfo;
		ListNode<A> next = null;
		ListNode<A> nodeRef;

		// Verify that we do not add a null object.
		if (node == null)
		{
			throw new NullPointerException();
		}

		// Obtain ObjectInfo.
		objectInfo = node.getInfo();

		// Do nothing if we already are the owner.
		if (this == objectInfo.owner)
		{
			// We own this object.
			return false;
		}

		// We do not own this object, verify if we can take it.
		if (objectInfo.owner != null)
		{
			throw new IllegalStateException("Given object " + node + " belongs to " + objectInfo.owner + ".");
		}

		// We are allowed to insert node.
		nodeRef = this.nodePool.acquire();

		// Assign node item.
		nodeRef.item = node;

		// The node is owned by this list, separately from its item.
		nodeRef.getInfo().owner = this;
		this.manager.unmark(nodeRef);
		
		// Must be inserted into empty list?
		// We are the owner, but list length is still == 0.
		if (this.head == null)
		{
			nodeRef.next = null;
			nodeRef.prev = null;
			this.head = nodeRef;
			this.length++;

			// Attach & ignore mark result.
			objectInfo.attach(this);

			return true;
		}

		// Try to locate slot via tail if current.
		final ListNode<A> currentSlot;
		ListNode<A> currentPred = null;

		// Start at the head unless the tail sorts before the new item.
		if (this.tail == null || comparator.compare(this.tail.item, node) > 0)
		{
			currentSlot = this.head;
		}
		else
		{
			currentSlot = this.tail;
			if (tail != null)
			{
				currentPred = this.tail.prev;
			}
		}

		// Try to ramble forward.
		ListNode<A> lastPred = currentPred; 
		ListNode<A> c = currentSlot;
		// Items that compare equal are passed over, so a new item goes after existing equal items.
		while ((c != null) && (comparator.compare(c.item, node) <= 0))
		{
			// Cache next & last slot info.
			next = c.next;
			lastPred = c;
			c = next;
		}

		// Inserting before the head?
		if (this.head == c)
		{
			this.head = nodeRef;
		}

		// Link the forward if possible.
		if (c != null)
		{
			c.prev = nodeRef;
		}

		// Link the backward if possible.
		if (lastPred != null)
		{
			lastPred.next = nodeRef;
		}

		// Do last double link fixes.
		nodeRef.next = c;
		nodeRef.prev = lastPred;

		// Assign new tail, increment list length.
		this.tail = nodeRef;
		this.length++;

		// Attach & ignore mark result.
		objectInfo.attach(this);

		return true;
	}
	
	@Override
	public void add(int i, Object item)
	{
		throw new UnsupportedOperationException("Cannot add at index in a sorted list.");
	}
	
	
	public boolean add(Object a)
	{
		return this.add((A) a);
	}
	

	@Override
	public boolean addAll(int i, Collection items)
	{
		throw new UnsupportedOperationException("Cannot add at index in a sorted list.");
	}

	
	@Override
	public boolean addAll(Collection items)
	{
		boolean added = false;
		
		for (A a : ( (Collection<A>) items))
		{
			// The non-short-circuit | makes every item get added even after an earlier call
			// returned true.
			added = this.add(a) | added;
		}
		
		return added;
	}


	/**
	 * Obtains the head element of the queue without throwing NoSuchElementException.
	 * Complies with the queue API.
	 * 
	 * @return null if length of queue is 0, head element otherwise.
	 */
	public final A peek()
	{
		return (this.length == 0 ? null : headElement());
	}
	

	/**
	 * Clears this list, freeing all nodes. It also detaches all objects,
	 * marking them via the manager.
	 */
	public void clear()
	{
		// Owners are cleared directly, and the items' infos are chained through nextFree/prevFree
		// in list order. The manager can then mark them as one range instead of one detach per
		// element.
		final ObjectManager manager = this.manager;
		ObjectInfo lastFree, firstFree;
		ObjectInfo oi;

		if (this.head == null)
		{
			firstFree = null;
		}
		else
		{
			firstFree = this.head.item.getInfo();
		}

		lastFree = null;

		ListNode<A> node = this.head;

		// Put nodes into pool's internal list.
		while (node != null)
		{
			// Bypass roundtrips and detach & insert node.
			oi = node.item.getInfo();
			oi.owner = null;
			oi.nextFree = node.next == null ? null : node.next.item.getInfo();
			oi.prevFree = lastFree;
			lastFree = oi;

			// Next node
			node = node.next;
		}

		// Recycle list node instances to pool.
		node = this.head; // position at first node
		ListNode<A> next;
		while (node != null)
		{
			next = node.next;
			this.releaseNode(node);
			node = next;
		}

		// A non-empty list always sets lastFree in the loop above.
		if (firstFree != null)
		{
			if (lastFree == null)
			{
				// Sanity check. Should never happen.
				throw new IllegalStateException("Internal error.");
			}

			manager.markRange(firstFree, lastFree);
		}

		// Update list reference and length.
		this.head = null;
		this.tail = null;
		this.length = 0;
	}

	
	public boolean contains(final Object searchItem)
	{
		return Membership.isMember(searchItem, this);
	}

	
	public boolean containsAll(Collection searchItems)
	{
		// Accept ourself as owner but no other list.
		if ((searchItems instanceof ObjectOwner) && searchItems != this)
		{
			return false;
		}
		
		Iterator i = searchItems.iterator();
		while (i.hasNext())
		{
			if (!this.contains(i.next()))
			{
				return false;
			}
		}
		
		return true;
	}

	@Override
	public Object element()
	{
		return headElement();
	}

	@Override
	public Object get(final int index)
	{
		return elementAt(index);
	}

	@Override
	public int indexOf(final Object o)
	{
		// Null test.
		if (o == null)
		{
			// Invalid argument.
			return -1;
		}
		
		// Instance matching test.
		if (!(o instanceof ManagedObject))
		{
			// Invalid instance.
			return -1;
		}
		
		ManagedObject oi = (ManagedObject) o;
		ObjectInfo objectInfo = oi.getInfo();
		
		// Ownership test.
		if (objectInfo.owner != this)
		{
			// We do not own this object data.
			return -1;
		}
		
		int index = 0;
		
		// Linked list iteration and match using equals.
		ListNode<A> e = this.head;
		
		while (e != null)
		{
			if (e.item.equals(oi))
			{
				return index;
			}
			
			// Next list node.
			e = e.next;
			index++;		
		}
		
		return -1;
	}


	public boolean isEmpty()
	{
		return this.length == 0;
	}


	public Iterator<A> iterator()
	{
		return this.listIterator();
	}


	@Override
	public int lastIndexOf(Object o)
	{
		// Null test.
		if (o == null)
		{
			// Invalid argument.
			return -1;
		}
		
		// Instance matching test.
		if (!(o instanceof ManagedObject))
		{
			// Invalid instance.
			return -1;
		}
		
		ManagedObject oi = (ManagedObject) o;
		ObjectInfo objectInfo = oi.getInfo();
		
		// Ownership test.
		if (objectInfo.owner != this)
		{
			// We do not own this object data.
			return -1;
		}

		int index = 0;
		
		// Linked list iteration and match using equals.
		ListNode<A> e = this.head;

		// Start at the last node.
		while (e != null && e.next != null)
		{
			e = e.next;
		}
		
		while (e != null)
		{
			if (e.item.equals(o))
			{
				// index counts steps from the back. For example, length 5 found one step back
				// gives 5 - 1 - 1 = 3.
				return length - 1 - index;
			}
			
			// Next list node from bottom to top.
			e = e.prev;
			index++;		
		}
		
		return -1;	}


	public ListIterator<A> listIterator()
	{
		return this.listIterator(0);
	}


	public ListIterator<A> listIterator(int index)
	{
        // Obtain enumeration object.
        final ObjectPool<SortedListIterator> pool = this.manager.getPool(SortedListIterator.class);
        final SortedListIterator iterator = pool.acquire();
        
		// index == length places the cursor past the end: the previous node is the last node and
		// the next node is null. Any other index is validated by nodeAt.
		if (this.length == index)
		{
			ListNode<A> current = this.head;
			ListNode<A> last = null;

			// find the last node
			while (current != null)
			{
				final ListNode<A> prev = current.next;
				last = current;
				current = prev;
			}

			// simulate end of iterator
			iterator.initialize(index - 1, index, last, null, this);

			return iterator;
		}

		// current node
		final ListNode<A> nextNode = (ListNode<A>) nodeAt(index);
		final ListNode<A> previousNode = nextNode.prev;
		iterator.initialize(index - 1, index, previousNode, nextNode, this);

		return iterator;	
	}

	
	public boolean offer(Object a)
	{
		boolean result = false;
		final ManagedObject aa = (ManagedObject) a;
		
		// Unlike add, this returns false instead of throwing for null, for an element already
		// held, or for one owned elsewhere.
		if (aa != null)
		{
			final ObjectInfo info = aa.getInfo();
			if (info.owner != this)
			{
				if (info.owner == null)
				{
					result = this.add((A) aa);
				}
			}
		}
		
		return result;
	}


	public Object poll()
	{
		return (this.length == 0 ? null : this.remove());
	}


	@Override
	public Object remove(final int index)
	{
		final A result = elementAt(index);
        // Goes through remove(Object), which rescans from the head by identity.
        remove(result);
        
        return result;
	}

	
	public boolean remove(final Object o)
	{
		if (o == null)
		{
			throw new NullPointerException();
		}

		if (!(o instanceof ManagedObject))
		{
			return false;
		}

		ManagedObject mo = (ManagedObject) o;
		ObjectInfo info = mo.getInfo();
		
		if (info.owner != this)
		{
			return false;
		}

		// Locate node and unlink.
		final ListNode<A> node = findNode((A) mo);
		unlink(node);

		return true;
	}

	
	public boolean removeAll(Collection c)
	{
		boolean modified = false;
	
		// Nothing to do for an empty list or collection.
		if (this.length != 0 && !c.isEmpty())
		{
			// Loop over elements.
			Iterator<A> i = this.iterator();
			
			while (i.hasNext())
			{				
				// Removal goes through the iterator so its node pointers stay valid.
				if (c.contains((i.next())))
				{
					// Remove element.
					i.remove();
					modified = true;
				}
			}
		}
		
		return modified;
	}


	public boolean retainAll(Collection c)
	{
		boolean modified = false;
		
		// Nothing to do for an empty list.
		if (this.length != 0)
		{
			// Loop over elements.
			Iterator<A> i = this.iterator();
			
			while (i.hasNext())
			{				
				if (!c.contains((i.next())))
				{
					// Remove element.
					i.remove();
					modified = true;
				}
			}
		}
		
		return modified;
	}


	@Override
	public Object set(int i, Object o)
	{
		throw new UnsupportedOperationException("Cannot set at index in a sorted list.");
	}


	public int size()
	{
		return this.length;
	}

	
	public List<A> subList(final int fromIndex, final int toIndex)
	{
		throw new UnsupportedOperationException();
	}


	public Object[] toArray()
	{
		final Object[] result = new Object[length];
		int i = 0;
		
		ListNode<A> node = this.head;
		
		while (node != null)
		{
			result[i] = node.item;
			node = node.next;
			i++;
		}
		
		return result;
	}
	
	
	public Object[] toArray(final Object[] a)
	{
		// An array shorter than length throws instead of being replaced by a new one. Slots beyond
		// length are set to null.
		if (a.length < length)
		{
			throw new UnsupportedOperationException("ManagedObject collections refuse to perform reflection.");
		}

		ListNode<A> node = this.head;        
		int i = 0;

		/* fill array */
		while (node != null)
		{
			a[i] = node.item;
			node = node.next;
			i++;
		}

		/* set remaining array elements to 'null' */
		final int len = a.length;
		for (; i < len; i++)
		{
			a[i] = null;
		}       

		return a;	
	}
}
