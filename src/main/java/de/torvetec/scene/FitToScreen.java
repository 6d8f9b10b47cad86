package de.torvetec.scene;

import de.torvetec.scene.node.Layoutable;

/**
 * Implementation to fit the bounds of a {@link Layoutable} to the RenderRoot
 * viewport size.
 * 
 */
final class FitToScreen implements Aligner {
  
  private float designWidth;

  private float designHeight;

  FitToScreen() {
    // Fits are computed against a 1280 by 800 design size, and the scale never goes above 1.
    this.designWidth = 1280.f;
    this.designHeight = 800.f;
  }

  @Override
  public final void apply(Layoutable<?> layoutable) {
    Layout.fit(layoutable, designWidth, designHeight);
  }
}
