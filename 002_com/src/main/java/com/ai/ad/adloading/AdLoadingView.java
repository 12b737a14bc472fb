/*
 * Builds an ad-loading panel from a layout resource, with a progress label, a loading or "maybe
 * see ad" message, a tips label and a Lottie animation. At construction the animation asset and
 * the text mode come from AdLoadingConfig.getTitleView(). Callers then update it through
 * setLoadingProgress, setLoadingText and setLoadingState.
 */
package com.ai.ad.adloading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import app.core.adloading.AdLoadingConfig;
import app.core.adloading.AppSdkAgreedPrivacyInit;
import app.core.adloading.BaseActivity;
import app.core.adloading.EmojiViewModel;

public class AdLoadingView extends LinearLayout {


    public TextView progressText;
    public TextView loadingText;
    public TextView maybeSeeAdText;
    public TextView adLoadingTips;
    public LottieAnimationView lottieView;
    public boolean showLoadingText = false;

    public AdLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, EmojiViewModel.ad_loading_view, this);
        // LinearLayout skips its own drawing by default, and this turns drawing back on.
        setWillNotDraw(false);

        findViewById(BaseActivity.lottie_layout);
        progressText = findViewById(BaseActivity.tv_process);
        loadingText = findViewById(BaseActivity.loading_text);
        maybeSeeAdText = findViewById(BaseActivity.tv_maybe_see_ad);
        adLoadingTips = findViewById(BaseActivity.ad_loading_tips);
        lottieView = findViewById(BaseActivity.lottie_view);

        // Images that the animation refers to are loaded from the "anim" assets folder.
        lottieView.setImageAssetsFolder("anim");
        lottieView.setAnimation(AdLoadingConfig.getTitleView().getAnimation());
        // Decides which message appears while progress is still zero.
        showLoadingText = AdLoadingConfig.getTitleView().isShowLoadingText();

    }

    public void setLoadingProgress(int percentage) {
        // Zero or negative values show the preparing text and reset the labels. For example, -5
        // and 0 both show preparing, while 42 shows "42%" and changes no visibility.
        if (percentage <= 0) {
            progressText.setText(AppSdkAgreedPrivacyInit.preparing);
            if (showLoadingText) {
                maybeSeeAdText.setVisibility(View.GONE);
                loadingText.setVisibility(View.VISIBLE);
            } else {
                maybeSeeAdText.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
            }

            adLoadingTips.setVisibility(View.GONE);

        }else{
            progressText.setText(percentage + "%");
        }
    }

    public void setLoadingText(@Nullable String content) {
        // A null leaves the previous text in place.
        if(content != null) {
            loadingText.setText(content);
        }
    }

    /**
     * The tips stay hidden in both cases, and only a loaded state shows the loading text.
     */
    public void setLoadingState(boolean isLoaded) {
        if (isLoaded) {
            loadingText.setVisibility(View.VISIBLE);
            adLoadingTips.setVisibility(View.GONE);
        } else {
            adLoadingTips.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }

        progressText.setVisibility(View.VISIBLE);
        // Starts the animation only when it is not already running, so repeated calls leave a
        // running animation alone.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
    }

}
