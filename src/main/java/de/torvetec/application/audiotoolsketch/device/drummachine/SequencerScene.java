/*
 * Edits one pattern of a drum machine model on screen. A step position picks the pattern from the
 * model's step pool, and a drum sound and a bar quarter pick which sound and which 16 steps the
 * pads show and edit. The constructor wires screen controls to the model through triggers, touch
 * actions, value bindings and drop targets, and connects four listener objects that call back into
 * padGroup or refresh. The step-count display and the step-duration binding are bound to one
 * pattern at a time, so refresh re-points them whenever the current pattern may have changed. show
 * hooks the per-frame position update onto the render root, and hide removes it.
 */
package de.torvetec.application.audiotoolsketch.device.drummachine;

import de.torvetec.application.audiotoolsketch.assets.Scene;
import de.torvetec.application.audiotoolsketch.device.drums.layout.IndicatorSet;
import de.torvetec.application.audiotoolsketch.device.drums.layout.DrumSound;
import de.torvetec.application.audiotoolsketch.device.drums.control.BarQuarter;
import de.torvetec.application.audiotoolsketch.device.drums.control.ButtonTrigger;
import de.torvetec.application.audiotoolsketch.device.drums.control.PadGroup;
import de.torvetec.application.audiotoolsketch.device.drums.control.PatternPanel;
import de.torvetec.application.audiotoolsketch.device.drums.control.PatternRange;
import de.torvetec.application.audiotoolsketch.device.drums.control.Sizes;
import de.torvetec.application.audiotoolsketch.device.drums.control.StepSelector;
import de.torvetec.application.audiotoolsketch.device.drums.control.PatternState;
import de.torvetec.application.audiotoolsketch.device.drums.control.ToggleLatch;
import de.torvetec.application.audiotoolsketch.device.drums.control.TouchAction;
import de.torvetec.application.audiotoolsketch.ui.step.StepPosition;
import de.torvetec.application.audiotoolsketch.clipboard.Clipboard;
import de.torvetec.application.audiotoolsketch.screen.MainScreen;
import de.torvetec.devices.tr808.TR808Model;
import de.torvetec.devices.tr808.Pattern;
import de.torvetec.scene.RenderRoot;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.signal.Listener;
import de.torvetec.ui.DigitDisplay;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.ui.control.BaseBinding;
import de.torvetec.ui.control.BooleanToggle;
import de.torvetec.ui.control.DragValue;
import de.torvetec.ui.control.ValueBinding;
import de.torvetec.ui.control.InputSource;
import de.torvetec.ui.control.PressType;
import de.torvetec.ui.control.ActionListener;
import de.torvetec.inject.Injections;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.observable.ObservableField;

/**
 * Acts as the action listener for its own four button triggers, and onAction tells them apart by
 * object identity.
 */
public final class SequencerScene implements Scene, ActionListener {

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the constructor connects them, and each keeps a reference back to this scene.
     */
    private final Listener<ObservableField<DrumSound>> drumListener = new DrumChangeListener(this);
    private final Listener<ObservableField<BarQuarter>> barQuarterListener = new BarQuarterListener(this);
    private final Listener<RenderRoot> renderListener = new PositionListener(this);
    private final Listener<StepPosition> stepListener = new StepChangeListener(this);

    /**
     * Package-visible so that PositionListener can pass its step trigger to the pad group.
     */
    final TR808Model context;
    private final MainScreen screen;
    /**
     * Chooses which entry of the model's step pool currentPattern returns, and its change signal
     * leads to a full refresh.
     */
    private StepPosition stepPosition;
    /**
     * The sound being edited. Accent is handled apart from the other sounds, which are addressed
     * by their MIDI note.
     */
    private ObservableField<DrumSound> drumSound;
    /**
     * Each change redraws the pad group, and patternAt adds this quarter's offset to every step
     * index.
     */
    public final ObservableField<BarQuarter> barQuarter;
    private final DigitDisplay<Integer> positionDisplay;
    private final ButtonTrigger decrementTrigger;
    private final ButtonTrigger incrementTrigger;
    private final ButtonTrigger toggleTrigger;
    private final ButtonTrigger actionTrigger;
    private final TouchAction[] touchActions;
    private final StepSelector stepSelector;
    private final ValueBinding<ObservableField<BarQuarter>, BarQuarter> barQuarterBinding;
    private final ValueBinding<ObservableField<Integer>, Integer> offsetBinding;
    /**
     * Package-visible because the listener classes call it. It is assigned late in the
     * constructor, so no drum, quarter or step change may be signalled before that assignment.
     */
    final PadGroup padGroup;
    private final PatternPanel patternPanel;
    private final BaseBinding[] bindings;

