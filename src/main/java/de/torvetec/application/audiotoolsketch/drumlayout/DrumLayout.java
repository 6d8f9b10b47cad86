/*
 * Builds the handle sprites for an eight-column grid of up to four slots each and groups them into
 * holders. create calls handleAt for every slot. handleAt takes a jump-frames sprite from
 * SpriteSheets and has the placer move it to a position derived from the column and slot, recorded
 * with the stepOffsets circle.
 */
package de.torvetec.application.audiotoolsketch.drumlayout;

import de.torvetec.application.audiotoolsketch.assets.SpriteSheets;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.scene.node.IndexedNode;

public final class DrumLayout {
  public final HandleQuad quadOne;
  public final PadQuad quadTwo;
  public final HandleTrio trioOne;
  public final HandleTrio trioTwo;
  public final HandleTrio trioThree;
  public final HandleSingle singleOne;
  public final HandleSingle singleTwo;
  public final HandleTriple mixTriple;
  public final HandlePair pairOne;
  public final HandlePair pairTwo;

  private DrumLayout(
    HandleQuad quadOne, PadQuad quadTwo, HandleTrio trioOne, HandleTrio trioTwo,
    HandleTrio trioThree, HandleSingle singleOne, HandleSingle singleTwo,
    HandleTriple mixTriple, HandlePair pairOne, HandlePair pairTwo) {
    this.quadOne = quadOne;
    this.quadTwo = quadTwo;
    this.trioOne = trioOne;
    this.trioTwo = trioTwo;
    this.trioThree = trioThree;
    this.singleOne = singleOne;
    this.singleTwo = singleTwo;
    this.mixTriple = mixTriple;
    this.pairOne = pairOne;
    this.pairTwo = pairTwo;
  }

  /**
   * Arguments evaluate left to right, so the placer receives column 0 slot 0 first and column 7
   * slot 3 last.
   */
  public static DrumLayout create(ElementPlacer placer) {
    // Column 6 skips slot 0, and column 5 uses only its top row. Column 7 splits into pairOne
    // (slots 0 and 2) and pairTwo (slots 1 and 3).
    return new DrumLayout(
      new HandleQuad(
        handleAt(placer, 0, 0),
        handleAt(placer, 0, 1),
        handleAt(placer, 0, 2),
        handleAt(placer, 0, 3)
      ),
      new PadQuad(
        handleAt(placer, 1, 0),
        handleAt(placer, 1, 1),
        handleAt(placer, 1, 2),
        handleAt(placer, 1, 3)
      ),
      new HandleTrio(
        handleAt(placer, 2, 0),
        handleAt(placer, 2, 1),
        handleAt(placer, 2, 2)
      ),
      new HandleTrio(
        handleAt(placer, 3, 0),
        handleAt(placer, 3, 1),
        handleAt(placer, 3, 2)
      ),
      new HandleTrio(
        handleAt(placer, 4, 0),
        handleAt(placer, 4, 1),
        handleAt(placer, 4, 2)
      ),
      new HandleSingle(
        handleAt(placer, 5, 0)
      ),
      new HandleSingle(
        handleAt(placer, 5, 1)
      ),
      new HandleTriple(
        handleAt(placer, 6, 1),
        handleAt(placer, 6, 2),
        handleAt(placer, 6, 3)
      ),
      new HandlePair(
        handleAt(placer, 7, 0),
        handleAt(placer, 7, 2)
      ),
      new HandlePair(
        handleAt(placer, 7, 1),
        handleAt(placer, 7, 3)
      )
    );
  }

  // Each group is a 2x2 grid: bit 0 of the slot picks the column, slots 2 and 3 sit in the lower row.
  private static IndexedNode handleAt(ElementPlacer placer, int x, int y) {
    IndexedNode handleIcon = SpriteSheets.jumpFrames();

    // Columns are 132 units apart starting at 181, plus 61 for odd slots: column 7 slot 3 gives 61
    // + 924 + 181 = 1166.
    int offsetX = (y & 0x01) * 61;
    offsetX += x * 132 + 181;

    // Slots 2 and 3 drop 64 below the base of 198, so such a slot lands at y 262.
    int offsetY = y > 1 ? 64 : 0;
    offsetY += 198;

    return placer.moveShapeRecorded(handleIcon, offsetX, offsetY, Sprites.stepOffsets);
  }
}
