/*
 * Static geometry constants handed to ElementPlacer methods by the layout builders. largeSize, a
 * circle, backs the round buttons in ChannelStrip, MainPanel and PadGrid. smallRect, tallRect,
 * wideRect and squareRect back labels, faders, the pad meter and the hidden logo button.
 */
package de.torvetec.application.audiotoolsketch.layout2;

import de.torvetec.ui.widget.shape.CircleShape;
import de.torvetec.ui.widget.shape.RectShape;

/**
 * Constants defining the bounding geometry of the layout elements.
 */
public final class LayoutBounds
{
    public static final CircleShape largeSize  = CircleShape.of(35.0, 34.0, 52.0);
    public static final RectShape smallRect  = RectShape.of(0.0, 0.0, 69.0, 40.0);
    public static final RectShape tallRect   = RectShape.of(-7.0, -4.0, 69.0, 239.0);
    public static final RectShape tallerRect = RectShape.of(-8.0, -4.0, 70.0, 290.0);
    public static final RectShape mediumRect = RectShape.of(-8.0, -4.0, 70.0, 174.0);
    public static final RectShape shortRect  = RectShape.of(-6.0, -4.0, 70.0, 46.0);
    public static final RectShape wideRect  = RectShape.of(-4.0, -4.0, 173.0, 129.0);
    public static final RectShape squareRect  = RectShape.of(-4.0, -4.0, 129.0, 120.0);
}
