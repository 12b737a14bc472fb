/*
 * Touch listener that turns a press-drag-release gesture into callbacks: down, a toggle when the
 * finger enters or leaves an upward "cancel" zone, a cancel click on release inside that zone, and
 * up. ignoreEvents gates the gesture. It starts true, ACTION_DOWN clears it and reset() sets it
 * again, so move and up events are ignored until a fresh press.
 */
package app.wallpaper.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 触摸监听器
 */
public final class SlideCancelTouchListener implements View.OnTouchListener {

    public final Context context;

    public final Function0<Unit> onDownEvent;

    public final Function0<Unit> onUpEvent;

    public final Function1<Boolean, Unit> onCancelAble;

    public final Function0<Unit> onCancelClick;

    public final PointF startPoint;

    public final int screenHeight;

    public boolean ignoreEvents;

    public boolean inRange;

    public SlideCancelTouchListener(Context context,
                                    Function0<Unit> onDownEvent,
                                    Function0<Unit> onUpEvent,
                                    Function1<? super Boolean, Unit> onCancelAble,
                                    Function0<Unit> onCancelClick) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onDownEvent, "onDownEvent");
        Intrinsics.checkNotNullParameter(onUpEvent, "onUpEvent");
        Intrinsics.checkNotNullParameter(onCancelAble, "onCancelAble");
        Intrinsics.checkNotNullParameter(onCancelClick, "onCancelClick");

        this.context = context;
        this.onDownEvent = onDownEvent;
        this.onUpEvent = onUpEvent;
        this.onCancelAble = (Function1<Boolean, Unit>) onCancelAble;
        this.onCancelClick = onCancelClick;

        startPoint = new PointF();

        Resources resources = context.getResources();
        // Height in pixels, used to size the cancel threshold as a tenth of the screen.
        screenHeight = resources.getDisplayMetrics().heightPixels;

        // Starting true means moves and ups before the first press are refused.
        ignoreEvents = true;
    }

    public final Context getContext() {
        return context;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(event, "event");

        switch (event.getAction()) {

            // 手指按下屏幕
            case MotionEvent.ACTION_DOWN:// 当手指按下的时候
                // Each press starts a new gesture outside the cancel zone and records its start
                // point.
                ignoreEvents = false;
                inRange = false;
                startPoint.x = event.getX();
                startPoint.y = event.getY();
                onDownEvent.invoke();
                break;

            // 手指在屏幕上滑动
            case MotionEvent.ACTION_MOVE:// 当手指移动的时候
                if (ignoreEvents) {
                    return false;
                }


                // Positive x means the finger moved left and positive y means it moved up, both
                // relative to the press.
                final float x = startPoint.x - event.getX();
                final float y = startPoint.y - event.getY();

                // With a 2000 px screen the threshold is 200 px: moving up 250 and left 50 gives y
                // 250 > x 50 and 250 > 200, so the finger is in range.
                boolean isRange = y > x && (y * 1.0) > (screenHeight * 0.1);

                // onCancelAble fires only when the state changes, not on every move.
                if (inRange == isRange) {
                    break;
                }

                inRange = isRange;

                onCancelAble.invoke(isRange);

                break;

            // 手指抬起
            case MotionEvent.ACTION_UP:
                // 当手指离开的时候
                if (ignoreEvents) {
                    return false;
                }

                // A release inside the zone triggers the cancel callback before the general up
                // callback.
                if (inRange) {
                    onCancelClick.invoke();
                }

                onUpEvent.invoke();

                break;
        }

        return true;
    }

    public final void reset() {
        // The rest of the current gesture's moves and ups then return false without callbacks
        // until the next press.
        ignoreEvents = true;
    }
}
