/*
 * Collects widget views in one node group and repositions them before each frame. add creates a
 * widget's view and records the pair, and each pre-draw signal calls attach for every recorded
 * pair, in no fixed order. The group's own hit tester always returns no target.
 */
package de.torvetec.ui.widget.binding;

import de.torvetec.callback.EventTarget;
import de.torvetec.callback.HitTester;
import de.torvetec.geometry.Point;
import de.torvetec.inject.Injections;
import de.torvetec.scene.RenderRoot;
import de.torvetec.scene.node.Node;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.scene.node.NodeGroup;
import de.torvetec.signal.Listener;
import de.torvetec.ui.widget.WidgetBase;

import java.util.HashMap;
import java.util.Map;

public final class BindingGroup
implements HitTester, Listener
{
    private final HashMap<WidgetBase, Node> views = new HashMap<>();
    public final NodeGroup group = Injections.getInstance(
            NodeFactory.class).createEmptyGroup();

    public BindingGroup()
    {
        group.setFlags(16);
        group.addHitTester(this);
        
        Injections.getInstance(RenderRoot.class).
            getPreDrawSignal().connect(this);
    }

    @Override
    public final EventTarget testHit(EventTarget source, Point position)
    {
        return null;
    }
    
    public final void add(WidgetBase widget)
    {
        Node view = widget.getView();
        group.add(view);
        // Keys compare by identity; adding a widget again leaves its first view in the group, but
        // only the newest view is repositioned.
        views.put(widget, view);
    }

    @Override
    public final void onValue(Object dummy)
    {
        for(Map.Entry<WidgetBase, Node> e : views.entrySet())
            e.getKey().attach(e.getValue());
    }
}
