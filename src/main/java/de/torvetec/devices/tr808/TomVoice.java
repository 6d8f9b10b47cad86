package de.torvetec.devices.tr808;

import de.torvetec.sequencer.ChannelEvent;
import de.torvetec.sequencer.SwitchableProcessor;
import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.mapping.BooleanMapping;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.observable.ObservableValue;
import de.torvetec.timing.TimeUnits;

/**
 * Synthesis voice module for the tom-tom instruments.
 */
public final class TomVoice extends SwitchableProcessor
{
  /**
   * accented selects the Range's accent decay and pitch constants instead of the normal ones.
   */
  public final ProcessorParameter<Boolean> accented = createRelay(BooleanMapping.getInstance(), false);
  public final ProcessorParameter<Double>  pitchDepth = createRelay(LinearMapping.UNIT, 0.5);

  // State variables for voice mechanics.
  private int    decayIndex, decayLength;
  private double phase, pitchStep;
  private double envelope, decayCoef;

  // Output gains and their glide towards new targets.
  private int    glideCount;
  private double leftGain, rightGain;
  private double leftStep, rightStep;
  private double leftTarget, rightTarget;

  // Velocity
  private float velocity;

  // Voice parameters.
  private int attackCount;

  // The sound of this voice.
  private final Range tom;

  /**
   * Creates a new {@code TomVoice}.
   *
   * @param engine engine that controls this module.
   * @param tom the resource constants for this tom voice.
   */
  public TomVoice(AudioEngine engine, Range tom)
  {
    super(engine);
    this.tom = tom;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final int findSplit(int start, int stop)
  {
    AudioBuffer output = timer.getBuffer();

    for (int n = start; n < stop; ++n)
    {
      // Is the decay still running?
      if (decayIndex < decayLength)
      {
        // Handle volume-envelope glide.
        if (0 < glideCount) {
          if (--glideCount > 0) {
            leftGain += leftStep;
            rightGain += rightStep;
          }
          else {
            leftGain = leftTarget;
            rightGain = rightTarget;
          }
        }

        // Adjust sine multiplier with sample position and evaluate it.
        final double d = (double)decayLength - ++decayIndex;
        // gain is ((decayLength - decayIndex) / time)². With time 2000, gain is 0.25 at sample
        // 1000.
        final double gain = decayCoef * (d * d);
        // This is the same folded parabola as in BassDrum, with peak 1 at x = 0.25 and zeros at 0
        // and 0.5.
        final double x = phase > 0.5 ? phase - 1.0 : phase, sample;

        if (x < 0.0)
        {
          final double x2 = x * (16.0 * x);
          final double shaper = x2 + 8.0 * x;

          sample = shaper - 0.225 * (shaper * shaper + shaper);
        }
        else {
          final double x2 = 8.0 * x - x * (16.0 * x);

          sample = x2 + 0.225 * (x2 * x2 - x2);
        }

        // Apply gain parameter and velocity.
        final double s = sample * gain * velocity;

        // Continue attack envelope, if not complete already, or apply
        // sine wave amplitude.
        if (attackCount < 256)
        {
          // The fade-in runs over 256 samples on a squared curve. At count 128, the envelope moves
          // 25% toward s.
          final double f = ++attackCount * 0.00390625;

          envelope += (s - envelope) * f * f;
        }
        else {
          envelope = s;
        }

        // Iterate phase.
        phase += pitchStep;
        if (phase > 1.0) {
          phase -= 1.0;
        }

        // Render output.
        output.left[n] = envelope * leftGain;
        output.right[n] = envelope * rightGain;
      }
      else {
        // End playback.
        stop = n;
        break;
      }
    }

    return stop;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void reset()
  {
    super.reset();
    envelope = 0.0;
    enableDispatch();
    dispatchIfEnabled();
    if (mute.get()) {
      leftTarget = rightTarget = 0.0;
      leftGain = rightGain = 0.0;
    }
    else {
      final double r = (double)rate.get();
      final double o = (double)offset.get();
      // The louder side equals r, and the other is r(1 − |o|)/(1 + |o|).
      final double s = r / (Math.abs(o) + 1.0);

      leftGain = leftTarget = s * (1.0 - o);
      rightGain = rightTarget = s * (1.0 + o);
    }
    glideCount = 0;
    leftStep = rightStep = 0.0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final void onStart(ChannelEvent evt)
  {
    velocity = evt.velocity;

    // Reset the state machine.
    phase = 0.0;
    decayIndex = 0;
    attackCount = 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final void applyParameter(ObservableValue param)
  {
    // This ignores which parameter changed and recomputes all three values on each call. A change
    // mid-note alters the running note's length and pitch.
    if (accented.get()) {
      final double time = TimeUnits.millisToSamples(tom.attackSamples);

      decayLength = (int)time;
      decayCoef   = 1.0 / (time * time);
      // The step per sample is (pitch + depth·range)·2.2675736961451248e-05. Depth 0.5 puts the
      // pitch halfway up the range.
      pitchStep   = (tom.endHz + pitchDepth.get() * tom.endSpread) * 2.2675736961451248e-05;
    }
    else {
      final double time = TimeUnits.millisToSamples(tom.lengthSamples);

      decayLength = (int)time;
      decayCoef   = 1.0 / (time * time);
      pitchStep   = (tom.centerHz + pitchDepth.get() * tom.spreadHz) * 2.2675736961451248e-05;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final void update()
  {
    final boolean on = enabled.get();

    if (!mute.get() && on)
    {
      final double r = (double)rate.get();
      final double o = (double)offset.get();
      final double s = r / (Math.abs(o) + 1.0);

      leftTarget = s * (1.0 - o);
      rightTarget = s * (1.0 + o);
    }
    else if (0.0 < leftTarget || 0.0 < rightTarget) {
      leftTarget = rightTarget = 0.0;
    }

    // Does the target actually differ from the current value?
    if (leftGain != leftTarget || rightGain != rightTarget)
    {
      // Linearly interpolate the jump over 128 samples.
      leftStep = (leftTarget - leftGain) / 128.0;
      rightStep = (rightTarget - rightGain) / 128.0;

      // A new change restarts the 128-sample glide from the current gain.
      glideCount = 128;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final void restart()
  {
    glideCount = 0;
    leftGain = leftTarget;
    rightGain = rightTarget;
    leftStep = rightStep = 0.0;
  }
}
