/*
 * Holds the play-way list and two flags for the screen. The constructor seeds items from storage
 * and marks loaded at once if anything was stored. It then starts a refresh whose callback fills
 * items only when nothing was loaded yet, so a list already shown is never changed under the
 * screen. select posts whether a page is inside the list. loadTemplate turns the create/template
 * answer into a Draft kept in DraftStore, then posts true to selected.
 */
package common.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import account.AccountManager;
import app.core.context.host.ApiClient;
import app.preview.classify.ClassifyInfo;
import core.feature.entity.Draft;
import core.feature.model.PlayWayConfig;
import core.feature.store.DraftStore;

/**
 * The play-way screen's state: the play ways (the stored backend answer, refreshed from the backend for the next
 * opening; with none stored, the backend's answer once it comes), loaded (set once the play ways are there), the
 * selection (posted on every page change and when a template has been loaded) and template loading
 * (create/template), which stores the template as a draft.
 */
public class SwitchPlayWayViewModel extends AndroidViewModel {
    private final List<PlayWayConfig.PlayWay> items;
    private final MutableLiveData<Boolean> loaded = new MutableLiveData<>();
    private final MutableLiveData<Boolean> selected = new MutableLiveData<>();

    public SwitchPlayWayViewModel(@NonNull Application application) {
        super(application);
        // cached builds a new ArrayList on each call, which is why addAll below can extend it.
        items = PlayWayConfig.cached(application);
        if (!items.isEmpty()) {
            loaded.setValue(true);
        }
        PlayWayConfig.refresh(application, () -> {
            // loaded is still null only when storage held nothing, and the callback then reads
            // what refresh has just stored. If the backend call failed, cached stays empty but
            // loaded still becomes true.
            if (loaded.getValue() == null) {
                items.addAll(PlayWayConfig.cached(application));
                loaded.setValue(true);
            }
        });
    }

    public List<PlayWayConfig.PlayWay> getItems() {
        return items;
    }

    public MutableLiveData<Boolean> getLoaded() {
        return loaded;
    }

    public MutableLiveData<Boolean> getSelected() {
        return selected;
    }

    public void select(int position) {
        // With 3 items, position 2 posts true, while 3 or -1 post false. setValue notifies even an
        // unchanged value, so observers hear every page change.
        selected.setValue(position >= 0 && position < items.size());
    }

    public void loadTemplate(int templateId) {
        JSONObject body = new JSONObject();
        try {
            body.put("id", templateId);
        } catch (Exception ignored) {
        }
        ApiClient.post("create/template", body, AccountManager.token(), (code, msg, answer) -> {
            JSONObject data = answer.optJSONObject("data");
            // A non-zero code or a missing data object ends here silently: no draft is saved and
            // selected is not posted.
            if (code != 0 || data == null) {
                return;
            }
            Draft draft = new Draft();
            draft.templateId = templateId;
            draft.id = data.optString("id");
            draft.name = data.optString("name");
            // The null fallback keeps image null, rather than empty text, when the answer has
            // none.
            draft.image = data.optString("image", null);
            JSONArray pages = data.optJSONArray("pages");
            // A missing pages array leaves the draft without pages, and each page copies only
            // title and prompt.
            for (int i = 0; pages != null && i < pages.length(); i++) {
                ClassifyInfo.Page page = new ClassifyInfo.Page();
                page.title = pages.optJSONObject(i).optString("title");
                page.prompt = pages.optJSONObject(i).optString("prompt");
                draft.pages.add(page);
            }
            // The draft is saved before true is posted, so an observer reacting to it can already
            // find the draft by templateId.
            DraftStore.INSTANCE.save(draft);
            selected.setValue(true);
        });
    }
}
