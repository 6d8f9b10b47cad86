/*
 * Supplier whose get returns a new JsonObject wrapping a new, empty JSONObject on every call.
 */
package de.torvetec.data.json;

import de.torvetec.inject.Supplier;

import org.json.JSONObject;

public final class JsonObjectFactory implements Supplier {
    @Override
    public final Object get() {
        return new JsonObject(new JSONObject());
    }

    public JsonObjectFactory() {
    }
}
