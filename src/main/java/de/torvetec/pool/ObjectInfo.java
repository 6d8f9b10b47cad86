/*
 * Bookkeeping block for one pooled object, holding its owner, its pool and the links of the pool's
 * free chain. attach and detach move the object between an owner and the pool. attach records the
 * owner and, for managed objects, unmarks the object through the pool's manager. detach clears the
 * owner and passes the object to the manager's recycle.
 */
package de.torvetec.pool;

public final class ObjectInfo
{
    boolean managed;
    
    ObjectInfo prevLink;
    ObjectInfo nextLink;
    ObjectInfo nextFree;
    ObjectInfo prevFree;

    ObjectOwner owner;

    ManagedObject object;
    
    ObjectPool<?> pool;



    
    /**
     * The constructor is private, so blocks are made only through create.
     */
    private ObjectInfo()
    {            
    }
    
    
    public static ObjectInfo create()
    {
        return new ObjectInfo();
    }


    /**
     * Attaches the object to the given owner.
     */
    public final void attach(final ObjectOwner owner)
    {
        // An object has at most one owner; attaching it while another owner holds it throws.
        if (this.owner != null)
        {
            throw new IllegalStateException("Object is owned by " + this.owner + ".");
        }
                
        final ManagedObject obj = this.object;
        if (obj == null)
        {
            throw new IllegalStateException("Fatal error: Object is null.");
        }
        
        this.owner = owner;
        
        // Managed objects are unmarked once they are owned.
        if (this.managed)
        {
            this.pool.getManager().unmark(obj);
        }        
    }

    
    /**
     * Releases the object from its owner and recycles it.
     */
    public final void detach()
    {
        // Detaching an object that has no owner throws, which catches a double release.
        if (this.owner == null)
        {
            throw new IllegalStateException("Owner must not be null.");
        }
        
        final ManagedObject obj = this.object;            
        if (obj == null)
        {
            throw new IllegalStateException("Fatal error: Object is null.");
        }
            
        // Reset.
        this.owner = null;

        // Update pools.
        final ObjectManager manager = this.pool.getManager();
        
        manager.recycle(obj);
    }


    public final String toString()
    {
        return "[ManagedObjectInfo object: " + this.object + ", owner: " + this.owner + "]";
    }
}
