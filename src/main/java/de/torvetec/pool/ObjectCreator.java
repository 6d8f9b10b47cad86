package de.torvetec.pool;

/**
 * Interface classes can implement to allow for instantiation of
 * pooled objects implementing ManagedObject.
 * 
 * @param <A> The type A implements ManagedObject.
 */
public interface ObjectCreator<A extends ManagedObject>
{
	/**
	 * Creates a new pooled instance of type A.
	 * 
	 * @param i The information block describing the new object.
	 * 
	 * @return the new instance.
	 */
	public A create(final ObjectInfo i);
}
