/*
 * Lazily builds one wrapper around the private preferences file "store", taking the application
 * from ActivityThread. Because getInstance is synchronized, concurrent first calls still get one
 * instance.
 */
package com.belrerel.store.common.util;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class PrefsManager {
    private static PrefsManager instance;
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences("store", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager(ActivityThread.currentApplication());
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Each call gives a fresh editor whose changes stay unsaved until committed or applied.
     */
    public SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }
}
