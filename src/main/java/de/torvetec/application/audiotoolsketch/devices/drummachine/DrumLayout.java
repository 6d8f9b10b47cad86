/*
 * Places the drum machine's sprites and controls. After the background, it builds three identical
 * channel columns spaced 272 units apart. Each column has a channel strip, a left slider and knob
 * with seven switches, and a right slider and knob with four switches; the sliders, knobs and
 * switches are grouped into a DualRow. The shared tempo, output, mixer and label panels are
 * created last. All built parts are public fields, which DrumMachine binds its controllers to.
 */
package de.torvetec.application.audiotoolsketch.devices.drummachine;

import de.torvetec.application.audiotoolsketch.assets.SpriteRegions;
import de.torvetec.application.audiotoolsketch.layout2.BlinkingSwitch;
import de.torvetec.application.audiotoolsketch.layout2.ChannelStrip;
import de.torvetec.application.audiotoolsketch.layout2.DualRow;
import de.torvetec.application.audiotoolsketch.layout2.LayoutBounds;
import de.torvetec.application.audiotoolsketch.layout2.MainPanel;
import de.torvetec.application.audiotoolsketch.layout2.MixerPanel;
import de.torvetec.application.audiotoolsketch.layout2.OutputStrip;
import de.torvetec.application.audiotoolsketch.layout2.PadGrid;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.ui.slider.SliderValue;

public final class DrumLayout extends ElementPlacer {

	public final ChannelStrip[] tracks;
	public final DualRow[] stepGroups;
	public final PadGrid tempo;
	public final OutputStrip panel;
	public final MixerPanel mixerStrip;
	public final MainPanel labels;

	public DrumLayout() {
		super(187);

		moveNode(SpriteRegions.background(), 0.0, 0.0);

		this.tracks = new ChannelStrip[3];
		this.stepGroups = new DualRow[3];

		for(int i = 0; i < 3; i++) {
			// Column i starts at x = i * 272, so the columns begin at 0, 272 and 544.
			int offset = i * 272;

			tracks[i] = ChannelStrip.create(this, offset);

			SliderValue leftSlider = createPath(offset + 59, 369.0, LayoutBounds.tallerRect);
			// The knob sits 2 units left of its slider.
			TransformableNode leftKnob = moveNodeRecorded(SpriteRegions.knobMedium(), offset + 57, 369.0, LayoutBounds.shortRect);

			BlinkingSwitch[] leftSwitches = new BlinkingSwitch[7];
			for(int n = 0; n < 7; n++) {
				int x = offset + 59;
				// Switches stack 40 units apart from y 369, so the seventh left switch sits at 609
				// and the fourth right switch at 489.
				int y = n * 40 + 369;
				leftSwitches[n] = new BlinkingSwitch(
					moveShapeToLayer(SpriteRegions.ringFrames(), x, y, n),
					moveShapeToLayer(SpriteRegions.spinnerFrames(), x, y, n)
				);
			}

			SliderValue rightSlider = createPath(offset + 157, 369.0, LayoutBounds.mediumRect);
			TransformableNode rightKnob = moveNodeRecorded(SpriteRegions.knobMedium(), offset + 155, 369.0, LayoutBounds.shortRect);

			BlinkingSwitch[] rightSwitches = new BlinkingSwitch[4];
			for(int n = 0; n < 4; n++) {
				int x = offset + 157;
				int y = n * 40 + 369;
				rightSwitches[n] = new BlinkingSwitch(
					moveShapeToLayer(SpriteRegions.dialFrames(), x, y, n),
					moveShapeToLayer(SpriteRegions.pulseFrames(), x, y, n)
				);
			}

			this.stepGroups[i] = new DualRow(
				leftSlider,
				leftKnob,
				leftSwitches,
				rightSlider,
				rightKnob,
				rightSwitches
			);
		}

		this.tempo = PadGrid.create(this);
		this.panel = OutputStrip.create(this);
		this.mixerStrip = MixerPanel.create(this);
		this.labels = MainPanel.create(this);
	}
}
