/*
 * Adapts an org.json JSONArray to the DataArray contract. Reads hand back fresh JsonObject
 * wrappers, and the add methods append to the end of the wrapped array. Checked JSONException is
 * rethrown as RuntimeException.
 */
package de.torvetec.data.json;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonArray implements DataArray {
    final JSONArray json;

    @Override
    public final int size() {
        return this.json.length();
    }

    @Override
    public final DataObject getObject(int index) {
        // optJSONObject yields null for an index out of range and for an element that is not an
        // object, so callers get null in both cases; each call builds a new wrapper.
        final JSONObject object = json.optJSONObject(index);
        return object == null ? null : new JsonObject(object);
    }

    @Override
    public final void addObject(DataObject object) {
        final JSONArray json = this.json;
        // Putting at the current length appends, so on a three-element array the new object lands
        // at index 3.
        final int index = json.length();
        final JsonObject value;
        if (object instanceof JsonObject) {
            value = (JsonObject) object;
        } else {
            throw new RuntimeException("Unsupported type: " + object);
        }
        try {
            json.put(index, value.json);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void addString(String value) {
        final JSONArray json = this.json;
        final int index = json.length();
        try {
            json.put(index, value);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final String toJsonString() {
        return json.toString();
    }

    JsonArray(JSONArray json) {
        this.json = json;
    }
}
