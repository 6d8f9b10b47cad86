/*
 * Restores a TR909Model from a TR909Format, reversing PatternConverter. execute first registers
 * each format section's first signal output box against the matching model output or voice timer.
 * It then restores the swing selection on the bass drum voice and decodes every stored pattern
 * into the grid. Finally it copies each voice parameter out of its call by argument index.
 * applyPattern and applyMask are the per-pattern and per-step decoders it uses.
 */
package de.torvetec.percussion;

import de.torvetec.format.ArgSpec;
import de.torvetec.format.Binding;
import de.torvetec.format.TR909Format;
import de.torvetec.format.TR909PatternInfoFormat;
import de.torvetec.format.TR909PatternStepFormat;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.registry.tasks.Task;
import de.torvetec.registry.tasks.TaskHandler;
import de.torvetec.sequencer.VoiceGrid;

import java.util.ArrayList;

/**
 * Loads a TR909Format back into a TR909Model; indices and order match PatternConverter.toSong.
 */
public final class PatternWriter extends TaskHandler {

    private static final PatternWriter INSTANCE = new PatternWriter();

    public static PatternWriter getInstance() {
        return INSTANCE;
    }

    /**
     * Rewrites all 11 slots, so any slot whose bit is clear becomes inactive. For example, active
     * 5 (0b101) with accent 4 leaves slot 0 active and unaccented, and slot 2 active and accented.
     * An accent bit whose active bit is clear makes setStep throw.
     */
    public static void applyMask(DrumPattern pattern, final TR909PatternStepFormat masks) {
        int steps = masks.active;
        int accents = masks.accent;
        for (int i = 0; i < 11; i++) {
            int value = (1 << i);
            boolean active = ((steps & value) != 0), accent = ((accents & value) != 0);
            pattern.setStep(i, active, accent);
        }
    }

    public static void applyPattern(StepPattern<DrumPattern> pattern, final Binding<TR909PatternInfoFormat, TR909PatternStepFormat> source) {
        // The header fields go back where PatternConverter.readPattern took them from: length to
        // stepCount, scale to the resolution, shuffle to the enabled flag.
        pattern.stepCount.setValue(source.info.length);
        pattern.setResolution(source.info.scale);
        pattern.setEnabled(source.info.shuffle);
        int length = source.steps.size();
        for (int i = 0; i < length; i++) {
            // This is checked only when assertions are enabled; the stored steps are expected to
            // fit within the pattern's getLength().
            assert source.steps.size() <= pattern.getLength();
            applyMask(pattern.getStep(i), source.steps.get(i));
        }
    }

