/*
 * Calls the creation backend synchronously through one shared OkHttp client, so callers must stay
 * off the main thread. createAi builds a JSON request from the bean, option and couplet and posts
 * it to ai/create. It then records the returned id in AiDrawRecordManager and returns it.
 * queryResult posts an id to ai/result and maps the answer's list into AiResultBean objects. Both
 * go through call, which adds the account token, unwraps data and turns a non-zero code into
 * ServerException.
 */
package core.common.ai;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import account.AccountManager;
import app.core.context.host.HostConfig;
import core.common.ai.bean.AiResultBean;
import core.common.config.CreatingConfig;
import core.common.model.CreateAiBean;
import core.common.model.CreateAiOption;
import core.common.network.response.ServerException;
import core.common.record.AiDrawRecord;
import core.common.record.AiDrawRecordManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;

/**
 * The backend's creation jobs, called off the main thread: createAi starts a job (the picked photo, a local file, goes
 * as base64 "image") and answers its id, queryResult answers its results (code 411 while the job still runs). Other
 * codes and failed calls throw ServerException.
 */
public final class AiResultApi {
    /**
     * One client serves every call, so its connection pool and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private AiResultApi() {
    }

    public static final class QueryResult {
        public final List<AiResultBean> list = new ArrayList<>();

        public List<AiResultBean> getList() {
            return list;
        }
    }

    public static String createAi(CreateAiBean bean, String keyWord, CreateAiOption option, int type,
                                  CreatingConfig.CouplesInfo couplet, boolean ignorePayStatus) throws ServerException {
        try {
            // org.json drops a key put with a null value, so a null option, prompt or imageUrl is
            // simply absent from the body.
            JSONObject body = new JSONObject().put("type", type).put("keyWord", keyWord)
                    .put("styleId", bean.styleId).put("ratio", bean.ratio).put("prompt", bean.prompt)
                    .put("imageUrl", bean.imageUrl).put("option", option == null ? null : option.name)
                    .put("ignorePayStatus", ignorePayStatus);
            if (bean.image != null) {
                // The whole file is read into memory and grows by a third when base64-encoded.
                // Try-with-resources closes it even when reading fails.
                try (BufferedSource photo = Okio.buffer(Okio.source(new File(bean.image)))) {
                    body.put("image", photo.readByteString().base64());
                }
            }
            if (couplet != null) {
                body.put("couplet", new JSONObject().put("url", couplet.url).put("title", couplet.title)
                        .put("description", couplet.description));
            }
            // getString throws when data has no id. That JSONException becomes ServerException -1
            // below, and no record is stored.
            String id = call("ai/create", body).getString("id");
            AiDrawRecordManager.instance.setAiDrawRecord(new AiDrawRecord(id));
            return id;
        } catch (ServerException e) {
            throw e;
        } catch (Exception e) {
            throw new ServerException(-1, e.getMessage());
        }
    }

    public static QueryResult queryResult(String id) throws ServerException {
        QueryResult result = new QueryResult();
        try {
            JSONArray list = call("ai/result", new JSONObject().put("id", id)).optJSONArray("list");
            // opt reads leave a missing url, thumbUrl or text null and a missing id empty. Only a
            // list entry that is not an object throws.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                AiResultBean bean = new AiResultBean();
                bean.id = item.optString("id");
                bean.url = item.optString("url", null);
                bean.thumbUrl = item.optString("thumbUrl", null);
                bean.text = item.optString("text", null);
                result.list.add(bean);
            }
        } catch (ServerException e) {
            throw e;
        } catch (Exception e) {
            throw new ServerException(-1, e.getMessage());
        }
        return result;
    }

    private static JSONObject call(String path, JSONObject body) throws Exception {
        Request.Builder request = new Request.Builder().url(HostConfig.getAiHost() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        String token = AccountManager.token();
        // Without a token, the request goes out with no token header.
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            // The body is parsed whatever the HTTP status, and an answer without a code counts as
            // -1 and throws.
            JSONObject answer = new JSONObject(response.body().string());
            int code = answer.optInt("code", -1);
            if (code != 0) {
                throw new ServerException(code, answer.optString("msg"));
            }
            JSONObject data = answer.optJSONObject("data");
            // A success without data yields an empty object, so callers' opt reads return defaults
            // instead of failing.
            return data == null ? new JSONObject() : data;
        }
    }
}
