/*
 * Sends POST requests through one shared OkHttp client and hands parsed JSON results back on the
 * main thread. enqueue turns a ListenerRequest into a body and headers, queues the call, and
 * records it in calls under an id taken from requestCounter, which is also written back to the
 * request. Each completion path in the OkHttp callback ends in cancel with the request's stored
 * id, so the registry entry is dropped once the listener or error callback has run. ensureClient
 * has to run before any handler post, because it is what creates mainHandler.
 */
package net.jalvovia;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import net.callback.BaseActivity;
import app.core.CipherManager;
import net.rentarex.ListenerRequest;
import textcodec.decoding.runtime.TextDecoder;

public class HttpUtil {

    /**
     * Source of call ids: getAndIncrement hands out 0, 1, 2 and so on, so each enqueue that
     * reaches the call gets a distinct non-negative id.
     */
    public static   AtomicInteger requestCounter=new AtomicInteger(0);
    /**
     * Bound to the main looper and created only inside ensureClient, so it stays null until the
     * client is first built.
     */
    public static Handler mainHandler = null;
    /**
     * Volatile so that the unlocked null check in ensureClient sees a fully built client written
     * by another thread.
     */
    public static  volatile OkHttpClient client = null;
    /**
     * Content type for bodies sent as raw bytes, chosen when isCacheEnabled is true.
     */
    public static  MediaType binaryType = MediaType.parse(TextDecoder.decode(""));
    /**
     * Content type for bodies sent as text, chosen when isCacheEnabled is false.
     */
    public static final MediaType textType = MediaType.parse(TextDecoder.decode(""));
    // Pending calls keyed by the id returned from enqueue
    public static SparseArray<Call> calls = new SparseArray<>();

    public static Call getCall(int priority) {
        return calls.get(priority);
    }

