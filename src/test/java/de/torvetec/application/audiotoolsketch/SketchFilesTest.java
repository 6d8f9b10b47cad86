package de.torvetec.application.audiotoolsketch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Save, Load and delete through the menu's dialogs on a started app. */
@RunWith(RobolectricTestRunner.class)
public class SketchFilesTest {
  private SketchRun run;

  @Test
  public void savedSketchLoadsBackItsStepsTempoAndKnobs() throws Exception {
    run = new SketchRun();
    final Session session = run.sketch.getProject();
    onEngine(() -> {
      session.engine.getClock().tempo.setValue(140d);
      session.patterns.sequence.get(0).getStep(3).key = 7;
      session.patterns.synth.cutoff.setValue(0.25);
      session.masterBus.stepPool.get(0).getStep(2).setStep(5, true);
      session.mixer.steps.get(0).getStep(1).setStep(4, true, true);
      session.tracks.channels[1].levelParam.setValue(0.5);
      session.drums.processor.feedback.setValue(0.7);
    });
    final Dialog save = menu(2);
    final EditText name = save.findViewById(R.id.fileName);
    name.setText("Acid");
    name.onEditorAction(EditorInfo.IME_ACTION_GO);
    SketchRun.await(() -> !save.isShowing(), 5000);

    onEngine(() -> {
      session.engine.getClock().tempo.setValue(90d);
      session.patterns.sequence.get(0).getStep(3).key = 2;
      session.patterns.synth.cutoff.setValue(0.75);
      session.masterBus.stepPool.get(0).getStep(2).setStep(5, false);
      session.mixer.steps.get(0).getStep(1).setStep(4, false, false);
      session.tracks.channels[1].levelParam.setValue(0.1);
      session.drums.processor.feedback.setValue(0.1);
    });
    final Dialog load = menu(1);
    final ListView list = load.findViewById(R.id.FileList);
    shadowOf(list).populateItems();
    final View row = list.getChildAt(0);
    assertEquals("Acid", ((TextView) row.findViewById(R.id.fileName)).getText().toString());
    assertEquals("0 seconds ago", ((TextView) row.findViewById(R.id.fileModified)).getText().toString());
    row.findViewById(R.id.fileSelect).performClick();
    yes();
    SketchRun.await(() -> session.engine.getClock().tempo.getValue() == 140d, 5000);
    assertEquals(7, session.patterns.sequence.get(0).getStep(3).key);
    assertEquals(0.25, session.patterns.synth.cutoff.getValue(), 1e-6);
    assertTrue(session.masterBus.stepPool.get(0).getStep(2).isStep(5));
    assertTrue(session.mixer.steps.get(0).getStep(1).isAccent(4));
    assertEquals(0.5, session.tracks.channels[1].levelParam.getValue(), 1e-6);
    assertEquals(0.7, session.drums.processor.feedback.getValue(), 1e-6);
    assertFalse(load.isShowing());
  }

  private Dialog menu(int item) {
    final RoboMenu menu = new RoboMenu(run.activity);
    run.activity.onCreateOptionsMenu(menu);
    run.activity.onOptionsItemSelected(menu.getItem(item));
    return ShadowDialog.getLatestDialog();
  }

  private static void yes() throws InterruptedException {
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    SketchRun.await(() -> true, 0);
  }

  private void onEngine(Runnable task) throws InterruptedException {
    final CountDownLatch done = new CountDownLatch(1);
    run.sketch.engine.post(() -> {
      task.run();
      done.countDown();
    });
    assertTrue(done.await(5, TimeUnit.SECONDS));
  }
}
