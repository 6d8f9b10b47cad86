/*
 * A button with two independent flags. latched is set only by onPress and onRelease from the
 * Control side, and pressed is set by touch begin and end. Touch events become PressType actions
 * for bound listeners. updateLed combines both flags into one of four frames, so the node can show
 * selection and finger contact at the same time.
 */
package de.torvetec.application.audiotoolsketch.tr909.controls;

import de.torvetec.callback.EventType;
import de.torvetec.callback.UIEvent;
import de.torvetec.callback.UIEventHandler;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.ui.control.ActionListener;
import de.torvetec.ui.control.Control;
import de.torvetec.ui.control.PressType;

import java.util.LinkedList;
import java.util.List;

public final class LatchButton
    implements
        UIEventHandler
    ,   Control
{
    //region Fields

    private final List<ActionListener> listeners =
        new LinkedList<ActionListener>();

    private final IndexedNode button;

    /**
     * latched belongs to whoever calls the Control methods; handle never changes it.
     */
    private boolean latched;
    private boolean pressed;

    //endregion

    //region Construction

    private LatchButton(IndexedNode button)
    {
        this.button = button;
        this.button.addListener(this);
    }

    public static LatchButton create(IndexedNode button)
    {
        return new LatchButton(button);
    }

    //endregion

    //region Internal

    private void fire(PressType action)
    {
        for (ActionListener handler : listeners)
        {
            handler.onAction(this, action);
        }
    }

    /**
     * The frame is latched plus twice pressed: idle gives 0, latched gives 1, pressed gives 2, and
     * both give 3.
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


    //region Implementation of Control

    @Override
    public final void onPress()
    {
        this.latched = true;
        updateLed();
    }

    @Override
    public final void onRelease()
    {
        this.latched = false;
        updateLed();
    }

    //endregion


    //region Implementation of UIEventHandler

    @Override
    public final void handle(UIEvent touch)
    {
        if (touch.type == EventType.ACTION_BEGIN)
        {
            pressed = true;
            // Press is sent on touch begin; latching is left to the listener through onPress and
            // onRelease.
            fire(PressType.Press);
            updateLed();
        }
        else if (touch.type == EventType.ACTION_END)
        {
            // Release changes only the frame; no action is fired on end, and the latch stays as
            // the listener left it.
            pressed = false;
            updateLed();
        }
        else if (touch.type == EventType.ACTION_DOUBLE)
        {
            fire(PressType.Double);
        }
        else if (touch.type == EventType.ACTION_LONG)
        {
            fire(PressType.Long);
        }
    }

    //endregion


    //region Listener registration

    @Override
    public final void bind(ActionListener handler)
    {
        // A duplicate binding is checked only when assertions are enabled.
        assert !listeners.contains(handler);
        listeners.add(handler);
    }

    //endregion
}
