/*
 * Base for pooled objects that keeps the ObjectInfo block given at construction and hands it out
 * through getInfo.
 */
package de.torvetec.pool;

public abstract class AbstractManagedObject
    implements ManagedObject
{
    private final ObjectInfo info;
    
    
    protected AbstractManagedObject(final ObjectInfo i)
    {
        this.info = i;
    }
    
    
    public final ObjectInfo getInfo()
    {
        return this.info;
    }
}
