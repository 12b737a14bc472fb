/*
 * Acts as a translucent go-between activity that launches another activity for its caller, waits
 * for the outcome, stores it with setResult and then finishes. onCreate takes one of three paths:
 * on recreation it waits, when the launch intent carries a bundle extra it checks the target app
 * and reports through handleBundleExtra, and otherwise it starts the wrapped intent after
 * registering UriResultReceiver. A result can arrive through onActivityResult (parsed by
 * handleResult), onNewIntent or the receiver. The restored and resumed flags survive recreation
 * through onSaveInstanceState and let onResume finish the activity through finishHandler when the
 * user comes back without a result.
 */
package com.tencent.connect.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import callback.ConstantsHolder;
import callback.ListenerManager;

import listener.ResultError;
import listener.ResultListener;

import logging.WxCallbackHelper;

import org.json.JSONObject;

import report.ReportManager;

import strings.StringDecoder;

import util.AppUtils;

public class AssistActivity extends Activity {

    // When set, finishing after a result is delayed instead of immediate.
    public boolean delayFinish;

    /**
     * Created only on the launch path of onCreate; when non-null, onDestroy unregisters it.
     */
    public UriResultReceiver uriReceiver;

    /**
     * Read from the wrapped intent, or empty when there is none; it is the second argument of
     * every reportAction call in handleResult.
     */
    public String reportKey;

    // Set when the activity is recreated from a saved instance state.
    public boolean restored = false;

    // Set after the first onResume; a later resume finishes the activity.
    public boolean resumed = false;

