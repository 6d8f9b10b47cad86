/*
 * Parses text with org.json into JsonObject or JsonArray wrappers. Malformed input is reported as
 * IllegalArgumentException instead of JSONException.
 */
package de.torvetec.data.json;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import de.torvetec.data.DataParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser implements DataParser {
    @Override
    public final DataObject parseObject(String content) {
        final JSONObject object;
        try {
            // Text that is not a JSON object, such as an array literal, fails here too and gets
            // the same fixed message.
            object = new JSONObject(content);
        } catch (JSONException ex) {
            throw new IllegalArgumentException("Not a valid JSON string.");
        }
        return new JsonObject(object);
    }

    @Override
    public final DataArray parseArray(String content) {
        final JSONArray array;
        try {
            array = new JSONArray(content);
        } catch (JSONException ex) {
            throw new IllegalArgumentException("Not a valid JSON string.");
        }
        return new JsonArray(array);
    }
}
