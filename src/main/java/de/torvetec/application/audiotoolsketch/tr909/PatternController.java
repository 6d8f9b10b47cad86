/*
 * Edits one pattern of a drum machine model at a time and binds the panel's controls to it. The
 * transport's row and column pick the current pattern, the selected section picks which 16 steps
 * are shown, and the selected drum picks the channel those steps read and write. Changes reach the
 * view through four small listener classes. Drum and section changes redraw the steps, and a
 * transport change runs refreshAll. A pre-draw listener, connected by show and removed by hide,
 * updates the step grid before each draw.
 */
package de.torvetec.application.audiotoolsketch.tr909;

import de.torvetec.application.audiotoolsketch.assets.Scene;
import de.torvetec.application.audiotoolsketch.ui.step.StepPosition;
import de.torvetec.application.audiotoolsketch.clipboard.Clipboard;
import de.torvetec.application.audiotoolsketch.device.drums.control.ButtonTrigger;
import de.torvetec.application.audiotoolsketch.drumlayout.DrumVoice;
import de.torvetec.application.audiotoolsketch.tr909.controls.LatchButton;
import de.torvetec.application.audiotoolsketch.tr909.controls.LedState;
import de.torvetec.application.audiotoolsketch.tr909.controls.PatternControls;
import de.torvetec.application.audiotoolsketch.tr909.controls.RangeItem;
import de.torvetec.application.audiotoolsketch.tr909.controls.Resolutions;
import de.torvetec.application.audiotoolsketch.tr909.controls.Section;
import de.torvetec.application.audiotoolsketch.tr909.controls.StepGrid;
import de.torvetec.ui.DigitDisplay;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.inject.Injections;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.observable.ObservableField;
import de.torvetec.observable.ObservableValue;
import de.torvetec.percussion.DrumPattern;
import de.torvetec.percussion.TR909Model;
import de.torvetec.scene.RenderRoot;
import de.torvetec.sequencer.VoiceGrid;
import de.torvetec.signal.Listener;
import de.torvetec.ui.control.BaseBinding;
import de.torvetec.ui.control.DragValue;
import de.torvetec.ui.control.InputSource;
import de.torvetec.ui.control.PressType;
import de.torvetec.ui.control.ValueBinding;
import de.torvetec.scene.node.IndexedNode;

public final class PatternController implements Scene, de.torvetec.ui.control.ActionListener
{
	/**
	 * Built here and returned by getView; every binding below attaches to nodes of this panel.
	 */
	private final Tr909Panel viewState;
	/**
	 * Package-visible so the listener classes can redraw it.
	 */
	final StepGrid stepRenderer;
	
	/**
	 * Its offset is added to every 0..15 step index in getStepAt; UpdateListener also reads it.
	 */
	public final ObservableField<Section> selectedGroup;
	
	/**
	 * Package-visible so UpdateListener can hand its bass drum to the step grid.
	 */
	final TR909Model sequencerModel;
	private ObservableField<DrumVoice> selectedDrum;
	private StepPosition transport;
	private final ValueBinding<ObservableField<DrumVoice>, DrumVoice> drumTypeBinding;
	private final ValueBinding<ObservableField<Section>, Section> groupBinding;
	private final ValueBinding<ObservableField<Integer>, Integer> velocityBinding;
	
	private final PatternControls padSync;
	
	private final Listener<ObservableField<DrumVoice>> drumTypeListener;
	private final Listener<ObservableField<Section>> stepGroupListener;
	/**
	 * Kept in a field so hide disconnects the same instance that show connected.
	 */
	private final Listener<RenderRoot> playerStateListener;
	private final Listener<StepPosition> selectionListener;
	
	private final DigitDisplay<Integer> patternIndex;
	
	private final ButtonTrigger prevButton;
	private final ButtonTrigger nextButton;
	private final LatchButton playToggle;
	private final ButtonTrigger clearButton;
	
	private final DragValue<ObservableValue<Double>> levelBinding;
	private final DragValue<ObservableValue<Double>> gainBinding;
	
	private final BaseBinding[] channelBindings;
	
