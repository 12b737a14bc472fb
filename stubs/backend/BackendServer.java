// Stand-in for the app's backend (not reachable here): a small HTTP server on the loopback address holding its state
// in memory, seeded from stubs/backend/seed.json, and answering from the requests it gets. Answers are JSON objects
// {"code": 0 on success, "msg": ..., "data": ...}. start() binds a free port; pointAppAt() writes the local
// cloud-config file (ai_common_host.prop) that HostConfig resolves the service hosts from.
package backend;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendServer {
    /** Accounts by phone number. */
    public final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** Phone numbers by session token. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    public String latestVersion;
    /** Picture tags of the home screen: id, title and their pictures (id, url, width, height, author). */
    public final JSONArray tags;
    public static final int PAGE_SIZE = 6;
    /** Wallpaper video files served (GET /wallpaper/video/<id>.mp4). */
    public final java.util.concurrent.atomic.AtomicInteger videoDownloads = new java.util.concurrent.atomic.AtomicInteger();
    /** VIP goods on sale (goodsId, name, price, periodDays, extra). */
    public final List<JSONObject> vipGoods = new CopyOnWriteArrayList<>();
    /** VIP orders (orderId, userId = phone, goods, orderStatus 0 unpaid / 1 paid / 5 refunded, times). */
    public final List<JSONObject> vipOrders = new CopyOnWriteArrayList<>();
    /** VIP rights by phone: status (1 = VIP) and endTime. */
    public final Map<String, JSONObject> vipRights = new ConcurrentHashMap<>();
    /** Creation jobs by id: the request and the result made from it (the AI stand-in), the signed-in phone that
     *  started it (its owner's works), and "failed" when it failed. */
    public final Map<String, JSONObject> jobs = new ConcurrentHashMap<>();
    /** Pictures made from a job's photo, by job id (served at pictures/made/<id>). */
    public final Map<String, byte[]> madePictures = new ConcurrentHashMap<>();
    /** How many result queries of a new job answer 411 (still running) before its result. */
    public int jobPendingPolls = 1;
    /** When set, starting a job fails with this message (code 500). */
    public String createError;
    /** Play ways (creation entries), template details by id, creation categories by category type. */
    public JSONArray playWays;
    public JSONObject templates;
    public JSONObject categories;
    /** When set, category lists answer an error. */
    public boolean categoriesFail;
    /** Spring couplets offered on the couplet screen (title, url = first line, description = second line, prompt). */
    public JSONArray couplets;
    private final HttpServer server;

    private BackendServer(HttpServer server, JSONObject seed) throws Exception {
        this.server = server;
        latestVersion = seed.optString("latestVersion", "1.0.0");
        tags = seed.optJSONArray("tags") == null ? new JSONArray() : seed.getJSONArray("tags");
        playWays = seed.optJSONArray("playWays");
        templates = seed.optJSONObject("templates");
        categories = seed.optJSONObject("categories");
        couplets = seed.optJSONArray("couplets") == null ? new JSONArray() : seed.getJSONArray("couplets");
        JSONArray seeded = seed.optJSONArray("accounts");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject account = seeded.getJSONObject(i);
            accounts.put(account.getString("phone"), account);
        }
        JSONArray goods = seed.optJSONArray("vipGoods");
        for (int i = 0; goods != null && i < goods.length(); i++) {
            vipGoods.add(goods.getJSONObject(i));
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
        return new BackendServer(server, new JSONObject(seed));
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void pointAppAt(Context context) throws IOException {
        File dir = new File(context.getFilesDir(), "cloud_config");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "ai_common_host.prop"))) {
            out.write(("ai.host=" + url() + "\nvip.host=" + url() + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/pictures/")) {
            sendPicture(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith("/wallpaper/video/")) {
            serveVideo(exchange);
            return;
        }
        JSONObject answer;
        try {
            JSONObject body = readBody(exchange.getRequestBody());
            String token = exchange.getRequestHeaders().getFirst("token");
            answer = answer(exchange.getRequestURI().getPath(), token, body);
        } catch (Exception e) {
            answer = error(500, String.valueOf(e.getMessage()));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, String token, JSONObject body) throws Exception {
        String phone = token == null ? null : sessions.get(token);
        switch (path) {
            case "/account/login": {
                String number = body.optString("phone");
                JSONObject account = accounts.get(number);
                if (account == null) {
                    account = new JSONObject().put("phone", number).put("nickname", number).put("vip", false);
                    accounts.put(number, account);
                }
                String newToken = UUID.randomUUID().toString();
                sessions.put(newToken, number);
                return ok(new JSONObject(account.toString()).put("token", newToken));
            }
            case "/account/user":
                return phone == null || !accounts.containsKey(phone) ? error(401, "not signed in")
                        : ok(accounts.get(phone));
            case "/account/logout":
                if (token != null) {
                    sessions.remove(token);
                }
                return ok(null);
            case "/account/withdraw":
                if (phone == null || accounts.remove(phone) == null) {
                    return error(401, "no such account");
                }
                sessions.values().removeIf(phone::equals);
                return ok(null);
            case "/vip/goods":
                return ok(new JSONObject().put("list", new JSONArray(vipGoods)));
            case "/vip/rights":
                return phone == null ? error(401, "not signed in")
                        : ok(vipRights.getOrDefault(phone, new JSONObject().put("status", 0).put("endTime", 0)));
            case "/vip/order/create": {
                if (phone == null) {
                    return error(401, "not signed in");
                }
                JSONObject goods = null;
                for (JSONObject item : vipGoods) {
                    if (item.optString("goodsId").equals(body.optString("goodsId"))) {
                        goods = item;
                    }
                }
                if (goods == null) {
                    return error(404, "no such goods");
                }
                JSONObject order = new JSONObject().put("orderId", UUID.randomUUID().toString()).put("userId", phone)
                        .put("goodsId", goods.getString("goodsId")).put("goodsName", goods.optString("name"))
                        .put("price", goods.optString("price")).put("periodDays", goods.optInt("periodDays", 30))
                        .put("payType", body.optInt("type")).put("orderStatus", 0).put("count", 1)
                        .put("autoRenew", "0").put("createTime", System.currentTimeMillis());
                vipOrders.add(order);
                return ok(new JSONObject().put("orderId", order.getString("orderId")));
            }
            case "/vip/order/paid": {
                JSONObject order = null;
                for (JSONObject item : vipOrders) {
                    if (item.optString("orderId").equals(body.optString("orderId"))
                            && item.optString("userId").equals(phone)) {
                        order = item;
                    }
                }
                if (phone == null || order == null) {
                    return error(404, "no such order");
                }
                if (order.optInt("orderStatus") == 0) {
                    long now = System.currentTimeMillis();
                    JSONObject rights = vipRights.get(phone);
                    long start = Math.max(now, rights == null ? 0 : rights.optLong("endTime"));
                    long end = start + order.optInt("periodDays") * 86_400_000L;
                    order.put("orderStatus", 1).put("payTime", now).put("startTime", start).put("endTime", end);
                    vipRights.put(phone, new JSONObject().put("status", 1).put("endTime", end));
                    if (accounts.containsKey(phone)) {
                        accounts.get(phone).put("vip", true);
                    }
                }
                return ok(order);
            }
            case "/vip/records": {
                if (phone == null) {
                    return error(401, "not signed in");
                }
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject item : vipOrders) {
                    if (phone.equals(item.optString("userId")) && item.optInt("orderStatus") != 0) {
                        mine.add(0, item);
                    }
                }
                int size = Math.max(1, body.optInt("size", 20));
                int from = Math.max(0, body.optInt("page", 1) - 1) * size;
                List<JSONObject> page = mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()));
                return ok(new JSONObject().put("list", new JSONArray(page)).put("hasMore", from + size < mine.size()));
            }
            case "/ai/create": {
                if (createError != null) {
                    return error(500, createError);
                }
                String id = UUID.randomUUID().toString();
                JSONObject couplet = body.optJSONObject("couplet");
                String text = couplet != null ? couplet.optString("title") + " " + couplet.optString("description")
                        : body.optString("keyWord", body.optString("prompt", ""));
                JSONObject result = new JSONObject().put("id", id).put("text", text);
                Object photo = body.remove("image");
                if (photo != null) {
                    madePictures.put(id, java.util.Base64.getDecoder().decode(photo.toString()));
                    result.put("url", url() + "pictures/made/" + id).put("thumbUrl", url() + "pictures/made/" + id);
                } else if (body.has("imageUrl")) {
                    result.put("url", body.getString("imageUrl")).put("thumbUrl", body.getString("imageUrl"));
                }
                jobs.put(id, new JSONObject().put("request", body).put("result", result)
                        .put("pending", jobPendingPolls).put("phone", phone == null ? JSONObject.NULL : phone)
                        .put("time", System.currentTimeMillis()));
                return ok(new JSONObject().put("id", id));
            }
            case "/ai/result": {
                JSONObject job = jobs.get(body.optString("id"));
                if (job == null) {
                    return error(404, "no such job");
                }
                int pending = job.getInt("pending");
                if (pending > 0) {
                    job.put("pending", pending - 1);
                    return error(411, "creating");
                }
                return ok(new JSONObject().put("list", new JSONArray().put(job.getJSONObject("result"))));
            }
            case "/works/mine": {
                if (phone == null) {
                    return error(401, "not signed in");
                }
                List<Map.Entry<String, JSONObject>> mine = new ArrayList<>();
                for (Map.Entry<String, JSONObject> job : jobs.entrySet()) {
                    if (phone.equals(job.getValue().optString("phone"))) {
                        mine.add(job);
                    }
                }
                mine.sort((x, y) -> Long.compare(y.getValue().optLong("time"), x.getValue().optLong("time")));
                JSONArray list = new JSONArray();
                for (Map.Entry<String, JSONObject> job : mine) {
                    JSONObject value = job.getValue();
                    int status = value.optBoolean("failed") ? 2 : value.optInt("pending") > 0 ? 0 : 1;
                    JSONObject work = new JSONObject().put("id", job.getKey()).put("status", status)
                            .put("request", value.optJSONObject("request"));
                    list.put(status == 1 ? work.put("result", value.optJSONObject("result")) : work);
                }
                return ok(new JSONObject().put("list", list));
            }
            case "/works/clear": {
                JSONObject job = jobs.get(body.optString("id"));
                if (job == null || phone == null || !phone.equals(job.optString("phone"))) {
                    return error(404, "no such work");
                }
                jobs.remove(body.optString("id"));
                return ok(null);
            }
            case "/playway/list":
                return ok(new JSONObject().put("items", playWays));
            case "/create/template": {
                JSONObject template = templates.optJSONObject(body.optString("id"));
                return template == null ? error(404, "no such template") : ok(template);
            }
            case "/couplet/list":
                return ok(new JSONObject().put("items", couplets));
            case "/create/categories": {
                if (categoriesFail) {
                    return error(500, "categories unavailable");
                }
                JSONArray all = categories.optJSONArray(body.optString("type"));
                int size = body.optInt("size", 20);
                int from = body.optInt("page") * size;
                JSONArray page = new JSONArray();
                for (int i = from; all != null && i < all.length() && i < from + size; i++) {
                    page.put(all.get(i));
                }
                return ok(new JSONObject().put("items", page));
            }
            case "/app/version":
                return ok(new JSONObject().put("version", latestVersion));
            case "/tags/list": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < tags.length(); i++) {
                    JSONObject tag = tags.getJSONObject(i);
                    list.put(new JSONObject().put("id", tag.getInt("id")).put("title", tag.getString("title")));
                }
                return ok(list);
            }
            case "/tags/pictures": {
                JSONArray all = null;
                for (int i = 0; i < tags.length(); i++) {
                    if (tags.getJSONObject(i).getInt("id") == body.optInt("tagId")) {
                        all = tags.getJSONObject(i).optJSONArray("pictures");
                    }
                }
                if (all == null) {
                    return error(404, "no such tag");
                }
                int from = (Math.max(1, body.optInt("page", 1)) - 1) * PAGE_SIZE;
                JSONArray page = new JSONArray();
                for (int i = from; i < Math.min(all.length(), from + PAGE_SIZE); i++) {
                    JSONObject picture = new JSONObject(all.getJSONObject(i).toString());
                    page.put(picture.put("url", url() + picture.getString("url")));
                }
                return ok(new JSONObject().put("list", page).put("hasMore", from + PAGE_SIZE < all.length()));
            }
            default:
                return error(404, "unknown path " + path);
        }
    }

    /** A picture made from a job's photo is that photo; every other picture is the same small PNG. */
    private void sendPicture(HttpExchange exchange) throws IOException {
        byte[] png = madePictures.get(exchange.getRequestURI().getPath().replace("/pictures/made/", ""));
        png = png != null ? png : java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    /** A wallpaper's file: a tiny stand-in (a 2x2 picture, the frame a video wallpaper would show). */
    private void serveVideo(HttpExchange exchange) throws IOException {
        byte[] bytes = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGNQSDgARAwQCgAgjgUB59mTewAAAABJRU5ErkJggg==");
        videoDownloads.incrementAndGet();
        exchange.getResponseHeaders().add("Content-Type", "video/mp4");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject readBody(InputStream in) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString("UTF-8").trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("msg", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
