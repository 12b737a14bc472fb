/*
 * Reads one record's fields from a backend JSON object once, at construction, and exposes them
 * read-only.
 */
package camera.app.core.model;

import org.json.JSONObject;

/** One VIP purchase record as the backend lists it. */
public class AiDrawRecordHolder {
    private final String name;
    private final long createTime;
    private final long updateTime;
    private final long endTime;
    private final String checked;
    private final String price;
    private final int count;
    private final int status;

    public AiDrawRecordHolder(JSONObject json) {
        // The getter names differ from the JSON keys: createTime reads payTime, updateTime reads
        // startTime, and isChecked returns autoRenew as a string. Missing strings become empty,
        // missing times and status become 0, and a missing count becomes 1.
        name = json.optString("goodsName");
        createTime = json.optLong("payTime");
        updateTime = json.optLong("startTime");
        endTime = json.optLong("endTime");
        checked = json.optString("autoRenew");
        price = json.optString("price");
        count = json.optInt("count", 1);
        status = json.optInt("orderStatus");
    }

    public String getName() {
        return name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String isChecked() {
        return checked;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }
}
