package de.torvetec.callback;

/**
 * The types of UI events. Each type combines the mask of its category with a sub type.
 */
public enum EventType {
  /** The mouse events. */
  MOUSE(0x100),

  /** The keyboard events. */
  KEYBOARD(0x200),

  /** The focus events. */
  FOCUS(0x400),

  /** The context events. */
  CONTEXT(0x800),

  /** The selection events. */
  SELECTION(0x1000),

  /** The drag and drop events. */
  DND(0x2000),

  /** The action events. */
  ACTION(0x4000),

  /** The devices events. */
  DEVICE(0x8000),

  /** The start of an action. */
  ACTION_BEGIN(ACTION.typeMask | 0x01),

  /** The movement during an action. */
  ACTION_MOVE(ACTION.typeMask | 0x02),

  /** The end of an action. */
  ACTION_END(ACTION.typeMask | 0x03),

  /** Single click. */
  ACTION_SINGLE(ACTION.typeMask | 0x04),

  /** Double click. */
  ACTION_DOUBLE(ACTION.typeMask | 0x05),

  /** When a drag enters a node. */
  ACTION_DRAG_IN(ACTION.typeMask | 0x06),

  /** When a drag leaves a node. */
  ACTION_DRAG_OUT(ACTION.typeMask | 0x07),

  /** Long press. */
  ACTION_LONG(ACTION.typeMask | 0x08),

  /** When the cursor enters a node. */
  MOUSE_IN(MOUSE.typeMask | 0x01),

  /** When the cursor leaves a node. */
  MOUSE_OUT(MOUSE.typeMask | 0x02),

  /** When the mouse wheel is moved. */
  MOUSE_WHEEL(MOUSE.typeMask | 0x03),

  /** When the mouse cursor should change. */
  MOUSE_CURSOR(MOUSE.typeMask | 0x04),

  /** When the key is pressed. */
  KEY_DOWN(KEYBOARD.typeMask | 0x01),

  /** When the key is released. */
  KEY_UP(KEYBOARD.typeMask | 0x02),

  /** When the focus is given to the node. */
  FOCUS_IN(FOCUS.typeMask | 0x01),

  /** When the focus is removed from a node. */
  FOCUS_OUT(FOCUS.typeMask | 0x02),

  /** When the tooltip should be shown. */
  CONTEXT_TOOLTIP_SHOW(CONTEXT.typeMask | 0x01),

  /** When the tooltip should be hidden. */
  CONTEXT_TOOLTIP_HIDE(CONTEXT.typeMask | 0x02),

  /** When the context menu should be shown. */
  CONTEXT_MENU(CONTEXT.typeMask | 0x03),

  /** When an entry is selected. */
  SELECTION_SELECT(SELECTION.typeMask | 0x01),

  /** When an entry is deselected. */
  SELECTION_DESELECT(SELECTION.typeMask | 0x02),

  /** Retrieve the selection. */
  SELECTION_GET(SELECTION.typeMask | 0x03),

  /** When a drag was started. */
  DND_DRAG_START(DND.typeMask | 0x01),

  /** When a drag ended. */
  DND_DRAG_STOP(DND.typeMask | 0x02),

  /** Dragging items. */
  DND_DRAG_ITEMS(DND.typeMask | 0x03),

  /** Dropping items. */
  DND_DROP_ITEMS(DND.typeMask | 0x04),

  /** When data enters a node. */
  DND_DRAG_IN(DND.typeMask | 0x05),

  /** When data leaves a node. */
  DND_DRAG_OUT(DND.typeMask | 0x06),

  /** Accepting data. */
  DND_DATA_ACCEPT(DND.typeMask | 0x07),

  /** Informs that the device was shaken. */
  DEVICE_SHAKE(DEVICE.typeMask | 0x01);

  /**
   * Category values are single bits from 0x100 up; sub types use the low byte. Example: ACTION_END
   * is 0x4000 | 0x03 = 0x4003.
   */
  private int typeMask;

  /**
   * The category constants are declared before the sub types, since enum constants can only read
   * earlier constants.
   */
  private EventType(final int mask) {
    typeMask = mask;
  }
}
