/*
 * A TextSwitcher whose two text views slide in and out using the translate animations loaded in
 * the constructor. Every view the factory builds is kept in viewList, so a later color change
 * reaches the views already on screen as well as those built afterward.
 */
package cn.velrevo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.calvonix.bzdialects.R;

import java.util.ArrayList;
import java.util.List;

public final class RetryAutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public List<TextView> viewList;

    public int textColor;

    public RetryAutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The color has to be set before setFactory below, because setFactory makes the switcher
        // build its views right away and each one reads textColor when created.
        textColor = Color.RED;

        final Animation inAnimation = AnimationUtils
                .loadAnimation(context, R.anim.scroll_textview_translate_in);
        // Fill-after keeps each view at its end position once the animation stops, and the
        // accelerate interpolator speeds the slide up toward its end.
        inAnimation.setFillAfter(true);
        inAnimation.setInterpolator(new AccelerateInterpolator());

        final Animation outAnimation = AnimationUtils
                .loadAnimation(context, R.anim.scroll_textview_translate_out);
        outAnimation.setFillAfter(true);
        outAnimation.setInterpolator(new AccelerateInterpolator());

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
        setFactory(this);
    }

    public final List<TextView> getViewList() {
        return viewList;
    }

    @Override
    public View makeView() {
        // setFactory runs from the constructor while the list is still unset, so the list is
        // created lazily on the first call.
        if (viewList == null) {
            viewList = new ArrayList<>();
        }

        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.START);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(textColor);
        textView.setLines(5);
        if (viewList != null) {
            viewList.add(textView);
        }
        return textView;
    }

    /**
     * Stores the color for views built later and applies it to every view recorded so far; with a
     * null list only the stored value changes.
     */
    public final void setTextColor(int newValue) {
        this.textColor = newValue;

        if (viewList != null) {
            for (final TextView textView : viewList) {
                textView.setTextColor(newValue);
            }
        }
    }

    public final void setViewList(List<TextView> list) {
        this.viewList = list;
    }
}
