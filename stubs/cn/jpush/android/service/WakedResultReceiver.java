// Stand-in for JPush's WakedResultReceiver (cn.jiguang.sdk:jpush, not served): receives the SDK's wake broadcast and
// hands the wake type to the app's subclass through onWake(Context, int), as the SDK does.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.WakedReceiver";
    public static final String WAKE_TYPE = "wake_type";
    /** Woken through the DActivity. */
    public static final int WAKE_TYPE_ACTIVITY = 4;

    @Override
    public final void onReceive(Context context, Intent intent) {
        onWake(context, intent.getIntExtra(WAKE_TYPE, 0));
    }

    public void onWake(Context context, int wakeType) {
    }
}
