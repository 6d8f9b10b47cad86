/*
 * Builds one channel's controls through an ElementPlacer at a horizontal offset, so several strips
 * can share the same layout shifted along x. create places two buttons, a fader, a label and a
 * KnobGroup at fixed coordinates plus offsetX, then hands them to the private constructor. The
 * fields are public and final for the controllers that bind them.
 */
package de.torvetec.application.audiotoolsketch.layout2;

import de.torvetec.application.audiotoolsketch.assets.SpriteRegions;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.ui.slider.SliderValue;

/**
 * User interface elements of a single channel.
 */
public final class ChannelStrip
{
    public final IndexedNode upperButton;
    public final IndexedNode lowerButton;
    public final SliderValue fader;
    public final TransformableNode label;
    public final KnobGroup  knobs;

    private ChannelStrip(final IndexedNode upperButton, final IndexedNode lowerButton, final SliderValue fader,
            final TransformableNode label, final KnobGroup knobs)
    {
        super();

        this.upperButton = upperButton;
        this.lowerButton = lowerButton;
        this.fader = fader;
        this.label = label;
        this.knobs = knobs;
    }

    public static ChannelStrip create(final ElementPlacer behindPlacer, final int offsetX)
    {
        // Both buttons share x at 51 plus offsetX and differ only in y, 74 versus 230, using the
        // same circular largeSize bounds.
        final double upperButtonX = 51 + offsetX;
        final double upperButtonY = 74;
        final IndexedNode upperButton = behindPlacer
                .moveShapeRecorded(SpriteRegions.glowFrames(), upperButtonX, upperButtonY, LayoutBounds.largeSize);

        final double lowerButtonX = offsetX + 51;
        final double lowerButtonY = 230;
        final IndexedNode lowerButton = behindPlacer
                .moveShapeRecorded(SpriteRegions.flameFrames(), lowerButtonX, lowerButtonY, LayoutBounds.largeSize);

        final double faderX   = offsetX + 157;
        final double faderY   = 73;
        final SliderValue fader = behindPlacer.createPath(faderX, faderY, LayoutBounds.tallRect);

        // The knob group sits 18 right of and 8 below the fader origin. Its three nodes stack at
        // knobGroupY, plus 14, and plus 198. With offsetX 0 that puts them at x 175 and y 81, 95
        // and 279.
        final double knobGroupX   = offsetX + 157 + 18;
        final double knobGroupY   = 73 + 8;
        final KnobGroup knobs = new KnobGroup(
                behindPlacer.moveNode(SpriteRegions.checkboxOn(), knobGroupX, knobGroupY),
                behindPlacer.moveNode(SpriteRegions.sliderTrack(), knobGroupX, knobGroupY + 14),
                behindPlacer.moveNode(SpriteRegions.checkboxOff(), knobGroupX, knobGroupY + 14 + 184));

        // The label sits 7 left of and 4 above the fader origin, at 150 plus offsetX and 69.
        final double labelX   = offsetX + 150;
        final double labelY   = 69;
        final TransformableNode label = behindPlacer.moveNodeRecorded(SpriteRegions.knobLargeOff(), labelX, labelY,
                LayoutBounds.smallRect);

        return new ChannelStrip(upperButton, lowerButton, fader, label, knobs);
    }
}
