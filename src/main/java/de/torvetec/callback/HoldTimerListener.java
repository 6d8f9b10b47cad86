/*
 * Runs on each tick of a pointer's hold timer while a press is captured, counting repeats,
 * shortening the frame at fixed counts and sending the begin event again to the captured target.
 */
package de.torvetec.callback;

import de.torvetec.signal.Listener;

final class HoldTimerListener implements Listener {
  private EventDispatcher dispatcher;
  private int pointerIndex;

  HoldTimerListener(final EventDispatcher dispatcher, final int idx) {
    this.dispatcher = dispatcher;
    this.pointerIndex = idx;
  }

  @Override
  public final void onValue(final Object v) {
    // Once the press is released, the timer clears itself.
    if (null == dispatcher.capturedTargets[pointerIndex]) {
      dispatcher.holdTimers[pointerIndex].clear();

      return;
    }

    dispatcher.holdCounts[pointerIndex]++;

    // After 16 ticks the frame becomes 64, and after 32 ticks it becomes 32.
    if (EventDispatcher.DRAG_DELAY1 == dispatcher.holdCounts[pointerIndex]) {
      // Set another frame
      dispatcher.holdTimers[pointerIndex].setFrame(EventDispatcher.DRAG_INTERVAL1);
    }

    if (EventDispatcher.DRAG_DELAY2 == dispatcher.holdCounts[pointerIndex]) {
      // Set another frame
      dispatcher.holdTimers[pointerIndex].setFrame(EventDispatcher.DRAG_INTERVAL2);
    }

    dispatcher.dispatchAction(pointerIndex, dispatcher.capturedTargets[pointerIndex], dispatcher.beginEvent);
  }
}
