/*
 * Reads and refreshes the list of play ways. refresh posts playway/list and, on success, stores
 * the raw items array as JSON text in preferences. cached parses that text back into PlayWay
 * objects on every call. Companion maps play-way kinds to CreateOption type constants, while
 * Config and Template hold each entry's flag and optional template as filled by parse.
 */
package core.feature.model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import app.core.context.host.ApiClient;
import app.preview.create.CreateOption;

/**
 * The play ways (creation entries) from the backend (playway/list), kept with the last answer stored in the app's
 * preferences so the play-way screen can show them at once.
 */
public final class PlayWayConfig {
    public static final Companion Companion = new Companion();
    /**
     * Name of the preferences file that keeps the items array under the key "items".
     */
    private static final String PREFS = "play_way";

    private PlayWayConfig() {
    }

    public static final class Companion {
        public String getEmojiType() {
            return CreateOption.Companion.getTYPE_ONE();
        }

        public String getPictureType() {
            return CreateOption.Companion.getTYPE_TWO();
        }

        public String getVoiceType() {
            return CreateOption.Companion.getTYPE_THREE();
        }

        public String getTaldetroType() {
            return CreateOption.Companion.getTYPE_FOUR();
        }
    }

    public static class Config implements Serializable {
        public boolean template;

        public boolean isTemplate() {
            return template;
        }
    }

    public static class Template implements Serializable {
        public String id;
        public String name;
        public String image;
        public String audio;

        public String getId() {
            return id;
        }
    }

    public static class PlayWay extends CreateOption.CreateSwitch {
        public int defaultFlag;
        public Config config = new Config();
        public Template template;

        public Config getConfig() {
            return config;
        }

        public Template getTemplate() {
            return template;
        }

        public int getDefaultFlag() {
            return defaultFlag;
        }
    }

    /** The play ways of the last backend answer (empty before the first one). */
    public static List<PlayWay> cached(Context context) {
        List<PlayWay> list = new ArrayList<>();
        try {
            // Mode 0 is private; with nothing stored, the default "[]" parses to an empty list.
            JSONArray items = new JSONArray(context.getSharedPreferences(PREFS, 0).getString("items", "[]"));
            for (int i = 0; i < items.length(); i++) {
                list.add(parse(items.getJSONObject(i)));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /** Asks the backend for the play ways and stores them; done runs on the main thread afterwards. */
    public static void refresh(Context context, Runnable done) {
        // The application context is held instead of the caller's, so a pending callback does not
        // keep a screen alive.
        Context app = context.getApplicationContext();
        ApiClient.post("playway/list", new JSONObject(), AccountManager.token(), (code, msg, answer) -> {
            JSONObject data = answer.optJSONObject("data");
            // Storage changes only on code 0 with an items array; any other answer keeps the
            // previous list.
            if (code == 0 && data != null && data.optJSONArray("items") != null) {
                app.getSharedPreferences(PREFS, 0).edit().putString("items", data.optJSONArray("items").toString())
                        .apply();
            }
            // done runs whatever the outcome, so callers must check what cached now returns
            // instead of assuming new data.
            if (done != null) {
                done.run();
            }
        });
    }

    private static PlayWay parse(JSONObject json) {
        PlayWay way = new PlayWay();
        // Missing keys give empty strings for id, name, type and category and 0 for defaultFlag,
        // so a sparse entry still parses.
        way.id = json.optString("id");
        way.name = json.optString("name");
        way.type = json.optString("type");
        way.category.type = json.optString("category");
        way.defaultFlag = json.optInt("defaultFlag");
        // The flag comes from isTemplate and is independent of whether a template object is
        // present.
        way.config.template = json.optBoolean("isTemplate");
        JSONObject template = json.optJSONObject("template");
        if (template != null) {
            way.template = new Template();
            way.template.id = template.optString("id");
            way.template.name = template.optString("name");
            // image and audio fall back to null, which AudioController treats as no cover and no
            // sound.
            way.template.image = template.optString("image", null);
            way.template.audio = template.optString("audio", null);
        }
        return way;
    }
}
