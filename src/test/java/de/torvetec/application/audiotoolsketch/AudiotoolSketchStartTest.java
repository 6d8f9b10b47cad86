/*
 * Checks the state a fresh start leaves: the bassline screen selected and visible, the transport
 * running with matching icons and device label, a five-item options menu, and audio being
 * rendered. It then prints a short summary of that state to standard output.
 */
package de.torvetec.application.audiotoolsketch;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AudiotoolSketchStartTest {

  @Test
  public void startsToTheBasslineScreenWithTheTransportRunningAndAudioWritten() throws Exception {
    // Built directly, without DeviceScreenTouches, so no click restarts the transport before these
    // checks.
    final SketchRun run = new SketchRun();
    final SketchController sketch = run.sketch;
    assertEquals(SketchMode.TB303, sketch.getSelectedPlugin());
    assertTrue(sketch.selector.canvas.isVisible());
    assertNull(sketch.pendingHandle);
    assertTrue(sketch.isTransportRunning());
    assertEquals(R.drawable.icon_play_on, run.imageOf(R.id.transport));
    assertEquals(R.drawable.icon_bassline_on, run.imageOf(R.id.screen303));
    assertEquals(R.drawable.icon_beatbox8_off, run.imageOf(R.id.screen808));
    assertEquals("Bassline", run.deviceName());
    final RoboMenu menu = new RoboMenu(run.activity);
    assertTrue(run.activity.onCreateOptionsMenu(menu));
    assertEquals(5, menu.size());
    final int written = SketchRun.audioBytes.get();
    // Waits up to 10 s for more than 16384 further bytes, which is 8192 16-bit samples, and for a
    // nonzero peak, so the audio must be both written and audible.
    SketchRun.await(() -> SketchRun.audioBytes.get() > written + 16384 && SketchRun.audioPeak.get() > 0, 10000);

    // what the user sees and hears
    final android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    System.out.println("screen: " + sketch.getSelectedPlugin().label + ", transport "
        + (sketch.isTransportRunning() ? "playing" : "stopped"));
    // dialog is null when no dialog was ever shown; the summary then falls back to 'none'.
    System.out.println("licence dialog: " + (dialog != null && dialog.isShowing()
        ? org.robolectric.Shadows.shadowOf(dialog).getTitle() : "none"));
    System.out.println("action bar: " + run.deviceName() + " | play "
        + (run.imageOf(R.id.transport) == R.drawable.icon_play_on ? "on" : "off") + " | menu " + menu.size() + " items");
    System.out.println("audio: " + SketchRun.audioBytes.get() + " bytes of 16-bit PCM written, peak "
        + SketchRun.audioPeak.get());
  }
}
