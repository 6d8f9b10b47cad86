/*
 * Binds one ChannelNode to its ChannelStrip. The upper and lower buttons each drag one channel
 * parameter through DragValue: bias on the upper, level on the lower. The fader and its label
 * drive the scale parameter through SliderDrag, using the static panelSize mapping. All bindings
 * are built in the constructor and held in final fields, and create is the only way to build one
 * because the constructor is private.
 */
package de.torvetec.application.audiotoolsketch.controller;

import de.torvetec.application.audiotoolsketch.layout2.ChannelStrip;
import de.torvetec.modules.minimixer.ChannelNode;
import de.torvetec.observable.ObservableValue;
import de.torvetec.ui.control.DragValue;
import de.torvetec.ui.control.ValueMapping;
import de.torvetec.ui.control.SliderDrag;

public final class SliderBindings
{
    private static final ValueMapping panelSize = ValueMapping.of(287.0, 88.0);

    private final ChannelNode model;
    private final ChannelStrip view;

    private final DragValue<ObservableValue<Double>> topSlider;
    private final DragValue<ObservableValue<Double>> bottomSlider;
    private final SliderDrag<ObservableValue<Double>>  curve;

    private SliderBindings(final ChannelNode channel, final ChannelStrip layout)
    {
        super();

        this.model = channel;
        this.view = layout;

        this.topSlider = DragValue.create(channel.biasParam, layout.upperButton);
        this.bottomSlider = DragValue.create(channel.levelParam, layout.lowerButton);

        this.curve = SliderDrag.create(channel.scaleParam, layout.fader, layout.label, SliderBindings.panelSize);
    }

    public static SliderBindings create(final ChannelNode channel, final ChannelStrip layout)
    {
        return new SliderBindings(channel, layout);
    }
}
