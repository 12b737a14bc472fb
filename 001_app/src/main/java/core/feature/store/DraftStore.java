/*
 * save appends to a per-template list created on first use, so loading one template twice leaves
 * two drafts. Everything lives in memory in a concurrent map.
 */
package core.feature.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import core.feature.data.model.DraftList;
import core.feature.entity.Draft;

/** The drafts of this run, by template id. */
public final class DraftStore {
    public static final DraftStore INSTANCE = new DraftStore();
    private final Map<Integer, DraftList<Draft>> drafts = new ConcurrentHashMap<>();

    private DraftStore() {
    }

    /** Null when the template has no drafts. */
    public DraftList<Draft> findByTemplateId(int templateId) {
        return drafts.get(templateId);
    }

    public void save(Draft draft) {
        drafts.computeIfAbsent(draft.templateId, id -> new DraftList<>()).getItems().add(draft);
    }
}
