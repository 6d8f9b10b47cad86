package de.torvetec.application.audiotoolsketch.device.drums.control;

import de.torvetec.application.audiotoolsketch.clipboard.Clipboard;
import de.torvetec.application.audiotoolsketch.screen.MainScreen;
import de.torvetec.application.audiotoolsketch.ui.step.StepPosition;
import de.torvetec.application.audiotoolsketch.ui.step.TransitionController;
import de.torvetec.observable.ObservableField;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.devices.tr808.Pattern;
import de.torvetec.sequencer.VoiceGrid;
import de.torvetec.ui.control.ValueBinding;

/**
 * Responsible for pattern and pattern bank controls.
 */
public final class PatternPanel {
	private final StepPosition project;
	private final MainScreen layout;
	private final VoiceGrid<Pattern> patternStore;
	
	private final ValueBinding<ObservableField<Integer>, Integer> stepButtons;
	private final ValueBinding<ObservableField<Integer>, Integer> bankButtons;
	
	private final TransitionController grid;
	
	/**
	 * Instantiates a new panel for pattern and bank management.
	 */
	public PatternPanel(final StepPosition project, final MainScreen layout, final VoiceGrid<Pattern> patternStore) {
		/* store external references */
		this.project = project;
		// The layout must be stored before the builders run, because they read layout.stepGroup.
		this.layout = layout;
		this.patternStore = patternStore;
		
		/* create a binding for each pattern change button */
		stepButtons = buildStepButtons();
		// Both groups must exist before the TransitionController is created, because the
		// controller is given both bindings.
		bankButtons = buildBankButtons();
		
		/* join all three to direct the view for edit */
		grid = new TransitionController(project, stepButtons, bankButtons);
	}
	
	/* ============================ PRIVATE ============================ */
	
	/**
	 * @return a step button group registered at the clipboard
	 */
	private ValueBinding<ObservableField<Integer>, Integer> buildStepButtons() {
		// Every step button is registered with the shared clipboard instance.
		final Clipboard clipboard = Clipboard.getInstance();
		/* create a binding to select the steps to edit */
		final ValueBinding<ObservableField<Integer>, Integer> stepButtons = ValueBinding.create(project.column);
		
		/* register all step buttons */
		for (int i = 0; i < 7; i++) {
			// This reads the first 7 pattern buttons and sound nodes, so both arrays need at least
			// 7 entries.
			final IndexedNode stepButton = layout.stepGroup.buttons[i];
			/* create a latch to toggle step view */
			final ToggleLatch latch = ToggleLatch.forTarget(layout.stepGroup.sounds[i]);
			/* bind the generic button push */
			stepButtons.register(ButtonTrigger.forPress(stepButton), latch, i);
			/* register copy behavior */
			clipboard.register(
				stepButton,
				new PatternTrack(patternStore, project, i, stepButton.getX() + 14, stepButton.getY() + 12));
		}
		
		// The clipboard anchor is offset from the button by (14, 12), and bank buttons use the
		// same offset.
		return stepButtons;
	}
	
	/**
	 * @return a pattern bank button group registered at the clipboard
	 */
	private ValueBinding<ObservableField<Integer>, Integer> buildBankButtons() {
		final Clipboard clipboard = Clipboard.getInstance();
		/*  create a binding to select the current bank */
		final ValueBinding<ObservableField<Integer>, Integer> bankButtons = ValueBinding.create(project.row);
		
		/* register all bank buttons */
		for (int i = 0; i < 4; i++) {
			// This uses the first 4 lights and lightSounds as bank buttons, so both arrays need at
			// least 4 entries.
			final IndexedNode bankButton = layout.stepGroup.lights[i];
			/* create a latch to toggle bank color */
			final ToggleLatch latch = ToggleLatch.forTarget(layout.stepGroup.lightSounds[i]);
			/* bind the generic button push */
			bankButtons.register(ButtonTrigger.forPress(bankButton), latch, i);
			/* register copy behavior */
			clipboard.register(bankButton, new PatternBank(patternStore, project, i, bankButton.getX() + 14, bankButton.getY() + 12));
		}
		
		return bankButtons;
	}
}
