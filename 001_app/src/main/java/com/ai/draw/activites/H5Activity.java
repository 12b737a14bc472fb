/*
 * Hosts a web page in a TercelWebView, loading the URL and optional title passed in the launching
 * Intent, and connects the page to native features. onCreate reads the extras, builds the views,
 * then configures and loads the web view. Unless extra_tag is false, it also registers callbacks
 * on the shared AppSdkAgreedPrivacyInit and PayManager singletons for camera permission, image
 * saving, sharing and payment, and onDestroy clears those same slots. A share that must wait for a
 * permission stores its arguments in the share fields and is replayed from onActivityResult.
 * Payment login outcomes are pushed back to the page through its isPay function.
 */
package com.ai.draw.activites;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ai.camera.lite.permission.activity.PermissionActivity;
import com.ai.common.widget.WhiteProgressBar;
import com.ai.draw.utils.VipGoodsGroup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chaos.plugin.iap.IAPPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import java.util.HashMap;
import java.util.List;

import org.lorvaria.mediation.ssp.R;
import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;

import app.bridge.web.js.host.AppBarScrollListener;
import app.common.base.BaseActivity;
import app.common.storage.file.FileNameUtils;
import app.common.util.data.Emoji;
import app.common.util.data.ShareDialogFragment;
import app.common.util.image.bitmap.CacheConfig;
import app.common.widget.ToastUtils2;
import app.service.js.callback.AppSdkAgreedPrivacyInit;
import app.service.js.callback.CoupletsInfo;
import app.service.js.callback.EmojiViewModel;
import app.service.js.callback.PermissionChecker;
import app.service.pay.PayCallback;
import app.service.pay.PayManager;
import app.service.pay.PayRequest;
import app.service.pay.PayResultListener;
import app.service.share.ShareDataFactory;
import app.service.share.manager.ShareManager;
import app.ui.bar.StatusBarHelper;
import lib.permission.core.AppContext;
import lib.permission.core.PermissionState;
import lib.web.core.callback.BrowserCallback;

public class H5Activity extends BaseActivity {
    /**
     * Request code for the permission request in onPrepareShare; onActivityResult matches it to
     * retry the stored share.
     */
    private static final int REQUEST_SHARE = 100000;

    /**
     * Values passed to the page's isPay function: 1 when payment login succeeds, 2 when it fails.
     */
    private static final int NATIVE_SHARE_SUCCESS = 1;
    private static final int NATIVE_SHARE_FAILED = 2;

    /**
     * Created only when extraTagEnabled is true; onDestroy releases it and sets it back to null.
     */
    public AppBarScrollListener webHelper = null;

    /**
     * Drives the loading indicator: the progress bar and loading text appear when a page starts
     * and are hidden one second after it finishes.
     */
    public class H5WebViewClient extends BrowserCallback {

