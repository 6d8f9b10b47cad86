/*
 * Aligner applying Layout.alignTop: y becomes the negated bounds y.
 */
package de.torvetec.scene;

import de.torvetec.scene.node.Layoutable;

final class AlignTop implements Aligner {
  @Override
  public final void apply(Layoutable<?> layoutable) {
    Layout.alignTop(layoutable);
  }
}
