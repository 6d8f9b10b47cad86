/*
 * Wires the panel's pads to pattern and bank selection and to the clipboard. The seven outer pads
 * set the step position's column to 0..6, and the four inner pads set its row to 0..3, each
 * through a LatchButton registered on a ValueBinding. Every pad also gets a clipboard item, a
 * PatternItem or a BankItem, that copies or pastes against the shared voice grid. The two bindings
 * are then handed to a TransitionController, which this class only holds.
 */
package de.torvetec.application.audiotoolsketch.tr909.controls;

import de.torvetec.application.audiotoolsketch.clipboard.Clipboard;
import de.torvetec.application.audiotoolsketch.ui.step.StepPosition;
import de.torvetec.application.audiotoolsketch.ui.step.TransitionController;
import de.torvetec.application.audiotoolsketch.tr909.Tr909Panel;
import de.torvetec.observable.ObservableField;
import de.torvetec.percussion.DrumPattern;
import de.torvetec.sequencer.VoiceGrid;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.ui.control.ValueBinding;

public final class PatternControls
{
    //region Fields

    private final StepPosition stepPosition;

    private final Tr909Panel panel;

    /**
     * Shared voice grid of patterns that every clipboard item built here reads and writes.
     */
    private final VoiceGrid<DrumPattern> selectorButton;

    private final ValueBinding<ObservableField<Integer>, Integer> patternMap;
    private final ValueBinding<ObservableField<Integer>, Integer> bankMap;
    private final TransitionController selector;

    //endregion


    public PatternControls(StepPosition stepPosition, Tr909Panel panel, VoiceGrid<DrumPattern> button)
    {
        this.stepPosition = stepPosition;
        this.panel = panel;
        selectorButton = button;

        // Both maps have to be built before the TransitionController is constructed.
        patternMap =
            buildPatternMap();
        bankMap =
            buildBankMap();

        selector =
            new TransitionController(
                stepPosition,
                patternMap,
                bankMap);
    }


    //region Building of the selector

    private ValueBinding<ObservableField<Integer>, Integer> buildPatternMap()
    {
        Clipboard clipboard =
            Clipboard.getInstance();

        ValueBinding<ObservableField<Integer>, Integer> map =
            ValueBinding.create(stepPosition.column);

        // The bound 7 matches the seven patterns per bank that PatternItem and BankItem use in
        // their slot arithmetic; outer pad i selects column i.
        for (int i = 0; i < 7; i++)
        {
            IndexedNode node =
                panel.padRows.outerPads[i];

            map.registerInput(
                LatchButton.create(node),
                i);

            // The item is anchored 12 px right of and 17 px below the pad node. It reads the bank
            // from the row at copy and paste time, so one item per pad serves every bank.
            clipboard.register(
                node,
                new PatternItem(
                    selectorButton,
                    stepPosition,
                    i,
                    node.getX() + 12,
                    node.getY() + 17));
        }

        return map;
    }

    private ValueBinding<ObservableField<Integer>, Integer> buildBankMap()
    {
        Clipboard clipboard =
            Clipboard.getInstance();

        ValueBinding<ObservableField<Integer>, Integer> map =
            ValueBinding.create(stepPosition.row);

        // Four inner pads give rows 0..3; together with the seven columns, the items address grid
        // slots 0 through 27.
        for (int i = 0; i < 4; i++)
        {
            IndexedNode node =
                panel.padRows.innerPads[i];

            map.registerInput(
                LatchButton.create(node),
                i);

            // Each bank item has its bank number fixed at construction, unlike the pattern items.
            clipboard.register(
                node,
                new BankItem(
                    selectorButton,
                    stepPosition,
                    i,
                    node.getX() + 12,
                    node.getY() + 17));
        }

        return map;
    }

    //endregion
}
