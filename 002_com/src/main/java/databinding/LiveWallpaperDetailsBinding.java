/*
 * Inflates live_wallpaper_details and exposes the back, download and clear views typed as plain
 * View. Without a cast, callers can use only View methods on them, such as click listeners.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.calvonix.bzdialects.R;

/** View binding of layout live_wallpaper_details (written as the binding generator would). */
public final class LiveWallpaperDetailsBinding implements ViewBinding {
    private final View root;
    public final View back;
    public final View download;
    public final View clear;

    private LiveWallpaperDetailsBinding(View root) {
        this.root = root;
        this.back = root.findViewById(R.id.back);
        this.download = root.findViewById(R.id.download);
        // findViewById returns null for an id the layout lacks, and that field then stays null.
        this.clear = root.findViewById(R.id.clear);
    }

    public static LiveWallpaperDetailsBinding inflate(LayoutInflater inflater) {
        return new LiveWallpaperDetailsBinding(inflater.inflate(R.layout.live_wallpaper_details, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
