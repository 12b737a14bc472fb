/*
 * Shows a couplet card: a title, two side lines set vertically, a description, decorative images,
 * a center image and an optional comparison image with its cover. The constructor inflates the
 * layout once and keeps a reference to each child; setContent then fills them from a
 * NewYearCouplet and loads images with Glide. The compare pair is hidden when there is no compare
 * URL, and otherwise made visible only when Glide delivers the image. onLayout reports the
 * horizontal screen span of the two side lines to the callback set through setOnLayoutCallback.
 */
package cn.velrevo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.LinkedHashMap;

import app.newyear.couplet.NewYearCouplet;
import cn.velrevo.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@SuppressLint("InflateParams")
public final class TaldetroView extends FrameLayout {
    public Function2<? super Integer, ? super Integer, Unit> onLayoutCallback;
    public final TextView titleTextView;
    public final TextView leftTextView;
    public final TextView rightTextView;
    public final View leftFuImageView;
    public final View rightFuImageView;
    public final ImageView centerFuImageView;
    public final ImageView compareImageView;
    public final ImageView compareCoverImageView;
    public final TextView descriptionView;

    public TaldetroView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TaldetroView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public TaldetroView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // Inflated without a parent, so the layout's root parameters are dropped and addView gives
        // it FrameLayout's default match-parent parameters; the lookups below search this added
        // tree.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_spring_sf, null, false));
        View findViewById = findViewById(R.id.titleTextView);
        // Each cast throws ClassCastException if the layout's view with that id is of another
        // type; the two small images stay plain View because only their visibility is changed.
        this.titleTextView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.leftTextView);
        this.leftTextView = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.rightTextView);
        this.rightTextView = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.leftFuImageView);
        this.leftFuImageView = findViewById4;
        View findViewById5 = findViewById(R.id.rightFuImageView);
        this.rightFuImageView = findViewById5;
        View findViewById6 = findViewById(R.id.centerFuImageView);
        this.centerFuImageView = (ImageView) findViewById6;
        View findViewById7 = findViewById(R.id.compareImageView);
        this.compareImageView = (ImageView) findViewById7;
        View findViewById8 = findViewById(R.id.compareCoverImageView);
        this.compareCoverImageView = (ImageView) findViewById8;
        View findViewById9 = findViewById(R.id.descriptionView);
        this.descriptionView = (TextView) findViewById9;
        new LinkedHashMap<>();
    }

    public static final ImageView getCompareCoverImageView(TaldetroView taldetroView) {
        return taldetroView.compareCoverImageView;
    }

    public static final ImageView getCompareImageView(TaldetroView taldetroView) {
        return taldetroView.compareImageView;
    }

    // Puts every character on its own line so the text reads vertically.
    public final String toVerticalText(String text) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int index = 0;
        // Trace for "ABC": i and index both run from 0 to 2, giving "A\nB\nC"; the last character
        // gets no trailing break, and an empty string returns empty.
        while (i < text.length()) {
            char charAt = text.charAt(i);
            int next = index + 1;
            sb.append(charAt);
            if (index < text.length() - 1) {
                sb.append("\n");
            }
            i++;
            index = next;
        }
        return sb.toString();
    }

    // The compare images are only shown once the picture has loaded.
    public final void loadCompareImage(String url) {
        Glide.with(this).load(url).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource,
                    boolean z) {
                TaldetroView.getCompareImageView(TaldetroView.this).setVisibility(View.VISIBLE);
                TaldetroView.getCompareCoverImageView(TaldetroView.this).setVisibility(View.VISIBLE);
                // Returning false lets Glide go on to set the drawable into compareImageView as
                // usual.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
                // On failure the visibility of the compare pair is left as it was.
                return false;
            }
        }).into(this.compareImageView);
    }

    public final void setContent(NewYearCouplet newYearChunLian) {
        int i;
        this.titleTextView.setText(newYearChunLian.getHengPi());
        this.leftTextView.setText(toVerticalText(newYearChunLian.getShangLian()));
        this.rightTextView.setText(toVerticalText(newYearChunLian.getXiaLian()));
        String description = newYearChunLian.getDescription();
        if (description != null) {
            this.descriptionView.setText(description);
        }
        boolean showSmallFu = newYearChunLian.getShowSmallFu();
        // 0 and 8 are View.VISIBLE and View.GONE, applied to both small images.
        if (showSmallFu) {
            i = 0;
        } else {
            i = 8;
        }
        this.leftFuImageView.setVisibility(i);
        this.rightFuImageView.setVisibility(i);
        // getUrl must not be null; an empty URL skips the load and leaves the center image as it
        // was.
        if (newYearChunLian.getUrl().length() > 0) {
            Glide.with(this).load(newYearChunLian.getUrl()).optionalCenterCrop().into(this.centerFuImageView);
        }
        if (newYearChunLian.getCompareUrl() == null) {
            this.compareImageView.setVisibility(View.GONE);
            this.compareCoverImageView.setVisibility(View.GONE);
        } else {
            loadCompareImage(newYearChunLian.getCompareUrl());
        }
    }

    /**
     * Passing null stops the reports; a callback set after the last changed layout is first called
     * on the next layout change.
     */
    public final void setOnLayoutCallback(Function2<? super Integer, ? super Integer, Unit> onLayout) {
        this.onLayoutCallback = onLayout;
    }

    // Reports the screen x of the left line's start and of the right line's end.
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only reported when size or position changed, so repeated layout passes with the same
        // bounds do not invoke the callback.
        if (changed) {
            int[] iArr = new int[2];
            int[] iArr2 = new int[2];
            this.leftTextView.getLocationOnScreen(iArr);
            this.rightTextView.getLocationOnScreen(iArr2);
            Function2<? super Integer, ? super Integer, Unit> callback = this.onLayoutCallback;
            if (callback != null) {
                // Example: left line at screen x 40, right line at x 600 and 80 pixels wide gives
                // (40, 680).
                callback.invoke(iArr[0], iArr2[0] + this.rightTextView.getWidth());
            }
        }
    }
}
