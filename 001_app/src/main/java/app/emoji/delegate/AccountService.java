/*
 * Binds an EmojiViewModel to a list row. Glide loads the model's image into the image view, the
 * view's selected state follows the model's flag, and the title shows its name. Each bind installs
 * a tap listener that hands the bound model to the callback given at construction, so the caller
 * decides what a tap does.
 */
package app.emoji.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.calvonix.bzdialects.R;
import com.ai.model.EmojiViewModel;

import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AccountService extends ItemBinder<EmojiViewModel> {
    public final Function1<EmojiViewModel, Unit> onClick;

    public AccountService(Function1<? super EmojiViewModel, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        // The cast only narrows the declared wildcard, and the function still receives
        // EmojiViewModel values.
        this.onClick = (Function1<EmojiViewModel, Unit>) onClick;
    }

    @Override
    public void bind(final EmojiViewModel model, final BinderViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        // The listener is replaced on every bind, so a recycled row reports the model it now shows
        // rather than one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                AccountService.onItemClick(AccountService.this, model, view2);
            }
        });
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView textView = view.findViewById(R.id.tv_title);
        Glide.with(imageView).load(model.getImage()).into(imageView);
        // This is set to true or false on every bind, so a reused row does not keep an earlier
        // item's selection.
        imageView.setSelected(model.isSelected());
        textView.setText(model.getName());
    }

    /**
     * The anonymous listener calls this with the binder and the model captured at bind time, and
     * it forwards only that model to onClick.
     */
    public static final void onItemClick(AccountService binder, EmojiViewModel model, View it) {
        Intrinsics.checkNotNullParameter(binder, "this$0");
        Intrinsics.checkNotNullParameter(model, "$model");
        Function1<EmojiViewModel, Unit> clickHandler = binder.onClick;
        clickHandler.invoke(model);
    }

    @Override // app.view.adapter.ItemBinder
    public int getLayoutRes() {
        // bind expects this layout to contain the imageView and tv_title ids it looks up.
        return R.layout.item_create_style;
    }
}
