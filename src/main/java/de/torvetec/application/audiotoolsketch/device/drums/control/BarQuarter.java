/*
 * Maps each quarter of a bar to its starting step: 0, 16, 32 or 48.
 */
package de.torvetec.application.audiotoolsketch.device.drums.control;

public enum BarQuarter {
	First(0),
	Second(16),
	Third(32),
	Fourth(48);

	public final int offset;

	BarQuarter(int offset) {
		this.offset = offset;
	}
}
