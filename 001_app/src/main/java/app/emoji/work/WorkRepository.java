/*
 * Loads the user's works from the backend and turns each item of the answer into a WorkInfo with
 * its request, couplet and result. loadMyWorks fills the shared list loaded, which refreshTask
 * then reads, so refreshTask finds nothing until a load has succeeded. Both network calls block
 * and pass the account token.
 */
package app.emoji.work;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import account.AccountManager;
import app.core.context.host.ApiClient;
import app.emoji.item.WorkItem;
import app.emoji.work.model.WorkInfo;
import app.emoji.work.model.WorkState;
import core.common.ai.bean.AiResultBean;
import core.common.config.CreatingConfig;
import core.common.model.CreateAiBean;
import core.common.network.response.ServerException;
import core.common.record.AiDrawRecord;
import core.common.record.AiDrawRecordManager;

/** The signed-in user's works on the backend (works/mine), called off the main thread. */
public final class WorkRepository {
    /**
     * A copy-on-write list, so refreshTask can walk it while another thread reloads without a
     * ConcurrentModificationException.
     */
    private static final List<WorkInfo> loaded = new CopyOnWriteArrayList<>();

    private WorkRepository() {
    }

    /** The works, newest first, each as a grid item; throws ServerException when the backend refuses. */
    public static List<Object> loadMyWorks() throws Exception {
        JSONObject answer = ApiClient.postSync("works/mine", new JSONObject(), AccountManager.token());
        // A missing code counts as -1, and any answer other than 0 throws before loaded is
        // touched, so a refused reload keeps the previous works.
        if (answer.optInt("code", -1) != 0) {
            throw new ServerException(answer.optInt("code", -1), answer.optString("msg"));
        }
        JSONArray list = answer.getJSONObject("data").optJSONArray("list");
        List<Object> items = new ArrayList<>();
        loaded.clear();
        // A missing list gives an empty result, not an error.
        for (int i = 0; list != null && i < list.length(); i++) {
            WorkInfo work = parse(list.getJSONObject(i));
            loaded.add(work);
            items.add(new WorkItem(work));
        }
        return items;
    }

    private static WorkInfo parse(JSONObject item) {
        WorkInfo work = new WorkInfo();
        JSONObject request = item.optJSONObject("request");
        // An absent request becomes an empty object, so every field read from it falls back to its
        // default instead of failing.
        request = request == null ? new JSONObject() : request;
        work.taskId = item.optString("id");
        work.status = item.optInt("status");
        work.playType = request.optInt("type");
        work.styleId = request.optString("styleId", null);
        work.keyWord = request.optString("keyWord", null);
        work.extra = work.keyWord;
        work.request = new CreateAiBean(work.styleId, request.optString("ratio", null), request.optString("prompt", null),
                null, null, null, null, null, request.optString("imageUrl", null), null);
        JSONObject couplet = request.optJSONObject("couplet");
        if (couplet != null) {
            work.couplesInfo = new CreatingConfig.CouplesInfo();
            work.couplesInfo.url = couplet.optString("url", null);
            work.couplesInfo.title = couplet.optString("title", null);
            work.couplesInfo.description = couplet.optString("description", null);
        }
        JSONObject result = item.optJSONObject("result");
        if (result != null) {
            work.result = new AiResultBean();
            work.result.id = result.optString("id");
            work.result.url = result.optString("url", null);
            work.result.thumbUrl = result.optString("thumbUrl", null);
            work.result.text = result.optString("text", null);
            // The grid shows the thumbnail, and without a result imageUrl stays null, so the cell
            // shows its state text instead.
            work.imageUrl = work.result.thumbUrl;
        }
        return work;
    }

    /** Keeps a record of each work still being made, so the creating screen can follow it. */
    public static void refreshTask(Activity activity) {
        for (WorkInfo work : loaded) {
            // Adds a record only for a work still being created that has none yet, so repeated
            // calls neither duplicate nor replace records.
            if (work.status == WorkState.CREATING && AiDrawRecordManager.instance.getRecord(work.taskId) == null) {
                AiDrawRecordManager.instance.setAiDrawRecord(new AiDrawRecord(work.taskId));
            }
        }
    }

    /** Removes a failed work from the backend and its record. */
    public static void clearFailedTask(String taskId) {
        AiDrawRecordManager.instance.setId(taskId);
        try {
            // A failed request is swallowed here, and so is a JSONException from building the
            // body.
            ApiClient.postSync("works/clear", new JSONObject().put("id", taskId), AccountManager.token());
        } catch (Exception ignored) {
            // the work is listed again on the next load
        }
    }
}
