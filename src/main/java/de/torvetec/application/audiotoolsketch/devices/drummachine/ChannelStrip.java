/*
 * Groups the three controllers of one mixer channel. Only mixer is exposed, so the scene can
 * refresh it; generator and modulator are kept as fields but are not read here.
 */
package de.torvetec.application.audiotoolsketch.devices.drummachine;

import de.torvetec.application.audiotoolsketch.controller.PeakTracker;
import de.torvetec.application.audiotoolsketch.controller.SelectionGrid;
import de.torvetec.application.audiotoolsketch.controller.SliderBindings;

final class ChannelStrip {

	public final SelectionGrid mixer;

	private SliderBindings generator;
	private PeakTracker modulator;

	ChannelStrip(
		final SliderBindings generator,
		final SelectionGrid mixer,
		final PeakTracker modulator
	) {
		this.generator = generator;
		this.mixer = mixer;
		this.modulator = modulator;
	}
}
