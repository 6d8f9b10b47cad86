/*
 * Converts a TR808Model into a TR808Format. readKit drives the whole conversion: each slot of the
 * step pool becomes a Binding of length, shuffle and scale plus one packed Velocity per step, and
 * the emitter's current-pattern state goes into the pattern memory. Each device then contributes
 * its parameters in a fixed order to a Call built through one shared ArgsBuilder.
 */
package de.torvetec.devices.tr808;

import de.torvetec.sequencer.VoiceGrid;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.registry.tasks.ArgsBuilder;
import de.torvetec.registry.tasks.CallFactory;
import de.torvetec.format.Binding;
import de.torvetec.format.Call;
import de.torvetec.format.PatternStepsMemoryFormat;
import de.torvetec.format.TR808Format;
import de.torvetec.format.TR808PatternInfoFormat;
import de.torvetec.format.Velocity;

import java.util.ArrayList;

/**
 * Turns a TR808Model into a TR808Format: pattern memory plus one Call per device, each with
 * positional arguments that DrumKitWriter reads back by the same indices.
 */
public final class DrumKitConverter extends CallFactory<TR808Model, TR808Format> {

	private final static DrumKitConverter INSTANCE = new DrumKitConverter();

	/**
	 * Info comes from stepCount, enabled and stepDuration, while the step list covers getLength()
	 * steps independently of stepCount.
	 */
	public static Binding<TR808PatternInfoFormat, Velocity> readPattern(final StepPattern<Pattern> pattern) {
		final int length = pattern.stepCount.getValue();
		final boolean shuffle = pattern.enabled.getValue();
		final int scale = pattern.stepDuration.getValue();

		final TR808PatternInfoFormat info = new TR808PatternInfoFormat(length, shuffle, scale);

		final ArrayList<Velocity> steps = new ArrayList<>();

		for (int i = 0, l = pattern.getLength(); i < l; i++) {
			steps.add(i, readStep(pattern.getStep(i)));
		}

		return new Binding<>(info, steps);
	};

	public static Velocity readStep(final Pattern pattern) {
		// bit 0 holds the accent, bits 1 to 11 the steps
		int bits = pattern.isAccent() ? 1 : 0;

		// 1 << i + 1 parses as 1 << (i + 1). For example, an accent plus steps 0 and 2 gives 1 | 2
		// | 8 = 11.
		for (int i = 0; i < 11; i++) {
			if (pattern.isStep(i)) {
				bits |= 1 << i + 1;
			}
		}

		return new Velocity(bits);
	}

