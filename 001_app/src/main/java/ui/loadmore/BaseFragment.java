/*
 * Calls happen in lifecycle order. onCreate runs onInit, where a subclass may call setLayout, and
 * onCreateView then inflates that layout or, if none was set, makes an empty FrameLayout root.
 * onViewCreated runs initView, where setContentLayout can fill that root. Presenters passed to
 * bindPresenter get this fragment as their view and are detached in onDestroy.
 */
package ui.loadmore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.core.base.widget.LoadingDialog;
import kotlin.Unit;

/**
 * Base of the app's fragments. onInit may name the layout (setLayout) the view is made from; without one the view
 * is a root that initView fills with setContentLayout. Presenters bound to the fragment are detached with it.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 0 means no layout was chosen. It must be set during onInit, before onCreateView reads it.
     */
    private int layout;
    /**
     * Created only when no layout was set; otherwise it stays null.
     */
    private FrameLayout contentRoot;
    private final List<BasePresenter> presenters = new ArrayList<>();

    public void onInit(Bundle savedInstanceState) {
    }

    public void setLayout(int layoutRes) {
        layout = layoutRes;
    }

    /**
     * Takes a raw BasePresenter, so a presenter of any view type can receive this fragment.
     */
    @SuppressWarnings("unchecked")
    public void bindPresenter(BasePresenter presenter) {
        presenter.attachView(this);
        presenters.add(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layout != 0) {
            return inflater.inflate(layout, container, false);
        }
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

    /**
     * Needs the FrameLayout root, which exists only when onInit set no layout, and must run after
     * onCreateView. Each call replaces the earlier content.
     */
    public void setContentLayout(int layoutId) {
        contentRoot.removeAllViews();
        LayoutInflater.from(contentRoot.getContext()).inflate(layoutId, contentRoot, true);
    }

    /**
     * Searches the fragment's current view and returns null before onCreateView or after the view
     * is gone. The cast is unchecked, so a wrong type fails where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = getView();
        return view == null ? null : (T) view.findViewById(id);
    }

    /** The app's loading dialog (a spinner) over this fragment's screen. */
    public void showLoading() {
        // Without a context the fragment is detached, so nothing is shown.
        if (getContext() != null) {
            // A new ProgressBar becomes the dialog's content, and both lambdas are actions that do
            // nothing and return Unit.
            LoadingDialog.getInstance(getContext()).show(new ProgressBar(getContext()), () -> Unit.INSTANCE,
                    () -> Unit.INSTANCE);
        }
    }

    public void dismissLoading() {
        LoadingDialog.getInstance(getContext()).dismiss();
    }

    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onDestroy() {
        // Presenters are detached before super.onDestroy so they drop their reference to the
        // fragment. clear releases the fragment's references to them.
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        presenters.clear();
        super.onDestroy();
    }
}
