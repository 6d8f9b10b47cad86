package de.torvetec.scene;

/**
 * Factory for {@link Node} instances.
 * 
 */
public interface NodeFactory {
  
  /**
   * Creates a node sized in columns and rows.
   */
  Node createNode(int columns, int rows);
  
  /**
   * Same as above, but for the given root.
   */
  Node createNode(RenderRoot root, int columns, int rows);
}
