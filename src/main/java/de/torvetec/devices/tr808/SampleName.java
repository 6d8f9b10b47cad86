/*
 * Names the raw sample files that are fetched by getName. setData converts each file's bytes into
 * doubles kept in samples, which the voices index directly, so samples stays null until its file
 * has been loaded.
 */
package de.torvetec.devices.tr808;

import de.torvetec.registry.tasks.loader.DataSource;
import de.torvetec.registry.tasks.loader.PcmConverter;

public enum SampleName implements DataSource {
	BassAttack("808.bass.raw"), SnareNoise("808.snare.noise.raw"), Claves("808.claves.raw"), Rim("808.rim.raw"), Clap("808.clap.raw"), Maracas("808.maracas.raw"), Cowbell("808.cowbell.raw"), Cymbal("808.cymbal.raw"), HighhatClosed("808.highhat.closed.raw"), HighhatOpened("808.highhat.opened.raw");

	private final String fileName;
	double[] samples;

	private SampleName(final String fileName) {
		this.fileName = fileName;
	}

	@Override
	public final String getName() {
		return fileName;
	}

	@Override
	public final void setData(final byte[] data) {
		this.samples = PcmConverter.toDoubles(data, false);
	}
}
