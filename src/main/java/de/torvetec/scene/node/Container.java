package de.torvetec.scene.node;

/**
 * A Container is a grouping interface which holds a mixture of components.
 * Although they must not contain each other and cause cyclic references.
 */
public interface Container extends Node, Iterable<Node> {

    /**
     * Adds a component at the given index of this container.
     *
     * @param node  The node to be added.
     * @param index The index to insert at.
     */
    public <D extends Node> D insertAt(final D node, final int index);

    /**
     * Modifies this container, including all children, to be enabled of disabled for
     * clipping operations.
     *
     * @param val The new value clipping value.
     */
    public void setClipped(final boolean val);

    /**
     * Returns the child at the given index.
     *
     * @param index The index of the to be returned object.
     * @return The actual object at this index.
     */
    public Node getChild(final int index);

    /**
     * Returns true if the given direct child is contained in this container.
     *
     * @param node The direct node to look if it's contained in this tree.
     * @return The state of the question.
     */
    public boolean contains(final Node node);

    /**
     * Returns the parent container of this instance or Null if it is on the first layer of
     * the tree.
     * @return The parent container if present, otherwise null.
     */
    public Container getParentContainer();

    /**
     * Appends a node and returns it for chaining.
     */
    public <D extends Node> D add(final D node);

    /**
     * Number of direct children.
     */
    public int size();

    /**
     * Removes a direct child and returns the given node.
     */
    public <D extends Node> D remove(final D node);
}
