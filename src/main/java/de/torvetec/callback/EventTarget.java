package de.torvetec.callback;

import de.torvetec.geometry.Point;

/**
 * The base interface for event handling targets.
 */
public interface EventTarget {

  // Disables the hit testing of this target
  int SUPPRESS_HIT_TEST = 0x10;

  // Prevents this target from receiving the focus
  int FOCUS_DISABLED = 8;

  /**
   * The default hit test, used when no hit tester handled the point.
   * 
   * @param point The point in respect to this target's coordinate system.
   * @return The target at the given point.
   */
  EventTarget hitTestDefault(final Point point);

  // Dispatch an event to this target
  void dispatch(final UIEvent event);

  /**
   * Adds a new hit tester for this element.
   * 
   * @param hitTester The new hit tester.
   * @return <code>true</code>, if this hit tester was added.
   */
  boolean addHitTester(final HitTester hitTester);

  /**
   * Adds a new handler for this element.
   * 
   * @param handler The new event callback.
   * @return <code>true</code>, if this callback was added.
   */
  boolean addListener(final UIEventHandler handler);

  /**
   * <p>
   * Returns the deepest EventTarget at the specified position. You can use this to determine, which object is on top at the given location.
   * </p>
   * <p>
   * The implementation of this method will run each registered HitTester.
   * </p>
   * 
   * @param point The position relative to this EventTarget in respect to its coordinate system.
   * @return The deepest target which handles an event at the given position.
   */
  EventTarget hitTest(final Point point);

  /**
   * Sets the flags for this event target.
   * 
   * @param flags The flags.
   */
  void setFlags(final int flags);

  /**
   * Returns the flags of this event target.
   * 
   * @return The flags.
   */
  int getFlags();

  /**
   * Returns the parent of this event target.
   * 
   * @return The parent of the event target.
   */
  EventTarget getParent();
}
