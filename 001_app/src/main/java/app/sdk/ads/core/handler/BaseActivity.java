package app.sdk.ads.core.handler;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.sdk.ads.core.handler.support.ActivityInitializer;

public class BaseActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.init(this);
    }
}
