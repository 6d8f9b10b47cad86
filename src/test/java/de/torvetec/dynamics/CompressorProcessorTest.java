/*
 * Drives the output limiter with more than full scale: both drum machines and all three mixer
 * channels are turned up. The peak entering the mixer is recorded at each engine change signal.
 * Rendered output must stay below 1.0 while the limiter is enabled and exceed it once it is
 * disabled.
 */
package de.torvetec.dynamics;

import static de.torvetec.application.audiotoolsketch.SketchRig.*;
import de.torvetec.application.audiotoolsketch.SketchRig;
import static org.junit.Assert.*;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompressorProcessorTest {

    @Test
    public void limiterKeepsLoudInputWithinItsBoundAndPassesItWhenOff() throws Exception {
        SketchRig rig = SketchRig.start();
        DataObject doc = asset("format");
        for (String drum : new String[] {"tr808", "tr909"}) {
            param(doc.getObject(drum).getObject("processor"), 1).putDouble("value", 1.0);
        }
        DataArray channels = doc.getObject("minimixer").getArray("channels");
        for (int i = 0; i < 3; i++) {
            param(channels.getObject(i), 3).putBoolean("value", true);
            param(channels.getObject(i), 4).putDouble("value", 1.0);
        }
        double[] in = {0};
        // Runs on each change signal and takes the peak of the first 256 samples of the mix node's
        // left buffer, so in[0] tracks the loudest left input seen.
        rig.engine.changeSignal.connect(e -> in[0] = Math.max(in[0], peak(rig.mixer.mixNode.outputPort.getBuffer().left, 0, 256)));
        CompressorProcessor limiter = rig.output.processor;
        limiter.gainParam.setValue(1.0);
        rig.load(doc);
        // Reset after the load, so only the rendering below counts.
        in[0] = 0;
        double out = peak(rig.render(2 * 44100), 0, 2 * 44100);
        assertTrue(in[0] > 1.0);
        assertTrue(out < 1.0);
        // all on the left and the right silent: the louder side drives the limiter
        for (int i = 0; i < 3; i++) {
            param(channels.getObject(i), 2).putDouble("value", -1.0);
        }
        rig.load(doc);
        assertTrue(peak(rig.render(2 * 44100), 0, 2 * 44100) < 1.0);

        // The same document reloaded with the limiter off: a peak above 1.0 shows the limiter was
        // what kept it down.
        limiter.enabledParam.setValue(false);
        rig.load(doc);
        assertTrue(peak(rig.render(2 * 44100), 0, 2 * 44100) > 1.0);
    }
}
