package de.torvetec.scene.node;

/**
 * The interface for all text components.
 */
public interface TextNode extends Transformable<TextNode>, Node {

    /**
     * Declared void, so it returns no depth value.
     */
    public void getDepth();

    /**
     * Sets the depth of this component.
     *
     * @param var The value of the depth.
     */
    public void setDepth(final float var);
    
    
    /**
     * Sets the offset.
     */
    public void setOffset(final float offset);

    /**
     * Must be invoked to reflect the changes applied to this component.
     */
    public void refresh();
}
