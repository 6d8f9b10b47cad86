/*
 * Robolectric tests of whole user flows on the running sketch: the licence dialog's two buttons,
 * the transport icon with pause and resume, switching device screens, the tutorial menu item with
 * menu focus, and a shake made of magnetic sensor samples. Each test drives the app through
 * clicks, controller lifecycle calls and shadow services. It then polls for the expected state
 * with SketchRun.await, whose second argument is a time limit in milliseconds, as idle() in
 * DeviceScreenTouches uses it.
 */
package de.torvetec.application.audiotoolsketch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.Window;

import de.torvetec.audio.driver.AudioDriver;
import de.torvetec.callback.EventType;
import de.torvetec.gui.GuiRenderer;
import de.torvetec.inject.Injections;
import de.torvetec.scene.RenderRoot;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

/** The user's jobs on a started app; each test opens the activity and leaves it again. */
@RunWith(RobolectricTestRunner.class)
public class AudiotoolSketchActivityTest extends DeviceScreenTouches {
  private AudiotoolSketchActivity activity;

  @Before
  public void takeActivity() {
    activity = run.activity;
  }

  @Test
  public void refusedLicenceShowsTheDialogWhoseBuyOpensTheStoreAndQuitFinishes() throws Exception {
    // The dialog must already be showing right after start, with the unlicensed title.
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals(activity.getString(R.string.unlicensed_dialog_title), shadowOf(dialog).getTitle().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the main looper's queued tasks, so the button's handler has started the store intent
    // and called finish before the checks.
    shadowOf(Looper.getMainLooper()).idle();
    final Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=de.torvetec.application.audiotoolsketch", store.getDataString());
    assertTrue(activity.isFinishing());

    // Ends the first run and builds a fresh one, so the negative button is pressed on a new
    // dialog; the @After leave() then ends this second run.
    run.leave();
    open();
    dialog = ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The negative button must start no activity and only finish.
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void transportIconTogglesPlayAndPauseStopsAndRewindsThenResumeReopensTheDriver() throws Exception {
    // The sketch starts playing, so the first click must stop it and show the play-off icon, and
    // the second must start it again.
    run.click(R.id.transport);
    SketchRun.await(() -> !sketch.isTransportRunning() && run.imageOf(R.id.transport) == R.drawable.icon_play_off, 5000);
    run.click(R.id.transport);
    SketchRun.await(() -> sketch.isTransportRunning() && run.imageOf(R.id.transport) == R.drawable.icon_play_on, 5000);

    // The driver is looked up once and checked on both sides of pause and resume.
    final AudioDriver driver = Injections.getInstance(AudioDriver.class);
    run.controller.pause();
    // Pausing the activity must both stop the transport and rewind the clock to position 0.0.
    SketchRun.await(() -> !sketch.isTransportRunning() && sketch.getProject().engine.getClock().getPosition() == 0.0, 5000);
    assertFalse(driver.isOpen());
    run.controller.resume();
    SketchRun.await(driver::isOpen, 5000);
  }

  @Test
  public void screenIconsSwitchTheScreenAndTheIconsAndLabelFollow() throws Exception {
    // Each row pairs an action-bar icon id with the drawable it must show once its screen is
    // selected; modes holds the matching SketchMode at the same index.
    final int[][] screens = {
        {R.id.screen808, R.drawable.icon_beatbox8_on}, {R.id.screen909, R.drawable.icon_beatbox9_on},
        {R.id.screenMixer, R.drawable.icon_mixer_on}, {R.id.screen303, R.drawable.icon_bassline_on}};
    final SketchMode[] modes = {SketchMode.TR808, SketchMode.TR909, SketchMode.Mixer, SketchMode.TB303};
    for (int i = 0; i < modes.length; i++) {
      final SketchMode mode = modes[i];
      run.click(screens[i][0]);
      SketchRun.await(() -> sketch.getSelectedPlugin() == mode && run.deviceName().equals(mode.label), 5000);
      assertEquals(screens[i][1], run.imageOf(screens[i][0]));
      // For i = 0 (TR808) screen303 must show icon_bassline_off; only for i = 3 (TB303) must it
      // show icon_bassline_on.
      assertEquals(mode == SketchMode.TB303 ? R.drawable.icon_bassline_on : R.drawable.icon_bassline_off,
          run.imageOf(R.id.screen303));
    }
  }

  @Test
  public void tutorialOpensTheVideoAndAnOpenMenuPausesUntilFocusReturns() throws Exception {
    final RoboMenu menu = new RoboMenu(activity);
    // Index 4 is the fifth and last of the five items that AudiotoolSketchStartTest counts.
    activity.onCreateOptionsMenu(menu);
    activity.onOptionsItemSelected(menu.getItem(4));
    final Intent video = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, video.getAction());
    assertTrue(video.getDataString().startsWith("http://www.youtube.com/watch"));

    // Opening the action-bar menu must stop the transport, yet the transport icon must keep
    // showing play_on.
    activity.onMenuOpened(Window.FEATURE_ACTION_BAR, menu);
    SketchRun.await(() -> !sketch.isTransportRunning(), 5000);
    assertEquals(R.drawable.icon_play_on, run.imageOf(R.id.transport));
    // When focus returns, play must resume; 250 ms of looper time runs the main-thread tasks due
    // in that span before the wait begins.
    run.controller.windowFocusChanged(true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    SketchRun.await(sketch::isTransportRunning, 5000);
    // menuOpened is a field of the activity, read directly; it must be cleared once focus has
    // returned.
    assertFalse(activity.menuOpened);
  }

  @Test
  public void fiveQuickMagneticChangesReachTheViewportAsAShake() throws Exception {
    final AtomicInteger shakes = new AtomicInteger();
    ((GuiRenderer) Injections.getInstance(RenderRoot.class)).getViewport().addListener(event -> {
      // Only DEVICE_SHAKE events reaching the renderer's viewport are counted; other event types
      // pass through the listener unnoticed.
      if (event.type == EventType.DEVICE_SHAKE) shakes.incrementAndGet();
    });
    final SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    final Sensor magnetic = sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    Thread.sleep(1000);
    // a first sample, then five quick changes of 60 uT
    for (int i = 0; i <= 5; i++) {
      // i runs from 0 to 5, so six samples go out 150 ms apart with x = 0, 60, 0, 60, 0, 60. The
      // five changes fall within 750 ms and must add up to exactly one shake, not one per change.
      Thread.sleep(150);
      shadowOf(sensors).sendSensorEventToListeners(
          SensorEventBuilder.newBuilder(magnetic, new float[] {(i % 2) * 60f, 0f, 0f}).build());
    }
    assertEquals(1, shakes.get());
  }
}
