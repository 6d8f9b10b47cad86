package de.torvetec.pool;

import de.torvetec.signal.Signal;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The object manager is a meta-object governing the life-time of multiple
 * different types of {@link ManagedObject} instances.
 */
public final class ObjectManager
{
    /**
     * A shared logger instance used for objects of this class.
     */
    private static final Logger logger = Logger.getLogger(
        ObjectManager.class.getName());

    /**
     * Retrieve the pool for a given object. The object must not necessarily be
     * marked or managed, this method simply takes a look at the referenced
     * {@link ObjectInfo info}.
     * 
     * @param object
     *            a {@link ManagedObject managed object}.
     * @return the {@link ObjectPool} associated with the given object, or
     *         {@code null} if {@code object} is null.
     */
    public static <A extends ManagedObject> ObjectPool<A> poolOf(
        final A object)
    {
        // Returns the pool recorded in the info, even for objects that are not marked.
        return object == null ? null : (ObjectPool<A>) object.getInfo().pool;
    }

    /**
     * The head of all objects that are currently depicting managed
     * {@link ObjectInfo info} instances.
     */
    private ObjectInfo head;

    /**
     * This signal is emitted to all listeners as soon as the managed objects
     * are {@link #sweep() swept}.
     */
    public final Signal<ObjectManager> sweeper = new Signal<>();

    /**
     * The factories for creating new managed objects, registered by types.
     */
    private final Map<Class<?>, Allocator<?>> factories;

    /**
     * A map of typed pools.
     */
    private final Map<Class<?>, ObjectPool<?>> pools;

    /**
     * Create a new object manager with no {@link ManagedObject} types
     * registered.
     */
    public ObjectManager()
    {
        this.pools = new HashMap<>(32);
        this.factories = new HashMap<>(32);
    }

    // #region Managed collection creators...
    
    /**
     * Create a new {@link SortedManagedList sorted managed list} for the given
     * type of elements and {@link Comparator comparator}.
     * @param comparator
     *            the comparator ordering the elements of the list.
     * @return A new {@link SortedManagedList sorted managed list}.
     */
    public <A extends ManagedObject> SortedManagedList<A> newSortedList(
        final Comparator<A> comparator)
    {
        return new SortedManagedList<>(this, comparator);
    }

    /**
     * Create a new {@link ManagedList managed list} for the given type of
     * elements.
     * @return A new {@link ManagedList managed list}.
     */
    public <A extends ManagedObject> ManagedList<A> newManagedList()
    {
        return new ManagedList<A>(this);
    }
    
    // #endregion
    
    /**
     * Make given object the new head of the {@link ObjectInfo information
     * chain} and connect it to the associated {@link ObjectInfo information
     * wrapper}.
     * 
     * @param info
     *            the information wrapper to be marked.
     */
    private void markNode(final ObjectInfo info)
    {
        // Rejects objects that are already marked or still owned. The new info becomes head, with
        // prevLink pointing to the previous head.
        if(info.managed)
        {
            throw new IllegalStateException("Object has already been marked.");
        }
        else if(info.owner != null)
        {
            throw new IllegalStateException("Object belongs to " +
                info.owner + ".");
        }

        if(this.head == null)
        {
            info.prevLink = null;
            info.nextLink = null;
        }
        else
        {
            this.head.nextLink = info;
            info.prevLink = this.head;
        }
        info.nextFree = null;
        info.prevFree = null;
        info.managed = true;
        this.head = info;
    }

    /**
     * Mark a range of objects based on their {@link ObjectInfo information
     * wrapper}.
     * 
     * @param first
     *            the first information wrapper of the range.
     * @param second
     *            the last information wrapper of the range.
     */
    public void markRange(
        final ObjectInfo first,
        final ObjectInfo second)
    {
        // The range must be chained through nextFree from first to last, with the last link null,
        // as clear builds it. The loop ends at that null, not at second.
        if(first == second)
        {
            this.markNode(first);
        }
        else
        {
            ObjectInfo info = first;
            while(info != null)
            {
                if(info.managed)
                {
                    throw new IllegalStateException("Object has already "
                        + "been marked.");
                }
                else if(info.owner != null)
                {
                    throw new IllegalStateException("Object belongs "
                        + "to " + info.owner + ".");
                }
                info.managed = true;
                // The free links become mark links. For a cleared [a, b, c] this gives head = a,
                // a.prevLink = b, b.prevLink = c, and c.prevLink = the old head.
                info.prevLink = info.nextFree;
                info.nextLink = info.prevFree;
                info.nextFree = null;
                info.prevFree = null;
                info = info.prevLink;
            }
            first.nextLink = null;
            second.prevLink = this.head;
            if(this.head != null)
            {
                this.head.nextLink = second;
            }
            this.head = first;
        }
    }

    /**
     * Test if a pool for the given class has not been created.
     * 
     * @param clazz
     *            the class identifying the pool to be resolved.
     * @return true, if the pool has not been registered, else false.
     */
    public boolean hasNoPool(final Class<?> clazz)
    {
        return this.pools.get(clazz) == null;
    }

