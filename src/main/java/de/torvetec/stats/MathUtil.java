/*
 * A power of two has exactly one set bit, so value-1 & value is zero: 7&8=0, while 5&6=4.
 */
package de.torvetec.stats;

public final class MathUtil {

  public static boolean isPowerOfTwo(int value) {
    return value != 0 && (value - 1 & value) == 0;
  }
}
