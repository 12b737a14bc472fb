package ui.loadmore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** MVP base fragment: a root the subclass fills with setContentLayout in initView, presenters bound to it. */
public abstract class BaseFragment extends Fragment {
    private FrameLayout contentRoot;
    private final List<BasePresenter> presenters = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void bindPresenter(BasePresenter presenter) {
        presenter.attachView(this);
        presenters.add(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentRoot = new FrameLayout(inflater.getContext());
        return contentRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void setContentLayout(int layoutId) {
        contentRoot.removeAllViews();
        LayoutInflater.from(contentRoot.getContext()).inflate(layoutId, contentRoot, true);
    }

    public View findView(int id) {
        return contentRoot == null ? null : contentRoot.findViewById(id);
    }

    @Override
    public void onDestroy() {
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        presenters.clear();
        super.onDestroy();
    }
}
