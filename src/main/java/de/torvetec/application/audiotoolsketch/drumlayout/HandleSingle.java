/*
 * Wraps one scene node; DrumLayout fills two of these from the top row of column 5.
 */
package de.torvetec.application.audiotoolsketch.drumlayout;

import de.torvetec.scene.node.IndexedNode;

public final class HandleSingle {
  public final IndexedNode handle;

  HandleSingle(IndexedNode handle) {
    this.handle = handle;
  }
}
