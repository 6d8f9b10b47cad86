/*
 * Aligner applying Layout.alignBottomLeft to the given Layoutable, placing it bottom-left.
 */
package de.torvetec.scene;

import de.torvetec.scene.node.Layoutable;

final class AlignBottomLeft implements Aligner {
  @Override
  public final void apply(Layoutable<?> layoutable) {
    Layout.alignBottomLeft(layoutable);
  }
}
