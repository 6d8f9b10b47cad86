/*
 * Restores a TR808Model from a TR808Format in execute. It registers each call's first signal
 * output against the matching device, then sets the step emitter to the stored pattern or clears
 * it, and rewrites every stored pattern slot. Finally it copies each parameter from its Call by
 * index. writePattern and writeStep invert DrumKitConverter's readPattern and readStep, and every
 * index here must match the one the converter wrote.
 */
package de.torvetec.devices.tr808;

import de.torvetec.sequencer.VoiceGrid;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.registry.tasks.Task;
import de.torvetec.registry.tasks.TaskHandler;
import de.torvetec.format.ArgSpec;
import de.torvetec.format.Binding;
import de.torvetec.format.TR808Format;
import de.torvetec.format.TR808PatternInfoFormat;
import de.torvetec.format.Velocity;

import java.util.ArrayList;

/**
 * Writes a TR808Format back into a TR808Model, using the argument indices DrumKitConverter writes.
 */
public final class DrumKitWriter extends TaskHandler {
	private final static DrumKitWriter INSTANCE = new DrumKitWriter();

	public static DrumKitWriter getInstance() {
		return INSTANCE;
	}

	/**
	 * All 11 steps are written, so steps whose bit is clear are switched off, and each step gets
	 * the single accent flag from bit 0. For example, bits 11 turn on steps 0 and 2, clear the
	 * rest, and pass accent true to all of them.
	 */
	public static void writeStep(final Pattern pattern, final Velocity s) {
		final int bits = s.active;

		// bit 0 holds the accent, bits 1 to 11 the steps
		final boolean accent = (bits & 1) != 0;

		for (int i = 1; i < 12; i++) {
			pattern.setStepAccent(i - 1, (bits & 1 << i) != 0, accent);
		}
	}

	/**
	 * Length, resolution and shuffle are restored before the steps, and only as many steps as were
	 * stored are written; any further steps of the target keep their old values.
	 */
	public static void writePattern(final StepPattern<Pattern> target, final Binding<TR808PatternInfoFormat, Velocity> state) {
		target.stepCount.setValue(state.info.length);
		target.setResolution(state.info.scale);
		target.setEnabled(state.info.shuffle);

		final int stepCount = state.steps.size();

		for (int i = 0; i < stepCount; i++) {
			// Runs only when the JVM has assertions enabled.
			assert state.steps.size() <= target.getLength();

			writeStep(target.getStep(i), state.steps.get(i));
		}
	}

