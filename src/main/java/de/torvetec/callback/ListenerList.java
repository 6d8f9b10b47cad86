/*
 * Keeps handlers in insertion order, each paired with a priority of 0.
 */
package de.torvetec.callback;

import de.torvetec.functional.Pair;
import java.util.LinkedList;

final class ListenerList<A> {

  final LinkedList<Pair<A, Integer>>
      entries = new LinkedList<Pair<A, Integer>>();

  @SuppressWarnings("boxing")
  final boolean addUnique(final A handler) {
    final int index = this.indexOf(handler);

    // A handler that equals one already in the list is rejected and reported as false.
    if (index == -1) {
      entries.addLast(new Pair<A, Integer>(handler, 0));

      return true;
    }

    return false;
  }

  private int indexOf(final A callback) {
    if (null != callback) {
      int i = 0;

      for (final Pair<A, Integer> element : entries) {
        if (callback.equals(element.first)) {
          return i;
        }

        i++;
      }
    }

    return -1;
  }
}
