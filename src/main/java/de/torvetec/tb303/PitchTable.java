package de.torvetec.tb303;

/**
 * Lookup table for the filter, indexed by control values from 0 to 1.
 */
public final class PitchTable {
    public static final double[] frequencyTable;

    static {
        final double[] buffer = new double[1025];
        // The log of the span gives a sweep from 220 Hz up to 220 * 54.545..., which is about 12
        // kHz, across indices 0 to 1023.
        final double logRange = Math.log(54.54545454545455);

        // exponential curve from 220 Hz over the table, scaled by the sample rate
        for(int i = 0; i < 1024; i++) {
            buffer[i] = Math.exp(i * 0.0009775171065493646 * logRange) * 220.0 * 2.0 / 44100.0;
        }

        // guard entry for interpolation at the upper end
        buffer[1024] = buffer[0];

        frequencyTable = buffer;
    }
}
