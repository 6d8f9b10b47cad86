/*
 * Hands out sequential ids as zero-padded decimal strings from one shared static counter.
 */
package de.torvetec;

import java.text.DecimalFormat;

public final class IdGenerator {
    private static int counter = 0;
    private static DecimalFormat formatter =
            new DecimalFormat(
                    "0000000000000000000000000000000000000000");

    public static String next() {
        // Incremented before formatting, so the first id is 1; past Integer.MAX_VALUE the int
        // wraps to negative.
        counter++;
        return formatter.format(counter);
    }
}
