/*
 * Hosts a web page in an embedded browser view, reading the title, URL and two flags from the
 * launching intent. When extra_tag is on, it installs callbacks on shared singletons so that the
 * page's native requests land in this activity and are handled here: camera permission checks,
 * image saving, sharing, calendar links and payment results. It also starts a PluginBridge
 * carrying an IAP plugin. Payment outcomes are pushed back into the page through a javascript:
 * URL. A calendar link that needs permission is stored in fields and replayed when the result
 * comes back. onDestroy clears every singleton callback it set.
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
import com.brilaria.lazyprofit.view.WhiteProgressBar;
import com.ai.draw.utils.VipGoodsGroup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chaos.plugin.iap.IAPPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.calvonix.bzdialects.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import AppContext.web.WebEventListener.callback.TaldetroInfo;

import base.util.core.PermissionHelper;
import base.util.core.PermissionState;
import AppContext.WebEventListener.AppBarScrollListener.emoji.Emoji;
import lib.common.core.core.bridge.PluginBridge;
import lib.core.common.tools.FileNameUtils;
import ui.core.base.BaseActivity;
import lib.core.util.ui.share.CacheConfig;
import lib.core.util.util.CalendarHelper;
import lib.core.util.util.VipGoodsRepository;
import lib.core.widget.ToastUtils;
import lib.h5.core.core.AppSdkAgreedPrivacyInit;
import lib.h5.core.core.EmojiViewModel;
import lib.h5.core.core.ImageSaveCallback;
import lib.h5.core.core.PermissionCallback;
import lib.h5.share.PayResultListener;
import lib.h5.share.WechatManager;
import lib.h5.share.WxShareCallback;
import lib.h5.share.WxShareInfo;
import lib.h5.social.ShareContentFactory;
import lib.h5.social.bridge.core.AppContext;
import com.gyf.immersionbar.ImmersionBar;

public class H5Activity extends BaseActivity {
    private TaldetroInfo webView;
    private TextView titleText;
    private RelativeLayout titleBarLayout;
    private String url;
    private String title;
    private TextView loadingText;
    private WhiteProgressBar progressBar;
    /**
     * Read from "extra_tag" and defaulting to true. When false, no singleton callbacks and no
     * plugin bridge are installed, although the IAP goods API below is still registered.
     */
    private boolean extraTagEnabled;
    /**
     * Defaults to true. The code only ever makes the title bar visible, so when this is false the
     * bar keeps the visibility given by the layout file.
     */
    private boolean displayTitleBar;

    /**
     * Created only when extraTagEnabled is true and left null otherwise, which is why onDestroy
     * checks it before use.
     */
    private PluginBridge webHelper = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("extra_title");
        // Either extra may be null if the caller omits it; url reaches webView.loadUrl unchanged.
        url = getIntent().getStringExtra("extra_url");
        extraTagEnabled = getIntent().getBooleanExtra("extra_tag", true);
        displayTitleBar = getIntent().getBooleanExtra("display_title_bar", true);
        // initViews must run before setupWebView, because setupWebView dereferences webView,
        // titleText and titleBarLayout.
        initViews();
        setupWebView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (extraTagEnabled) {
            AppSdkAgreedPrivacyInit.instance.setListener(new PermissionCallback() {
                @Override
                public boolean onCheck() {
                    // Returns true only when camera access is already granted. Otherwise it starts
                    // an asynchronous permission request with request code 1 and reports false for
                    // the current call.
                    PermissionState state = PermissionHelper.getInstance(H5Activity.this).checkPermission(Manifest.permission.CAMERA);
                    if (PermissionState.GRANTED == state) {
                        return true;
                    }
                    PermissionActivity.requestPermission(H5Activity.this, 1, "", true);
                    return false;
                }
            });

            AppSdkAgreedPrivacyInit.instance.setPayListener((dataSourceValue, buyEntranceValue, pagePageFromValue, pageColumnFromValue, show) -> {
            });


            // Two save routes: onSaveUrl downloads an image and onSave decodes a base64 string.
            // Both write the bitmap under a new ".jpg" name and catch every exception, so a
            // failure always comes back as false rather than a throw.
            AppSdkAgreedPrivacyInit.instance.setPayCallback(new ImageSaveCallback() {
                @Override
                public boolean onSaveUrl(String path) {
                    try {
                        savePath = FileNameUtils.getFileName(".jpg");
                        // Glide's submit(...).get() blocks the calling thread until the image
                        // loads, and SIZE_ORIGINAL keeps the source dimensions. savePath is
                        // assigned before this load, so it changes even when the load fails.
                        Bitmap bitmap = Glide.with(H5Activity.this).asBitmap().load(path).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        if (bitmap == null) {
                            return false;
                        }
                        CacheConfig.instance.saveBitmap(H5Activity.this, bitmap, savePath);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }

                @Override
                public boolean onSave(String base64) {
                    try {
                        Bitmap bitmap = CacheConfig.instance.decodeBitmap(base64);
                        if (bitmap == null) {
                            return false;
                        }
                        // Here the file name is taken only after decoding succeeds, so a null
                        // bitmap leaves savePath as it was.
                        savePath = FileNameUtils.getFileName(".jpg");
                        CacheConfig.instance.saveBitmap(H5Activity.this, bitmap, savePath);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            });

            AppSdkAgreedPrivacyInit.instance.setShareCallback(new EmojiViewModel() {
                @Override
                public void onShare(@NonNull String channel, @NonNull String title, @NonNull String link, @NonNull String desc, @NonNull String videoUrl, @NonNull String imgUrl, @NonNull String path, @NonNull String userName) {
                    // The first three arguments are fixed identifiers; every other field is passed
                    // from the page unchanged.
                    WxShareInfo builder = new WxShareInfo("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",
                            "YOUR_WECHAT_PARTNER_ID", title, link, desc, videoUrl, imgUrl, path, userName);
                    WechatManager.instance.share(H5Activity.this, builder, new WxShareCallback() {
                        @Override
                        public void onNotInstalled() {
                            ToastUtils.show(H5Activity.this, String.format(getString(R.string.shared_app_not_install),  getString(R.string.wechat_app_name)));
                        }

                        @Override
                        public void onFailed() {
                            ToastUtils.show(H5Activity.this, String.format(getString(R.string.shared_app_not_install), getString(R.string.wechat_app_name)));
                        }
                    });
                }

                @Override
                public void onImage(@NonNull String title, @NonNull  String content, @NonNull String path) {
                    // Uses the launcher icon as the share thumbnail. The lambda returns null
                    // because it fills a Kotlin function type that returns Unit.
                    Bitmap bitmap = BitmapFactory.decodeResource(H5Activity.this.getResources(), R.mipmap.ic_launcher_pu);
                    AppContext.Companion.getInstance().showShare(H5Activity.this, ShareContentFactory.createShareDialog(false, path, bitmap, title, content), () -> {
                        ToastUtils.show(H5Activity.this, String.format(getString(R.string.shared_app_not_install), getString(R.string.wechat_app_name)));
                        return null;
                    });
                }

                @Override
                public boolean onLink(@NonNull String title, @NonNull String description, @NonNull String subtitle, @NonNull String thumb, @NonNull String path) {
                    // Kept so the request can be retried once the calendar permission result arrives
                    shareDescription = path;
                    // The fields are assigned crosswise on purpose. onActivityResult passes
                    // shareTitle, shareSubtitle, shareLink, shareDescription and shareImageUrl,
                    // which hold title, description, subtitle, path and thumb. That is the same
                    // argument order as the direct call below.
                    shareSubtitle = description;
                    shareLink = subtitle;
                    shareImageUrl = thumb;
                    shareTitle = title;

                    // A negative cache value means calendar access is not available yet. In that
                    // case both calendar permissions are requested under code 100_000 and false is
                    // returned at once, and the share is replayed only if onActivityResult later
                    // sees a value of 0 or more.
                    if (CalendarHelper.instance.getCache() < 0) {
                        PermissionHelper.getInstance(H5Activity.this).requestPermissions(H5Activity.this, new String[] {
                                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR
                        }, 100_000);
                        return false;
                    }
                    return CalendarHelper.instance.shareLink(H5Activity.this, title, description, subtitle, path, thumb);
                }
            });

            // Maps payment outcomes to codes for the page: onReady sends 1 and onError sends 2.
            // The error message is dropped.
            WechatManager.instance.setPayResultListener(new PayResultListener() {
                @Override
                public void onReady() {
                    H5Activity.this.notifyPayResult(1);
                }

                @Override
                public void onError(String msg) {
                    H5Activity.this.notifyPayResult(2);
                }
            });
        }
    }

    private void initViews() {
        // Initialize views
        webView = findViewById(R.id.lite_browser_view);
        titleText = findViewById(R.id.titlebar_text);
        titleBarLayout = findViewById(R.id.title_bar_layout);
        progressBar = findViewById(R.id.circle_progress_bar);
        loadingText = findViewById(R.id.tv_loading);

        // The left title-bar button only finishes the activity and never steps back through web
        // history.
        findViewById(R.id.titlebar_left).setOnClickListener(v -> closeActivity());
    }

    private void setupWebView() {
        // Display title bar if required
        if (displayTitleBar) {
            titleBarLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }

        // Set up WebView client
        webView.setBrowserCallback(new H5WebViewClientInner(this));

        // Set up WebView settings
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Set up extra tag if enabled
        if (extraTagEnabled) {
            // The bridge receives the view's own web and chrome clients, and the IAP plugin is
            // registered before start(). Every setter and register call precedes start().
            webHelper = new PluginBridge();
            webHelper.setWebView(webView);
            webHelper.setActivity(this);
            webHelper.setClient(webView.getTercelWebViewCient());
            webHelper.setChromeClient(webView.getTercelWebChromeClient());
            webHelper.register("IAP", IAPPlugin.class);
            webHelper.start();
        }

        // Registered through a static method on every creation of this activity, whatever the
        // value of extraTagEnabled.
        IAPPlugin.registerApi(new GoodsApi() {
            @Override
            public boolean isSupport() {
                return true;
            }

            @Override
            public boolean isInstalled() {
                return true;
            }

            @Override
            public void godsList(@Nullable JSONObject params, @NonNull IAPCommonApi.IAPCallback callback) {
                // Answers synchronously with a success result holding a single key, for example
                // {"list": [groups from VipGoodsRepository]}.
                List<VipGoodsGroup> groups = VipGoodsRepository.instance.getVipGroups();
                HashMap<String, Object> map = new HashMap<>();
                map.put("list", groups);
                callback.onResult(IAPResult.success(map));

            }

            @Override
            public void buyGoods(int type, String goodsId, @NonNull IAPCommonApi.IAPCallback callback) {

            }
        });

        // Enable debugging for WebView in debuggable builds only
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Load URL
        webView.loadUrl(url);
    }

    private String savePath;

    /**
     * Hold the last onLink arguments between the calendar permission request and its result. They
     * are overwritten by every onLink call.
     */
    private String shareTitle;
    private String shareSubtitle;
    private String shareLink;
    private String shareDescription;
    private String shareImageUrl;

    @SuppressLint("SetJavaScriptEnabled")
    private void notifyPayResult(int result) {
        // Skips the call when the activity is finishing or destroyed, because pay results can
        // arrive from a singleton listener after teardown has begun.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (webView != null) {
            // For a result of 1 this loads "javascript:isPay('1')", so the page's isPay function
            // receives the code as a string.
            webView.loadUrl("javascript:isPay('" + result + "')");
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void setupStatusBar() {
        // The settings take effect only when init() is called, so init() must stay last.
        ImmersionBar helper = ImmersionBar.with(this);
        helper.statusBarDarkFont(true);
        helper.statusBarColor(R.color.transparent);
        helper.fullScreen(true);
        helper.navigationBarColor(org.lorvaria.mediation.ssp.R.color.white);
        helper.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The singletons outlive this activity and the anonymous callbacks hold a reference to it.
        // Clearing them stops a destroyed activity from being kept alive or called back.
        AppSdkAgreedPrivacyInit.instance.setListener(null);
        AppSdkAgreedPrivacyInit.instance.setPayListener(null);
        AppSdkAgreedPrivacyInit.instance.setPayCallback(null);
        WechatManager.instance.setPayResultListener(null);
        AppSdkAgreedPrivacyInit.instance.setShareCallback(null);
        // The bridge is torn down before the web view it was attached to.
        if (webHelper != null) {
            webHelper.onDestroy();
            webHelper = null;
        }
        if (webView != null) {
            webView.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100_000 is the calendar request made in onLink. The stored share is replayed only
        // when the cache is 0 or more, and a denied request does nothing.
        if (requestCode == 100_000) {
            if (CalendarHelper.instance.getCache() > -1) {
                CalendarHelper.instance.shareLink(H5Activity.this, shareTitle, shareSubtitle, shareLink, shareDescription, shareImageUrl);
            }
        }
        if (webView != null) {
            // Every result is forwarded to the web view, including camera request code 1 and the
            // calendar code.
            webView.onActivityResult(requestCode, resultCode, data);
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

    @Override
    public void onBackPressed() {
        // Web history is consumed first, and only at its start is the page consulted.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // evaluateJavascript returns a JSON string, so a missing flag arrives as "null" and
            // the activity closes. Back is swallowed only when the page's flag is exactly false.
            // H5Activity.super is needed because the call sits inside an anonymous class.
            webView.evaluateJavascript("javascript:window.chaosWebViewGoBackEnable", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!"false".equals(value)) {
                        H5Activity.super.onBackPressed();
                    }
                }
            });
        } else {
            // Older platforms have no evaluateJavascript, so back always closes the activity
            // there.
            super.onBackPressed();
        }
    }

    /**
     * Shows the loading indicator while a page loads. The constructor ignores its context
     * argument.
     */
    public class H5WebViewClientInner extends Emoji {

        public H5WebViewClientInner(Context context) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Null checks guard against a layout that lacks these views.
            if(progressBar != null) {
                progressBar.show();
            }
            if(loadingText != null) {
                loadingText.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if(progressBar != null) {
                // The indicator and loading text are hidden 1000 ms after the page finishes. The
                // text is hidden only inside this delayed task, so without a progress bar it stays
                // visible.
                progressBar.postDelayed(() -> {
                    progressBar.hide();
                    if(loadingText != null) {
                        loadingText.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }
    }
}
