/*
 * Three ranges, each holding six constants read directly through package-private fields; the
 * constructor takes them as length, centre, spread, attack, end and end spread rather than in
 * field order.
 */
package de.torvetec.devices.tr808;

public enum Range {
	Low(450, 81.0, 21.0, 200, 176.0, 36.0),

	Mid(275, 111.8, 11.2, 200, 232.8, 21.2),

	High(200, 156.4, 17.6, 150, 350.2, 28.8);

	final int lengthSamples, attackSamples;
	final double centerHz, spreadHz, endHz, endSpread;

	private Range(final int dur, final double c, final double s, final int attack, final double end, final double endSpread) {
		this.lengthSamples = dur;
		this.centerHz = c;
		this.spreadHz = s;
		this.attackSamples = attack;
		this.endHz = end;
		this.endSpread = endSpread;
	}
}
