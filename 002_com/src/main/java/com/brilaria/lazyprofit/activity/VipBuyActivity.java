/*
 * Hosts a VipFragment in a screen whose theme, height and fragment settings come from intent
 * extras. applyTheme stores fixedHeight and themeResId, and initBinding reads fixedHeight to size
 * the root layout. initBinding resets the shared SessionManager, builds and configures the
 * fragment once, and places it in Ids.container. Close requests from the fragment are posted to
 * the main-thread handler, and the closing flag keeps the page-close callback and finish from
 * running twice. onResume schedules a background colour 600 ms later, and onDestroy drops every
 * pending post.
 */
package com.brilaria.lazyprofit.activity;

import strings.StringDecoder;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import callback.PageCloseCallback;

import fragment.VipFragment;

import java.io.Serializable;
import java.util.HashMap;

import vipsdk.Anims;
import vipsdk.Ids;
import vipsdk.Styles;
import vipsdk.VipCallback;
import vipsdk.VipSdk;

import kotlin.Unit;

import databinding.ActivityVipBuyBinding;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import util.SystemBarUtils;

import base.WxCallbackHelper;

import session.SessionManager;

import kotlin.jvm.functions.Function0;

public final class VipBuyActivity extends WxCallbackHelper<ActivityVipBuyBinding> {
    /**
     * Root layout height taken from extras in applyTheme; 0 or less leaves the layout's own
     * height.
     */
    public float fixedHeight;
    /**
     * Kept across initBinding calls so a later call reuses the configured fragment instead of
     * building a new one.
     */
    public VipFragment fragment;
    /**
     * Set at the end of initBinding; applyBackground throws if it runs before then.
     */
    public FrameLayout container;

