/*
 * Places a single glow-frame button at the fixed position 1149, 496 using the circular largeSize
 * bounds. create is the only way to build it because the constructor is private, and view exposes
 * the placed node.
 */
package de.torvetec.application.audiotoolsketch.layout2;

import de.torvetec.application.audiotoolsketch.assets.SpriteRegions;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.ui.ElementPlacer;

public final class MainPanel
{
    public final IndexedNode view;

    private MainPanel(IndexedNode view)
    {
        super();

        this.view = view;
    }

    public static MainPanel create(ElementPlacer panelPlacer)
    {
        final double x = 1149;
        final double y = 496;
        final IndexedNode view = panelPlacer.moveShapeRecorded(SpriteRegions.glowFrames(), x, y, LayoutBounds.largeSize);

        return new MainPanel(view);
    }
}
