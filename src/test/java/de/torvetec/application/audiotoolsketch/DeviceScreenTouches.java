/*
 * Base class for the screen tests. open() starts a fresh SketchRun before each test and restarts
 * the transport if needed, and leave() ends the run afterwards. show() selects a device by its
 * icon, waits for the mode and reads the device's scene out of private fields by reflection. The
 * touch helpers turn node geometry into layout points and send DOWN, MOVE and UP events through
 * touch(), which offsets them by the canvas position.
 */
package de.torvetec.application.audiotoolsketch;

import android.view.MotionEvent;

import de.torvetec.application.audiotoolsketch.assets.Scene;
import de.torvetec.scene.node.Container;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.Node;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;

/**
 * Opens the activity for each test and touches a device screen where the screen placed its nodes;
 * the screen is chosen with its action-bar icon.
 */
abstract class DeviceScreenTouches {
  /**
   * Set afresh by open() before each test; subclasses read them directly.
   */
  SketchRun run;
  SketchController sketch;
  Session session;

  @Before
  public void open() throws Exception {
    run = new SketchRun();
    sketch = run.sketch;
    session = sketch.getProject();
    // leaving the activity stopped the transport: play again
    if (!sketch.isTransportRunning()) {
      run.click(R.id.transport);
      SketchRun.await(sketch::isTransportRunning, 5000);
    }
  }

  @After
  public void leave() {
    run.leave();
  }

  // - the screens and their nodes ---------------------------------------------------------------

  /** Lets time pass while the main looper runs its tasks. */
  static void idle(long millis) throws InterruptedException {
    final long end = System.currentTimeMillis() + millis;
    // The time limit is the wait plus 5 s, so it cannot run out before the clock reaches end.
    SketchRun.await(() -> System.currentTimeMillis() >= end, millis + 5000);
  }

  /** The frame a sprite shows, as it reports it. */
  static int frameOf(IndexedNode node) {
    // Keeps the digits after 'currentFrame: ', e.g. '...currentFrame: 1, ...' gives 1; a string
    // without that text is left whole, and parseInt throws NumberFormatException.
    return Integer.parseInt(node.toString().replaceAll(".*currentFrame: (\\d+).*", "$1"));
  }

  /** Switches to a device with its icon and returns that device's scene. */
  @SuppressWarnings("unchecked")
  <S extends Scene> S show(int icon, SketchMode mode, String device) throws Exception {
    run.click(icon);
    SketchRun.await(() -> sketch.getSelectedPlugin() == mode, 5000);
    // modules is private in ModeController, device names a public field of DeviceGroup, and plugin
    // is private in PluginSession; a wrong name throws NoSuchFieldException. The local session
    // holds the device's PluginSession, not the Session field.
    final Field modules = ModeController.class.getDeclaredField("modules");
    modules.setAccessible(true);
    final Object session = DeviceGroup.class.getField(device).get(modules.get(sketch.selector));
    final Field plugin = PluginSession.class.getDeclaredField("plugin");
    plugin.setAccessible(true);
    // Unchecked: a wrong S surfaces as ClassCastException where the caller uses the result.
    return (S) plugin.get(session);
  }

  void tap(Node node) {
    press(node);
    release(node);
  }

  void drag(Node node, float dx, float dy) {
    press(node);
    // One move straight to the offset point, then the release there; e.g. dy 40 ends 40 px below
    // the centre.
    touch(MotionEvent.ACTION_MOVE, centreX(node) + dx, centreY(node) + dy);
    touch(MotionEvent.ACTION_UP, centreX(node) + dx, centreY(node) + dy);
  }

  void press(Node node) {
    touch(MotionEvent.ACTION_DOWN, centreX(node), centreY(node));
  }

  void moveTo(Node node) {
    touch(MotionEvent.ACTION_MOVE, centreX(node), centreY(node));
  }

  void release(Node node) {
    touch(MotionEvent.ACTION_UP, centreX(node), centreY(node));
  }

  void touchAt(double x, double y) {
    touch(MotionEvent.ACTION_DOWN, (float) x, (float) y);
    touch(MotionEvent.ACTION_UP, (float) x, (float) y);
  }

  static float centreX(Node node) {
    // Centre in layout coordinates, e.g. x 100 and width 48 give 124.
    return node.getX() + node.getWidth() / 2;
  }

  static float centreY(Node node) {
    return node.getY() + node.getHeight() / 2;
  }

  /** A touch at a point of the 1280 by 696 screen layout, which the canvas shows unscaled. */
  void touch(int action, float x, float y) {
    final Container canvas = sketch.selector.canvas;
    // Shifts layout points by the canvas origin: with the canvas at (0, 40), layout point (10, 20)
    // is sent at (10, 60).
    SketchRun.display.touch(action, canvas.getX() + x, canvas.getY() + y);
  }
}
