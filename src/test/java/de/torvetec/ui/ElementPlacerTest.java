/*
 * Checks how ElementPlacer places a sprite cut from the tb303 sheet. A plain placement adds the
 * sprite to the placer's group at the given position and shows it. A recorded placement lets
 * touches hit through a larger shape and adds an entry to the debug overlay. Setup builds the
 * display, texture and sprite once, and both tests share them.
 */
package de.torvetec.ui;

import static org.junit.Assert.*;

import android.content.res.Resources;

import de.torvetec.geometry.Point;
import de.torvetec.gui.GlDisplay;
import de.torvetec.gui.Textures;
import de.torvetec.inject.Injections;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.scene.node.RegionFactory;
import de.torvetec.scene.node.Sized;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.ui.widget.shape.RectShape;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElementPlacerTest {

  /**
   * Static, so the sprite persists across test instances, and start() builds the display and
   * texture only for the first test.
   */
  private static TransformableNode knob;

  @Before
  public void start() throws Exception {
    if (knob != null) {
      return;
    }
    // The display binds the GUI services used below; its instance is not kept.
    new GlDisplay();
    final Resources resources = RuntimeEnvironment.getApplication().getResources();
    final Sized sheet = Textures.create(resources, resources.getIdentifier("texture_tb303", "drawable",
        RuntimeEnvironment.getApplication().getPackageName()), 2048, 1024);
    // The sprite is built from a 46 x 48 region of the sheet; the size checks below expect that
    // width.
    knob = Injections.getInstance(NodeFactory.class).createSprite(
        Injections.getInstance(RegionFactory.class).createRegion(sheet, 1, 851, 0, 0, 46, 48, 46, 48));
  }

  @Test
  public void screenPlacesASpriteInItsGroup() {
    // ElementPlacer is instantiated through an empty anonymous subclass.
    final ElementPlacer screen = new ElementPlacer(8) {};

    // moveNode returns the node it placed.
    assertSame(knob, screen.moveNode(knob, 310, 130));
    assertEquals(1, screen.engine.size());
    assertSame(screen.engine, knob.getContainer());
    assertEquals(310f, knob.getX(), 0);
    assertEquals(130f, knob.getY(), 0);
    assertTrue(knob.isVisible());
    assertEquals(46f, knob.getWidth(), 0);
  }

  @Test
  public void recordedPlacementTouchesThroughItsShapeAndShowsItInTheDebugOverlay() {
    // The static flag is set before construction and stays set for any later tests.
    ElementPlacer.debugEnabled = true;
    final ElementPlacer screen = new ElementPlacer(8) {};
    // The shape is relative to the sprite at (310, 130), so it spans x from 300 and y from 120.
    screen.moveNodeRecorded(knob, 310, 130, RectShape.of(-10, -10, 66, 68));

    // (302, 122) lies inside the shape but before the sprite's own left edge at 310, yet still
    // hits the sprite. (298, 122) falls left of the shape's edge at 300.
    assertSame(knob, knob.hitTest(new Point(302, 122))); // outside the sprite, inside its shape
    assertNull(knob.hitTest(new Point(298, 122)));
    // The recorded placement adds one entry to the debug overlay group.
    assertEquals(1, screen.debugListener.group.size());
  }
}
