package de.torvetec.scene;

import de.torvetec.functional.Lazy;
import de.torvetec.geometry.Rectangle;
import de.torvetec.scene.node.Layoutable;
import de.torvetec.signal.Listener;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility to position, align, fit and scale {@link Layoutable} objects in the
 * context of the scene graph. This class operates on the {@link RenderRoot}
 * directly to provide convenience access to the viewport dimensions.
 * 
 */
public final class Layout {
  /**
   * Package-visible so that TaskRunner can log failing tasks.
   */
  final static Logger logger = Logger.getLogger(Layout.class.getName());
  
  /**
   * The stateless aligners are shared by every scheduled task.
   */
  private final static Aligner centerAligner = new AlignCenter();
  private final static Aligner topLeftAligner = new AlignTopLeft();
  private final static Aligner topRightAligner = new AlignTopRight();
  private final static Aligner bottomRightAligner = new AlignBottomRight();
  private final static Aligner bottomLeftAligner = new AlignBottomLeft();
  private final static Aligner topAligner = new AlignTop();
  private final static Aligner rightAligner = new AlignRight();
  private final static Aligner bottomAligner = new AlignBottom();
  private final static Aligner leftAligner = new AlignLeft();

  /**
   * The root is looked up lazily, so Layout does not need it before first use.
   */
  private final static Lazy<RenderRoot> rootLookup = new RootLookup();
  
  private Layout() { /* Intentionally blank. */ }

  /**
   * Centers the given node in the viewport space.
   */
  public final static void center(Layoutable<?> layoutable) {
    final Rectangle bounds = layoutable.getBounds();
    // Bounds offsets are subtracted so the visible box, not the origin, is centered. For example,
    // width 800, bounds width 200 and x 0 gives x 300.
    layoutable.setPosition(
        (rootLookup.get().getWidth() - bounds.width) * 0.5f - bounds.x,
        (rootLookup.get().getHeight() - bounds.height) * 0.5f - bounds.y
    );
  }
  
  /**
   * Fits and centers the given node in the viewport space.
   */
  public static void fit(Layoutable<?> layoutable, float designWidth, float designHeight) {
    final RenderRoot root = rootLookup.get();
    // The scale is capped at 1, so nodes shrink on small screens but never grow. For example, a
    // 640x800 root gives min(0.5, 1.0, 1) = 0.5.
    final float factor = Math.min(1.f, Math.min(
      root.getWidth()/designWidth,
      root.getHeight()/designHeight
    ));
    layoutable.setScale(factor, factor);
    // Centering runs after scaling, because center reads the bounds.
    center(layoutable);
  }
  
  /**
   * Executes the given action once and runs it again after every drawn frame.
   */
  private static void schedule(Layoutable<?> layoutable, Aligner action) {
    // Only a weak reference is kept, so the node can be collected once it is discarded; the task
    // is dropped on the next frame after that.
    final WeakReference<Layoutable<?>> reference = new WeakReference<Layoutable<?>>(layoutable);
    final WeakTask task = new WeakTask(reference, action);
    
    try {
      // Runs once right away, so the layout is right before the next draw; if this throws, the
      // task is never added.
      task.call();
      tasks.add(task);
      
      // first one? make sure we've got a listener
      if(!scheduled) {
        scheduled = true;
        rootLookup.get().getPostDrawSignal().connect(taskRunner);
      }
    } catch (Exception err) {
      logger.log(Level.SEVERE, "Could not execute task.", err);
    }
  }
  
  /**
   * Schedules the execution of the {@link #center(Layoutable)} method for each 
   * rendered frame while maintaining a weak reference to the given node.
   */
  public static void scheduleCenter(Layoutable<?> layoutable) {
    schedule(layoutable, centerAligner);
  }
  
  /**
   * Set Layoutable to top-left position.
   */
  public static void alignTopLeft(Layoutable<?> layoutable) {
    final Rectangle bounds = layoutable.getBounds();
    layoutable.setPosition(-bounds.x + 0.f, -bounds.y + 0.f);    
  }

  /**
   * Set Layoutable to top-right position.
   */
  public static void alignTopRight(Layoutable<?> layoutable) {
    final Rectangle bounds = layoutable.getBounds();
    // The right edge uses only the bounds width; bounds.x is not subtracted, unlike the left edge.
    layoutable.setPosition(rootLookup.get().getWidth() - bounds.width - 0.f, -bounds.y + 0.f);
  }
  
  /** 
   * Set Layoutable to bottom-right position
   */
  public static void alignBottomRight(Layoutable<?> layoutable) {
    final Rectangle bounds = layoutable.getBounds();
    layoutable.setPosition(rootLookup.get().getWidth() - bounds.width - 0.f, rootLookup.get().getHeight() - bounds.height - 0.f);  
  }
  
  /**
   * Set Layoutable to bottom-left position
   */
  public static void alignBottomLeft(Layoutable<?> layoutable) {
    final Rectangle bounds = layoutable.getBounds();
    layoutable.setPosition(-bounds.x + 0.f, rootLookup.get().getHeight() - bounds.height - 0.f);
  }
  
  /**
   * Set Layoutable to top position
   */
  public static void alignTop(Layoutable<?> layoutable) {
    layoutable.setY(-layoutable.getBounds().y + 0.f);    
  }
  
  /**
   * Set Layoutable to right position
   */
  public static void alignRight(Layoutable<?> layoutable) {
    final Rectangle bounds = layoutable.getBounds();
    layoutable.setX(rootLookup.get().getWidth() - bounds.width - 0.f);
  }
  
  /**
   * Set Layoutable to bottom position
   */
  public static void alignBottom(Layoutable<?> layoutable) {
    final Rectangle bounds = layoutable.getBounds();
    layoutable.setY(rootLookup.get().getHeight() - bounds.height - 0.f);
  }
  
  /**
   * Set Layoutable to left position.
   */
  public static void alignLeft(Layoutable<?> layoutable) {
    layoutable.setX(-layoutable.getBounds().x + 0.f);
    
  }
  
  /**
   * Schedules a uniform {@link #fit(Layoutable, float, float)} to the default
   * design dimensions.
   */
  public static void scheduleFit(Layoutable<?> layoutable) {
    // Each call creates a new FitToScreen with the 1280x800 design size.
    schedule(layoutable, new FitToScreen());    
  }
  
  /**
   * Shared with TaskRunner, which removes dead or failing tasks after each draw.
   */
  final static List<Callable<Boolean>> tasks = new LinkedList<Callable<Boolean>>();
  private final static Listener<RenderRoot> taskRunner = new TaskRunner();
  private static boolean scheduled = false;
}
