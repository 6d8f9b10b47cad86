/*
 * Pooled list iterator over a ManagedList's node chain; the list acquires it and sets it up
 * through init. The next field is the node the next call to next() returns, or null past the end.
 * The last field is the node most recently returned, which remove() unlinks from the list and
 * hands to the manager for recycling. The index field counts the elements before the cursor. Reset
 * clears all of this state, so a recycled iterator keeps no reference to the list.
 */
package de.torvetec.pool;

import java.util.ListIterator;
import java.util.NoSuchElementException;

class ManagedListIterator<A extends ManagedObject> extends AbstractManagedObject
    implements ListIterator
{
    private ListNode<A> next, last;
    private ManagedList<A> list;
    private int index;

    ManagedListIterator(final ObjectInfo info)
    {
        super(info);
    }

    @Override
    public final void reset()
    {
        this.last = this.next = null;
        this.list = null;
        this.index = 0;
    }

    final void init(
        final ListNode<A> next,
        final int index,
        final ManagedList<A> list)
    {
        this.next = next;
        this.index = index;
        this.list = list;
    }

    @Override
    public void add(Object e)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext()
    {
        return this.next != null;
    }

    @Override
    public boolean hasPrevious()
    {
        return this.index > 0;
    }

    @Override
    public A next()
    {
        if(this.next == null)
        {
            throw new NoSuchElementException();
        }
        final A elem = this.next.item;
        this.last = this.next;
        this.next = this.next.next;
        ++this.index;
        return elem;
    }

    @Override
    public int nextIndex()
    {
        int result;
        if(!this.hasNext())
        {
            if(this.list == null)
            {
                throw new RuntimeException("Managed object "
                    + "has been recycled.");
            }
            result = this.list.size();
        }
        else
        {
            result = this.index;
        }
        return result;
    }

    @Override
    public A previous()
    {
        // Past the end, the element before the cursor is the list's tail; otherwise it is next's
        // predecessor. For example, after next() returns the last of three elements, next is null
        // and index is 3, so previous() returns the tail and leaves index at 2.
        final ListNode<A> node = this.next == null
            ? (this.list == null ? null : this.list.tail)
            : this.next.prev;
        if(node == null)
        {
            throw new NoSuchElementException();
        }
        final A object = node.item;
        this.last = node;
        this.next = node;
        --this.index;
        return object;
    }

    @Override
    public int previousIndex()
    {
        return this.index - 1;
    }

    @Override
    public void remove()
    {
        final ListNode<A> node = this.last;
        if(node != null && this.list != null)
        {
            final A object = node.item;
            // Relinks the neighbours around node, moving the list's head or tail when node sits at
            // either end.
            if(node == this.list.head)
            {
                if(node.next == null)
                {
                    this.list.head = null;
                }
                else
                {
                    node.next.prev = null;
                    this.list.head = node.next;
                }
            }
            else
            {
                node.prev.next = node.next;
            }
            if(node == this.list.tail)
            {
                if(node.prev == null)
                {
                    this.list.tail = null;
                }
                else
                {
                    node.prev.next = null;
                    this.list.tail = node.prev;
                }
            }
            else
            {
                node.next.prev = node.prev;
            }
            // Clearing last makes a second remove() do nothing until next() or previous() is
            // called again.
            this.last = null;
            // After previous(), next pointed at node, so the cursor moves to its successor and
            // index stays the same; after next(), node lay before the cursor, so index drops. For
            // example, two next() calls give index 2, and remove() leaves index 1.
            if(node == this.next)
            {
                this.next = node.next;
            }
            else
            {
                --this.index;
            }
            node.next = null;
            node.prev = null;
            --this.list.size;
            this.list.releaseNode(node);
            object.getInfo().detach();
        }
    }

    @Override
    public void set(Object e)
    {
        throw new UnsupportedOperationException();
    }
}
