/*
 * Loads a solo document built from the "format" asset into a sketch rig and checks that one second
 * of output (44100 frames) peaks above 0.05. It then clears the active flag on every step, reloads
 * the same document and expects silence. Finally it reads the rim shot renderer's private samples
 * field to check that setting useSecond switches it from the rim samples to the claves samples.
 */
package de.torvetec.devices.tr808;

import static de.torvetec.application.audiotoolsketch.SketchRig.*;
import de.torvetec.application.audiotoolsketch.SketchRig;
import static org.junit.Assert.*;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import de.torvetec.sequencer.SampleRenderer;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TR808ModelTest {

    @Test
    public void playsItsPatternThroughTheSessionGraphAndIsSilentWithoutSteps() throws Exception {
        SketchRig rig = SketchRig.start();
        DataObject doc = solo(asset("format"), 1);
        rig.load(doc);
        assertTrue(peak(rig.render(44100), 0, 44100) > 0.05);

        DataArray steps = steps(doc, "tr808");
        for (int i = 0; i < steps.size(); i++) {
            steps.getObject(i).putInt("active", 0);
        }
        rig.load(doc);
        // The peak is taken from frame 256 to 44100 rather than from frame 0, and the tolerance of
        // 1e-9 leaves essentially no room for any sound.
        assertEquals(0, peak(rig.render(44100), 256, 44100), 1e-9);

        // the rim shot plays the rim, and its second samples, the claves, once useSecond is set (as the panel's toggle sets it)
        Field samples = SampleRenderer.class.getDeclaredField("samples");
        // The field is private on SampleRenderer, so it is opened by reflection before it is read.
        samples.setAccessible(true);
        assertSame(SampleName.Rim.samples, samples.get(rig.tr808.rimShot));
        rig.tr808.rimShot.useSecond.setValue(true);
        assertSame(SampleName.Claves.samples, samples.get(rig.tr808.rimShot));
    }
}
