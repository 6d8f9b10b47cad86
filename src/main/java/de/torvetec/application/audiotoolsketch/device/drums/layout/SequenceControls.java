package de.torvetec.application.audiotoolsketch.device.drums.layout;

import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.TransformableNode;

/**
 * A set of scene parameters used by the interaction logic.
 */
public final class SequenceControls {
	/* step buttons */
	public final IndexedNode[] stepButtons;
	/* play progress */
	public final IndexedNode playhead;
	/* length and tempo control */
	public final IndexedNode lengthKnob;
	/**
	 * The constructor checks none of these handles, so any of them can be null if the caller
	 * passes null.
	 */
	public final IndexedNode tempoKnob;
	/* pattern transition handle */
	public final TransformableNode patternSound;
	/* bank switch buttons */
	public final IndexedNode[] bankButtons;
	/**
	 * These sound nodes are matched by index with bankButtons, and nothing here checks that both
	 * arrays have the same length.
	 */
	public final TransformableNode[] bankSounds;
	public final IndexedNode resetButton;
	
	public SequenceControls(
		final IndexedNode[] stepButtons,
		final IndexedNode playhead,
		final IndexedNode lengthKnob,
		final IndexedNode tempoKnob,
		final TransformableNode patternSound,
		final IndexedNode[] bankButtons,
		final TransformableNode[] bankSounds,
		final IndexedNode resetButton) {
		// Arrays are stored by reference, so later changes by the caller show through these
		// fields.
		this.stepButtons = stepButtons;
		this.playhead = playhead;
		this.lengthKnob = lengthKnob;
		this.tempoKnob = tempoKnob;
		this.patternSound = patternSound;
		this.bankButtons = bankButtons;
		this.bankSounds = bankSounds;
		this.resetButton = resetButton;
	}
}