        /**
         * The context argument is not stored or used.
         */
        public H5WebViewClient(Context context) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url){
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (progressBar != null) {
                // The hide runs 1000 ms later, so loadingText is null-checked inside the delayed
                // block rather than beside the progressBar check.
                progressBar.postDelayed(() -> {
                    progressBar.hide();
                    if (loadingText != null) {
                        loadingText.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            if (progressBar != null) {
                progressBar.show();
            }
            if (loadingText != null) {
                loadingText.setVisibility(View.VISIBLE);
            }
        }
    }

    public TercelWebView webView;

    public WhiteProgressBar progressBar;
    public TextView loadingText;

    public RelativeLayout titleBarLayout;
    public TextView titleText;

    /**
     * Read from the Intent in onCreate; if extra_url is absent, url is null and is still passed to
     * loadUrl.
     */
    public String title, url;
    /**
     * Both default to true when the launching Intent lacks the extra.
     */
    public boolean extraTagEnabled, displayTitleBar;

    @Override
    public int getLayoutId() {
        return 2131558442;
    }

    @Override
    public void setupStatusBar() {
        StatusBarHelper statusBarHelper = StatusBarHelper.create(this);
        statusBarHelper.setTransparent(true);
        statusBarHelper.setBackgroundColor(2131100125);
        statusBarHelper.setLightStatusBar(true);
        statusBarHelper.setTitleColor(R.color.white);
        statusBarHelper.apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHARE) {
            if (Emoji.instance.getStatus() > -1) {
                Emoji.instance.share(H5Activity.this, shareTitle, shareSubtitle, shareLink, shareDescription, shareImageUrl);
            }
        }

        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript:window.chaosWebViewGoBackEnable",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if (!"false".equals(s)) {
                                // The qualified H5Activity.super is required inside the anonymous
                                // callback to reach the activity's own back handling.
                                H5Activity.super.onBackPressed();
                            }
                        }
                    });
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the extras must be read before setupWebView, which uses title, url,
        // displayTitleBar and extraTagEnabled.
        super.onCreate(savedInstanceState);

        title = getIntent().getStringExtra("extra_title");
        url = getIntent().getStringExtra("extra_url");
        extraTagEnabled = getIntent().getBooleanExtra("extra_tag", true);
        displayTitleBar = getIntent().getBooleanExtra("display_title_bar", true);

        initViews();
        setupWebView();
        // The two flags are separate bits, so adding them equals OR-ing them: the layout resizes
        // for the keyboard, which starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE + WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Returning here leaves the singleton callbacks unregistered; onDestroy still clears them,
        // which is harmless.
        if (!extraTagEnabled) {
            return;
        }

        // Returns true only when the camera permission is granted. Otherwise it starts a
        // permission request with request code 1 and returns false, so the caller must try again
        // later.
        AppSdkAgreedPrivacyInit.instance.setPermissionChecker(new PermissionChecker() {
            @Override
            public boolean checkPermission() {
                PermissionState state = AppContext.getPermission(H5Activity.this)
                    .getPermissionState(Manifest.permission.CAMERA);
                if (PermissionState.GRANTED == state) {
                    return true;
                }
                PermissionActivity.requestPermission(H5Activity.this, 1, "", true);
                return false;
            }
        });

        AppSdkAgreedPrivacyInit.instance.setImageSaver((String title, String subTitle, String description, String imageUrl, String
            workTitlePath
        ) -> {
        });

        // Both methods leave the saved file's path in savePath, overwriting it on each call, and
        // turn any exception into false.
        AppSdkAgreedPrivacyInit.instance.setImageLoader(new CoupletsInfo() {
            @Override
            public boolean saveFromUrl(String url) {
                try {
                    // savePath is assigned before the download, so a failed load still replaces
                    // it. Glide's submit().get() blocks until the bitmap is ready, and Glide
                    // refuses it on the main thread; that exception would be caught and give
                    // false.
                    savePath = FileNameUtils.getFileName(".jpg");
                    Bitmap bitmap = Glide.with(H5Activity.this).asBitmap().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    if (bitmap == null) {
                        return false;
                    }
                    CacheConfig.instance.saveBitmap(H5Activity.this, bitmap, savePath);
                    return true;
                } catch (Exception e) {

                }
                return false;
            }

            @Override
            public boolean saveFromBitmap(String data) {
                try {
                    Bitmap bitmap = CacheConfig.instance.decodeUrl(data);
                    if (bitmap == null) {
                        return false;
                    }
                    // Here savePath changes only after the data decodes into a bitmap.
                    savePath = FileNameUtils.getFileName(".jpg");
                    CacheConfig.instance.saveBitmap(H5Activity.this, bitmap, savePath);
                    return true;
                } catch (Exception e) {

                }
                return false;
            }
        });

        AppSdkAgreedPrivacyInit.instance.setShareListener(new EmojiViewModel() {
            @Override
            public boolean onPrepareShare(@NonNull String title, @NonNull String subTitle, @NonNull String link, @NonNull String imageUrl, @NonNull String description) {
                shareDescription = description;
                shareSubtitle = subTitle;
                shareLink = link;
                shareImageUrl = imageUrl;
                shareTitle = title;
                // Without calendar access, ask for it first; onActivityResult finishes the job.
                if (Emoji.instance.getStatus() < 0) {
                    AppContext.getPermission(H5Activity.this)
                        .requestPermissions(H5Activity.this,
                            new String[] { Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR },
                            REQUEST_SHARE);
                    return false;
                } else {
                    return Emoji.instance.share(H5Activity.this, title, subTitle, link, description,
                        imageUrl);
                }
            }

            @Override
            public void onShareImage(@NonNull String title, @NonNull String pureTitle, @NonNull String imagePath) {
                // A bundled resource bitmap is passed along with the image path to build the share
                // data; the completion callback shows a toast.
                Bitmap share = BitmapFactory.decodeResource(getResources(), 2131689472);
                ShareManager.Companion.getInstance().share(H5Activity.this, ShareDataFactory.createShareData(false,
                    imagePath, share, title, pureTitle), () -> {
                    ToastUtils2.show(H5Activity.this, String.format(getString(2131886666), getString(2131886825)));
                    return null;
                });
            }

            @Override
            public void onShareSuccess(@NonNull String orderNo, @NonNull String prepayId, @NonNull String packageValue,
                @NonNull String nonceStr, @NonNull String timeStamp, @NonNull String sign, @NonNull String signType,
                @NonNull String extData) {
                // The prepay fields from the page are wrapped in a PayRequest with fixed app
                // credentials. Success and failure both show the same formatted toast.
                PayManager.instance.pay(H5Activity.this,
                    new PayRequest("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_API_KEY", "YOUR_WECHAT_MCH_ID",
                        prepayId, packageValue, nonceStr, timeStamp, sign, signType, extData),
                    new PayCallback() {
                        @Override
                        public void onSuccess() {
                            ToastUtils2.show(H5Activity.this, String.format(getString(2131886666), getString(2131886825)));
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils2.show(H5Activity.this, String.format(getString(2131886666), getString(2131886825)));
                        }
                    });
            }
        });

        // Login outcomes reach the page only through callPayResult, which skips them once the
        // activity is finishing.
        PayManager.instance.setLoginListener(new PayResultListener() {
            @Override
            public void onLoginSuccess() {
                callPayResult(NATIVE_SHARE_SUCCESS);
            }

            @Override
            public void onLoginFailure(String content) {
                callPayResult(NATIVE_SHARE_FAILED);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppSdkAgreedPrivacyInit.instance.setPermissionChecker(null);
        AppSdkAgreedPrivacyInit.instance.setImageSaver(null);
        AppSdkAgreedPrivacyInit.instance.setImageLoader(null);
        PayManager.instance.setLoginListener(null);
        AppSdkAgreedPrivacyInit.instance.setShareListener(null);

        if (webHelper != null) {
            webHelper.release();
            webHelper = null;
        }

        if (webView != null) {
            webView.destroyWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Must run before setupWebView, which dereferences these views. The close button simply
     * finishes the activity.
     */
    public final void initViews() {
        webView = findViewById(R.id.web_view);

        titleText = findViewById(R.id.title_text);
        titleBarLayout = findViewById(R.id.title_bar);
        progressBar = findViewById(R.id.progress_bar);
        loadingText = findViewById(R.id.loading_text);

        findViewById(R.id.close_button).setOnClickListener((view) -> closeActivity());
    }

    public final void setupWebView() {
        // The title bar is only ever made visible; when the flag is false it keeps the visibility
        // set in the layout.
        if (displayTitleBar) {
            titleBarLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }

        webView.setBrowserCallback(new H5WebViewClient(this));

        // Lets the page start audio or video without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // The bridge attaches to the web view, takes over its view and chrome clients, and exposes
        // IAPPlugin to page scripts as "IAP" before start.
        if (extraTagEnabled) {
            webHelper = new AppBarScrollListener();
            webHelper.attach(webView);
            webHelper.setActivity(this);
            webHelper.setWebViewClient(webView.getTercelWebViewCient());
            webHelper.setWebChromeClient(webView.getTercelWebChromeClient());

            webHelper.addJavascriptInterface("IAP", IAPPlugin.class);
            webHelper.start();
        }

        // Registers the goods API with IAPPlugin on every launch, whether or not the bridge was
        // created. isInstalled and isSupport always report true. godsList ignores config and
        // answers with a map whose "list" key holds the VIP groups.
        IAPPlugin.registerApi(new GoodsApi() {
            @Override
            public boolean isInstalled() {
                return true;
            }

            @Override
            public boolean isSupport() {
                return true;
            }

            @Override
            public void buyGoods(int type, String productId, @NonNull IAPCommonApi.IAPCallback callback) {

            }

            @Override
            public void
                godsList(@Nullable JSONObject config, @NonNull IAPCommonApi.IAPCallback callback) {
                List<VipGoodsGroup> list = ShareDialogFragment.instance.getVipGroups();
                HashMap<String, Object> result = new HashMap<>();
                result.put("list", list);
                callback.onResult(IAPResult.success(result));
            }
        });


        // Remote debugging of page contents is turned on only in debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The page is loaded last, so its callbacks and bridge are in place before the page's
        // scripts run.
        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void
        callPayResult(int type) {
        if (!isDestroyed() && !isFinishing()) {
            if (webView != null) {
                webView.loadUrl("javascript:isPay('" + type + "')");
            }
        }
    }

    public final void closeActivity() {
        finish();
    }


    /**
     * Written by onPrepareShare and read by onActivityResult when a deferred share is replayed;
     * savePath holds the path of the last image saved by the image loader.
     */
    public String shareTitle, shareSubtitle, shareLink, shareImageUrl, shareDescription;
    public String savePath;
}
