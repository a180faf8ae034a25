/*
 * Process-wide registry of dialog-owning callbacks, keyed by name, used to close every open dialog
 * at once. register and unregister both compute the key with keyOf, so a task is removed only if
 * its key is unchanged between the two calls. disposeAll dismisses each entry and then empties the
 * map.
 */
package com.pridevio;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class TaskRegistry {
    public Map<String, BaseDialogCallback> registry = new HashMap<>();
    public static TaskRegistry instance;

    public static TaskRegistry getInstance() {
        synchronized (TaskRegistry.class) {
            if (instance == null) {
                instance = new TaskRegistry();
            }
        }
        return instance;
    }

    public void register(BaseDialogCallback task) {
        // A second task with the same key replaces the first, and disposeAll then no longer
        // reaches the first.
        registry.put(keyOf(task), task);
    }

    public void unregister(BaseDialogCallback task) {
        registry.remove(keyOf(task));
    }

    public void disposeAll() {
        if (registry != null) {
            // Iterating a copy lets dismissDialog call unregister without a
            // ConcurrentModificationException, and a failing dismissal is printed while the rest
            // still run.
            Map<String, BaseDialogCallback> copy = new HashMap<>(registry);
            for (Map.Entry<String, BaseDialogCallback> e : copy.entrySet()) {
                BaseDialogCallback task = e.getValue();
                if (task != null) {
                    try {
                        task.dismissDialog();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
            registry.clear();
        }
    }

    public final String keyOf(BaseDialogCallback task) {
        if (task == null) return null;
        String name = task.getName();
        // A null or empty name falls back to the class name, so two unnamed tasks of one class
        // share a key.
        if (TextUtils.isEmpty(name)) {
            name = task.getClass().getName();
        }
        return name;
    }

}
