/*
 * Keeps a process-wide map from job id to record. ConcurrentHashMap lets worker and main threads
 * read and write it together.
 */
package core.common.record;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The creation jobs of this run by id; a job that ended without a result is dropped (setId). */
public final class AiDrawRecordManager {
    public static final AiDrawRecordManager instance = new AiDrawRecordManager();
    private final Map<String, AiDrawRecord> records = new ConcurrentHashMap<>();

    private AiDrawRecordManager() {
    }

    /**
     * A null id answers null instead of reaching the map, which rejects null keys.
     */
    public AiDrawRecord getRecord(String id) {
        return id == null ? null : records.get(id);
    }

    public void setAiDrawRecord(AiDrawRecord record) {
        records.put(record.getId(), record);
    }

    /** Drops the record of a job that failed. */
    public void setId(String id) {
        records.remove(id);
    }
}
