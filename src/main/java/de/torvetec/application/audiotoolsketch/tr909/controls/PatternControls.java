package de.torvetec.application.audiotoolsketch.tr909.controls;

import de.torvetec.application.audiotoolsketch.clipboard.Clipboard;
import de.torvetec.application.audiotoolsketch.devices.selection.PatternSelection;
import de.torvetec.application.audiotoolsketch.devices.selection.PatternSelector;
import de.torvetec.application.audiotoolsketch.tr909.Tr909Panel;
import de.torvetec.observable.ObservableValue;
import de.torvetec.percussion.DrumPattern;
import de.torvetec.sequencer.VoiceGrid;
import de.torvetec.scene.node.Node;
import de.torvetec.widget.action.Selector;

/**
 * Connects the seven pattern buttons to the column selection and the four bank buttons to the row
 * selection, and registers each button with the clipboard.
 */
public final class PatternControls
{
    //region Fields

    private final PatternSelection stepPosition;

    private final Tr909Panel panel;

    private final VoiceGrid<DrumPattern> selectorButton;

    private final Selector<ObservableValue<Integer>, Integer> patternMap;
    private final Selector<ObservableValue<Integer>, Integer> bankMap;
    private final PatternSelector selector;

    //endregion


    public PatternControls(PatternSelection stepPosition, Tr909Panel panel, VoiceGrid<DrumPattern> button)
    {
        this.stepPosition = stepPosition;
        this.panel = panel;
        selectorButton = button;

        // Both maps have to be built before the PatternSelector is constructed.
        patternMap =
            buildPatternMap();
        bankMap =
            buildBankMap();

        selector =
            new PatternSelector(
                stepPosition,
                patternMap,
                bankMap);
    }


    //region Building of the selector

    private Selector<ObservableValue<Integer>, Integer> buildPatternMap()
    {
        Clipboard clipboard =
            Clipboard.getInstance();

        Selector<ObservableValue<Integer>, Integer> map =
            Selector.of(stepPosition.column);

        // Button i selects column i; there are exactly seven, which matches the 7 patterns per
        // bank used by the clipboard items.
        for (int i = 0; i < 7; i++)
        {
            Node node =
                panel.drumLayout.patternButtons[i];

            map.registerInput(
                LatchButton.create(node),
                i);

            // The clipboard entry is placed 12 pixels right of and 17 pixels below the button's
            // position.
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

    private Selector<ObservableValue<Integer>, Integer> buildBankMap()
    {
        Clipboard clipboard =
            Clipboard.getInstance();

        Selector<ObservableValue<Integer>, Integer> map =
            Selector.of(stepPosition.row);

        // Button i selects row i; there are four banks, 0 to 3.
        for (int i = 0; i < 4; i++)
        {
            Node node =
                panel.drumLayout.bankButtons[i];

            map.registerInput(
                LatchButton.create(node),
                i);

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
