/*
 * Checks that ObjectManager.sweep returns pooled objects to their pool only when no managed list
 * holds them. Three events come from one pool and two of them go into a sorted list. After a
 * sweep, the sweeper signal has fired, the list keeps its order, and only the loose event is
 * handed out again. A second sweep leaves the list unchanged.
 */
package de.torvetec.pool;

import static org.junit.Assert.*;

import de.torvetec.engine.Comparators;
import de.torvetec.engine.Event;
import de.torvetec.engine.TickEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ObjectManagerTest {

    @Test
    public void sweepRecyclesWhatNoListOwnsAndKeepsTheListsIntact() {
        final ObjectManager manager = new ObjectManager();
        final ObjectPool<TickEvent> pool = manager.createPool(TickEvent.class, TickEvent.FACTORY);
        // Created through the manager, so the manager knows the list holds its events during a
        // sweep.
        final SortedManagedList<Event> list = manager.newSortedList(Comparators.eventOrder);
        final List<ObjectManager> swept = new ArrayList<>();
        // Records each sweep the manager announces.
        manager.sweeper.connect(swept::add);

        final TickEvent late = pool.acquire();
        late.initialize(20, 1);
        final TickEvent early = pool.acquire();
        early.initialize(10, 1);
        final TickEvent loose = pool.acquire();
        loose.initialize(5, 1);
        list.add(late);
        // Added late first, yet the list keeps them sorted: 10 before 20.
        list.add(early);

        // loose is in no list, so this sweep returns it to the pool.
        manager.sweep();
        assertEquals(List.of(manager), swept);
        assertEquals(List.of(early, late), new ArrayList<>(list));

        final List<TickEvent> handedOut = new ArrayList<>();
        // Eight acquires are enough to draw the recycled loose event back out. early and late must
        // not appear, because the list still holds them.
        for (int i = 0; i < 8; i++) {
            handedOut.add(pool.acquire());
        }
        assertTrue(handedOut.contains(loose));
        assertFalse(handedOut.contains(early) || handedOut.contains(late));

        manager.sweep();
        assertEquals(List.of(early, late), new ArrayList<>(list));
        // remove() takes the head, the event initialised with 10, leaving one entry.
        assertSame(early, list.remove());
        assertEquals(1, list.size());
    }
}
