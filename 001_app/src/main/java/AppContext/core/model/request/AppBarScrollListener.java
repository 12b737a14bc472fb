/*
 * Callback with one no-argument onScrolled notification, limited to the library group.
 */
package AppContext.core.model.request;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface AppBarScrollListener {

    void onScrolled();
}
