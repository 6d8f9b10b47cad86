/*
 * Bundles buttons, their label nodes, sliders and their label nodes into four public final arrays,
 * stored as passed in with no length or null checks, so keeping the paired arrays the same length
 * is up to the caller.
 */
package de.torvetec.application.audiotoolsketch.layout;

import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.TransformableNode;

public final class GroupPanel
{
    public final IndexedNode[] buttons;
    public final TransformableNode[] buttonLabels;
    public final IndexedNode[] sliders;
    public final TransformableNode[] sliderLabels;

    public GroupPanel(IndexedNode[] buttons, TransformableNode[] buttonLabels, IndexedNode[] sliders, TransformableNode[] sliderLabels)
    {
        this.buttons = buttons;
        this.buttonLabels = buttonLabels;
        this.sliders = sliders;
        this.sliderLabels = sliderLabels;
    }
}
