/*
 * Plays the sketch and checks the devices against sound and picture over time. Meters are sampled
 * for changing heights, pad sprites for a single moving light, and the audio through SketchRun's
 * byte and peak counters. The steps build on each other. The beatbox patterns are cleared, then
 * channels are muted and the delay feedback zeroed to reach silence. Bass drum steps then bring
 * sound back, and the master fader then lowers it.
 */
package de.torvetec.application.audiotoolsketch;

import static org.junit.Assert.*;

import de.torvetec.application.audiotoolsketch.device.drummachine.SequencerScene;
import de.torvetec.application.audiotoolsketch.devices.drummachine.DrumLayout;
import de.torvetec.application.audiotoolsketch.devices.drummachine.DrumMachine;
import de.torvetec.application.audiotoolsketch.layout2.KnobGroup;
import de.torvetec.application.audiotoolsketch.screen.MainScreen;
import de.torvetec.application.audiotoolsketch.tr909.PatternController;
import de.torvetec.application.audiotoolsketch.tr909.Tr909Panel;
import de.torvetec.delay.impl.DelayLine;
import de.torvetec.scene.node.IndexedNode;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The devices while the transport plays, in a fresh app: the mixer's pattern grid queues the next
 * pattern, the beatboxes light the playing step, steps set by touch are heard, the mixer's meters
 * move with the audio and rest in silence, and its master fader lowers the output.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePlayTest extends DeviceScreenTouches {

  @Test
  public void queuedPatternStartsAtTheEndLightFollowsThePlayheadAndTouchedStepsAreHeard() throws Exception {
    // The explicit type argument fixes S to DrumMachine, because a call chained with getView gives
    // no target type to infer it from.
    final DrumLayout mixer = (DrumLayout) this.<DrumMachine>show(R.id.screenMixer, SketchMode.Mixer, "sampler").getView();
    // the sketch plays: the master meter and the 909 channel's meter move with the audio
    assertMovesWithTheAudio(mixer.panel.leftKnobs);
    // Channel 2's meter must move with the audio as well as the master meter.
    assertMovesWithTheAudio(mixer.tracks[2].knobs);
    // the 909 channel's column track: the pattern is queued and starts when the playing one ends
    final int row = session.mixer.bassDrum.getCurrentIndex() / 7;
    final int column = (session.mixer.bassDrum.getCurrentIndex() % 7 + 3) % 7;
    // The column's cells lie 40 px apart from y 388, so column 5 is touched at y 588.
    touchAt(mixer.stepGroups[2].topSlider.getX() + 10, 388 + 40 * column);
    // Right after the touch the pattern is only queued, so the current index must still differ.
    assertNotEquals(row * 7 + column, session.mixer.bassDrum.getCurrentIndex());
    // The 20 s limit leaves time for the playing pattern to run to its end.
    SketchRun.await(() -> session.mixer.bassDrum.getCurrentIndex() == row * 7 + column, 20000);

    final MainScreen view8 = (MainScreen) this.<SequencerScene>show(R.id.screen808, SketchMode.TR808, "reverb").getView();
    tap(view8.keyPad.resetButton); // clear
    // The light must keep moving over the cleared pads.
    assertFollowsThePlayhead(view8.knobs);
    final PatternController scene = show(R.id.screen909, SketchMode.TR909, "tr909");
    final Tr909Panel view = (Tr909Panel) scene.getView();
    tap(view.controls.first); // clear
    assertFollowsThePlayhead(view.steps);

    // only the 909's channel is heard, and its pattern is empty: silence
    session.tracks.channels[0].scaleParam.setValue(0.0);
    session.tracks.channels[1].scaleParam.setValue(0.0);
    ((DelayLine) session.drums.processor).feedback.setValue(0.0);
    // 1.5 s lets sound already in the chain die out; then the peak is reset and a further second
    // is measured.
    idle(1500);
    SketchRun.audioPeak.set(0);
    idle(1000);
    assertEquals(0, SketchRun.audioPeak.get());
    assertFalse(mixer.panel.leftKnobs.upper.isVisible()); // the meters rest
    assertFalse(mixer.tracks[2].knobs.upper.isVisible());
    // step1 selects the bass drum; steps 0 and 8 then set two hits, which must lift the peak above
    // 1000 within 10 s.
    tap(view.stepRow.step1); // bass drum
    tap(view.steps[0]);
    tap(view.steps[8]);
    SketchRun.await(() -> SketchRun.audioPeak.get() > 1000, 10000);
    assertMovesWithTheAudio(mixer.tracks[2].knobs);

    // the master fader pulled down: the output falls
    show(R.id.screenMixer, SketchMode.Mixer, "sampler");
    SketchRun.audioPeak.set(0);
    idle(2000);
    // The peak over 2 s at full master level, the baseline for the fader check.
    final int loud = SketchRun.audioPeak.get();
    // Dragging the master label 160 px down lowers the master; half a second passes before the
    // peak is reset and measured again.
    drag(mixer.panel.label, 0, 160);
    idle(500);
    SketchRun.audioPeak.set(0);
    idle(2000);
    // Two seconds later the peak must be under half the baseline, e.g. below 5000 if the baseline
    // was 10000.
    assertTrue(SketchRun.audioPeak.get() < loud / 2);
  }

  /** Over a second, a level meter shows at several heights. */
  private static void assertMovesWithTheAudio(KnobGroup meter) throws InterruptedException {
    // Collects the distinct y positions of the upper part while it is visible. The 50 samples 20
    // ms apart span about a second, at least three heights are required, and the failure message
    // lists them.
    final Set<Float> tops = new HashSet<>();
    for (int sample = 0; sample < 50; sample++) {
      if (meter.upper.isVisible()) {
        tops.add(meter.upper.getY());
      }
      Thread.sleep(20);
    }
    assertTrue(tops.toString(), tops.size() >= 3);
  }

  /** Over a second of frames, one pad at a time lights, and the light moves on with the play. */
  private static void assertFollowsThePlayhead(IndexedNode[] pads) throws InterruptedException {
    final Set<Integer> lit = new HashSet<>();
    // 100 samples 10 ms apart, where a sprite frame of 1 counts as lit. Each sample may show at
    // most one lit pad, and over all samples at least three different pads must have lit.
    for (int sample = 0; sample < 100; sample++) {
      int shown = 0;
      for (int i = 0; i < pads.length; i++) {
        if (frameOf(pads[i]) == 1) { // lit
          lit.add(i);
          shown++;
        }
      }
      assertTrue(shown <= 1);
      Thread.sleep(10);
    }
    assertTrue(lit.toString(), lit.size() >= 3);
  }
}