	public PatternController(final TR909Model sequencerModel)
	{
		this.sequencerModel = sequencerModel;
		this.viewState = new Tr909Panel();
		
		this.drumTypeListener = new RefreshListener(this);
		this.stepGroupListener = new ReloadListener(this);
		this.playerStateListener = new UpdateListener(this);
		this.selectionListener = new RenderListener(this);
		
		// Starts on the bass drum; any later choice of drum redraws the step grid through
		// RefreshListener.
		this.selectedDrum = ObservableField.of(DrumVoice.Bassdrum);
		this.selectedDrum.listeners.connect(this.drumTypeListener);
		
		this.selectedGroup = ObservableField.of(Section.First);
		this.selectedGroup.listeners.connect(this.stepGroupListener);
		
		// Must be assigned before createVelocityBinding and the digit display below, since both
		// call getCurrentPad, which reads the transport's row and column.
		this.transport = new StepPosition(this.sequencerModel.bassDrum);
		this.transport.changes.connect(this.selectionListener);
		
		this.stepRenderer = new StepGrid(this, this.viewState);
		
		// Each of the eleven step-row buttons latches one drum voice into selectedDrum.
		this.drumTypeBinding = ValueBinding.create(this.selectedDrum)
			.registerInput(LatchButton.create(this.viewState.stepRow.step1), DrumVoice.Bassdrum)
			.registerInput(LatchButton.create(this.viewState.stepRow.step2), DrumVoice.Snare)
			.registerInput(LatchButton.create(this.viewState.stepRow.step3), DrumVoice.TomLow)
			.registerInput(LatchButton.create(this.viewState.stepRow.step4), DrumVoice.TomMid)
			.registerInput(LatchButton.create(this.viewState.stepRow.step5), DrumVoice.TomHigh)
			.registerInput(LatchButton.create(this.viewState.stepRow.step6), DrumVoice.Rim)
			.registerInput(LatchButton.create(this.viewState.stepRow.step7), DrumVoice.Clap)
			.registerInput(LatchButton.create(this.viewState.stepRow.step8), DrumVoice.HighhatClosed)
			.registerInput(LatchButton.create(this.viewState.stepRow.step9), DrumVoice.HighhatOpen)
			.registerInput(LatchButton.create(this.viewState.stepRow.step10), DrumVoice.Crash)
			.registerInput(LatchButton.create(this.viewState.stepRow.step11), DrumVoice.Ride);

		Clipboard clipboard = Clipboard.getInstance();
		
		final IndexedNode firstStep = this.viewState.pedalRow.first;
		final IndexedNode secondStep = this.viewState.pedalRow.second;
		final IndexedNode thirdStep = this.viewState.pedalRow.third;
		final IndexedNode fourthStep = this.viewState.pedalRow.fourth;

		// Each pedal-row node is registered with the shared clipboard as the range item for its
		// section, anchored 12 right of and 17 below the node's position.
		clipboard.register(firstStep, new RangeItem(this.sequencerModel.steps, this, Section.First, firstStep.getX() + 12.0, firstStep.getY() + 17.0));
		clipboard.register(secondStep, new RangeItem(this.sequencerModel.steps, this, Section.Second, secondStep.getX() + 12.0, secondStep.getY() + 17.0));
		clipboard.register(thirdStep, new RangeItem(this.sequencerModel.steps, this, Section.Third, thirdStep.getX() + 12.0, thirdStep.getY() + 17.0));
		clipboard.register(fourthStep, new RangeItem(this.sequencerModel.steps, this, Section.Fourth, fourthStep.getX() + 12.0, fourthStep.getY() + 17.0));
		
		// The same four nodes also select the section.
		this.groupBinding = ValueBinding.create(this.selectedGroup)
			.registerInput(LatchButton.create(firstStep), Section.First)
			.registerInput(LatchButton.create(secondStep), Section.Second)
			.registerInput(LatchButton.create(thirdStep), Section.Third)
			.registerInput(LatchButton.create(fourthStep), Section.Fourth);
		
		this.velocityBinding = this.createVelocityBinding();
		
		this.padSync = new  PatternControls(this.transport, this.viewState, this.sequencerModel.steps);
		
		this.patternIndex = DigitDisplay.create(this.viewState.controls.leftRow);
		// Shows the current pattern's stepCount; refreshAll rebinds the display when the pattern
		// changes.
		this.patternIndex.setSource(this.getCurrentPad().stepCount);
		
		// Previous and next are built for shift presses. onAction treats a plain press as a step
		// of one and a shift press as halving or doubling.
		this.prevButton = ButtonTrigger.forShiftPress(this.viewState.controls.third);
		this.prevButton.bind(this);
		this.nextButton = ButtonTrigger.forShiftPress(this.viewState.controls.fourth);
		this.nextButton.bind(this);
		this.playToggle = LatchButton.create(this.viewState.controls.second);
		this.playToggle.bind(this);
		this.clearButton = ButtonTrigger.forPress(this.viewState.controls.first);
		this.clearButton.bind(this);
		
		this.levelBinding = DragValue.create(this.sequencerModel.bassDrum.ratio, this.viewState.jumpNode);
		this.gainBinding = DragValue.create(this.sequencerModel.mixer.volume, this.viewState.walkNode);
		
		// One drag binding per voice parameter, 26 in all, in addition to the two above for bass
		// drum ratio and mixer volume.
		this.channelBindings = new BaseBinding[]{
			DragValue.create(this.sequencerModel.snareDrum.pitch, this.viewState.drumLayout.quadOne.first),
			DragValue.create(this.sequencerModel.snareDrum.decay, this.viewState.drumLayout.quadOne.second),
			DragValue.create(this.sequencerModel.snareDrum.rate, this.viewState.drumLayout.quadOne.third),
			DragValue.create(this.sequencerModel.snareDrum.noiseMix, this.viewState.drumLayout.quadOne.fourth),
			DragValue.create(this.sequencerModel.snareNoise.tone, this.viewState.drumLayout.quadTwo.first),
			DragValue.create(this.sequencerModel.snareNoise.noiseDecay, this.viewState.drumLayout.quadTwo.second),
			DragValue.create(this.sequencerModel.snareNoise.rate, this.viewState.drumLayout.quadTwo.third),
			DragValue.create(this.sequencerModel.snareNoise.noiseLevel, this.viewState.drumLayout.quadTwo.fourth),
			DragValue.create(this.sequencerModel.tomLow.pitch, this.viewState.drumLayout.trioOne.first),
			DragValue.create(this.sequencerModel.tomLow.decay, this.viewState.drumLayout.trioOne.second),
			DragValue.create(this.sequencerModel.tomLow.rate, this.viewState.drumLayout.trioOne.third),
			DragValue.create(this.sequencerModel.tomMid.pitch, this.viewState.drumLayout.trioTwo.first),
			DragValue.create(this.sequencerModel.tomMid.decay, this.viewState.drumLayout.trioTwo.second),
			DragValue.create(this.sequencerModel.tomMid.rate, this.viewState.drumLayout.trioTwo.third),
			DragValue.create(this.sequencerModel.tomHigh.pitch, this.viewState.drumLayout.trioThree.first),
			DragValue.create(this.sequencerModel.tomHigh.decay, this.viewState.drumLayout.trioThree.second),
			DragValue.create(this.sequencerModel.tomHigh.rate, this.viewState.drumLayout.trioThree.third),
			DragValue.create(this.sequencerModel.rimShot.rate, this.viewState.drumLayout.singleOne.handle),
			DragValue.create(this.sequencerModel.clap.rate, this.viewState.drumLayout.singleTwo.handle),
			DragValue.create(this.sequencerModel.hiHat.closedPitch, this.viewState.drumLayout.mixTriple.first),
			DragValue.create(this.sequencerModel.hiHat.rate, this.viewState.drumLayout.mixTriple.second),
			DragValue.create(this.sequencerModel.hiHat.openPitch, this.viewState.drumLayout.mixTriple.third),
			DragValue.create(this.sequencerModel.crash.rate, this.viewState.drumLayout.pairOne.first),
			DragValue.create(this.sequencerModel.crash.pitch, this.viewState.drumLayout.pairOne.second),
			DragValue.create(this.sequencerModel.ride.rate, this.viewState.drumLayout.pairTwo.first),
			DragValue.create(this.sequencerModel.ride.pitch, this.viewState.drumLayout.pairTwo.second)
		};
	}
	
