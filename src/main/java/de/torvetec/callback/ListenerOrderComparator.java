/*
 * Sorts pairs by descending second value: for 1 and 3, the inner result -1 is negated to 1, which
 * puts 3 first.
 */
package de.torvetec.callback;

import de.torvetec.functional.Pair;
import java.util.Comparator;

// Orders entries by descending priority
@SuppressWarnings("rawtypes")
final class ListenerOrderComparator implements Comparator {

  @SuppressWarnings("boxing")
  @Override
  public final int compare(final Object p0, final Object p1) {
    final int a = ( (Pair<?, Integer>) p0).second;
    final int b = ( (Pair<?, Integer>) p1).second;

    return -(a < b ? -1 : a > b ? 1 : 0);
  }
}
