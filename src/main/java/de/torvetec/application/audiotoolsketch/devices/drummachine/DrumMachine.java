package de.torvetec.application.audiotoolsketch.devices.drummachine;

import de.torvetec.application.audiotoolsketch.Session;
import de.torvetec.application.audiotoolsketch.assets.Scene;
import de.torvetec.application.audiotoolsketch.controller.LevelMeter;
import de.torvetec.application.audiotoolsketch.controller.PadController;
import de.torvetec.application.audiotoolsketch.controller.PeakTracker;
import de.torvetec.application.audiotoolsketch.controller.Presenter;
import de.torvetec.application.audiotoolsketch.controller.SelectionGrid;
import de.torvetec.application.audiotoolsketch.controller.SliderBindings;
import de.torvetec.application.audiotoolsketch.controller.StereoMeter;
import de.torvetec.application.audiotoolsketch.devices.drummachine.layout.ChannelLayout;
import de.torvetec.application.audiotoolsketch.layout2.DualRow;
import de.torvetec.modules.minimixer.ChannelNode;
import de.torvetec.modules.minimixer.MinimixerNode;
import de.torvetec.j.pattern.PatternTrack;
import de.torvetec.audio.curve.Curves;
import de.torvetec.observable.ObservableValue;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.ui.control.DragValue;
import de.torvetec.ui.control.Mapping;
import de.torvetec.ui.control.SliderDrag;

public final class DrumMachine implements Scene {

	private final ChannelStrip[] channels;

	private Presenter sampler;
	private PadController filter;
	private SliderDrag<ObservableValue<Double>> tuning;
	private StereoMeter oscillator;
	private DragValue<ObservableValue<Double>> gain;

	private final Session context;
	private final DrumLayout layout;

	public DrumMachine(Session context) {

		// Three channels, matching the three track and step-group slots in DrumLayout.
		this.channels = new ChannelStrip[3];
		this.context = context;
		this.layout = new DrumLayout();

		MinimixerNode tracks = context.tracks;

		// Each channel pairs the mixer channel and the layout at the same index with its own
		// sequencer track.
		this.channels[0] = createChannel(
			tracks.channels[0], layout.tracks[0], context.patterns.track, layout.stepGroups[0]
		);
		this.channels[1] = createChannel(
			tracks.channels[1], layout.tracks[1], context.masterBus.track, layout.stepGroups[1]
		);
		this.channels[2] = createChannel(
			tracks.channels[2], layout.tracks[2], context.mixer.track, layout.stepGroups[2]
		);

		this.sampler = Presenter.create(context, layout.tempo);
		this.filter = PadController.create(context.engine.getClock(), layout.mixerStrip);

		// Binds the mix output to the panel meter and label through a fixed mapping range.
		this.tuning = SliderDrag.create(tracks.mixNode.output,
			layout.panel.meter,
			layout.panel.label,
			Mapping.of(287.0D, 88.0D)
		);

		// The stereo meter is driven by the transport clock position and drives the left and right
		// knob rows.
		this.oscillator = StereoMeter.create(
			context.engine, context.transport.timeline.clock.getPosition(),
			LevelMeter.bind(layout.panel.leftKnobs),
			LevelMeter.bind(layout.panel.rightKnobs)
		);

		this.gain = DragValue.create(Curves.powerCurve, layout.labels.view);
	}

	private ChannelStrip createChannel(
		ChannelNode node,
		ChannelLayout layout,
		PatternTrack<?> track,
		DualRow row
	) {
		// The peak tracker reads the channel's output buffer and shows the level on the channel
		// layout's knobs.
		return new ChannelStrip(
			SliderBindings.create(node, layout),
			SelectionGrid.create(track, row),
			PeakTracker.create(
				context.engine,
				node.outputPort.getBuffer(),
				LevelMeter.bind(layout.knobs)
			)
		);
	}

	@Override
	public final void show() {
	}

	@Override
	public final void hide() {
	}

	/**
	 * Only the selection grids need a refresh on each frame; the other controllers are bound
	 * through listeners.
	 */
	@Override
	public final void update() {
		channels[0].mixer.refresh();
		channels[1].mixer.refresh();
		channels[2].mixer.refresh();
	}

	@Override
	public final ElementPlacer getView() {
		return this.layout;
	}
}
