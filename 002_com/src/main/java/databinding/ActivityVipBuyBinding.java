/*
 * Inflates activity_vip_buy and keeps the root plus the container frame found inside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.calvonix.bzdialects.R;

/** View binding of layout activity_vip_buy. */
public final class ActivityVipBuyBinding implements ViewBinding {
    public final View rootLayout;
    public final FrameLayout container;

    private ActivityVipBuyBinding(View root) {
        rootLayout = root;
        container = root.findViewById(R.id.container);
    }

    public static ActivityVipBuyBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout width and height are not turned into LayoutParams
        // here; setContentView supplies the window's.
        return new ActivityVipBuyBinding(inflater.inflate(R.layout.activity_vip_buy, null, false));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
