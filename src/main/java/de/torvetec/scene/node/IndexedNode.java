package de.torvetec.scene.node;

/**
 * A node drawn from one of several atlas regions, chosen by index.
 */
public interface IndexedNode extends Transformable<IndexedNode>, Node{

    /**
     * Sets the index by which the texture gets selected from
     * the atlas region.
     *
     * @param index The index.
     */
    public void setIndex(final int index);

    /**
     * Returns the number of atlas regions the index selects from.
     *
     * @return The frame count.
     */
    public int getFrameCount();
}
