/*
 * Downloads with a blocking HTTP GET on the calling thread, so it must not be called on the main
 * thread. The body is written to a ".part" file next to the target. That file is renamed to the
 * target only after the whole body is read, so the target appears only when complete. Every
 * outcome and every progress step is posted to the main thread through MainThread.
 */
package storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.context.host.HostConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.MainThread;

/** Downloads a file (a URL, or a path on the app's backend) on the calling thread; reports on the main thread. */
public final class Downloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Downloader() {
    }

    public static void download(String url, File file, DownloadCallback callback) {
        // A path that does not start with "http" is appended to the backend host, for example host
        // + "video/a.mp4"; a null url becomes host + "null".
        String address = url != null && url.startsWith("http") ? url : HostConfig.getAiHost() + url;
        File part = new File(file.getPath() + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(address).build()).execute()) {
            if (!response.isSuccessful()) {
                MainThread.post(() -> callback.onFailed(response.code(), response.message()));
                return;
            }
            // contentLength is -1 when the server gives no length.
            long total = response.body().contentLength();
            long done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // For example, 4096 of 8192 bytes gives 50; with an unknown length the
                    // progress stays 0.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posted once per chunk read; each post keeps its own value of progress.
                    MainThread.post(() -> callback.onProgress(progress));
                }
            }
            // A failed rename falls into the catch block, which deletes the part file and reports
            // -1.
            if (!part.renameTo(file)) {
                throw new java.io.IOException("cannot move " + part);
            }
            MainThread.post(callback::onSuccess);
        } catch (Exception e) {
            // The code -1 marks local failures, such as I/O errors or a failed rename, apart from
            // HTTP status codes.
            part.delete();
            MainThread.post(() -> callback.onFailed(-1, String.valueOf(e.getMessage())));
        }
    }
}
