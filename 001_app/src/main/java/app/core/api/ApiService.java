/*
 * Wraps two backend endpoints over ApiClient, which delivers its answers on the main thread.
 * fetchTags turns the asynchronous post into a blocking call by waiting on a latch, then returns a
 * Response. fetchPictures stays asynchronous and hands the parsed pictures and the hasMore flag to
 * a callback. Both read the answer's data field and treat a non-zero code as failure.
 */
package app.core.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.core.context.host.ApiClient;
import app.core.tag.Checks;
import app.lockscreen.model.TaldetroInfo;

/** The home screen's backend calls: the picture tags and the pictures of a tag, page by page. */
public final class ApiService {

    /** A backend answer: its code, message and data. */
    public static final class Response<T> {
        public final int code;
        public final String msg;
        public final T data;

        Response(int code, String msg, T data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    public interface PicturesCallback {
        /** list is null when the call failed. */
        void onPictures(List<TaldetroInfo> list, boolean hasMore);
    }

    private ApiService() {
    }

    /** Blocks until the backend answers (call it off the main thread); null on a failed call. */
    public static Response<List<Checks>> fetchTags(String key) throws Exception {
        // Released by the answer callback, which runs on the main thread; awaiting on the main
        // thread would block that callback until the timeout and return null.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Response<List<Checks>>> result = new AtomicReference<>();
        ApiClient.post("tags/list", new JSONObject().put("key", key), null, (code, msg, answer) -> {
            JSONArray array = answer.optJSONArray("data");
            // A zero code with no data array leaves result unset, so the caller gets null just as
            // on a failed call.
            if (code == 0 && array != null) {
                List<Checks> tags = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject tag = array.optJSONObject(i);
                    tags.add(new Checks(tag.optInt("id"), tag.optString("title")));
                }
                result.set(new Response<>(code, msg, tags));
            }
            done.countDown();
        });
        // The wait ends after 30 seconds whether or not an answer came; an answer that arrives
        // later is not returned.
        done.await(30, TimeUnit.SECONDS);
        return result.get();
    }

    public static void fetchPictures(int tagId, int page, PicturesCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("tagId", tagId).put("page", page);
        } catch (Exception ignored) {
        }
        ApiClient.post("tags/pictures", body, null, (code, msg, answer) -> {
            JSONObject data = answer.optJSONObject("data");
            if (code != 0 || data == null) {
                callback.onPictures(null, false);
                return;
            }
            JSONArray array = data.optJSONArray("list");
            List<TaldetroInfo> list = new ArrayList<>();
            // A missing list gives an empty page rather than a failure.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                list.add(new TaldetroInfo(item.optString("id"), item.optString("url"), item.optInt("width"),
                        item.optInt("height"), item.optString("author")));
            }
            // An absent hasMore reads as false.
            callback.onPictures(list, data.optBoolean("hasMore"));
        });
    }
}
