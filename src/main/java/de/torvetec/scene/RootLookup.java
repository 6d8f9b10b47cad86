/*
 * Supplies the RenderRoot from Injections when Lazy calls compute; Layout reads the viewport
 * through it.
 */
package de.torvetec.scene;

import de.torvetec.functional.Lazy;
import de.torvetec.inject.Injections;

/**
 * Lookup for the root node.
 * 
 */
final class RootLookup extends Lazy<RenderRoot> {
  @Override
  protected final RenderRoot compute() {
    return Injections.getInstance(RenderRoot.class);
  }
}
