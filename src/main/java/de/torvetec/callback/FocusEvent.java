package de.torvetec.callback;

/**
 * The class for focus events.
 */
public final class FocusEvent extends UIEvent {

  // The target which gains the focus.
  EventTarget newTarget;

  // The target which has lost the focus.
  EventTarget oldTarget;

  /**
   * Creates a new focus event.
   * 
   * @param type The event type.
   */
  public FocusEvent(final EventType type) {
    // Old and new targets are set per dispatch and cleared on reset.
    super(type);
  }

  @Override
  public final void reset() {
    super.reset();

    newTarget = null;
    oldTarget = null;
  }
}
