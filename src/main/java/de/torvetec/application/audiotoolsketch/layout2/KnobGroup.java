/*
 * Holds three stacked nodes plus a Shape sized to the middle node. The Shape is created through
 * the injected NodeFactory and added as a hit tester on that middle node. LevelMeter moves this
 * ring and the upper node to show a level.
 */
package de.torvetec.application.audiotoolsketch.layout2;

import de.torvetec.inject.Injections;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.scene.node.Shape;
import de.torvetec.scene.node.TransformableNode;

public final class KnobGroup
{
    public final TransformableNode upper;
    public final TransformableNode middle;
    public final TransformableNode lower;

    public final Shape          ring;

    public KnobGroup(final TransformableNode upper, final TransformableNode middle, final TransformableNode lower)
    {
        super();

        this.upper = upper;
        this.middle = middle;
        this.lower = lower;

        this.ring = Injections.getInstance(NodeFactory.class)
                .createShape(this.middle.getWidth(), this.middle.getHeight(), 0xFF000000);
        middle.addHitTester(this.ring);
    }
}