	@Override
	protected final void execute(final Task target, final ArgSpec state) {
		final TR808Model targetKit = (TR808Model) target;
		final TR808Format sourceKit = (TR808Format) state;

		// The first output port of each call is registered for the device timer before any
		// parameter is set.
		register(sourceKit.processor.signalOutputs[0].box, targetKit.outputs.output);
		register(sourceKit.channelBassdrum.signalOutputs[0].box, targetKit.bassDrum.timer);
		register(sourceKit.channelSnare.signalOutputs[0].box, targetKit.snare.timer);
		register(sourceKit.channelTomLow.signalOutputs[0].box, targetKit.lowTom.timer);
		register(sourceKit.channelTomMid.signalOutputs[0].box, targetKit.midTom.timer);
		register(sourceKit.channelTomHigh.signalOutputs[0].box, targetKit.highTom.timer);
		register(sourceKit.channelRim.signalOutputs[0].box, targetKit.rimShot.timer);
		register(sourceKit.channelClap.signalOutputs[0].box, targetKit.handClap.timer);
		register(sourceKit.channelCowbell.signalOutputs[0].box, targetKit.cowbell.timer);
		register(sourceKit.channelCymbal.signalOutputs[0].box, targetKit.hiHat.timer);
		register(sourceKit.channelOH.signalOutputs[0].box, targetKit.cymbal.timer);
		register(sourceKit.channelCH.signalOutputs[0].box, targetKit.closedHiHat.timer);

		// With the flag set, seekTo makes the stored index current again.
		final boolean external = sourceKit.patternMemory.active;
		final int syncMode = sourceKit.patternMemory.index;

		// The stored index is made current only when the flag is set; otherwise it is ignored.
		if (external) {
			targetKit.stepTrigger.seekTo(syncMode);

		} else {
			targetKit.stepTrigger.clear();
		}

		final VoiceGrid vg = targetKit.stepPool;

		final ArrayList<Binding<TR808PatternInfoFormat, Velocity>> template = sourceKit.patternMemory.patterns;

		// Grid slot i receives stored pattern i; grid slots beyond the stored list are left as
		// they are.
		for (int i = 0, s = template.size(); i < s; i++) {
			assert template.size() <= vg.size();

			writePattern((StepPattern<Pattern>) vg.get(i), template.get(i));
		}

		// From here each value comes from a fixed argument index of its call, so any index change
		// must be made in DrumKitConverter as well.
		readBoolean(targetKit.outputs.enabled, sourceKit.processor, 0);
		readDouble(targetKit.outputs.volume, sourceKit.processor, 1);
		readDouble(targetKit.stepTrigger.ratio, sourceKit.sequencer, 0);

		// Voice calls share rate at 0, offset at 1 and mute at 2.
		readDouble(targetKit.bassDrum.rate, sourceKit.channelBassdrum, 0);
		readDouble(targetKit.bassDrum.offset, sourceKit.channelBassdrum, 1);
		readBoolean(targetKit.bassDrum.mute, sourceKit.channelBassdrum, 2);
		readDouble(targetKit.bassDrum.tuning, sourceKit.channelBassdrum, 3);
		readDouble(targetKit.bassDrum.decayTime, sourceKit.channelBassdrum, 4);

		readDouble(targetKit.snare.rate, sourceKit.channelSnare, 0);
		readDouble(targetKit.snare.offset, sourceKit.channelSnare, 1);
		readBoolean(targetKit.snare.mute, sourceKit.channelSnare, 2);
		readDouble(targetKit.snare.tone, sourceKit.channelSnare, 3);
		readDouble(targetKit.snare.level, sourceKit.channelSnare, 4);

		readDouble(targetKit.lowTom.rate, sourceKit.channelTomLow, 0);
		readDouble(targetKit.lowTom.offset, sourceKit.channelTomLow, 1);
		readBoolean(targetKit.lowTom.mute, sourceKit.channelTomLow, 2);
		readBoolean(targetKit.lowTom.accented, sourceKit.channelTomLow, 3);
		readDouble(targetKit.lowTom.pitchDepth, sourceKit.channelTomLow, 4);

		readDouble(targetKit.midTom.rate, sourceKit.channelTomMid, 0);
		readDouble(targetKit.midTom.offset, sourceKit.channelTomMid, 1);
		readBoolean(targetKit.midTom.mute, sourceKit.channelTomMid, 2);
		readBoolean(targetKit.midTom.accented, sourceKit.channelTomMid, 3);
		readDouble(targetKit.midTom.pitchDepth, sourceKit.channelTomMid, 4);

		readDouble(targetKit.highTom.rate, sourceKit.channelTomHigh, 0);
		readDouble(targetKit.highTom.offset, sourceKit.channelTomHigh, 1);
		readBoolean(targetKit.highTom.mute, sourceKit.channelTomHigh, 2);
		readBoolean(targetKit.highTom.accented, sourceKit.channelTomHigh, 3);
		readDouble(targetKit.highTom.pitchDepth, sourceKit.channelTomHigh, 4);

		readDouble(targetKit.rimShot.rate, sourceKit.channelRim, 0);
		readDouble(targetKit.rimShot.offset, sourceKit.channelRim, 1);
		readBoolean(targetKit.rimShot.mute, sourceKit.channelRim, 2);
		readBoolean(targetKit.rimShot.useSecond, sourceKit.channelRim, 3);

		readDouble(targetKit.handClap.rate, sourceKit.channelClap, 0);
		readDouble(targetKit.handClap.offset, sourceKit.channelClap, 1);
		readBoolean(targetKit.handClap.mute, sourceKit.channelClap, 2);
		readBoolean(targetKit.handClap.useSecond, sourceKit.channelClap, 3);

		readDouble(targetKit.cowbell.rate, sourceKit.channelCowbell, 0);
		readDouble(targetKit.cowbell.offset, sourceKit.channelCowbell, 1);
		readBoolean(targetKit.cowbell.mute, sourceKit.channelCowbell, 2);

		// channelCymbal feeds hiHat and channelOH feeds cymbal, the same pairing the converter
		// uses when it builds those calls.
		readDouble(targetKit.hiHat.rate, sourceKit.channelCymbal, 0);
		readDouble(targetKit.hiHat.offset, sourceKit.channelCymbal, 1);
		readBoolean(targetKit.hiHat.mute, sourceKit.channelCymbal, 2);
		readDouble(targetKit.hiHat.decay, sourceKit.channelCymbal, 3);
		readDouble(targetKit.hiHat.tone, sourceKit.channelCymbal, 4);

		readDouble(targetKit.cymbal.rate, sourceKit.channelOH, 0);
		readDouble(targetKit.cymbal.offset, sourceKit.channelOH, 1);
		readBoolean(targetKit.cymbal.mute, sourceKit.channelOH, 2);
		readDouble(targetKit.cymbal.decay, sourceKit.channelOH, 3);

		readDouble(targetKit.closedHiHat.rate, sourceKit.channelCH, 0);
		readDouble(targetKit.closedHiHat.offset, sourceKit.channelCH, 1);
		readBoolean(targetKit.closedHiHat.mute, sourceKit.channelCH, 2);
	}
}
