package de.torvetec.application.audiotoolsketch.device.drummachine;

import de.torvetec.application.audiotoolsketch.assets.Scene;
import de.torvetec.application.audiotoolsketch.device.drummachine.data.CellLayout;
import de.torvetec.application.audiotoolsketch.device.drums.layout.DrumSound;
import de.torvetec.application.audiotoolsketch.device.drums.control.BarQuarter;
import de.torvetec.application.audiotoolsketch.device.drums.control.ButtonTrigger;
import de.torvetec.application.audiotoolsketch.device.drums.control.PadGroup;
import de.torvetec.application.audiotoolsketch.device.drums.control.PatternPanel;
import de.torvetec.application.audiotoolsketch.device.drums.control.PatternRange;
import de.torvetec.application.audiotoolsketch.device.drums.control.Sizes;
import de.torvetec.application.audiotoolsketch.device.drums.control.StepSelector;
import de.torvetec.application.audiotoolsketch.device.drummachine.ui.StepState;
import de.torvetec.application.audiotoolsketch.device.drums.control.ToggleLatch;
import de.torvetec.application.audiotoolsketch.device.drums.control.TouchAction;
import de.torvetec.application.audiotoolsketch.device.pattern.PatternSelection;
import de.torvetec.application.audiotoolsketch.interaction.DropTargets;
import de.torvetec.audio.drums.DrumMachine;
import de.torvetec.audio.drums.Step;
import de.torvetec.display.Stage;
import de.torvetec.display.objects.DisplayObject;
import de.torvetec.signal.Listener;
import de.torvetec.gui.NumberDisplay;
import de.torvetec.gui.Screen;
import de.torvetec.gui.control.Binding;
import de.torvetec.ui.control.BooleanToggle;
import de.torvetec.ui.control.DragValue;
import de.torvetec.gui.control.Selection;
import de.torvetec.gui.control.Trigger;
import de.torvetec.gui.control.TriggerEvent;
import de.torvetec.gui.control.TriggerListener;
import de.torvetec.inject.Injections;
import de.torvetec.devices.tr808.Pattern;
import de.torvetec.value.Value;

/**
 * Drum machine sequencer scene: edits the steps of the currently selected pattern for one drum
 * sound at a time, viewed through one of four bar quarters, and routes key pad presses to pattern
 * length, toggle and reset.
 */
public final class SequencerScene implements Scene, TriggerListener {

    /**
     * Listeners are created in field initializers, before the constructor body runs, so they exist
     * when the constructor registers them on the values below.
     */
    private final Listener<Value<DrumSound>> drumListener = new DrumChangeListener(this);
    private final Listener<Value<BarQuarter>> barQuarterListener = new BarQuarterListener(this);
    private final Listener<Stage> renderListener = new PositionListener(this);
    private final Listener<PatternSelection> stepListener = new StepChangeListener(this);

    final DrumMachine context;
    private final MainScreen screen;
    private PatternSelection stepPosition;
    private Value<DrumSound> drumSound;
    public final Value<BarQuarter> barQuarter;
    private final NumberDisplay<Integer> positionDisplay;
    private final ButtonTrigger decrementTrigger;
    private final ButtonTrigger incrementTrigger;
    private final ButtonTrigger toggleTrigger;
    private final ButtonTrigger actionTrigger;
    private final TouchAction[] touchActions;
    private final StepSelector stepSelector;
    private final Selection<Value<BarQuarter>, BarQuarter> barQuarterBinding;
    private final Selection<Value<Integer>, Integer> offsetBinding;
    final PadGroup padGroup;
    private final PatternPanel patternPanel;
    private final Binding[] bindings;

