/*
 * Typed holder for one fragment_emoji_picker inflation, with the included layout_emoji wrapped in
 * its own nested holder. inflate builds the tree with no parent, the constructor resolves the
 * include and its three views once, and getRoot returns the tree for the fragment to show.
 */
package com.ixlefen.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvonix.bzdialects.R;

/** View binding of fragment_emoji_picker (generated in Android builds). */
public final class TaldetroInfo implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LayoutEmoji layoutEmoji;

    private TaldetroInfo(ConstraintLayout rootView) {
        this.rootView = rootView;
        // The include must carry the id layoutEmoji; a null root here would make the first lookup
        // in LayoutEmoji throw NullPointerException.
        this.layoutEmoji = new LayoutEmoji(rootView.findViewById(R.id.layoutEmoji));
    }

    public static TaldetroInfo inflate(LayoutInflater inflater) {
        return new TaldetroInfo((ConstraintLayout) inflater.inflate(R.layout.fragment_emoji_picker, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Binding of the included layout_emoji. */
    public static final class LayoutEmoji {
        public final ProgressBar progressBar;
        public final ViewPager2 viewPager2View;
        public final RecyclerView categoryRecyclerView;

        LayoutEmoji(View root) {
            // Searched inside the include only, so the same ids elsewhere in the fragment are not
            // picked up.
            progressBar = root.findViewById(R.id.progressBar);
            viewPager2View = root.findViewById(R.id.viewPager2View);
            categoryRecyclerView = root.findViewById(R.id.categoryRecyclerView);
        }
    }
}
