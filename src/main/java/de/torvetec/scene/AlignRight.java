/*
 * Aligner applying Layout.alignRight: x becomes the viewport width minus the bounds width.
 */
package de.torvetec.scene;

import de.torvetec.scene.node.Layoutable;

final class AlignRight implements Aligner {
  @Override
  public final void apply(Layoutable<?> layoutable) {
    Layout.alignRight(layoutable);
  }
}
