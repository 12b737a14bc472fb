/*
 * Re-exports the video loading layout id as a constant; the private constructor stops the holder
 * from being created.
 */
package AppContext.WebEventListener.AppBarScrollListener;

import com.calvonix.bzdialects.R;

/** Layout ids the web view library's default callback inflates. */
public final class Layouts {
    public static final int tersearch_video_loading_progress = R.layout.tersearch_video_loading_progress;

    private Layouts() {
    }
}
