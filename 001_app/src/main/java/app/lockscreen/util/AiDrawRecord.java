/*
 * Binds image grid items into a load-more list. Each row inflates item_wallpaper, is sized to one
 * of two columns at the item's aspect ratio, and loads its image through Glide with a placeholder
 * colour chosen by position. bindItem drives the flow and picks, per item, between the empty
 * placeholder view, an author caption, or a time-and-date preview set by the stored PreviewModel
 * value. Sizes that are missing are replaced with the 9:16 defaults and written back before
 * resizing, so on this path the division in resizeImage never sees a zero width. showAuthor and
 * bindTimeAndDate each set visibility on the caption views they touch, so the row's footer is
 * decided by whichever runs last.
 */
package app.lockscreen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kwad.sdk.R;

import app.core.util.CacheConfig;
import app.core.util.Emoji;
import app.lockscreen.helper.ConfigSyncReceiver;
import app.lockscreen.common.tools.ToastUtils;
import app.lockscreen.common.tools.ToastUtils2;
import ui.loadmore.LoadMoreAdapter;
import ui.loadmore.BaseListAdapter;
import app.lockscreen.model.TaldetroInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class AiDrawRecord extends LoadMoreAdapter<TaldetroInfo> {

    /**
     * Together these form the 9x16 fallback size for items with no positive size, and the ratio
     * threshold that bindItem compares against.
     */
    public final int defaultHeight = 16; //原始高度
    public final int defaultWidth = 9; //原始宽度

    // Sizes the image to one of two columns, keeping the image's aspect ratio
    public final void resizeImage(ImageView img, int imageW, int imageH) {
        // Starts from the full screen width in pixels, for example 1080.
        float margin = (float) ToastUtils2.getScreenWidth(img.getContext());
        // Subtracts two 10dp insets and one 20dp gap before halving. At density 3 that is 1080 -
        // (60 + 60) = 960, then 480 per column.
        float adWidth = margin - (ToastUtils.dp2px(img.getContext(), 10.0f) * ((float) 2) + ToastUtils.dp2px(img.getContext(), 20.0f));
        float adWidth2 = adWidth / ((float) 2);
        // Integer math runs left to right, so the multiply happens before the divide: a 9x16 item
        // at width 480 gets 480 * 16 / 9 = 853. A zero imageW would throw ArithmeticException,
        // which is why bindItem replaces non-positive sizes first.
        int adHeight = MathKt.roundToInt(adWidth2) * imageH / imageW;
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Both sizes go onto the view's existing LayoutParams and are then reapplied, so the view
        // needs params from its inflated layout.
        params.width = MathKt.roundToInt(adWidth2);
        params.height = adHeight;
        img.setLayoutParams(params);
    }

    @Override
    public void bindItem(BaseListAdapter.AppBarScrollListener viewHolder, int position) {
        // The cast depends on createItemViewHolder producing ItemHolder.
        ItemHolder holder = (ItemHolder) viewHolder;
        TaldetroInfo data = getData(position);
        // A null item binds nothing and leaves the row's views as they were.
        if (data != null) {
            View view = holder.getEmptyPlaceView();
            // Items with id "-1" show the placeholder view and their own author, and return before
            // any image is loaded.
            if (Intrinsics.areEqual(data.getId(), "-1")) {
                view.setVisibility(View.VISIBLE);
                showAuthor(holder, data);
                return;
            }
            view.setVisibility(View.GONE);
            // The fallbacks are stored on the item itself, so later binds of the same object
            // already see the 9x16 size.
            if (data.getWidth() <= 0) {
                data.setWidth(this.defaultWidth);
            }
            if (data.getHeight() <= 0) {
                data.setHeight(this.defaultHeight);
            }
            resizeImage(holder.getImg(), data.getWidth(), data.getHeight());
            loadImage(holder.getImg(), position, data);
            // Items whose ratio() value is greater than that of the 9:16 default show only the
            // author caption, whatever PreviewModel holds. All other items fall through to the
            // preview setting.
            if (ConfigSyncReceiver.INSTANCE.ratio(((float) data.getWidth()) / ((float) data.getHeight())) > ConfigSyncReceiver.INSTANCE.ratio(((float) this.defaultWidth) / ((float) this.defaultHeight))) {
                showAuthor(holder, data);
                return;
            }
            CacheConfig defaultPreference = CacheConfig.INSTANCE;
            Context context = holder.itemView.getContext();
            // 0: author only, 1: time and date, 2: time with menu
            int previewModel = defaultPreference.getInt(context, "PreviewModel");
            // A stored value other than 0, 1 or 2 matches no branch and leaves every caption
            // view's visibility as it was.
            if (previewModel != 0) {
                if (previewModel == 1) {
                    // Mode 1 uses 32sp time text and shows the footer action. Mode 2 uses 28sp and
                    // shows the footer menu instead.
                    bindTimeAndDate(holder, 32.0f);
                    holder.getDate().setVisibility(View.VISIBLE);
                    holder.getFootAction().setVisibility(View.VISIBLE);
                    holder.getAuthor().setVisibility(View.GONE);
                    holder.getFootMenu().setVisibility(View.GONE);
                } else if (previewModel == 2) {
                    bindTimeAndDate(holder, 28.0f);
                    holder.getFootAction().setVisibility(View.GONE);
                    holder.getFootMenu().setVisibility(View.VISIBLE);
                    holder.getAuthor().setVisibility(View.GONE);
                }
            } else {
                showAuthor(holder, data);
            }
        }
    }

    @SuppressLint({"SetTextI18n"})
    public final void bindTimeAndDate(ItemHolder itemHolder, float textSize) {
        TextView timeTv = itemHolder.getTime();
        CacheConfig defaultPreference = CacheConfig.INSTANCE;
        Context context = itemHolder.getTime().getContext();
        // The time text is copied from the stored lockscreenTime string, not read from the clock.
        timeTv.setText(defaultPreference.getString(context, "lockscreenTime"));
        itemHolder.getTime().setTextSize(textSize);
        TextView dateTv = itemHolder.getDate();
        // The date is built as day-of-week text, two spaces, then the MM/dd pattern passed to
        // Emoji.format.
        StringBuilder sb = new StringBuilder();
        sb.append(Emoji.INSTANCE.getDayOfWeek());
        sb.append("  ");
        sb.append(Emoji.INSTANCE.format("MM/dd"));
        dateTv.setText(sb.toString());
        // Only time and date are made visible here; callers decide which footer views appear.
        itemHolder.getTime().setVisibility(View.VISIBLE);
        itemHolder.getDate().setVisibility(View.VISIBLE);
    }

    @Override
    public ItemHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // item layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
        return new ItemHolder(view);
    }

    @SuppressLint({"CheckResult"})
    public final void loadImage(ImageView img, int position, TaldetroInfo data) {
        // The placeholder and the error image share the position's palette colour, so a failed
        // load keeps the same tint. DATA caches the fetched source on disk, and the memory cache
        // stays enabled.
        Glide.with(img.getContext())
                .load(data.getImageUrl())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(ColorPalette.getColorResource(position))
                .placeholder(ColorPalette.getColorResource(position))
                .into(img);
    }

    public final void showAuthor(ItemHolder itemHolder, TaldetroInfo data) {
        String emptyText = "";
        // The "@ " prefix is added only for a non-empty author, and an empty author clears the
        // text. getAuthor() must not be null because length() is called on it.
        itemHolder.getAuthor().setText(data.getAuthor().length() > 0 ? Intrinsics.stringPlus("@ ", data.getAuthor()) : emptyText);
        itemHolder.getAuthor().setVisibility(View.VISIBLE);
        // Hides every preview view, so a row previously bound in a preview mode shows only the
        // caption.
        itemHolder.getFootAction().setVisibility(View.GONE);
        itemHolder.getFootMenu().setVisibility(View.GONE);
        itemHolder.getTime().setVisibility(View.GONE);
        itemHolder.getDate().setVisibility(View.GONE);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items are inserted or removed before
        // it.
        return (long) position;
    }

    /**
     * Looks up the row's views once at construction, so binding needs no further findViewById
     * calls.
     */
    public static final class ItemHolder extends BaseListAdapter.AppBarScrollListener {
        public final TextView author;
        public final ImageView footAction;
        public final ImageView footMenu;
        public final ImageView img;
        public final View emptyPlaceView;
        public final TextView time;
        public final TextView date;

        public ItemHolder(View itemView) {
            super(itemView);
            this.author = itemView.findViewById(R.id.author);
            this.img = itemView.findViewById(R.id.img);
            this.time = itemView.findViewById(R.id.time);
            this.date = itemView.findViewById(R.id.date);
            this.footAction = itemView.findViewById(R.id.foot_action);
            this.footMenu = itemView.findViewById(R.id.foot_menu);
            this.emptyPlaceView = itemView.findViewById(R.id.emptyPlaceView);
        }

        public final ImageView getFootMenu() {
            return this.footMenu;
        }

        public final TextView getAuthor() {
            return this.author;
        }

        public final ImageView getImg() {
            return this.img;
        }

        public final ImageView getFootAction() {
            return this.footAction;
        }

        public final TextView getDate() {
            return this.date;
        }

        public final View getEmptyPlaceView() {
            return this.emptyPlaceView;
        }

        public final TextView getTime() {
            return this.time;
        }
    }
}
