/*
 * Bundles four plugin sessions, one per device type, so they travel as a single value. The fields
 * are final, so the references cannot change after construction.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.application.audiotoolsketch.devices.drummachine.DrumMachine;
import de.torvetec.application.audiotoolsketch.device.drummachine.SequencerScene;
import de.torvetec.application.audiotoolsketch.tb303.Tb303Panel;
import de.torvetec.application.audiotoolsketch.tr909.PatternController;

public final class DeviceGroup {
	public final PluginSession<DrumMachine> sampler;
	public final PluginSession<Tb303Panel> sequencer;
	public final PluginSession<SequencerScene> reverb;
	public final PluginSession<PatternController> tr909;

	/**
	 * Stores each argument exactly as given. No null check is made, so a null session stays null
	 * in the group.
	 */
	DeviceGroup(PluginSession<DrumMachine> sampler, PluginSession<Tb303Panel> sequencer,
			PluginSession<SequencerScene> reverb, PluginSession<PatternController> tr909) {
		this.sampler = sampler;
		this.sequencer = sequencer;
		this.reverb = reverb;
		this.tr909 = tr909;
	}
}
