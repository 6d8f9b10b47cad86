/*
 * Pooled doubly linked node that holds one element of a ManagedList between prev and next links.
 * Reset clears all three fields, so a recycled node keeps no references to elements or neighbours.
 */
package de.torvetec.pool;

final class ListNode<A extends ManagedObject> extends AbstractManagedObject
{
    ListNode(ObjectInfo info)
    {
        super(info);
    }

    A item;
    ListNode<A> next;
    ListNode<A> prev;

    static void registerPool(ObjectManager manager)
    {
        // Only the first caller for a given manager builds the node pool; later lists share it
        // through getPool.
        if(manager.hasNoPool(ListNode.class))
        {
            final ObjectPool<ListNode<? extends ManagedObject>> pool = manager.createPool(
                (Class<ListNode<? extends ManagedObject>>)
                    (Class<?>) ListNode.class,
                    (ObjectCreator<ListNode<? extends ManagedObject>>)
                        (ObjectCreator<?>) new NodeFactory());
            // Allocate a chunk of nodes up front.
            pool.grow(256);
        }
    }

    @Override
    public final void reset()
    {
        item = null;
        prev = null;
        next = null;
    }
}
