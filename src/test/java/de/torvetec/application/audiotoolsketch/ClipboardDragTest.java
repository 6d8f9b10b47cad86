/*
 * Drag-copy on the three device screens. On the 909 a pattern pad copies one pattern, on the 808
 * two knobs copy a 16-step range, and on the bassline two sliders copy a whole bank of patterns.
 * Each case marks a step in the source, drags it onto the target, and checks the target step and
 * the text of the latest toast.
 */
package de.torvetec.application.audiotoolsketch;

import static org.junit.Assert.*;

import de.torvetec.application.audiotoolsketch.device.drummachine.SequencerScene;
import de.torvetec.application.audiotoolsketch.screen.MainScreen;
import de.torvetec.application.audiotoolsketch.tb303.Tb303Layout;
import de.torvetec.application.audiotoolsketch.tb303.Tb303Panel;
import de.torvetec.application.audiotoolsketch.tr909.PatternController;
import de.torvetec.application.audiotoolsketch.tr909.Tr909Panel;
import de.torvetec.devices.tr808.Pattern;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.percussion.DrumPattern;
import de.torvetec.scene.node.Node;
import de.torvetec.tb303.Sequence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Drag-copy: a long press on a pattern, bank or range button, released over another of its kind. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardDragTest extends DeviceScreenTouches {

  @Test
  public void longPressAndReleaseOverAnotherOfTheSameKindCopiesIt() throws Exception {
    final PatternController scene9 = show(R.id.screen909, SketchMode.TR909, "tr909");
    final Tr909Panel view9 = (Tr909Panel) scene9.getView();
    // Rounds the current pad's index down to the first pattern of its row of seven: index 17 gives
    // 17 / 7 * 7 = 14, so from is 14 and to is 15.
    final int bank = session.mixer.steps.indexOf(scene9.getCurrentPad()) / 7 * 7;
    final StepPattern<DrumPattern> from = session.mixer.steps.get(bank), to = session.mixer.steps.get(bank + 1);
    // Marks voice 4 on step 3 as active and accented, in the source only.
    from.getStep(3).setStep(4, true, true);
    to.tick();
    dragCopy(view9.padRows.outerPads[0], view9.padRows.outerPads[1]);
    assertTrue(to.getStep(3).isAccent(4));
    // A successful drop shows the paste toast.
    assertEquals("Paste Pattern", ShadowToast.getTextOfLatestToast());
    // a release beside every button, and a pattern dropped on a bank button, paste nothing
    to.tick();
    dragCopy(view9.padRows.outerPads[0], null);
    dragCopy(view9.padRows.outerPads[0], view9.padRows.innerPads[1]);
    assertFalse(to.getStep(3).isActive(4));
    // The long press shows its copy toast, and since that is still the latest toast, neither drop
    // pasted.
    assertEquals("Copy Pattern", ShadowToast.getTextOfLatestToast());

    final SequencerScene scene8 = show(R.id.screen808, SketchMode.TR808, "reverb");
    final MainScreen view8 = (MainScreen) scene8.getView();
    final StepPattern<Pattern> pattern = scene8.currentPattern();
    pattern.getStep(2).setStep(1, true);
    // Step 18 is the same step one range of 16 later; clearing it first means only a range copy
    // can set it.
    pattern.getStep(16 + 2).setStep(1, false);
    dragCopy(view8.lever.pitchKnob, view8.lever.decayKnob);
    assertTrue(pattern.getStep(16 + 2).isStep(1));
    assertEquals("Paste Pattern Range", ShadowToast.getTextOfLatestToast());

    final Tb303Panel scene3 = show(R.id.screen303, SketchMode.TB303, "sequencer");
    final Tb303Layout view3 = (Tb303Layout) scene3.getView();
    final Sequence sequence = session.patterns.sequence;
    // With seven patterns per bank, pattern 7 + 2 = 9 is pattern 2's counterpart in the next bank;
    // its key is reset so that only a bank copy can make it 7.
    sequence.get(2).getStep(5).key = 7;
    sequence.get(7 + 2).getStep(5).key = 0;
    dragCopy(view3.stepGrid.sliders[0], view3.stepGrid.sliders[1]);
    assertEquals(7, sequence.get(7 + 2).getStep(5).key);
    assertEquals("Paste Pattern Bank", ShadowToast.getTextOfLatestToast());
  }

  /** Holds the first node past a long press, then moves to the second (or off every button) and lets go. */
  private void dragCopy(Node from, Node to) throws Exception {
    press(from);
    // 800 ms of looper time pass with the finger down, beyond the long-press delay, before any
    // move.
    idle(800);
    if (to == null) {
      // Layout point (640, 690) is centred horizontally near the bottom edge of the 1280 by 696
      // layout.
      touch(android.view.MotionEvent.ACTION_MOVE, 640, 690);
      touch(android.view.MotionEvent.ACTION_UP, 640, 690);
    } else {
      moveTo(to);
      release(to);
    }
    // Lets the release and its toast be handled before the caller checks them.
    idle(100);
  }
}
