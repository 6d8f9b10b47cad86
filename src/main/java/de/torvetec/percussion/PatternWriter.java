package de.torvetec.percussion;

import de.torvetec.format.ArgSpec;
import de.torvetec.format.Binding;
import de.torvetec.project.format.Song;
import de.torvetec.project.format.StepMasks;
import de.torvetec.format.TR909PatternInfoFormat;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.registry.tasks.Task;
import de.torvetec.registry.tasks.TaskHandler;
import de.torvetec.sequencer.VoiceGrid;

import java.util.ArrayList;

/**
 * Loads a Song back into a TR909Model; indices and order match PatternConverter.toSong.
 */
public final class PatternWriter extends TaskHandler {

    private static final PatternWriter INSTANCE = new PatternWriter();

    public static PatternWriter getInstance() {
        return INSTANCE;
    }

    /**
     * Sets all 11 channels of the step, clearing any whose bits are 0; an accent bit without its
     * active bit fails the check in setStep.
     */
    public static void applyMask(DrumPattern pattern, final StepMasks masks) {
        int steps = masks.active;
        int accents = masks.accents;
        for (int i = 0; i < 11; i++) {
            int value = (1 << i);
            boolean active = ((steps & value) != 0), accent = ((accents & value) != 0);
            pattern.setStep(i, active, accent);
        }
    }

    public static void applyPattern(StepPattern<DrumPattern> pattern, final Binding<TR909PatternInfoFormat, StepMasks> source) {
        // The stored length is handed to setNormalized as it stands.
        pattern.stepCount.setNormalized(source.info.length);
        pattern.setResolution(source.info.scale);
        pattern.setEnabled(source.info.shuffle);
        int length = source.masks.size();
        for (int i = 0; i < length; i++) {
            // Only an assertion guards this; with assertions off, more masks than the pattern has
            // steps fail in getStep.
            assert source.masks.size() <= pattern.getLength();
            applyMask(pattern.getStep(i), source.masks.get(i));
        }
    }

    @Override
    protected final void execute(Task task, ArgSpec spec) {
        TR909Model model = (TR909Model) task;
        Song song = (Song) spec;

        // Mixer
        readInt(song.mixer.args[0].parameter, model.mixer.output);
        readInt(song.snareDrum.args[0].parameter, model.snareDrum.timer);
        readInt(song.snareNoise.args[0].parameter, model.snareNoise.timer);
        readInt(song.tomLow.args[0].parameter, model.tomLow.timer);
        readInt(song.tomMid.args[0].parameter, model.tomMid.timer);
        readInt(song.tomHigh.args[0].parameter, model.tomHigh.timer);
        readInt(song.rimShot.args[0].parameter, model.rimShot.timer);
        readInt(song.clap.args[0].parameter, model.clap.timer);
        readInt(song.hiHat.args[0].parameter, model.hiHat.timer);
        readInt(song.crash.args[0].parameter, model.crash.timer);
        readInt(song.ride.args[0].parameter, model.ride.timer);

        // Header
        boolean swingEnabled = song.header.swingEnabled;
        int swing = song.header.swing;
        // Swing is only applied when the flag is set; otherwise any swing left on the bass drum is
        // cleared.
        if (swingEnabled) {
            model.bassDrum.setSwing(swing);
        } else {
            model.bassDrum.clearSwing();
        }
        VoiceGrid<DrumPattern> steps = model.steps;
        ArrayList<Binding<TR909PatternInfoFormat, StepMasks>> tracks = song.header.bindings;
        int length = tracks.size();
        for (int i = 0; i < length; i++) {
            // Only an assertion guards this; with assertions off, more tracks than grid slots fail
            // in steps.get.
            assert tracks.size() <= steps.size();
            applyPattern(steps.get(i), tracks.get(i));
        }

        // Voices
        readBoolean(model.mixer.enabled, song.mixer, 0);
        readDouble(model.mixer.volume, song.mixer, 1);

        readDouble(model.bassDrum.ratio, song.bassDrum, 0);

        readDouble(model.snareDrum.rate, song.snareDrum, 0);
        readDouble(model.snareDrum.offset, song.snareDrum, 1);
        readBoolean(model.snareDrum.mute, song.snareDrum, 2);

        readDouble(model.snareDrum.decay, song.snareDrum, 3);
        readDouble(model.snareDrum.noiseMix, song.snareDrum, 4);
        readDouble(model.snareDrum.pitch, song.snareDrum, 5);

        readDouble(model.snareNoise.rate, song.snareNoise, 0);
        readDouble(model.snareNoise.offset, song.snareNoise, 1);
        readBoolean(model.snareNoise.mute, song.snareNoise, 2);

        readDouble(model.snareNoise.tone, song.snareNoise, 3);
        readDouble(model.snareNoise.noiseDecay, song.snareNoise, 4);
        readDouble(model.snareNoise.noiseLevel, song.snareNoise, 5);

        readDouble(model.tomLow.rate, song.tomLow, 0);
        readDouble(model.tomLow.offset, song.tomLow, 1);
        readBoolean(model.tomLow.mute, song.tomLow, 2);

        readDouble(model.tomLow.pitch, song.tomLow, 3);
        readDouble(model.tomLow.decay, song.tomLow, 4);

        readDouble(model.tomMid.rate, song.tomMid, 0);
        readDouble(model.tomMid.offset, song.tomMid, 1);
        readBoolean(model.tomMid.mute, song.tomMid, 2);

        readDouble(model.tomMid.pitch, song.tomMid, 3);
        readDouble(model.tomMid.decay, song.tomMid, 4);

        readDouble(model.tomHigh.rate, song.tomHigh, 0);
        readDouble(model.tomHigh.offset, song.tomHigh, 1);
        readBoolean(model.tomHigh.mute, song.tomHigh, 2);

        readDouble(model.tomHigh.pitch, song.tomHigh, 3);
        readDouble(model.tomHigh.decay, song.tomHigh, 4);

        readDouble(model.rimShot.rate, song.rimShot, 0);
        readDouble(model.rimShot.offset, song.rimShot, 1);
        readBoolean(model.rimShot.mute, song.rimShot, 2);

        readDouble(model.clap.rate, song.clap, 0);
        readDouble(model.clap.offset, song.clap, 1);
        readBoolean(model.clap.mute, song.clap, 2);

        readDouble(model.hiHat.rate, song.hiHat, 0);
        readDouble(model.hiHat.offset, song.hiHat, 1);
        readBoolean(model.hiHat.mute, song.hiHat, 2);

        readDouble(model.hiHat.closedPitch, song.hiHat, 3);
        readDouble(model.hiHat.openPitch, song.hiHat, 4);

        readDouble(model.crash.rate, song.crash, 0);
        readDouble(model.crash.offset, song.crash, 1);
        readBoolean(model.crash.mute, song.crash, 2);

        readDouble(model.crash.pitch, song.crash, 3);

        readDouble(model.ride.rate, song.ride, 0);
        readDouble(model.ride.offset, song.ride, 1);
        readBoolean(model.ride.mute, song.ride, 2);

        readDouble(model.ride.pitch, song.ride, 3);
    }
}
