/*
 * Shared shape constants, built once at class initialisation and referenced by several scene
 * elements; PanelControls.makeButton passes knobBounds to every panel button it places.
 */
package de.torvetec.application.audiotoolsketch.device.drums.layout;

import de.torvetec.ui.widget.shape.CircleShape;
import de.torvetec.ui.widget.shape.RectShape;

/**
 * Some definitions of default scene bounds shared by multiple elements.
 */
public final class Bounds {
	/* Used by panel buttons */
	public static final RectShape knobBounds = RectShape.of(-38, -10, 96, 60);
	
	public static final RectShape fullBounds = RectShape.of(0, 0, 96, 72);
	public static final RectShape halfBounds = RectShape.of(0, 0, 96, 38);
	
	public static final RectShape stepBounds = RectShape.of(-36, -2, 96, 42);
	public static final RectShape tallBounds = RectShape.of(-4, -27, 36, 74);
	public static final RectShape wideBounds = RectShape.of(2, -4, 73, 128);
	
	/**
	 * This is the only circular shape here; every other constant is a RectShape.
	 */
	public static final CircleShape circleShape = CircleShape.of(24, 25, 48);
}
