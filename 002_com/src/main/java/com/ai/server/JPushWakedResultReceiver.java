/*
 * Handles a JPush wake callback by measuring the time since CameraApp.registerWakeTime and
 * reporting the wake type with a 15-second flag.
 */
package com.ai.server;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

import com.ai.app.CameraApp;

import stats.AppBarScrollListener.core.AppBarScrollListener;

/**
 * 极光唤醒结果的广播接收器，用于上报唤醒统计
 */
public class JPushWakedResultReceiver extends WakedResultReceiver {

    @Override
    public void onWake(Context context, int wakeType) {

        super.onWake(context, wakeType);

        long wakeupToChannelLaunch = System.currentTimeMillis()- CameraApp.registerWakeTime;

        //上报是否在注册唤醒后15秒内被唤醒
        String  isPusherActWakedUp="0";

        // Only a gap strictly between 0 and 15000 ms sets the flag; for example, 3000 gives "1",
        // while 15000 or a negative gap keeps "0".
        if(wakeupToChannelLaunch > 0 && wakeupToChannelLaunch < 15000){

            isPusherActWakedUp="1";

        }

        // Nothing is reported when isReportingAllowed() returns false.
        if(AppBarScrollListener.isReportingAllowed()){

            // The wake type is sent as text and the flag as the final argument.
            stats.AppBarScrollListener.report.event.AppBarScrollListener.reportEvent("jpush_wake_up",String.valueOf(wakeType),null,null,null,null,null,null,null,null,null
            ,null,null,isPusherActWakedUp);
        }

    }

}
