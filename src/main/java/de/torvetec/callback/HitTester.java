package de.torvetec.callback;

import de.torvetec.geometry.Point;

/**
 * An interface which enables the hit-testing for an EventTarget.
 */
public interface HitTester {

  /**
   * Tests if the given point is in this element.
   * 
   * @param target The event target.
   * @param point The point in relative coordinates.
   * @return The deepest target which is at that point or <code>null</code> if the event target didn't handle this hit test. In this case other hit testers or the default hit test will handle this
   *         test.
   * @throws StopPropagationException The hit testing should not proceed.
   */
  EventTarget testHit(final EventTarget target, final Point point) throws StopPropagationException;
}
