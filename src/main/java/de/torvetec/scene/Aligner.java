package de.torvetec.scene;

import de.torvetec.scene.node.Layoutable;

/**
 * Strategy interface for method calls on the {@link Layoutable}.
 * 
 */
interface Aligner {
  /**
   * Positions or scales the given node relative to the viewport.
   */
  void apply(Layoutable<?> layoutable);
}
