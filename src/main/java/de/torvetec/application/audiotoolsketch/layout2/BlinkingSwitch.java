/*
 * A ToggleSwitch that can join one static BlinkScheduler shared by all instances. register starts
 * blinking, and unregisterAndSet stops it and then fixes the shown state.
 */
package de.torvetec.application.audiotoolsketch.layout2;

import de.torvetec.scene.node.IndexedNode;

public final class BlinkingSwitch extends ToggleSwitch
{
    private static final BlinkScheduler scheduler = new BlinkScheduler();

    public BlinkingSwitch(final IndexedNode offView, final IndexedNode onView)
    {
        super(offView, onView);
    }

    public final void register()
    {
        BlinkingSwitch.scheduler.add(this);
    }

    public final void unregisterAndSet(final boolean state)
    {
        BlinkingSwitch.scheduler.remove(this);
        super.setState(state);
    }
}
