/*
 * Prepares per-process WebView state on Android P and later. A process other than the main package
 * process gets its own WebView data directory suffix. A lock file left in that directory is then
 * tested, and it is deleted and recreated when it cannot be locked. The other methods register
 * activity tracking, hooks, components, a tracker provider and cloud sync settings against the
 * application or a config object. No fields hold state; each method uses only its arguments and
 * static or singleton helpers. initWebViewDataDir must run before the process first creates a
 * WebView, since the platform rejects a suffix set after that.
 */
package app.cache;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

import app.core.base.Emoji;
import app.core.base.constants.AppKeys;
import app.core.base.thirdparty.config.ActivityHook;
import app.core.base.thirdparty.config.ActivityListener;
import app.core.base.thirdparty.config.AppConfig;
import app.core.base.thirdparty.config.CoupletsInfo;
import app.lifecycle.ActivityTracker;
import sdk.base.util.system.ProcessInfo;
import app.cloud.sync.CloudSync;
import sdk.cloud.sync.SyncOptions;
import sdk.hook.HookManager;
import sdk.registry.core.ComponentRegistry;
import app.tracking.api.Tracker;
import sdk.tracker.api.TrackerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewProcessInit {

    /**
     * True only when the current process name from ProcessInfo equals the fixed text value.
     */
    public final boolean matchesDataDirSuffix() {
        return Intrinsics.areEqual(
                ProcessInfo.current(),
                Emoji.text("")
        );
    }

    public final void initWebViewDataDir(Context context) {
        Intrinsics.checkNotNullParameter(context, Emoji.text(""));
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28, so
        // older versions skip both the suffix and the lock check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String suffix = "";
            // The main process, whose name equals the package name, keeps the default directory,
            // and the lock check runs with an empty suffix.
            if (!Intrinsics.areEqual(context.getPackageName(), processName)) {
                String safeName;
                if (TextUtils.isEmpty(processName)) {
                    // Fallback to default package name as the suffix.
                    safeName = context.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(safeName, Emoji.text(""));
                } else {
                    Intrinsics.checkNotNullExpressionValue(processName, Emoji.text(""));
                    safeName = processName;
                }
                // This gives each secondary process its own WebView directory, so two processes
                // never share one.
                WebView.setDataDirectorySuffix(safeName);
                // The suffix handed to removeStaleLock is the fixed text followed by the chosen
                // name, so its path matches the directory the suffix selects.
                suffix = Intrinsics.stringPlus(Emoji.text(""), safeName);
            }
            removeStaleLock(context, suffix);
        }
    }

    /**
     * Creates the file only when created is true and the file is absent. A failing createNewFile
     * is swallowed, so the caller gets no sign of it.
     */
    public final void ensureFile(File file, boolean created) {
        try {
            if (created && !file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    public final void setupApplication(Application app) {
        Intrinsics.checkNotNullParameter(app, Emoji.text(""));
        ActivityTracker.register(app, new ActivityListener());
    }

    @TargetApi(Build.VERSION_CODES.P)
    public final void removeStaleLock(Context context, String suffix) {
        // Joins the app data directory, a fixed directory name and the suffix, with no separator
        // between the last two.
        String dataDir = context.getDataDir().getAbsolutePath()
                + File.separator
                + Emoji.text("")
                + suffix;
        File lockFile = new File(dataDir, Emoji.text(""));
        if (lockFile.exists()) {
            try {
                RandomAccessFile rAccFile = new RandomAccessFile(
                        lockFile,
                        Emoji.text("")
                );
                FileChannel fc = rAccFile.getChannel();
                // tryLock returns null when another process holds a lock on the file. If the lock
                // is obtained, it is released at once and the file is kept.
                FileLock lock = fc.tryLock();
                if (lock != null) {
                    lock.close();
                } else {
                    // The file is recreated only if the delete succeeded.
                    boolean deleted = lockFile.delete();
                    ensureFile(lockFile, deleted);
                }
            } catch (Exception e) {
                // Any failure to open or lock the file goes to the same delete-and-recreate path,
                // guarded by an exists check.
                boolean deleted = lockFile.exists() && lockFile.delete();
                ensureFile(lockFile, deleted);
            }
        }
    }

    public final void registerActivityCallbacks(Application app) {
        Intrinsics.checkNotNullParameter(app, Emoji.text(""));
        // Binds the ActivityHook class to the application through HookManager.
        HookManager.bind(app, ActivityHook.class);
    }

    public final void setupWebViewCallbacks(Application app) {
        Intrinsics.checkNotNullParameter(app, Emoji.text(""));
        // Registers CoupletsInfo for the application, then unbinds the entry stored under
        // AppKeys.cachedId.
        ComponentRegistry.register(
                app,
                CoupletsInfo.class
        );
        ComponentRegistry.unbind(AppKeys.cachedId);
    }

    public final void applyDelegateConfig(AppConfig cfg) {
        Intrinsics.checkNotNullParameter(cfg, Emoji.text(""));
        // The config is sent first. Then a provider is registered whose four getters each return a
        // fixed text.
        Tracker.send(cfg);

        Tracker.register(new TrackerProvider() {
            @Override
            public String getDir() {
                return Emoji.text("");
            }

            @Override
            public String getProcess() {
                return Emoji.text("");
            }

            @Override
            public String getSuffix() {
                return Emoji.text("");
            }

            @Override
            public String getLabel() {
                return Emoji.text("");
            }
        });
    }

    public final void configureWebView(AppConfig gCfg) {
        Intrinsics.checkNotNullParameter(gCfg, Emoji.text(""));

        // Thirteen fixed text keys are set on the singleton before the config is attached.
        CloudSync.INSTANCE.setKeys(
                Emoji.text(""),
                Emoji.text(""),
                Emoji.text(""),
                Emoji.text(""),
                Emoji.text(""),
                Emoji.text(""),
                Emoji.text(""),
                Emoji.text(""),
                Emoji.text(""),
                Emoji.text(""),
                Emoji.text(""),
                Emoji.text(""),
                Emoji.text(""));
        CloudSync.INSTANCE.attach(gCfg);
        // detach runs right after attach with the same config. The options passed next give an
        // empty new path list and a null key and tag.
        CloudSync.INSTANCE.detach(gCfg);
        CloudSync.INSTANCE.openFile(new SyncOptions() {
            @Override
            public String getTarget() {
                return Emoji.text("");
            }

            @Override
            public String getSource() {
                return Emoji.text("");
            }

            @Override
            public List<String> getPaths() {
                return new ArrayList<>();
            }

            @Override
            public String getCache() {
                return Emoji.text("");
            }

            @Override
            public String getVersion() {
                return Emoji.text("");
            }

            @Override
            public String getKey() {
                return null;
            }

            @Override
            public String getTag() {
                return null;
            }
        });
    }
}
