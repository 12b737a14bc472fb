/*
 * Params stores its JSON as text, because JSONObject isn't Serializable and the text form keeps
 * Params serializable.
 */
package app.emoji.model;

import org.json.JSONObject;

import java.io.Serializable;

/** Play-way configuration; Params are a custom work's parameters. */
public final class PlayConfig {
    private PlayConfig() {
    }

    public static final class Params implements Serializable {
        public final String json;

        public Params(JSONObject json) {
            this.json = json.toString();
        }
    }
}
