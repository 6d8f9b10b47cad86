/*
 * Groups four scene nodes and two node arrays into one holder whose fields are final.
 */
package de.torvetec.application.audiotoolsketch.drumlayout;

import de.torvetec.scene.node.IndexedNode;

public final class Controls {
  public final IndexedNode first;
  public final IndexedNode second;
  public final IndexedNode third;
  public final IndexedNode fourth;
  public final IndexedNode[] leftRow;
  public final IndexedNode[] rightRow;

  /**
   * Arguments are stored unchecked, and the arrays are kept by reference, so a caller's later
   * writes to them show through.
   */
  public Controls(
    IndexedNode first, IndexedNode second, IndexedNode third, IndexedNode fourth,
    IndexedNode[] leftRow, IndexedNode[] rightRow) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.leftRow = leftRow;
    this.rightRow = rightRow;
  }
}
