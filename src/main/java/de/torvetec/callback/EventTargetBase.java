package de.torvetec.callback;

import de.torvetec.functional.Pair;
import de.torvetec.geometry.Point;
import java.util.Comparator;

/**
 * Base implementation of an event target with event listeners and hit testers.
 */
public abstract class EventTargetBase implements EventTarget {
  /**
   * Comparator sorting by descending priority; every entry is added with priority 0.
   */
  private static final Comparator<Pair<?, Integer>> LISTENER_ORDER = new ListenerOrderComparator();

  // Event callbacks
  private final ListenerList<UIEventHandler> listeners = new ListenerList<UIEventHandler>();

  // Hit testing
  private final ListenerList<HitTester> hitTesters = new ListenerList<HitTester>();

  // Parent for event handling
  private EventTarget parent = null;

  // Flags
  private int flags = 0;

  /**
   * Sets the parent of this event target. If this is null, it is toplevel.
   * 
   * @param parent The new parent or <code>null</code>
   */
  public final void setParent(final EventTarget parent) {
    this.parent = parent;
  }

  @Override
  public final void dispatch(final UIEvent event) {
    // Listeners run in the order they were added; a StopPropagationException stops the remaining
    // listeners on this target only, and bubbling to parents goes on.
    if (!listeners.entries.isEmpty()) {
      // Handlers may throw the exception undeclared; this makes the catch clause legal
      try {
        // Never runs; without a visible throw, Java would reject the catch of this checked
        // throwable.
        if (false) {
          throw new StopPropagationException();
        }

        for (final Pair<UIEventHandler, Integer> lis : listeners.entries) {
          lis.first.handle(event);
        }
      } catch (final StopPropagationException stopIt) {
        // Simply stop, event is consumed.
      }
    }
  }

  @Override
  public final boolean addHitTester(final HitTester hitTester) {
    return hitTesters.addUnique(hitTester);
  }

  @Override
  public final boolean addListener(final UIEventHandler handler) {
    return listeners.addUnique(handler);
  }

  @Override
  public final EventTarget hitTest(final Point point) {
    // With hit testing suppressed this target and its subtree are never hit, and findTarget keeps
    // the parent.
    if ((flags & SUPPRESS_HIT_TEST) != 0) {
      return null;
    }

    if (hitTesters.entries.isEmpty()) {
      return hitTestDefault(point);
    }

    // The first tester to return a target wins; a StopPropagationException makes the whole test
    // return null.
    try {
      for (final Pair<HitTester, Integer> pti : hitTesters.entries) {
        final EventTarget tt = pti.first.testHit(this, point);

        if (null != tt) {
          return tt;
        }
      }

      return hitTestDefault(point);
    } catch (final StopPropagationException stopIt) {
      // Do nothing
    }

    return null;
  }

  @Override
  public final void setFlags(final int flags) {
    this.flags = flags;
  }

  @Override
  public final int getFlags() {
    return flags;
  }

  @Override
  public final EventTarget getParent() {
    return parent;
  }
}
