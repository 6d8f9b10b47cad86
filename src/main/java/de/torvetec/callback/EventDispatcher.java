/*
 * Turns raw pointer down, move and up notifications for pointer indices 0 to 9 into bubbling UI
 * events: begin, move, end, single and double clicks, long presses, drag in and out, hover in and
 * out, and focus changes. Each notification updates per-pointer state (pressed flag, positions,
 * captured target, drag targets), resolves targets with findTarget, and passes preallocated event
 * objects to dispatchEvent, which walks the parent chain and then resets the event. Per-pointer
 * timer nodes call back into the static helpers to deliver delayed clicks, long presses and
 * repeated presses. A second down on a pointer without an up in between injects the missing up
 * first.
 */
package de.torvetec.callback;

import de.torvetec.geometry.Point;
import de.torvetec.scene.Node;
import de.torvetec.scene.NodeFactory;
import de.torvetec.scene.RenderRoot;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Logger;

public class EventDispatcher implements PointSource {
  private static final Logger log = Logger.getLogger(EventDispatcher.class.getName());

  /**
   * Frame lengths handed to the timer factory. MOVEMENT_THRESHOLD works out to 32, the distance a
   * single move step must exceed to count as real movement.
   */
  private static final int SINGLE_PRESS_TIME = 128;
  private static final int LONG_PRESS_TIME = 500;
  private static final int DETECT_MOVEMENT_TIME = 128;
  private static final float MOVEMENT_THRESHOLD = 64 * 0.5f;
  /**
   * Read by HoldTimerListener: after 16 repeats the hold frame becomes 64, and after 32 repeats it
   * becomes 32.
   */
  static final int DRAG_DELAY1 = 16;
  static final int DRAG_DELAY2 = 32;
  static final int DRAG_INTERVAL1 = 64;
  static final int DRAG_INTERVAL2 = 32;

  /**
   * While set, pointerUp sends the end event to globalTarget instead of the captured target, and
   * dispatched events report pressed as false.
   */
  private boolean globalCapture;
  private EventTarget globalTarget;

  // A click is pending on the click candidate
  boolean pendingClick;

  // Values
  private boolean shiftKey;

  private boolean ctrlKey;

  private boolean altKey;

  private boolean metaKey;

  
  // Action event
  final ActionEvent beginEvent = new ActionEvent(EventType.ACTION_BEGIN);
  private final ActionEvent endEvent = new ActionEvent(EventType.ACTION_END);
  private final ActionEvent moveEvent = new ActionEvent(EventType.ACTION_MOVE);
  final ActionEvent singleEvent = new ActionEvent(EventType.ACTION_SINGLE);
  private final ActionEvent doubleEvent = new ActionEvent(EventType.ACTION_DOUBLE);
  final ActionEvent longEvent = new ActionEvent(EventType.ACTION_LONG);
  private final ActionEvent dragInEvent = new ActionEvent(EventType.ACTION_DRAG_IN);
  private final ActionEvent dragOutEvent = new ActionEvent(EventType.ACTION_DRAG_OUT);

  private final MouseEvent wheelEvent = new MouseEvent(EventType.MOUSE_WHEEL);
  private final MouseEvent mouseInEvent = new MouseEvent(EventType.MOUSE_IN);
  private final MouseEvent mouseOutEvent = new MouseEvent(EventType.MOUSE_OUT);
  
  private final FocusEvent focusInEvent = new FocusEvent(EventType.FOCUS_IN);
  private final FocusEvent focusOutEvent = new FocusEvent(EventType.FOCUS_OUT);
  
  private final UIEvent tooltipShowEvent = new UIEvent(EventType.CONTEXT_TOOLTIP_SHOW);
  private final UIEvent tooltipHideEvent = new UIEvent(EventType.CONTEXT_TOOLTIP_HIDE);
  
  private final UIEvent shakeEvent = new UIEvent(EventType.DEVICE_SHAKE);

