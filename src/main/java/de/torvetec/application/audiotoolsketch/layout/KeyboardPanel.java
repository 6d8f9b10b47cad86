/*
 * Lays out a 13-key keyboard. A static block computes each key's placement once, in left-to-right
 * slot order. build then places one recorded shape per key through the given layout, adds one
 * label node and returns them bundled. Eight tall keys sit 73 apart, with a narrow key after five
 * of them.
 */
package de.torvetec.application.audiotoolsketch.layout;

import de.torvetec.application.audiotoolsketch.assets.SpriteSheet;
import de.torvetec.application.audiotoolsketch.tb303.Tb303Layout;
import de.torvetec.scene.node.BlendMode;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.TransformableNode;

public final class KeyboardPanel
{
    /**
     * Maps creation order to slot; after the static block it holds {0,2,4,5,7,9,11,12,1,3,6,8,10}.
     */
    private static final int[] keyIndex = new int[13];
    public static final Placement[] keyLayouts;

    static
    {
        Placement[] placements = new Placement[13];
        int narrowCount = 0;
        // entries 0-7 of keyIndex point at the tall keys, entries from 8 on at the narrow ones
        for (int slot = 0, key = 0; key < 8; ++key)
        {
            placements[slot] = new Placement(ShapeConstants.tallShape, 214 + key * 73, 503, 213 + key * 73, 463);
            keyIndex[key] = slot++;
            // Keys 0, 1, 3, 4 and 5 pass, giving five narrow keys, so eight tall plus five narrow
            // fill all 13 slots exactly; for key 3 the tall key sits at x 433 and its narrow key
            // at 469.
            if (key != 2 && key <= 5)
            {
                placements[slot] = new Placement(ShapeConstants.narrowRect, 250 + key * 73, 410, 249 + key * 73, 381);
                keyIndex[8 + narrowCount++] = slot++;
            }
        }
        keyLayouts = placements;
    }

    public final IndexedNode[] keyButtons;
    public final TransformableNode keyLabel;

    private KeyboardPanel(IndexedNode[] buttons, TransformableNode label)
    {
        this.keyButtons = buttons;
        this.keyLabel = label;
    }

    public static KeyboardPanel build(Tb303Layout layout)
    {
        IndexedNode[] buttons = new IndexedNode[13];
        // Buttons are created all tall keys first, then the narrow ones, but each lands at its
        // slot index, so keyButtons stays in left-to-right slot order.
        for (int i = 0; i < 13; i++)
        {
            int index = keyIndex[i];
            Placement placement = keyLayouts[index];
            buttons[index] = layout.moveShapeRecorded(SpriteSheet.getStandFrames(), placement.x, placement.y, placement.source);
        }
        Placement first = keyLayouts[0];
        // The label starts at the first key's label position (213, 463).
        TransformableNode label = layout.moveNode(SpriteSheet.getToolbarIcon(), first.labelX, first.labelY);
        label.setBlendMode(BlendMode.SCREEN);
        return new KeyboardPanel(buttons, label);
    }
}
