/*
 * Routes presses from the panel's buttons to edits on the current pattern and its selected step.
 * The constructor wraps each layout node in a ButtonTrigger bound to this handler, and buildIndex
 * adds the 13 keyboard keys with their key numbers. onAction compares the input against each
 * trigger in turn, applies one edit and returns, then calls whichever Tb303Panel update method the
 * changed state needs. Every step edit acts on getPattern().getStep(patternIndex), so it follows
 * the pattern and step the panel currently selects.
 */
package de.torvetec.application.audiotoolsketch.tb303.controls;

import de.torvetec.application.audiotoolsketch.tb303.Tb303Layout;
import de.torvetec.application.audiotoolsketch.tb303.Tb303Panel;
import de.torvetec.application.audiotoolsketch.device.drums.control.ButtonTrigger;
import de.torvetec.tb303.PatternStep;
import de.torvetec.observable.ObservableField;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.ui.control.InputSource;
import de.torvetec.ui.control.ActionListener;
import de.torvetec.ui.control.PressType;

import java.util.HashMap;

public final class ControlHandler implements ActionListener {
    
    private final Tb303Panel panel;
    private final Tb303Layout layout;

    private final ButtonTrigger clearButton;
    private final ButtonTrigger randomizeButton;
    private final ButtonTrigger copyButton;
    private final ButtonTrigger pasteButton;

    private final ButtonTrigger stepLeftButton;
    private final ButtonTrigger stepRightButton;
    
    private final ButtonTrigger gateButton;
    private final ButtonTrigger accentButton;

    private final ButtonTrigger bankNextButton;
    private final ButtonTrigger bankPrevButton;
    
    private final ButtonTrigger slideButton;
    private final ButtonTrigger glideButton;

    private final ButtonTrigger patternNextButton;
    private final ButtonTrigger patternPrevButton;

    private final HashMap<InputSource, Integer> indexByButton;
    
    public ControlHandler(final Tb303Panel tb303Panel, final Tb303Layout tb303Layout) {
        panel = tb303Panel;
        layout = tb303Layout;
        
        // Top
        
        clearButton = ButtonTrigger.forPress(layout.topControls.centerLabel);
        clearButton.bind(this);
        
        randomizeButton = ButtonTrigger.forPress(layout.topControls.center);
        randomizeButton.bind(this);

        copyButton = ButtonTrigger.forPress(layout.topControls.right);
        copyButton.bind(this);

        pasteButton = ButtonTrigger.forPress(layout.topControls.rightLabel);
        pasteButton.bind(this);

        // The two step-count buttons are made with forShiftPress so they can also deliver
        // ShiftPress, which onAction maps to doubling and halving.
        stepLeftButton = ButtonTrigger.forShiftPress(layout.topControls.top);
        stepLeftButton.bind(this);

        stepRightButton = ButtonTrigger.forShiftPress(layout.topControls.bottom);
        stepRightButton.bind(this);

        gateButton = ButtonTrigger.forPress(layout.topControls.left);
        gateButton.bind(this);
        
        accentButton = ButtonTrigger.forPress(layout.sideControls.header);
        accentButton.bind(this);
        
        bankNextButton = ButtonTrigger.forPress(layout.sideControls.nub);
        bankNextButton.bind(this);

        bankPrevButton = ButtonTrigger.forPress(layout.sideControls.lane);
        bankPrevButton.bind(this);
        
        slideButton = ButtonTrigger.forPress(layout.sideControls.footer);
        slideButton.bind(this);
        glideButton = ButtonTrigger.forPress(layout.sideControls.dial);
        glideButton.bind(this);

        patternNextButton = ButtonTrigger.forPress(layout.sideControls.bar);
        patternNextButton.bind(this);
        patternPrevButton = ButtonTrigger.forPress(layout.sideControls.barGuide);
        patternPrevButton.bind(this);

        // Built after every named trigger; the map keys are the key triggers themselves.
        indexByButton = buildIndex();
    }
    
    /**
     * Maps each of the 13 key triggers to its position 0 to 12, which becomes step.key and indexes
     * KeyboardPanel.keyLayouts.
     */
    private HashMap<InputSource, Integer> buildIndex() {
        final HashMap<InputSource, Integer> result = new HashMap<InputSource, Integer>();
        final IndexedNode[] bottomButtons = layout.bottomControls.keyButtons;

        // Bottom
        for (int i = 0; i < 13; i++) {
            final ButtonTrigger binding = ButtonTrigger.forPress(bottomButtons[i]);
            binding.bind(this);

            result.put(binding, Integer.valueOf(i));
        }
        
        return result;
    }
    
