/*
 * Builds the mixer panel's controls from one anchor, the header fader at 1007, 421. Around it go a
 * KnobGroup, a left and a right button, and three indicators in a row. Most positions derive from
 * headerX and headerY, so moving the header shifts everything except the two buttons' x values,
 * which are absolute.
 */
package de.torvetec.application.audiotoolsketch.layout2;

import de.torvetec.application.audiotoolsketch.assets.SpriteRegions;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.ui.slider.SliderValue;

public final class MixerPanel
{
    public final SliderValue    header;
    public final KnobGroup      knobGroup;
    public final TransformableNode leftButton;
    public final TransformableNode rightButton;

    public final IndexedNode    leftIndicator;
    public final IndexedNode    centerIndicator;
    public final IndexedNode    rightIndicator;

    private MixerPanel(final SliderValue header, final KnobGroup knobGroup, final TransformableNode leftButton,
            final TransformableNode rightButton, final IndexedNode leftIndicator,
            final IndexedNode centerIndicator, final IndexedNode rightIndicator)
    {
        super();

        this.header = header;
        this.knobGroup = knobGroup;
        this.leftButton = leftButton;
        this.rightButton = rightButton;

        this.leftIndicator = leftIndicator;
        this.centerIndicator = centerIndicator;
        this.rightIndicator = rightIndicator;
    }

    public static MixerPanel create(final ElementPlacer panelPlacer)
    {
        final double headerX       = 1007;
        final double headerY       = 421;
        final SliderValue header  = panelPlacer.createPath(headerX, headerY, LayoutBounds.tallRect);

        // The knob nodes sit at x 1025 with y 429, 443 and 627, which are scrollY plus 0, 14 and
        // 198.
        final double scrollX   = headerX + 18;
        final double scrollY   = headerY + 8;
        final KnobGroup knobGroup = new KnobGroup(
                panelPlacer.moveNode(SpriteRegions.arrowDownActive(), scrollX, scrollY),
                panelPlacer.moveNode(SpriteRegions.scrollBar(), scrollX, scrollY + 14),
                panelPlacer.moveNode(SpriteRegions.arrowDown(), scrollX, scrollY + 198));

        final TransformableNode leftButton = panelPlacer.moveNodeRecorded(SpriteRegions.knobLargeOn(), 1000, headerY - 4,
                LayoutBounds.smallRect);
        final TransformableNode rightButton = panelPlacer.moveNodeRecorded(SpriteRegions.logo(), 866, headerY + 123,
                LayoutBounds.squareRect);
        // Hidden right after placement, so the logo is not drawn until some caller shows it.
        rightButton.setVisible(false);

        // The indicators share y 457 and step 16 right from 897, giving x values of 897, 913 and
        // 929.
        final double indicatorX    = headerX - 140;
        final double indicatorY    = headerY + 36;

        final IndexedNode leftIndicator   = panelPlacer.moveShape(SpriteRegions.keyFrames(), indicatorX + 30,
                indicatorY);
        final IndexedNode centerIndicator = panelPlacer.moveShape(SpriteRegions.keyFrames(), indicatorX + 46,
                indicatorY);
        final IndexedNode rightIndicator  = panelPlacer.moveShape(SpriteRegions.keyFrames(), indicatorX + 62,
                indicatorY);

        return new MixerPanel(header, knobGroup, leftButton, rightButton, leftIndicator, centerIndicator,
                rightIndicator);
    }
}
