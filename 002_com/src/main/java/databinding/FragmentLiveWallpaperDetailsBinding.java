/*
 * Inflates fragment_live_wallpaper_details and keeps its root and the ViewPager2 found under the
 * id viewPager.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvonix.bzdialects.R;

/** View binding of layout fragment_live_wallpaper_details (written as the binding generator would). */
public final class FragmentLiveWallpaperDetailsBinding implements ViewBinding {
    private final View root;
    public final ViewPager2 viewPager;

    private FragmentLiveWallpaperDetailsBinding(View root) {
        this.root = root;
        this.viewPager = root.findViewById(R.id.viewPager);
    }

    public static FragmentLiveWallpaperDetailsBinding inflate(LayoutInflater inflater) {
        // Always inflated with no parent, so no container supplies layout params to the root at
        // this point.
        return new FragmentLiveWallpaperDetailsBinding(inflater.inflate(R.layout.fragment_live_wallpaper_details, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
