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
 * Writes a TR808Format back into a DrumKit, using the argument indices DrumKitConverter writes.
 */
public final class DrumKitWriter extends TaskHandler {
	private final static DrumKitWriter INSTANCE = new DrumKitWriter();

	public static DrumKitWriter getInstance() {
		return INSTANCE;
	}

	/**
	 * Unpacks the bits from DrumKitConverter.readStep; the accent flag is passed along with every
	 * step.
	 */
	public static void writeStep(final Pattern pattern, final Velocity s) {
		final int bits = s.bits;

		// bit 0 holds the accent, bits 1 to 11 the steps
		final boolean accent = (bits & 1) != 0;

		for (int i = 1; i < 12; i++) {
			// Bit i holds step i - 1, since bit 0 is the accent.
			pattern.setStep(i - 1, (bits & 1 << i) != 0, accent);
		}
	}

	public static void writePattern(final StepPattern<Pattern> target, final Binding<TR808PatternInfoFormat, Velocity> state) {
		target.stepCount.setValue(state.format.length);
		target.setResolution(state.format.scale);
		target.setEnabled(state.format.shuffle);

		final int stepCount = state.steps.size();

		for (int i = 0; i < stepCount; i++) {
			// The pattern must have at least as many steps as the stored data, or getStep runs
			// past its end.
			assert state.steps.size() <= target.getLength();

			writeStep(target.getStep(i), state.steps.get(i));
		}
	}

