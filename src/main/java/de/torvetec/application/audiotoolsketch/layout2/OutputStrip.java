/*
 * Builds the output section around a fixed fader at 1156, 73. Two KnobGroups sit over it side by
 * side, plus a label. Every position is derived from the fader origin, so moving meterX shifts all
 * of them horizontally.
 */
package de.torvetec.application.audiotoolsketch.layout2;

import de.torvetec.application.audiotoolsketch.assets.SpriteRegions;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.ui.slider.SliderValue;

/**
 * User interface elements of the output strip.
 */
public final class OutputStrip
{
    public final SliderValue    meter;
    public final KnobGroup      leftKnobs;
    public final KnobGroup      rightKnobs;
    public final TransformableNode label;

    private OutputStrip(final SliderValue meter, final KnobGroup leftKnobs, final KnobGroup rightKnobs, final TransformableNode label)
    {
        super();

        this.meter = meter;
        this.leftKnobs = leftKnobs;
        this.rightKnobs = rightKnobs;
        this.label = label;
    }

    public static OutputStrip create(final ElementPlacer behindPlacer)
    {
        final double meterX       = 1156;
        final double meterY       = 73;
        final SliderValue meter  = behindPlacer.createPath(meterX, meterY, LayoutBounds.tallRect);

        // The left group sits at x 1171, with its nodes stacked at y 81, 95 and 279.
        final double leftX        = meterX + 15;
        final double leftY        = meterY + 8;
        final KnobGroup leftKnobs = new KnobGroup(
                behindPlacer.moveNode(SpriteRegions.checkboxOn(), leftX, leftY),
                behindPlacer.moveNode(SpriteRegions.sliderTrack(), leftX, leftY + 14),
                behindPlacer.moveNode(SpriteRegions.checkboxOff(), leftX, leftY + 14 + 184));

        // The right group is 5 further right. Its y of 81 is a literal but equals meterY + 8, so
        // both groups share the same rows.
        final double rightX        = meterX + 20;
        final double rightY        = 81;
        final KnobGroup rightKnobs = new KnobGroup(
                behindPlacer.moveNode(SpriteRegions.checkboxOn(), rightX, rightY),
                behindPlacer.moveNode(SpriteRegions.sliderTrack(), rightX, rightY + 14),
                behindPlacer.moveNode(SpriteRegions.checkboxOff(), rightX, rightY + 14 + 184));

        // The label sits at 1149, 69, which is 7 left of and 4 above the fader.
        final double labelX   = meterX - 7;
        final double labelY   = 69;
        final TransformableNode label = behindPlacer.moveNodeRecorded(SpriteRegions.knobLargeOff(), labelX, labelY,
                LayoutBounds.smallRect);

        return new OutputStrip(meter, leftKnobs, rightKnobs, label);
    }
}
