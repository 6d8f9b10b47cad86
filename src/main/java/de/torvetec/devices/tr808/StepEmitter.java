package de.torvetec.devices.tr808;

import de.torvetec.sequencer.VoiceBankModule;
import de.torvetec.engine.AudioEngine;
import de.torvetec.j.pattern.PatternList;
import de.torvetec.j.pattern.PatternSegment;

/**
 * Sends events to 11 different voices for each active step of a pattern.
 */
public final class StepEmitter extends VoiceBankModule
{
  /**
   * Creates a new instance of {@code StepEmitter}.
   *
   * @param eng parent engine
   * @param patterns list of patterns this {@code StepEmitter} reads from
   */
  public StepEmitter(AudioEngine eng, PatternList patterns)
  {
    super(eng, patterns);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Sends an event for every active step; accented patterns use full
   * strength.
   */
  @Override
  protected final void emitStep(PatternSegment seg, int offset, int sampleRate)
  {
    // The cast holds only for segments made by StepPatternFactory.
    Pattern pattern = (Pattern)seg;
    boolean accent = pattern.isAccent();

    // 11 matches the channels 0..10 registered in TR808Model. Step bits above 10 are never read.
    for (int i = 0; i < 11; ++i)
    {
      if (pattern.isStep(i))
      {
        // An accented pattern sends every active step at 1.0. Otherwise each step uses the
        // inherited value.
        if (accent) {
          sendEvent(offset, i, 1.0f);
        }
        else {
          sendEvent(offset, i, (float)value);
        }
      }
    }
  }
}
