/*
 * Wraps the private "ACache" preferences file. put writes asynchronously with apply, and
 * getAsString returns null for a key that was never stored.
 */
package com.calbelio.health.healthplatform.tools.simplecache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small key/value cache of strings that outlives the process.
 */
public class ACache {

    private final SharedPreferences preferences;

    private ACache(Context context) {
        // Using the application context means an activity passed in is not held by this object.
        preferences = context.getApplicationContext().getSharedPreferences("ACache", Context.MODE_PRIVATE);
    }

    public static ACache get(Context context) {
        return new ACache(context);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getAsString(String key) {
        return preferences.getString(key, null);
    }
}
