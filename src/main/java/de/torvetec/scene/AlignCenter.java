package de.torvetec.scene;

import de.torvetec.scene.node.Layoutable;

/**
 * Implementation to center a {@link Layoutable} to the RenderRoot viewport
 * center.
 * 
 */
final class AlignCenter implements Aligner {
  @Override
  public final void apply(Layoutable<?> layoutable) {
    // Centers the node within the current RenderRoot width and height.
    Layout.center(layoutable);
  }
}
