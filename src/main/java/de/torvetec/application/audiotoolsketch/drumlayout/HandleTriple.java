/*
 * Holds three scene nodes; DrumLayout fills it from column 6, slots 1 to 3, so that column's
 * top-left slot stays empty.
 */
package de.torvetec.application.audiotoolsketch.drumlayout;

import de.torvetec.scene.node.IndexedNode;

public final class HandleTriple {
  public final IndexedNode first;
  public final IndexedNode second;
  public final IndexedNode third;

  public HandleTriple(IndexedNode first, IndexedNode second, IndexedNode third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
