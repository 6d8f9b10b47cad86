package de.torvetec.pool;

/**
 * Interface classes can implement if they ever expect to take ownership of
 * ManagedObject instances.
 */
public interface ObjectOwner
{
}
