package de.torvetec.application.audiotoolsketch.tr909.controls;

import de.torvetec.scene.node.Node;
import de.torvetec.ui.touch.TouchAction;
import de.torvetec.ui.touch.TouchEvent;
import de.torvetec.ui.touch.TouchListener;
import de.torvetec.widget.action.Action;
import de.torvetec.widget.action.ActionListener;
import de.torvetec.widget.action.Latchable;

import java.util.LinkedList;
import java.util.List;

/**
 * Selector button that stays latched while its item is selected and shows a separate sprite frame
 * while pressed.
 */
public final class LatchButton
    implements
        TouchListener
    ,   Latchable
{
    //region Fields

    private final List<ActionListener> listeners =
        new LinkedList<ActionListener>();

    private final Node button;

    private boolean latched;
    private boolean pressed;

    //endregion

    //region Construction

    private LatchButton(Node button)
    {
        this.button = button;
        this.button.addHitTester(this);
    }

    public static LatchButton create(Node button)
    {
        return new LatchButton(button);
    }

    //endregion

    //region Internal

    private void fire(Action action)
    {
        for (ActionListener handler : listeners)
        {
            handler.onAction(this, action);
        }
    }

    /**
     * Frames: 0 is idle, 1 is latched, 2 is pressed, 3 is latched and pressed.
     */
    private void updateLed()
    {
        if (latched)
        {
            if (pressed)
                button.setIndex(3);
            else
                button.setIndex(1);
        }
        else
        {
            if (pressed)
                button.setIndex(2);
            else
                button.setIndex(0);
        }
    }

    //endregion


    //region Implementation of Latchable

    @Override
    public final void latch()
    {
        // Called by the selector, not by a touch; only the LED changes here.
        this.latched = true;
        updateLed();
    }

    @Override
    public final void unlatch()
    {
        this.latched = false;
        updateLed();
    }

    //endregion


    //region Implementation of TouchListener

    @Override
    public final void handle(TouchEvent touch)
    {
        if (touch.type == TouchAction.ACTION_BEGIN)
        {
            pressed = true;
            // Press is sent on touch begin; latching is left to the listener through latch and
            // unlatch.
            fire(Action.Press);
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


    //region Listener registration

    @Override
    public final void addListener(ActionListener handler)
    {
        // Registering the same handler twice trips the assertion, since it would otherwise receive
        // every action twice.
        assert !listeners.contains(handler);
        listeners.add(handler);
    }

    //endregion
}
