/*
 * Holds a lazily created shared instance with two public lookup tables, each mapping a record key
 * to a list of entries, and answers whether a UnitRecord is supported. isEmojiSupported checks the
 * record's code first, then picks the config or name table by the record's mode and scans the list
 * under the record's key.
 */
package com.example.ads.unit.cache;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.example.ads.unit.config.ConfigSyncReceiver;
import com.example.ads.unit.config.ToastUtils2;
import com.example.ads.unit.data.record.UnitRecord;
import com.example.ads.unit.model.EmojiViewModel;
import textcodec.unit.strings.StringDecoder;

public class Emoji {

    public static Emoji instance;
    /**
     * Both tables are keyed by UnitRecord.getKey(); a key with no list, or an empty list, gives
     * false.
     */
    public Map<String, List<ConfigSyncReceiver>> configEntries = new HashMap<>();
    public Map<String, List<ToastUtils2>> nameEntries = new HashMap<>();

    static {
        StringDecoder.decode("");
    }

    public static Emoji getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from creating a second one.
        if (instance == null) {
            synchronized (Emoji.class) {
                if (instance == null) {
                    instance = new Emoji();

                }
            }
        }
        return instance;
    }

    public final boolean isEmptyKey(@NonNull String name) {
        return name.equals(StringDecoder.decode(""))
                || name.equals(StringDecoder.decode(""));
    }


    /**
     * check if in config table
     */
    public final boolean hasConfigEntry(final UnitRecord record) {
        if (configEntries.isEmpty()) {
            return false;
        }

        List<ConfigSyncReceiver> configs = configEntries.get(record.getKey());
        if (configs == null || configs.isEmpty()) {
            return false;
        }

        for (ConfigSyncReceiver config : configs) {
            // A config entry matches only when its type equals the decoded constant and its code
            // equals the record's name.
            if (config.getType().equals(StringDecoder.decode(""))
                    && config.getCode().equals(record.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * check the record against the table for its mode
     */
    public boolean isEmojiSupported(UnitRecord record) {
        // A record whose code fails isEmptyKey is rejected before either table is read.
        if (!isEmptyKey(record.getCode())) return false;
        if (record.getMode() == EmojiViewModel.MODE_CONFIG) {
            return hasConfigEntry(record);
        } else if (record.getMode() == EmojiViewModel.MODE_NAME) {
            return hasNameEntry(record);
        }
        // Any mode other than MODE_CONFIG or MODE_NAME is unsupported.
        return false;
    }

    /**
     * check name entry in emoji table
     */
    public final boolean hasNameEntry(final UnitRecord record) {
        if (nameEntries.isEmpty()) {
            return false;
        }

        List<ToastUtils2> emojis = nameEntries.get(record.getKey());
        if (emojis == null || emojis.isEmpty()) {
            return false;
        }

        for (ToastUtils2 emoji : emojis) {
            // Here the record's name is compared with the entry's description, not its code.
            if (emoji.getCode().equals(StringDecoder.decode("")) && emoji.getDescription().equals(record.getName())) {
                return true;
            }
        }
        return false;
    }
}
