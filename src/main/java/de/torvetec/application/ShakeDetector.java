package de.torvetec.application;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import de.torvetec.gui.TouchHandler;

/**
 * Listener that is notified of magnetic field sensor updates and detects
 * shake motions, which trigger a reset of the touch handler.
 */
public final class ShakeDetector implements SensorEventListener {

  /** Time in milliseconds when the last sample has been received. */
  private long lastSampleTime  = 0L;
  /** Time in milliseconds when the last point of motion has been detected. */
  private long lastMotionTime  = 0L;
  /** Time in milliseconds when the last shake has been detected. */
  private long lastShakeTime   = 0L;

  /** Current, possibly unfinished shake estimation. */
  private int  shakeCount = 0;

  /** Last sampled x-value. */
  private float lastX = 0f;
  /** Last sampled y-value. */
  private float lastY = 0f;
  /** Last sampled z-value. */
  private float lastZ = 0f;

  /** The handler that will receive a reset command if a shake motion
   *  has been detected. */
  private final TouchHandler transport;

  /**
   * Creates a new detector instance.
   * @param transport the handler to reset on a shake.
   */
  ShakeDetector (final TouchHandler transport) {
    this.transport = transport;
  }

  /** Resets the tracked state. */
  public final void resetState () {
    lastSampleTime = lastMotionTime =
    lastShakeTime = System.currentTimeMillis ();
    shakeCount = 0;
    lastX = lastY = lastZ = 0f;
  }

  @Override
  public final void onAccuracyChanged (final Sensor sensor, final int accuracy) {
  }

  @Override
  public final void onSensorChanged (final SensorEvent event) {
    if (event.sensor.getType () == Sensor.TYPE_MAGNETIC_FIELD) {
      long time = System.currentTimeMillis ();
      // If more than 500 ms have passed since the last strong motion, the shake count starts over.
      // Motions therefore have to follow each other closely to add up.
      if ((time - lastMotionTime) > 500) {
        shakeCount = 0;
      }
      // Samples closer than 100 ms to the last one are ignored. This also makes the divisor below
      // at least 101 ms, so it is never zero.
      if ((time - lastSampleTime) > 100) {
        long reference = time - lastSampleTime;
        float x = event.values [0];
        float y = event.values [1];
        float z = event.values [2];
        // Force is the change in the sum of the three axes per millisecond, times 10000. For
        // example, a change of 12 over 150 ms gives 12 / 150 * 10000 = 800, which does not pass
        // the threshold below.
        float force = Math.abs (x + y + z - lastX - lastY - lastZ) / reference * 10000;
        if (force > 800) {
          // A shake needs five strong samples, and at least 1 s must have passed since the
          // previous shake. When the cooldown blocks a shake, the count keeps growing and fires on
          // the next strong sample after the cooldown ends.
          if ((++shakeCount >= 5) && (time - lastShakeTime) > 1000) {
            lastShakeTime = time;
            shakeCount = 0;
            transport.reset ();
          }
          lastMotionTime = time;
        }
        lastSampleTime = time;
        lastX = x;
        lastY = y;
        lastZ = z;
      }
    }
  }
}
