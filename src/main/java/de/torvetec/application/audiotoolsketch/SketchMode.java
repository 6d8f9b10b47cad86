/*
 * The four device views of the sketch, each carrying the display label shown in the action bar.
 */
package de.torvetec.application.audiotoolsketch;

public enum SketchMode {
	TB303("Bassline"), TR808("Beatbox 8"), TR909("Beatbox 9"), Mixer("Mixer");
	public final String label;
	
	SketchMode(String label) {
		this.label = label;
	}
}
