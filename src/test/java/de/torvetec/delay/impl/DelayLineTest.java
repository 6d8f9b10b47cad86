/*
 * Checks that the delay's feedback decides whether echoes outlive their source. tail plays one
 * second, clears the 909's bass drum, lets another second pass and measures the third. With zero
 * feedback, that third second must be silent.
 */
package de.torvetec.delay.impl;

import static de.torvetec.application.audiotoolsketch.SketchRig.*;
import de.torvetec.application.audiotoolsketch.SketchRig;
import static org.junit.Assert.*;

import de.torvetec.data.DataObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelayLineTest {

    /** Plays the 909 into the delay (3 x 1/16 bar), stops its pattern and returns the peak 1 to 2 s later. */
    private static double tail(SketchRig rig, double feedback) throws Exception {
        DataObject doc = solo(asset("format"), 2);
        param(doc.getObject("minimixer").getArray("channels").getObject(2), 4).putDouble("value", 1.0);
        DataObject delay = doc.getObject("delay").getObject("processor");
        param(delay, 2).putDouble("value", 0.0625);
        param(delay, 3).putDouble("value", feedback);
        rig.load(doc);
        // The first second fills the delay line with hits.
        rig.render(44100);
        // Only the bass drum pattern is cleared, so afterwards the delay's output is all that can
        // sound.
        rig.tr909.bassDrum.clear();
        rig.render(44100);
        // The second, discarded second lets the remaining echoes pass before the third is
        // measured.
        return peak(rig.render(44100), 0, 44100);
    }

    @Test
    public void feedbackKeepsRepeatingTheEchoAndNoFeedbackLetsItEnd() throws Exception {
        SketchRig rig = SketchRig.start();
        // Both calls share one rig; the second reloads the document over the first.
        assertEquals(0, tail(rig, 0.0), 1e-9);
        assertTrue(tail(rig, 0.9) > 0.01);
    }
}
