/*
 * Lays out two couplets in the view and checks the text and image views it fills. The title and
 * description are copied as given, the two line texts are stacked one character per line, and the
 * boolean argument switches the fu images.
 */
package cn.velrevo.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.newyear.couplet.NewYearCouplet;

@RunWith(RobolectricTestRunner.class)
public class TaldetroViewTest {

    @Test
    public void laysOutACouplet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaldetroView view = new TaldetroView(activity, null);
        view.setContent(new NewYearCouplet("", "春满人间", "天增岁月", "春满乾坤", true, "新春快乐", null));
        assertEquals("春满人间", view.titleTextView.getText().toString());
        assertEquals("天\n增\n岁\n月", view.leftTextView.getText().toString());
        assertEquals("春\n满\n乾\n坤", view.rightTextView.getText().toString());
        assertEquals("新春快乐", view.descriptionView.getText().toString());
        assertEquals(View.VISIBLE, view.leftFuImageView.getVisibility());
        assertEquals(View.GONE, view.compareImageView.getVisibility());
        // The second couplet passes a null description, and the view keeps the earlier description
        // instead of clearing it.
        view.setContent(new NewYearCouplet("", "a", "b", "c", false, null, null));
        assertEquals(View.GONE, view.rightFuImageView.getVisibility());
        assertEquals("新春快乐", view.descriptionView.getText().toString());
    }
}
