/*
 * Places two rows of slide sprites at y 386 through the placer, 36 units apart and each recorded
 * with stickRect. It keeps them as an outer array of seven and an inner array of four.
 */
package de.torvetec.application.audiotoolsketch.drumlayout;

import de.torvetec.application.audiotoolsketch.assets.SpriteSheets;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.scene.node.IndexedNode;

public final class PadRows {
  public final IndexedNode[] outerPads;
  public final IndexedNode[] innerPads;

  private PadRows(IndexedNode[] outerPads, IndexedNode[] innerPads) {
    this.outerPads = outerPads;
    this.innerPads = innerPads;
  }

  public static PadRows create(ElementPlacer placer) {
    IndexedNode[] handles = new IndexedNode[7];
    IndexedNode[] centerHandles = new IndexedNode[4];

    int centerX = 409;
    // Outer pads run from x 409 to 409 + 6 × 36 = 625, and the inner row then starts at 727.
    for (int i = 0; i < 7; i++) {
      IndexedNode handle = placer.moveShapeRecorded(
        SpriteSheets.slideFrames(), centerX + i * 36, 386.0, Sprites.stickRect);
      handles[i] = handle;
    }

    centerX = 727;
    for (int i = 0; i < 4; i++) {
      IndexedNode handle = placer.moveShapeRecorded(
        SpriteSheets.slideFrames(), centerX + i * 36, 386.0, Sprites.stickRect);
      centerHandles[i] = handle;
    }

    return new PadRows(handles, centerHandles);
  }
}
