/*
 * Builds each new pooled ListNode around the ObjectInfo the pool supplies.
 */
package de.torvetec.pool;

final class NodeFactory implements ObjectCreator
{
    @Override
    public final ManagedObject create(ObjectInfo info)
    {
        return new ListNode<ManagedObject>(info);
    }
}