	@Override
	protected final void execute(final Task target, final ArgSpec state) {
		final DrumKit targetKit = (DrumKit) target;
		final TR808Format sourceKit = (TR808Format) state;

		// The first argument of each call is read into the device timer before any parameter is
		// set.
		readInt(sourceKit.processor.args[0].parameter, targetKit.clock.call);
		readInt(sourceKit.channelBassdrum.args[0].parameter, targetKit.bassdrum.timer);
		readInt(sourceKit.channelSnare.args[0].parameter, targetKit.snare.timer);
		readInt(sourceKit.channelTomLow.args[0].parameter, targetKit.tomLow.timer);
		readInt(sourceKit.channelTomMid.args[0].parameter, targetKit.tomMid.timer);
		readInt(sourceKit.channelTomHigh.args[0].parameter, targetKit.tomHigh.timer);
		readInt(sourceKit.channelRim.args[0].parameter, targetKit.rim.timer);
		readInt(sourceKit.channelClap.args[0].parameter, targetKit.clap.timer);
		readInt(sourceKit.channelCowbell.args[0].parameter, targetKit.cowbell.timer);
		readInt(sourceKit.channelCymbal.args[0].parameter, targetKit.cymbal.timer);
		readInt(sourceKit.channelOH.args[0].parameter, targetKit.openHighhat.timer);
		readInt(sourceKit.channelCH.args[0].parameter, targetKit.closedHighhat.timer);

		final boolean external = sourceKit.patternMemory.external;
		final int syncMode = sourceKit.patternMemory.mode;

		// Only external sync keeps the stored mode; internal sync ignores it.
		if (external) {
			targetKit.sync.setMode(syncMode);

		} else {
			targetKit.sync.useInternal();
		}

		final VoiceGrid vg = targetKit.grid;

		final ArrayList<Binding<TR808PatternInfoFormat, Velocity>> template = sourceKit.patternMemory.bindings;

		for (int i = 0, s = template.size(); i < s; i++) {
			// The grid must have at least as many patterns as the stored bindings.
			assert template.size() <= vg.size();

			writePattern((StepPattern<Pattern>) vg.getPattern(i), template.get(i));
		}

		// Argument indices match the positions DrumKitConverter.readKit writes for each call.
		readBoolean(targetKit.clock.enabled, sourceKit.processor, 0);
		readDouble(targetKit.clock.gain, sourceKit.processor, 1);
		readDouble(targetKit.sync.amount, sourceKit.sequencer, 0);

		readDouble(targetKit.bassdrum.rate, sourceKit.channelBassdrum, 0);
		readDouble(targetKit.bassdrum.offset, sourceKit.channelBassdrum, 1);
		readBoolean(targetKit.bassdrum.mute, sourceKit.channelBassdrum, 2);
		readDouble(targetKit.bassdrum.tone, sourceKit.channelBassdrum, 3);
		readDouble(targetKit.bassdrum.decay, sourceKit.channelBassdrum, 4);

		readDouble(targetKit.snare.rate, sourceKit.channelSnare, 0);
		readDouble(targetKit.snare.offset, sourceKit.channelSnare, 1);
		readBoolean(targetKit.snare.mute, sourceKit.channelSnare, 2);
		readDouble(targetKit.snare.tone, sourceKit.channelSnare, 3);
		readDouble(targetKit.snare.level, sourceKit.channelSnare, 4);

		readDouble(targetKit.tomLow.rate, sourceKit.channelTomLow, 0);
		readDouble(targetKit.tomLow.offset, sourceKit.channelTomLow, 1);
		readBoolean(targetKit.tomLow.mute, sourceKit.channelTomLow, 2);
		readBoolean(targetKit.tomLow.retrigger, sourceKit.channelTomLow, 3);
		readDouble(targetKit.tomLow.tune, sourceKit.channelTomLow, 4);

		readDouble(targetKit.tomMid.rate, sourceKit.channelTomMid, 0);
		readDouble(targetKit.tomMid.offset, sourceKit.channelTomMid, 1);
		readBoolean(targetKit.tomMid.mute, sourceKit.channelTomMid, 2);
		readBoolean(targetKit.tomMid.retrigger, sourceKit.channelTomMid, 3);
		readDouble(targetKit.tomMid.tune, sourceKit.channelTomMid, 4);

		readDouble(targetKit.tomHigh.rate, sourceKit.channelTomHigh, 0);
		readDouble(targetKit.tomHigh.offset, sourceKit.channelTomHigh, 1);
		readBoolean(targetKit.tomHigh.mute, sourceKit.channelTomHigh, 2);
		readBoolean(targetKit.tomHigh.retrigger, sourceKit.channelTomHigh, 3);
		readDouble(targetKit.tomHigh.tune, sourceKit.channelTomHigh, 4);

		readDouble(targetKit.rim.rate, sourceKit.channelRim, 0);
		readDouble(targetKit.rim.offset, sourceKit.channelRim, 1);
		readBoolean(targetKit.rim.mute, sourceKit.channelRim, 2);
		readBoolean(targetKit.rim.gated, sourceKit.channelRim, 3);

		readDouble(targetKit.clap.rate, sourceKit.channelClap, 0);
		readDouble(targetKit.clap.offset, sourceKit.channelClap, 1);
		readBoolean(targetKit.clap.mute, sourceKit.channelClap, 2);
		readBoolean(targetKit.clap.gated, sourceKit.channelClap, 3);

		readDouble(targetKit.cowbell.rate, sourceKit.channelCowbell, 0);
		readDouble(targetKit.cowbell.offset, sourceKit.channelCowbell, 1);
		readBoolean(targetKit.cowbell.mute, sourceKit.channelCowbell, 2);

		readDouble(targetKit.cymbal.rate, sourceKit.channelCymbal, 0);
		readDouble(targetKit.cymbal.offset, sourceKit.channelCymbal, 1);
		readBoolean(targetKit.cymbal.mute, sourceKit.channelCymbal, 2);
		readDouble(targetKit.cymbal.decay, sourceKit.channelCymbal, 3);
		readDouble(targetKit.cymbal.tone, sourceKit.channelCymbal, 4);

		readDouble(targetKit.openHighhat.rate, sourceKit.channelOH, 0);
		readDouble(targetKit.openHighhat.offset, sourceKit.channelOH, 1);
		readBoolean(targetKit.openHighhat.mute, sourceKit.channelOH, 2);
		readDouble(targetKit.openHighhat.decay, sourceKit.channelOH, 3);

		readDouble(targetKit.closedHighhat.rate, sourceKit.channelCH, 0);
		readDouble(targetKit.closedHighhat.offset, sourceKit.channelCH, 1);
		readBoolean(targetKit.closedHighhat.mute, sourceKit.channelCH, 2);
	}
}
