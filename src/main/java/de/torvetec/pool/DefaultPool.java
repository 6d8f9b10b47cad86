/*
 * Pool that hands out objects from a free chain of ObjectInfo blocks, grows through its Allocator
 * when the chain is empty, and takes returned chains back at the head. Each growth raises the
 * growth rate by half and importance by 16, capped at 256, and connects the pool to the manager's
 * sweeper. Each sweeper notification halves the rate, not below minRate, and lowers importance,
 * disconnecting the pool at zero. A growing flag rejects growth re-entered during allocation.
 */
package de.torvetec.pool;

import de.torvetec.signal.Listener;
import java.util.logging.Logger;

/**
 * Pool to hold and organise objects of the same type.
 **/
final class DefaultPool<A extends ManagedObject>
	implements ObjectPool<A>, Listener
{
	private static final Logger logger = Logger.getLogger(DefaultPool.class.getName());
	
	private boolean growing;
	private final String name;
	private final ObjectManager manager;
	private final Allocator<A> factory;
	private ObjectInfo freeHead;
	private int available;
	private int totalCount;
	private boolean attachedToGc;
	private int importance;
	private int growthRate;
	private int minRate;
	


	public DefaultPool(final String name, final ObjectManager manager, final Allocator<A> factory)
	{
		this.name = name;
		this.manager = manager;
		this.factory = factory;
		freeHead = null;
		available = 0;
		totalCount = 0;
		attachedToGc = false;
		importance = 0;

		growthRate = 4;
		minRate = 4;
	}

	
	public final int grow(int minimumToGrow)
	{
		// Re-entry means the creator acquired from this same pool while the pool was allocating;
		// the finally block clears the flag on every exit, including a thrown one.
		if (growing)
		{
			throw new IllegalStateException("Factory " + factory + " is causing pool to grow. You have most probably a cyclic reference of object A requiring an instance of object A.");
		}
		
		try
		{

			growing = true;

			if (minimumToGrow == 0)
			{
				return available;
			}

			// -1 requests growth by the current growth rate.
			if (-1 == minimumToGrow)
			{
				// With the default rate, -1 grows by 4 objects, after which the rate is raised to
				// 6.
				minimumToGrow = growthRate;
			}

			// Retrieves next grow rate.
			this.growthRate = (this.growthRate * 3) >> 1;
			
			this.importance += 16;
			if (this.importance > 256)
			{
				this.importance = 256;
			}
			
			logger.fine("Growing pool by " + minimumToGrow + " (" + growthRate + "," + this.importance + ")");
			
			if (!attachedToGc)
			{
				logger.fine("Attaching pool as observer to GC.");
				manager.sweeper.connect(this);
				attachedToGc = true;
			}            

			// Obtains free objects via factory.
			this.freeHead = factory.allocate(minimumToGrow, this.freeHead, this);

			// Updates pool statistics.
			this.available += minimumToGrow;
			// totalCount only ever grows here; fill compares it against its fixed capacity.
			this.totalCount += minimumToGrow;

			return this.available;
		}
		finally
		{
			growing = false;
		}
	}
	

	public final A acquire()
	{
		if (this.available <= 0)
		{
			// An empty free chain grows by the current rate; a rate of zero or less instead grows
			// by 1 - available, which is 1 when available is 0.
			int rate = this.growthRate;

			if (rate <= 0)
			{
				rate = 1 - this.available;
			}

			this.grow(rate);
		}

		// Record object is used.
		this.available--;

		// Object is available, assign;
		ObjectInfo result = this.freeHead;
		// Unhooks the head block and clears the new head's back link, so the chain has no
		// reference to the block being handed out.
		this.freeHead = result.nextFree;
		result.nextFree = null;

		if (this.freeHead != null)
		{
			this.freeHead.prevFree = null;            
		}

		// The manager marks the handed-out object; ObjectInfo.attach unmarks it once an owner
		// takes it.
		manager.markRange(result, result);

		return (A) result.object;
	}


	public final void insertChain(ObjectInfo i, ObjectInfo j, int n)
	{
		i.prevFree = null;
		// Prepends the chain i..j, which the caller must already have linked and counted as n
		// blocks, to the free chain.
		j.nextFree = this.freeHead;

		if (this.freeHead != null)
		{
			this.freeHead.prevFree = j;
		}

		this.freeHead = i;
		this.available += n;
	}


	// GC cycle has ended, adjust importance.
	public final void onValue(final Object value)
	{
		// Each sweeper notification halves the rate, clamped up to minRate; for example 9 becomes
		// 4.
		this.growthRate >>= 1;

		if (this.growthRate < this.minRate)
		{
			this.growthRate = this.minRate;
		}

		// Nobody needs the pool so it's time to detach.
		if (this.importance == 0)
		{
			logger.fine("Pool is detaching from GC since importance reached zero.");
			this.manager.sweeper.disconnect(this);
			this.attachedToGc = false;
		}            

		// The decrement comes after the zero test, so at zero importance briefly reaches -1 and is
		// clamped back to 0.
		this.importance--;

		if (this.importance == -1)
		{
			this.importance = 0;
		}
	}


	public final ObjectManager getManager()
	{
		return this.manager;
	}


	public final String getName()
	{
		return name;
	}


	public final void fill()
	{
		// Tops the pool up to 64 objects in total; with 40 created it grows by 24, and with 64 or
		// more it does nothing.
		final int d = 64 - this.totalCount;

		if (d > 0)
		{
			this.grow(d);
		}
	}


	public final String toString()
	{
		return "[DefaultPool class: " + this.name + " availableObjects: " + this.available + ", totalObjects: "+ this.totalCount + ", importance: " + this.importance + ", rate: " + growthRate + "]";
	}
}
