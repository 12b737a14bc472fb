/*
 * Keeps a list of couplets fetched once from couplet/list and one selected item, which it marks
 * and publishes. setValue selects by position, wrapping around the list, and fetches first while
 * the list is empty. refresh steps to the item after the current one. setSelectedItem is the only
 * place the selection changes, so the selected flag, selectedItem and resultLiveData stay in step.
 */
package app.taldetro.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import app.core.context.host.ApiClient;
import com.ai.config.TaldetroConfig.TaldetroInfo;

/**
 * The couplet screen's view model (shared with its chooser): couplets from the backend, the confirmed one
 * (published in resultLiveData), refresh to the next one.
 */
public class AppBarScrollListener extends ViewModel {
    public final MutableLiveData<TaldetroInfo> resultLiveData = new MutableLiveData<>();
    private final List<TaldetroInfo> items = new ArrayList<>();
    private TaldetroInfo selectedItem;

    public MutableLiveData<TaldetroInfo> getResultLiveData() {
        return resultLiveData;
    }

    public List<TaldetroInfo> getItems() {
        return items;
    }

    public int getPosition() {
        // indexOf gives -1 when nothing is selected or the item is not in the list; max turns that
        // into 0.
        return Math.max(0, items.indexOf(selectedItem));
    }

    public TaldetroInfo getSelectedItem() {
        return selectedItem;
    }

    public TaldetroInfo getTaldetroInfo() {
        return selectedItem;
    }

    public void setSelectedItem(TaldetroInfo item) {
        // Clears the old item's flag first so that only one item carries it; choosing the current
        // item again leaves it selected and publishes it again.
        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }
        item.setSelected(true);
        selectedItem = item;
        resultLiveData.setValue(item);
    }

    /** Shows the couplet at this position, loading the couplets first when there are none yet. */
    public void setValue(int position) {
        if (!items.isEmpty()) {
            // Position wraps around the list: with 5 items, position 7 selects index 2 and
            // position 5 selects index 0.
            setSelectedItem(items.get(position % items.size()));
            return;
        }
        // Fetched only while the list is empty. The requested position is applied when the answer
        // arrives, and an empty or failed answer selects nothing.
        ApiClient.post("couplet/list", new JSONObject(), AccountManager.token(), (code, msg, answer) -> {
            JSONObject data = answer.optJSONObject("data");
            JSONArray list = data == null ? null : data.optJSONArray("items");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.optJSONObject(i);
                TaldetroInfo info = new TaldetroInfo();
                info.title = o.optString("title");
                info.url = o.optString("url");
                info.description = o.optString("description");
                info.prompt = o.optString("prompt");
                items.add(info);
            }
            if (!items.isEmpty()) {
                setSelectedItem(items.get(position % items.size()));
            }
        });
    }

    /** Another couplet: the next one of the list. */
    public void refresh() {
        // With no selection getPosition gives 0, so the first refresh selects index 1.
        setValue(getPosition() + 1);
    }
}
