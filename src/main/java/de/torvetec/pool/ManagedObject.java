/*
 * Contract for pooled objects: a reset for reuse and access to their ObjectInfo block.
 */
package de.torvetec.pool;

public interface ManagedObject
{
	public void reset();
	
	
	public ObjectInfo getInfo();
}
