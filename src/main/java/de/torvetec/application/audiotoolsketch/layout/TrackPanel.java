/*
 * Bundles a track array with surrounding nodes: top and bottom without labels, and left, right and
 * center each followed by a label. Only leftLabel is a TransformableNode, while rightLabel and
 * centerLabel are IndexedNodes, so code that treats the three labels alike must allow for that.
 */
package de.torvetec.application.audiotoolsketch.layout;

import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.TransformableNode;

public final class TrackPanel
{
    public final IndexedNode[] tracks;
    public final IndexedNode top;
    public final IndexedNode bottom;
    public final IndexedNode left;
    public final TransformableNode leftLabel;
    public final IndexedNode right;
    public final IndexedNode rightLabel;
    public final IndexedNode center;
    public final IndexedNode centerLabel;

    public TrackPanel(IndexedNode[] tracks, IndexedNode top, IndexedNode bottom, IndexedNode left, TransformableNode leftLabel, IndexedNode right, IndexedNode rightLabel, IndexedNode center, IndexedNode centerLabel)
    {
        this.tracks = tracks;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.leftLabel = leftLabel;
        this.right = right;
        this.rightLabel = rightLabel;
        this.center = center;
        this.centerLabel = centerLabel;
    }
}
