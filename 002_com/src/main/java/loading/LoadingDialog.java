package loading;

import android.app.Activity;
import android.app.ProgressDialog;

/** A spinner with a message while a request runs. */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Activity activity) {
        super(activity);
        setCancelable(false);
    }
}
