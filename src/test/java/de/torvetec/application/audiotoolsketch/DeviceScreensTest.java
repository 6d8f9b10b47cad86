/*
 * Checks, one device per test, that touching each control changes the model value it drives. On
 * the bassline these are step keys, flags, length, rotation and pattern selection; on the 808 pad
 * painting, sound settings, length, quarter and pattern. On the 909 they are step states, section,
 * length, tune and pattern, and on the mixer faders, pan, delay, tempo, master and shuffle. Values
 * are read before a touch and compared after it, so the tests hold whatever the starting state is.
 * Dragging up raises a value and dragging down lowers it.
 */
package de.torvetec.application.audiotoolsketch;

import static org.junit.Assert.*;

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
import de.torvetec.application.audiotoolsketch.tr909.controls.Resolutions;
import de.torvetec.application.audiotoolsketch.tr909.controls.Section;
import de.torvetec.audio.curve.Curves;
import de.torvetec.delay.impl.DelayLine;
import de.torvetec.devices.tr808.Pattern;
import de.torvetec.engine.Clock;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.percussion.DrumPattern;
import de.torvetec.tb303.PatternStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The four device screens by touch: each test opens the activity, switches to the screen with its
 * action-bar icon and touches the screen's nodes where the screen placed them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest extends DeviceScreenTouches {

  @Test
  public void basslineKeysStepButtonsKnobsAndPatternButtonsEditTheBassline() throws Exception {
    final Tb303Panel panel = show(R.id.screen303, SketchMode.TB303, "sequencer");
    final Tb303Layout view = (Tb303Layout) panel.getView();
    // The step at the current index, kept as an object so that later changes to it can be read
    // directly.
    final PatternStep step = panel.getPattern().getStep(panel.patternIndex.getValue());

    // Key buttons map to keys by index: button 5 sets key 5 and button 12 sets key 12.
    tap(view.bottomControls.keyButtons[5]);
    assertEquals(5, step.key);
    tap(view.bottomControls.keyButtons[12]);
    assertEquals(12, step.key);
    final boolean accent = step.accent, slide = step.slide;
    // footer toggles accent and dial toggles slide; both are compared with the values read first,
    // so either starting state works.
    tap(view.sideControls.footer);
    tap(view.sideControls.dial);
    assertEquals(!accent, step.accent);
    assertEquals(!slide, step.slide);
    final int transpose = step.transpose;
    // lane lowers transpose by one.
    tap(view.sideControls.lane);
    assertEquals(transpose - 1, step.transpose);

    final int length = panel.getPattern().stepCount.getValue();
    // bottom lengthens the pattern by one step, e.g. from 15 to 16.
    tap(view.topControls.bottom);
    assertEquals(length + 1, (int) panel.getPattern().stepCount.getValue());

    // rotate (left, then right), enable, randomize, clear
    final PatternStep second = panel.getPattern().getStep(1);
    // right rotates the steps one place to the left, moving step 1 to position 0; rightLabel
    // rotates them back, so the step read first is again at position 0.
    tap(view.topControls.right);
    assertSame(second, panel.getPattern().getStep(0));
    tap(view.topControls.rightLabel);
    assertSame(step, panel.getPattern().getStep(0));
    final boolean enabled = panel.getPattern().enabled.getValue();
    // left toggles enabled.
    tap(view.topControls.left);
    assertEquals(!enabled, panel.getPattern().enabled.getValue());
    // centerLabel clears the pattern: the kept step's key becomes 0.
    tap(view.topControls.centerLabel);
    assertEquals(0, step.key);
    // center randomizes the pattern; the key sum over the first 16 steps must then be above zero.
    tap(view.topControls.center);
    int keys = 0;
    for (int i = 0; i < 16; i++) {
      keys += panel.getPattern().getStep(i).key;
    }
    assertTrue(keys > 0);
    // Sets key 12 again so the final check can show that the off-control touch changed nothing.
    tap(view.bottomControls.keyButtons[12]);

    final double cutoff = session.patterns.synth.cutoff.getValue();
    // Dragging slot2 40 px up raises the cutoff; tapping title then toggles squareEnabled.
    drag(view.controls.slot2, 0, -40);
    assertTrue(session.patterns.synth.cutoff.getValue() > cutoff);
    final boolean square = session.patterns.synth.squareEnabled.getValue();
    tap(view.controls.title);
    assertEquals(!square, session.patterns.synth.squareEnabled.getValue());

    // The buttons select the column and the sliders the bank of seven: column 3 in bank 2 is
    // pattern 2 * 7 + 3 = 17.
    tap(view.stepGrid.buttons[3]);
    assertEquals(3, session.patterns.sequence.indexOf(panel.getPattern()) % 7);
    tap(view.stepGrid.sliders[2]);
    assertEquals(2 * 7 + 3, session.patterns.sequence.indexOf(panel.getPattern()));

    // a touch beside every control changes nothing
    touchAt(1275, 5);
    // After the touch at the top right corner, the selected pattern and the kept step's key must
    // both be unchanged.
    assertEquals(2 * 7 + 3, session.patterns.sequence.indexOf(panel.getPattern()));
    assertEquals(12, step.key);
  }

  @Test
  public void beatbox8PadsPaintTheSelectedSoundAndTheKeysSetLengthQuarterAndPattern() throws Exception {
    final SequencerScene scene = show(R.id.screen808, SketchMode.TR808, "reverb");
    final MainScreen view = (MainScreen) scene.getView();
    final StepPattern<Pattern> pattern = scene.currentPattern();

    // Offset (48, 36) into the third lamp selects the snare as the sound the pads paint; tapping
    // pad 3 then toggles the snare on step 3.
    touchAt(view.cells.lamps[2].getX() + 48, view.cells.lamps[2].getY() + 36); // the snare's cell
    final boolean snare = pattern.getStep(3).isStep(DrumSound.Snaredrum.midiNote);
    tap(view.knobs[3]);
    assertEquals(!snare, pattern.getStep(3).isStep(DrumSound.Snaredrum.midiNote));
    // a drag paints what the first pad became
    press(view.knobs[8]);
    // Read after the press, which has already toggled pad 8; moving over pads 9 and 10 must give
    // them that same state.
    final PatternState painted = scene.stateAt(8);
    moveTo(view.knobs[9]);
    moveTo(view.knobs[10]);
    release(view.knobs[10]);
    assertEquals(painted, scene.stateAt(9));
    assertEquals(painted, scene.stateAt(10));

    // stepHandle toggles the low tom's accented flag.
    final boolean conga = session.masterBus.lowTom.accented.getValue();
    tap(view.buttonRow.stepHandle);
    assertEquals(!conga, session.masterBus.lowTom.accented.getValue());
    final double level = session.masterBus.bassDrum.rate.getValue();
    // Dragging muteButton 40 px up raises the bass drum's rate.
    drag(view.binder.muteButton, 0, -40);
    assertTrue(session.masterBus.bassDrum.rate.getValue() > level);

    final int length = pattern.stepCount.getValue();
    // lengthKnob adds one step, bankButtons[3] sets the step duration to Sizes.widths[3], and
    // levelKnob selects the third bar quarter.
    tap(view.keyPad.lengthKnob);
    assertEquals(length + 1, (int) pattern.stepCount.getValue());
    tap(view.keyPad.bankButtons[3]);
    assertEquals(Sizes.widths[3], (int) pattern.stepDuration.getValue());
    tap(view.lever.levelKnob);
    assertEquals(BarQuarter.Third, scene.barQuarter.getValue());

    final boolean enabled = pattern.enabled.getValue();
    // tempoKnob toggles enabled, and the visibility of patternSound follows the new value.
    tap(view.keyPad.tempoKnob);
    assertEquals(!enabled, pattern.enabled.getValue());
    assertEquals(!enabled, view.keyPad.patternSound.isVisible());
    // Sets a snare hit on step 5 so that the reset button has something to clear.
    pattern.getStep(5).setStep(DrumSound.Snaredrum.midiNote, true);
    tap(view.keyPad.resetButton);
    assertFalse(pattern.getStep(5).isStep(DrumSound.Snaredrum.midiNote));

    // The buttons pick the column and the lights the bank of seven: column 4 in bank 1 gives 7 + 4
    // = 11.
    tap(view.stepGroup.buttons[4]);
    tap(view.stepGroup.lights[1]);
    assertEquals(7 + 4, session.masterBus.stepPool.indexOf(scene.currentPattern()));
    // Layout point (1270, 690) is the bottom right corner; the selection must not move.
    touchAt(1270, 690); // beside every control
    assertEquals(7 + 4, session.masterBus.stepPool.indexOf(scene.currentPattern()));
  }

  @Test
  public void beatbox9StepsCycleOffActiveAccentAndTheKeysSelectDrumSectionAndLength() throws Exception {
    final PatternController scene = show(R.id.screen909, SketchMode.TR909, "tr909");
    final Tr909Panel view = (Tr909Panel) scene.getView();

    // step2 selects the snare voice, which the step buttons then edit.
    tap(view.stepRow.step2); // snare
    final StepPattern<DrumPattern> pad = scene.getCurrentPad();
    final LedState first = scene.getState(0);
    // Three taps cycle a step through off, active and accent, back to the state it began in,
    // whatever that was.
    tap(view.steps[0]);
    tap(view.steps[0]);
    tap(view.steps[0]);
    assertEquals(first, scene.getState(0));
    // Step 0 is set to off directly, then the scene is updated: one tap must now give Active, and
    // a second tap an accent.
    pad.getStep(0).setStep(DrumVoice.Snare.index, false, false);
    scene.update();
    tap(view.steps[0]);
    assertEquals(LedState.Active, scene.getState(0));
    assertTrue(pad.getStep(0).isActive(DrumVoice.Snare.index));
    tap(view.steps[0]);
    assertTrue(pad.getStep(0).isAccent(DrumVoice.Snare.index));

    // pedalRow.third selects Section.Third, controls.fourth adds one step, and controls.second
    // toggles enabled.
    tap(view.pedalRow.third);
    assertEquals(Section.Third, scene.selectedGroup.getValue());
    final int length = pad.stepCount.getValue();
    tap(view.controls.fourth);
    assertEquals(length + 1, (int) pad.stepCount.getValue());
    final boolean playing = pad.enabled.getValue();
    tap(view.controls.second);
    assertEquals(!playing, pad.enabled.getValue());
    final double tune = session.mixer.snareDrum.pitch.getValue();
    // Dragging quadOne.first 40 px up raises the snare's pitch.
    drag(view.drumLayout.quadOne.first, 0, -40);
    assertTrue(session.mixer.snareDrum.pitch.getValue() > tune);

    // rightRow[2] sets the step duration to Resolutions.widths[2].
    tap(view.controls.rightRow[2]);
    assertEquals(Resolutions.widths[2], (int) pad.stepDuration.getValue());
    tap(view.controls.first); // clear
    assertFalse(pad.getStep(0).isActive(DrumVoice.Snare.index));

    // The outer pads pick the column and the inner pads the bank: column 5 in bank 2 gives 2 * 7 +
    // 5 = 19.
    tap(view.padRows.outerPads[5]);
    tap(view.padRows.innerPads[2]);
    assertEquals(2 * 7 + 5, session.mixer.steps.indexOf(scene.getCurrentPad()));
  }

  @Test
  public void mixerFaderAndPanChangeTheirChannels() throws Exception {
    final DrumMachine scene = show(R.id.screenMixer, SketchMode.Mixer, "sampler");
    final DrumLayout view = (DrumLayout) scene.getView();

    final double scale = session.tracks.channels[0].scaleParam.getValue();
    // A drag down on channel 0's label lowers its scale; a drag up on channel 1's upper button
    // raises its bias.
    drag(view.tracks[0].label, 0, 40);
    assertTrue(session.tracks.channels[0].scaleParam.getValue() < scale);
    final double bias = session.tracks.channels[1].biasParam.getValue();
    drag(view.tracks[1].upperButton, 0, -40);
    assertTrue(session.tracks.channels[1].biasParam.getValue() > bias);
  }

  @Test
  public void mixerDelayGridTempoMasterAndShuffleFollowTheirControls() throws Exception {
    final DrumMachine scene = show(R.id.screenMixer, SketchMode.Mixer, "sampler");
    final DrumLayout view = (DrumLayout) scene.getView();
    final DelayLine delay = (DelayLine) session.drums.processor;

    // the 3x3 grid: row 0 gives 1..3 beats of 1/16, the middle of row 2 four beats of 1/8
    final double gridX = view.tempo.meter.getX() + 1, gridY = view.tempo.meter.getY();
    // The grid starts one pixel right of the meter, with cells 54 px wide and 80 px high, and each
    // touch lands 10 px inside a cell. This touch hits the third column of the first row and must
    // give 3 beats of BEAT_DIVISIONS[0].
    touchAt(gridX + 54 * 2 + 10, gridY + 10);
    assertEquals(3, (int) delay.beats.getValue());
    assertEquals(DelayLine.BEAT_DIVISIONS[0], delay.beatDivision.getValue());
    // The second column, 80 px lower, must give 4 beats of BEAT_DIVISIONS[2].
    touchAt(gridX + 54 + 10, gridY + 80 + 10);
    assertEquals(4, (int) delay.beats.getValue());
    assertEquals(DelayLine.BEAT_DIVISIONS[2], delay.beatDivision.getValue());
    final double feedback = delay.feedback.getValue();
    // A 30 px drag up on leftButton raises the delay feedback.
    drag(view.tempo.leftButton, 0, -30);
    assertTrue(delay.feedback.getValue() > feedback);

    // tempo: the slider's top end is 180 BPM; five taps about half a second apart give about 120
    final Clock clock = session.engine.getClock();
    // A touch at y 436 in the slider's column must set exactly 180, within 1e-9.
    touchAt(view.mixerStrip.header.getX() + 10, 436);
    assertEquals(180.0, clock.tempo.getValue(), 1e-9);
    // Five taps 470 ms apart: 60000 / 470 is about 127.7 BPM, under the 128 limit, while the floor
    // of 80 allows intervals of up to 750 ms.
    for (int i = 0; i < 5; i++) {
      tap(view.mixerStrip.rightButton);
      Thread.sleep(470);
    }
    // the touches themselves take a frame or two, so the taps land a little over 470 ms apart
    assertTrue(clock.tempo.getValue() < 128 && clock.tempo.getValue() > 80);
    // a press that bounces, a second tap at once, is no tap
    tap(view.mixerStrip.rightButton);
    // If the bounce counted as a tap, an interval near zero would push the tempo far above 128.
    tap(view.mixerStrip.rightButton);
    assertTrue(clock.tempo.getValue() < 128);

    final double master = session.tracks.mixNode.gainParam.getValue();
    // A 50 px drag down on the master label lowers the mix gain; a 30 px drag up on labels.view
    // then raises the power curve exponent.
    drag(view.panel.label, 0, 50);
    assertTrue(session.tracks.mixNode.gainParam.getValue() < master);
    final double shuffle = Curves.powerCurve.exponent.getValue();
    drag(view.labels.view, 0, -30);
    assertTrue(Curves.powerCurve.exponent.getValue() > shuffle);
  }
}
