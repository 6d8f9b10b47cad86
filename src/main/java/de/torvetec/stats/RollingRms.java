/*
 * Tracks the root mean square of the last 64 samples in a ring buffer of squares, overwriting the
 * oldest once the buffer is full.
 */
package de.torvetec.stats;

import java.util.Arrays;

public final class RollingRms {

  private final float[] squares = new float[64];
  private final int capacity;
  private int count;
  private int writeIndex;

  public RollingRms() {
    capacity = 64;
  }

  public final void reset() {
    Arrays.fill(squares, 0);
    count = writeIndex = 0;
  }

  public final void addSample(float value) {
    squares[writeIndex] = value * value;
    if (count < capacity) {
      ++count;
    }
    // Wrap around to overwrite the oldest sample.
    ++writeIndex;
    if (writeIndex == capacity) {
      writeIndex = 0;
    }
  }

  public final int size() {
    return count;
  }

  public final float rms() {
    float sum = 0;
    for (float square : squares) {
      sum += square;
    }
    // Summing every slot works before the buffer fills because unused slots stay zero; for
    // example, samples 3 and 4 give sqrt(25/2) ≈ 3.54.
    return (float) Math.sqrt(1f / (float) count * sum);
  }
}
