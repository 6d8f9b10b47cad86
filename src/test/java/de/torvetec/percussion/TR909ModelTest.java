/*
 * Plays the tr909 part of a song document, soloed at index 2, through SketchRig and checks that it
 * makes sound. Clearing every step's active and accent flags, then loading the settings into the
 * running session, must fall silent once the tail has passed. Decoding an accent on a step bit
 * that is not active must be refused by PatternWriter.
 */
package de.torvetec.percussion;

import static de.torvetec.application.audiotoolsketch.SketchRig.*;
import de.torvetec.application.audiotoolsketch.SketchRig;
import de.torvetec.application.audiotoolsketch.SketchSettings;
import static org.junit.Assert.*;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import de.torvetec.format.TR909Format;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TR909ModelTest {

    @Test
    public void playsItsPatternThroughTheSessionGraphAndIsSilentWithoutSteps() throws Exception {
        SketchRig rig = SketchRig.start();
        DataObject doc = solo(asset("format"), 2);
        rig.load(doc);
        // A peak above 0.05 within one second shows the pattern reached the output.
        assertTrue(peak(rig.render(44100), 0, 44100) > 0.05);

        // The steps array is edited in place inside doc, so the following load sees the cleared
        // flags.
        DataArray steps = steps(doc, "tr909");
        for (int i = 0; i < steps.size(); i++) {
            steps.getObject(i).putInt("active", 0);
            steps.getObject(i).putInt("accent", 0);
        }
        // loaded while playing: once the echoes fade it is silent (a reset voice must not repeat its last block)
        rig.session.load(SketchSettings.fromConfig(doc));
        // This second is discarded to let the echoes fade; only the second that follows must be
        // silent.
        rig.render(44100);
        assertEquals(0, peak(rig.render(44100), 0, 44100), 1e-9);

        // bit 1 (snare) accented on a step where only bit 0 is active
        steps.getObject(0).putInt("active", 1);
        // accent 2 is bit 1, while active 1 is only bit 0, so the accent has no active bit under
        // it.
        steps.getObject(0).putInt("accent", 2);
        try {
            // The decoded pattern is applied to the rig's tr909; the refusal must come as
            // IllegalArgumentException with this exact message.
            PatternWriter.getInstance().handle(rig.tr909, TR909Format.decode(doc.getObject("tr909")));
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Cannot be accent without being active.", expected.getMessage());
        }
    }
}