    /**
     * Message 0 means finish now. onResume sends it on every resume after the first, and onPause
     * removes any pending one, so a pause that arrives before delivery cancels that finish.
     */
    public Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The isFinishing guard avoids a second finish when a result path has already ended
            // the activity.
            if (message.what == 0 && !AssistActivity.this.isFinishing()) {
                WxCallbackHelper.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                AssistActivity.this.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before any content is set, so both calls come before
        // super.onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // With no launch intent there is nothing to start or report, so the activity ends at once.
        if (getIntent() == null) {
            WxCallbackHelper.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            finish();
            return;
        }

        // Defaults to false, so onActivityResult finishes right away unless the caller asked for
        // the delay.
        delayFinish = getIntent().getBooleanExtra(ConstantsHolder.FINISH_ON_RESULT, false);
        String createMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + delayFinish;
        WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), createMessage);

        // The wrapped intent is the one to launch. Its request code defaults to 0, and
        // onActivityResult ignores results with request code 0.
        Intent intentExtra = (Intent) getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int requestCode;
        if (intentExtra == null) {
            requestCode = 0;
        } else {
            requestCode = intentExtra.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        }

        reportKey = intentExtra == null ? "" : intentExtra.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        Bundle bundleExtra = getIntent().getBundleExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A saved bundle exists only on recreation. onSaveInstanceState always stores true for
        // restored, so a recreated instance neither relaunches nor reports again.
        if (bundle != null) {
            this.restored = bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.resumed = bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        }
        // Three cases: recreated means wait, a bundle extra means check and report, and a wrapped
        // intent means launch it.
        if (!this.restored) {
            if (bundleExtra == null) {
                if (intentExtra != null) {
                    String startMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + requestCode;
                    WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), startMessage);
                    try {
                        // The broadcast action is a fixed prefix plus a query parameter of the
                        // wrapped intent's uri, which ties the receiver to this launch. If the uri
                        // is missing, the exception is only logged and the launch still goes ahead
                        // with no receiver.
                        String queryParameter = intentExtra.getData().getQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        IntentFilter filter = new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{}) + queryParameter);
                        if (this.uriReceiver == null) {
                            this.uriReceiver = new UriResultReceiver();
                        }
                        registerReceiver(this.uriReceiver, filter);
                    } catch (Exception e2) {
                        WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e2.getMessage());
                    }
                    // When the start throws, the finally block finishes the activity so it does
                    // not sit on screen. The caller then gets the default cancelled result.
                    boolean startFailed = false;
                    try {
                        // Defaults to true. With plain startActivity no onActivityResult comes
                        // back, so the outcome must come through onNewIntent, the receiver or the
                        // resume logic.
                        if (intentExtra.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true)) {
                            startActivityForResult(intentExtra, requestCode);
                        } else {
                            startActivity(intentExtra);
                        }
                    } catch (Exception e3) {
                        startFailed = true;
                        WxCallbackHelper.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e3.getMessage());
                    } finally {
                        if (startFailed) {
                            WxCallbackHelper.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            finish();
                        }
                    }
                    // The activity stays open after a successful start and waits for one of the
                    // result paths.
                    return;
                }
                // No bundle extra and no wrapped intent leaves nothing to do.
                WxCallbackHelper.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                finish();
            } else {
                WxCallbackHelper.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                handleBundleExtra(bundleExtra);
            }
        } else {
            // A recreated instance starts nothing and waits for the outcome of the launch made
            // before recreation.
            WxCallbackHelper.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads five strings from the bundle and maps the action onto a report type and subtype. Two
     * known actions get values, and any other action gets empty strings for both. When the target
     * app check fails, the listener registered for that action gets error -6, the event is
     * reported and the activity finishes. Otherwise only the report is sent and the activity stays
     * open. In both cases one extra is then removed from the launch intent.
     */
    public final void handleBundleExtra(Bundle bundle) {
        String extraDetail = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String action = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String targetApp = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String reportSource = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String reportTarget = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        String reportSubType = "";
        String reportType;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
            reportType = StringDecoder.decode(new byte[]{}, new byte[]{});
            reportSubType = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
            reportType = StringDecoder.decode(new byte[]{}, new byte[]{});
            reportSubType = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            reportType = "";
        }
        // AppUtils decides availability from the target string read out of the bundle.
        if (!AppUtils.isAppAvailable(this, targetApp)) {
            ResultListener listener = ListenerManager.getInstance().getListener(action);
            // A missing listener is allowed; only the report and finish happen then.
            if (listener != null) {
                listener.onError(new ResultError(-6, StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
            ReportManager.getInstance().reportEvent(reportSource, reportTarget, reportType, reportSubType,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), extraDetail,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            finish();
        } else {
            // No finish on this path, so the activity waits for onNewIntent, a broadcast or the
            // resume logic to end it.
            ReportManager.getInstance().reportEvent(reportSource, reportTarget, reportType, reportSubType,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), extraDetail,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        getIntent().removeExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Turns the uri carried by a broadcast into a result intent made of its key/value pairs, and
     * stores it as the activity's result.
     */
    public class UriResultReceiver extends BroadcastReceiver {

        public UriResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String separator;
            // The result intent gets one extra before parsing starts, so that extra is present
            // even when parsing fails.
            Intent resultIntent = new Intent();
            resultIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Uri uri = (Uri) intent.getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String uriText = uri.toString();
                // The separator depends on a marker in the uri text. Parsing starts one character
                // after it: if the separator sits at index 10, the pairs are read from index 11.
                // When it is absent, indexOf gives -1 and the whole text is parsed.
                if (uriText.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    separator = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    separator = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                // Copy the uri's key/value pairs into the result extras.
                String[] split = uriText.substring(uriText.indexOf(separator) + 1).split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (String pair : split) {
                    String[] keyValue = pair.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A pair with no second part throws and ends up in the catch below. Extras
                    // copied before that point remain in the result intent.
                    resultIntent.putExtra(keyValue[0], keyValue[1]);
                }
                // The uri is attached as data only when every pair was parsed.
                resultIntent.setData(uri);
            } catch (Exception e) {
                WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                resultIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                resultIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Only stores the result; the receiver never finishes the activity, so another path
            // has to end it before the caller sees this result.
            AssistActivity.this.setResult(RESULT_OK, resultIntent);
        }
    }

    /**
     * Returns the new intent itself as the result. The case is picked by an int extra that
     * defaults to -1. Codes 10108 to 10112 each add one extra, may move the task back, set OK and
     * finish. Code 10113 copies a string extra to another key, and any other code adds one extra.
     */
    @Override
    public void onNewIntent(Intent intent) {
        WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onNewIntent(intent);
        switch (intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1)) {
            case 10108:
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                    // Moves the whole task behind others, and only when the intent asks for it.
                    moveTaskToBack(true);
                }
                setResult(RESULT_OK, intent);
                // The isFinishing check stops a second finish when another path ended the activity
                // first.
                if (!isFinishing()) {
                    finish();
                    return;
                }
                return;
            case 10109:
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                    moveTaskToBack(true);
                }
                setResult(RESULT_OK, intent);
                if (!isFinishing()) {
                    finish();
                    return;
                }
                return;
            case 10110:
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                    moveTaskToBack(true);
                }
                setResult(RESULT_OK, intent);
                if (!isFinishing()) {
                    finish();
                    return;
                }
                return;
            case 10111:
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                    moveTaskToBack(true);
                }
                setResult(RESULT_OK, intent);
                if (!isFinishing()) {
                    finish();
                    return;
                }
                return;
            case 10112:
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                    moveTaskToBack(true);
                }
                setResult(RESULT_OK, intent);
                if (!isFinishing()) {
                    finish();
                    return;
                }
                return;
            case 10113:
                String stringExtra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // If the source extra is absent, null is stored under the new key.
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), stringExtra);
                setResult(RESULT_OK, intent);
                if (!isFinishing()) {
                    WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    finish();
                    return;
                }
                return;
            default:
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                setResult(RESULT_OK, intent);
                if (!isFinishing()) {
                    WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    finish();
                    return;
                }
                return;
        }
    }

    /**
     * Receives the outcome of startActivityForResult from onCreate and hands it to handleResult,
     * then finishes at once or after 200 ms.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(requestCode).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(resultCode).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(data == null).toString());
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the default when the wrapped intent carried none. Such results are
        // dropped and the activity is not finished here, which leaves it to the resume logic.
        if (requestCode == 0) {
            return;
        }
        if (data != null) {
            // The extra is added before handleResult so that it travels with the data passed to
            // setResult.
            data.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        handleResult(requestCode, data);
        if (!this.delayFinish) {
            WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            finish();
            return;
        }
        // This delayed finish runs on a fresh main-looper Handler rather than finishHandler, so
        // onPause does not cancel it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AssistActivity.this.finish();
            }
        }, 200L);
    }

    @Override
    public void onDestroy() {
        WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDestroy();
        // The receiver exists only on the launch path, so a bundle-extra or recreated instance
        // skips unregistering.
        if (this.uriReceiver != null) {
            unregisterReceiver(this.uriReceiver);
        }
    }

    @Override
    public void onStart() {
        WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onStart();
    }

    @Override
    public void onStop() {
        WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onStop();
    }

    @Override
    public void onPause() {
        WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Drops any pending finish message. A pause right after a second resume therefore keeps
        // the activity alive until the next resume.
        this.finishHandler.removeMessages(0);
        super.onPause();
    }

    /**
     * On the usual flow, onCreate starts the target and the first resume sets resumed. When the
     * user returns without a result, the next resume sends message 0, and finishHandler then ends
     * the activity.
     */
    @Override
    public void onResume() {
        WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onResume();
        Intent intent = getIntent();
        // A true value for this launch-intent flag skips all of the resume logic.
        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            return;
        }
        // finish() does not return early, so the resumed check below still runs. finishHandler's
        // isFinishing guard keeps that from finishing twice.
        if (!intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false) && this.restored && !isFinishing()) {
            finish();
        }
        // resumed is restored from the saved bundle, so a recreated instance that had already
        // resumed finishes on its next resume.
        if (this.resumed) {
            Message message = this.finishHandler.obtainMessage(0);
            this.finishHandler.sendMessage(message);
            return;
        }
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Writes true under the key onCreate reads into restored, along with the current resumed
        // flag.
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), this.resumed);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Null data means RESULT_CANCELED, with a report only for request code 11101. Otherwise a JSON
     * string extra is parsed. Two non-empty fields give OK plus a report, a third field with a
     * non-zero number gives OK with no report, and anything else gives cancelled plus a report. An
     * empty or missing string extra gives OK with the data unchanged.
     */
    public void handleResult(int requestCode, Intent data) {
        if (data == null) {
            WxCallbackHelper.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            setResult(RESULT_CANCELED);
            if (requestCode == 11101) {
                ReportManager.getInstance().reportAction("", this.reportKey, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // On a JSON parse failure setResult is not called here, so any result stored earlier, such
        // as the receiver's, or the default cancel stands.
        try {
            String stringExtra = data.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            WxCallbackHelper.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(stringExtra)) {
                JSONObject jSONObject = new JSONObject(stringExtra);
                String optString = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String optString2 = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String optString3 = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // optString yields an empty string and optLong yields 0 when a field is missing,
                // so absent fields simply fail the checks below.
                long optLong = jSONObject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(optString) && !TextUtils.isEmpty(optString2)) {
                    WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{-65, -104, 85, 13, -24, 102, 114, -59, -100, -89, 119, 77, -6, 81, 74, -13, -93, -100, 113, 0, -49, 75, 79, -13, -92, -111}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    setResult(RESULT_OK, data);
                    ReportManager.getInstance().reportAction(optString, this.reportKey, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (!TextUtils.isEmpty(optString3) && optLong != 0L) {
                    WxCallbackHelper.logInfo(StringDecoder.decode(new byte[]{-49, 104, -21, 40, 25, -4, 58, 51, -20, 87, -55, 104, 11, -53, 2, 5, -45, 108, -49, 37, 62, -47, 7, 5, -44, 97}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    setResult(RESULT_OK, data);
                } else {
                    WxCallbackHelper.logDebug(StringDecoder.decode(new byte[]{-83, 92, -85, -56, -41, -49, -109, -83, -114, 99, -119, -120, -59, -8, -85, -101, -79, 88, -113, -59, -16, -30, -82, -101, -74, 85}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    setResult(RESULT_CANCELED, data);
                    ReportManager.getInstance().reportAction("", this.reportKey, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                WxCallbackHelper.logDebug(StringDecoder.decode(new byte[]{-28, 79, 69, 8, -116, -51, -85, 8, -57, 112, 103, 72, -98, -6, -109, 62, -8, 75, 97, 5, -85, -32, -106, 62, -1, 70}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                setResult(Activity.RESULT_OK, data);
            }
        } catch (Exception e) {
            WxCallbackHelper.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            e.printStackTrace();
        }
    }
}
