/*
 * Routes download-related intents by their action string, most of them built from the package name
 * through DownloadActions. onReceive creates the DownloadStore on first use and toggles the
 * SettingsHolder enabled flag for two actions. It passes three other actions to handleData, which
 * queries the intent's data URI and, by action, shows a download dialog, starts the configured
 * player activity, or hands the row to onDetach. onDetach removes the id from the store and may
 * write one column back through the content resolver.
 */
package app.callback;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.common.util.Decoder;
import ui.core.base.dialog.DownloadDialog;

/**
 * 处理下载相关的 Intent
 */
public class ActionReceiver {

    /**
     * onDetach dereferences this field, so onReceive must have set it before handleData runs.
     */
    public DownloadStore downloadStore = null;

    public void onReceive(Context context, Intent intent) {
        // 过滤非法广播，不处理
        if (intent == null) return ;

        if (downloadStore == null) downloadStore = new DownloadStore(context);

        String action = intent.getAction();

        // A null or empty action matches nothing, so handling stops here.
        if (action == null || "".equals(action)) return ;

        if (action.equals(Decoder.decrypt(""))) {
            // 更新状态
            SettingsHolder.goodsList(context).setEnabled(true);
        } else if (action.equals(DownloadActions.closePageAction(context.getPackageName()))) {
            // 更新状态
            SettingsHolder.goodsList(context).setEnabled(false);
        } else if (action.equals(DownloadActions.clientIdAction(context.getPackageName()))
            || action.equals(DownloadActions.versionCodeAction(context.getPackageName()))
            || action.equals(DownloadActions.ready(context.getPackageName()))) {
            // All three actions share handleData, which reads the action again to choose its
            // branch.
            this.handleData(context, intent);
        }
    }

    public final void handleData(Context context, Intent intent) {
        Uri uri = intent.getData();
        String action = intent.getAction();
        // Without a data URI there is nothing to query.
        if (uri == null) {
            return ;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // Only the first row is used; an empty result skips every branch. Exceptions from the
            // cursor, column lookups or launching are all caught below and ignored.
            if (cursor.moveToFirst()) {
                if (action.equals(DownloadActions.clientIdAction(context.getPackageName()))) {
                    // 需要弹出对话框
                    showDownloadDialog(context, cursor);
                    // 处理对应项目
                    onDetach(context, uri, cursor);
                } else if (action.equals(DownloadActions.versionCodeAction(context.getPackageName()))) {
                    // 需要进行播放
                    SettingsHolder settings = SettingsHolder.goodsList(context);
                    SettingsHolder.PlayerEntry s = settings.playVideo();
                    // With no player entry or no target class, no activity is launched and the row
                    // is not detached.
                    if (s == null || s.versionCodeAction == null) {
                        return;
                    }

                    // 启动配置的页面
                    Intent playIntent = new Intent(context, s.versionCodeAction);
                    playIntent.setAction(Decoder.decrypt(""));
                    // NEW_TASK is needed because the context here may not be an Activity.
                    playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    long id = cursor.getLong(cursor.getColumnIndex(Decoder.decrypt("")));
                    String name = cursor.getString(cursor.getColumnIndex(Decoder.decrypt("")));
                    int status = cursor.getInt(cursor.getColumnIndex(Decoder.decrypt("")));
                    String path = cursor.getString(cursor.getColumnIndex(Decoder.decrypt("")));

                    playIntent.putExtra(Decoder.decrypt(""), id);
                    playIntent.putExtra(Decoder.decrypt(""), name);
                    playIntent.putExtra(Decoder.decrypt(""), path);
                    // For example, a status of 200 adds the value 1 and detaches the item. Any
                    // other status, such as 404, adds 2 and leaves it in the store.
                    if (status == 200) {
                        playIntent.putExtra(Decoder.decrypt(""), 1);
                        // 处理对应项目
                        onDetach(context, uri, cursor);
                    } else {
                        playIntent.putExtra(Decoder.decrypt(""), 2);
                    }
                    context.startActivity(playIntent);
                } else if (DownloadActions.ready(context.getPackageName()).equals(action)) {
                    // 处理对应项目
                    onDetach(context, uri, cursor);
                }
            }
        } catch (Exception e) {
        } finally {
            // The finally block closes the cursor on every path, including the early return when
            // no player is configured.
            if (cursor != null) cursor.close();
        }
    }

    /**
     * getColumnIndexOrThrow throws if the column is absent, and that exception ends handleData
     * through its catch. A null or empty filename shows a long toast instead of the dialog.
     */
    public final void showDownloadDialog(Context context, Cursor cursor) {
        // 创建对话框
        String filename = cursor.getString(cursor.getColumnIndexOrThrow(Decoder.decrypt("")));
        if (TextUtils.isEmpty(filename)) {
            Toast.makeText(context, context.getString( VideoPlayerFragment.download_no_application_title), Toast.LENGTH_LONG).show();
        } else {
            DownloadDialog.show(context, filename);
        }
    }

    public final void onDetach(Context context, Uri uri, Cursor cursor) {
        // parseId takes the numeric last path segment of the URI as the download id.
        downloadStore.onDetach(ContentUris.parseId(uri));

        int status = cursor.getInt(cursor.getColumnIndexOrThrow(Decoder.decrypt("")));
        int reason = cursor.getInt(cursor.getColumnIndexOrThrow(Decoder.decrypt("")));

        // The column is rewritten to 2 only when StatusChecker accepts the status and the reason
        // is exactly 1.
        if (StatusChecker.onDetach(status) && reason == 1) {
            ContentValues values = new ContentValues();
            values.put(Decoder.decrypt(""), 2);
            context.getContentResolver().update(uri, values, null, null);
        }
    }
}
