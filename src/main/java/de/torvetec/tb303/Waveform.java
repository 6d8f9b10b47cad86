/*
 * Names the two oscillator wavetable files. When a file's bytes arrive, setData converts them to
 * doubles in waveTable, and SynthVoice selects between the two tables through squareEnabled.
 */
package de.torvetec.tb303;

import de.torvetec.registry.tasks.loader.DataSource;
import de.torvetec.registry.tasks.loader.PcmConverter;

public enum Waveform implements DataSource {
    Square("303.square.raw"),
    Sawtooth("303.sawtooth.raw");

    double[] waveTable;
    private final String fileName;

    Waveform(String fileName) {
        this.fileName = fileName;
    }

    @Override
    final public String getName() {
        return fileName;
    }

    @Override
    final public void setData(byte[] data) {
        this.waveTable = PcmConverter.toDoubles(data, true);
    }
}
