/*
 * Picks one step button's frame from its state, lit and shifted flags, all of which StepGrid sets
 * directly. It also forwards the button's touch events to the grid together with this step's
 * index.
 */
package de.torvetec.application.audiotoolsketch.tr909.controls;

import de.torvetec.callback.UIEvent;
import de.torvetec.callback.UIEventHandler;
import de.torvetec.scene.node.IndexedNode;

final class StepLight implements UIEventHandler
{
    //region Fields

    private StepGrid owner;

    private IndexedNode button;
    private int index;

    LedState state;
    boolean shifted;
    boolean lit;

    //endregion

    //region Construction

    public StepLight(StepGrid owner, IndexedNode button, int index)
    {
        this.owner = owner;

        this.button = button;
        this.button.addListener(this);

        this.index = index;
    }

    //endregion

    //region Implementation

    public final void refresh()
    {
        assert state != null;

        // == binds tighter than ^, so this test is (state is Active) xor lit. Active unlit, or Off
        // or Accent lit, gives frame 1; Accent unlit or Active lit gives 2; Off unlit gives 0.
        // Shifted adds 3 to each frame.
        if (state == LedState.Active ^ lit)
        {
            button.setIndex(shifted ? 4 : 1);
        }
        else if (
            (((state == LedState.Accent) ? 1 : 0)
            ^ ((lit) ? 1 : 0)) != 0)
        {
            button.setIndex(shifted ? 5 : 2);
        }
        else
        {
            button.setIndex(shifted ? 3 : 0);
        }
    }

    //endregion


    @Override
    public final void handle(UIEvent touch)
    {
        owner.handleTouch(touch, index);
    }
}
