/*
 * Holds one step of a pattern as a BitSet of voice-trigger flags, plus a single accent flag shared
 * by all of them; process clears both.
 */
package de.torvetec.devices.tr808;

import de.torvetec.j.pattern.PatternSegment;
import java.util.BitSet;

public final class    Pattern extends PatternSegment
{
  private boolean accent;
  private final BitSet steps;

  public Pattern()
  {
    this(new BitSet());
  }

  private Pattern(BitSet bs)
  {
    steps = bs;
  }

  @Override
  public final void process()
  {
    steps.clear();
    accent = false;
  }

  public final void setStep(int index, boolean value)
  {
    steps.set(index, value);
  }

  public final void setStepAccent(
    int index, boolean step, boolean accent
  ) {
    steps.set(index, step);
    // This overwrites the one shared accent flag, so the last call decides the accent for every
    // step.
    this.accent= accent;
  }

  public final void setAccent(boolean v)
  {
    accent = v;
  }

  public final boolean isStep(int index)
  {
    return steps.get(index);
  }

  public final boolean isAccent()
  {
    return accent;
  }
}
