/*
 * Renders one second of a song document through SketchRig three times, changing channel parameters
 * between loads. The first render is with channel 1 soloed. The second sets parameter 0 false on
 * three channels and parameter 1 true on channel 1, and must match the first sample for sample.
 * The third also sets parameter 0 on channel 1, and must be silent.
 */
package de.torvetec.modules.minimixer;

import static de.torvetec.application.audiotoolsketch.SketchRig.*;
import de.torvetec.application.audiotoolsketch.SketchRig;
import static org.junit.Assert.*;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinimixerTest {

    @Test
    public void soloSoundsLikeMutingTheOthersAndMuteSilencesTheSoloedChannel() throws Exception {
        SketchRig rig = SketchRig.start();
        DataObject doc = solo(asset("format"), 1);
        rig.load(doc);
        // The first 256 frames are left out here and in both later comparisons, so all three
        // compare the same span.
        double[] muted = Arrays.copyOfRange(rig.render(44100), 256, 44100);
        assertTrue(peak(muted, 0, muted.length) > 0.05);

        DataArray channels = doc.getObject("minimixer").getArray("channels");
        // Parameter 0 of channels 0 to 2 is cleared before parameter 1 of channel 1 is set, so
        // only channel 1 carries parameter 1.
        for (int i = 0; i < 3; i++) {
            param(channels.getObject(i), 0).putBoolean("value", false);
        }
        param(channels.getObject(1), 1).putBoolean("value", true);
        rig.load(doc);
        // The output must equal the soloed render within 1e-9 per sample.
        assertArrayEquals(muted, Arrays.copyOfRange(rig.render(44100), 256, 44100), 1e-9);

        param(channels.getObject(1), 0).putBoolean("value", true);
        rig.load(doc);
        // Setting parameter 0 on channel 1 as well leaves no output at all after frame 256.
        assertEquals(0, peak(rig.render(44100), 256, 44100), 1e-9);
    }
}
