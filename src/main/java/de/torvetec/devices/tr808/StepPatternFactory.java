/*
 * Supplies blank Pattern elements and 64-slot Pattern arrays for the step pool in TR808Model.
 */
package de.torvetec.devices.tr808;

import de.torvetec.sequencer.ElementFactory;

final class StepPatternFactory implements ElementFactory
{
  @Override
  public final Object newElement()
  {
    return new Pattern();
  }

  @Override
  public final Object[] newArray()
  {
    return new Pattern[64];
  }
}
