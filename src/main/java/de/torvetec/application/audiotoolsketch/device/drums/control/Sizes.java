/*
 * Exposes four widths through widths in the order narrow, wide, medium, maximum; the array copies
 * the field values once, at class initialisation.
 */
package de.torvetec.application.audiotoolsketch.device.drums.control;

/**
 * Possible screen sizes.
 */
public final class Sizes {
	private static int narrowWidth = 480;
	private static int wideWidth = 960;
	private static int mediumWidth = 640;
	private static int maximumWidth = 1280;
	public static final int[] widths = { narrowWidth, wideWidth, mediumWidth, maximumWidth };
}
