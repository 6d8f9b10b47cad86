/*
 * Holds four scene nodes in slot order; DrumLayout fills it from grid column 1, 132 units right of
 * the HandleQuad block.
 */
package de.torvetec.application.audiotoolsketch.drumlayout;

import de.torvetec.scene.node.IndexedNode;

public final class PadQuad {
  public final IndexedNode first;
  public final IndexedNode second;
  public final IndexedNode third;
  public final IndexedNode fourth;

  PadQuad(IndexedNode first, IndexedNode second, IndexedNode third, IndexedNode fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
}
