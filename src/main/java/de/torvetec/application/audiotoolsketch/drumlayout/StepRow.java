/*
 * Places eleven slide sprites in one row at y 146 through the placer and keeps them as step1 to
 * step11. The private constructor leaves create as the only way to build one. Each placement pairs
 * the sprite with one of the shared rectangles from Sprites, chosen by the step's position in the
 * row.
 */
package de.torvetec.application.audiotoolsketch.drumlayout;

import de.torvetec.application.audiotoolsketch.assets.SpriteSheets;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.scene.node.IndexedNode;

public final class StepRow {
  public final IndexedNode step1;
  public final IndexedNode step2;
  public final IndexedNode step3;
  public final IndexedNode step4;
  public final IndexedNode step5;
  public final IndexedNode step6;
  public final IndexedNode step7;
  public final IndexedNode step8;
  public final IndexedNode step9;
  public final IndexedNode step10;
  public final IndexedNode step11;

  private StepRow(
    IndexedNode step1, IndexedNode step2, IndexedNode step3, IndexedNode step4,
    IndexedNode step5, IndexedNode step6, IndexedNode step7, IndexedNode step8,
    IndexedNode step9, IndexedNode step10, IndexedNode step11) {
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.step4 = step4;
    this.step5 = step5;
    this.step6 = step6;
    this.step7 = step7;
    this.step8 = step8;
    this.step9 = step9;
    this.step10 = step10;
    this.step11 = step11;
  }

  public static StepRow create(ElementPlacer placer) {
    // Steps 1 to 5 use bigRect and sit 132 apart starting at 184, three units right of the
    // DrumLayout column origins at 181 + 132 × column.
    IndexedNode step1 = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 184.0, 146.0, Sprites.bigRect);
    IndexedNode step2 = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 316.0, 146.0, Sprites.bigRect);
    IndexedNode step3 = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 448.0, 146.0, Sprites.bigRect);
    IndexedNode step4 = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 580.0, 146.0, Sprites.bigRect);
    IndexedNode step5 = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 712.0, 146.0, Sprites.bigRect);
    // From step 6 the 132 spacing continues only for tallRect steps (712 + 132 = 844, then 976 and
    // 1108). Each is followed 62 units later by a narrowRect step, e.g. 844 + 62 = 906.
    IndexedNode step6 = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 844.0, 146.0, Sprites.tallRect);
    IndexedNode step7 = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 906.0, 146.0, Sprites.narrowRect);
    IndexedNode step8 = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 976.0, 146.0, Sprites.tallRect);
    IndexedNode step9 = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 1038.0, 146.0, Sprites.narrowRect);
    IndexedNode step10 = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 1108.0, 146.0, Sprites.tallRect);
    IndexedNode step11 = placer.moveShapeRecorded(SpriteSheets.slideFrames(), 1170.0, 146.0, Sprites.narrowRect);

    return new StepRow(step1, step2, step3, step4, step5, step6,
      step7, step8, step9, step10, step11);
  }
}
