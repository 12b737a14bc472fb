/*
 * Warms the player's cache ahead of playback. preload sorts a copy of the requests by priority and
 * builds one CacheWriter for each request with a URL. It queues every writer on one shared worker
 * thread, so the downloads run one after another in that order. Each writer stays in RUNNING from
 * before it is queued until its cache() call returns or throws. This lets cancelAll reach both the
 * running writer and the waiting ones from any thread.
 */
package player;

import com.ai.app.CameraApp;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads the start of the coming pages' videos into the player's cache, one at a time, by priority. */
public final class VideoPreloader {
    /**
     * One thread, so writers never overlap and start in the order they were submitted.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * Shared by callers and the worker thread; every access holds this list's lock.
     */
    private static final List<CacheWriter> RUNNING = new ArrayList<>();

    private VideoPreloader() {
    }

    public static void preload(List<PreloadRequest> requests) {
        List<PreloadRequest> ordered = new ArrayList<>(requests);
        // A lower value is queued first, and the sort is stable: priorities 2, 0, 1 run as 0, 1,
        // 2, and equal ones keep their input order.
        ordered.sort(Comparator.comparingInt(request -> request.priority));
        for (PreloadRequest request : ordered) {
            if (request.url == null || request.url.isEmpty()) {
                continue;
            }
            DataSpec spec = new DataSpec.Builder().setUri(Uri.parse(request.url))
                    .setLength(request.whole ? -1 : PreloadRequest.DEFAULT_LENGTH).build();
            CacheWriter writer = new CacheWriter(PlayerManager.dataSourceFactory(CameraApp.Companion.getInstance())
                    .createDataSource(), spec, null, null);
            synchronized (RUNNING) {
                // Added before queueing, so a cancelAll that comes before the worker reaches it
                // still cancels it.
                RUNNING.add(writer);
            }
            WORKER.execute(() -> {
                try {
                    writer.cache();
                } catch (Exception ignored) {
                    // A cancelled or failed preload leaves the video to be loaded when played.
                } finally {
                    synchronized (RUNNING) {
                        // Removing a writer that cancelAll already cleared does nothing.
                        RUNNING.remove(writer);
                    }
                }
            });
        }
    }

    public static void cancelAll() {
        synchronized (RUNNING) {
            for (CacheWriter writer : RUNNING) {
                writer.cancel();
            }
            RUNNING.clear();
        }
    }
}
