package de.torvetec.scene.node;

/**
 * The main interface to create components. This interface is the
 * core of a rendering session. Renderables can be created as
 * subtypes of {@link Node}.
 */
public interface NodeFactory {

    /**
     * Creates a new transformable node for the given texture region.
     *
     * @param region The texture region.
     * @return The said instance.
     */
    public TransformableNode createSprite(final AtlasRegion region);

    /**
     * Creates a clipable, layoutable and graphical component in order to handle children.
     *
     * @param capacity The initial capacity of this container.
     * @return The said instance.
     */
    public NodeGroup createGroup(final int capacity);

    /**
     * Creates a filled or lined out shape transformable object.
     *
     * @param width     The width of this shape.
     * @param height    The height of this shape.
     * @param drawStyle The draw mode of this shape.
     * @return The said instance.
     */
    public Shape createShape(final float width, final float height, final int drawStyle);

    /**
     * Creates a new node for a specified texture which can use subregions depending on the index.
     *
     * @return A new IndexedNode for the given parameters.
     */
    public IndexedNode createIndexed(final AtlasRegion[] regions);

    /**
     * Returns a new TextNode instance only containing model data.
     *
     * @return A newly created instance of a text node.
     */
    public TextNode createText();
    
    /**
     * Creates a container without initial capacity.
     *
     * @return The said instance.
     */
    public NodeGroup createEmptyGroup();

}
