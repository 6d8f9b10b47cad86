/*
 * Adapts an org.json JSONObject to the DataObject contract. The put methods store into the wrapped
 * object and rethrow JSONException unchecked. The get methods use the opt accessors, so a missing
 * or mismatched key gives a default instead of an error. Nested values must be JsonObject or
 * JsonArray instances, and their wrapped JSON is what gets stored.
 */
package de.torvetec.data.json;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObject implements DataObject {
    final JSONObject json;

    @Override
    public final DataObject getObject(String name) {
        // Returns null when the key is absent or does not hold an object; otherwise it returns a
        // new wrapper over the nested object.
        final JSONObject object = json.optJSONObject(name);
        return object == null ? null : new JsonObject(object);
    }

    @Override
    public final String toJsonString() {
        return json.toString();
    }

    @Override
    public final void putDouble(String name, double value) {
        final JSONObject json = this.json;
        try {
            // org.json rejects NaN and infinite numbers with JSONException, which surfaces here as
            // RuntimeException.
            json.put(name, value);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void putFloat(String name, float value) {
        // The value is widened to double, so the stored number is a double and getFloat narrows it
        // back.
        this.putDouble(name, value);
    }

    @Override
    public final void putInt(String name, int value) {
        this.putDouble(name, value);
    }

    @Override
    public final void putArray(String name, DataArray array) {
        final JsonArray value;
        // Any other DataArray implementation, or null, is refused, because only a JsonArray
        // carries a JSONArray to store.
        if (array instanceof JsonArray) {
            value = (JsonArray) array;
        } else {
            throw new RuntimeException("Unsupported type: " + array);
        }
        final JSONObject json = this.json;
        try {
            json.put(name, value.json);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void putObject(String name, DataObject object) {
        final JsonObject value;
        // Same rule as putArray: only a JsonObject, never null, can be stored.
        if (object instanceof JsonObject) {
            value = (JsonObject) object;
        } else {
            throw new RuntimeException("Unsupported type: " + object);
        }
        final JSONObject json = this.json;
        try {
            json.put(name, value.json);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void putString(String name, String string) {
        final JSONObject json = this.json;
        try {
            json.put(name, string);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void putBoolean(String name, boolean value) {
        final JSONObject json = this.json;
        try {
            json.put(name, value);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final DataArray getArray(String name) {
        final JSONArray array = json.optJSONArray(name);
        return array == null ? null : new JsonArray(array);
    }

    @Override
    public final String getString(String name) {
        final JSONObject json = this.json;
        return json.optString(name);
    }

    @Override
    public final boolean getBoolean(String name) {
        final JSONObject json = this.json;
        return json.optBoolean(name);
    }

    @Override
    public final double getDouble(String name) {
        final JSONObject json = this.json;
        // optDouble gives NaN for a missing or non-numeric key. getFloat keeps NaN, while getInt's
        // cast turns NaN into 0 and truncates, so 2.9 reads as 2.
        return json.optDouble(name);
    }

    @Override
    public final float getFloat(String name) {
        return (float) this.getDouble(name);
    }

    @Override
    public final int getInt(String name) {
        return (int) this.getDouble(name);
    }

    JsonObject(JSONObject json) {
        this.json = json;
    }
}
