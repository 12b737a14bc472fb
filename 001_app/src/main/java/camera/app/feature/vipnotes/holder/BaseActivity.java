/*
 * Holds the nine text views of one record list row, fills them from an AiDrawRecordHolder in bind,
 * and reports the row's stored position when tv_note_copy is clicked. Each shown value is an app
 * string resource label with the value appended; timestamps go through formatDate first. The
 * refunded label appears only for status 5. bind must run before any click so the stored position
 * is current.
 */
package camera.app.feature.vipnotes.holder;

import android.view.View;
import android.widget.TextView;

import com.ai.app.CameraApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import ui.loadmore.BaseListAdapter;
import camera.app.core.StringDecoder;
import camera.app.core.model.AiDrawRecordHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.calvonix.bzdialects.R;

/**
 * @Description: 记录列表项 ViewHolder，点击时回调当前位置
 */
public final class BaseActivity extends BaseListAdapter.AppBarScrollListener {

    public final TextView banView;

    public final TextView totalsView;

    public final TextView usersListView;

    public final TextView vipNoteView;

    public final TextView bestPairView;

    public final TextView timerView;

    public final TextView installView;

    public final TextView machineView;

    public final TextView packView;

    /**
     * Despite its name, an int holding the row position saved by bind and sent by onClick.
     */
    public int titleText;

    /**
     * @param view        Item View
     * @param clickHandler Item选中回调
     */
    public BaseActivity(View view, Function1<? super Integer, Unit> clickHandler) {
        super(view);
        this.banView = view.findViewById(R.id.tv_note_name);
        this.totalsView = view.findViewById(R.id.tv_note_create);
        this.usersListView = view.findViewById(R.id.tv_note_update);
        this.vipNoteView = view.findViewById(R.id.tv_note_status);
        this.bestPairView = view.findViewById(R.id.tv_note_end);
        this.timerView = view.findViewById(R.id.tv_note_price);
        this.installView = view.findViewById(R.id.tv_note_copy);
        this.machineView = view.findViewById(R.id.tv_note_count);
        this.packView = view.findViewById(R.id.tv_note_refunded);
        // Only this view forwards clicks; the other views get no listener from this holder.
        if (null != installView) {
            installView.setOnClickListener(view1 -> onClick(clickHandler, BaseActivity.this, view1));
        }
    }

    /**
     * @param item bean
     */
    public final void bind(AiDrawRecordHolder item, int position) {
        // Stored first so clicks after a rebind report the new row.
        this.titleText = position;
        if (null != banView) {
            banView.setText(item.getName());
        }
        // The label and the formatted date are joined with no separator, so any spacing has to
        // come from the string resource itself.
        String createFormat = CameraApp.Companion.getInstance().getString(R.string.vip_note_create) + formatDate(item.getCreateTime());
        if (null != totalsView) {
            totalsView.setText(createFormat);
        }
        String updateFormat = CameraApp.Companion.getInstance().getString(R.string.vip_note_update) + formatDate(item.getUpdateTime());
        if (null != usersListView) {
            usersListView.setText(updateFormat);
        }
        String endFormat = CameraApp.Companion.getInstance().getString(R.string.vip_note_end) + formatDate(item.getEndTime());
        if (null != bestPairView) {
            bestPairView.setText(endFormat);
        }
        // The yes text is used only when Objects.equals finds the decoded constant and
        // item.isChecked() equal; every other value, including null, gives the no text.
        String statusString = Objects.equals(StringDecoder.decode(""), item.isChecked()) ? CameraApp.Companion.getInstance().getString(R.string.vip_note_status_yes) : CameraApp.Companion.getInstance().getString(R.string.vip_note_status_no);
        String statusFormat = CameraApp.Companion.getInstance().getString(R.string.vip_note_status) + statusString;
        if (null != vipNoteView) {
            vipNoteView.setText(statusFormat);
        }
        // Plain string concatenation shows the value's own string form; a count of 3, for example,
        // appears as the count label followed by "3".
        String priceFormat = CameraApp.Companion.getInstance().getString(R.string.vip_note_price) + item.getPrice();
        if (null != timerView) {
            timerView.setText(priceFormat);
        }
        String countFormat = CameraApp.Companion.getInstance().getString(R.string.vip_note_count) + item.getCount();
        if (null != machineView) {
            machineView.setText(countFormat);
        }
        // Status 5 shows the refunded label. Any other status sets it to GONE, so a recycled row
        // does not keep the label from an earlier item and the hidden view takes no space.
        if (item.getStatus() == 5) {
            if (null != packView) {
                packView.setVisibility(View.VISIBLE);
            }
            if (null != packView) {
                packView.setText(CameraApp.Companion.getInstance().getString(R.string.vip_note_refunded));
            }
        } else {
            if (null != packView) {
                packView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The argument is treated as milliseconds since the epoch and formatted in the default time
     * zone and locale. A new formatter is built on each call, so no formatter state is shared
     * between binds.
     */
    public final String formatDate(long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        String outcome = simpleDateFormat.format(new Date(date));
        return outcome;
    }

    public static final void onClick(Function1 handler, BaseActivity holder, View it) {
        // Passes the position saved by the latest bind.
        handler.invoke(holder.titleText);
    }
}
