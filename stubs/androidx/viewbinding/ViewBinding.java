// Stand-in for androidx.viewbinding.ViewBinding (the data-binding runtime, not served): what generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
