package de.torvetec.callback;

import de.torvetec.geometry.Point;

/**
 * The class for action events.
 */
public final class ActionEvent extends UIEvent {
  /** Whether the pointer is pressed. */
  public boolean pressed;

  /** The pointer index associated with the action. */
  public int pointerIndex;

  /** The position of the pointer. */
  public final Point position = new Point(0.0F, 0.0F);

  /** Indicates whether the control key is pressed. */
  public boolean ctrlKey;

  /** Indicates whether the alt key is pressed. */
  public boolean altKey;

  /** Indicates whether the shift key is pressed. */
  public boolean shiftKey;

  /** Indicates whether the meta key is pressed. */
  public boolean metaKey;

  /** Whether the global capture target is captured. */
  public boolean globalCapture;

  /**
   * Sequence and label are reset with the rest of the event but are not set by the dispatcher.
   */
  private int sequence;

  private String label;

  /**
   * Creates a new action event.
   * 
   * @param type The event type.
   */
  public ActionEvent(final EventType type) {
    super(type);
  }

  @Override
  public final void reset() {
    super.reset();

    pressed = false;
    // The pointer index resets to -1, which is not a valid pointer, so an index left from a past
    // dispatch cannot be mistaken for a real one.
    pointerIndex = -1;
    position.x = 0;
    position.y = 0;
    ctrlKey = false;
    altKey = false;
    shiftKey = false;
    metaKey = false;
    sequence = 0;
    globalCapture = false;
    label = null;
  }
}
