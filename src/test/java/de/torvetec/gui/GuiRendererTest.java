/*
 * Exercises the GUI renderer on a GlDisplay shared by all tests in the class. Tasks posted from
 * the test thread are checked to run on the GL thread, and timer callbacks are checked to arrive
 * there too. Touch sequences on a red pad are checked for the event types they produce: click,
 * long press with repeats, cancel, and a miss. Each test waits on a latch, or relies on touch()
 * returning after frames, before asserting.
 */
package de.torvetec.gui;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import de.torvetec.callback.EventType;
import de.torvetec.inject.Injections;
import de.torvetec.scene.Node;
import de.torvetec.scene.node.Shape;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuiRendererTest {
  /**
   * Created once in start() and shared by every test, so all tests post to the same renderer and
   * GL thread.
   */
  private static GlDisplay display;

  @BeforeClass
  public static void start() throws Exception {
    display = new GlDisplay();
  }

  @Test
  public void taskPostedFromAnotherThreadRunsInAFrame() throws Exception {
    // A one-element array lets the lambda hand back the thread it ran on.
    final Thread[] ranOn = new Thread[1];
    final CountDownLatch done = new CountDownLatch(1);
    display.engine.post(() -> {
      ranOn[0] = Thread.currentThread();
      done.countDown();
    });
    // The latch releases only after the task runs in a frame; 2 seconds covers many 16 ms frames.
    assertTrue(done.await(2, TimeUnit.SECONDS));
    assertSame(display.glThread, ranOn[0]);
  }

  @Test
  public void timerTicksThenCompletesOnTheGlThread() throws Exception {
    // The factory is fetched from the injector and so is the TimerFactory singleton bound in
    // GlDisplay.
    final Node timer = Injections.getInstance(de.torvetec.scene.NodeFactory.class).createNode(30, 2);
    final List<String> heard = new CopyOnWriteArrayList<>();
    final CountDownLatch done = new CountDownLatch(1);
    // Each child-signal callback records "tick" only when it runs on the GL thread, so a callback
    // from any other thread breaks the expected list.
    timer.getChildren().connect(t -> heard.add(Thread.currentThread() == display.glThread ? "tick" : "off"));
    // The sibling signal fires at completion; it records "done" and releases the latch.
    timer.getSiblings().connect(t -> {
      heard.add("done");
      done.countDown();
    });
    timer.refresh();
    assertTrue(done.await(2, TimeUnit.SECONDS));
    assertEquals(List.of("tick", "tick", "done"), heard);
    // A completed timer reports itself disabled.
    assertFalse(timer.isEnabled());
  }

  @Test
  public void touchGivesBeginEndAndClickAndHoldingGivesALongPressThenRepeats() throws Exception {
    final Shape pad = Injections.getInstance(de.torvetec.scene.node.NodeFactory.class)
        .createShape(100, 100, 0xFFFF0000);
    pad.setPosition(200, 100);
    pad.setFlags(1); // long press detection
    final List<EventType> heard = new CopyOnWriteArrayList<>();
    // Only these five types are kept, so other events the pad emits during a touch do not disturb
    // the list comparisons.
    pad.addListener(e -> {
      if (EnumSet.of(EventType.ACTION_BEGIN, EventType.ACTION_END, EventType.ACTION_SINGLE,
          EventType.ACTION_DOUBLE, EventType.ACTION_LONG).contains(e.type)) {
        heard.add(e.type);
      }
    });
    // The add runs on the GL thread, like every other change to the viewport.
    display.engine.post(() -> display.engine.getViewport().add(pad));

    display.touch(MotionEvent.ACTION_DOWN, 250, 150);
    display.touch(MotionEvent.ACTION_UP, 250, 150);
    // A short press and release gives BEGIN and END, then SINGLE once released.
    assertEquals(List.of(EventType.ACTION_BEGIN, EventType.ACTION_END, EventType.ACTION_SINGLE), heard);

    Thread.sleep(300); // past the double-click window
    heard.clear();
    display.touch(MotionEvent.ACTION_DOWN, 250, 150);
    Thread.sleep(1000);
    display.touch(MotionEvent.ACTION_UP, 250, 150);
    // The hold lasts 1 second, long enough for a long press, so LONG follows the first BEGIN
    // directly.
    assertEquals(List.of(EventType.ACTION_BEGIN, EventType.ACTION_LONG), heard.subList(0, 2));
    assertTrue(heard.contains(EventType.ACTION_END));
    // held still past the long press, the hold timer repeats the press every 128 ms
    assertTrue(heard.stream().filter(EventType.ACTION_BEGIN::equals).count() >= 3);

    // a press that the system cancels ends there, with no long press or repeats after it
    display.touch(MotionEvent.ACTION_DOWN, 250, 150);
    display.touch(MotionEvent.ACTION_CANCEL, 250, 150);
    // The list is cleared after the cancel so that only events in the following second are
    // checked; an empty list shows that no long press or repeat fired.
    heard.clear();
    Thread.sleep(1000);
    assertEquals(List.of(), heard);

    display.touch(MotionEvent.ACTION_DOWN, 50, 50); // beside the pad
    display.touch(MotionEvent.ACTION_UP, 50, 50);
    // (50, 50) lies left of and above the pad's position (200, 100), so nothing reaches the pad's
    // listener.
    assertEquals(List.of(), heard);
  }
}
