/*
 * Pages through create/categories for the entry given to setExtraData and publishes the rows that
 * a list adapter shows. fetch builds the request from the entry's category type, its id as
 * playWay, the page index and the size. The callback appends the parsed categories to loaded and
 * posts a fresh copy with at most one status row. page starts at 0 and advances only on a full
 * page, so reLoad and every further getCategories call ask for the first page not yet loaded.
 */
package app.preview.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import app.core.context.host.ApiClient;
import app.preview.classify.ClassifyInfo;
import app.preview.create.CreateOption;
import app.preview.model.LoadMoreItem;
import app.preview.model.RefreshItem;
import app.preview.model.ReloadItem;

/**
 * Pages of categories of one creation entry from the backend (create/categories). The rows it posts are the
 * categories loaded so far, then a load-more row after a full page, a reload row after a failure, or a refresh row
 * when there are none.
 */
public class CategoryViewModel extends ViewModel {
    private static final int PAGE_SIZE = 20;
    private final MutableLiveData<List<Object>> categories = new MutableLiveData<>();
    /**
     * Categories from every successful page so far. Each post is a copy, so a list already posted
     * does not change when later pages arrive.
     */
    private final List<Object> loaded = new ArrayList<>();
    private CreateOption.CreateSwitch extraData;
    private int page;
    /**
     * True while a request is out. fetch returns early in that time, so extra triggers such as
     * repeated load-more binds start no second request.
     */
    private boolean loading;

    public void setExtraData(CreateOption.CreateSwitch extraData) {
        this.extraData = extraData;
    }

    /** Asks for the next page and answers the rows. */
    public MutableLiveData<List<Object>> getCategories() {
        fetch();
        return categories;
    }

    public void refresh() {
        // Clears the state before fetching again from page 0.
        page = 0;
        loaded.clear();
        fetch();
    }

    public void reLoad() {
        fetch();
    }

    private void fetch() {
        if (loading) {
            return;
        }
        loading = true;
        JSONObject body = new JSONObject();
        try {
            // Without an entry, type and playWay are put as null, which org.json treats as
            // removing the key, so the body leaves them out.
            body.put("type", extraData == null ? null : extraData.getCategory().getType())
                    .put("playWay", extraData == null ? null : extraData.id).put("page", page).put("size", PAGE_SIZE);
        } catch (Exception ignored) {
        }
        ApiClient.post("create/categories", body, AccountManager.token(), (code, msg, answer) -> {
            // Cleared first, so either outcome, success or failure, lets the next fetch run.
            loading = false;
            List<Object> rows = new ArrayList<>(loaded);
            JSONObject data = answer.optJSONObject("data");
            // On failure the rows already loaded stay, followed by a ReloadItem; page is not
            // advanced, so reLoad retries the same page.
            if (code != 0 || data == null) {
                rows.add(new ReloadItem());
                categories.setValue(rows);
                return;
            }
            JSONArray items = data.optJSONArray("items");
            int count = items == null ? 0 : items.length();
            for (int i = 0; i < count; i++) {
                loaded.add(parse(items.optJSONObject(i)));
            }
            rows = new ArrayList<>(loaded);
            // Only exactly PAGE_SIZE items counts as a full page. 20 items move page from 0 to 1
            // and add a load-more row, while 7 items add no row and end the list. An empty first
            // page leaves loaded empty and adds a RefreshItem instead.
            if (count == PAGE_SIZE) {
                page++;
                rows.add(new LoadMoreItem());
            } else if (loaded.isEmpty()) {
                rows.add(new RefreshItem());
            }
            categories.setValue(rows);
        });
    }

    /**
     * Missing strings become empty, except image, which stays null; pages keep the backend's
     * order.
     */
    private static ClassifyInfo parse(JSONObject item) {
        ClassifyInfo info = new ClassifyInfo();
        info.id = item.optString("id");
        info.name = item.optString("name");
        info.image = item.optString("image", null);
        JSONArray pages = item.optJSONArray("pages");
        for (int i = 0; pages != null && i < pages.length(); i++) {
            JSONObject json = pages.optJSONObject(i);
            ClassifyInfo.Page page = new ClassifyInfo.Page();
            page.title = json.optString("title");
            page.description = json.optString("description");
            page.prompt = json.optString("prompt");
            info.pages.add(page);
        }
        return info;
    }
}
