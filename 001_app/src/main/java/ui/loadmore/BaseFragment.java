package ui.loadmore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments: onInit names the layout (setLayout), which the fragment's view is made from. */
public abstract class BaseFragment extends Fragment {
    private int layout;

    public void onInit(Bundle savedInstanceState) {
    }

    public void setLayout(int layoutRes) {
        layout = layoutRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layout == 0 ? null : inflater.inflate(layout, container, false);
    }

    public View findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }
}
