package de.torvetec.gui;

import de.torvetec.scene.node.NodeGroup;

import java.nio.FloatBuffer;

/**
 * Root scene graph node.
 * 
 */
public final class Root extends NodeContainer implements NodeGroup {

  /**
   * Creates a root with an initial capacity of one node.
   */
  public Root() {
    // Initial capacity is one, because the root usually holds a single child.
    super(1);
  }
  
  /**
   * Owns no GL resources, so nothing is freed.
   */
  @Override
  public final void release() {
    // nop
  }
  
  @Override
  final void draw(FloatBuffer projectionMatrix, FloatBuffer modelViewMatrix) {
    // Renders every child in order with the projection matrix only.
    for(BaseNode node : children)
      node.render(projectionMatrix);
  }
  
  @Override
  public final void invalidate() {
    // nop
  }

  @Override
  public final String toString() {
    return "[Root]";
  }
}
