package de.torvetec.pool;

import java.util.Collection;

/**
 * This interface shall unify all collections managing elements
 * which implement ManagedObject or are in any way
 * managed by the ObjectManager.
 * 
 * @param <A> The type A implements ManagedObject.
 */
public interface ManagedCollection<A extends ManagedObject>
	extends ObjectOwner, Collection<A>
{
	
}
