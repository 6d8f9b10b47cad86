/*
 * Aligner applying Layout.alignTopLeft, moving the bounds' origin to viewport (0, 0).
 */
package de.torvetec.scene;

import de.torvetec.scene.node.Layoutable;

final class AlignTopLeft implements Aligner {
  @Override
  public final void apply(Layoutable<?> layoutable) {
    Layout.alignTopLeft(layoutable);
  }
}
