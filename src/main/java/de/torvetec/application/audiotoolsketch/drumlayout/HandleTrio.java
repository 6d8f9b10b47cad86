/*
 * Holds three scene nodes; DrumLayout fills one each from columns 2, 3 and 4, slots 0 to 2,
 * leaving slot 3 empty.
 */
package de.torvetec.application.audiotoolsketch.drumlayout;

import de.torvetec.scene.node.IndexedNode;

public final class HandleTrio {
  public final IndexedNode first;
  public final IndexedNode second;
  public final IndexedNode third;

  HandleTrio(IndexedNode first, IndexedNode second, IndexedNode third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
