package com.ai.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import app.anim.core.FailureListener;

public class JsonAnimationView extends LottieAnimationView {
    public static final Boolean DEBUG = Boolean.FALSE;
    public Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (JsonAnimationView.DEBUG.booleanValue())
                    Log.d("JsonAnimationView", "onAnimationEnd() "); 
                // The handler stays null until setInterruptWaitTime is called, so until then
                // nothing is scheduled when the animation ends.
                if (JsonAnimationView.this.handler != null) {
                    // Removing first keeps at most one hide pending. The delay is in milliseconds,
                    // so 500 runs the hide half a second after the end.
                    JsonAnimationView.this.handler.removeCallbacks(JsonAnimationView.this.hideRunnable);
                    JsonAnimationView.this.handler.postDelayed(JsonAnimationView.this.hideRunnable, JsonAnimationView.this.interruptWaitTime);
                } 
            }
        };

    public Handler handler;

    public Runnable hideRunnable;

    public int interruptWaitTime;

    public JsonAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JsonAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hideRunnable = new Runnable() {
                public void run() {
                    JsonAnimationView.this.黇岠罷澝嬍偳嶩();
                }
            };
        岲嬒蹡懈脽妽庻蛻(true);
        獯棹鎫(this.animatorListener);
        setFailureListener(new FailureListener<Throwable>() {
                @Override
                public void onResult(Throwable e) {
                    if (JsonAnimationView.DEBUG.booleanValue())
                        Log.d("JsonAnimationView", "setFailureListener: Throwable = " + e.getMessage()); 
                }
            });
    }

    @Override
    public void 黇岠罷澝嬍偳嶩() {
        // Any exception from the superclass call is swallowed here.
        try {
            super.黇岠罷澝嬍偳嶩();
            return;
        } catch (Exception exception) {
            return;
        } 
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DEBUG.booleanValue())
            Log.d("JsonAnimationView", "onDetachedFromWindow() "); 
        艘骑翌唂逆錻揊芷鲮();
        this.animatorListener = null;
        // Drops any pending hide so it cannot run after detach. Only setInterruptWaitTime creates
        // a new handler.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler = null;
        } 
        this.hideRunnable = null;
        媷檕兞陿楷蚷圀侃巺櫽匞();
    }

    @Override
    public void 衭悾() {
        try {
            super.衭悾();
            return;
        } catch (Exception exception) {
            return;
        } 
    }

    public void setInterruptWaitTime(int waitTime) {
        this.interruptWaitTime = waitTime;
        // Created lazily. new Handler() binds to the calling thread's Looper, so call this from a
        // thread that has one.
        if (this.handler == null)
            this.handler = new Handler(); 
    }
}
