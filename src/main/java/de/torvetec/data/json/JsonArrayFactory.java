/*
 * Supplier whose get returns a new JsonArray around a new, empty JSONArray on every call.
 */
package de.torvetec.data.json;

import de.torvetec.inject.Supplier;

import org.json.JSONArray;

public final class JsonArrayFactory implements Supplier {
    @Override
    public final Object get() {
        return new JsonArray(new JSONArray());
    }

    public JsonArrayFactory() {
    }
}
