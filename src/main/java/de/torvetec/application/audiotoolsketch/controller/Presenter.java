/*
 * Wires a PadGrid to the session. The left button drags the delay line's feedback and the right
 * button drags the track gain. A PadSelector ties the delay line to the pads, meter and display.
 */
package de.torvetec.application.audiotoolsketch.controller;

import de.torvetec.application.audiotoolsketch.Session;
import de.torvetec.application.audiotoolsketch.layout2.PadGrid;
import de.torvetec.delay.impl.DelayLine;
import de.torvetec.ui.control.DragValue;

public final class Presenter
{
    private final Session          host;
    private final PadGrid          layout;

    private final DragValue<?>     levelModel;
    private final PadSelector      grid;
    private final DragValue<?>     gainModel;

    private Presenter(final Session host, final PadGrid layout)
    {
        super();

        this.host = host;
        this.layout = layout;

        // Throws ClassCastException unless the drums processor is a DelayLine.
        final DelayLine delayLine = (DelayLine)host.drums.processor;

        this.levelModel = DragValue.create(delayLine.feedback, layout.leftButton);
        this.grid = new PadSelector(delayLine, layout.pads, layout.meter, layout.display);
        this.gainModel = DragValue.create(host.tracks.gainNode.gainParam, layout.rightButton);
    }

    public static Presenter create(final Session host, final PadGrid layout)
    {
        return new Presenter(host, layout);
    }
}
