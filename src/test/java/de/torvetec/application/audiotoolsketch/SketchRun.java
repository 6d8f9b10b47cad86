/*
 * Drives the launcher activity through Robolectric for end-to-end tests and gives a test what it
 * checks: views by id, clicks, leaving, and the counted audio. The constructor registers the audio
 * listener, adds a magnetic-field sensor, sets the activity up, creates the shared display once,
 * then waits on the main looper until the SketchController reports ready. await is how tests let
 * time pass, since it both idles the main looper and rethrows a failed frame. The audio counters
 * and the display are static, so every run in the JVM shares them.
 */
package de.torvetec.application.audiotoolsketch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import de.torvetec.application.AndroidApplicationLauncher;
import de.torvetec.gui.GlDisplay;
import de.torvetec.gui.GuiRenderer;
import de.torvetec.inject.Injections;
import de.torvetec.scene.RenderRoot;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSensor;

/**
 * Runs the app as its users start it: the launcher activity through create, start and resume,
 * while a GL thread stands in for the display (Robolectric never draws) with a frame every 16 ms.
 * The app keeps its state in statics, so a second run in one JVM starts on the running app, as an
 * activity recreated in a live process does. Counts the audio the app writes to its AudioTrack.
 */
final class SketchRun {
  /**
   * Total bytes written to any AudioTrack since the class loaded; nothing here resets it, so tests
   * compare differences.
   */
  static final AtomicInteger audioBytes = new AtomicInteger();
  /**
   * Largest absolute 16-bit sample seen so far; max accumulation means it only ever grows.
   */
  static final AtomicInteger audioPeak = new AtomicInteger();
  /** Counts the audio and, as a device's streaming write blocks until the buffer plays, keeps that pace. */
  private static final ShadowAudioTrack.OnAudioDataWrittenListener PACE = (track, data, format) -> {
    // Reads little-endian sample pairs; the i + 1 bound skips a trailing odd byte instead of
    // reading past the array.
    for (int i = 0; i + 1 < data.length; i += 2) {
      // The low byte is masked to stay unsigned while the high byte keeps its sign, so bytes 0x00,
      // 0x80 give -32768, whose absolute value 32768 is the largest possible peak.
      audioPeak.accumulateAndGet(Math.abs((short) ((data[i] & 0xFF) | (data[i + 1] << 8))), Math::max);
    }
    audioBytes.addAndGet(data.length);
    // 16-bit stereo, 44.1 kHz
    try {
      // Four bytes per frame: 17640 bytes are 4410 frames and sleep 4410 * 1000 / 44100 = 100 ms;
      // integer division drops any remainder below a millisecond.
      Thread.sleep(data.length / 4 * 1000L / 44100);
    } catch (InterruptedException e) {
      // Restores the interrupt flag so the writing thread can still see it.
      Thread.currentThread().interrupt();
    }
  };
  /** What a frame throws fails the next wait: a device would crash. */
  static GlDisplay display;

  final ActivityController<AudiotoolSketchActivity> controller;
  final AudiotoolSketchActivity activity;
  final SketchController sketch;

  /** Starts the activity (and, the first time, the display) and waits until the app is ready. */
  SketchRun() throws Exception {
    // Robolectric clears the listener between test methods: add it once in each
    ShadowAudioTrack.removeAudioDataListener(PACE);
    // Removing first keeps a second run in the same test method from counting every write twice.
    ShadowAudioTrack.addAudioDataListener(PACE);
    final SensorManager sensors =
        (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    // Registered before setup, so the sensor is already present during the activity's create,
    // start and resume.
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    controller = Robolectric.buildActivity(AudiotoolSketchActivity.class).setup();
    activity = controller.get();
    // Created once per JVM because the field is static; later runs reuse the same display and its
    // GL thread.
    if (display == null) {
      display = new GlDisplay((GuiRenderer) Injections.getInstance(RenderRoot.class));
    }
    sketch = (SketchController) AndroidApplicationLauncher.requireApplication();
    // Waits up to 60 s; a timeout or a failed frame fails the constructor.
    await(sketch::isReady, 60000);
  }

  /** Runs the main looper until the condition holds. */
  static void await(BooleanSupplier condition, long millis) throws InterruptedException {
    final long end = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean()) {
      // Checked before the timeout, so a frame failure is reported with its cause rather than as a
      // timeout.
      if (display.failure != null) throw new AssertionError("a frame failed", display.failure);
      assertTrue("timed out", System.currentTimeMillis() < end);
      // Runs the tasks due on the main looper, then sleeps so the GL and audio threads can make
      // progress between checks.
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // One more idle after the condition holds runs what became due while it was turning true.
    shadowOf(Looper.getMainLooper()).idle();
  }

  int imageOf(int id) {
    // Gives the resource id the view's drawable was created from, for comparison with R.drawable
    // ids; the cast throws if the id is not an ImageView.
    return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  String deviceName() {
    return ((TextView) activity.findViewById(R.id.deviceName)).getText().toString();
  }

  /** Taps an action-bar icon. */
  void click(int id) {
    activity.findViewById(id).performClick();
  }

  /** The user leaves the activity. */
  void leave() {
    // Runs the lifecycle back down in reverse order, as leaving the app does.
    controller.pause().stop().destroy();
  }
}
