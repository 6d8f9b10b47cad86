package de.torvetec.devices.tr808;

import de.torvetec.sequencer.ChannelEvent;
import de.torvetec.sequencer.SwitchableProcessor;
import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.mapping.ExponentialMapping;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.observable.ObservableValue;
import de.torvetec.timing.TimeUnits;

/**
 * Plays the attack sample, then a decaying sine whose pitch falls. The voice ends when both have
 * run out.
 */
public final class BassDrum extends SwitchableProcessor
{
  public final ProcessorParameter<Double> tuning = createRelay(LinearMapping.UNIT, 0.6);
  public final ProcessorParameter<Double> decayTime = createRelay(ExponentialMapping.create(), 750.0);

  // State variables for voice mechanics.
  private int    attackIndex, attackCount;
  private int    decayIndex, decayLength;
  private double phase, pitchSweep;
  private double envelope, decayCoef;

  // Output gains and their glide towards new targets.
  private int    glideCount;
  private double leftGain, rightGain;
  private double leftStep, rightStep;
  private double leftTarget, rightTarget;

  // Velocity
  private float velocity;

  public BassDrum(AudioEngine engine)
  {
    super(engine);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final int findSplit(int start, int stop)
  {
    final double[] attack    = SampleName.BassAttack.samples;
    AudioBuffer    output    = timer.getBuffer();

    for (int n = start; n < stop; ++n) {
      // Handle volume-envelope glide.
      if (0 < glideCount) {
        // The last glide step assigns the target exactly, so rounding in the added steps never
        // leaves a gain off target.
        if (--glideCount > 0) {
          leftGain += leftStep;
          rightGain += rightStep;
        }
        else {
          leftGain = leftTarget;
          rightGain = rightTarget;
        }
      }

      // Is the impact sample still being played?
      if (attackIndex < attack.length)
      {
        // Get impact sample point at the current position.
        final double sample = attack[attackIndex++] * velocity;

        // Continue envelope fadein, if not complete already.
        if (attackCount < 256)
        {
          // 0.00390625 is 1/256, so the fade-in lasts 256 samples on a squared curve. At count
          // 128, f is 0.5 and the envelope moves 25% toward the sample. attackCount carries into
          // the decay, so an attack sample shorter than 256 samples leaves the rest of the fade-in
          // to the sine.
          final double f = ++attackCount * 0.00390625;

          envelope += (sample - envelope) * f * f;
        }
        else {
          envelope = sample;
        }

        // Render output.
        output.left[n] = envelope * leftGain;
        output.right[n] = envelope * rightGain;
      }
      else
        if (decayIndex < decayLength)
        {
          // Adjust sine multiplier with sample position and evaluate it.
          final double d = decayLength - ++decayIndex;
          // gain is ((decayLength - decayIndex) / time)², which falls from about 1 to 0. With time
          // 1000, gain is 0.25 halfway through.
          final double gain = decayCoef * (d * d);
          // Phase is folded into -0.5..0.5. The parabola 8x - 16x² is 0 at x = 0 and x = 0.5 and
          // peaks at 1 at x = 0.25. The 0.225 term reshapes it toward a sine while keeping the
          // peak and the zeros.
          final double x = phase > 0.5 ? phase - 1.0 : phase, sample;

          if (x < 0.0)            // Below-zero region?
          {
            final double x2 = x * (16.0 * x);
            final double shaper = x2 + 8.0 * x;

            sample = shaper - 0.225 * (shaper * shaper + shaper);
          }
          else                    // Above-zero region...
          {
            final double x2 = 8.0 * x - x * (16.0 * x);

            sample = x2 + 0.225 * (x2 * x2 - x2);
          }

          // Apply gain parameter and velocity.
          final double s = sample * gain * velocity;

          // Continue attack envelope, if not complete already, or apply
          // sine wave amplitude.
          if (attackCount < 256)
          {
            // In this phase the fade-in factor is linear, attackCount/256, with no squaring.
            envelope += (s - envelope) * ++attackCount * 0.00390625;
          }
          else {
            envelope = s;
          }

          // Iterate phase; the step glides from the tuned pitch down to the
          // base pitch as the decay fades.
          phase += gain * ((pitchSweep - 0.0011337868480725624) * gain) + 0.0011337868480725624;
          // The step was base + gain²·(pitchSweep − base). At tuning 0.6, pitchSweep is 63 units
          // of 2.2675736961451248e-05 against a base of 50, so the step falls from 63 to 50 as
          // gain reaches 0.
          if (phase >= 1.0) {
            phase -= 1.0;
          }

          // Render output.
          output.left[n] = envelope * leftGain;
          output.right[n] = envelope * rightGain;
        }
        else {
          // End playback.
          envelope = 0.0;
          // Returns the first unwritten sample. The envelope is zeroed so the next note's fade-in
          // starts from silence.
          return n;
        }
    }
    // Returning stop means the note is still sounding.
    return stop;
  }

  @Override
  public final void reset()
  {
    envelope = 0.0;
    enableDispatch();
    dispatchIfEnabled();
    if (mute.get()) {
      // When muted, the gains drop to zero at once with no glide.
      leftTarget = rightTarget = 0.0;
      leftGain = rightGain = 0.0;
    }
    else {
      final double r = (double)rate.get();
      final double o = (double)offset.get();
      // The louder side always equals r, and the other is r(1 − |o|)/(1 + |o|). For example, r = 1
      // and o = 0.5 give left 0.333 and right 1.0.
      final double s = r / (Math.abs(o) + 1.0);

      leftGain = leftTarget = s * (1.0 - o);
      rightGain = rightTarget = s * (1.0 + o);
    }
    glideCount = 0;
    leftStep = rightStep = 0.0;
  }

  @Override
  protected final void onStart(ChannelEvent evt)
  {
    velocity = evt.velocity;

    // Reset the state machine.
    phase = 0.0;
    attackIndex = decayIndex = attackCount = 0;

    // Convert the decay time into a length in samples.
    final double time = TimeUnits.millisToSamples(decayTime.get());

    // The length is truncated while the coefficient uses the exact time, so the first decay gain
    // is just below 1. A time under one sample gives length 0 and skips the decay.
    decayLength = (int)time;
    decayCoef   = 1.0 / (time * time);
  }

  @Override
  protected final void applyParameter(ObservableValue param)
  {
    if (param == tuning) {
      // Map the knob's unit range onto a start pitch of 57..67.
      pitchSweep = (57.0 + tuning.get() * 10.0) * 2.2675736961451248e-05;
    }
  }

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

      glideCount = 128;
    }
  }

  @Override
  protected final void restart()
  {
    // Cancels any glide and jumps straight to the targets.
    glideCount = 0;
    leftGain = leftTarget;
    rightGain = rightTarget;
    leftStep = rightStep = 0.0;
  }
}