  /**
   * Each per-pointer array has 10 slots, which matches the range check at the top of each public
   * pointer method.
   */
  private final boolean[] pointerDown = new boolean[] {false, false, false, false, false, false, false, false, false, false};
  final Point[] currentPositions = new Point[] {new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F)};
  /**
   * Position seen by the previous pass of the move loop in pointerMove, so the movement check
   * measures each step rather than the distance from the press.
   */
  private final Point[] previousPositions = new Point[] {new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F)};
  private final Point[] pressPositions = new Point[] {new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F)};
  private final Point[] releasePositions = new Point[] {new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F), new Point(0.0F, 0.0F)};
  
  private EventTarget focus = null;
  private EventTarget pendingFocus = null;

  /**
   * Targets that have received MOUSE_IN and have not yet received MOUSE_OUT.
   */
  private final ArrayList<EventTarget> hoverTargets = new ArrayList<EventTarget>(16);
  /**
   * For each pointer, the targets that got DRAG_IN during the current press; pointerUp sends
   * DRAG_OUT to each of them and empties the list.
   */
  private final ArrayList<EventTarget>[] dragTargets = (ArrayList<EventTarget>[]) new ArrayList<?>[] {new ArrayList<EventTarget>(16), new ArrayList<EventTarget>(16), new ArrayList<EventTarget>(8),
      new ArrayList<EventTarget>(8), new ArrayList<EventTarget>(4), new ArrayList<EventTarget>(4), new ArrayList<EventTarget>(2), new ArrayList<EventTarget>(2), new ArrayList<EventTarget>(0),
      new ArrayList<EventTarget>(0)};

  /**
   * Holds hover indices in descending order, so that removing them one by one never shifts an
   * index that is still waiting to be removed.
   */
  private final LinkedList<Integer> staleHoverIndices = new LinkedList<Integer>();
  /**
   * Nesting level of dispatchEvent; releases requested while it is above zero are queued in
   * deferredReleases and replayed when the outermost dispatch ends.
   */
  private int dispatchDepth = 0;
  private final LinkedList<EventTarget> deferredReleases = new LinkedList<EventTarget>();

  /**
   * The target hit when each pointer was pressed. It receives moves and the end event until
   * release, and is null when the press hit nothing.
   */
  final EventTarget[] capturedTargets = new EventTarget[] {null, null, null, null, null, null, null, null, null, null};
  private boolean tooltipShown = false;
  private EventTarget tooltipTarget = null;
  /**
   * The target of the last completed click while pendingClick is set; a press on this same target
   * turns into a double click.
   */
  EventTarget clickCandidate = null;
  /**
   * Set when a double click lands on a target with flag 2, so that the release ending it does not
   * start a new single click.
   */
  private boolean suppressClick = false;

  private final Node[] clickTimers = new Node[10];

  private final Node[] longPressTimers = new Node[10];
  final Node[] holdTimers = new Node[10];
  /**
   * Counts hold repeats per pointer; startHoldRepeat resets it and HoldTimerListener increments
   * it.
   */
  final int[] holdCounts = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

  private final Node[] moveTimers = new Node[10];

  private final int flags;

  private EventTarget rootTarget;

  /**
   * Creates a new event dispatcher.
   * 
   * @param pRoot The render root.
   * @param timerFactory A factory for timer node.
   * @param pRootTarget The root target of the scene graph.
   */
  protected EventDispatcher(final RenderRoot pRoot, final NodeFactory timerFactory, final EventTarget pRootTarget) {
    // Bit 2 (mouse hover handling) is not set
    flags = 5;
    // findTarget starts every search from this target, so it must not be null.
    rootTarget = pRootTarget;

    // Four timers are made for each pointer, and each callback is bound to its index so that it
    // only touches that pointer's slots.
    for (int i = 0; i < 10; i++) {

      // Single click delay and double click detection
      clickTimers[i] = timerFactory.createNode(pRoot, SINGLE_PRESS_TIME, 1);
      clickTimers[i].getSiblings().connect(new ClickCallback(this, i));

      // Flag 1 targets: after a long hold the press repeats
      longPressTimers[i] = timerFactory.createNode(pRoot, LONG_PRESS_TIME, 1);
      longPressTimers[i].getSiblings().connect(new HoldRepeatCallback(this, i));

      // Action hold
      holdTimers[i] = timerFactory.createNode(pRoot, DETECT_MOVEMENT_TIME, 0);
      holdTimers[i].getChildren().connect(new HoldTimerListener(this, i));

      // Movement detection: held still this long, the press is a long press
      moveTimers[i] = timerFactory.createNode(pRoot, LONG_PRESS_TIME, 1);
      moveTimers[i].getChildren().connect(new LongPressCallback(this, i));
    }
  }

  // Find the target at a position
  private EventTarget findTarget(final Point pp) {
    // Descends by repeated hitTest until a target returns itself, or returns null, which keeps the
    // previous one. Example: root hits A, A hits B, B hits itself, giving B; if root returns null,
    // the result is root.
    EventTarget last = null;
    EventTarget best = rootTarget;

    do {
      last = best;
      best = best.hitTest(pp);

      if (best == null) {
        return last;
      }
    } while (best != last);

    return best;
  }

  // Dispatch an action event
  final void dispatchAction(final int index, EventTarget target, final ActionEvent event) {
    if (null == target) {
      return;
    }

    event.position.x = currentPositions[index].x;
    event.position.y = currentPositions[index].y;
    event.pointerIndex = index;
    event.shiftKey = shiftKey;
    event.ctrlKey = ctrlKey;
    event.altKey = altKey;
    event.metaKey = metaKey;
    // A press held under global capture is reported as not pressed.
    event.pressed = pointerDown[index] && !globalCapture;
    event.globalCapture = globalCapture;

    dispatchEvent(target, event);
  }

  // Click timer elapsed: fire a delayed single click
  static void clickTimerElapsed(final EventDispatcher dispatcher, final int pointerIndex) {
    // A delayed single click is fired only for a flag 2 candidate, and only if the pointer still
    // hits that candidate when the timer fires.
    if (dispatcher.pendingClick && null != dispatcher.clickCandidate && (dispatcher.clickCandidate.getFlags() & 2) != 0
        && dispatcher.findTarget(dispatcher.currentPositions[pointerIndex]) == dispatcher.clickCandidate) {
      dispatcher.dispatchAction(pointerIndex, dispatcher.clickCandidate, dispatcher.singleEvent);
    }

    // Cleared in every case, so once the timer elapses a later press can no longer form a double
    // click.
    dispatcher.clickCandidate = null;
    dispatcher.pendingClick = false;
  }

  // Change the focus
  private void setFocus(EventTarget now) {
    if (focus == now) {
      return;
    }

    // A FOCUS_DISABLED target is logged and ignored, whereas null is allowed and clears the focus.
    if (null != now && (now.getFlags() & EventTarget.FOCUS_DISABLED) != 0) {
      log.warning("Tried to set " + now + " as the focus but it has the FOCUS_DISABLED flag set.");
    } else {
      final EventTarget previous = focus;
      // The old focus gets FOCUS_OUT before the field changes and the new one gets FOCUS_IN after,
      // and both events carry the same previous/now pair.
      dispatchFocus(focus, focusOutEvent, previous, now);
      focus = now;
      dispatchFocus(focus, focusInEvent, previous, now);
    }
  }

  private void dispatchMouse(EventTarget target, final MouseEvent event) {
    if (null == target) {
      return;
    }

    // Flags is 5 in this class, so bit value 2 is clear and every mouse dispatch logs this
    // warning.
    if ((flags & 2) == 0) {
      log.warning("Unnecessary dispatch of mouse event " + event + ".");
    }

    // Mouse events always take their position and pressed state from pointer 0.
    event.position.x = currentPositions[0].x;
    event.position.y = currentPositions[0].y;
    event.shiftKey = shiftKey;
    event.ctrlKey = ctrlKey;
    event.altKey = altKey;
    event.metaKey = metaKey;
    event.pressed = pointerDown[0] && !globalCapture;
    event.globalCapture = globalCapture;

    dispatchEvent(target, event);
  }

  private void dispatchFocus(EventTarget target, final FocusEvent event, final EventTarget oldTarget, final EventTarget newTarget) {
    if (null == target) {
      return;
    }

    event.oldTarget = oldTarget;
    event.newTarget = newTarget;

    dispatchEvent(target, event);
  }

  private void dispatchEvent(EventTarget target, final UIEvent event) {
    if (null == target) {
      event.reset();

      return;
    }

    try {
      // Counted before dispatch so that releaseTarget, if called from a handler, queues its target
      // instead of acting in the middle of bubbling.
      dispatchDepth++;
      event.target = target;
      event.lastTarget = null;

      // Bubbles up through getParent until a handler clears bubbles, the parent is null, or the
      // root has been handled.
      while (event.bubbles && null != target) {
        event.currentTarget = target;
        target.dispatch(event);
        event.lastTarget = target;

        if (rootTarget == target) {
          break;
        }

        target = target.getParent();
      }
    } finally {
      try {
        dispatchDepth--;

        if (dispatchDepth < 0) {
          log.warning("Dispatch stack underflow.");
          dispatchDepth = 0;
        }

        // Only the outermost dispatch replays the queued releases, after every handler has
        // returned.
        if (0 == dispatchDepth) {
          for (final EventTarget et : deferredReleases) {
            releaseTarget(et);
          }

          deferredReleases.clear();
        }
      } finally {
        // Runs even if a handler throws, so the shared event object is clean for its next use.
        event.reset();
      }
    }
  }

  // Start the hold timer, which repeats the press
  static void startHoldRepeat(final EventDispatcher dispatcher, final int pointerIndex) {
    // Restarts the repeat sequence with a count of 0 and the initial 128 frame.
    dispatcher.holdCounts[pointerIndex] = 0;
    dispatcher.holdTimers[pointerIndex].clear();
    dispatcher.holdTimers[pointerIndex].setFrame(DETECT_MOVEMENT_TIME);
    dispatcher.holdTimers[pointerIndex].refresh();
  }

  // The target may have become invalid / removed.
  private void releaseTarget(EventTarget target) {
    if (null == target) {
      return;
    }

    if (dispatchDepth != 0) {
      deferredReleases.addFirst(target);
    }

    // Every pointer slot that captured the released target is cleared, as well as the focus if it
    // points at that target.
    for (int i = 0, l = capturedTargets.length; i < l; i++) {
      if (target.equals(capturedTargets[i])) {
        log.warning("Released target " + target + " was the captured target.");
        capturedTargets[i] = null;
      }
    }

    if (target.equals(focus)) {
      log.warning("Released target " + target + " was the focus.");
      setFocus(null);
    }
  }

  // Hovering from old to new target.
  private void updateHover(final EventTarget now) {
    // Hover does not change while pointer 0 is held and captured.
    if (pointerDown[0] && !globalCapture) {
      // potential capture
      // ignore during capture
      return;
    }

    boolean found = false;
    final int l = hoverTargets.size();

    for (int i = 0; i < l; i++) {
      final EventTarget hover = hoverTargets.get(i);

      // A hover target stays if it is now or an ancestor of now; the walk climbs from now and
      // treats reaching null as leaving.
      if (now != hover) {
        EventTarget m = now;

        do {
          if (null == m) {
            // addFirst puts the indices in descending order, since i grows through the loop.
            staleHoverIndices.addFirst(i);
            dispatchMouse(hover, mouseOutEvent);

            if (tooltipTarget == hover) {
              if (tooltipShown) {
                tooltipShown = false;
              }

              tooltipTarget = null;
            }

            break;
          }

          m = m.getParent();
        } while (m != hover);
      }

      else {
        found = true;
      }
    }

    // The root is never added as a hover target, and a target that is already present does not get
    // a second MOUSE_IN.
    if (!found && null != now && now != rootTarget) {
      hoverTargets.add(now);
      dispatchMouse(now, mouseInEvent);
    }

    // hoverTargets.remove here takes an int index; the iterator drains the stale list so it is
    // empty for the next call.
    for (final Iterator<Integer> iter = staleHoverIndices.iterator(); iter.hasNext();) {
      final int i = iter.next();
      iter.remove();
      hoverTargets.remove(i);
    }
  }

  // Long press timer elapsed: fire a long press on the captured target
  static void longPressTimerElapsed(final EventDispatcher dispatcher, final int pointerIndex) {
    // A long press goes only to a pointer that still has a captured target.
    if (null != dispatcher.capturedTargets[pointerIndex]) {
      dispatcher.dispatchAction(pointerIndex, dispatcher.capturedTargets[pointerIndex], dispatcher.longEvent);
    }
  }

  @Override
  public final Point getPoint(final int pointerIndex) {
    // Throws IndexOutOfBoundsException for indices outside 0 to 9.
    com.google.common.base.Preconditions.checkElementIndex(pointerIndex, currentPositions.length);

    final Point current = currentPositions[pointerIndex];

    // Returns a new Point, so callers cannot change the stored position.
    return new Point(current.x, current.y);
  }

  /**
   * Dispatch a shake motion.
   */
  protected final void dispatchShake() {
    // Sent to the root only; bubbling stops there.
    dispatchEvent(rootTarget, shakeEvent);
  }

  /**
   * Notify a pointer is pressed.
   * 
   * @param pointerIndex The pointer index.
   * @param p The position of the pointer.
   */
  public final void pointerDown(final int pointerIndex, final Point p) {
    // Indices outside 0 to 9 are dropped silently.
    if (pointerIndex < 0 || pointerIndex >= 10) {
      return;
    }

    if (pointerDown[pointerIndex]) {
      // Illegal event sequence
      log.warning("Illegal event sequence for pointer " + pointerIndex + ". Injecting action-end.");
      // Closes the earlier press before this one reuses the pointer's slots.
      pointerUp(pointerIndex, currentPositions[pointerIndex]);
    }

    // Abort tooltip
    if (tooltipShown) {
      // Any shown tooltip is hidden by a new press.
      tooltipShown = false;

      if (null != tooltipTarget) {
        dispatchEvent(tooltipTarget, tooltipHideEvent);
      }
    }

    tooltipTarget = null;

    // New pointer
    pointerDown[pointerIndex] = true;
    currentPositions[pointerIndex].x = p.x;
    currentPositions[pointerIndex].y = p.y;
    pressPositions[pointerIndex].x = p.x;
    pressPositions[pointerIndex].y = p.y;

    EventTarget now = findTarget(p);

    if (null != now) {
      if ((now.getFlags() & EventTarget.FOCUS_DISABLED) == 0) {
        setFocus(now);
      }

      dispatchAction(pointerIndex, now, beginEvent);

      // Move timer
      moveTimers[pointerIndex].rewind();

      // A press that lands on the pending click candidate before its click timer elapses becomes a
      // double click.
      if (pendingClick && now == clickCandidate) {
        // Flag 2: single clicks are delayed by the click timer
        suppressClick = (clickCandidate.getFlags() & 2) != 0;
        pendingClick = false;
        clickCandidate = null;
        // Stops the pending delayed single click from firing after the double click.
        clickTimers[pointerIndex].clear();

        dispatchAction(pointerIndex, now, doubleEvent);
      }

      // Flag 1: the press repeats while held
      if ((now.getFlags() & 1) != 0) {
        // Only flag 1 targets start the repeat timer.
        longPressTimers[pointerIndex].rewind();
      }
    }

    // Assign a potential capture target
    capturedTargets[pointerIndex] = now;

    // Debug message.
    log.info("Pointer: " + pointerIndex + ", Captured: " + now);
  }

  /**
   * Notify a pointer is released.
   * 
   * @param pointerIndex The pointer index.
   * @param p The position of the pointer.
   */
  public final void pointerUp(final int pointerIndex, final Point p) {
    if (pointerIndex < 0 || pointerIndex >= 10) {
      return;
    }

    // Release stops all per-pointer timers, so no long press or repeat arrives after the end
    // event.
    longPressTimers[pointerIndex].clear();
    holdTimers[pointerIndex].clear();
    moveTimers[pointerIndex].clear();

    EventTarget target;

    // Global capture redirects the end event to globalTarget.
    if (globalCapture) {
      target = globalTarget;
    }

    else {
      target = capturedTargets[pointerIndex];
    }

    // Cleared before updateHover further down, because updateHover does nothing while pointer 0 is
    // held.
    pointerDown[pointerIndex] = false;
    currentPositions[pointerIndex].x = p.x;
    currentPositions[pointerIndex].y = p.y;
    releasePositions[pointerIndex].x = p.x;
    releasePositions[pointerIndex].y = p.y;

    // Dispatch some drag out events
    final ArrayList<EventTarget> draggy = dragTargets[pointerIndex];

    // Every target still in the drag list gets DRAG_OUT before the end event.
    if (!draggy.isEmpty()) {
      for (final EventTarget et : draggy) {
        dispatchAction(pointerIndex, et, dragOutEvent);
      }

      draggy.clear();
    }

    if (null != target) {
      // Dispatch the end event itself
      dispatchAction(pointerIndex, target, endEvent);

      // Dispatch a click
      if (findTarget(p) == target) {
        // A click needs the release point to hit the same target that was captured at press.
        if (!suppressClick) {
          // Should we fire a single click?
          clickCandidate = target;

          // A flag 2 target only arms the timer; clickTimerElapsed sends the single click later,
          // and a second press before then becomes a double click.
          if ((target.getFlags() & 2) != 0) {
            pendingClick = true;
            clickTimers[pointerIndex].rewind();
          }

          else {
            // Other targets get the single click right away, and the timer still keeps the
            // candidate open for a double click.
            pendingClick = true;
            clickTimers[pointerIndex].rewind();

            dispatchAction(pointerIndex, target, singleEvent);
          }
        }

        // Reset after one release, so the suppression lasts for a single click only.
        suppressClick = false;
      }

      updateHover(findTarget(p));
    }

    // Cleared after the end event is dispatched, so handlers of that event still see the capture.
    capturedTargets[pointerIndex] = null;
  }

  /**
   * Notify a pointer was moved.
   * 
   * @param pointerIndex The pointer index.
   * @param p The current position of the moved pointer.
   */
  public final void pointerMove(final int pointerIndex, final Point p) {
    if (pointerIndex < 0 || pointerIndex >= 10) {
      return;
    }

    currentPositions[pointerIndex].x = p.x;
    currentPositions[pointerIndex].y = p.y;

    // Update the hovers
    if ((flags & 2) != 0) {
      // Skipped here because flags has bit value 2 clear; the expression would hover the captured
      // target during a press.
      updateHover(pointerDown[0] && !globalCapture ? capturedTargets[0] : findTarget(currentPositions[0]));
    }

    // Update the drag-ins and drag-outs
    for (int i = 0; i < 10; i++) {
      // Drag tracking only runs for pressed pointers.
      if (!pointerDown[i]) {
        continue;
      }

      final ArrayList<EventTarget> draggy = dragTargets[i];
      final Iterator<EventTarget> iter = draggy.iterator();
      boolean found = false;

      // Update the drag targets
      final EventTarget now = findTarget(currentPositions[i]);

      while (iter.hasNext()) {
        final EventTarget et = iter.next();

        // A drag target stays while it is now or an ancestor of now; reaching null without meeting
        // it sends DRAG_OUT.
        if (now != et) {
          boolean gone = false;
          EventTarget h = now;

          do {
            if (null == h) {
              gone = true;

              break;
            }

            h = h.getParent();
          } while (h != et);

          if (gone) {
            dispatchAction(i, et, dragOutEvent);
            iter.remove();
          }

        }

        else {
          found = true;
        }
      }

      // The innermost target under the pointer joins the drag list once, when it is first reached.
      if (!found && null != now) {
        draggy.add(now);
        dispatchAction(i, now, dragInEvent);
      }

    }

    // Dispatch some moves
    for (int i = 0; i < 10; i++) {
      final Point current = currentPositions[i];
      final Point previous = previousPositions[i];

      // Each pointer whose position changed since the last pass gets one move event, including
      // pointers that are not pressed.
      if (previous.x != current.x || previous.y != current.y) {
        if (pointerDown[i]) {
          // Delete movement timer
          final double distance = Math.sqrt((current.x - previous.x) * (current.x - previous.x) + (current.y - previous.y) * (current.y - previous.y));

          // Only a step longer than 32 cancels the long press timer: a step from (0,0) to (30,40)
          // is 50 and cancels it, while a step to (10,10) is about 14 and does not.
          if (distance > MOVEMENT_THRESHOLD) {
            moveTimers[i].clear();
          }
        }

        EventTarget target;

        // Moves go to the captured target during a press without global capture; otherwise they go
        // to whatever the pointer hits.
        if (pointerDown[i] && !globalCapture) {
          target = capturedTargets[i];
        }

        else {
          target = findTarget(current);
        }

        if (null != target) {
          dispatchAction(i, target, moveEvent);
        }

        // Stored even when there is no target, so the same step is not reported again.
        previous.x = current.x;
        previous.y = current.y;
      }
    }
  }
}
