/*
 * Purchase record built from the row's JSON.
 */
package app.main.common.model;

import org.json.JSONObject;

import camera.app.core.model.AiDrawRecordHolder;

/** A purchase record in the records list; its content (what a tap copies) is the order number. */
public final class NoteItem extends AiDrawRecordHolder {
    private final String orderId;

    public NoteItem(JSONObject json) {
        super(json);
        // optString gives "" when orderId is absent, so getContent never returns null.
        orderId = json.optString("orderId");
    }

    public String getContent() {
        return orderId;
    }
}
