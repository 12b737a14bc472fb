/*
 * Checks AppBarScrollListener.init. A null argument stores nothing, and the first activity stores
 * its application context. A later init keeps that first context.
 */
package app.core.context;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppBarScrollListenerTest {
    @Test
    public void keepsTheFirstApplicationContextOnly() {
        // The context is static and outlives tests, so it is cleared before the checks.
        AppBarScrollListener.appContext = null;
        AppBarScrollListener.init(null);
        assertNull(AppBarScrollListener.getAppContext());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppBarScrollListener.init(activity);
        // The activity's application context is stored, not the activity itself.
        assertSame(RuntimeEnvironment.getApplication(), AppBarScrollListener.getAppContext());
        AppBarScrollListener.init(Robolectric.buildActivity(Activity.class).get());
        // The second activity is ignored, and the first application context stays.
        assertSame(RuntimeEnvironment.getApplication(), AppBarScrollListener.getAppContext());
    }
}