    public SequencerScene(final DrumMachine context) {
        this.context = context;

        this.screen = new MainScreen();

        // The pattern selection decides which pattern currentPattern() returns; every change of it
        // triggers a full refresh through the step listener.
        this.stepPosition = new PatternSelection(context.sequencer);
        this.stepPosition.changed.add(this.stepListener);

        this.drumSound = Value.of(DrumSound.Bassdrum);
        this.drumSound.changed.add(this.drumListener);

        this.barQuarter = Value.of(BarQuarter.First);
        this.barQuarter.changed.add(barQuarterListener);

        // The display is bound to the length value of the pattern selected now; refresh() rebinds
        // it whenever the selection changes, otherwise it would keep showing the old pattern's
        // length.
        this.positionDisplay = NumberDisplay.create(this.screen.keyPad.lengthDisplay);
        this.positionDisplay.setSource(this.currentPattern().length);

        // Only increment and decrement are created with shift, so only they can deliver ShiftPress
        // events to onTrigger.
        this.decrementTrigger = ButtonTrigger.createWithShift(this.screen.keyPad.decrement);
        this.decrementTrigger.addListener(this);
        this.incrementTrigger = ButtonTrigger.createWithShift(this.screen.keyPad.increment);
        this.incrementTrigger.addListener(this);
        this.toggleTrigger = ButtonTrigger.create(this.screen.keyPad.toggle);
        this.toggleTrigger.addListener(this);

        this.actionTrigger = ButtonTrigger.create(this.screen.keyPad.action);
        this.actionTrigger.addListener(this);

        final CellLayout cells = this.screen.cells;
        // Array order and gaps are kept as written: index 21 is null, so code walking this array
        // must allow empty slots. Each alternate-capable sound has two cells, one per value of its
        // alternate flag.
        this.touchActions = new TouchAction[] {
                TouchAction.create(this, cells.led1, DrumSound.Accent),
                TouchAction.create(this, cells.led2, DrumSound.Bassdrum),
                TouchAction.create(this, cells.led3, DrumSound.Snaredrum),
                TouchAction.create(this, cells.led4, DrumSound.TomCongaLow, this.context.tomCongaLow.alternate, true),
                TouchAction.create(this, cells.led5, DrumSound.TomCongaLow, this.context.tomCongaLow.alternate, false),
                TouchAction.create(this, cells.led6, DrumSound.TomCongaMid, this.context.tomCongaMid.alternate, true),
                TouchAction.create(this, cells.led7, DrumSound.TomCongaMid, this.context.tomCongaMid.alternate, false),
                TouchAction.create(this, cells.led8, DrumSound.TomCongaHigh, this.context.tomCongaHigh.alternate, true),
                TouchAction.create(this, cells.led9, DrumSound.TomCongaHigh, this.context.tomCongaHigh.alternate, false),
                TouchAction.create(this, cells.led11, DrumSound.ClavesRimshot, this.context.clavesRimshot.alternate, false),
                TouchAction.create(this, cells.led10, DrumSound.ClavesRimshot, this.context.clavesRimshot.alternate, true),
                TouchAction.create(this, cells.led13, DrumSound.MarachasHandclap, this.context.marachasHandclap.alternate, false),
                TouchAction.create(this, cells.led12, DrumSound.MarachasHandclap, this.context.marachasHandclap.alternate, true),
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

        this.stepSelector = new StepSelector(this.screen.knobLabels, this.drumSound);

        final DropTargets dropTargets = DropTargets.getInstance();
        final DisplayObject lever1 = this.screen.lever.first;
        final DisplayObject lever2 = this.screen.lever.second;
        final DisplayObject lever3 = this.screen.lever.third;
        final DisplayObject lever4 = this.screen.lever.fourth;

        // Each lever becomes a drop target for its bar quarter; the drop point sits 14 px right of
        // and 12 px below the lever's top-left corner.
        dropTargets.register(lever1, new PatternRange(context.patterns, this, BarQuarter.First, lever1.getX() + 14, lever1.getY() + 12));
        dropTargets.register(lever2, new PatternRange(context.patterns, this, BarQuarter.Second, lever2.getX() + 14, lever2.getY() + 12));
        dropTargets.register(lever3, new PatternRange(context.patterns, this, BarQuarter.Third, lever3.getX() + 14, lever3.getY() + 12));
        dropTargets.register(lever4, new PatternRange(context.patterns, this, BarQuarter.Fourth, lever4.getX() + 14, lever4.getY() + 12));

        // Pressing a lever sets barQuarter to its quarter, and the lamps latch to show which
        // quarter is selected.
        this.barQuarterBinding = Selection.create(this.barQuarter)
                .add(ButtonTrigger.create(lever1), ToggleLatch.create(this.screen.lever.firstLamp), BarQuarter.First)
                .add(ButtonTrigger.create(lever2), ToggleLatch.create(this.screen.lever.secondLamp), BarQuarter.Second)
                .add(ButtonTrigger.create(lever3), ToggleLatch.create(this.screen.lever.thirdLamp), BarQuarter.Third)
                .add(ButtonTrigger.create(lever4), ToggleLatch.create(this.screen.lever.fourthLamp), BarQuarter.Fourth);

        // Built after the screen exists, because it reads the key pad buttons and the current
        // pattern's width.
        this.offsetBinding = this.createOffsetBinding();

        // Created after barQuarter and drumSound are set up, because its refresh reads them
        // through this scene.
        this.padGroup = new PadGroup(this, this.screen);
        this.patternPanel = new PatternPanel(this.stepPosition,this.screen,context.patterns);

        // Two-way bindings between the device parameters and their on-screen controls; master
        // volume is bound to the main display.
        this.bindings = new Binding[] {
                DragValue.create(this.context.sequencer.accent, this.screen.binder.accent),
                DragValue.create(this.context.bassdrum.level, this.screen.binder.bassdrumLevel),
                DragValue.create(this.context.bassdrum.tone, this.screen.binder.bassdrumTone),
                DragValue.create(this.context.bassdrum.decay, this.screen.binder.bassdrumDecay),
                DragValue.create(this.context.snaredrum.level, this.screen.binder.snaredrumLevel),
                DragValue.create(this.context.snaredrum.tone, this.screen.binder.snaredrumTone),
                DragValue.create(this.context.snaredrum.snappy, this.screen.binder.snaredrumSnappy),
                DragValue.create(this.context.tomCongaLow.level, this.screen.binder.tomCongaLowLevel),
                DragValue.create(this.context.tomCongaLow.tuning, this.screen.binder.tomCongaLowTuning),
                BooleanToggle.create(this.context.tomCongaLow.alternate, this.screen.buttonRow.tomCongaLow),
                DragValue.create(this.context.tomCongaMid.level, this.screen.binder.tomCongaMidLevel),
                DragValue.create(this.context.tomCongaMid.tuning, this.screen.binder.tomCongaMidTuning),
                BooleanToggle.create(this.context.tomCongaMid.alternate, this.screen.buttonRow.tomCongaMid),
                DragValue.create(this.context.tomCongaHigh.level, this.screen.binder.tomCongaHighLevel),
                DragValue.create(this.context.tomCongaHigh.tuning, this.screen.binder.tomCongaHighTuning),
                BooleanToggle.create(this.context.tomCongaHigh.alternate, this.screen.buttonRow.tomCongaHigh),
                DragValue.create(this.context.clavesRimshot.level, this.screen.binder.clavesRimshotLevel),
                BooleanToggle.create(this.context.clavesRimshot.alternate, this.screen.buttonRow.clavesRimshot),
                DragValue.create(this.context.marachasHandclap.level, this.screen.binder.marachasHandclapLevel),
                BooleanToggle.create(this.context.marachasHandclap.alternate, this.screen.buttonRow.marachasHandclap),
                DragValue.create(this.context.cowbell.level, this.screen.binder.cowbellLevel),
                DragValue.create(this.context.cymbal.level, this.screen.binder.cymbalLevel),
                DragValue.create(this.context.cymbal.tone, this.screen.binder.cymbalTone),
                DragValue.create(this.context.cymbal.decay, this.screen.binder.cymbalDecay),
                DragValue.create(this.context.highhatOpen.level, this.screen.binder.highhatOpenLevel),
                DragValue.create(this.context.highhatOpen.decay, this.screen.binder.highhatOpenDecay),
                DragValue.create(this.context.highhatClosed.level, this.screen.binder.highhatClosedLevel),
                DragValue.create(this.context.master.volume, this.screen.display)
        };
    }

    /**
     * Changes the current pattern's length. Unshifted, it moves by one step. Shifted, it doubles
     * or halves, e.g. 16 becomes 32 or 8, and halving 1 gives 0. No clamping is done here.
     */
    private void adjustStepCount(final int direction, final boolean shifted) {
        final Value<Integer> stepCount = this.currentPattern().length;

        final Integer integer = stepCount.get();
        if(shifted) {
            if(1 == direction) {
                stepCount.set(integer << 1);
            } else if (-1 == direction) {
                stepCount.set(integer >> 1);
            }
        } else {
            stepCount.set(integer + direction);
        }
    }

    /**
     * Writes one step for the selected sound: Accent sets the step's accent flag, any other sound
     * sets or clears its MIDI note. Only Active counts as on.
     */
    private void applyState(final int step, final StepState state) {
        final Step pattern = this.patternAt(step);

        final DrumSound sound = this.drumSound.get();
        if(sound.equals(DrumSound.Accent)) {
            pattern.setAccent(state.equals(StepState.Active));
        } else {
            pattern.setNote(sound.midiNote, state.equals(StepState.Active));
        }
    }

    /**
     * Maps a step within the visible quarter to an absolute index in the pattern by adding the
     * quarter's offset. The step must be in 0..15.
     */
    private Step patternAt(final int step) {
        assert 0 <= step && step < 16;

        final int barQuarterOffset = this.barQuarter.get().offset;
        return this.currentPattern().get(barQuarterOffset + step);
    }

    /**
     * Rebinds the length display and the width selection to the pattern selected now, then redraws
     * the pads and the toggle lamp.
     */
    final void refresh() {
        this.positionDisplay.setSource(this.currentPattern().length);
        this.offsetBinding.binding.setSource(this.currentPattern().width);

        this.padGroup.refresh();

        this.updateKeyPad();
    }

    private void updateKeyPad() {
        this.screen.keyPad.toggleLamp.setLit(this.currentPattern().toggled.get());
    }

    private Selection<Value<Integer>, Integer> createOffsetBinding() {
        // Raw Selection type; the four width buttons map in order to Sizes.widths[0..3].
        final Selection binding = Selection.create(this.currentPattern().width);
        for (int idx = 0; idx < 4; idx++) {
            binding.add(ButtonTrigger.create(this.screen.keyPad.widthButtons[idx]), ToggleLatch.create(this.screen.keyPad.widthLamps[idx]), Sizes.widths[idx]);
        }

        return binding;
    }

    /**
     * Flips the step between Off and Active for the current sound and returns the new state. Any
     * other state throws.
     */
    public final StepState toggleStep(final int step) {
        final StepState state = this.stateAt(step);

        StepState newState = null;
        switch(state) {
            case Off: {
                newState = StepState.Active;
            } break;

            case Active: {
                newState = StepState.Off;
            } break;

            default: {
                throw new IllegalStateException();
            }
        }

        this.applyState(step, newState);
        return newState;
    }

    public final StepState setStep(final int step, final StepState state) {
        this.applyState(step, state);
        return state;
    }

    /**
     * Listens to the stage's pre-draw signal only while the scene is active, so the playhead is
     * followed every frame; deactivate() removes this listener again.
     */
    @Override
    public final void activate() {
        Injections.getInstance(Stage.class).getPreDrawSignal().add(this.renderListener);
        this.refresh();
    }

    public final void selectDrum(final DrumSound sound) {
        this.drumSound.set(sound);
    }

    /**
     * Press handles all four key pad triggers, and any other source throws. ShiftPress only
     * changes length by doubling or halving and ignores other sources.
     */
    @Override
    public final void onTrigger(final Trigger source, final TriggerEvent type) {
        if(type.equals(TriggerEvent.Press)) {
            if(source == this.decrementTrigger) {
                this.adjustStepCount(-1, false);
            } else if(source == this.incrementTrigger) {
                this.adjustStepCount(1, false);
            } else if(source == this.toggleTrigger) {
                final Pattern<Step> stepPattern = this.currentPattern();
                stepPattern.toggled.set(!stepPattern.toggled.get());

                this.updateKeyPad();
            } else if(source == this.actionTrigger) {
                // After a reset the pads are redrawn, but the length display is not rebound.
                this.currentPattern().reset();

                this.padGroup.refresh();
            } else {
                throw new RuntimeException("Unknown Trigger.");
            }
        } else if(type.equals(TriggerEvent.ShiftPress)) {
            if(source == this.decrementTrigger) {
                this.adjustStepCount(-1, true);
            } else if(source == this.incrementTrigger) {
                this.adjustStepCount(1, true);
            }
        }
    }

    /**
     * Reads whether the current sound is on at a step of the visible quarter, using the same
     * Accent/MIDI note split as applyState.
     */
    public final StepState stateAt(final int step) {
        final Step pattern = this.patternAt(step);
        final DrumSound sound = this.drumSound.get();

        return sound.equals(DrumSound.Accent)
            ? (pattern.isAccent() ? StepState.Active : StepState.Off)
            : (pattern.hasNote(sound.midiNote) ? StepState.Active : StepState.Off);
    }

    @Override
    public final void deactivate() {
        Injections.getInstance(Stage.class).getPreDrawSignal().remove(this.renderListener);
    }

    @Override
    public final void update() {
        this.refresh();
    }

    @Override
    public final Screen getScreen() {
        return this.screen;
    }

    /**
     * Looks up the pattern on every call, so callers always see the selection as it is now.
     */
    public final Pattern<Step> currentPattern() {
        return this.context.patterns.get(this.stepPosition.get());
    }
}
