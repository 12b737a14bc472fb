/*
 * Listener for one download's progress, its failure or its success.
 */
package storage;

/** Progress and end of a file download (called on the main thread). */
public interface DownloadCallback {
    void onProgress(int progress);

    void onFailed(int code, String message);

    void onSuccess();
}
