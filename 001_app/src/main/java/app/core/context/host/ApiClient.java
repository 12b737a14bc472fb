/*
 * Builds a POST with a JSON body and an optional token header and sends it through one shared
 * OkHttpClient. post enqueues the call and turns every outcome into a (code, msg, answer) call on
 * the main looper. postSync runs the same request on the caller's thread and returns the parsed
 * body.
 */
package app.core.context.host;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON to the app's backend at the host HostConfig resolves and hands the answer
 * ({"code", "msg", "data"}) to the main thread; a failed call answers code -1.
 */
public final class ApiClient {
    /**
     * One client shared by all calls, so connections and threads are pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Result {
        void onResult(int code, String msg, JSONObject answer);
    }

    private ApiClient() {
    }

    public static void post(String path, JSONObject body, String token, Result result) {
        // The path is appended as it is, so the host must end with a slash or the path must start
        // with one.
        Request.Builder request = new Request.Builder().url(HostConfig.getAiHost() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        if (token != null) {
            request.header("token", token);
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into "null"; the answer is an
                // empty object.
                MAIN.post(() -> result.onResult(-1, String.valueOf(e.getMessage()), new JSONObject()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject answer;
                try {
                    // A body that cannot be read or is not JSON becomes an empty object, whose
                    // missing code then reads as -1.
                    answer = new JSONObject(response.body().string());
                } catch (Exception e) {
                    answer = new JSONObject();
                }
                // The lambda can only capture effectively final variables, and answer is assigned
                // in two branches.
                JSONObject parsed = answer;
                // The HTTP status is not looked at: only the body's code field decides, with -1
                // when it is absent.
                MAIN.post(() -> result.onResult(parsed.optInt("code", -1), parsed.optString("msg"), parsed));
            }
        });
    }

    /** The same call made on the calling thread (not the main one): the whole answer, or an IOException. */
    public static JSONObject postSync(String path, JSONObject body, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(HostConfig.getAiHost() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        if (token != null) {
            request.header("token", token);
        }
        // try-with-resources closes the response; a body that is not JSON is rethrown as an
        // IOException, so callers catch one exception type.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }
}
