/*
 * A Lottie view that can loop with a pause: after setInterruptWaitTime creates a Handler, every
 * animation end posts hideRunnable, which calls playAnimation again after interruptWaitTime.
 * Playing and resuming swallow exceptions, and detaching tears down the handler, runnable and
 * listeners.
 */
package com.ai.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieListener;

public class JsonAnimationView extends LottieAnimationView {
    public static final Boolean DEBUG = Boolean.FALSE;
    public Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (JsonAnimationView.DEBUG.booleanValue())
                    Log.d("JsonAnimationView", "onAnimationEnd() "); 
                if (JsonAnimationView.this.handler != null) {
                    // Removing first keeps at most one replay queued, so repeated end events don't
                    // stack delayed restarts.
                    JsonAnimationView.this.handler.removeCallbacks(JsonAnimationView.this.hideRunnable);
                    // postDelayed takes milliseconds, so a wait of 500 restarts playback half a
                    // second after each end.
                    JsonAnimationView.this.handler.postDelayed(JsonAnimationView.this.hideRunnable, JsonAnimationView.this.interruptWaitTime);
                } 
            }
        };

    /**
     * Stays null until setInterruptWaitTime, so without that call the animation plays once and is
     * not replayed.
     */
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
                    JsonAnimationView.this.playAnimation();
                }
            };
        enableMergePathsForKitKatAndAbove(true);
        addAnimatorListener(this.animatorListener);
        // Load failures come here instead of the default handling and are logged only when DEBUG
        // is true.
        setFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable e) {
                    if (JsonAnimationView.DEBUG.booleanValue())
                        Log.d("JsonAnimationView", "setFailureListener: Throwable = " + e.getMessage()); 
                }
            });
    }

    @Override
    public void playAnimation() {
        // A failing play is swallowed, so the caller sees nothing and playback just doesn't start.
        try {
            super.playAnimation();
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
        cancelAnimation();
        this.animatorListener = null;
        // Removing the pending callback before dropping the handler stops a restart from running
        // after detach; with listeners removed, looping does not resume if the view is reattached.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler = null;
        } 
        this.hideRunnable = null;
        removeAllAnimatorListeners();
    }

    @Override
    public void resumeAnimation() {
        try {
            super.resumeAnimation();
            return;
        } catch (Exception exception) {
            return;
        } 
    }

    public void setInterruptWaitTime(int waitTime) {
        this.interruptWaitTime = waitTime;
        if (this.handler == null)
            this.handler = new Handler(); 
    }
}
