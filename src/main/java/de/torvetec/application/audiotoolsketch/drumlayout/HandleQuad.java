/*
 * Holds four scene nodes in slot order; DrumLayout fills it from grid column 0, with first and
 * second on top and third and fourth below.
 */
package de.torvetec.application.audiotoolsketch.drumlayout;

import de.torvetec.scene.node.IndexedNode;

public final class HandleQuad {
  public final IndexedNode first;
  public final IndexedNode second;
  public final IndexedNode third;
  public final IndexedNode fourth;

  HandleQuad(IndexedNode first, IndexedNode second, IndexedNode third, IndexedNode fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
}