	/**
	 * Changes the current pattern's stepCount. With multiplier set, a delta of 1 shifts left and
	 * -1 shifts right, so 16 becomes 32 or 8 and 1 becomes 0; any other delta does nothing.
	 * Without multiplier, the delta is added.
	 */
	private void adjustValue(final int delta, final boolean multiplier)
	{
		final ObservableField<Integer> field = this.getCurrentPad().stepCount;
		final Integer value = field.getValue();
		
		if(multiplier)
		{
			if(1 == delta)
			{
				field.setValue(value << 1);
			}
			else if(-1 == delta)
			{
				field.setValue(value >> 1);
			}
		}
		else
		{
			field.setValue(value + delta);
		}		
	}
	
	/**
	 * Active and Accent both switch the step on, and only Accent sets the accent flag, so Off
	 * clears both flags for the selected drum's channel.
	 */
	private void setDrumState(final int stepIndex, final LedState value)
	{	
		final int channelIndex = this.selectedDrum.getValue().index;
		this.getStepAt(stepIndex).setStep(channelIndex, value == LedState.Active || value == LedState.Accent, value == LedState.Accent);
	}
	
	/**
	 * Adds the section's offset to turn a visible 0..15 step into an absolute step of the current
	 * pattern; with an offset of 16, step 3 is step 19.
	 */
	private DrumPattern getStepAt(final int stepIndex)
	{
		assert stepIndex >= 0 && stepIndex < 16;
		final int offset = this.selectedGroup.getValue().offset;
		return this.getCurrentPad().getStep(offset + stepIndex);
	}
	
	/**
	 * Sets the latch button from the pattern's enabled flag, not from the button's own toggling.
	 */
	private void updatePlayButton()
	{
		if(this.getCurrentPad().enabled.getValue())
		{
			this.playToggle.onPress();
		}
		else
		{
			this.playToggle.onRelease();
		}
	}
	
