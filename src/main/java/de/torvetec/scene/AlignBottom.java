/*
 * Aligner applying Layout.alignBottom: y becomes the viewport height minus the bounds height.
 */
package de.torvetec.scene;

import de.torvetec.scene.node.Layoutable;

final class AlignBottom implements Aligner {
  @Override
  public final void apply(Layoutable<?> layoutable) {
    Layout.alignBottom(layoutable);
  }
}