    /**
     * Changes the current pattern's step count. The horizontal mode doubles or halves it, so 16
     * becomes 32 or 8, and halving an odd 3 gives 1. Otherwise dir is added, so 16 becomes 15 or
     * 17.
     */
    private void moveStep(final int dir, final boolean horizontal) {
        final ObservableField<Integer> step = panel.getPattern().stepCount;
        final Integer value = step.getValue();

        if (horizontal) {
            if (1 == dir) {
                step.setValue(value.intValue() << 1);
                
            } else if (-1 == dir) {
                step.setValue(value.intValue() >> 1);
            }
            
        } else {
            step.setValue(value.intValue() + dir);
        }
    }

    /**
     * Only Press and ShiftPress act; any other press type falls through without effect.
     */
    @Override
    public final void onAction(final InputSource input, final PressType mode)
    {
        if (mode.equals(PressType.Press)) {
            if (input.equals(clearButton)) {
                // After tick both the enabled indicator and the step view are refreshed.
                panel.getPattern().tick();
                panel.updateEnabled();
                panel.updateStepView();
                return;
            }
            
            if (input.equals(randomizeButton)) {
                // The seed is a whole number from 0 to 16777214, drawn fresh on each press.
                panel.getPattern().randomizeSeeded((long) (16777215 * Math.random()));
                panel.updateStepView();
                return;
            }
            
            if (input.equals(copyButton)) {
                // copyButton rotates the pattern left and pasteButton rotates it right; the step
                // view is redrawn after each.
                panel.getPattern().rotateLeft();
                panel.updateStepView();
                return;
            }
            
            if (input.equals(pasteButton)) {
                panel.getPattern().rotateRight();
                panel.updateStepView();
                return;
            }
            
            if (input.equals(stepLeftButton)) {
                moveStep(-1, false);
                return;
            }
            
            if (input.equals(stepRightButton)) {
                moveStep(1, false);
                return;
            }
        
            if (input.equals(gateButton)) {
                // Flips the pattern's enabled flag and refreshes only its indicator, since the
                // steps stay the same.
                panel.getPattern().enabled.setValue(!panel.getPattern().enabled.getValue());
                panel.updateEnabled();
                return;
            }
            
            if (input.equals(accentButton)) {
                final PatternStep step = panel.getPattern().getStep(
                    panel.patternIndex.getValue().intValue());

                // accentButton flips step.mode, which drives headerLabel; slideButton below flips
                // step.accent and glideButton flips step.slide.
                step.mode = !step.mode;
                panel.updateStepView();
                return;
            }
            
            // bankPrevButton and bankNextButton move transpose down or up through changeTranspose,
            // which also redraws.
            if (input.equals(bankPrevButton)) {
                panel.changeTranspose(-1);
                return;
            }

            if (input.equals(bankNextButton)) {
                panel.changeTranspose(1);
                return;
            }
            
            if (input.equals(slideButton)) {
                final PatternStep step = panel.getPattern().getStep(
                    panel.patternIndex.getValue().intValue());

                step.accent = !step.accent;
                panel.updateStepView();
                return;
            }

            if (input.equals(glideButton)) {
                final PatternStep step = panel.getPattern().getStep(
                    panel.patternIndex.getValue().intValue());

                step.slide = !step.slide;
                panel.updateStepView();
                return;
            }
            
            if (input.equals(patternNextButton)) {
                // The next step index stops at 98: from 98 the candidate 99 fails the check and
                // the index stays where it is.
                final Integer paramIndex = Integer.valueOf(panel.patternIndex.getValue().intValue() + 1);
                
                if (99 > paramIndex.intValue()) {
                    panel.patternIndex.setValue(paramIndex);
                }
                
                return;
            }

            if (input.equals(patternPrevButton)) {
                final Integer paramIndex = Integer.valueOf(panel.patternIndex.getValue().intValue() - 1);
                
                // The previous step index stops at 0; the refresh listener on patternIndex redraws
                // the step view after each accepted change.
                if (0 <= paramIndex.intValue()) {
                    panel.patternIndex.setValue(paramIndex);
                }
                
                return;
            }
            
            // Checked last, so the map is consulted only after every named button has been ruled
            // out.
            if (indexByButton.containsKey(input)) {
                final int index = indexByButton.get(input).intValue();
                final PatternStep step = panel.getPattern().getStep(
                    panel.patternIndex.getValue().intValue());
                
                step.key = index;

                panel.updateStepView();
                return;
            }
            
        } else if (mode.equals(PressType.ShiftPress)) {
            // With shift, the step-count buttons halve or double instead of stepping by one.
            if (input.equals(stepLeftButton)) {
                moveStep(-1, true);
                return;

            } else if (input.equals(stepRightButton)) {
                moveStep(1, true);
                return;
            }
        }
    }

}