    @Override
    protected final void execute(Task task, ArgSpec spec) {
        // The casts throw ClassCastException if the task or spec is of another type.
        TR909Model model = (TR909Model) task;
        TR909Format song = (TR909Format) spec;

        // Mixer
        register(song.processor.signalOutputs[0].box, model.mixer.output);
        register(song.channelBassdrum.signalOutputs[0].box, model.snareDrum.timer);
        register(song.channelSnare.signalOutputs[0].box, model.snareNoise.timer);
        register(song.channelTomLow.signalOutputs[0].box, model.tomLow.timer);
        register(song.channelTomMid.signalOutputs[0].box, model.tomMid.timer);
        register(song.channelTomHigh.signalOutputs[0].box, model.tomHigh.timer);
        register(song.channelRim.signalOutputs[0].box, model.rimShot.timer);
        register(song.channelClap.signalOutputs[0].box, model.clap.timer);
        register(song.channelHihat.signalOutputs[0].box, model.hiHat.timer);
        register(song.channelCrash.signalOutputs[0].box, model.crash.timer);
        register(song.channelRide.signalOutputs[0].box, model.ride.timer);

        // Header
        boolean swingEnabled = song.patternMemory.active;
        int swing = song.patternMemory.index;
        // The stored pattern is made current only when the flag is set; otherwise the bass drum's
        // current pattern is cleared.
        if (swingEnabled) {
            model.bassDrum.seekTo(swing);
        } else {
            model.bassDrum.clear();
        }
        VoiceGrid<DrumPattern> steps = model.steps;
        ArrayList<Binding<TR909PatternInfoFormat, TR909PatternStepFormat>> tracks = song.patternMemory.patterns;
        int length = tracks.size();
        // Only stored patterns are applied; grid patterns beyond tracks.size() keep whatever they
        // already held.
        for (int i = 0; i < length; i++) {
            assert tracks.size() <= steps.size();
            applyPattern(steps.get(i), tracks.get(i));
        }

        // Voices
        readBoolean(model.mixer.enabled, song.processor, 0);
        readDouble(model.mixer.volume, song.processor, 1);

        readDouble(model.bassDrum.ratio, song.sequencer, 0);

        // snareDrum's parameters come from channelBassdrum, the section registered to its timer
        // above.
        readDouble(model.snareDrum.rate, song.channelBassdrum, 0);
        readDouble(model.snareDrum.offset, song.channelBassdrum, 1);
        readBoolean(model.snareDrum.mute, song.channelBassdrum, 2);

        readDouble(model.snareDrum.decay, song.channelBassdrum, 3);
        readDouble(model.snareDrum.noiseMix, song.channelBassdrum, 4);
        readDouble(model.snareDrum.pitch, song.channelBassdrum, 5);

        readDouble(model.snareNoise.rate, song.channelSnare, 0);
        readDouble(model.snareNoise.offset, song.channelSnare, 1);
        readBoolean(model.snareNoise.mute, song.channelSnare, 2);

        readDouble(model.snareNoise.tone, song.channelSnare, 3);
        readDouble(model.snareNoise.noiseDecay, song.channelSnare, 4);
        readDouble(model.snareNoise.noiseLevel, song.channelSnare, 5);

        readDouble(model.tomLow.rate, song.channelTomLow, 0);
        readDouble(model.tomLow.offset, song.channelTomLow, 1);
        readBoolean(model.tomLow.mute, song.channelTomLow, 2);

        readDouble(model.tomLow.pitch, song.channelTomLow, 3);
        readDouble(model.tomLow.decay, song.channelTomLow, 4);

        readDouble(model.tomMid.rate, song.channelTomMid, 0);
        readDouble(model.tomMid.offset, song.channelTomMid, 1);
        readBoolean(model.tomMid.mute, song.channelTomMid, 2);

        readDouble(model.tomMid.pitch, song.channelTomMid, 3);
        readDouble(model.tomMid.decay, song.channelTomMid, 4);

        readDouble(model.tomHigh.rate, song.channelTomHigh, 0);
        readDouble(model.tomHigh.offset, song.channelTomHigh, 1);
        readBoolean(model.tomHigh.mute, song.channelTomHigh, 2);

        readDouble(model.tomHigh.pitch, song.channelTomHigh, 3);
        readDouble(model.tomHigh.decay, song.channelTomHigh, 4);

        readDouble(model.rimShot.rate, song.channelRim, 0);
        readDouble(model.rimShot.offset, song.channelRim, 1);
        readBoolean(model.rimShot.mute, song.channelRim, 2);

        readDouble(model.clap.rate, song.channelClap, 0);
        readDouble(model.clap.offset, song.channelClap, 1);
        readBoolean(model.clap.mute, song.channelClap, 2);

        readDouble(model.hiHat.rate, song.channelHihat, 0);
        readDouble(model.hiHat.offset, song.channelHihat, 1);
        readBoolean(model.hiHat.mute, song.channelHihat, 2);

        // The closed pitch is at index 3 and the open pitch at index 4, as written in toSong.
        readDouble(model.hiHat.closedPitch, song.channelHihat, 3);
        readDouble(model.hiHat.openPitch, song.channelHihat, 4);

        readDouble(model.crash.rate, song.channelCrash, 0);
        readDouble(model.crash.offset, song.channelCrash, 1);
        readBoolean(model.crash.mute, song.channelCrash, 2);

        readDouble(model.crash.pitch, song.channelCrash, 3);

        readDouble(model.ride.rate, song.channelRide, 0);
        readDouble(model.ride.offset, song.channelRide, 1);
        readBoolean(model.ride.mute, song.channelRide, 2);

        readDouble(model.ride.pitch, song.channelRide, 3);
    }
}
