/*
 * Groups the handles for the step being edited: four knob nodes and four switch nodes, all kept in
 * final fields.
 */
package de.torvetec.application.audiotoolsketch.device.drums.layout;

import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.TransformableNode;

/**
 * Provides all scene handles for interacting with the currently edited step.
 */
public final class StepControls {
	/* domain knobs */
	public final IndexedNode pitchKnob;
	public final IndexedNode decayKnob;
	public final IndexedNode levelKnob;
	public final IndexedNode tuneKnob;
	/* change receivers */
	public final TransformableNode switch1;
	public final TransformableNode switch2;
	public final TransformableNode switch3;
	public final TransformableNode switch4;
	
	/**
	 * The first four parameters are IndexedNode knobs and the last four TransformableNode
	 * switches; within each group every argument has the same type, so position alone decides
	 * which field receives which node.
	 */
	public StepControls(
		final IndexedNode pitchKnob,
		final IndexedNode decayKnob,
		final IndexedNode levelKnob,
		final IndexedNode tuneKnob,
		final TransformableNode switch1,
		final TransformableNode switch2,
		final TransformableNode switch3,
		final TransformableNode switch4) {
		this.pitchKnob = pitchKnob;
		this.decayKnob = decayKnob;
		this.levelKnob = levelKnob;
		this.tuneKnob = tuneKnob;
		this.switch1 = switch1;
		this.switch2 = switch2;
		this.switch3 = switch3;
		this.switch4 = switch4;
	}
}