    /**
     * Returns the new call's id, or -1 when the body cannot be built or the URL is rejected. Only
     * the body failure reaches the error callback; the URL failure returns with no callback. The
     * id is assigned and registered after call.enqueue, and the callbacks read it back through
     * listenerRequest.getPriority() when they later run on the main thread.
     */
    public static int enqueue(final ListenerRequest listenerRequest) {
         // Called first so that the client and mainHandler both exist before any error path posts
         // to mainHandler.
         final OkHttpClient httpClient=getClient();
        final ResponseListener listener=listenerRequest.getListener();
        final CookieStore callback=listenerRequest.getCookieManager();
        final String url =listenerRequest.getUrl();





        final RequestBody body;
        try {
            byte[] bytes=listenerRequest.getBody();
            if (listenerRequest.isCacheEnabled()){
                body =  RequestBody.create(binaryType,bytes);
            }else{
                // The content type value is used as a charset name: the bytes are decoded with it
                // into a String, and an unknown name throws into the catch below.
                String temp=new String(bytes,listenerRequest.getContentType());
                body =  RequestBody.create(textType,temp);
            }
        } catch (final Exception e) {
            e.printStackTrace();

            // The error is delivered on the main thread, as on the OkHttp paths. cancel here uses
            // whatever id the request already holds, because a new id is assigned only further
            // down.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback!=null){
                        callback.onError(new BaseActivity(e));
                    }
                    cancel(listenerRequest.getPriority());
                }
            });
            return -1;
        }
        Request.Builder builder =new Request.Builder();
        Headers headers =listenerRequest.buildHeaders();
        if (headers !=null){
            builder.headers(headers);
        }
        try {
            builder.url(url);
        } catch (Exception e) {
            return -1;
        }
        builder.post(body);
        Request request = builder.build();

        final Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failedCall, final IOException e) {
                // OkHttp invokes this on its own worker thread, so the error callback is moved
                // onto the main thread.
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback!=null){
                            callback.onError(new BaseActivity(e));
                        }
                        cancel(listenerRequest.getPriority());
                    }
                });
            }

            @Override
            public void onResponse(Call respondedCall, Response response) throws IOException {
                try {
                    // The body is read here on the worker thread, since string() does blocking I/O
                    // and can be consumed only once. Only the resulting text and the success flag
                    // are handed to the main thread.
                    final String s = response.body().string();
                    final boolean successful = response.isSuccessful();
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A non-2xx status or an empty body counts as failure. For example, a
                            // 200 response with an empty body still reports an error.
                            if (!(successful && !TextUtils.isEmpty(s))){
                                if (callback!=null){
                                    callback.onError(new BaseActivity(TextDecoder.decode("")));
                                }
                                cancel(listenerRequest.getPriority());
                                return;
                            }
                            try {
                                String contentType=listenerRequest.getContentType();
                                String tmp=null;
                                // When the named response header is present and non-empty, its
                                // value selects the CipherManager key and the body is decrypted.
                                // The request's content type serves as the charset both for
                                // turning the text into bytes and for turning the plaintext back
                                // into a string; otherwise the body is parsed as is.
                                if (response.headers()!=null&&!TextUtils.isEmpty(response.headers().get(TextDecoder.decode("")))){

                                    tmp=new String(CipherManager.forKey(response.headers().get(TextDecoder.decode(""))).decrypt(s.getBytes(contentType)),contentType);

                                }else{
                                    tmp=s;
                                }
                                // A decryption or JSON parse failure lands in the Throwable catch
                                // and is reported as an error instead of a response.
                                JSONObject json=new JSONObject(tmp);
                                HttpResponse httpResponse=new HttpResponse();
                                httpResponse.json = json;
                                if (listener!=null){
                                    listener.onResponse(httpResponse,null);
                                }

                            }catch (Throwable e){
                                e.printStackTrace();
                                if (callback!=null){
                                    callback.onError(new BaseActivity(e));
                                }

                            }
                            // Runs after both the success path and the caught-error path, removing
                            // the finished call from calls.
                            cancel(listenerRequest.getPriority());
                        }
                    });
                } catch (Throwable throwable) {
                    // Unlike the other error paths, this one calls the error callback directly on
                    // the OkHttp worker thread.
                    throwable.printStackTrace();
                    if (callback!=null){
                        callback.onError(new BaseActivity(throwable));
                    }
                    cancel(listenerRequest.getPriority());
                }
            }
        });
        int priority=requestCounter.getAndIncrement();
        putCall(priority, call);
        listenerRequest.setPriority(priority);

        return priority;
    }

    public static OkHttpClient getClient() {
        return ensureClient();
    }

    /**
     * Double-checked locking: the first check skips the lock once the client exists, and the
     * second stops two threads that both saw null from building two clients. The connect, write
     * and read timeouts are all 30 seconds.
     */
    public static OkHttpClient ensureClient() {
        if (client == null) {
            synchronized (HttpUtil.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
                    configureSsl(builder);
                    builder.readTimeout(30000, TimeUnit.MILLISECONDS);
                    client = builder.build();
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return client;
    }

    public static void putCall(int priority, Call call) {
        calls.put(priority, call);
    }

    /**
     * Clearing only forgets the ids. Calls already queued keep running, and a later cancel for a
     * forgotten id returns false.
     */
    public static void reset() {
        if (calls!=null){
            calls.clear();
        }
        ensureClient();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void removeCall(int priority) {
        calls.remove(priority);
    }

    /**
     * If one of the caught exceptions occurs, the builder is left untouched, so the client keeps
     * OkHttp's default TLS setup.
     */
    public static void configureSsl(OkHttpClient.Builder builder) {
        X509TrustManager trustManager = null;
        SSLContext sslContext =null;
        try {
            // Platform default trust store
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Takes the first trust manager the factory returns and casts it to X509TrustManager.
            trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance(TextDecoder.decode(""));
            if (sslContext !=null){
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }catch (KeyManagementException e) {
            e.printStackTrace();
        }catch (KeyStoreException e) {
            e.printStackTrace();
        }

        if (sslContext !=null && trustManager !=null){
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        }
    }

    /**
     * Also serves as the cleanup step after completion: it cancels the call if it is still live
     * and removes its entry. It returns false without touching anything when the client was never
     * built, calls is empty, the id is negative (such as -1 from a failed enqueue), or no call is
     * stored under the id.
     */
    public static boolean cancel(int priority) {
        if (client==null||calls.size()<=0||priority<0){
            return false;
        }
        Call call = getCall(priority);
        if (call == null) return false;
        if (!call.isCanceled()) {
            call.cancel();
        }
        removeCall(priority);
        return true;
    }

}
