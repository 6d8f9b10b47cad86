/*
 * Shared hit shapes, built once when the class loads and read by the panel layouts; KeyboardPanel
 * uses tallShape and narrowRect, and MixerPanel uses roundLarge, roundSmall and bigRect.
 */
package de.torvetec.application.audiotoolsketch.layout;

import de.torvetec.ui.widget.shape.CircleShape;
import de.torvetec.ui.widget.shape.RectShape;

public final class ShapeConstants
{
    public static final RectShape bigRect = RectShape.of(-9, -8, 78, 46);
    public static final CircleShape roundSmall = CircleShape.of(28, 27, 47);
    public static final CircleShape roundLarge = CircleShape.of(44, 44, 64);
    /**
     * Each field is a single instance, so every placement given the same constant receives the
     * same shape object.
     */
    public static final RectShape tallRect = RectShape.of(1, -17, 36, 80);
    public static final RectShape tallShape = RectShape.of(-13, -113, 73, 188);
    public static final RectShape narrowRect = RectShape.of(4, -18, 39, 107);
    public static final RectShape squareRect = RectShape.of(8, -17, 58, 64);
    public static final RectShape smallSquare = RectShape.of(6, 6, 61, 37);
    public static final RectShape wideShape = RectShape.of(-73, 3, 147, 44);
    public static final RectShape slimShape = RectShape.of(-14, -30, 74, 105);
    public static final RectShape panelShape = RectShape.of(-26, -24, 125, 75);
}
