package de.torvetec.pool;

/**
 * Pool of objects implementing ManagedObject.
 */
public interface ObjectPool<A extends ManagedObject>
{
	/**
	 * Forces pool to grow. This might take some time.
	 * 
	 * @param minimumToGrow the minimum of objects the pool has to grow.
	 * 
	 * @return the available object count.
	 */
	public int grow(int minimumToGrow);
		
	
	/**
	 * Obtains an available object from pool.
	 * 
	 * @return an available object.
	 */
	public A acquire();
	
	
	/**
	 * Inserts an object chain.
	 */
	public void insertChain(ObjectInfo i, ObjectInfo j, final int n);
	
	
	/**
	 * Fills the pool up to a fixed capacity.
	 */
	public void fill();

	
	/**
	 * Manager that recycles and marks this pool's objects. ObjectInfo.attach and detach reach it
	 * through the pool.
	 */
	public ObjectManager getManager();
	
	
	public String getName();
}
