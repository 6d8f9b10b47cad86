/*
 * Groups the six decoded parts of a sketch's configuration in final fields. fromConfig reads the
 * sub-objects timeInfo, tr808, tr909, tb303, minimixer and delay from one DataObject and passes
 * each to its format's decode.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.format.MinimixerFormat;
import de.torvetec.format.StompboxDelayModelFormat;
import de.torvetec.format.TR808Format;
import de.torvetec.format.TB303Format;
import de.torvetec.format.TR909Format;
import de.torvetec.format.TimeInfoFormat;
import de.torvetec.data.DataObject;

/**
 * The full configuration of the sketch.
 *
 */
public final class SketchSettings {
	
	public final TimeInfoFormat timeInfo;
	public final TR808Format tr808;
	public final TR909Format tr909;
	public final TB303Format tb303;
	public final MinimixerFormat minimixer;
	public final StompboxDelayModelFormat delay;

	public SketchSettings(TimeInfoFormat timeInfo, TR808Format tr808, TR909Format tr909, TB303Format tb303, MinimixerFormat minimixer, StompboxDelayModelFormat delay) {
		this.timeInfo = timeInfo;
		this.tr808 = tr808;
		this.tr909 = tr909;
		this.tb303 = tb303;
		this.minimixer = minimixer;
		this.delay = delay;
	}
	
	/**
	 * The keys are fixed strings matched to the format types. Decoding runs in field order, and an
	 * exception from any decode propagates to the caller with no partial settings returned.
	 */
	public static SketchSettings fromConfig(DataObject config) {
		TimeInfoFormat timeInfo = TimeInfoFormat.decode(config.getObject("timeInfo"));
		TR808Format tr808 = TR808Format.decode(config.getObject("tr808"));
		TR909Format tr909 = TR909Format.decode(config.getObject("tr909"));
		TB303Format tb303 = TB303Format.decode(config.getObject("tb303"));
		MinimixerFormat minimixer = MinimixerFormat.decode(config.getObject("minimixer"));
		StompboxDelayModelFormat delay = StompboxDelayModelFormat.decode(config.getObject("delay"));
		return new SketchSettings(timeInfo, tr808, tr909, tb303, minimixer, delay);
	}

}
