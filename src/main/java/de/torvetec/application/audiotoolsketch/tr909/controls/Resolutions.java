/*
 * Collects four widths into a public array in the order 480, 960, 640, 1280.
 */
package de.torvetec.application.audiotoolsketch.tr909.controls;

public final class Resolutions {
    private static int size480 = 480;
    private static int size960 = 960;
    private static int size640 = 640;
    private static int size1280 = 1280;

    public static final int[] widths = new int[]{size480, size960, size640, size1280};
}
