package de.torvetec.devices.tr808;

import de.torvetec.sequencer.VoiceGrid;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.registry.tasks.ArgsBuilder;
import de.torvetec.registry.tasks.CallFactory;
import de.torvetec.format.Binding;
import de.torvetec.format.Call;
import de.torvetec.storage.format.PatternSpec;
import de.torvetec.format.TR808Format;
import de.torvetec.format.TR808PatternInfoFormat;
import de.torvetec.format.Velocity;

import java.util.ArrayList;

/**
 * Turns a DrumKit into a TR808Format: pattern memory plus one Call per device, each with
 * positional arguments that DrumKitWriter reads back by the same indices.
 */
public final class DrumKitConverter extends CallFactory<DrumKit, TR808Format> {

	private final static DrumKitConverter INSTANCE = new DrumKitConverter();

	/**
	 * Packs a pattern's settings into the info record and its steps, in order, into one Velocity
	 * each.
	 */
	public static Binding<TR808PatternInfoFormat, Velocity> readPattern(final StepPattern<Pattern> pattern) {
		final int length = pattern.stepCount.get();
		final boolean shuffle = pattern.enabled.get();
		final int scale = pattern.stepDuration.get();

		final TR808PatternInfoFormat info = new TR808PatternInfoFormat(length, shuffle, scale);

		final ArrayList<Velocity> steps = new ArrayList<>();

		for (int i = 0, l = pattern.getLength(); i < l; i++) {
			steps.add(i, readStep(pattern.getStep(i)));
		}

		return new Binding<>(info, steps);
	};

	/**
	 * Packs one step into bits, e.g. accent with steps 0 and 2 set gives 1 | 2 | 8 = 11.
	 */
	public static Velocity readStep(final Pattern pattern) {
		// bit 0 holds the accent, bits 1 to 11 the steps
		int bits = pattern.isAccent() ? 1 : 0;

		for (int i = 0; i < 11; i++) {
			if (pattern.isStep(i)) {
				// Shift binds tighter than or, so step i lands on bit i + 1, leaving bit 0 for the
				// accent.
				bits |= 1 << i + 1;
			}
		}

		return new Velocity(bits);
	}

	public static TR808Format readKit(final DrumKit state) {
		final String name = state.name;
		final VoiceGrid grid = state.grid;
		final Sync sync = state.sync;

		// Sync counts as external whenever it has any source; DrumKitWriter uses this flag to
		// choose between setMode and useInternal.
		final boolean external = sync.source() != null;
		final int mode = sync.mode();

		final int activeCount = grid.size();
		final ArrayList<Binding<TR808PatternInfoFormat, Velocity>> active = new ArrayList<>(activeCount);

		for (int i = 0; i < activeCount; i++) {
			// Assumes every grid pattern holds Pattern steps; any other element type fails at the
			// step reads.
			active.add(i, readPattern((StepPattern<Pattern>) grid.getPattern(i)));
		}

		final String bar = "";
		final PatternSpec memory = new PatternSpec(bar, external, mode, active);

		final ArgsBuilder ab = new ArgsBuilder();

		// One builder is reused for every call, so each chain must go through build() before the
		// next chain starts.
		final Call processor = createCall(state.clock, ab.addBoolean(state.clock.enabled, 0)

				.addDouble(state.clock.gain, 1).build());

		final Call sequencer = createCall(sync, ab.addDouble(sync.amount, 0).build());

		// The index passed with each value is its argument position; DrumKitWriter reads the same
		// positions, so the order has to change in both places at once.
		final Call bassdrum = createCall(state.bassdrum, ab.addDouble(state.bassdrum.rate, 0)

				.addDouble(state.bassdrum.offset, 1)

				.addBoolean(state.bassdrum.mute, 2)

				.addDouble(state.bassdrum.tone, 3)

				.addDouble(state.bassdrum.decay, 4)

				.build());

		final Call snare = createCall(state.snare, ab.addDouble(state.snare.rate, 0)

				.addDouble(state.snare.offset, 1)

				.addBoolean(state.snare.mute, 2)

				.addDouble(state.snare.tone, 3)

				.addDouble(state.snare.level, 4)

				.build());

		final Call tomLow = createCall(state.tomLow, ab.addDouble(state.tomLow.rate, 0)

				.addDouble(state.tomLow.offset, 1)

				.addBoolean(state.tomLow.mute, 2)

				.addBoolean(state.tomLow.retrigger, 3)

				.addDouble(state.tomLow.tune, 4)

				.build());

		final Call tomMid = createCall(state.tomMid, ab.addDouble(state.tomMid.rate, 0)

				.addDouble(state.tomMid.offset, 1)

				.addBoolean(state.tomMid.mute, 2)

				.addBoolean(state.tomMid.retrigger, 3)

				.addDouble(state.tomMid.tune, 4)

				.build());

		final Call tomHigh = createCall(state.tomHigh, ab.addDouble(state.tomHigh.rate, 0)

				.addDouble(state.tomHigh.offset, 1)

				.addBoolean(state.tomHigh.mute, 2)

				.addBoolean(state.tomHigh.retrigger, 3)

				.addDouble(state.tomHigh.tune, 4)

				.build());

		final Call rim = createCall(state.rim, ab.addDouble(state.rim.rate, 0)

				.addDouble(state.rim.offset, 1)

				.addBoolean(state.rim.mute, 2)

				.addBoolean(state.rim.gated, 3)

				.build());

		final Call clap = createCall(state.clap, ab.addDouble(state.clap.rate, 0)

				.addDouble(state.clap.offset, 1)

				.addBoolean(state.clap.mute, 2)

				.addBoolean(state.clap.gated, 3)

				.build());

		final Call cowbell = createCall(state.cowbell, ab.addDouble(state.cowbell.rate, 0)

				.addDouble(state.cowbell.offset, 1)

				.addBoolean(state.cowbell.mute, 2)

				.build());

		final Call cymbal = createCall(state.cymbal, ab.addDouble(state.cymbal.rate, 0)

				.addDouble(state.cymbal.offset, 1)

				.addBoolean(state.cymbal.mute, 2)

				.addDouble(state.cymbal.decay, 3)

				.addDouble(state.cymbal.tone, 4)

				.build());

		final Call openHighhat = createCall(state.openHighhat, ab.addDouble(state.openHighhat.rate, 0)

				.addDouble(state.openHighhat.offset, 1)

				.addBoolean(state.openHighhat.mute, 2)

				.addDouble(state.openHighhat.decay, 3)

				.build());

		final Call closedHighhat = createCall(state.closedHighhat, ab.addDouble(state.closedHighhat.rate, 0)

				.addDouble(state.closedHighhat.offset, 1)

				.addBoolean(state.closedHighhat.mute, 2)

				.build());

		// Argument order must match the TR808Format constructor: memory, processor, sequencer,
		// then the eleven voices.
		return new TR808Format(name, "Drums 8", memory, processor, sequencer, bassdrum, snare, tomLow, tomMid, tomHigh, rim, clap, cowbell, cymbal, openHighhat, closedHighhat);
	}
}