    public SequencerScene(final TR808Model context) {
        this.context = context;

        // Built first because every trigger, display and binding below is created on one of its
        // nodes.
        this.screen = new MainScreen();

        // Its changes drive StepChangeListener, which runs a full refresh.
        this.stepPosition = new StepPosition(context.stepTrigger);
        this.stepPosition.changes.connect(this.stepListener);

        this.drumSound = ObservableField.of(DrumSound.Bassdrum);
        this.drumSound.listeners.connect(this.drumListener);

        this.barQuarter = ObservableField.of(BarQuarter.First);
        this.barQuarter.listeners.connect(barQuarterListener);

        this.positionDisplay = DigitDisplay.create(this.screen.keyPad.stepButtons);
        // Bound to the pattern that is current now; refresh rebinds it when the step position
        // moves.
        this.positionDisplay.setSource(this.currentPattern().stepCount);

        // onAction treats a plain press from either step-count trigger as a change of one step,
        // and a shift press as doubling or halving the count.
        this.decrementTrigger = ButtonTrigger.forShiftPress(this.screen.keyPad.playhead);
        this.decrementTrigger.bind(this);
        this.incrementTrigger = ButtonTrigger.forShiftPress(this.screen.keyPad.lengthKnob);
        this.incrementTrigger.bind(this);
        this.toggleTrigger = ButtonTrigger.forPress(this.screen.keyPad.tempoKnob);
        this.toggleTrigger.bind(this);

        // Ticks the current pattern and then redraws the pads.
        this.actionTrigger = ButtonTrigger.forPress(this.screen.keyPad.resetButton);
        this.actionTrigger.bind(this);

        final IndicatorSet cells = this.screen.cells;
        // Cell pairs such as led4 and led5 share a sound and the same instrument flag field and
        // differ only in the final boolean. The lamps row then maps one cell to each sound.
        this.touchActions = new TouchAction[] {
                TouchAction.create(this, cells.led1, DrumSound.Accent),
                TouchAction.create(this, cells.led2, DrumSound.Bassdrum),
                TouchAction.create(this, cells.led3, DrumSound.Snaredrum),
                TouchAction.create(this, cells.led4, DrumSound.TomCongaLow, this.context.lowTom.accented, true),
                TouchAction.create(this, cells.led5, DrumSound.TomCongaLow, this.context.lowTom.accented, false),
                TouchAction.create(this, cells.led6, DrumSound.TomCongaMid, this.context.midTom.accented, true),
                TouchAction.create(this, cells.led7, DrumSound.TomCongaMid, this.context.midTom.accented, false),
                TouchAction.create(this, cells.led8, DrumSound.TomCongaHigh, this.context.highTom.accented, true),
                TouchAction.create(this, cells.led9, DrumSound.TomCongaHigh, this.context.highTom.accented, false),
                TouchAction.create(this, cells.led11, DrumSound.ClavesRimshot, this.context.rimShot.useSecond, false),
                TouchAction.create(this, cells.led10, DrumSound.ClavesRimshot, this.context.rimShot.useSecond, true),
                TouchAction.create(this, cells.led13, DrumSound.MarachasHandclap, this.context.handClap.useSecond, false),
                TouchAction.create(this, cells.led12, DrumSound.MarachasHandclap, this.context.handClap.useSecond, true),
                TouchAction.create(this, cells.led14, DrumSound.Cowbell),
                TouchAction.create(this, cells.led15, DrumSound.Cymbal),
                TouchAction.create(this, cells.led16, DrumSound.HighhatOpen),
                TouchAction.create(this, cells.led17, DrumSound.HighhatClosed),
                TouchAction.create(this, cells.lamps[0], DrumSound.Accent),
                TouchAction.create(this, cells.lamps[1], DrumSound.Bassdrum),
                TouchAction.create(this, cells.lamps[2], DrumSound.Snaredrum),
                TouchAction.create(this, cells.lamps[3], DrumSound.TomCongaLow),
                null, // slot 21 stays empty
                TouchAction.create(this, cells.lamps[4], DrumSound.TomCongaMid),
                TouchAction.create(this, cells.lamps[5], DrumSound.TomCongaHigh),
                TouchAction.create(this, cells.lamps[6], DrumSound.ClavesRimshot),
                TouchAction.create(this, cells.lamps[7], DrumSound.MarachasHandclap),
                TouchAction.create(this, cells.lamps[8], DrumSound.Cowbell),
                TouchAction.create(this, cells.lamps[9], DrumSound.Cymbal),
                TouchAction.create(this, cells.lamps[10], DrumSound.HighhatOpen),
                TouchAction.create(this, cells.lamps[11], DrumSound.HighhatClosed)
        };

        // Shares the drumSound field, so a choice made there and a call to selectDrum go through
        // the same observable and its listeners.
        this.stepSelector = new StepSelector(this.screen.knobLabels, this.drumSound);

        // Each lever knob becomes a drop target tied to one bar quarter, placed at a fixed offset
        // from the knob's own coordinates.
        final Clipboard dropTargets = Clipboard.getInstance();
        final IndexedNode lever1 = this.screen.lever.pitchKnob;
        final IndexedNode lever2 = this.screen.lever.decayKnob;
        final IndexedNode lever3 = this.screen.lever.levelKnob;
        final IndexedNode lever4 = this.screen.lever.tuneKnob;

        dropTargets.register(lever1, new PatternRange(context.stepPool, this, BarQuarter.First, lever1.getX() + 14, lever1.getY() + 12));
        dropTargets.register(lever2, new PatternRange(context.stepPool, this, BarQuarter.Second, lever2.getX() + 14, lever2.getY() + 12));
        dropTargets.register(lever3, new PatternRange(context.stepPool, this, BarQuarter.Third, lever3.getX() + 14, lever3.getY() + 12));
        dropTargets.register(lever4, new PatternRange(context.stepPool, this, BarQuarter.Fourth, lever4.getX() + 14, lever4.getY() + 12));

        // Pressing a lever knob sets barQuarter to that knob's quarter, and the matching switch
        // latch follows the chosen value. The same four knobs are also the drop targets registered
        // above.
        this.barQuarterBinding = ValueBinding.create(this.barQuarter)
                .register(ButtonTrigger.forPress(lever1), ToggleLatch.forTarget(this.screen.lever.switch1), BarQuarter.First)
                .register(ButtonTrigger.forPress(lever2), ToggleLatch.forTarget(this.screen.lever.switch2), BarQuarter.Second)
                .register(ButtonTrigger.forPress(lever3), ToggleLatch.forTarget(this.screen.lever.switch3), BarQuarter.Third)
                .register(ButtonTrigger.forPress(lever4), ToggleLatch.forTarget(this.screen.lever.switch4), BarQuarter.Fourth);

        // Calls currentPattern, which reads stepPosition, so it must stay after stepPosition is
        // created.
        this.offsetBinding = this.createOffsetBinding();

        // Receives this scene and is created only after drumSound and barQuarter exist.
        this.padGroup = new PadGroup(this, this.screen);
        this.patternPanel = new PatternPanel(this.stepPosition,this.screen,context.stepPool);

        // Each entry ties one model parameter or flag to one screen control, using DragValue or
        // BooleanToggle.
        this.bindings = new BaseBinding[] {
                DragValue.create(this.context.stepTrigger.ratio, this.screen.binder.powerButton),
                DragValue.create(this.context.bassDrum.rate, this.screen.binder.muteButton),
                DragValue.create(this.context.bassDrum.tuning, this.screen.binder.soloButton),
                DragValue.create(this.context.bassDrum.decayTime, this.screen.binder.armButton),
                DragValue.create(this.context.snare.rate, this.screen.binder.pageButton),
                DragValue.create(this.context.snare.tone, this.screen.binder.playButton),
                DragValue.create(this.context.snare.level, this.screen.binder.stopButton),
                DragValue.create(this.context.lowTom.rate, this.screen.binder.recordButton),
                DragValue.create(this.context.lowTom.pitchDepth, this.screen.binder.loopButton),
                BooleanToggle.create(this.context.lowTom.accented, this.screen.buttonRow.stepHandle),
                DragValue.create(this.context.midTom.rate, this.screen.binder.tapButton),
                DragValue.create(this.context.midTom.pitchDepth, this.screen.binder.undoButton),
                BooleanToggle.create(this.context.midTom.accented, this.screen.buttonRow.muteHandle),
                DragValue.create(this.context.highTom.rate, this.screen.binder.clearButton),
                DragValue.create(this.context.highTom.pitchDepth, this.screen.binder.shiftButton),
                BooleanToggle.create(this.context.highTom.accented, this.screen.buttonRow.soloHandle),
                DragValue.create(this.context.rimShot.rate, this.screen.binder.copyButton),
                BooleanToggle.create(this.context.rimShot.useSecond, this.screen.buttonRow.fillHandle),
                DragValue.create(this.context.handClap.rate, this.screen.binder.pasteButton),
                BooleanToggle.create(this.context.handClap.useSecond, this.screen.buttonRow.resetHandle),
                DragValue.create(this.context.cowbell.rate, this.screen.binder.fillButton),
                DragValue.create(this.context.hiHat.rate, this.screen.binder.swingButton),
                DragValue.create(this.context.hiHat.tone, this.screen.binder.tempoButton),
                DragValue.create(this.context.hiHat.decay, this.screen.binder.menuButton),
                DragValue.create(this.context.cymbal.rate, this.screen.binder.muteAllButton),
                DragValue.create(this.context.cymbal.decay, this.screen.binder.resetButton),
                DragValue.create(this.context.closedHiHat.rate, this.screen.binder.saveButton),
                DragValue.create(this.context.outputs.volume, this.screen.display)
        };
    }

