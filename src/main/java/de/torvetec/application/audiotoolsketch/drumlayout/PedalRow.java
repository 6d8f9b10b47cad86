/*
 * Places four slide sprites in one row at y 386, 36 units apart from x 248 to 356, each recorded
 * with stickRect, and holds the resulting nodes in fixed fields.
 */
package de.torvetec.application.audiotoolsketch.drumlayout;

import de.torvetec.application.audiotoolsketch.assets.SpriteSheets;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.scene.node.IndexedNode;

public final class PedalRow {
  public final IndexedNode first;
  public final IndexedNode second;
  public final IndexedNode third;
  public final IndexedNode fourth;

  private PedalRow(IndexedNode first, IndexedNode second, IndexedNode third, IndexedNode fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  public static PedalRow create(ElementPlacer placer) {
    // Placement runs first to fourth; the fourth, at 356, sits 53 units before the outer row of
    // PadRows begins at 409.
    IndexedNode first = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 248.0, 386.0, Sprites.stickRect);
    IndexedNode second = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 284.0, 386.0, Sprites.stickRect);
    IndexedNode third = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 320.0, 386.0, Sprites.stickRect);
    IndexedNode fourth = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 356.0, 386.0, Sprites.stickRect);
    return new PedalRow(first, second, third, fourth);
  }
}
