/*
 * Serializes a TR909Model into a TR909Format. Every pattern in the grid becomes an info header
 * plus a list of steps, and each step is reduced to two 11-bit masks. Each voice's parameters
 * become a Call whose argument indices PatternWriter.execute reads back one for one. Changing an
 * index, or the order of voices here, without the same change there breaks loading.
 */
package de.torvetec.percussion;

import de.torvetec.format.Binding;
import de.torvetec.format.Call;
import de.torvetec.format.PatternStepsMemoryFormat;
import de.torvetec.format.TR909Format;
import de.torvetec.format.TR909PatternInfoFormat;
import de.torvetec.format.TR909PatternStepFormat;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.registry.tasks.ArgsBuilder;
import de.torvetec.registry.tasks.CallFactory;
import de.torvetec.sequencer.VoiceGrid;

import java.util.ArrayList;

/**
 * Converts a TR909Model into a TR909Format for saving; PatternWriter reads the same layout back, so both
 * must change together.
 */
public final class PatternConverter extends CallFactory<TR909Model, TR909Format> {

    private static final PatternConverter INSTANCE = new PatternConverter();

    /**
     * Packs one StepPattern into its info header plus one TR909PatternStepFormat per step, in step order.
     */
    public static Binding<TR909PatternInfoFormat, TR909PatternStepFormat> readPattern(StepPattern<DrumPattern> pattern) {
        // PatternWriter.applyPattern restores stepCount from length, the enabled flag from shuffle
        // and the resolution from scale, so these three must stay paired this way.
        int length = pattern.stepCount.getValue();
        boolean shuffle = pattern.enabled.getValue();
        int scale = pattern.stepDuration.getValue();
        TR909PatternInfoFormat info = new TR909PatternInfoFormat(length, shuffle, scale);
        ArrayList<TR909PatternStepFormat> bindings = new ArrayList<>();
        // The loop is bounded by getLength() rather than stepCount, so the step list holds every
        // step the pattern has.
        int count = pattern.getLength();
        for (int i = 0; i < count; i++) {
            // Inserting at index i on a list of size i appends, so steps are kept in order.
            bindings.add(i, toMasks(pattern.getStep(i)));
        }
        return new Binding<>(info, bindings);
    }

    public static TR909PatternStepFormat toMasks(DrumPattern pattern) {
        int active = 0;
        int accent = 0;
        // Bit i holds slot i for slots 0 to 10, matching applyMask; for example, active slots 0
        // and 3 give a mask of 0b1001, which is 9.
        for (int i = 0; i < 11; i++) {
            if (pattern.isActive(i)) {
                active |= (1 << i);
            }
            if (pattern.isAccent(i)) {
                accent |= (1 << i);
            }
        }
        return new TR909PatternStepFormat(active, accent);
    }

