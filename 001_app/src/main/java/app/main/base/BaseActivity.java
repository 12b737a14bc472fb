/*
 * Base activity that owns presenters for its lifetime. attachPresenter binds a presenter to this
 * activity and records it. The status bar setup hook is routed to initView for subclasses.
 * onDestroy detaches every recorded presenter before the parent class tears down.
 */
package app.main.base;

import java.util.ArrayList;
import java.util.List;

import ui.loadmore.BasePresenter;

/** MVP base activity: the layout of getLayoutId, initView for the bars, presenters attached while it lives. */
public abstract class BaseActivity extends ui.core.base.BaseActivity {
    private final List<BasePresenter> presenters = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void attachPresenter(BasePresenter presenter) {
        // Attaches before recording, so a presenter is listed only once it has a view.
        presenter.attachView(this);
        presenters.add(presenter);
    }

    @Override
    public void setupStatusBar() {
        // Subclasses override initView, not setupStatusBar.
        initView();
    }

    public void initView() {
    }

    @Override
    protected void onDestroy() {
        // Detaching first lets presenter callbacks that arrive after destroy find no view.
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        // Clearing drops the references so the presenters are not kept with the activity.
        presenters.clear();
        super.onDestroy();
    }
}
