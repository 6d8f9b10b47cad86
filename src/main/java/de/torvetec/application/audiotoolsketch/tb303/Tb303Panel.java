/*
 * Connects a TB303Model to its screen. It owns the layout and a StepPosition that picks the
 * current pattern from the sequence, plus patternIndex, which picks the step being edited inside
 * that pattern. A position change triggers refresh, which rebinds the step-count display and
 * redraws; a patternIndex change only redraws the step view. ControlHandler edits steps through
 * getPattern and patternIndex and then calls the matching update method, while the mixer slots are
 * bound straight to synth parameters.
 */
package de.torvetec.application.audiotoolsketch.tb303;

import de.torvetec.application.audiotoolsketch.assets.Scene;
import de.torvetec.application.audiotoolsketch.ui.step.StepPosition;
import de.torvetec.application.audiotoolsketch.tb303.controls.ControlHandler;
import de.torvetec.application.audiotoolsketch.tb303.controls.SlotSelectors;
import de.torvetec.application.audiotoolsketch.layout.KeyboardPanel;
import de.torvetec.application.audiotoolsketch.layout.Placement;
import de.torvetec.tb303.Pattern;
import de.torvetec.tb303.PatternStep;
import de.torvetec.tb303.TB303Model;
import de.torvetec.observable.ObservableField;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.signal.Listener;
import de.torvetec.ui.DigitDisplay;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.ui.control.BaseBinding;
import de.torvetec.ui.control.BooleanToggle;
import de.torvetec.ui.control.DragValue;

public final class Tb303Panel implements Scene {
    /**
     * Field initializers run before the constructor body, so both listeners exist by the time the
     * constructor connects them.
     */
    private final Listener<ObservableField<Integer>> refreshListener = new RefreshListener(this);
    private final Listener<StepPosition> reloadListener = new ReloadListener(this);

    private final TB303Model model;
    private final Tb303Layout layout;

    private StepPosition position;
    public final ObservableField<Integer> patternIndex;

    private final SlotSelectors selectors;

    private final DigitDisplay<Integer> patternDisplay;
    private final DigitDisplay<Integer> bankDisplay;

    private final ControlHandler handler;

    private final BaseBinding[] bindings;

    public Tb303Panel(final TB303Model tbModel) {
        model = tbModel;
        layout = new Tb303Layout();

        // The position has to exist before SlotSelectors binds its column and row, and before
        // reloadListener can call refresh through getPattern.
        position = new StepPosition(model.sequencer);
        position.changes.connect(reloadListener);

        // The step index starts at 0; ControlHandler keeps it between 0 and 98.
        patternIndex = ObservableField.of(Integer.valueOf(0));
        patternIndex.listeners.connect(refreshListener);

        selectors = new SlotSelectors(position, layout, model.sequence);

        // The source of patternDisplay is set in refresh because the count it shows belongs to
        // whichever pattern the position selects; bankDisplay follows patternIndex for the panel's
        // whole life.
        patternDisplay = DigitDisplay.create(layout.topControls.tracks);

        bankDisplay = DigitDisplay.createRounded(layout.sideControls.steps);
        bankDisplay.setSource(patternIndex);

        // User input
        handler = new ControlHandler(this, layout);

        // The array is sized for eight entries; the last one is filled with the title toggle below.
        bindings = new BaseBinding[] {
            DragValue.create(model.synth.pitch, layout.controls.slot1),
            DragValue.create(model.synth.cutoff, layout.controls.slot2),
            DragValue.create(model.synth.resonance, layout.controls.slot3),
            DragValue.create(model.synth.envMod, layout.controls.slot4),
            DragValue.create(model.synth.decay, layout.controls.slot5),
            DragValue.create(model.synth.accent, layout.controls.slot6),

            DragValue.create(model.synth.gain, layout.controls.mainPanel),
            null,
        };
        // The title toggle takes the last slot
        bindings[7] = BooleanToggle.create(model.synth.squareEnabled, layout.controls.title);
    }

    /**
     * Rebinds the step-count display before redrawing, so after a pattern switch it shows the new
     * pattern's count.
     */
    final void refresh() {
        patternDisplay.setSource(getPattern().stepCount);

        updateEnabled();
        updateStepView();
    }

    /**
     * Toggles transpose between dir and 0. With dir 1, a value of 1 becomes 0, and 0 or -1 becomes
     * 1. Any dir other than 1 or -1 leaves the step unchanged but still redraws.
     */
    public final void changeTranspose(final int dir) {
        final PatternStep step = getPattern().getStep(patternIndex.getValue().intValue());
        final int trans = step.transpose;

        if (1 == dir) {
            step.transpose = 1 == trans ? 0 : 1;

        } else if (-1 == dir) {
            step.transpose = -1 == trans ? 0 : -1;
        }

        updateStepView();
    }

    // Scene
    @Override
    public final void hide() {
    }

    /**
     * Showing the scene runs the full refresh, so the display source and indicators match the
     * pattern selected at that moment.
     */
    @Override
    public final void show() {
        refresh();
    }

    @Override
    public final void update() {
        refresh();
    }

    @Override
    public final ElementPlacer getView() {
        return layout;
    }

    public final void updateEnabled() {
        final Pattern pattern = getPattern();
        layout.topControls.leftLabel.setVisible(pattern.enabled.getValue().booleanValue());
    }

    public final void updateStepView() {
        final PatternStep step = getPattern().getStep(patternIndex.getValue().intValue());

        // keyLayouts is indexed by step.key, which ControlHandler sets from the 13 key buttons to
        // a value from 0 to 12.
        final Placement pos = KeyboardPanel.keyLayouts[step.key];
        final TransformableNode label = layout.bottomControls.keyLabel;

        // Final X + Y
        label.setX((float) pos.labelX);
        label.setY((float) pos.labelY);

        layout.sideControls.headerLabel.setVisible(step.mode);

        // Transpose -1 shows laneLabel, +1 shows nubLabel, and 0 hides both.
        layout.sideControls.laneLabel.setVisible(-1 == step.transpose);
        layout.sideControls.nubLabel.setVisible(1 == step.transpose);

        layout.sideControls.footerLabel.setVisible(step.accent);
        layout.sideControls.dialLabel.setVisible(step.slide);
    }

    /**
     * Looks the pattern up again on every call, so callers get the one the position selects now.
     */
    public final Pattern getPattern() {
        return model.sequence.get(position.getIndex());
    }
}