    /**
     * Changes the current pattern's step count. Without shift it adds the direction, so 16 becomes
     * 15 or 17. With shift it shifts bits, so 16 becomes 32 for direction 1 or 8 for -1, and 1
     * becomes 0 for -1; any other direction leaves the count unchanged.
     */
    private void adjustStepCount(final int direction, final boolean shifted) {
        final ObservableField<Integer> stepCount = this.currentPattern().stepCount;

        final Integer integer = stepCount.getValue();
        if(shifted) {
            if(1 == direction) {
                stepCount.setValue(integer << 1);
            } else if (-1 == direction) {
                stepCount.setValue(integer >> 1);
            }
        } else {
            stepCount.setValue(integer + direction);
        }
    }

    /**
     * Writes one step for the selected sound. Accent sets the pattern's accent flag, and every
     * other sound sets the step for its MIDI note. Only Active counts as on; any other state
     * writes false.
     */
    private void applyState(final int step, final PatternState state) {
        final Pattern pattern = this.patternAt(step);

        final DrumSound sound = this.drumSound.getValue();
        if(sound.equals(DrumSound.Accent)) {
            pattern.setAccent(state.equals(PatternState.Active));
        } else {
            pattern.setStep(sound.midiNote, state.equals(PatternState.Active));
        }
    }

