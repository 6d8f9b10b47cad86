/*
 * Plays the tb303 part of a song document, soloed at index 0, through SketchRig and checks that it
 * makes sound. It then turns off "mode" on every step, reloads, and expects silence after the
 * first 256 frames.
 */
package de.torvetec.tb303;

import static de.torvetec.application.audiotoolsketch.SketchRig.*;
import de.torvetec.application.audiotoolsketch.SketchRig;
import static org.junit.Assert.*;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TB303ModelTest {

    @Test
    public void playsItsPatternThroughTheSessionGraphAndIsSilentWithoutGates() throws Exception {
        SketchRig rig = SketchRig.start();
        DataObject doc = solo(asset("format"), 0);
        rig.load(doc);
        // A peak above 0.05 within one second shows the pattern reached the output.
        assertTrue(peak(rig.render(44100), 0, 44100) > 0.05);

        DataArray steps = steps(doc, "tb303");
        for (int i = 0; i < steps.size(); i++) {
            // The steps array is edited inside doc itself, so the next load plays the changed
            // steps.
            steps.getObject(i).putBoolean("mode", false);
        }
        rig.load(doc);
        assertEquals(0, peak(rig.render(44100), 256, 44100), 1e-9);
    }
}
