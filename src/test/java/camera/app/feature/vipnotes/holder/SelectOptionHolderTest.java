/*
 * Builds a row by hand with the view ids the holder looks up and binds an option to
 * AppSdkAgreedPrivacyInit as selected at position 4. It then checks the title text, that the row
 * and icon are selected, and that a click hands 4 to the callback.
 */
package camera.app.feature.vipnotes.holder;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectOptionHolderTest {
    @Test
    public void bindShowsTheOptionAndClickReportsItsPosition() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout row = new LinearLayout(context);
        // These fixed ids are how the holder finds the row, title and icon.
        row.setId(2131362974);
        TextView title = new TextView(context);
        title.setId(2131363592);
        ImageView icon = new ImageView(context);
        icon.setId(2131362367);
        row.addView(title);
        row.addView(icon);
        // A one-element array lets the lambda store the reported position, and -1 means no click
        // has arrived yet. The lambda returns Unit because the callback is a Kotlin function type.
        int[] clicked = {-1};
        AppSdkAgreedPrivacyInit holder = new AppSdkAgreedPrivacyInit(row, p -> { clicked[0] = p; return kotlin.Unit.INSTANCE; });
        // true marks the option as selected, and 4 is the position a click must report.
        holder.bind(new SelectAdapter.Item("Option", android.R.color.black, android.R.drawable.ic_menu_add), true, 4);
        assertEquals("Option", title.getText().toString());
        assertTrue(row.isSelected());
        assertTrue(icon.isSelected());
        row.performClick();
        assertEquals(4, clicked[0]);
    }
}