    /**
     * Maps a pad index from 0 to 15 into the current pattern by adding the bar quarter's offset.
     * For example, step 3 in a quarter with offset 16 reads entry 19. The assert is checked only
     * when assertions are enabled.
     */
    private Pattern patternAt(final int step) {
        assert 0 <= step && step < 16;

        final int barQuarterOffset = this.barQuarter.getValue().offset;
        return this.currentPattern().getStep(barQuarterOffset + step);
    }

    /**
     * The rebinding is needed because stepPosition may now point at another pattern. Without it,
     * the display and the duration buttons would keep tracking the previous pattern's fields.
     */
    final void refresh() {
        this.positionDisplay.setSource(this.currentPattern().stepCount);
        this.offsetBinding.binding.setSource(this.currentPattern().stepDuration);

        this.padGroup.refresh();

        this.updateKeyPad();
    }

    /**
     * Shows the pattern-sound indicator exactly when the current pattern is enabled.
     */
    private void updateKeyPad() {
        this.screen.keyPad.patternSound.setVisible(this.currentPattern().enabled.getValue());
    }

    /**
     * Creates four bank buttons, each setting stepDuration to the Sizes.widths entry at the same
     * index, with a latch on the matching bank sound. This needs at least four entries in each
     * array. refresh later re-points the binding's source.
     */
    private ValueBinding<ObservableField<Integer>, Integer> createOffsetBinding() {
        final ValueBinding binding = ValueBinding.create(this.currentPattern().stepDuration);
        for (int idx = 0; idx < 4; idx++) {
            binding.register(ButtonTrigger.forPress(this.screen.keyPad.bankButtons[idx]), ToggleLatch.forTarget(this.screen.keyPad.bankSounds[idx]), Sizes.widths[idx]);
        }

        return binding;
    }

