/*
 * Keeps three static concurrent maps that add fills together: key to path, key to name, and path
 * back to key. A path can be turned into its key with getReverse, then into its name with
 * getNames.
 */
package com.example.ads.unit.cache;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lookup tables between keys, paths and names.
 */
public class TaldetroInfo {

    public static final Map<String, String> forward = new ConcurrentHashMap<>();
    public static final Map<String, String> names = new ConcurrentHashMap<>();
    public static final Map<String, String> reverse = new ConcurrentHashMap<>();

    public static String getForward(String name) {
        return forward.get(name);
    }

    /**
     * A repeated key or path overwrites the earlier value, and a null argument throws from
     * ConcurrentHashMap.
     */
    public static void add(Context context, String name, String key, String path) {
        forward.put(key, path);
        names.put(key, name);
        reverse.put(path, key);
    }

    public static String getNames(String name) {
        return TaldetroInfo.names.get(name);
    }

    public static String getReverse(String name) {
        return reverse.get(name);
    }

}
