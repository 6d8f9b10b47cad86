/*
 * Names each triggerable drum sound and pairs it with a midiNote value: Accent holds -1, and the
 * rest run from 0 through 10 in declaration order.
 */
package de.torvetec.application.audiotoolsketch.device.drums.layout;

/**
 * Lists drum sounds available for trigger.
 */
public enum DrumSound {
	Accent(-1),
	
	Bassdrum(0),
	Snaredrum(1),
	TomCongaLow(2),
	TomCongaMid(3),
	TomCongaHigh(4),
	ClavesRimshot(5),
	MarachasHandclap(6),
	Cowbell(7),
	Cymbal(8),
	HighhatOpen(9),
	HighhatClosed(10);
	
	public final int midiNote;
	
	private DrumSound(int midiNote) {
		this.midiNote = midiNote;
	}
}
