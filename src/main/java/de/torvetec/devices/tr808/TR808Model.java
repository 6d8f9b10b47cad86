/*
 * Builds an eleven-voice drum machine and wires it together. StepEmitter reads Pattern steps from
 * stepPool, and the EventCollector delivers step index i to the voice added on channel i. The
 * BindingManager routes that voice's timer into slot i of the GlideVoice output stage. reset and
 * prepareVoices then act on every part in a fixed order.
 */
package de.torvetec.devices.tr808;

import de.torvetec.sequencer.ElementFactory;
import de.torvetec.sequencer.EventCollector;
import de.torvetec.sequencer.SampleRenderer;
import de.torvetec.sequencer.SampleSwitch;
import de.torvetec.sequencer.VoiceGrid;
import de.torvetec.engine.AudioEngine;
import de.torvetec.audio.glide.GlideVoice;
import de.torvetec.j.binding.BindingManager;
import de.torvetec.registry.tasks.Task;

public final class TR808Model extends Task
{
  /**
   * One factory shared by every model; it creates the Pattern elements held in stepPool.
   */
  private static ElementFactory<Pattern> factory = new StepPatternFactory();

  /**
   * Eleven slots, one per voice; slot i receives the timer of the voice listening on event channel
   * i.
   */
  public final GlideVoice outputs;
  /**
   * StepEmitter casts each segment it reads from this pool to Pattern, so the factory must keep
   * producing Pattern elements.
   */
  public final VoiceGrid<Pattern>    stepPool;
  public final StepEmitter  stepTrigger;

  public final BassDrum     bassDrum;
  public final SnareVoice   snare;
  public final TomVoice     lowTom, midTom, highTom;
  public final SampleSwitch rimShot, handClap;
  public final SampleRenderer cowbell;
  public final CymbalVoice  hiHat;
  public final HighhatVoice cymbal;
  public final SampleRenderer closedHiHat;

  private final EventCollector sequencer;
  private final BindingManager router;

  /**
   * Package-private, so only code in this package can build a model.
   */
  TR808Model(AudioEngine eng)
  {
    super(eng);
    outputs = new GlideVoice(eng, 11);

    stepPool = VoiceGrid.create(factory);
    stepTrigger = new StepEmitter(eng, stepPool);

    bassDrum = new BassDrum(eng);
    snare = new SnareVoice(eng);
    lowTom = new TomVoice(eng, Range.Low);
    midTom = new TomVoice(eng, Range.Mid);
    highTom = new TomVoice(eng, Range.High);
    // Rim shot and hand clap each take two sample arrays rather than one.
    rimShot = new SampleSwitch(eng, SampleName.Rim.samples, SampleName.Claves.samples);
    handClap = new SampleSwitch(eng, SampleName.Clap.samples, SampleName.Maracas.samples);
    cowbell = new SampleRenderer(eng, SampleName.Cowbell.samples);
    hiHat = new CymbalVoice(eng);
    cymbal = new HighhatVoice(eng);
    closedHiHat = new SampleRenderer(eng, SampleName.HighhatClosed.samples);

    // Channel numbers must stay within 0 to 10, the step indices StepEmitter checks, and must
    // match the output slot bound below for the same voice.
    sequencer = new EventCollector(eng.getConnectionGraph(), stepTrigger);
    sequencer.addEvent(bassDrum, 0);
    sequencer.addEvent(snare, 1);
    sequencer.addEvent(lowTom, 2);
    sequencer.addEvent(midTom, 3);
    sequencer.addEvent(highTom, 4);
    sequencer.addEvent(rimShot, 5);
    sequencer.addEvent(handClap, 6);
    sequencer.addEvent(cowbell, 7);
    sequencer.addEvent(hiHat, 8);
    sequencer.addEvent(cymbal, 9);
    sequencer.addEvent(closedHiHat, 10);

    // Each voice's timer feeds the output slot with the same number as its event channel.
    router = new BindingManager(eng.getConnectionGraph());
    router.bind(bassDrum.timer, outputs.voices[0]);
    router.bind(snare.timer, outputs.voices[1]);
    router.bind(lowTom.timer, outputs.voices[2]);
    router.bind(midTom.timer, outputs.voices[3]);
    router.bind(highTom.timer, outputs.voices[4]);
    router.bind(rimShot.timer, outputs.voices[5]);
    router.bind(handClap.timer, outputs.voices[6]);
    router.bind(cowbell.timer, outputs.voices[7]);
    router.bind(hiHat.timer, outputs.voices[8]);
    router.bind(cymbal.timer, outputs.voices[9]);
    router.bind(closedHiHat.timer, outputs.voices[10]);
  }

  /**
   * For BassDrum this zeroes the envelope and sets both gains straight to their mute, rate and
   * offset targets, with no glide.
   */
  public final void reset()
  {
    stepTrigger.reset();
    outputs.reset();
    bassDrum.reset();
    snare.reset();
    lowTom.reset();
    midTom.reset();
    highTom.reset();
    rimShot.reset();
    handClap.reset();
    cowbell.reset();
    hiHat.reset();
    cymbal.reset();
    closedHiHat.reset();
  }

  public final void prepareVoices()
  {
    // The pool is ticked before the emitter and voices are started.
    stepPool.tickAll();
    stepTrigger.start();
    outputs.start();
    bassDrum.start();
    snare.start();
    lowTom.start();
    midTom.start();
    highTom.start();
    rimShot.start();
    handClap.start();
    cowbell.start();
    hiHat.start();
    cymbal.start();
    closedHiHat.start();
  }

  @Override
  public final String toString()
  {
    return "[TR808Model]";
  }
}
