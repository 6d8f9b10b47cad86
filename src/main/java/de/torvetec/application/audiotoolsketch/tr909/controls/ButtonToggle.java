/*
 * Turns touch events on a scene node into actions for registered listeners and shows the press on
 * the node's frame. The node gets this object as its hit tester at construction. handle sets the
 * pressed flag on begin and end, fires Press or ShiftPress on begin, and fires Double and Long on
 * those events. updateLed switches the node between frame 0 and frame 1, and listeners are called
 * synchronously in registration order.
 */
package de.torvetec.application.audiotoolsketch.tr909.controls;

import de.torvetec.scene.node.Node;
import de.torvetec.ui.touch.PointerEvent;
import de.torvetec.ui.touch.TouchAction;
import de.torvetec.ui.touch.TouchEvent;
import de.torvetec.ui.touch.TouchListener;
import de.torvetec.widget.action.Action;
import de.torvetec.widget.action.ActionListener;
import de.torvetec.widget.action.ActionSource;

import java.util.LinkedList;
import java.util.List;

public final class ButtonToggle
    implements
        TouchListener,
        ActionSource
{
    //region Fields

    private final List<ActionListener> listeners =
        new LinkedList<ActionListener>();

    private final Node button;
    private final boolean shiftable;


    /**
     * True between a begin and an end event; it drives only the frame, not which action fires.
     */
    private boolean pressed;

    //endregion

    //region Construction

    private ButtonToggle(Node button, boolean shiftable)
    {
        this.button = button;
        this.button.addHitTester(this);

        this.shiftable = shiftable;
    }

    public static ButtonToggle create(Node button)
    {
        return
            new ButtonToggle(button, false);
    }

    public static ButtonToggle createShiftable(Node button)
    {
        return
            new ButtonToggle(button, true);
    }

    //endregion


    //region Internal

    private void updateLed()
    {
        if (pressed)
        {
            button.setIndex(1);
        }
        else
        {
            button.setIndex(0);
        }
    }

    private void fire(Action action)
    {
        for (ActionListener handler : listeners)
        {
            handler.onAction(this, action);
        }
    }

    //endregion


    //region Implementation of TouchListener

    @Override
    public final void handle(TouchEvent touch)
    {
        if (touch.type == TouchAction.ACTION_BEGIN)
        {
            pressed = true;

            // Begin events are cast to PointerEvent, so a begin that is not one throws
            // ClassCastException. A second finger (pointer index other than 0) yields ShiftPress
            // only on buttons built with createShiftable; other buttons report Press for any
            // pointer.
            if (((PointerEvent)touch).pointerIndex != 0 && shiftable)
            {
                fire(Action.ShiftPress);
            }
            else
            {
                fire(Action.Press);
            }
            // The frame is set after the listeners run, so a listener that changes the node's
            // index on Press is overwritten here.
            updateLed();
        }
        else if (touch.type == TouchAction.ACTION_END)
        {
            pressed = false;
            updateLed();
        }
        else if (touch.type == TouchAction.ACTION_DOUBLE)
        {
            fire(Action.Double);
        }
        else if (touch.type == TouchAction.ACTION_LONG)
        {
            fire(Action.Long);
        }
    }

    //endregion


    //region Implementation of ActionSource

    @Override
    public final void addListener(ActionListener handler)
    {
        // A duplicate registration is caught only when assertions are enabled; without them the
        // handler is called twice per action.
        assert !listeners.contains(handler);
        listeners.add(handler);
    }

    //endregion
}
