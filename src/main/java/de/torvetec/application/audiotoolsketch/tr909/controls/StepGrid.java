package de.torvetec.application.audiotoolsketch.tr909.controls;

import de.torvetec.application.audiotoolsketch.tr909.PatternController;
import de.torvetec.application.audiotoolsketch.tr909.Tr909Panel;
import de.torvetec.j.pattern.PatternDispatcher;
import de.torvetec.ui.touch.TouchAction;
import de.torvetec.ui.touch.TouchEvent;

/**
 * Drives the 16 step LEDs for the currently shown section and turns touches and drags into step
 * state changes.
 */
public final class StepGrid
{
    //region Fields

    private final PatternController bankModel;

    private final Tr909Panel patternControls;

    private final StepLight[] lights;

    /**
     * The state that the press produced; dragging onto other steps applies it to them too. It is
     * null while nothing is pressed.
     */
    private LedState pressedState;


    /**
     * Playhead position relative to the section; it can be outside 0 to 15.
     */
    private int activeIndex;
    private StepLight activeLight;

    //endregion


    public StepGrid(PatternController bankModel, Tr909Panel patternControls)
    {
        this.bankModel = bankModel;

        this.patternControls = patternControls;
        lights = createLights();
    }


    //region Internal construction

    private StepLight[] createLights()
    {
        StepLight[] lights = new StepLight[16];
        for (int i = 0; i < 16; i++)
        {
            lights[i] = new StepLight(
                this,
                patternControls.steps[i],
                i);
        }

        return lights;
    }

    //endregion


    //region Interaction with the bankModel

    public final void refresh()
    {
        for (int i = 0; i < 16; i++)
        {
            StepLight light = lights[i];
            // The states come from the model each time; the lights do not keep them between
            // refreshes.
            light.state = bankModel.getState(i);

            light.refresh();
        }
    }

    public final void handleTouch(TouchEvent touch, int index)
    {
        assert 0 <= index && index < 16;

        if (touch.type == TouchAction.ACTION_BEGIN)
        {
            StepLight light = lights[index];

            // The first touch cycles the step's state, and that new state becomes the state that
            // drags then paint.
            pressedState = bankModel.cycleState(index);
            light.shifted = true;
            light.state = pressedState;

            light.refresh();
        }
        else if (touch.type == TouchAction.ACTION_END)
        {
            StepLight light = lights[index];

            light.shifted = false;

            light.refresh();
            // Cleared so that drag events after release are ignored.
            pressedState = null;
        }
        else if (pressedState != null)
        {
            if (touch.type == TouchAction.ACTION_DRAG_IN)
            {
                StepLight light = lights[index];

                light.state = bankModel.setState(index, pressedState);
                light.shifted = true;

                light.refresh();
            }
            else if (touch.type == TouchAction.ACTION_DRAG_OUT)
            {
                StepLight light = lights[index];

                light.shifted = false;
                light.refresh();
            }
        }
    }

    //endregion


    //region Miscellaneous interaction

    public final void selectStep(PatternDispatcher<?, ?> step, Section section)
    {
        //noinspection ConstantConditions
        int target = step.currentIndex() - section.offset;
        // When the playhead moves to a new step, the previous light is cleared so only one light
        // stays lit.
        if (activeIndex != target)
        {
            activeIndex = target;

            if (activeLight != null)
            {
                activeLight.lit = false;
                activeLight.refresh();
                activeLight = null;
            }

            // When the playhead is outside this section, no light is tracked.
            if (0 <= activeIndex && activeIndex < 16)
            {
                activeLight = lights[target];
            }
        }

        if (activeLight != null)
        {
            // Flips the lit flag on each call, so repeated calls at the same step make it blink.
            activeLight.lit = !activeLight.lit;
            activeLight.refresh();
        }
    }

    //endregion
}
