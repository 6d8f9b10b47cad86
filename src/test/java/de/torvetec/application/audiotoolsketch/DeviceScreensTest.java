package de.torvetec.application.audiotoolsketch;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;

import de.torvetec.application.audiotoolsketch.assets.Scene;
import de.torvetec.application.audiotoolsketch.device.drummachine.SequencerScene;
import de.torvetec.application.audiotoolsketch.device.drums.control.BarQuarter;
import de.torvetec.application.audiotoolsketch.device.drums.control.PatternState;
import de.torvetec.application.audiotoolsketch.device.drums.control.Sizes;
import de.torvetec.application.audiotoolsketch.device.drums.layout.DrumSound;
import de.torvetec.application.audiotoolsketch.devices.drummachine.DrumLayout;
import de.torvetec.application.audiotoolsketch.devices.drummachine.DrumMachine;
import de.torvetec.application.audiotoolsketch.drumlayout.DrumVoice;
import de.torvetec.application.audiotoolsketch.screen.MainScreen;
import de.torvetec.application.audiotoolsketch.tb303.Tb303Layout;
import de.torvetec.application.audiotoolsketch.tb303.Tb303Panel;
import de.torvetec.application.audiotoolsketch.tr909.PatternController;
import de.torvetec.application.audiotoolsketch.tr909.Tr909Panel;
import de.torvetec.application.audiotoolsketch.tr909.controls.LedState;
import de.torvetec.application.audiotoolsketch.tr909.controls.Section;
import de.torvetec.devices.tr808.Pattern;
import de.torvetec.gui.GuiRenderer;
import de.torvetec.inject.Injections;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.percussion.DrumPattern;
import de.torvetec.scene.RenderRoot;
import de.torvetec.scene.node.Container;
import de.torvetec.scene.node.Node;
import de.torvetec.tb303.PatternStep;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The four device screens by touch: each test opens the activity, switches to the screen with its
 * action-bar icon and touches the screen's nodes where the screen placed them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
  private SketchRun run;
  private SketchController sketch;
  private Session session;

  @Before
  public void open() throws Exception {
    run = new SketchRun();
    sketch = run.sketch;
    session = sketch.getProject();
  }

  @After
  public void leave() {
    run.leave();
  }

  @Test
  public void basslineKeysStepButtonsKnobsAndPatternButtonsEditTheBassline() throws Exception {
    final Tb303Panel panel = show(R.id.screen303, SketchMode.TB303, "sequencer");
    final Tb303Layout view = (Tb303Layout) panel.getView();
    final PatternStep step = panel.getPattern().getStep(panel.patternIndex.getValue());

    tap(view.bottomControls.keyButtons[5]);
    assertEquals(5, step.key);
    tap(view.bottomControls.keyButtons[12]);
    assertEquals(12, step.key);
    final boolean accent = step.accent, slide = step.slide;
    tap(view.sideControls.footer);
    tap(view.sideControls.dial);
    assertEquals(!accent, step.accent);
    assertEquals(!slide, step.slide);
    final int transpose = step.transpose;
    tap(view.sideControls.lane);
    assertEquals(transpose - 1, step.transpose);

    final int length = panel.getPattern().stepCount.getValue();
    tap(view.topControls.bottom);
    assertEquals(length + 1, (int) panel.getPattern().stepCount.getValue());

    final double cutoff = session.patterns.synth.cutoff.getValue();
    drag(view.controls.slot2, 0, -40);
    assertTrue(session.patterns.synth.cutoff.getValue() > cutoff);
    final boolean square = session.patterns.synth.squareEnabled.getValue();
    tap(view.controls.title);
    assertEquals(!square, session.patterns.synth.squareEnabled.getValue());

    tap(view.stepGrid.buttons[3]);
    assertEquals(3, session.patterns.sequence.indexOf(panel.getPattern()) % 7);
    tap(view.stepGrid.sliders[2]);
    assertEquals(2 * 7 + 3, session.patterns.sequence.indexOf(panel.getPattern()));

    // a touch beside every control changes nothing
    touchAt(1275, 5);
    assertEquals(2 * 7 + 3, session.patterns.sequence.indexOf(panel.getPattern()));
    assertEquals(12, step.key);
  }

  @Test
  public void beatbox8PadsPaintTheSelectedSoundAndTheKeysSetLengthQuarterAndPattern() throws Exception {
    final SequencerScene scene = show(R.id.screen808, SketchMode.TR808, "reverb");
    final MainScreen view = (MainScreen) scene.getView();
    final StepPattern<Pattern> pattern = scene.currentPattern();

    touchAt(view.cells.lamps[2].getX() + 48, view.cells.lamps[2].getY() + 36); // the snare's cell
    final PatternState before = scene.stateAt(3);
    tap(view.knobs[3]);
    assertNotEquals(before, scene.stateAt(3));
    assertEquals(scene.stateAt(3) == PatternState.Active, pattern.getStep(3).isStep(DrumSound.Snaredrum.midiNote));
    // a drag paints what the first pad became
    press(view.knobs[8]);
    final PatternState painted = scene.stateAt(8);
    moveTo(view.knobs[9]);
    moveTo(view.knobs[10]);
    release(view.knobs[10]);
    assertEquals(painted, scene.stateAt(9));
    assertEquals(painted, scene.stateAt(10));

    final boolean conga = session.masterBus.lowTom.accented.getValue();
    tap(view.buttonRow.stepHandle);
    assertEquals(!conga, session.masterBus.lowTom.accented.getValue());
    final double level = session.masterBus.bassDrum.rate.getValue();
    drag(view.binder.muteButton, 0, -40);
    assertTrue(session.masterBus.bassDrum.rate.getValue() > level);

    final int length = pattern.stepCount.getValue();
    tap(view.keyPad.lengthKnob);
    assertEquals(length + 1, (int) pattern.stepCount.getValue());
    tap(view.keyPad.bankButtons[3]);
    assertEquals(Sizes.widths[3], (int) pattern.stepDuration.getValue());
    tap(view.lever.levelKnob);
    assertEquals(BarQuarter.Third, scene.barQuarter.getValue());

    tap(view.stepGroup.buttons[4]);
    assertEquals(4, session.masterBus.stepPool.indexOf(scene.currentPattern()) % 7);
    touchAt(1270, 690); // beside every control
    assertEquals(4, session.masterBus.stepPool.indexOf(scene.currentPattern()) % 7);
  }

  @Test
  public void beatbox9StepsCycleOffActiveAccentAndTheKeysSelectDrumSectionAndLength() throws Exception {
    final PatternController scene = show(R.id.screen909, SketchMode.TR909, "tr909");
    final Tr909Panel view = (Tr909Panel) scene.getView();

    tap(view.stepRow.step2); // snare
    final StepPattern<DrumPattern> pad = scene.getCurrentPad();
    final LedState first = scene.getState(0);
    tap(view.steps[0]);
    tap(view.steps[0]);
    tap(view.steps[0]);
    assertEquals(first, scene.getState(0));
    pad.getStep(0).setStep(DrumVoice.Snare.index, false, false);
    scene.update();
    tap(view.steps[0]);
    assertEquals(LedState.Active, scene.getState(0));
    assertTrue(pad.getStep(0).isActive(DrumVoice.Snare.index));
    tap(view.steps[0]);
    assertTrue(pad.getStep(0).isAccent(DrumVoice.Snare.index));

    tap(view.pedalRow.third);
    assertEquals(Section.Third, scene.selectedGroup.getValue());
    final int length = pad.stepCount.getValue();
    tap(view.controls.fourth);
    assertEquals(length + 1, (int) pad.stepCount.getValue());
    final boolean playing = pad.enabled.getValue();
    tap(view.controls.second);
    assertEquals(!playing, pad.enabled.getValue());
    final double tune = session.mixer.snareDrum.pitch.getValue();
    drag(view.drumLayout.quadOne.first, 0, -40);
    assertTrue(session.mixer.snareDrum.pitch.getValue() > tune);

    tap(view.padRows.outerPads[5]);
    assertEquals(5, session.mixer.steps.indexOf(scene.getCurrentPad()) % 7);
  }

  @Test
  public void mixerFaderAndPanChangeTheChannelAndThePatternGridQueuesTheNextPattern() throws Exception {
    final DrumMachine scene = show(R.id.screenMixer, SketchMode.Mixer, "sampler");
    final DrumLayout view = (DrumLayout) scene.getView();

    final double scale = session.tracks.channels[0].scaleParam.getValue();
    drag(view.tracks[0].label, 0, 40);
    assertTrue(session.tracks.channels[0].scaleParam.getValue() < scale);
    final double bias = session.tracks.channels[1].biasParam.getValue();
    drag(view.tracks[1].upperButton, 0, -40);
    assertTrue(session.tracks.channels[1].biasParam.getValue() > bias);

    // the 909 channel's column track: the pattern is queued and starts when the playing one ends
    final int row = session.mixer.bassDrum.getCurrentIndex() / 7;
    final int column = (session.mixer.bassDrum.getCurrentIndex() % 7 + 3) % 7;
    touchAt(view.stepGroups[2].topSlider.getX() + 10, 388 + 40 * column);
    SketchRun.await(() -> session.mixer.bassDrum.getCurrentIndex() == row * 7 + column, 20000);
  }

  // - the screens and their nodes ---------------------------------------------------------------

  /** Switches to a device with its icon and returns that device's scene. */
  @SuppressWarnings("unchecked")
  private <S extends Scene> S show(int icon, SketchMode mode, String device) throws Exception {
    run.click(icon);
    SketchRun.await(() -> sketch.getSelectedPlugin() == mode, 5000);
    final Field modules = ModeController.class.getDeclaredField("modules");
    modules.setAccessible(true);
    final Object session = DeviceGroup.class.getField(device).get(modules.get(sketch.selector));
    final Field plugin = PluginSession.class.getDeclaredField("plugin");
    plugin.setAccessible(true);
    return (S) plugin.get(session);
  }

  private void tap(Node node) {
    press(node);
    release(node);
  }

  private void drag(Node node, float dx, float dy) {
    press(node);
    touch(MotionEvent.ACTION_MOVE, centreX(node) + dx, centreY(node) + dy);
    touch(MotionEvent.ACTION_UP, centreX(node) + dx, centreY(node) + dy);
  }

  private void press(Node node) {
    touch(MotionEvent.ACTION_DOWN, centreX(node), centreY(node));
  }

  private void moveTo(Node node) {
    touch(MotionEvent.ACTION_MOVE, centreX(node), centreY(node));
  }

  private void release(Node node) {
    touch(MotionEvent.ACTION_UP, centreX(node), centreY(node));
  }

  private void touchAt(double x, double y) {
    touch(MotionEvent.ACTION_DOWN, (float) x, (float) y);
    touch(MotionEvent.ACTION_UP, (float) x, (float) y);
  }

  private static float centreX(Node node) {
    return node.getX() + node.getWidth() / 2;
  }

  private static float centreY(Node node) {
    return node.getY() + node.getHeight() / 2;
  }

  /** A touch at a point of the 1280 by 696 screen layout, which the canvas shows unscaled. */
  private void touch(int action, float x, float y) {
    final Container canvas = sketch.selector.canvas;
    final MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
        canvas.getX() + x, canvas.getY() + y, 0);
    ((GuiRenderer) Injections.getInstance(RenderRoot.class)).dispatchTouch(event, 0);
    event.recycle();
  }
}
