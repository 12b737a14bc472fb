/*
 * Checks AssistActivity's round trip. The intent it is started with carries a second intent under
 * a decoded extra key. It starts that inner intent for a result, using the integer stored under
 * the same key in the inner intent as the request code. The result it receives is passed back as
 * its own result before it finishes.
 */
package com.tencent.connect.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AssistActivityTest {

    @Test
    public void startsTheWrappedIntentForAResultAndHandsTheResultBack() {
        String key = StringDecoder.decode(new byte[]{}, new byte[]{}); // the hidden extra key the activity reads
        Intent wrapped = new Intent("com.tencent.qq.login").putExtra(key, 11101);
        AssistActivity assist = Robolectric.buildActivity(AssistActivity.class,
                new Intent().putExtra(key, wrapped)).setup().get();

        ShadowActivity.IntentForResult started = shadowOf(assist).getNextStartedActivityForResult();
        assertEquals("com.tencent.qq.login", started.intent.getAction());
        assertEquals(11101, started.requestCode);

        // receiveResult delivers onActivityResult for the intent started above, as the system
        // would when the inner activity returns.
        shadowOf(assist).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("openid", "42"));
        assertTrue(assist.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(assist).getResultCode());
        assertEquals("42", shadowOf(assist).getResultIntent().getStringExtra("openid"));
    }
}
