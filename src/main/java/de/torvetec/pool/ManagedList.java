package de.torvetec.pool;

import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list for managed objects.
 *
 * @param <A>
 *            the managed type of objects to be stored in this list.
 */
public final class ManagedList<A extends ManagedObject> implements
    ManagedCollection<A>,
    Deque<A>,
    List<A>
{
    /**
     * The head of the list. This element is taken when {@link #pollHead()} is
     * invoked.
     */
    ListNode<A> head;

    /**
     * The tail of the list. This element is taken when {@link #removeTail()}
     * is invoked.
     */
    ListNode<A> tail;

    /**
     * The current number of elements in the list. If this number is zero the
     * list is empty.
     */
    int size;

    /**
     * The manager shared by this list.
     */
    private final ObjectManager manager;

    /**
     * The node pool is used when new nodes have to be created to insert them
     * into the list. The nodes are released for re-use as soon as they are
     * removed from the list.
     */
    private final ObjectPool<ListNode<A>> nodePool;

    /**
     * Create a new list with the given object manager. The iterator, list
     * iterator and node pools are registered with the manager if they are
     * missing.
     * 
     * @param manager
     *            the {@link ObjectManager} managing the given list.
     */
    public ManagedList(final ObjectManager manager)
    {
        this.manager = manager;
        // Pools are created once per manager, so only the list that registers them first is handed
        // to the factories.
        if(this.manager.hasNoPool(DirectionalIterator.class))
        {
            // Register default iterator since it is missing.
            manager.createPool(DirectionalIterator.class,
                (ObjectCreator<DirectionalIterator<? extends ManagedObject>>)
                    (ObjectCreator<?>) new IteratorFactory(this)).grow(32);
        }

        if(this.manager.hasNoPool(ManagedListIterator.class))
        {
            // Register list iterator since it is missing.
            manager.createPool(ManagedListIterator.class,
                (ObjectCreator<ManagedListIterator<? extends ManagedObject>>)
                    (ObjectCreator<?>) new ListIteratorFactory(this)).grow(32);
        }

        // Must run before getPool, which throws IllegalStateException when no ListNode pool
        // exists.
        ListNode.registerPool(manager);
        this.nodePool = this.manager.getPool(ListNode.class);
    }

    /**
     * Locate the node at the given index.
     * 
     * @param index
     *            an external index, lesser than {@link #size}. This argument
     *            must be greater than or equal to zero.
     * @return the {@link ListNode list node} at the given index.
     */
    private ListNode<A> nodeAt(int index)
    {
        // Index 0 and the last index are reached directly; any other index walks from the head,
        // e.g. index 3 follows next three times.
        ListNode<A> p;
        com.google.common.base.Preconditions.checkElementIndex(index, size);
        if(index == 0)
        {
            assert (this.head != null) : "if _length > 0 "
                + "then _firstElement != null";
            p = this.head;
        }
        else if(this.size == (index + 1))
        {
            assert (this.tail != null) : "if _length > 0 "
                + "then _lastElement != null";
            p = this.tail;
        }
        else
        {
            p = this.head;
            // Stops with p on the node at the original index.
            while(--index >= 0)
            {
                assert (p != null) : "if index in [0, _length] "
                    + "then p != null";
                p = p.next;
            }
            assert (p != null) : "if index in [0, _length] then p != null";
        }
        return p;
    }

    /**
     * Create a list iterator via {@link ObjectManager}.
     * 
     * @param next
     *            the node returned first by the iterator.
     * @param index
     *            the index of {@code next}.
     * @return a fresh {@link ManagedListIterator iterator} for this list.
     */
    private ManagedListIterator<A> newListIterator(final ListNode<A> next,
        final int index)
    {
        final ObjectPool<ManagedListIterator<A>> pool =
            this.manager.getPool(ManagedListIterator.class);

        final ManagedListIterator<A> it = pool.acquire();
        it.init(next, index, this);
        return it;
    }

    /**
     * Create an iterator via {@link ObjectManager}.
     * 
     * @param next
     *            the node returned first by the iterator.
     * @param descending
     *            true, if the iterator walks from the tail to the head.
     * @return a fresh {@link DirectionalIterator iterator} for this list.
     */
    private DirectionalIterator<A> newIterator(final ListNode<A> next,
        final boolean descending)
    {
        final ObjectPool<DirectionalIterator<A>> pool =
            this.manager.getPool(DirectionalIterator.class);

        final DirectionalIterator<A> it = pool.acquire();
        it.initialize(next, this, descending);
        return it;
    }

    /**
     * Insert a node at the given external index. The new node is taken from
     * {@link ObjectPool#acquire()}.
     * 
     * @param index
     *            a zero-based index from &#91;0, {@link ManagedList#size}&#93;.
     * @param object
     *            the {@link ManagedObject object} to be inserted into the list.
     *            This parameter must be unique to this list, see
     *            {@link Membership#isMember(Object, ManagedCollection)}.
     */
    private void insertAt(final int index, final A object)
    {
        // The ends go through linkFirst and linkLast, which do their own null and owner checks.
        // Only the middle path checks ownership here.
        if(index == 0)
        {
            this.linkFirst(object);
        }
        else if(index == this.size)
        {
            this.linkLast(object);
        }
        else
        {
            com.google.common.base.Preconditions.checkElementIndex(index, this.size);
            final ObjectInfo info = object.getInfo();
            if(info.owner == this)
            {
                throw new IllegalStateException("Given object "
                    + "already belongs to the list.");
            }
            else if(info.owner != null)
            {
                throw new IllegalStateException("Given object "
                    + "belongs to " + info.owner + ".");
            }

            // The site is neither head nor tail here, so site.prev is never null.
            final ListNode<A> node = this.newNode(object);
            final ListNode<A> site = this.nodeAt(index);
            // The old predecessor is read twice, so site.prev is overwritten only after both
            // reads.
            site.prev.next = node;
            node.prev = site.prev;
            site.prev = node;
            node.next = site;
            ++this.size;
            // Ownership is set only once linking is done. contains, indexOf and remove decide
            // membership by this owner.
            info.attach(this);
        }
    }

    /**
     * This single sentence operation makes sure that no dangling references to
     * a node exist by removing {@link ObjectInfo#owner} as well as
     * {@link ObjectManager#recycle(ManagedObject)}s the node.
     * 
     * @param node
     *            the {@link ListNode node} to be recycled.
     */
    void releaseNode(final ListNode<A> node)
    {
        // The owner must be cleared first, because markNode rejects objects that still have an
        // owner.
        node.getInfo().owner = null;
        this.manager.recycle(node);
    }

    /**
     * Create a new {@link ListNode list node}, which is not linked. This node
     * is supposed to be added to the node chain in {@link #tail} / {@link #head}.
     * 
     * @param target
     *            the element held by the new node.
     * @return the new, unlinked node.
     */
    private ListNode<A> newNode(final A target)
    {
        // unmark throws unless the acquired node is still on the manager's sweep chain. Unmarking
        // keeps a later sweep from resetting a linked node.
        final ListNode<A> node = this.nodePool.acquire();
        node.item = target;
        node.getInfo().owner = this;
        this.manager.unmark(node);
        return node;
    }

    /**
     * Remove the {@link #head} node and {@link ManagedObject#getInfo() detach}
     * the associated {@link ObjectInfo object info} from this list.
     * 
     * @return the actual element previously hold by {@link #head}.
     */
    private A removeHead()
    {
        // Throws on an empty list. The element is detached from this list; only its node is
        // recycled, so the element stays usable.
        A object;
        if(this.size == 0)
        {
            throw new NoSuchElementException();
        }
        assert (this.head != null) : "if length > 0 " + "then firstElement != null";

        ListNode<A> node = this.head;
        object = node.item;

        // With one element the node is both head and tail, so both ends become null.
        if(node == this.tail)
        {
            this.tail = null;
        }
        if(this.head.next == null)
        {
            this.head = null;
        }
        else
        {
            this.head.next.prev = null;
            this.head = this.head.next;
        }
        node.next = null;
        node.prev = null;
        --this.size;
        object.getInfo().detach();
        this.releaseNode(node);
        return object;
    }

    private A getAt(final int index)
    {
        return this.nodeAt(index).item;
    }

    /**
     * Head, tail and middle cases are handled separately. A single node takes both end branches
     * and leaves the list empty.
     */
    private void unlink(final ListNode<A> node)
    {
        if(node == this.head)
        {
            if(node.next == null)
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
            // A node that is not the head always has a predecessor.
            node.prev.next = node.next;
        }
        if(node == this.tail)
        {
            if(node.prev == null)
            {
                this.tail = null;
            }
            else
            {
                node.prev.next = null;
                this.tail = node.prev;
            }
        }
        else
        {
            // A node that is not the tail always has a successor.
            node.next.prev = node.prev;
        }
        node.next = null;
        node.prev = null;
        --this.size;
        node.item.getInfo().detach();
        this.releaseNode(node);
    }

    /**
     * Matches by identity and returns the node carrying this very item. Throws
     * NoSuchElementException when none is found.
     */
    private ListNode<A> findNode(final A object)
    {
        ListNode<A> node = this.head;
        while(node != null)
        {
            if(node.item == object)
            {
                return node;
            }
            node = node.next;
        }
        throw new NoSuchElementException();
    }

    /**
     * Mirror of removeHead, working from the tail.
     */
    private A removeTail()
    {
        A object;
        if(this.size == 0)
        {
            throw new NoSuchElementException();
        }
        assert (this.tail != null) : "if length > 0 "
            + "then lastElement != null";

        ListNode<A> node = this.tail;
        object = node.item;

        if(node == this.head)
        {
            this.head = null;
        }
        if(this.tail.prev == null)
        {
            this.tail = null;
        }
        else
        {
            this.tail.prev.next = null;
            this.tail = this.tail.prev;
        }
        node.next = null;
        node.prev = null;
        --this.size;
        object.getInfo().detach();
        this.releaseNode(node);
        return object;
    }

    /**
     * The index must be valid for nodeAt; unlink does all relinking and recycling.
     */
    private A removeAt(final int index)
    {
        final ListNode<A> node = this.nodeAt(index);
        final A object = node.item;
        this.unlink(node);
        return object;
    }

    /**
     * Returns null on an empty list instead of throwing.
     */
    private A pollHead()
    {
        return this.size == 0 ? null : this.removeHead();
    }

    /**
     * Rejects null and any object owned by this or another collection, so an object sits in at
     * most one list.
     */
    private void linkFirst(final A object)
    {
        if(object == null)
        {
            throw new NullPointerException();
        }
        final ObjectInfo info = object.getInfo();
        if(info.owner == this)
        {
            throw new IllegalStateException("Given object already belongs to the list.");
        }
        else if(info.owner != null)
        {
            throw new IllegalStateException("Given object belongs to " + info.owner + ".");
        }

        final ListNode<A> node = this.newNode(object);
        // The first element of an empty list is also its tail.
        if(this.size == 0)
        {
            this.tail = node;
        }
        else
        {
            assert (this.head != null) : "firstElement != null when length > 0";
            this.head.prev = node;
        }
        node.next = this.head;
        node.prev = null;
        this.head = node;
        ++this.size;
        info.attach(this);
    }

    private A getHead()
    {
        if(this.head == null)
        {
            throw new NoSuchElementException();
        }
        return this.head.item;
    }

    /**
     * Same checks as linkFirst; appends at the tail.
     */
    private void linkLast(final A object)
    {
        if(object == null)
        {
            throw new NullPointerException();
        }
        final ObjectInfo info = object.getInfo();
        if(info.owner == this)
        {
            throw new IllegalStateException("Given object already belongs to the list.");
        }
        else if(info.owner != null)
        {
            throw new IllegalStateException("Given object belongs to " + info.owner + ".");
        }
        final ListNode<A> node = this.newNode(object);
        if(this.size == 0)
        {
            this.head = node;
        }
        else
        {
            assert (this.tail != null) : "lastElement != null when length > 0";
            this.tail.next = node;
        }
        node.next = null;
        node.prev = this.tail;
        this.tail = node;
        ++this.size;
        info.attach(this);
    }

    private A peekHead()
    {
        return this.head == null ? null : this.head.item;
    }

    /**
     * Tests if the given object is an element of this list. This query
     * is only successful if the given object is owned by this list.
     * 
     * @return true, if this list contains the specified object.
     */
    @Override
    public final boolean contains(Object target)
    {
        // Membership is decided by ownership, not equals. An equal object that this list does not
        // own is reported as absent.
        return Membership.isMember(target, this);
    }

    /**
     * Returns false for an object already in this list. Throws IllegalStateException for one owned
     * by another collection.
     */
    @Override
    public boolean add(final A object)
    {
        if(object == null)
        {
            throw new NullPointerException();
        }
        final ObjectInfo info = object.getInfo();
        if(this == info.owner)
        {
            return false;
        }
        else if(info.owner != null)
        {
            throw new IllegalStateException("Given object " + object
                + " belongs to " + info.owner + ".");
        }

        final ListNode<A> newNode = this.newNode(object);
        if(this.head == null)
        {
            this.head = newNode;
            this.tail = newNode;
            newNode.next = null;
            newNode.prev = null;
        }
        else if(this.tail == null)
        {
            throw new IllegalStateException("Internal error.");
        }
        else
        {
            this.tail.next = newNode;
            newNode.next = null;
            newNode.prev = this.tail;
            this.tail = newNode;
        }
        ++this.size;
        info.attach(this);
        return true;
    }

    @Override
    public void add(int index, A o)
    {
        insertAt(index, o);
    }

    @Override
    public boolean addAll(int index, Collection<? extends A> c)
    {
        // Each element goes one slot after the previous one, keeping c's order. For example, index
        // 2 with [x, y] puts x at 2 and y at 3. Elements inserted before a failure stay in the
        // list.
        int idx = 0;
        for(final A obj : c)
        {
            this.insertAt(idx + index, obj);
            ++idx;
        }
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends A> c)
    {
        // True when at least one element was added. Elements already in this list are skipped.
        boolean modified = false;
        for(A obj : c)
        {
            modified |= this.add(obj);
        }
        return modified;
    }

    @Override
    public void addFirst(A e)
    {
        linkFirst(e);
    }

    @Override
    public void addLast(A e)
    {
        linkLast(e);
    }

    @Override
    public void clear()
    {
        // The first pass clears owners and chains the elements' infos through nextFree and
        // prevFree, so markRange can mark them all at once. The elements themselves are then
        // recycled, not just detached.
        ObjectInfo first, last;
        first = this.head == null ? null : this.head.item.getInfo();
        last = null;

        ListNode<A> p = this.head;
        while(p != null)
        {
            final ObjectInfo info = p.item.getInfo();
            // markRange throws for any info that still has an owner.
            info.owner = null;
            info.nextFree = p.next == null ?
                null : p.next.item.getInfo();
            info.prevFree = last;
            last = info;
            p = p.next;
        }

        p = this.head;
        while(p != null)
        {
            // The successor is read first because releaseNode hands the node back to the manager.
            final ListNode<A> nextNode = p.next;
            this.releaseNode(p);
            p = nextNode;
        }

        // An empty list has nothing to mark.
        if(first != null)
        {
            if(last == null)
            {
                throw new IllegalStateException("Internal error.");
            }
            this.manager.markRange(first, last);
        }
        this.head = null;
        this.tail = null;
        this.size = 0;
    }

    @Override
    public boolean containsAll(Collection<?> c)
    {
        boolean contains = false;

        // Any other ObjectOwner collection yields false. An empty non-owner collection yields
        // true.
        if(!(c instanceof ObjectOwner) || c == this)
        {
            final Iterator<?> iterator = c.iterator();
            while(iterator.hasNext())
            {
                if(!this.contains(iterator.next()))
                {
                    return contains;
                }
            }
            contains = true;
        }

        return contains;
    }

    @Override
    public Iterator<A> descendingIterator()
    {
        // Starts at the tail and walks toward the head.
        return this.newIterator(this.tail, true);
    }

    @Override
    public A element()
    {
        return this.getHead();
    }

    @Override
    public A get(int index)
    {
        return this.getAt(index);
    }

    @Override
    public A getFirst()
    {
        return this.getHead();
    }

    @Override
    public A getLast()
    {
        if(this.tail == null)
        {
            throw new NoSuchElementException();
        }
        return this.tail.item;
    }

    @Override
    public int indexOf(Object o)
    {
        int idx;

        // Non-members return -1 without walking; members are matched by equals.
        if(o == null)
        {
            idx = -1;
        }
        else if(!(o instanceof ManagedObject) || ((ManagedObject)o).getInfo().owner != this)
        {
            idx = -1;
        }
        else
        {
            final ManagedObject object = (ManagedObject)o;

            ListNode<A> p = this.head;
            idx = 0;

            while(p != null)
            {
                if(p.item.equals(object))
                {
                    return idx;
                }
                p = p.next;
                ++idx;
            }
            idx = -1;
        }

        return idx;
    }

    @Override
    public boolean isEmpty()
    {
        return this.size == 0;
    }

    @Override
    public Iterator<A> iterator()
    {
        return this.newIterator(this.head, false);
    }

    @Override
    public int lastIndexOf(Object o)
    {
        int idx;

        if(o == null)
        {
            idx = -1;
        }
        else if(!(o instanceof ManagedObject) || ((ManagedObject)o).getInfo().owner != this)
        {
            idx = -1;
        }
        else
        {
            final ManagedObject object = (ManagedObject)o;

            // Counts steps from the tail. For example, size 5 with a match one step from the tail
            // gives 5 - 1 - 1 = 3.
            ListNode<A> p = this.tail;
            idx = 0;

            while(p != null)
            {
                if(p.item.equals(object))
                {
                    return this.size - 1 - idx;
                }
                p = p.prev;
                ++idx;
            }
            idx = -1;
        }

        return idx;
    }

    @Override
    public ListIterator<A> listIterator()
    {
        return this.newListIterator(this.head, 0);
    }

    @Override
    public ListIterator<A> listIterator(int index)
    {
        // An index equal to size gives an iterator positioned after the last element, with no next
        // node.
        return index == this.size ?
            this.newListIterator(null, index) :
                this.newListIterator(this.nodeAt(index), index);
    }

    @Override
    public boolean offer(A e)
    {
        // Returns false instead of throwing for null, for members of this list and for objects
        // owned elsewhere.
        boolean offered = false;

        if(e != null)
        {
            final ObjectInfo info = e.getInfo();
            if(info.owner != this)
            {
                if(info.owner == null)
                {
                    this.add(e);
                    offered = true;
                }
            }
        }

        return offered;
    }

    @Override
    public boolean offerFirst(A e)
    {
        boolean offered = false;
        // A null argument throws NullPointerException at getInfo.
        final ObjectInfo info = e.getInfo();
        if(info.owner != this)
        {
            if(info.owner == null)
            {
                this.linkFirst(e);
                offered = true;
            }
        }
        return offered;
    }

    @Override
    public boolean offerLast(A e)
    {
        boolean offered = false;
        final ObjectInfo info = e.getInfo();
        if(info.owner != this)
        {
            if(info.owner == null)
            {
                this.linkLast(e);
                offered = true;
            }
        }
        return offered;
    }

    @Override
    public A peek()
    {
        return this.peekHead();
    }

    @Override
    public A peekFirst()
    {
        return this.peekHead();
    }

    @Override
    public A peekLast()
    {
        return this.tail == null ? null : this.tail.item;
    }

    @Override
    public A poll()
    {
        return this.pollHead();
    }

    @Override
    public A pollFirst()
    {
        return this.pollHead();
    }

    @Override
    public A pollLast()
    {
        return this.size == 0 ? null : this.removeTail();
    }

    @Override
    public A pop()
    {
        return this.removeHead();
    }

    @Override
    public void push(A e)
    {
        this.linkFirst(e);
    }

    @Override
    public A remove()
    {
        return this.removeHead();
    }

    @Override
    public A remove(int index)
    {
        return this.removeAt(index);
    }

    @Override
    public boolean remove(Object o)
    {
        boolean removed;

        // Null throws NullPointerException; any non-member returns false. The removed node is the
        // first one equal to o.
        if(o == null)
        {
            throw new NullPointerException();
        }
        else if(!(o instanceof ManagedObject))
        {
            removed = false;
        }
        else if(((ManagedObject)o).getInfo().owner != this)
        {
            removed = false;
        }
        else
        {
            this.unlink(this.findNode((A)o));
            removed = true;
        }

        return removed;
    }

    @Override
    public boolean removeAll(Collection<?> c)
    {
        boolean modified = false;
        for(Object obj : c)
        {
            modified |= this.remove(obj);
        }
        return modified;
    }

    @Override
    public A removeFirst()
    {
        return this.removeHead();
    }

    @Override
    public boolean removeFirstOccurrence(Object o)
    {
        // indexOf and removeAt each walk the list.
        final int idx = this.indexOf(o);
        boolean removed;
        if(-1 == idx)
        {
            removed = false;
        }
        else
        {
            this.removeAt(idx);
            removed = true;
        }
        return removed;
    }

    @Override
    public A removeLast()
    {
        return this.removeTail();
    }

    @Override
    public boolean removeLastOccurrence(Object o)
    {
        final int idx = this.lastIndexOf(o);
        boolean removed;
        if(-1 == idx)
        {
            removed = false;
        }
        else
        {
            this.removeAt(idx);
            removed = true;
        }
        return removed;
    }

    @Override
    public boolean retainAll(Collection<?> c)
    {
        boolean modified = false;

        if(this.size != 0)
        {
            // An empty c removes every element.
            if(!c.isEmpty())
            {
                final Iterator<A> iterator = this.iterator();
                while(iterator.hasNext())
                {
                    if(!c.contains(iterator.next()))
                    {
                        iterator.remove();
                        modified = true;
                    }
                }
            }
            else
            {
                while(this.size != 0)
                {
                    this.removeHead();
                }
                modified = true;
            }
        }

        return modified;
    }

    @Override
    public A set(int index, A element)
    {
        A previous;

        // index == size appends and returns null.
        if(index == this.size)
        {
            this.linkLast(element);
            previous = null;
        }
        else
        {
            // The old element is detached before the new one is inserted. If insertAt throws, the
            // old element is already gone.
            previous = this.removeAt(index);
            this.insertAt(index, element);
        }

        return previous;
    }

    @Override
    public int size()
    {
        return this.size;
    }

    @Override
    public List<A> subList(int fromIndex, int toIndex)
    {
        // Always throws.
        throw new RuntimeException("A managed list "
            + "cannot yield a sub-list "
            + "by definition.");
    }

    @Override
    public Object[] toArray()
    {
        final Object[] buffer = new Object[this.size];
        int idx = 0;
        ListNode<A> p = this.head;
        while(p != null)
        {
            buffer[idx] = p.item;
            p = p.next;
            ++idx;
        }
        return buffer;
    }

    @Override
    public <T> T[] toArray(T[] buffer)
    {
        // A buffer that is too small is rejected rather than replaced by a new array.
        if(buffer.length < this.size)
        {
            throw new UnsupportedOperationException("ManagedObject "
                + "collections refuse to perform reflection.");
        }

        int idx = 0;
        ListNode<A> p = this.head;
        while(p != null)
        {
            buffer[idx] = (T) p.item;
            p = p.next;
            ++idx;
        }
        final int length = buffer.length;
        // Every slot after the last element is set to null, not only the first one.
        while(idx < length)
        {
            buffer[idx] = null;
            ++idx;
        }

        return buffer;
    }

    /**
     * Same as poll: null on an empty list.
     */
    public A takeHead()
    {
        return this.pollHead();
    }
}
