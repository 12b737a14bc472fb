/*
 * Boots MainActivity, a Flutter host, through the full Robolectric lifecycle and checks what it
 * sets up. Its engine must have four plugins, and its content frame must hold two invisible
 * WebViews. A call on its method channel must come back as notImplemented, and its session
 * listener must post to EventCenter only until the activity is destroyed. The steps depend on each
 * other, because the channel and event checks need the engine and listener that setup() created.
 */
package com.ai.aigc_avatars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import core.ComponentHolder;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import plugins.CorePlugin;
import plugins.DeviceInfoPlugin;
import plugins.EventCenter;
import plugins.UtilsPlugin;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void hostStartsAndAnswersChannelCalls() {
        // setup() runs create, start, postCreate, resume and visible, so the engine and its
        // plugins exist before the asserts.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = controller.get();
        FlutterEngine engine = host.getFlutterEngine();
        assertTrue(engine.getPlugins().has(CorePlugin.class) && engine.getPlugins().has(UtilsPlugin.class)
                && engine.getPlugins().has(EventCenter.class) && engine.getPlugins().has(DeviceInfoPlugin.class));

        ViewGroup content = host.findViewById(android.R.id.content);
        // Only direct children of android.R.id.content are counted, so WebViews nested deeper
        // would not count toward the expected two.
        int hiddenWebViews = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof WebView && child.getVisibility() == View.INVISIBLE) {
                hiddenWebViews++;
            }
        }
        assertEquals(2, hiddenWebViews);

        // Method names are hidden strings: a delivered call reaches the handler, which answers "not implemented".
        List<String> answers = new ArrayList<>();
        assertTrue(engine.getDartExecutor().deliver(MainActivity.CHANNEL, new MethodCall("openLogin", null),
                new MethodChannel.Result() {
                    public void success(Object result) {
                        answers.add("success " + result);
                    }

                    public void error(String code, String message, Object details) {
                        answers.add("error");
                    }

                    public void notImplemented() {
                        answers.add("notImplemented");
                    }
                }));
        // A single entry shows the handler answered exactly once, through notImplemented rather
        // than success or error.
        assertEquals(List.of("notImplemented"), answers);

        // The host forwards session events to the event center while it lives.
        EventCenter.INSTANCE.get().clear();
        ComponentHolder.instance.getComponent().getSession().reset(host);
        assertEquals(1, EventCenter.INSTANCE.get().getEvents().size());
        controller.pause().stop().destroy();
        ComponentHolder.instance.getComponent().getSession().reset(host);
        // Clearing first makes the count start at zero, so it must be 1 after the first reset; it
        // stays 1 after destroy, so a reset on a destroyed host adds no event.
        assertEquals(1, EventCenter.INSTANCE.get().getEvents().size());
    }
}
