/*
 * Exercises the sketch file menu (New at item 0, Load at item 1, Save at item 2) through the
 * activity's own dialogs. Each test edits the session on the engine thread, goes through a dialog,
 * and confirms the question with yes. It then posts an empty task with onEngine, so that whatever
 * the confirmation queued on the engine has run before values are read back. Saved sketches are
 * found on disk by the MD5 of their name.
 */
package de.torvetec.application.audiotoolsketch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import de.torvetec.application.audiotoolsketch.storage.FileStore;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sketch menu's New, Save, Load and delete, through the activity's menu and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SketchFilesTest {
  private SketchRun run;
  private Session session;

  @Before
  public void open() throws Exception {
    run = new SketchRun();
    session = run.sketch.getProject();
  }

  @After
  public void leave() {
    run.leave();
  }

  @Test
  public void savedSketchLoadsBackItsStepsTempoAndKnobs() throws Exception {
    // The second edit uses different values, so the load that follows can only pass if it restores
    // the saved ones.
    edit(140d, 7, true, 0.25);
    save("Acid");
    edit(90d, 2, false, 0.75);
    final Dialog load = menu(1);
    final View row = rows(load)[0];
    assertEquals("Acid", text(row, R.id.fileName));
    // The modified label reads like "3 seconds ago"; a single digit is expected because the save
    // happened moments earlier.
    assertTrue(text(row, R.id.fileModified).matches("\\d seconds? ago"));
    row.findViewById(R.id.fileSelect).performClick();
    yes("Load Acid?");
    // The empty task flushes the engine queue, so the loaded values are in place before the
    // assertions.
    onEngine(() -> {});
    assertEquals(140d, session.engine.getClock().tempo.getValue(), 0);
    assertEquals(7, session.patterns.sequence.get(0).getStep(3).key);
    assertEquals(0.25, session.patterns.synth.cutoff.getValue(), 1e-9);
    assertTrue(session.masterBus.stepPool.get(0).getStep(2).isStep(5));
    assertTrue(session.mixer.steps.get(0).getStep(1).isAccent(4));
    assertEquals(0.25, session.tracks.channels[1].levelParam.getValue(), 1e-9);
    assertEquals(0.25, session.drums.processor.feedback.getValue(), 1e-9);
    assertFalse(load.isShowing());
  }

  @Test
  public void aNewSketchSavedUnderATakenNameKeepsTheOlderOne() throws Exception {
    edit(140d, 7, true, 0.25);
    save("Acid");
    edit(90d, 2, false, 0.75);
    // Saving under a taken name adds a second entry instead of replacing the first.
    save("Acid");
    final View[] rows = rows(menu(1));
    assertEquals(2, rows.length);
    // Rows list the newest save first, so rows[1] is the older sketch saved at tempo 140.
    rows[1].findViewById(R.id.fileSelect).performClick();
    yes("Load Acid?");
    onEngine(() -> {});
    assertEquals(140d, session.engine.getClock().tempo.getValue(), 0);
  }

  @Test
  public void overwriteKeepsTheFileAndDeleteRemovesIt() throws Exception {
    save("One");
    save("Two");
    final File one = file("One"), two = file("Two");
    assertTrue(one.exists() && two.exists());
    edit(150d, 1, true, 0.5);
    View[] rows = rows(menu(2));
    // The save dialog lists existing sketches newest first, so Two is row 0 and picking row 1 asks
    // to override One.
    assertEquals("Two", text(rows[0], R.id.fileName));
    rows[1].findViewById(R.id.fileSelect).performClick();
    yes("Override One?");
    // The file is text, and after the override it holds the new tempo 150.
    assertTrue(Files.asCharSource(one, Charsets.UTF_8).read().contains("150"));

    final Dialog load = menu(1);
    // Deleting row 0 removes Two from disk and from the open list; a FileStore read afresh then
    // holds only One.
    rows(load)[0].findViewById(R.id.fileDelete).performClick();
    yes("Delete Two?");
    assertFalse(two.exists());
    assertEquals(1, rows(load).length);
    final FileStore index = FileStore.create(run.activity);
    assertEquals(1, index.size());
    assertEquals("One", index.get(0).getName());
  }

  @Test
  public void newAfterConfirmingIsBackAtTheDefaults() throws Exception {
    edit(140d, 7, true, 0.9);
    final RoboMenu menu = new RoboMenu(run.activity);
    run.activity.onCreateOptionsMenu(menu);
    // The menu-opened call comes before New is selected, as the host would make it when the menu
    // opens.
    run.activity.onMenuOpened(Window.FEATURE_ACTION_BAR, menu);
    run.activity.onOptionsItemSelected(menu.getItem(0));
    yes("Delete current Sketch?");
    onEngine(() -> {});
    // New restores the defaults: tempo 125, transport stopped, steps cleared and feedback 0.5.
    assertEquals(125d, session.engine.getClock().tempo.getValue(), 0);
    assertFalse(run.sketch.isTransportRunning());
    assertEquals(0, session.patterns.sequence.get(0).getStep(3).key);
    assertFalse(session.masterBus.stepPool.get(0).getStep(2).isStep(5));
    assertFalse(session.mixer.steps.get(0).getStep(1).isActive(4));
    assertEquals(0.5, session.drums.processor.feedback.getValue(), 1e-9);
  }

  @Test
  public void emptyNameSavesNothingAndUnusableFilesShowTheToasts() throws Exception {
    final Dialog dialog = menu(2);
    ((EditText) dialog.findViewById(R.id.fileName)).onEditorAction(EditorInfo.IME_ACTION_GO);
    // the keyboard's Done comes without a key event
    ((EditText) dialog.findViewById(R.id.fileName)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    // Both an empty Go and an empty Done leave the dialog open and add no entries.
    assertTrue(dialog.isShowing());
    assertEquals(0, rows(dialog).length);

    save("Lost");
    // Deleting the file behind the entry makes the later load fail.
    assertTrue(file("Lost").delete());
    edit(111d, 1, true, 0.5);
    final Dialog load = menu(1);
    rows(load)[0].findViewById(R.id.fileSelect).performClick();
    yes("Load Lost?");
    assertEquals("Could not load from file.", ShadowToast.getTextOfLatestToast());
    // A failed load shows a toast, keeps the dialog open and leaves tempo at 111.
    assertTrue(load.isShowing());
    assertEquals(111d, session.engine.getClock().tempo.getValue(), 0);

    // a directory in the way of the file
    assertTrue(file("Blocked").mkdir());
    // A directory with the file's name makes the save fail with the matching toast.
    save("Blocked");
    assertEquals("Could not save to file.", ShadowToast.getTextOfLatestToast());
  }

  /** Sets tempo, a TB303 step and knob, a TR808 and a TR909 step, a mixer level and the delay feedback. */
  private void edit(double bpm, int key, boolean step, double knob) throws InterruptedException {
    // All edits run in one engine task, so they apply together and after anything already posted.
    onEngine(() -> {
      session.engine.getClock().tempo.setValue(bpm);
      session.patterns.sequence.get(0).getStep(3).key = key;
      session.patterns.synth.cutoff.setValue(knob);
      session.masterBus.stepPool.get(0).getStep(2).setStep(5, step);
      session.mixer.steps.get(0).getStep(1).setStep(4, step, step);
      session.tracks.channels[1].levelParam.setValue(knob);
      session.drums.processor.feedback.setValue(knob);
    });
  }

  /** Runs on the engine's thread after what is already posted there, as the app's tasks do. */
  private void onEngine(Runnable task) throws InterruptedException {
    // The latch fails the test if the task has not run within 5 seconds.
    final CountDownLatch done = new CountDownLatch(1);
    run.sketch.engine.post(() -> {
      task.run();
      done.countDown();
    });
    assertTrue(done.await(5, TimeUnit.SECONDS));
  }

  /** Saves under a new name, typed and sent with the keyboard's Go. */
  private void save(String name) throws InterruptedException {
    final Dialog dialog = menu(2);
    final EditText field = dialog.findViewById(R.id.fileName);
    field.setText(name);
    field.onEditorAction(EditorInfo.IME_ACTION_GO);
    // The dialog closes once the save is accepted; this waits up to 5 seconds for that.
    SketchRun.await(() -> !dialog.isShowing(), 5000);
  }

  private Dialog menu(int item) {
    final RoboMenu menu = new RoboMenu(run.activity);
    run.activity.onCreateOptionsMenu(menu);
    run.activity.onOptionsItemSelected(menu.getItem(item));
    // The latest dialog is the one the selected item just opened.
    return ShadowDialog.getLatestDialog();
  }

  private static View[] rows(Dialog dialog) {
    final ListView list = dialog.findViewById(R.id.FileList);
    // Makes the ListView lay out its adapter's items, so child views exist to be read in list
    // order.
    shadowOf(list).populateItems();
    final View[] rows = new View[list.getChildCount()];
    for (int i = 0; i < rows.length; i++) rows[i] = list.getChildAt(i);
    return rows;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  private static void yes(String question) throws InterruptedException {
    // Fails unless the showing question matches word for word, and only then clicks the positive
    // button.
    assertEquals(question, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    SketchRun.await(() -> true, 0);
  }

  /** The sketch's file: the MD5 of its name, in the app's files. */
  @SuppressWarnings("deprecation")
  private File file(String name) {
    // Deprecated lookup of a file in the app's files directory; the name is the hex MD5 of the
    // sketch name.
    return run.activity.getFileStreamPath(Hashing.md5().hashString(name, Charsets.UTF_8).toString());
  }
}
