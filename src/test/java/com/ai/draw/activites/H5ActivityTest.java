/*
 * Exercises H5Activity against ShadowWebView and the test backend rule. It checks the loaded URL
 * and title, and the progress spinner around a page load. Calls through the JavaScript bridge
 * cover permission, share and purchase, and another test reads the goods list from the backend. A
 * last test checks that remote debugging follows the app's debuggable flag. Each bridge answer is
 * read from the last script the WebView evaluated, which carries the callback id given in the
 * call.
 */
package com.ai.draw.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ai.camera.lite.permission.activity.PermissionActivity;
import com.calvonix.bzdialects.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import AppContext.web.WebEventListener.callback.TaldetroInfo;
import lib.common.core.core.bridge.PluginBridge;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {
    @Rule
    public final Backend.Running backend = new Backend.Running();

    @Test
    public void opensPageShowsProgressAnswersBridgeAndCloses() {
        String url = "https://h5.example/help";
        Intent intent = new Intent().putExtra("extra_title", "Help").putExtra("extra_url", url);
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        TaldetroInfo web = activity.findViewById(R.id.lite_browser_view);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(url, shadowWeb.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_bar_layout).getVisibility());
        assertEquals("Help", ((TextView) activity.findViewById(R.id.titlebar_text)).getText().toString());

        View progress = activity.findViewById(R.id.circle_progress_bar);
        // The client callbacks are invoked directly; the spinner is shown on start and is hidden
        // only after the main looper runs for a second.
        web.getTercelWebViewCient().onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        web.getTercelWebViewCient().onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, progress.getVisibility());

        PluginBridge bridge = (PluginBridge) shadowWeb.getJavascriptInterface(PluginBridge.JS_NAME);
        // A bridge call takes a module, a method, a JSON argument string and a callback id; here
        // the answer for p1 contains denied, and the call also starts PermissionActivity.
        bridge.call("H5", "checkPermission", "{}", "p1");
        assertTrue(shadowWeb.getLastEvaluatedJavascript().matches(".*\"p1\".*denied.*"));
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Sharing a path that does not exist still answers s1 with shared, while a toast with the
        // exact text below is shown.
        bridge.call("H5", "share", "{\"title\":\"t\",\"path\":\"/none.jpg\"}", "s1");
        assertTrue(shadowWeb.getLastEvaluatedJavascript().matches(".*\"s1\".*shared.*"));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        bridge.call("IAP", "buyGoods", "{\"productId\":\"vip_month\"}", "b1");
        assertTrue(shadowWeb.getLastEvaluatedJavascript().matches(".*\"b1\".*unpaid.*"));

        activity.findViewById(R.id.titlebar_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goodsListAnswersTheBackendsGoodsAsOneGroup() throws Exception {
        Intent intent = new Intent().putExtra("extra_url", "https://h5.example/vip");
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        ShadowWebView web = shadowOf((TaldetroInfo) activity.findViewById(R.id.lite_browser_view));
        ((PluginBridge) web.getJavascriptInterface(PluginBridge.JS_NAME)).call("IAP", "godsList", "{}", "g1");
        shadowOf(Looper.getMainLooper()).idle();
        String script = web.getLastEvaluatedJavascript();
        // Everything after the first comma, minus the final character, is parsed as the JSON
        // answer; a script of the form f("g1",{…}) leaves {…}.
        JSONObject answer = new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1));
        // The backend's goods come back as one group at list[0], so its goods array matches
        // server.vipGoods in size, with vip_month at 18.00 first.
        JSONArray goods = answer.getJSONObject("data").getJSONArray("list").getJSONObject(0).getJSONArray("goods");
        assertEquals(backend.server.vipGoods.size(), goods.length());
        assertEquals("vip_month", goods.getJSONObject(0).getString("goodsId"));
        assertEquals("18.00", goods.getJSONObject(0).getString("price"));
    }

    @Test
    @Config(shadows = DebuggingShadow.class)
    public void remoteDebuggingOnlyInDebuggableBuilds() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        Intent intent = new Intent().putExtra("extra_url", "https://h5.example/help");
        // Clearing and then setting FLAG_DEBUGGABLE before each build makes each new activity see
        // a different value at creation.
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        Robolectric.buildActivity(H5Activity.class, intent).setup();
        assertFalse(DebuggingShadow.enabled);
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Robolectric.buildActivity(H5Activity.class, intent).setup();
        assertTrue(DebuggingShadow.enabled);
    }

    /**
     * Records the last value passed to WebView.setWebContentsDebuggingEnabled in a static field so
     * the test can read it back.
     */
    @Implements(WebView.class)
    public static class DebuggingShadow extends ShadowWebView {
        static boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }
}
