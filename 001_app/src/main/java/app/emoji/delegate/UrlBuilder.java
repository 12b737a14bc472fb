/*
 * Binds a Model to a user row by passing model.clickHandler() and the view holder to the inherited
 * clickGuarded. The onClick handler is both handed to the CacheConfig constructor and stored
 * locally, and getClickHandler returns the local field.
 */
package app.emoji.delegate;

import app.emoji.common.entity.AppBarScrollListener;
import app.emoji.model.Model;
import app.view.adapter.BinderViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UrlBuilder
        extends CacheConfig<Model> {
    public final Function1<AppBarScrollListener, Unit> clickHandler;

    public UrlBuilder(Function1<? super AppBarScrollListener, Unit> onClick) {
        // Java requires the super call first, so the base constructor receives onClick before the
        // null check below runs.
        super(onClick);
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.clickHandler = (Function1<AppBarScrollListener, Unit>) onClick;
    }

    @Override
    public Function1<AppBarScrollListener, Unit> getClickHandler() {
        return this.clickHandler;
    }

    @Override
    public void bind(Model model, BinderViewHolder binderViewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(binderViewHolder, "viewHolder");
        // The value from model.clickHandler() is passed on as is, with no check here.
        clickGuarded(model.clickHandler(), binderViewHolder);
    }

    @Override
    public int getLayoutRes() {
        // Layout id reported to the base class for this row type.
        return R.layout.user_item_simple;
    }
}
