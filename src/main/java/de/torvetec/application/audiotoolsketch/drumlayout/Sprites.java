/*
 * Shared shapes handed to moveShapeRecorded with each placed sprite, built once as static
 * constants.
 */
package de.torvetec.application.audiotoolsketch.drumlayout;

import de.torvetec.ui.widget.shape.CircleShape;
import de.torvetec.ui.widget.shape.RectShape;

public final class Sprites {
  /**
   * The third value, 132, matches the spacing of the first five StepRow controls and of the
   * DrumLayout columns. tallRect and narrowRect differ only in their first value.
   */
  public static final RectShape bigRect = RectShape.of(-21.0, -55.0, 132.0, 92.0);
  public static final RectShape tallRect = RectShape.of(-21.0, -55.0, 66.0, 92.0);
  public static final RectShape narrowRect = RectShape.of(-17.0, -55.0, 66.0, 92.0);
  public static final CircleShape stepOffsets = CircleShape.of(17.0, 16.0, 33.0);
  public static final CircleShape largeOffsets = CircleShape.of(32.0, 33.0, 56.0);
  public static final RectShape stickRect = RectShape.of(-4.0, -5.0, 36.0, 54.0);
  public static final RectShape leftKnobRect = RectShape.of(-1.0, -17.0, 72.0, 96.0);
  public static final RectShape rightKnobRect = RectShape.of(1.0, -17.0, 72.0, 96.0);
}
