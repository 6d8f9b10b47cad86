/*
 * Aligner applying Layout.alignLeft: x becomes the negated bounds x.
 */
package de.torvetec.scene;

import de.torvetec.scene.node.Layoutable;

final class AlignLeft implements Aligner {
  @Override
  public final void apply(Layoutable<?> layoutable) {
    Layout.alignLeft(layoutable);
  }
}
