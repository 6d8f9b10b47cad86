/*
 * Places one panel through an ElementPlacer: a large round main shape, a title shape and six small
 * round slots, each as a recorded shape kept in a public final field. create calls the placer in a
 * fixed order: main panel, title, then slots 0 to 5, because Java evaluates the constructor
 * arguments left to right.
 */
package de.torvetec.application.audiotoolsketch.layout;

import de.torvetec.application.audiotoolsketch.assets.SpriteSheet;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.scene.node.IndexedNode;

public final class MixerPanel
{
    public final IndexedNode mainPanel;
    public final IndexedNode slot1;
    public final IndexedNode slot2;
    public final IndexedNode slot3;
    public final IndexedNode slot4;
    public final IndexedNode slot5;
    public final IndexedNode slot6;
    public final IndexedNode title;

    private MixerPanel(IndexedNode mainPanel, IndexedNode slot1, IndexedNode slot2, IndexedNode slot3, IndexedNode slot4,
                       IndexedNode slot5, IndexedNode slot6, IndexedNode title)
    {
        this.mainPanel = mainPanel;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.slot5 = slot5;
        this.slot6 = slot6;
        this.title = title;
    }

    public static MixerPanel create(ElementPlacer placer)
    {
        IndexedNode mainPanel = placer.moveShapeRecorded(SpriteSheet.getWalkFrames(), 1080, 220, ShapeConstants.roundLarge);
        IndexedNode title = placer.moveShapeRecorded(SpriteSheet.getDeathFrames(), 238, 38, ShapeConstants.bigRect);
        return new MixerPanel(mainPanel, createSlot(placer, 0), createSlot(placer, 1), createSlot(placer, 2), createSlot(placer, 3), createSlot(placer, 4), createSlot(placer, 5), title);
    }

    private static IndexedNode createSlot(ElementPlacer placer, int index)
    {
        // Slots sit 95 apart on y 68, so slot 0 is at x 365 and slot 5 at x 840.
        return placer.moveShapeRecorded(SpriteSheet.getIdleFrames(), index * 95 + 365, 68, ShapeConstants.roundSmall);
    }
}
