/*
 * Stand-in for Firebase Realtime Database: a copy of the value at one path of the tree.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /**
     * Converts through Gson on fields, unlike Firebase, which maps through public getters, setters
     * or fields.
     */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, valueType);
    }

    public DataSnapshot child(String path) {
        JsonElement found = value;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                found = found instanceof JsonObject ? ((JsonObject) found).get(key) : null;
            }
        }
        return new DataSnapshot(found);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) value).entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        }
        return children;
    }
}
