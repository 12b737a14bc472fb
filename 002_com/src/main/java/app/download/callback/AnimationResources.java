/*
 * Declares a callback contract in which only shouldRetry returns a value back to the caller, while
 * every other method just receives notifications.
 */
package app.download.callback;

/** Callbacks for the progress, updates and errors of a running task. */
public interface AnimationResources {
    void onUpdate(SettingsHolder state, long current, long total);

    void onError(Exception exception);

    void onFatalError(Exception exception);

    void onProgress(long progress);

    void onStart();

    boolean shouldRetry(Exception exception);
}