    public static TR909Format toSong(TR909Model model) {
        final String id = model.id;

        // Header
        final VoiceGrid<DrumPattern> steps = model.steps;
        final BassDrumVoice bassDrum = model.bassDrum;
        // The flag is set whenever the bass drum voice has a current pattern, whatever its index.
        final boolean swingEnabled = (null != bassDrum.getCurrent());
        // The index is stored even when there is no current pattern, but PatternWriter uses it
        // only when swingEnabled is true.
        final int swing = bassDrum.getCurrentIndex();
        final int stepCount = steps.size();
        final ArrayList<Binding<TR909PatternInfoFormat, TR909PatternStepFormat>> tracks = new ArrayList<>(stepCount);
        for (int i = 0; i < stepCount; i++) {
            tracks.add(i, readPattern(steps.get(i)));
        }
        PatternStepsMemoryFormat<TR909PatternInfoFormat, TR909PatternStepFormat> header = new PatternStepsMemoryFormat<>("", swingEnabled, swing, tracks);

        // Args
        final ArgsBuilder builder = new ArgsBuilder();

        final Call mixer = createCall(model.mixer, builder
                .addBoolean(model.mixer.enabled, 0)
                .addDouble(model.mixer.volume, 1)
                .build());

        // The bass drum call carries only ratio, at index 0; PatternWriter reads it from
        // song.sequencer.
        final Call bassDrumCall = createCall(model.bassDrum, builder
                .addDouble(model.bassDrum.ratio, 0)
                .build());

        // PatternWriter reads these six indices back from song.channelBassdrum, and reads
        // snareNoise's six below from song.channelSnare.
        final Call snareDrum = createCall(model.snareDrum, builder
                .addDouble(model.snareDrum.rate, 0)
                .addDouble(model.snareDrum.offset, 1)
                .addBoolean(model.snareDrum.mute, 2)
                .addDouble(model.snareDrum.decay, 3)
                .addDouble(model.snareDrum.noiseMix, 4)
                .addDouble(model.snareDrum.pitch, 5)
                .build());

        final Call snareNoise = createCall(model.snareNoise, builder
                .addDouble(model.snareNoise.rate, 0)
                .addDouble(model.snareNoise.offset, 1)
                .addBoolean(model.snareNoise.mute, 2)
                .addDouble(model.snareNoise.tone, 3)
                .addDouble(model.snareNoise.noiseDecay, 4)
                .addDouble(model.snareNoise.noiseLevel, 5)
                .build());

        // The three tom calls share one layout: rate, offset, mute, pitch, decay.
        final Call tomLow = createCall(model.tomLow, builder
                .addDouble(model.tomLow.rate, 0)
                .addDouble(model.tomLow.offset, 1)
                .addBoolean(model.tomLow.mute, 2)
                .addDouble(model.tomLow.pitch, 3)
                .addDouble(model.tomLow.decay, 4)
                .build());

        final Call tomMid = createCall(model.tomMid, builder
                .addDouble(model.tomMid.rate, 0)
                .addDouble(model.tomMid.offset, 1)
                .addBoolean(model.tomMid.mute, 2)
                .addDouble(model.tomMid.pitch, 3)
                .addDouble(model.tomMid.decay, 4)
                .build());

        final Call tomHigh = createCall(model.tomHigh, builder
                .addDouble(model.tomHigh.rate, 0)
                .addDouble(model.tomHigh.offset, 1)
                .addBoolean(model.tomHigh.mute, 2)
                .addDouble(model.tomHigh.pitch, 3)
                .addDouble(model.tomHigh.decay, 4)
                .build());

        final Call rimShot = createCall(model.rimShot, builder
                .addDouble(model.rimShot.rate, 0)
                .addDouble(model.rimShot.offset, 1)
                .addBoolean(model.rimShot.mute, 2)
                .build());

        final Call clap = createCall(model.clap, builder
                .addDouble(model.clap.rate, 0)
                .addDouble(model.clap.offset, 1)
                .addBoolean(model.clap.mute, 2)
                .build());

        // The hi-hat keeps both pitch parameters, closed at index 3 and open at index 4.
        final Call hiHat = createCall(model.hiHat, builder
                .addDouble(model.hiHat.rate, 0)
                .addDouble(model.hiHat.offset, 1)
                .addBoolean(model.hiHat.mute, 2)
                .addDouble(model.hiHat.closedPitch, 3)
                .addDouble(model.hiHat.openPitch, 4)
                .build());

        final Call crash = createCall(model.crash, builder
                .addDouble(model.crash.rate, 0)
                .addDouble(model.crash.offset, 1)
                .addBoolean(model.crash.mute, 2)
                .addDouble(model.crash.pitch, 3)
                .build());

        final Call ride = createCall(model.ride, builder
                .addDouble(model.ride.rate, 0)
                .addDouble(model.ride.offset, 1)
                .addBoolean(model.ride.mute, 2)
                .addDouble(model.ride.pitch, 3)
                .build());

        // Build
        return new TR909Format(id, "Drums 9", header, mixer, bassDrumCall, snareDrum, snareNoise, tomLow, tomMid, tomHigh, rimShot, clap, hiHat, crash, ride);
    }
}
