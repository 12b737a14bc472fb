/*
 * Typed holder for the views of one fragment_emoji_show inflation. inflate builds the tree, the
 * constructor looks up the list, backup button and loading text once, and getRoot hands the tree
 * to the fragment.
 */
package com.ai.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvonix.bzdialects.R;

/** View binding of fragment_emoji_show (generated in Android builds). */
public final class FragmentEmojiShowBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final View backupButton;
    public final TextView loadingText;

    private FragmentEmojiShowBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // A lookup returns null when the layout has no view with that id, leaving the field null.
        recyclerView = rootView.findViewById(R.id.recyclerView);
        backupButton = rootView.findViewById(R.id.backupButton);
        loadingText = rootView.findViewById(R.id.loadingText);
    }

    public static FragmentEmojiShowBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the caller must add the root view itself.
        return new FragmentEmojiShowBinding((ConstraintLayout) inflater.inflate(R.layout.fragment_emoji_show, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
