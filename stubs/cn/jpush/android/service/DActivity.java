// Stand-in for JPush's DActivity (cn.jiguang.sdk:jpush, not served): the invisible activity other apps start to wake
// this app's push service. There is no push service here: it reports the wake to the app's WakedResultReceiver, as
// the SDK does, and finishes.
package cn.jpush.android.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wake();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wake();
    }

    private void wake() {
        sendBroadcast(new Intent(WakedResultReceiver.ACTION).setPackage(getPackageName())
                .putExtra(WakedResultReceiver.WAKE_TYPE, WakedResultReceiver.WAKE_TYPE_ACTIVITY));
        finish();
    }
}