	public static TR808Format readKit(final TR808Model state) {
		final String name = state.id;
		final VoiceGrid grid = state.stepPool;
		final StepEmitter sync = state.stepTrigger;

		// The flag is set whenever the emitter has a current pattern; DrumKitWriter uses it to
		// choose between seekTo and clear.
		final boolean external = sync.getCurrent() != null;
		// Stored regardless of the flag, so a cleared emitter still writes its current index.
		final int mode = sync.getCurrentIndex();

		final int activeCount = grid.size();
		final ArrayList<Binding<TR808PatternInfoFormat, Velocity>> active = new ArrayList<>(activeCount);

		// One Binding per grid slot in grid order, so the writer restores slot i from entry i.
		for (int i = 0; i < activeCount; i++) {
			active.add(i, readPattern((StepPattern<Pattern>) grid.get(i)));
		}

		final String bar = "";
		final PatternStepsMemoryFormat memory = new PatternStepsMemoryFormat(bar, external, mode, active);

		// One builder serves every Call below; each chain ends in build() before the next one
		// starts.
		final ArgsBuilder ab = new ArgsBuilder();

		final Call processor = createCall(state.outputs, ab.addBoolean(state.outputs.enabled, 0)

				.addDouble(state.outputs.volume, 1).build());

		final Call sequencer = createCall(sync, ab.addDouble(sync.ratio, 0).build());

		// Every voice call starts with rate at 0, offset at 1 and mute at 2; indices from 3 on
		// hold that voice's own parameters, and DrumKitWriter must read them at the same numbers.
		final Call bassdrum = createCall(state.bassDrum, ab.addDouble(state.bassDrum.rate, 0)

				.addDouble(state.bassDrum.offset, 1)

				.addBoolean(state.bassDrum.mute, 2)

				.addDouble(state.bassDrum.tuning, 3)

				.addDouble(state.bassDrum.decayTime, 4)

				.build());

		final Call snare = createCall(state.snare, ab.addDouble(state.snare.rate, 0)

				.addDouble(state.snare.offset, 1)

				.addBoolean(state.snare.mute, 2)

				.addDouble(state.snare.tone, 3)

				.addDouble(state.snare.level, 4)

				.build());

		final Call tomLow = createCall(state.lowTom, ab.addDouble(state.lowTom.rate, 0)

				.addDouble(state.lowTom.offset, 1)

				.addBoolean(state.lowTom.mute, 2)

				.addBoolean(state.lowTom.accented, 3)

				.addDouble(state.lowTom.pitchDepth, 4)

				.build());

		final Call tomMid = createCall(state.midTom, ab.addDouble(state.midTom.rate, 0)

				.addDouble(state.midTom.offset, 1)

				.addBoolean(state.midTom.mute, 2)

				.addBoolean(state.midTom.accented, 3)

				.addDouble(state.midTom.pitchDepth, 4)

				.build());

		final Call tomHigh = createCall(state.highTom, ab.addDouble(state.highTom.rate, 0)

				.addDouble(state.highTom.offset, 1)

				.addBoolean(state.highTom.mute, 2)

				.addBoolean(state.highTom.accented, 3)

				.addDouble(state.highTom.pitchDepth, 4)

				.build());

		final Call rim = createCall(state.rimShot, ab.addDouble(state.rimShot.rate, 0)

				.addDouble(state.rimShot.offset, 1)

				.addBoolean(state.rimShot.mute, 2)

				.addBoolean(state.rimShot.useSecond, 3)

				.build());

		final Call clap = createCall(state.handClap, ab.addDouble(state.handClap.rate, 0)

				.addDouble(state.handClap.offset, 1)

				.addBoolean(state.handClap.mute, 2)

				.addBoolean(state.handClap.useSecond, 3)

				.build());

		final Call cowbell = createCall(state.cowbell, ab.addDouble(state.cowbell.rate, 0)

				.addDouble(state.cowbell.offset, 1)

				.addBoolean(state.cowbell.mute, 2)

				.build());

		// hiHat is packed into the call named cymbal and cymbal into the one named openHighhat.
		// DrumKitWriter reads hiHat from channelCymbal and cymbal from channelOH.
		final Call cymbal = createCall(state.hiHat, ab.addDouble(state.hiHat.rate, 0)

				.addDouble(state.hiHat.offset, 1)

				.addBoolean(state.hiHat.mute, 2)

				.addDouble(state.hiHat.decay, 3)

				.addDouble(state.hiHat.tone, 4)

				.build());

		final Call openHighhat = createCall(state.cymbal, ab.addDouble(state.cymbal.rate, 0)

				.addDouble(state.cymbal.offset, 1)

				.addBoolean(state.cymbal.mute, 2)

				.addDouble(state.cymbal.decay, 3)

				.build());

		// closedHiHat carries only the three shared voice arguments.
		final Call closedHighhat = createCall(state.closedHiHat, ab.addDouble(state.closedHiHat.rate, 0)

				.addDouble(state.closedHiHat.offset, 1)

				.addBoolean(state.closedHiHat.mute, 2)

				.build());

		// The order must match TR808Format's constructor: pattern memory, processor, sequencer,
		// then the eleven voice calls.
		return new TR808Format(name, "Drums 8", memory, processor, sequencer, bassdrum, snare, tomLow, tomMid, tomHigh, rim, clap, cowbell, cymbal, openHighhat, closedHighhat);
	}
}
