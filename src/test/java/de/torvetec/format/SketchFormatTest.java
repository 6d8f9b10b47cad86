/*
 * Round-trips the default sketch two ways and compares the JSON trees. First, each section goes
 * through its Format's decode and encode. Then, after loading into the rig, each model's converter
 * writes it back. match walks both trees in step and reports the dotted path of the first
 * difference; numbers compare within a relative tolerance.
 */
package de.torvetec.format;

import static org.junit.Assert.*;

import de.torvetec.data.DataObject;
import de.torvetec.delay.impl.DelayDescriptor;
import de.torvetec.application.audiotoolsketch.SketchRig;
import de.torvetec.devices.tr808.DrumKitConverter;
import de.torvetec.modules.minimixer.MinimixerDescriptor;
import de.torvetec.percussion.PatternConverter;
import de.torvetec.tb303.ModelCodec;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SketchFormatTest {

    /**
     * The default sketch decodes section by section (as SketchSettings.fromConfig does) and encodes back
     * to the same document; loaded into the models, their converters give it back too, apart from the
     * boxes the models name themselves and the patterns and steps the document leaves out.
     */
    @Test
    public void defaultSketchRoundTripsThroughTheFormatsAndTheModels() throws Exception {
        SketchRig rig = SketchRig.start();
        DataObject doc = SketchRig.asset("format");
        DataObject[] encoded = {
            TimeInfoFormat.decode(doc.getObject("timeInfo")).encode(),
            TR808Format.decode(doc.getObject("tr808")).encode(),
            TR909Format.decode(doc.getObject("tr909")).encode(),
            TB303Format.decode(doc.getObject("tb303")).encode(),
            MinimixerFormat.decode(doc.getObject("minimixer")).encode(),
            StompboxDelayModelFormat.decode(doc.getObject("delay")).encode()};
        // keys lines up with encoded; saved has no timeInfo entry, hence keys[i + 1] below.
        String[] keys = {"timeInfo", "tr808", "tr909", "tb303", "minimixer", "delay"};
        for (int i = 0; i < keys.length; i++) {
            // fromModel is false here: every key, box included, and exact array lengths.
            match(keys[i], json(doc.getObject(keys[i])), json(encoded[i]), false);
        }

        rig.load(doc);
        DataObject[] saved = {
            DrumKitConverter.readKit(rig.tr808).encode(),
            PatternConverter.toSong(rig.tr909).encode(),
            ModelCodec.encodeModel(rig.tb303).encode(),
            MinimixerDescriptor.buildMinimixer(rig.mixer).encode(),
            DelayDescriptor.createDescriptor(rig.delay).encode()};
        for (int i = 0; i < saved.length; i++) {
            match(keys[i + 1], json(doc.getObject(keys[i + 1])), json(saved[i]), true);
        }
    }

    private static Object json(DataObject o) throws Exception {
        // Parsed into org.json so that match can walk any section the same way.
        return new JSONObject(o.toJsonString());
    }

    private static void match(String path, Object expected, Object actual, boolean fromModel) throws Exception {
        if (expected instanceof JSONObject) {
            JSONObject e = (JSONObject) expected, a = (JSONObject) actual;
            // Key counts must be equal, so a box key is skipped only for its value: it must still
            // be present on both sides.
            assertEquals(path, e.length(), a.length());
            for (Iterator<String> keys = e.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!(fromModel && key.equals("box"))) {
                    match(path + "." + key, e.get(key), a.get(key), fromModel);
                }
            }
        } else if (expected instanceof JSONArray) {
            JSONArray e = (JSONArray) expected, a = (JSONArray) actual;
            // Model output may add patterns or steps; only the expected ones, a prefix of the
            // actual array, are compared.
            if (fromModel && path.matches(".*\\.patterns|.*\\.steps")) {
                assertTrue(path, a.length() >= e.length());
            } else {
                assertEquals(path, e.length(), a.length());
            }
            for (int i = 0; i < e.length(); i++) {
                match(path + "[" + i + "]", e.get(i), a.get(i), fromModel);
            }
        } else if (expected instanceof Number) {
            double x = ((Number) expected).doubleValue();
            // The tolerance is 1e-6 absolute up to magnitude 1 and relative above it: for 300.0 it
            // is 3e-4.
            assertEquals(path, x, ((Number) actual).doubleValue(), 1e-6 * Math.max(1, Math.abs(x)));
        } else {
            // Strings, booleans and JSONObject.NULL compare with equals; a number on one side and
            // a string on the other fails here.
            assertEquals(path, expected, actual);
        }
    }
}
