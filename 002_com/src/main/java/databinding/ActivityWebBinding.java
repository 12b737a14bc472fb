/*
 * Inflates activity_web and looks up its top bar, web view and empty view once, so callers reach
 * them as fields instead of calling findViewById again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.calvonix.bzdialects.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

/** View binding of layout activity_web (written as the binding generator would). */
public final class ActivityWebBinding implements ViewBinding {
    private final View root;
    public final QMUITopBar topBar;
    public final QMUIWebView webView;
    public final QMUIEmptyView emptyView;

    private ActivityWebBinding(View root) {
        this.root = root;
        // Each lookup is cast to the field's type. A view of another type under that id throws
        // ClassCastException here, and a missing id leaves the field null.
        this.topBar = root.findViewById(R.id.topBar);
        this.webView = root.findViewById(R.id.webView);
        this.emptyView = root.findViewById(R.id.emptyView);
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        return new ActivityWebBinding(inflater.inflate(R.layout.activity_web, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
