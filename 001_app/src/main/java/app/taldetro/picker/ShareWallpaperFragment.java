/*
 * Reads a ShareWallpaperData from the fragment arguments, draws it as a couplet in a TaldetroView
 * and hands the result to the hosting BuildShareWallpaperActivity. Companion.newInstance stores
 * the data under the same key that onViewCreated reads. onInit sets the layout whose views
 * onViewCreated later looks up. When the picture URL is missing, the activity gets
 * callbackResult(null) and nothing is drawn; otherwise the view is filled first and only then is
 * the root view passed to captureViewResult.
 */
package app.taldetro.picker;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.newyear.couplet.NewYearCouplet;
import cn.velrevo.share.BuildShareWallpaperActivity;
import cn.velrevo.view.TaldetroView;

import com.kwad.sdk.R;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ui.loadmore.BaseFragment;
import app.core.record.AiDrawRecord;
import common.core.share.ShareWallpaperData;

/**
 * Shows the shared couplet in a TaldetroView and hands the root view to the hosting
 * BuildShareWallpaperActivity. The share info comes only from the arguments bundle built by
 * Companion.newInstance.
 */
public final class ShareWallpaperFragment extends BaseFragment {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ShareWallpaperData shareInfo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable("intentKeyShareInfo");
            // A missing argument or a value of another type leaves shareInfo null, which ends in
            // the empty-title path below.
            shareInfo = serializable instanceof ShareWallpaperData ? (ShareWallpaperData) serializable : null;
        }
        ShareWallpaperData shareInfo = ShareWallpaperFragment.this.shareInfo;
        String title = null;
        if (shareInfo != null) {
            AiDrawRecord appSdk = shareInfo.getPages();
            if (appSdk != null) {
                AiDrawRecord.Picture coupletInfo = appSdk.getPicture();
                if (coupletInfo != null) {
                    // The picture URL serves as the couplet's title; any null link in the chain
                    // leaves it null.
                    title = coupletInfo.getUrl();
                }
            }
        }
        // Both null and "" count as missing, so the activity is told there is no result and no
        // view is captured.
        boolean infoIsNullOrEmpty = title == null || title.length() == 0;
        if (infoIsNullOrEmpty) {
            FragmentActivity activity = getActivity();
            BuildShareWallpaperActivity buildShareWallpaperActivity = activity instanceof BuildShareWallpaperActivity ? (BuildShareWallpaperActivity) activity : null;
            if (buildShareWallpaperActivity != null) {
                buildShareWallpaperActivity.callbackResult(null);
            }
            // Returning here skips the capture, so callbackResult(null) is the only call the
            // activity gets from this fragment.
            return;
        }

        final TaldetroView taldetroView = (TaldetroView) findViewById(R.id.taldetroView);
        final View rootView = findViewById(R.id.root);

        String empty = "";
        // This point is reached only after title was read through the same shareInfo field's
        // pages, so the couplet is normally built before the capture below.
        ShareWallpaperData shareInfo1 = ShareWallpaperFragment.this.shareInfo;
        if (shareInfo1 != null) {
            AiDrawRecord appSdk = shareInfo1.getPages();
            if (appSdk != null) {

                // Each of the three line texts falls back to "" when the Lines object or the text
                // itself is null, so the couplet never gets a null line.
                String topAssets = empty;
                AiDrawRecord.Lines topInfo = appSdk.getLines();
                if (topInfo != null) {
                    String it = topInfo.getHorizontal();
                    topAssets = it != null ? it : empty;
                }

                String bottomAssets = empty;
                AiDrawRecord.Lines topInfo2 = appSdk.getLines();
                if (topInfo2 != null) {
                    String it = topInfo2.getUpper();
                    bottomAssets = it != null ? it : empty;
                }

                String compareTitle = empty;
                AiDrawRecord.Lines topInfo3 = appSdk.getLines();
                if (topInfo3 != null) {
                    String it = topInfo3.getLower();
                    compareTitle = it != null ? it : empty;
                }

                String rightTitle = appSdk.getWork().getImageUrl();

                NewYearCouplet newYearCouplet = new NewYearCouplet(title, topAssets, bottomAssets, compareTitle, true, null, rightTitle, 32, null);
                taldetroView.setContent(newYearCouplet);
            }
        }

        // The capture comes after setContent, so the activity receives the root view with the
        // couplet already set on it.
        FragmentActivity activity = getActivity();
        BuildShareWallpaperActivity buildShareWallpaperActivity = activity instanceof BuildShareWallpaperActivity ? (BuildShareWallpaperActivity) activity : null;
        if (buildShareWallpaperActivity != null) {
            Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
            buildShareWallpaperActivity.captureViewResult(rootView);
        }
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setLayout(R.layout.fragment_share_wallpaper);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties viewCache so that entries tied to the destroyed view do not outlive it.
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * 伴生
     */
    public static final class Companion {

        /**
         * Stores shareInfo under "intentKeyShareInfo", the key onViewCreated reads; a null
         * shareInfo yields a fragment that reports callbackResult(null).
         */
        public final Fragment newInstance(ShareWallpaperData shareInfo) {
            Fragment shareWallpaperFragment = new ShareWallpaperFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("intentKeyShareInfo", shareInfo);
            shareWallpaperFragment.setArguments(bundle);

            return shareWallpaperFragment;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion companion = new Companion(null);
}
