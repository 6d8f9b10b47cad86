/*
 * Runs a renderer's GL callbacks on one background thread so tests can drive the GUI without a
 * device. The constructor blocks until the surface is created and sized, then schedules frames.
 * Tests reach the renderer through the engine field. touch() hands an event to the renderer from
 * the caller's thread, then counts frames until the renderer has run after it. Frames and touches
 * share only the frame counter and the failure field.
 */
package de.torvetec.gui;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import de.torvetec.inject.Binder;
import de.torvetec.inject.Injections;
import de.torvetec.inject.config.ConfigurationModule;
import de.torvetec.scene.RenderRoot;
import de.torvetec.scene.node.RegionFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

/**
 * Stands in for the device's display, which Robolectric never draws: binds the GUI as the launcher
 * does (or takes the launcher's), then a GL thread creates and sizes the surface and draws a frame
 * every 16 ms. Touches are
 * sent from the calling thread, as Android's UI thread sends them.
 */
public final class GlDisplay {
  /**
   * The renderer being driven; tests post tasks to it, reach its viewport and dispatch touches
   * through it.
   */
  public final GuiRenderer engine;
  /** The thread the frames run on. */
  public volatile Thread glThread;
  /** The last exception a frame threw; a device would crash, here the frames go on. */
  public volatile RuntimeException failure;
  /** Frames drawn so far. */
  private final AtomicInteger frames = new AtomicInteger();

  /**
   * Builds a fresh GUI binding graph with bindGui() and drives its renderer.
   */
  public GlDisplay() throws Exception {
    this(bindGui());
  }

  /** Drives the frames of a renderer already bound, as the launcher binds it. */
  public GlDisplay(final GuiRenderer engine) throws Exception {
    this.engine = engine;
    final GLSurfaceView.Renderer renderer = engine.getRenderer();
    // One daemon thread runs every GL callback, so all rendering happens on the single thread
    // recorded in glThread, and the test JVM can still exit while frames remain scheduled.
    final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(task -> {
      final Thread t = new Thread(task, "GLThread");
      t.setDaemon(true);
      return t;
    });
    // Blocking on get() means the constructor returns only after glThread is set and the surface
    // is created and sized to 1280 x 800; otherwise a post or touch could reach the renderer
    // before onSurfaceCreated. The GL10 and EGLConfig arguments are null because no real GL
    // context exists.
    thread.submit(() -> {
      glThread = Thread.currentThread();
      renderer.onSurfaceCreated(null, null);
      renderer.onSurfaceChanged(null, 1280, 800);
    }).get();
    // With a fixed delay, each frame starts 16 ms after the previous one ends, so frames never
    // overlap. The catch keeps the schedule alive, since an exception escaping a scheduled task
    // cancels its later runs. The finally block counts even a failed frame, so touch() cannot wait
    // forever.
    thread.scheduleWithFixedDelay(() -> {
      try {
        renderer.onDrawFrame(null);
      } catch (RuntimeException e) {
        failure = e;
      } finally {
        frames.incrementAndGet();
      }
    }, 0, 16, TimeUnit.MILLISECONDS);
  }

  /**
   * endBinding sits in a finally block so the binding phase is closed even if a bind throws.
   * RenderRoot and the factories are singletons, so later Injections.getInstance calls in tests
   * return the same objects this renderer uses.
   */
  private static GuiRenderer bindGui() {
    Binder.beginBinding();
    try {
      Injections.initialize(new ConfigurationModule());
      Binder.bind(RenderRoot.class).asSingleton().to(GuiRenderer.class);
      Binder.bind(de.torvetec.scene.NodeFactory.class).asSingleton().to(TimerFactory.class);
      Binder.bind(de.torvetec.scene.node.NodeFactory.class).asSingleton().to(NodeFactory.class);
      Binder.bind(RegionFactory.class).asSingleton().to(TextureRegionFactory.class);
    } finally {
      Binder.endBinding();
    }
    // The cast holds because RenderRoot was just bound to GuiRenderer.
    return (GuiRenderer) Injections.getInstance(RenderRoot.class);
  }

  /**
   * A one-pointer touch; returns once a frame has handled it and a whole frame has followed, as
   * frames pass between a finger's touches.
   */
  public void touch(int action, float x, float y) {
    // The down time is 0, the event time is now and the meta state is 0; only the action and the
    // position vary.
    final MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    engine.dispatchTouch(event, 0);
    event.recycle();
    // The loop waits for two more frames, not one. A frame already running when the touch arrived
    // may not have seen it, so only the second increment proves that a whole frame has started and
    // finished after dispatch. For example, a count of 10 read here releases the caller at 12,
    // polling once per millisecond.
    final int handled = frames.get();
    while (frames.get() < handled + 2) {
      LockSupport.parkNanos(1000000);
    }
  }
}
