/*
 * Switches text using a pair of loaded in and out animations, and builds each child TextView
 * itself through makeView. Every child it builds is kept in viewList, so setTextColor can restyle
 * the children that already exist and, through textColor, the ones made later.
 */
package cn.velrevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class RetryAutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    public List<TextView> viewList;
    public int textColor = -65536;

    public RetryAutoVerticalScrollTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Animation loadAnimation = AnimationUtils.loadAnimation(context, 2130772038);
        // Fill-after keeps the view at its end state once the animation finishes instead of
        // snapping back; the out animation below is set up the same way.
        loadAnimation.setFillAfter(true);
        loadAnimation.setInterpolator(new AccelerateInterpolator());
        Animation loadAnimation2 = AnimationUtils.loadAnimation(context, 2130772039);
        loadAnimation2.setFillAfter(true);
        loadAnimation2.setInterpolator(new AccelerateInterpolator());
        setInAnimation(loadAnimation);
        setOutAnimation(loadAnimation2);
        // ViewSwitcher.setFactory calls makeView right away to create its children, so those calls
        // see textColor already at its initial value and viewList still null.
        setFactory(this);
        new LinkedHashMap<>();
    }

    public final List<TextView> getViewList() {
        return this.viewList;
    }

    // Every created view is remembered so a later color change reaches all of them.
    @Override
    public View makeView() {
        // Created lazily because makeView first runs from the constructor's setFactory call, when
        // viewList has no value yet.
        if (this.viewList == null) {
            this.viewList = new ArrayList<>();
        }
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.START);
        textView.setTextSize(16.0F);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(this.textColor);
        textView.setLines(5);
        List<TextView> list = this.viewList;
        if (list != null) {
            list.add(textView);
        }
        return textView;
    }

    public final void setTextColor(int i) {
        // Stored so that children made later by makeView start in this color.
        this.textColor = i;
        List<TextView> list = this.viewList;
        if (list != null) {
            for (TextView textView : list) {
                textView.setTextColor(i);
            }
        }
    }

    public final void setViewList(List<TextView> list) {
        this.viewList = list;
    }
}
