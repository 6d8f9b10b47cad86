/*
 * Builds the pad section anchored at 867, 73: a display node and a wide meter, a 3 by 3 grid of
 * ToggleSwitch pads, and two round buttons below. Each pad pairs an off frame and an on frame
 * placed at the same spot, with the pad's index passed as the layer. Switching a pad's state
 * therefore swaps which of the two frames is visible.
 */
package de.torvetec.application.audiotoolsketch.layout2;

import de.torvetec.application.audiotoolsketch.assets.SpriteRegions;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.ui.slider.SliderValue;

/**
 * User interface elements of the pad grid.
 */
public final class PadGrid
{
    public final TransformableNode display;
    public final ToggleSwitch[]    pads;

    public final SliderValue  meter;
    public final IndexedNode  leftButton;
    public final IndexedNode  rightButton;

    private PadGrid(final TransformableNode display, final SliderValue meter, final ToggleSwitch[] pads,
            final IndexedNode leftButton, final IndexedNode rightButton)
    {
        super();

        this.display = display;
        this.meter = meter;
        this.pads = pads;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    public static PadGrid create(final ElementPlacer behindPlacer)
    {
        final double labelX  = 867;
        final double labelY  = 73;
        final TransformableNode display = behindPlacer.moveNode(SpriteRegions.knobMedium(), labelX, labelY);
        final SliderValue meter   = behindPlacer.createPath(labelX + 2, labelY, LayoutBounds.wideRect);

        final ToggleSwitch[] pads = new ToggleSwitch[9];

        for(int index = 0; 9 > index; ++index)
        {
            // The index maps row by row to a 54 by 40 cell. For example, index 5 is column 2, row
            // 1, giving offsets 108 and 40, so it lands at 978, 113.
            final double boxX = 54 * (index % 3);
            final double boxY = 40 * (index / 3);

            final IndexedNode offView = behindPlacer
                    .moveShapeToLayer(SpriteRegions.meterFrames(), labelX + 3 + boxX, labelY + boxY, index);
            final IndexedNode onView = behindPlacer
                    .moveShapeToLayer(SpriteRegions.waveFrames(), labelX + 3 + boxX, labelY + boxY, index);
            pads[index] = new ToggleSwitch(offView, onView);
        }

        // Both buttons sit 157 below the anchor and 98 apart, at x 867 and 965 with y 230.
        final IndexedNode leftButton  = behindPlacer
                .moveShapeRecorded(SpriteRegions.flameFrames(), labelX, labelY + 157, LayoutBounds.largeSize);
        final IndexedNode rightButton = behindPlacer
                .moveShapeRecorded(SpriteRegions.flameFrames(), labelX + 98, labelY + 157, LayoutBounds.largeSize);

        return new PadGrid(display, meter, pads, leftButton, rightButton);
    }
}
