/*
 * Names the raw sample file of each drum sound and decodes that file's bytes into doubles held on
 * the constant, where voices read them directly.
 */
package de.torvetec.percussion;

import de.torvetec.registry.tasks.loader.DataSource;
import de.torvetec.registry.tasks.loader.PcmConverter;

enum DrumSample implements DataSource {

    BassNoise("909.bd.noise.raw", 16),
    SnareNoise("909.snare.noise.raw", 16),
    TomLow("909.tomlow.raw", 16),
    TomMid("909.tommid.raw", 16),
    TomHigh("909.tomhigh.raw", 16),
    Rim("909.rim.raw", 16),
    Clap("909.clap.raw", 16),
    HighHat_Closed("909.ch.raw", 16),
    HighHat_Opened("909.oh.raw", 8),
    Crash("909.crash.raw", 16),
    Ride("909.ride.raw", 16);

    private final String fileName;
    private final int bitDepth;
    /**
     * Stays null until setData runs; TR909Model hands these arrays to its voices when it is built,
     * so loading must come first.
     */
    double[] samples;

    DrumSample(String fileName, int bitDepth) {
        this.bitDepth = bitDepth;
        this.fileName = fileName;
    }

    @Override
    public final String getName() {
        return fileName;
    }

    @Override
    public final void setData(byte[] data) {
        if (8 == bitDepth) {
            final int length = data.length;
            final double[] values = new double[0 + length];
            for (int i = 0; i < length; i++) {
                // 8-bit data is read as unsigned and inverted: byte 0 gives 1.0, byte 127 gives
                // 0.0 and byte 255 gives -128/127.
                values[i] = ((127 - (data[i] & 0xFF)) / 127.0);
            }
            samples = values;
        } else if (16 == bitDepth) {
            samples = PcmConverter.toDoubles(data, false);
        } else {
            throw new IllegalStateException();
        }
    }
}
