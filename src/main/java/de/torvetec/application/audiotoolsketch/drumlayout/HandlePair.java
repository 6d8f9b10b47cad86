/*
 * Holds two scene nodes; DrumLayout fills one per half of column 7, either slots 0 and 2 or slots
 * 1 and 3.
 */
package de.torvetec.application.audiotoolsketch.drumlayout;

import de.torvetec.scene.node.IndexedNode;

public final class HandlePair {
  public final IndexedNode first;
  public final IndexedNode second;

  public HandlePair(IndexedNode first, IndexedNode second) {
    this.first = first;
    this.second = second;
  }
}
