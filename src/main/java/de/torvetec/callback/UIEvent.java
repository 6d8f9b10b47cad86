package de.torvetec.callback;

/**
 * A base class for events used in user interfaces.
 */
public class UIEvent {
  /** Use this to control if the event bubbles / spreads. */
  public boolean bubbles = true;

  /** The target which handled the event last while bubbling. */
  public EventTarget lastTarget;

  /** The target the event was dispatched to. */
  public EventTarget target;

  /** The type of the event. */
  public final EventType type;

  /** The event's current target. */
  public EventTarget currentTarget;

  /**
   * Creates a new UI event.
   * 
   * @param type The type of the event.
   */
  public UIEvent(final EventType type) {
    // The type goes through a check before it is stored.
    this.type = com.google.common.base.Preconditions.checkNotNull(type);
  }

  /**
   * Called after the events processing is done.
   */
  public void reset() {
    // Bubbling is restored so the reused event bubbles by default on its next dispatch.
    bubbles = true;

    target = null;
    currentTarget = null;
    lastTarget = null;
  }

  @Override
  public String toString() {
    return "[UIEvent type: " + type + ", bubbles: " + bubbles + ", target: " + target + "]";
  }
}
