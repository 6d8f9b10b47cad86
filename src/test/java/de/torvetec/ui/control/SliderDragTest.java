/*
 * Checks SliderDrag on a 40 x 240 track with a 40 x 20 handle, inside a panel at (100, 100). The
 * value is mapped over 200 track pixels. A press on the track sets the value from the touch height
 * and moves the handle. A drag then moves the value further, and the release keeps it. The
 * handle's y is always value x 200 - 19.
 */
package de.torvetec.ui.control;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.view.MotionEvent;

import de.torvetec.gui.GlDisplay;
import de.torvetec.gui.Textures;
import de.torvetec.inject.Injections;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.observable.ObservableValue;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.scene.node.NodeGroup;
import de.torvetec.scene.node.RegionFactory;
import de.torvetec.scene.node.Shape;
import de.torvetec.scene.node.Sized;
import de.torvetec.scene.node.TransformableNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SliderDragTest {

  @Test
  public void pressAndDragOnTheTrackSetTheValueAndMoveTheHandle() throws Exception {
    // Builds and binds the GUI; the track and handle are added to the viewport only through a
    // posted task, so the change runs on the GL thread.
    final GlDisplay display = new GlDisplay();
    final NodeFactory nodes = Injections.getInstance(NodeFactory.class);
    final NodeGroup panel = nodes.createEmptyGroup();
    panel.setPosition(100, 100);
    final Shape track = panel.add(nodes.createShape(40, 240, 0xFF808080));
    final Resources resources = RuntimeEnvironment.getApplication().getResources();
    final Sized sheet = Textures.create(resources, resources.getIdentifier("texture_tb303", "drawable",
        RuntimeEnvironment.getApplication().getPackageName()), 2048, 1024);
    final TransformableNode handle = panel.add(nodes.createSprite(
        Injections.getInstance(RegionFactory.class).createRegion(sheet, 1, 851, 0, 0, 40, 20, 40, 20)));
    // Starts at 0.5 on a unit mapping, so the handle starts at 0.5 x 200 - 19 = 81.
    final ObservableValue<Object> level = ObservableValue.create(LinearMapping.UNIT, 0.5);
    SliderDrag.create(level, track, handle, ValueMapping.of(0, 200));
    assertEquals(81f, handle.getY(), 0); // 0.5 of the 200 track, less the 19 padding
    display.engine.post(() -> display.engine.getViewport().add(panel));

    // Screen (120, 150) is (20, 50) inside the panel: within the 40-wide track, and 50 / 200 gives
    // 0.25. The handle moves to 50 - 19 = 31.
    display.touch(MotionEvent.ACTION_DOWN, 120, 150);
    assertEquals(0.25, level.getNormalized(), 1e-9);
    assertEquals(31f, handle.getY(), 0);
    // The drag to screen y 250 is 150 inside the panel, so 150 / 200 = 0.75.
    display.touch(MotionEvent.ACTION_MOVE, 120, 250);
    display.touch(MotionEvent.ACTION_UP, 120, 250);
    assertEquals(0.75, level.getNormalized(), 1e-9);
    // The handle follows the value: 150 - 19 = 131.
    assertEquals(131f, handle.getY(), 0);
  }
}
