package de.torvetec.gui;

import de.torvetec.scene.node.NodeGroup;

import java.nio.FloatBuffer;

/**
 * Grouping of {@link BaseNode} objects.
 * 
 */
public final class Layer extends NodeContainer implements NodeGroup {

  /**
   * Creates a layer with the default initial capacity.
   */
  public Layer() {
    // Starts with the container's default capacity.
    super();
  }
  
  /**
   * Creates a layer with an initial capacity of the given amount.
   */
  public Layer(int capacity) {
    super(capacity);
  }
  
  /**
   * Holds no resources of its own, so there is nothing to release.
   */
  @Override
  public final void release() {
    // nop
  }
  
  @Override
  final void draw(FloatBuffer pMat, FloatBuffer mvMat) {
    // Children are given only the projection matrix; the model-view argument is not passed on.
    for(BaseNode node : children)
      node.render(pMat);
  }

  @Override
  public final void invalidate() {
    // nop
  }

  @Override
  public final String toString() {
    return "[Layer]";
  }
}
