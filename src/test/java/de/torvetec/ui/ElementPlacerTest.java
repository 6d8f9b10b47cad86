package de.torvetec.ui;

import static org.junit.Assert.*;

import android.content.res.Resources;

import de.torvetec.gui.GlDisplay;
import de.torvetec.gui.Textures;
import de.torvetec.inject.Injections;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.scene.node.RegionFactory;
import de.torvetec.scene.node.Sized;
import de.torvetec.scene.node.TransformableNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElementPlacerTest {

  @Test
  public void screenPlacesASpriteInItsGroup() throws Exception {
    new GlDisplay();
    final Resources resources = RuntimeEnvironment.getApplication().getResources();
    final Sized sheet = Textures.create(resources, resources.getIdentifier("texture_tb303", "drawable",
        RuntimeEnvironment.getApplication().getPackageName()), 2048, 1024);
    final TransformableNode knob = Injections.getInstance(NodeFactory.class).createSprite(
        Injections.getInstance(RegionFactory.class).createRegion(sheet, 1, 851, 0, 0, 46, 48, 46, 48));
    final ElementPlacer screen = new ElementPlacer(8) {};

    assertSame(knob, screen.moveNode(knob, 310, 130));
    assertEquals(1, screen.engine.size());
    assertSame(screen.engine, knob.getParent2());
    assertEquals(310f, knob.getX(), 0);
    assertEquals(130f, knob.getY(), 0);
    assertTrue(knob.isVisible());
    assertEquals(46f, knob.getWidth(), 0);
  }
}
