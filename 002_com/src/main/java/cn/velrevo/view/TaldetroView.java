/*
 * A framed couplet card: the constructor inflates a fixed layout and binds its child views, then
 * setContent fills them from a NewYearCouplet, writing both side scrolls one character per line
 * and loading the center and comparison images through Glide. After each layout pass that changes
 * the bounds, the view reports the on-screen horizontal span of the two side texts to the callback
 * set with setOnLayoutCallback, so a caller can line something up with them.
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
import com.calvonix.bzdialects.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.newyear.couplet.NewYearCouplet;

@SuppressLint("InflateParams")
public final class TaldetroView extends FrameLayout {

    public final TextView titleTextView;
    public final TextView leftTextView;
    public final TextView rightTextView;
    public final View leftFuImageView;
    public final View rightFuImageView;
    public final ImageView centerFuImageView;
    public final ImageView compareImageView;
    public final ImageView compareCoverImageView;
    public final TextView descriptionView;
    /**
     * Receives the screen x of the left text's left edge and of the right text's right edge; it
     * may stay null, in which case layout changes are not reported.
     */
    public Function2<? super Integer, ? super Integer, Unit> layoutListener;

    public TaldetroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaldetroView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TaldetroView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflated with no parent, so the root's own layout attributes are dropped and addView
        // gives it default FrameLayout parameters; the lookups below search that added subtree.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_spring_sf, null, false);
        addView(view);

        titleTextView = findViewById(R.id.titleTextView);
        leftTextView = findViewById(R.id.leftTextView);
        rightTextView = findViewById(R.id.rightTextView);
        leftFuImageView = findViewById(R.id.leftFuImageView);
        rightFuImageView = findViewById(R.id.rightFuImageView);
        centerFuImageView = findViewById(R.id.centerFuImageView);
        compareImageView = findViewById(R.id.compareImageView);
        compareCoverImageView = findViewById(R.id.compareCoverImageView);
        descriptionView = findViewById(R.id.descriptionView);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only when the bounds changed, so repeated passes at the same size do not fire the
        // callback again.
        if (changed) {
            int[] leftLocation = new int[2];
            int[] rightLocation = new int[2];
            leftTextView.getLocationOnScreen(leftLocation);
            rightTextView.getLocationOnScreen(rightLocation);
            if (layoutListener != null) {
                // The second value is the right text's left x plus its width, e.g. a left x of 600
                // and a width of 80 give 680.
                layoutListener.invoke(leftLocation[0],
                        rightLocation[0] + rightTextView.getWidth());
            }
        }
    }

    public final void setContent(NewYearCouplet newYearChunLian) {
        final NewYearCouplet content = newYearChunLian;
        this.titleTextView.setText(content.getHengPi());
        this.leftTextView.setText(this.toVerticalText(content.getShangLian()));
        this.rightTextView.setText(this.toVerticalText(content.getXiaLian()));
        final String description = content.getDescription();
        if (description != null) {
            descriptionView.setText(description);
        }

        // 0 and 8 are VISIBLE and GONE, so both small images appear or vanish together.
        final int visibility = content.getShowSmallFu() ? 0 : 8;
        this.leftFuImageView.setVisibility(visibility);
        this.rightFuImageView.setVisibility(visibility);

        // An empty URL skips the load and leaves whatever the center image already showed.
        if (content.getUrl().length() > 0) {
            Glide.with(this).load(content.getUrl()).optionalCenterCrop().into(centerFuImageView);
        }
        // A null comparison URL hides both comparison views; otherwise they are shown only once
        // the image arrives, in the listener below.
        if (content.getCompareUrl() == null) {
            this.compareImageView.setVisibility(View.GONE);
            this.compareCoverImageView.setVisibility(View.GONE);
        } else {
            this.loadCompareImage(content.getCompareUrl());
        }
    }

    public final void setOnLayoutCallback(Function2<? super Integer, ? super Integer, Unit> onLayout) {
        this.layoutListener = onLayout;
    }

    public final void loadCompareImage(String url) {
        Glide.with(this)
                .load(url)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its normal failure handling, and
                        // the comparison views keep their current visibility.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The cover view is revealed along with the loaded image; returning false
                        // lets Glide still set the drawable into the target.
                        compareImageView.setVisibility(View.VISIBLE);
                        compareCoverImageView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(this.compareImageView);
    }

    // Puts each character on its own line for vertical display.
    public final String toVerticalText(String text) {
        // The line break goes after every character but the last, so "AB" becomes A, a break, then
        // B with no trailing break, and an empty string gives an empty result.
        int index = 0;
        final StringBuilder sb = new StringBuilder();

        for (final char c : text.toCharArray()) {
            sb.append(c);
            if (index < text.length() - 1) {
                sb.append("\n");
            }
            ++index;
        }

        final String string = sb.toString();
        return string;
    }
}
