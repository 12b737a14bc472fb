/*
 * Fetches numbered pages of records from vip/records and hands them to the attached NotesView.
 * refresh and loadMore both go through load, which posts the page number and a fixed size. The
 * callback either reports a failure through setLoading or parses the list into NoteItems for
 * onDataLoaded. The page field holds the last page that loaded, so a loadMore after a failure asks
 * for the same page again.
 */
package app.main.feature.vip.presenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import app.core.context.host.ApiClient;
import app.main.common.model.NoteItem;
import app.main.feature.vip.contract.NotesPresenter;
import app.main.feature.vip.contract.NotesView;
import ui.loadmore.BasePresenter;

/** Loads the signed-in user's purchase records from the backend, a page at a time. */
public final class NotesPresenterImpl extends BasePresenter<NotesView> implements NotesPresenter {
    public static final int PAGE_SIZE = 20;
    private int page = 1;

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        load(page + 1);
    }

    private void load(int wanted) {
        JSONObject body = new JSONObject();
        try {
            body.put("page", wanted).put("size", PAGE_SIZE);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ApiClient.post("vip/records", body, AccountManager.token(), (code, msg, answer) -> {
            NotesView view = getView();
            JSONObject data = answer.optJSONObject("data");
            // The view may have detached while the request ran; the answer is then dropped and
            // page is left as it was.
            if (view == null) {
                return;
            }
            // A non-zero code or missing data counts as failure, and page is not changed.
            // setLoading gets true only when a later page failed: after page 2 loaded, loadMore
            // asks for 3, and a failure passes true.
            if (code != 0 || data == null) {
                view.setLoading(wanted > 1);
                return;
            }
            // Set only on success, so page 1 followed by a successful loadMore makes page 2.
            page = wanted;
            List<NoteItem> notes = new ArrayList<>();
            JSONArray list = data.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                notes.add(new NoteItem(list.optJSONObject(i)));
            }
            // A missing hasMore reads as false, so the view is told that no more data remains.
            view.onDataLoaded(wanted > 1, !data.optBoolean("hasMore"), notes);
        });
    }
}
