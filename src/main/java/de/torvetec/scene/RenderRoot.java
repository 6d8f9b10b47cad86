/*
 * Scene root contract. It is itself Runnable and accepts posted Runnables, as BitmapLoader uses
 * it. It exposes pre- and post-draw signals and the viewport width and height that Layout's
 * alignments read.
 */
package de.torvetec.scene;

import de.torvetec.callback.PointSource;
import de.torvetec.scene.node.Container;
import de.torvetec.signal.Signal;

/**
 * Interface for the scene graph root.
 * 
 */
public interface RenderRoot extends Runnable {
  
  void post(Runnable invalidation);
  
  void postAtFrontOfQueue(Runnable runnable);
  
  boolean isRendering();
  
  Container getViewport();
  
  Signal<RenderRoot> getPreDrawSignal();
  
  Signal<RenderRoot> getPostDrawSignal();
  
  int getWidth();
  
  int getHeight();
  
  PointSource getState();
}