	/**
	 * Button i of the four right-row buttons stands for Resolutions.widths[i] on the current
	 * pattern's stepDuration; refreshAll later moves the binding to whichever pattern is current.
	 */
	private ValueBinding<ObservableField<Integer>, Integer> createVelocityBinding()
	{
		final ValueBinding<ObservableField<Integer>, Integer> binding = ValueBinding.create(this.getCurrentPad().stepDuration);
	
		for(int i = 0; i < 4; i++)
		{
			binding.registerInput(LatchButton.create(this.viewState.controls.rightRow[i]), Resolutions.widths[i]);
		}
		
		return binding;
	}
	
	/**
	 * Steps the shown state through Off, Active, Accent and back to Off, stores it for the
	 * selected drum and returns it; for example, an Active step becomes Accent.
	 */
	public final LedState cycleState(final int stepIndex)
	{
		final LedState nextValue;
		final LedState currentVale = this.getState(stepIndex);
		
		switch(currentVale)
		{
			case Off:
				
				nextValue = LedState.Active;
				
			break;
			
			case Active:
				
				nextValue = LedState.Accent;
				
			break;
			
			case Accent:
				
				nextValue = LedState.Off;
				
			break;
			
			default: throw new IllegalStateException();
		}
		
		this.setDrumState(stepIndex, nextValue);
		
		return nextValue;
	}
	
	public final LedState setState(final int stepIndex, final LedState value)
	{
		this.setDrumState(stepIndex, value);
		return value;
	}
	
	/**
	 * Accent is tested first, so a step whose accent flag is set reads as Accent whatever its
	 * active flag says.
	 */
	public final LedState getState(final int stepIndex)
	{
		final DrumPattern pattern = this.getStepAt(stepIndex);
		
		return pattern.isAccent(this.selectedDrum.getValue().index)
			? LedState.Accent
			: pattern.isActive(this.selectedDrum.getValue().index)
				? LedState.Active
				: LedState.Off;
	}
	
	/**
	 * Everything tied to one pattern is first moved to the current pattern: the step-count display
	 * and the stepDuration buttons. After that, the step grid and the play button are redrawn.
	 */
	final void refreshAll()
	{
		this.patternIndex.setSource(this.getCurrentPad().stepCount);
		this.velocityBinding.binding.setSource(this.getCurrentPad().stepDuration);
		this.stepRenderer.refresh();
		this.updatePlayButton();
	}
	
	@Override
	public final void show()
	{
		// hide must disconnect this listener, or it stays on the render root's pre-draw signal.
		Injections.getInstance(RenderRoot.class).getPreDrawSignal().connect(this.playerStateListener);
		this.refreshAll();
	}

	@Override
	public final void onAction(final InputSource h1, final PressType i1)
	{
		// A plain press from any source other than the four buttons throws. A shift press acts
		// only for previous and next, and other press types are ignored.
		if(i1.equals(PressType.Press))
		{
			if(h1 == this.prevButton)
			{
				this.adjustValue(-1, false);
			}
			else if(h1 == this.nextButton)
			{
				this.adjustValue(1, false);
			}
			else if(h1 == this.playToggle)
			{
				// Flips the pattern's enabled flag, then resets the latch from the model so that
				// the button and the flag agree.
				final StepPattern<DrumPattern> pad = this.getCurrentPad();
				pad.enabled.setValue(!pad.enabled.getValue());
				this.updatePlayButton();
			}
			else if(h1 == this.clearButton)
			{
				// Calls tick on the current pattern, then redraws the steps.
				this.getCurrentPad().tick();
				this.stepRenderer.refresh();
			}
			else throw new RuntimeException("Unknown Trigger.");
		}
		else if(i1.equals(PressType.ShiftPress))
		{
			if(h1 == this.prevButton)
			{
				this.adjustValue(-1, true);
			}
			else if(h1 == this.nextButton)
			{
				this.adjustValue(1, true);
			}
		}
	}

	@Override
	public final void hide()
	{
		Injections.getInstance(RenderRoot.class).getPreDrawSignal().disconnect(this.playerStateListener);
	}
	
	@Override
	public final void update()
	{
		this.refreshAll();
	}
	
	@Override
	public final ElementPlacer getView()
	{
		return this.viewState;
	}
	
	/**
	 * Patterns sit seven to a row in one list, so row 2, column 3 is entry 17; the entry is cast
	 * without a check to a StepPattern of DrumPattern.
	 */
	public final StepPattern<DrumPattern> getCurrentPad()
	{
		final VoiceGrid grid = this.sequencerModel.steps;
		// seven patterns per row
		final int gridLine = this.transport.row.getValue() * 7;
		return (StepPattern<DrumPattern>)grid.get(this.transport.column.getValue() + gridLine);
	}
}
