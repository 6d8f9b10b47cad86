package de.torvetec.ui;

import de.torvetec.inject.Injections;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.Node;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.scene.node.NodeGroup;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.cache.ResourceCache;
import de.torvetec.ui.slider.SliderRoot;
import de.torvetec.ui.slider.SliderValue;
import de.torvetec.ui.slider.SliderWidget;
import de.torvetec.ui.widget.TouchTarget;
import de.torvetec.ui.widget.binding.BindingGroup;
import de.torvetec.ui.widget.shape.Shape;

import java.util.logging.Logger;

/**
 * Base for screens that position nodes in a group sized by maxSlot and register touch and slider
 * widgets.
 */
public abstract class ElementPlacer {
    private static final Logger logger = Logger.getLogger(ElementPlacer.class.getName());
    /**
     * Read only at construction; changing it later does not affect existing placers.
     */
    public static boolean debugEnabled = false;
    private static final NodeFactory factory = Injections.getInstance(NodeFactory.class);

    /**
     * Every placement method returns through here, so the node is added to engine and the result
     * of add is handed back.
     */
    private <D extends Node> D process(D dataNode) {
        return this.engine.add(dataNode);
    }

    /**
     * Same as placeNode with the node made visible.
     */
    public final TransformableNode moveNode(TransformableNode dataNode, double x, double y) {
        return this.placeNode(dataNode, x, y, true);
    }

    /**
     * Same as {@link #moveShapeRecorded(IndexedNode, double, double, Shape)}, but
     * for transformable nodes; the node's flags are reset as well.
     */
    public final TransformableNode moveNodeRecorded(TransformableNode node, double x, double y, Shape shape) {
        // The touch target is created even when no debug listener exists; it is only recorded when
        // one does.
        final TouchTarget widget = TouchTarget.create(shape, node);
        if (this.debugListener != null) {
            this.debugListener.add(widget);
        }
        node.setPosition((float) x, (float) y);
        // Flags are cleared to 0 here, unlike placeNode, which sets 16.
        node.setFlags(0);
        return this.process(node);
    }

    /**
     * Moves the specified dataNode to the given position and sets its visibility.
     *
     * @param dataNode the dataNode to be placed
     * @param x        the x coordinate
     * @param y        the y coordinate
     * @param visible  whether the dataNode is visible
     * @return the specified dataNode
     */
    public final TransformableNode placeNode(TransformableNode dataNode, double x, double y, boolean visible) {
        dataNode.setPosition((float) x, (float) y);
        dataNode.setFlags(16);
        dataNode.setVisible(visible);
        return this.process(dataNode);
    }

    /**
     * Creates a slider value at the given position; its widget is always registered with the
     * tracker and also added to debugListener when present.
     */
    public final SliderValue createPath(double x, double y, Shape shape) {
        final SliderValue value = new SliderValue();
        final SliderWidget widget = SliderWidget.create(shape, value);
        value.setPosition(x, y);
        if (this.debugListener != null) {
            this.debugListener.add(widget);
        }
        this.tracker.addWidget(widget);
        return value;
    }

    public final IndexedNode moveShape(IndexedNode node, double x, double y) {
        // Layer 0, so per the assertion the node's current index must be above 0.
        return this.moveShapeToLayer(node, x, y, 0);
    }

    /**
     * Sets the node's position; the passed shape is wrapped in a {@link TouchTarget},
     * which is added to {@link #debugListener} if present.
     */
    public final IndexedNode moveShapeRecorded(IndexedNode node, double x, double y, Shape shape) {
        final TouchTarget widget = TouchTarget.create(shape, node);
        if (this.debugListener != null) {
            this.debugListener.add(widget);
        }
        node.setPosition((float) x, (float) y);
        return this.process(node);
    }

    public final IndexedNode moveShapeToLayer(IndexedNode node, double x, double y, int low) {
        // Only valid for one of the node's frames.
        assert node.getFrameCount() > low && low >= 0;
        node.setPosition((float) x, (float) y);
        node.setFlags(16);
        node.setIndex(low);
        return this.process(node);
    }

    public final NodeGroup engine;
    /**
     * The handler to register touch targets on if {@link #debugEnabled} is set to true.
     */
    public BindingGroup debugListener;
    private ResourceCache changeLog;
    private final SliderRoot tracker;

    /**
     * maxSlot sizes the node group; the tracker is bound to that same group.
     */
    protected ElementPlacer(int maxSlot) {
        this.engine = factory.createGroup(maxSlot);
        this.changeLog = new ResourceCache();
        this.tracker = new SliderRoot(this.engine);
        if (debugEnabled) {
            this.debugListener = new BindingGroup();
        }
    }
}
