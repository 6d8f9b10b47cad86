/*
 * Places the clock 0.3 of a tick before the end of the looped first bar and renders one 256-frame
 * block that crosses the loop end. The next second must land near 0.52 bar and still carry sound
 * in its second half.
 */
package de.torvetec.engine;

import static de.torvetec.application.audiotoolsketch.SketchRig.*;
import static org.junit.Assert.*;

import de.torvetec.application.audiotoolsketch.SketchRig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoopEndTest {

    /** A block that reaches the loop end from less than a tick before it holds no time-signature slot. */
    @Test
    public void playbackGoesOnFromAFractionOfATickBeforeTheLoopEnd() throws Exception {
        SketchRig rig = SketchRig.start();
        rig.load(asset("format"));
        rig.render(4410);
        Clock clock = rig.engine.getClock();
        // the default sketch loops its first bar
        clock.setPosition(1.0 - 0.3 / 15360);

        // a device renders in short calls: the one that crosses the loop end, then the next second
        rig.render(256);
        double[] left = rig.render(44100);
        // a second and 256 frames at 125 BPM is about 0.52 bar from the loop start
        assertEquals(0.52, clock.getPosition(), 0.01);
        // Frames 22050 to 44100 are the second half, so playback has gone on well after the wrap.
        assertTrue(peak(left, 22050, 44100) > 0.05);
    }
}