    /**
     * Reads the current state and writes its opposite, so Off becomes Active and Active becomes
     * Off. Any other state throws before anything is written. It returns the new state.
     */
    public final PatternState toggleStep(final int step) {
        final PatternState state = this.stateAt(step);

        PatternState newState = null;
        switch(state) {
            case Off: {
                newState = PatternState.Active;
            } break;

            case Active: {
                newState = PatternState.Off;
            } break;

            default: {
                throw new IllegalStateException();
            }
        }

        this.applyState(step, newState);
        return newState;
    }

    /**
     * Writes the given state without reading the current one, and returns the same value.
     */
    public final PatternState setStep(final int step, final PatternState state) {
        this.applyState(step, state);
        return state;
    }

    @Override
    public final void show() {
        // The render listener feeds the pad group its position on every frame. The refresh that
        // follows picks up changes made while the scene was hidden.
        Injections.getInstance(RenderRoot.class).getPreDrawSignal().connect(this.renderListener);
        this.refresh();
    }

    public final void selectDrum(final DrumSound sound) {
        // Goes through the observable, so DrumChangeListener redraws the pads.
        this.drumSound.setValue(sound);
    }

    /**
     * Handles only Press and ShiftPress and ignores other press types. A Press from an unknown
     * source throws. A ShiftPress from the toggle or action trigger is ignored.
     */
    @Override
    public final void onAction(final InputSource source, final PressType type) {
        if(type.equals(PressType.Press)) {
            if(source == this.decrementTrigger) {
                this.adjustStepCount(-1, false);
            } else if(source == this.incrementTrigger) {
                this.adjustStepCount(1, false);
            } else if(source == this.toggleTrigger) {
                final StepPattern<Pattern> stepPattern = this.currentPattern();
                // Nothing here listens to the enabled field, so the indicator is synced by hand
                // right after it flips.
                stepPattern.enabled.setValue(!stepPattern.enabled.getValue());

                this.updateKeyPad();
            } else if(source == this.actionTrigger) {
                this.currentPattern().tick();

                // Redrawn directly, since this scene does not listen to the pattern itself.
                this.padGroup.refresh();
            } else {
                throw new RuntimeException("Unknown Trigger.");
            }
        } else if(type.equals(PressType.ShiftPress)) {
            if(source == this.decrementTrigger) {
                this.adjustStepCount(-1, true);
            } else if(source == this.incrementTrigger) {
                this.adjustStepCount(1, true);
            }
        }
    }

    /**
     * Mirrors applyState: Accent reads the accent flag, and every other sound reads the step for
     * its MIDI note.
     */
    public final PatternState stateAt(final int step) {
        final Pattern pattern = this.patternAt(step);
        final DrumSound sound = this.drumSound.getValue();

        return sound.equals(DrumSound.Accent)
            ? (pattern.isAccent() ? PatternState.Active : PatternState.Off)
            : (pattern.isStep(sound.midiNote) ? PatternState.Active : PatternState.Off);
    }

    @Override
    public final void hide() {
        // Only the per-frame listener is removed. The drum, quarter and step listeners stay
        // connected while the scene is hidden.
        Injections.getInstance(RenderRoot.class).getPreDrawSignal().disconnect(this.renderListener);
    }

    @Override
    public final void update() {
        this.refresh();
    }

    @Override
    public final ElementPlacer getView() {
        return this.screen;
    }

    /**
     * Looks the pattern up on every call, so the result follows stepPosition. A result kept across
     * a step change goes stale.
     */
    public final StepPattern<Pattern> currentPattern() {
        return this.context.stepPool.get(this.stepPosition.getIndex());
    }
}
