/*
 * Declares an activity whose behaviour comes entirely from the JPush DActivity base class; both
 * lifecycle overrides only call the superclass.
 */
package com.ai.server;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.jpush.android.service.DActivity;

public class AIServiceActivity extends DActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
