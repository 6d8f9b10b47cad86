/*
 * Timing data of a project: ticksPerBar, bpm, durationInTicks, the upper and lower signature
 * values, a loop flag with its start and end, and shuffle. decode builds an instance from a
 * DataObject and encode writes the same nine keys back. ProjectFormat nests the result under
 * "timeInfo".
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class TimeInfoFormat {

    /**
     * Unlike the other fields, this one is private and not final, so only code inside this class
     * can read it.
     */
    private long ticksPerBar;
    public final double bpm;
    public final long durationInTicks;
    public final int signatureUpper, signatureLower;
    public final boolean loopEnabled;
    public final int loopStart, loopEnd;
    public final float shuffle;

    public TimeInfoFormat(long ticksPerBar, double bpm, long durationInTicks, int signatureUpper,
                          int signatureLower, boolean loopEnabled,
                          int loopStart, int loopEnd, float shuffle) {

        this.ticksPerBar = ticksPerBar;
        this.bpm = bpm;
        this.durationInTicks = durationInTicks;
        this.signatureUpper = signatureUpper;
        this.signatureLower = signatureLower;
        this.loopEnabled = loopEnabled;
        this.loopStart = loopStart;
        this.loopEnd = loopEnd;
        this.shuffle = shuffle;
    }

    /**
     * ticksPerBar and durationInTicks are read with getInt and widened to long, so the stored
     * values must fit in an int.
     */
    public static TimeInfoFormat decode(DataObject input) {

        // check
        assert input != null;

        // return
        return new TimeInfoFormat(
                input.getInt("ticksPerBar"),
                input.getDouble("bpm"),
                input.getInt("durationInTicks"),
                input.getInt("signatureUpper"),
                input.getInt("signatureLower"),
                input.getBoolean("loopEnabled"),
                input.getInt("loopStart"),
                input.getInt("loopEnd"),
                input.getFloat("shuffle"));
    }

    public final DataObject encode() {
        final DataObject data = Injections.getInstance(DataObject.class);

        // The long fields are passed to putFloat through Java's widening conversion to float.
        // Longs above 16777216 (2^24) may be rounded, e.g. 16777217 becomes 16777216.
        data.putFloat("ticksPerBar", ticksPerBar);
        data.putDouble("bpm", bpm);
        data.putFloat("durationInTicks", durationInTicks);
        data.putInt("signatureUpper", signatureUpper);
        data.putInt("signatureLower", signatureLower);

        data.putBoolean("loopEnabled", loopEnabled);
        data.putInt("loopStart", loopStart);
        data.putInt("loopEnd", loopEnd);
        // shuffle is a float and is stored as one, matching getFloat in decode.
        data.putFloat("shuffle", shuffle);

        return data;
    }
}