    public boolean closing;
    public int themeResId;
    /**
     * Bound to the main looper, so posted closes and background changes run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static final void applyBackground(VipBuyActivity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{}));
        FrameLayout frameLayout = activity.container;
        if (frameLayout == null) {
            // throwUninitializedPropertyAccessException throws, so the null assignment after it is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{}));
            frameLayout = null;
        }
        frameLayout.setBackgroundColor(Color.parseColor(StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{})));
    }

    @Override
    public void initBinding(ActivityVipBuyBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{}));
        SystemBarUtils.applyStatusBar(this);
        SystemBarUtils.applyNavBar(this);
        // The cast below assumes the root layout's parent gives it FrameLayout parameters.
        if (this.fixedHeight > 0.0f) {
            ViewGroup.LayoutParams layoutParams = binding.rootLayout.getLayoutParams();
            Intrinsics.checkNotNull(layoutParams, StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{}));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)layoutParams;
            // The float is truncated, e.g. 320.7f becomes 320.
            params.height = (int) this.fixedHeight;
            binding.rootLayout.setLayoutParams(params);
        }
        Bundle extras = this.getIntent().getExtras();
        // getInt returns 0 for a missing key, so these values are null only when the intent has no
        // extras bundle at all.
        Integer first = extras != null ? Integer.valueOf(extras.getInt(StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{}))) : null;
        Bundle extras1 = this.getIntent().getExtras();
        Integer second = extras1 != null ? Integer.valueOf(extras1.getInt(StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{}))) : null;
        Bundle bundle = this.getIntent().getExtras();
        Integer third = bundle != null ? Integer.valueOf(bundle.getInt(StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{}))) : null;
        Bundle bundle2 = this.getIntent().getExtras();
        String string = bundle2 != null ? bundle2.getString(StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{})) : null;
        // A missing url falls back to a fixed default string, a missing tag to "".
        String url = string == null ? StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{}) : string;
        Bundle bundle3 = this.getIntent().getExtras();
        String string2 = bundle3 != null ? bundle3.getString(StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{})) : null;
        String tag = string2 == null ? "" : string2;
        Bundle bundle4 = this.getIntent().getExtras();
        int typeId = bundle4 != null ? bundle4.getInt(StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{})) : 0;
        Bundle bundle5 = this.getIntent().getExtras();
        Serializable map = bundle5 != null ? bundle5.getSerializable(StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{})) : null;
        Bundle bundle6 = this.getIntent().getExtras();
        // Defaults to -1 only when there is no extras bundle; with a bundle but no key, getInt
        // gives 0.
        int sessionTheme = bundle6 != null ? bundle6.getInt(StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{})) : -1;
        // The result is discarded.
        StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{});
        // Reset comes before setTheme so no state from an earlier session carries over.
        SessionManager.instance.reset();
        SessionManager.instance.setTheme(sessionTheme);
        // Only the first call configures the fragment; later calls just re-add the existing one.
        if (this.fragment == null) {
            this.fragment = new VipFragment();
            VipFragment vipFragment = this.fragment;
            Intrinsics.checkNotNull(vipFragment);
            vipFragment.setUrl(url);
            VipFragment vipFragment2 = this.fragment;
            Intrinsics.checkNotNull(vipFragment2);
            vipFragment2.setTag(tag);
            // A serializable extra that is not a HashMap is ignored.
            if (map != null && map instanceof HashMap<?, ?>) {
                VipFragment vipFragment3 = this.fragment;
                Intrinsics.checkNotNull(vipFragment3);
                vipFragment3.setExtraMap((HashMap)map);
            }
            VipFragment vipFragment4 = this.fragment;
            if (vipFragment4 != null) {
                vipFragment4.setOnClose(new Function0(){

                    // closing is set before the callback runs, so a second close posted meanwhile
                    // does nothing.
                    public static final void closeIfNotClosing(VipBuyActivity activity) {
                        Intrinsics.checkNotNullParameter(activity, StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{}));
                        if (!activity.closing) {
                            activity.closing = true;
                            PageCloseCallback cb = VipSdk.Companion.getInstance().getCloseCallbackHolder().getCloseCallback();
                            if (cb != null) {
                                cb.onPageClose();
                            }
                            activity.finish();
                        }
                    }

                    @Override
                    public Object invoke() {
                        this.invokeUnit();
                        return Unit.INSTANCE;
                    }

                    public final void invokeUnit() {
                        // Posting defers the close so the fragment's call returns before the
                        // activity finishes.
                        VipBuyActivity.this.handler.post(() -> closeIfNotClosing(VipBuyActivity.this));
                    }
                });
            }
            // The callback is set only when all three values are positive; for example 3, 0, 5
            // leaves the fragment without one.
            if (first != null && second != null && third != null
                    && first > 0 && second > 0 && third > 0) {
                VipFragment vipFragment6 = this.fragment;
                Intrinsics.checkNotNull(vipFragment6);
                vipFragment6.setCallback(new VipCallback(){

                    @Override
                    public int getFirst() {
                        return first;
                    }

                    @Override
                    public int getSecond() {
                        return second;
                    }

                    @Override
                    public int getThird() {
                        return third;
                    }
                });
            }
            VipFragment vipFragment7 = this.fragment;
            Intrinsics.checkNotNull(vipFragment7);
            vipFragment7.setTypeId(typeId);
        }
        VipFragment vipFragment5 = this.fragment;
        if (vipFragment5 != null) {
            // Replaces whatever is in the container, tagged with this activity's simple class
            // name; commitAllowingStateLoss lets the commit go through even after state has been
            // saved.
            this.getSupportFragmentManager().beginTransaction().replace(Ids.container, vipFragment5, Reflection.getOrCreateKotlinClass(VipBuyActivity.class).getSimpleName()).commitAllowingStateLoss();
        }
        FrameLayout frameLayout = binding.container;
        Intrinsics.checkNotNullExpressionValue(frameLayout, StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{}));
        // Assigned after the transaction; background posts from onResume depend on it.
        this.container = frameLayout;
    }

    /**
     * super is not called, so back only closes the page if the fragment triggers its close
     * handler.
     */
    @Override
    public void onBackPressed() {
        VipFragment vipFragment = this.fragment;
        if (vipFragment != null) {
            vipFragment.onBackPress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending close and background posts so none run after destruction.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume posts another delayed background change.
        this.handler.postDelayed(() -> VipBuyActivity.applyBackground(VipBuyActivity.this), 600L);
    }

    @Override
    public void applyTheme(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();
        float f = bundle != null ? bundle.getFloat(StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{})) : 0.0f;
        this.fixedHeight = f;
        Bundle bundle2 = this.getIntent().getExtras();
        int n = bundle2 != null ? bundle2.getInt(StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{})) : 0;
        this.themeResId = n;
        int n2 = n;
        // A positive height with no theme gives a transparent theme plus custom animations;
        // otherwise a positive themeResId wins, else the default. For example, height 400 with
        // theme 0 gives transparent, and height 400 with a positive theme id uses that id.
        if (this.fixedHeight > 0.0f && n2 <= 0) {
            this.setTheme(Styles.transparent);
            this.overridePendingTransition(Anims.pageEnter, Anims.pageExit);
        } else {
            this.setTheme(n2 <= 0 ? Styles.defaultTheme : this.themeResId);
        }
    }

    @Override
    public ActivityVipBuyBinding inflateBinding(LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{}));
        // The inflated binding is returned unchanged once checked non-null.
        ActivityVipBuyBinding binding = ActivityVipBuyBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(binding, StringDecoder.decodeAndDefault(new byte[]{}, new byte[]{}));
        return binding;
    }
}
