/*
 * The flow is start, onCreate, the system dialog, then onRequestPermissionsResult, which sets the
 * result and ends the activity. The caller reads the outcome in its own onActivityResult under
 * REQUEST_CODE, and the optional reason toast appears before the system dialog.
 */
package com.ai.camera.lite.permission.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Asks for the permission of a type (0 storage, 1 camera, 5 microphone) and returns to the caller with request
 * code 9000: RESULT_OK when it was granted.
 */
public class PermissionActivity extends Activity {
    public static final int REQUEST_CODE = 9000;
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_REASON = "reason";
    private static final String EXTRA_SHOW_REASON = "show_reason";

    public static void start(Activity activity, int type, String reason) {
        start(activity, type, reason, false);
    }

    public static void start(Activity activity, int type, String reason, boolean showReason) {
        // A null caller starts nothing, so no result arrives.
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, PermissionActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_REASON, reason)
                .putExtra(EXTRA_SHOW_REASON, showReason), REQUEST_CODE);
    }

    public static void requestPermission(Activity activity, int type, String reason, boolean showReason) {
        start(activity, type, reason, showReason);
    }

    /**
     * Any type other than 1 or 5, including 0 and unknown values, asks for both storage
     * permissions together.
     */
    static String[] permissions(int type) {
        switch (type) {
            case 1:
                return new String[]{Manifest.permission.CAMERA};
            case 5:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            default:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String reason = getIntent().getStringExtra(EXTRA_REASON);
        // The reason is toasted only when the caller asked for it and the text is neither null nor
        // empty.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_REASON, false) && !TextUtils.isEmpty(reason)) {
            Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
        }
        // Requested only on first creation: after a recreation such as rotation the earlier
        // request is still open, and asking again would start a second one.
        if (savedInstanceState == null) {
            requestPermissions(permissions(getIntent().getIntExtra(EXTRA_TYPE, 0)), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which the platform gives when the request is interrupted, counts
        // as not granted; otherwise every entry must be granted. Example: {GRANTED, DENIED} leaves
        // false after the loop, so RESULT_CANCELED.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
