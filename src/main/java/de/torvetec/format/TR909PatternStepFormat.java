/*
 * One pattern step with integer active and accent values, converted to and from a data object
 * whose keys have the same names.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class TR909PatternStepFormat
{
  public final int accent;
  public final int active;

  /**
   * The arguments go active first, then accent, and decode passes them in that order, so swapping
   * the parameters would exchange the two values.
   */
  public TR909PatternStepFormat(int a, int s)
  {
      this.active = a;
      this.accent = s;
  }

  public static TR909PatternStepFormat decode(DataObject json)
  {
      assert (json != null);

      return new TR909PatternStepFormat(
          /* active */
          json.getInt("active"),
          /* accent */
          json.getInt("accent")
      );
  }

  public final DataObject encode()
  {
      DataObject json = Injections.getInstance(DataObject.class);

      json.putInt("active", this.active);
      json.putInt("accent", this.accent);

      return json;
  }

  public final String toString()
  {
      StringBuilder b = new StringBuilder();
      b.append("[TR909PatternStepFormat");
      b.append(" accent: ");
      b.append(this.accent);
      b.append(", active: ");
      b.append(this.active);
      b.append("]");
      return b.toString();
  }
}
