/*
 * Wires the seven step buttons and four bank buttons to the column and row of the StepPosition.
 * Each button gets a press trigger, a latch on its label and its index as the value to write. Each
 * is also registered with the shared Clipboard as a PatternSlot or BankSlot anchored near the
 * button. TransitionController receives the position and both bindings once they are built.
 */
package de.torvetec.application.audiotoolsketch.tb303.controls;

import de.torvetec.application.audiotoolsketch.clipboard.Clipboard;
import de.torvetec.application.audiotoolsketch.ui.step.StepPosition;
import de.torvetec.application.audiotoolsketch.ui.step.TransitionController;
import de.torvetec.application.audiotoolsketch.tb303.Tb303Layout;
import de.torvetec.application.audiotoolsketch.device.drums.control.ButtonTrigger;
import de.torvetec.application.audiotoolsketch.device.drums.control.ToggleLatch;
import de.torvetec.tb303.Sequence;
import de.torvetec.observable.ObservableField;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.ui.control.ValueBinding;

public final class SlotSelectors {
    private final StepPosition pattern;
    private final Tb303Layout layout;
    private final Sequence song;
    
    private final ValueBinding<ObservableField<Integer>, Integer> stepSelectors;
    private final ValueBinding<ObservableField<Integer>, Integer> bankSelectors;

    private final TransitionController selectorHandler;
    
    public SlotSelectors(final StepPosition position, final Tb303Layout grid,
        final Sequence song) {

        // Fields are assigned first because both build methods read pattern, layout and song.
        pattern = position;
        layout = grid;
        this.song = song;
        
        stepSelectors = buildStepSelectors();
        bankSelectors = buildBankSelectors();

        // Both selector bindings have to exist before this call, since the controller receives
        // them.
        selectorHandler = new TransitionController(position, stepSelectors, bankSelectors);
    }
    
    private ValueBinding<ObservableField<Integer>, Integer> buildStepSelectors() {
        final Clipboard clip = Clipboard.getInstance();
        
        final ValueBinding<ObservableField<Integer>, Integer> result =
            ValueBinding.create(pattern.column);

        // Slot i writes i to column, and PatternSlot combines it with row to address pattern
        // row*7+i.
        for (int i = 0; i < 7; i += 1) {
            final IndexedNode state = layout.stepGrid.buttons[i];
            result.register(
                ButtonTrigger.forPress(state),
                ToggleLatch.forTarget(layout.stepGrid.buttonLabels[i]),
                Integer.valueOf(i));
            
            // The paste anchor sits 19 px right of and 20 px below the button; bank buttons use 18
            // px across.
            clip.register(state, new PatternSlot(song, pattern, i, state.getX() + 19, state.getY() + 20));
        }

        return result;
    }

    private ValueBinding<ObservableField<Integer>, Integer> buildBankSelectors() {
        final Clipboard clip = Clipboard.getInstance();
        
        final ValueBinding<ObservableField<Integer>, Integer> result =
            ValueBinding.create(pattern.row);
        
        // In BankSlot, bank i covers patterns i*7 to i*7+6, so the four banks reach up to index
        // 27.
        for (int i = 0; i < 4; i += 1) {
            final IndexedNode state = layout.stepGrid.sliders[i];
            result.register(
                ButtonTrigger.forPress(state),
                ToggleLatch.forTarget(layout.stepGrid.sliderLabels[i]),
                Integer.valueOf(i));

            clip.register(state, new BankSlot(song, pattern, i, state.getX() + 18, state.getY() + 20));
        }
        
        return result;
    }
}
