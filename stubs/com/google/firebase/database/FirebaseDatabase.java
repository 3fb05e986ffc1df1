/*
 * Stand-in for Firebase Realtime Database: a JSON tree kept in this process, empty at start.
 * Writes replace the value at their path; listeners hear the current value at once and after each
 * write at, under or above their path, on the main thread, until they are removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {

    static final Gson GSON = new Gson();

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final JsonObject root = new JsonObject();
    private final List<String> listenerPaths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized void setValue(String path, Object value) {
        String[] keys = path.substring(1).split("/");
        JsonObject parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(parent.get(keys[i]) instanceof JsonObject)) {
                parent.add(keys[i], new JsonObject());
            }
            parent = parent.getAsJsonObject(keys[i]);
        }
        JsonElement tree = GSON.toJsonTree(value);
        if (tree.isJsonNull()) {
            // Removing a key leaves its parents in place even when empty, unlike Firebase, which
            // stores no empty nodes, so an emptied parent still reads as {} here.
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.add(keys[keys.length - 1], tree);
        }

        for (int i = 0; i < listeners.size(); i++) {
            String heard = listenerPaths.get(i);
            if ((path + "/").startsWith(heard + "/") || heard.startsWith(path + "/")) {
                deliver(heard, listeners.get(i));
            }
        }
    }

    synchronized void addValueEventListener(String path, ValueEventListener listener) {
        listenerPaths.add(path);
        listeners.add(listener);
        deliver(path, listener);
    }

    synchronized void removeEventListener(String path, ValueEventListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener && listenerPaths.get(i).equals(path)) {
                listeners.remove(i);
                listenerPaths.remove(i);
                return;
            }
        }
    }

    private void deliver(String path, final ValueEventListener listener) {
        JsonElement value = new DataSnapshot(root).child(path).value;
        final DataSnapshot snapshot = new DataSnapshot(value == null ? null : value.deepCopy());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
