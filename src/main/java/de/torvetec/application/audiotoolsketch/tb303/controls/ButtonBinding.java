/*
 * Turns UI events on one IndexedNode into press actions for the listeners bound to it. The node
 * shows frame 1 while held and frame 0 after release. A begin event fires Press, or ShiftPress
 * when the binding came from bindShift and the event's pointer index is not 0. Double and long
 * events fire their own types, and listeners run in the order they were bound.
 */
package de.torvetec.application.audiotoolsketch.tb303.controls;

import de.torvetec.callback.ActionEvent;
import de.torvetec.callback.EventType;
import de.torvetec.callback.UIEvent;
import de.torvetec.callback.UIEventHandler;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.ui.control.InputSource;
import de.torvetec.ui.control.Listener;
import de.torvetec.ui.control.PressType;

import java.util.LinkedList;
import java.util.List;

public final class ButtonBinding implements UIEventHandler, InputSource 
{
    /**
     * Read once when the class loads; bind checks for duplicate listeners only when assertions are
     * enabled.
     */
    private static boolean assertionsDisabled;
    
    static {
        assertionsDisabled = (!ButtonBinding.class.desiredAssertionStatus());
    }
    
    private final List<Listener> listeners = new LinkedList<Listener>();
    
    private final IndexedNode button;
    private final boolean shiftAware;

    private ButtonBinding(final IndexedNode buttonParam, final boolean shiftParam) 
    {
        button = buttonParam;
        // The binding registers itself on the node inside the constructor, so it receives events
        // as soon as it is created.
        button.addListener(this);
        
        shiftAware = shiftParam;
    }
    
    public static ButtonBinding bind(final IndexedNode button) {
        return new ButtonBinding(button, false);
    }

    private void fire(final PressType mode) {
        for (final Listener listener : listeners)
            listener.onAction(this, mode);
    }
    
    public static ButtonBinding bindShift(final IndexedNode button) {
        return new ButtonBinding(button, true);
    }
    
    @Override
    public final void handle(final UIEvent event) {
        if (event.type == EventType.ACTION_BEGIN) {
            button.setIndex(1);
            
            // With bind, shiftAware is false, so a press from any pointer yields a plain Press.
            if (0 != (((ActionEvent) event).pointerIndex) && shiftAware) {
                fire(PressType.ShiftPress);            
                
            } else {
                fire(PressType.Press);
            }
            
        } else if (event.type == EventType.ACTION_END) {
            button.setIndex(0);
            
        } else if (event.type == EventType.ACTION_DOUBLE) {
            fire(PressType.Double);
            
        } else if (event.type == EventType.ACTION_LONG) {
            fire(PressType.Long);
        }
    }

    @Override
    public final void bind(final Listener listener) {

        // Duplicates are rejected only with assertions on; otherwise a listener bound twice runs
        // twice for each event.
        if (!(assertionsDisabled) && listeners.contains(listener)) {
            throw new AssertionError();
        }
        
        listeners.add(listener);
    }
}
