package de.torvetec.callback;

import de.torvetec.geometry.Point;

/**
 * The class for basic mouse events like wheel, mouse in and out.
 */
public final class MouseEvent extends UIEvent {

  /** Whether the pointer is pressed. */
  public boolean pressed;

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
   * Flagged, sequence and label are cleared on reset along with the public fields.
   */
  private boolean flagged;

  private int sequence;

  private String label;

  /**
   * Creates a new mouse event.
   * 
   * @param type The event type.
   */
  public MouseEvent(final EventType type) {
    super(type);
  }

  @Override
  public final void reset() {
    // The base fields are reset first, then the mouse-specific ones.
    super.reset();

    pressed = false;
    position.x = 0;
    position.y = 0;
    flagged = false;
    ctrlKey = false;
    altKey = false;
    shiftKey = false;
    metaKey = false;
    sequence = 0;
    globalCapture = false;
    label = null;
  }
}
