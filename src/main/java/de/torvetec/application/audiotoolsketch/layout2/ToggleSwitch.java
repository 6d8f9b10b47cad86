package de.torvetec.application.audiotoolsketch.layout2;

import de.torvetec.scene.node.IndexedNode;

/**
 * A generic switch between two different visual states. The states are
 * represented as independent {@link IndexedNode} instances.
 */
public class ToggleSwitch
{
    private final IndexedNode offView;
    private final IndexedNode onView;

    public ToggleSwitch(final IndexedNode offView, final IndexedNode onView)
    {
        super();

        this.offView = offView;
        this.onView = onView;

        // Starts off, so only offView is visible after construction.
        setState(false);
    }

    /**
     * After every call exactly one of the two views is visible.
     */
    public final void setState(final boolean state)
    {
        this.offView.setVisible(!state);
        this.onView.setVisible(state);
    }
}
