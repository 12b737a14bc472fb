/*
 * Binds AI drawing records into card rows in two shapes chosen by the record's type. Type 0 shows
 * one image plus a title and subtitle. Any other type also loads a cover image into a second image
 * view. A click anywhere on the row passes the bound record to the constructor's callback.
 * getViewType and bind test type the same way, so both must change together.
 */
package app.emoji.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.emoji.record.AiDrawRecord;
import app.newyear.couplet.ViewClickHelper;
import app.view.adapter.BinderViewHolder;
import app.view.adapter.ItemBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// 图片卡片
public final class ImageCardItem extends ItemBinder<AiDrawRecord> {
    public final Function1<AiDrawRecord, Unit> onClick;

    public ImageCardItem(Function1<? super AiDrawRecord, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        // The unchecked cast holds because a callback that accepts a supertype of AiDrawRecord
        // also accepts any AiDrawRecord.
        this.onClick = (Function1<AiDrawRecord, Unit>) onClick;
    }

    public final Function1<AiDrawRecord, Unit> getOnClick() {
        return this.onClick;
    }

    @Override
    public int getViewType(AiDrawRecord model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // A record of type 0 gets 2131558472, while types 1 or -1 both get 2131558471.
        return model.getType() == 0 ? 2131558472 : 2131558471;
    }

    @Override
    public void bind(AiDrawRecord model, BinderViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");

        class ItemClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                this.handleClick((View) o);
                return Unit.INSTANCE;
            }

            /**
             * model is captured from bind's parameter, so each listener reports the record it was
             * created for.
             */
            public final void handleClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ImageCardItem.this.getOnClick().invoke(model);
            }

            public ItemClick() {
                super(1);
            }
        }

        ViewClickHelper.INSTANCE.setOnClick(view, new ItemClick());
        if(model.getType() == 0) {
            ImageView cardImg = (ImageView) view.findViewById(2131362294);
            TextView cardTitle = (TextView) view.findViewById(2131363463);
            TextView cardSummary = (TextView) view.findViewById(2131362075);
            // Glide fetches the image asynchronously; the title and subtitle are set only when
            // those views exist in the inflated row.
            Glide.with(view.getContext())
                    .load(model.getImageUrl())
                    .into(cardImg);
            if (cardTitle != null) {
                cardTitle.setText(model.getTitle());
            };
            if (cardSummary != null) {
                cardSummary.setText(model.getSubtitle());
            };
        } else {
            // 其他类型：主图之外再加载第二张图
            ImageView cardImg = (ImageView) view.findViewById(2131362950);
            ImageView cardVideoImg = (ImageView) view.findViewById(2131363248);
            TextView cardTitle = (TextView) view.findViewById(2131363463);
            TextView cardSummary = (TextView) view.findViewById(2131362075);
            Glide.with(view.getContext())
                    .load(model.getImageUrl())
                    .into(cardImg);
            // A second, independent load puts the cover URL into the other image view, alongside
            // the main image.
            Glide.with(view.getContext())
                    .load(model.getCoverUrl())
                    .into(cardVideoImg);
            if (cardTitle != null) {
                cardTitle.setText(model.getTitle());
            };
            if (cardSummary != null) {
                cardSummary.setText(model.getSubtitle());
            };
        }
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }
}
