/*
 * Converts 16-bit little-endian signed PCM to doubles divided by 32767; with interpolate it
 * appends a copy of the first sample.
 */
package de.torvetec.registry.tasks.loader;

public final class PcmConverter {

	public static double[] toDoubles(byte[] bytes, boolean interpolate) {
		int sampleCount = bytes.length >> 1;
		double[] samples = new double[sampleCount + (interpolate ? 1 : 0)];

		for (int p = 0; p < sampleCount; p++) {
			int i = p << 1;

			int lo = bytes[i + 0] & 0xFF;
			int hi = bytes[i + 1] & 0xFF;
			int result = (hi << 8) | lo;

			if ((result & 0x8000) != 0) {
				// Restores the two's-complement sign: bytes 0x00,0x80 give 0x8000, which becomes
				// -32768, or about -1.00003 after division.
				result = (result & 0x7FFF) - 32768;
			}

			samples[p] = (double) result / 32767.0;
		}

		if (interpolate)
			samples[sampleCount] = samples[0];

		return samples;
	}

}
