/*
 * Created by AiResultApi.createAi right after the backend returns an id. Status starts at
 * RecordStatus.CREATING and result stays null until setResult; the id never changes.
 */
package core.common.record;

import core.common.record.model.RecordStatus;

/** A creation job the app started: its id, state and result picture. */
public class AiDrawRecord {
    private final String id;
    private int status = RecordStatus.CREATING;
    private String result;

    public AiDrawRecord(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
