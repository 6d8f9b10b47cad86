/*
 * Allocator that builds a batch of pooled objects through an ObjectCreator. It links their
 * ObjectInfo blocks into a doubly linked free chain and puts that chain in front of the pool's
 * existing free list. Each block gets its pool set before the creator runs.
 */
package de.torvetec.pool;

import java.util.logging.Logger;

final class DefaultFactory<A extends ManagedObject>
	implements Allocator<A>
{
	private static final Logger logger = Logger.getLogger(DefaultFactory.class.getName());
	
	
	private final ObjectCreator<? extends A> creator;
	

	public DefaultFactory(final ObjectCreator<? extends A> creator)
	{
		this.creator = creator;
	}


    public final ObjectInfo allocate(final int amount, ObjectInfo freeHead, final ObjectPool<A> pool)
	{
        // Sanity test.
        if (amount == 0)
        {
			logger.warning("Factory has been asked to create zero objects.");
            // A request for zero objects returns the free head unchanged.
            return freeHead;
        }

        logger.fine("Creating " + amount + " instances of " + pool.getName() + " via factory for pool " + pool + ".");

        ObjectInfo oi1 = ObjectInfo.create();
        oi1.pool = pool;
        oi1.object = this.creator.create(oi1);

        // Create the remaining objects and chain them after the first one.
        ObjectInfo oi2, oi3 = oi1;

        // Runs amount - 1 times because the first block already exists; for amount 3 it appends
        // two blocks behind oi1, with oi3 ending on the last.
        for (int i = amount - 1; i > 0; i--)
        {
            // Creation.
            oi2 = ObjectInfo.create();
            oi2.pool = pool;            
            oi2.object = this.creator.create(oi2);                
        
            // Link doubly.
            oi3.nextFree = oi2;
            oi2.prevFree = oi3;

            // Step forward.
            oi3 = oi2;
        }
            
        // Insert into local pool list:
        // Make sure we have a tail.
        if (freeHead != null)
        {
            // The new chain's tail is joined to the old head, so free objects created earlier stay
            // reachable behind the new ones.
            freeHead.prevFree = oi3;
            oi3.nextFree = freeHead;
        }

        // Update references.
        freeHead = oi1;
        
        return freeHead;        
	}
	

	public final String toString()
	{
		return "[DefaultFactory]";
	}
}
