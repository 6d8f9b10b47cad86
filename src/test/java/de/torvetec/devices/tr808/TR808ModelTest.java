/*
 * Loads the default document soloed to one device and checks that a second of output is audible.
 * It then switches every 808 step off, reloads, and expects silence.
 */
package de.torvetec.devices.tr808;

import static de.torvetec.application.audiotoolsketch.SketchRig.*;
import de.torvetec.application.audiotoolsketch.SketchRig;
import static org.junit.Assert.*;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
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
        // Measuring from frame 256 leaves out the first block after the reload.
        assertEquals(0, peak(rig.render(44100), 256, 44100), 1e-9);
    }
}
