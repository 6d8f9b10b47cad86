/*
 * Groups the top and bottom halves of a two-row selector, each with a slider, its label and an
 * array of BlinkingSwitch buttons. SelectionGrid indexes topButtons by index modulo 7 and
 * bottomButtons by index divided by 7, so the arrays must be long enough for those values.
 */
package de.torvetec.application.audiotoolsketch.layout2;

import de.torvetec.scene.node.TransformableNode;
import de.torvetec.ui.slider.SliderValue;

public final class DualRow
{
    public final SliderValue       topSlider;
    public final TransformableNode topLabel;
    public final BlinkingSwitch[]  topButtons;

    public final SliderValue       bottomSlider;
    public final TransformableNode bottomLabel;
    public final BlinkingSwitch[]  bottomButtons;

    public DualRow(final SliderValue topSlider, final TransformableNode topLabel, final BlinkingSwitch[] topButtons,
            final SliderValue bottomSlider, final TransformableNode bottomLabel, final BlinkingSwitch[] bottomButtons)
    {
        super();

        this.topSlider = topSlider;
        this.topLabel = topLabel;
        this.topButtons = topButtons;

        this.bottomSlider = bottomSlider;
        this.bottomLabel = bottomLabel;
        this.bottomButtons = bottomButtons;
    }
}
