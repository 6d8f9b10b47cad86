/*
 * Bundles the nodes of a step panel: an array of step nodes plus named controls, most paired with
 * a TransformableNode label (header, lane, nub, footer, dial), and a bar with its guide, which
 * have no label. The constructor only stores each reference and checks nothing, so null or
 * mismatched values pass straight through.
 */
package de.torvetec.application.audiotoolsketch.layout;

import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.TransformableNode;

public final class StepPanel
{
    /**
     * The number of steps is set by whoever builds this array; nothing here fixes or checks its
     * length.
     */
    public final IndexedNode[] steps;
    public final IndexedNode header;
    public final TransformableNode headerLabel;
    public final IndexedNode lane;
    public final TransformableNode laneLabel;
    public final IndexedNode nub;
    public final TransformableNode nubLabel;
    public final IndexedNode footer;
    public final TransformableNode footerLabel;
    public final IndexedNode dial;
    public final TransformableNode dialLabel;
    public final IndexedNode bar;
    public final IndexedNode barGuide;

    public StepPanel(IndexedNode[] steps, IndexedNode header, TransformableNode headerLabel,
                     IndexedNode lane, TransformableNode laneLabel, IndexedNode nub, TransformableNode nubLabel,
                     IndexedNode footer, TransformableNode footerLabel, IndexedNode dial, TransformableNode dialLabel,
                     IndexedNode bar, IndexedNode barGuide)
    {
        this.steps = steps;
        this.header = header;
        this.headerLabel = headerLabel;
        this.lane = lane;
        this.laneLabel = laneLabel;
        this.nub = nub;
        this.nubLabel = nubLabel;
        this.footer = footer;
        this.footerLabel = footerLabel;
        this.dial = dial;
        this.dialLabel = dialLabel;
        this.bar = bar;
        this.barGuide = barGuide;
    }
}
