/*
 * Shows a short toast with the message. The icon argument is not used.
 */
package toast;

import android.app.Activity;
import android.widget.Toast;

import java.util.concurrent.atomic.AtomicLong;

/** Shows the Flutter side's toasts (message, optional icon) and remembers when the last one was shown. */
public final class Toaster {
    /**
     * Static, so it is shared by all Toaster instances; 0 until the first toast.
     */
    public static final AtomicLong lastTime = new AtomicLong();

    public void show(Activity activity, int icon, String message) {
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.show();
        // Set after show returns, to the time in milliseconds.
        lastTime.set(System.currentTimeMillis());
    }
}