    /**
     * Retrieve the pool for the given class, creating and registering it
     * (and its factory, if missing) when it does not exist yet.
     * 
     * @param clazz
     *            a class instance defining the type of objects stored in the
     *            specified pool.
     * @param creator
     *            the creator used by a newly created factory.
     * @return the pool registered for the given class.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <A extends ManagedObject, B extends A> ObjectPool<B> createPool(
        final Class<A> clazz,
        final ObjectCreator<B> creator)
    {
        // An existing pool is returned as is and creator is ignored. An existing factory is also
        // reused instead of one built from creator.
        ObjectPool pool = this.pools.get(clazz);

        if(pool == null)
        {
            logger.fine("Creating pool for " + clazz + ".");

            String n = clazz.getName();
            Allocator factory = this.factories.get(clazz);
            if(factory == null)
            {
                logger.fine("Creating factory for " + clazz + ".");
                factory = new DefaultFactory<>(creator);
                if(this.factories.containsKey(clazz))
                {
                    throw new IllegalStateException("Factory for " +
                        clazz + " already exists.");
                }
                this.factories.put(clazz, factory);
                logger.fine("Registered factory for " + clazz + ".");
            }
            pool = new DefaultPool<>(n, this, factory);

            if(this.pools.containsKey(clazz))
            {
                throw new IllegalStateException("Pool for " + clazz +
                    " already exists.");
            }
            this.pools.put(clazz, pool);
            logger.fine("Registered pool for " + clazz + ".");
        }

        return (ObjectPool<B>) pool;
    }

    /**
     * Retrieve a known pool by class.
     * 
     * @param clazz
     *            a class instance defining the type of objects stored in the
     *            specified pool.
     * @return the identified pool.
     * @throws IllegalStateException
     *             in case {@link ObjectManager#createPool(Class, ObjectCreator)}
     *             has not been invoked for the specified class.
     */
    @SuppressWarnings("unchecked")
    public <A extends ManagedObject, B extends A> ObjectPool<B> getPool(
        final Class<A> clazz)
    {
        final ObjectPool<A> pool = (ObjectPool<A>)
            this.pools.get(clazz);
        if(pool == null)
        {
            throw new IllegalStateException("Missing pool for " +
                clazz + ".");
        }
        return (ObjectPool<B>) pool;
    }

    /**
     * Reset all marked objects, hand them back to their pools and notify the
     * {@link #sweeper}.
     */
    public void sweep()
    {
        // Walks from the newest mark along prevLink and resets every object. Consecutive objects
        // of one pool are chained through nextFree and prevFree and handed over in one insertChain
        // call.
        ObjectInfo previous = this.head;
        if(previous == null)
        {
            logger.fine("0 objects recycled during sweep.");
            // Listeners are notified even when nothing was marked.
            this.sweeper.emit(this);
        }
        else
        {
            // The chain is detached first, so marks made while the objects are reset or handed
            // back start a fresh chain.
            this.head = null;
            ObjectPool<?> pool = previous.pool;
            previous.managed = false;
            previous.prevFree = null;
            previous.nextFree = null;
            previous.object.reset();
            ObjectInfo last = previous.prevLink;
            int scope = 1;
            ObjectInfo sweep = previous;
            int total = 1;

            // Consecutive objects of the same pool are handed back as one chain.
            while(last != null)
            {
                ++total;
                last.managed = false;
                last.object.reset();
                if(last.pool == pool)
                {
                    // For example, marks X1, X2 from pool P and then Y1 from pool Q are handed
                    // back as Y1 to Q with count 1, then X2, X1 to P with count 2.
                    ++scope;
                }
                else
                {
                    last.prevFree = null;
                    previous.nextFree = null;
                    last.nextLink = null;
                    previous.prevLink = null;
                    pool.insertChain(sweep, previous, scope);
                    pool = last.pool;
                    previous = null;
                    sweep = last;
                    scope = 1;
                }
                // Links the previous object to this one within the current pool's chain and clears
                // its mark links.
                if(previous != null && previous != last)
                {
                    previous.prevLink = null;
                    previous.nextLink = null;
                    last.prevFree = previous;
                    previous.nextFree = last;
                }
                last.nextLink = null;
                final ObjectInfo info;
                if((info = last.prevLink) != null && info.nextLink != null)
                {
                    info.nextLink.prevLink = null;
                    previous = last;
                    last = info;
                }
                else
                {
                    previous = last;
                    last = info;
                }
            }
            pool.insertChain(sweep, previous, scope);
            this.sweeper.emit(this);
            logger.fine(total + " object(s) recycled during sweep.");
        }
    }

    /**
     * Mark the given object so that it is recycled on the next
     * {@link #sweep()}.
     * 
     * @param object
     *            the object to be recycled.
     */
    public void recycle(ManagedObject object)
    {
        // The object must be unowned and not yet marked, or markNode throws.
        this.markNode(object.getInfo());
    }

    /**
     * When object is about to be inserted somewhere it has to be
     * {@link ObjectPool#acquire() acquired}, it has to be unmarked.
     * 
     * @param object
     *            the object to unmark. This object is removed from the list of
     *            objects to sweep later on.
     */
    public void unmark(ManagedObject object)
    {
        // Throws when nothing is marked or the object is unmarked. Apart from the head, each
        // marked info has a non-null nextLink.
        if(this.head != null)
        {
            final ObjectInfo info = object.getInfo();
            if(!info.managed)
            {
                throw new IllegalStateException("Object has not been marked.");
            }

            info.managed = false;
            if(this.head == info)
            {
                if(this.head.prevLink == null)
                {
                    this.head = null;
                }
                else
                {
                    this.head.prevLink.nextLink = null;
                    this.head = this.head.prevLink;
                }
                info.prevLink = null;
                info.nextLink = null;
            }
            else
            {
                if(info.prevLink != null)
                {
                    info.prevLink.nextLink = info.nextLink;
                }
                if(info.nextLink == null)
                {
                    throw new IllegalStateException("Internal error.");
                }
                info.nextLink.prevLink = info.prevLink;
                info.prevLink = null;
                info.nextLink = null;
            }
        }
        else
        {
            throw new IllegalStateException("Internal error.");
        }
    }
}
