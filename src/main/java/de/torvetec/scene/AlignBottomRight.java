/*
 * Aligner applying Layout.alignBottomRight: the position becomes the viewport size minus the
 * bounds size.
 */
package de.torvetec.scene;

import de.torvetec.scene.node.Layoutable;

final class AlignBottomRight implements Aligner {
  @Override
  public final void apply(Layoutable<?> layoutable) {
    Layout.alignBottomRight(layoutable);
  }
}
