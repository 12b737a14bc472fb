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

    public int titleText;

    /**
     * @param view        Item View
     * @param clickHandler Item选中回调
     */
    public BaseActivity(View view, Function1<? super Integer, Unit> clickHandler) {
        super(view);
        this.banView = view.findViewById(2131363585);
        this.totalsView = view.findViewById(2131363609);
        this.usersListView = view.findViewById(2131363566);
        this.vipNoteView = view.findViewById(2131363592);
        this.bestPairView = view.findViewById(2131363590);
        this.timerView = view.findViewById(2131363588);
        this.installView = view.findViewById(2131363555);
        this.machineView = view.findViewById(2131363597);
        this.packView = view.findViewById(2131363610);
        if (null != installView) {
            installView.setOnClickListener(view1 -> onClick(clickHandler, BaseActivity.this, view1));
        }
    }

    /**
     * @param item bean
     */
    public final void bind(AiDrawRecordHolder item, int position) {
        this.titleText = position;
        if (null != banView) {
            banView.setText(item.getName());
        }
        String createFormat = CameraApp.Companion.getInstance().getString(2131886815) + formatDate(item.getCreateTime());
        if (null != totalsView) {
            totalsView.setText(createFormat);
        }
        String updateFormat = CameraApp.Companion.getInstance().getString(2131886803) + formatDate(item.getUpdateTime());
        if (null != usersListView) {
            usersListView.setText(updateFormat);
        }
        String endFormat = CameraApp.Companion.getInstance().getString(2131886810) + formatDate(item.getEndTime());
        if (null != bestPairView) {
            bestPairView.setText(endFormat);
        }
        String statusString = Objects.equals(StringDecoder.decode(""), item.isChecked()) ? CameraApp.Companion.getInstance().getString(2131886510) : CameraApp.Companion.getInstance().getString(2131886509);
        String statusFormat = CameraApp.Companion.getInstance().getString(2131886811) + statusString;
        if (null != vipNoteView) {
            vipNoteView.setText(statusFormat);
        }
        String priceFormat = CameraApp.Companion.getInstance().getString(2131886808) + item.getPrice();
        if (null != timerView) {
            timerView.setText(priceFormat);
        }
        String countFormat = CameraApp.Companion.getInstance().getString(2131886814) + item.getCount();
        if (null != machineView) {
            machineView.setText(countFormat);
        }
        if (item.getStatus() == 5) {
            if (null != packView) {
                packView.setVisibility(View.VISIBLE);
            }
            if (null != packView) {
                packView.setText(CameraApp.Companion.getInstance().getString(2131886813));
            }
        } else {
            if (null != packView) {
                packView.setVisibility(View.GONE);
            }
        }
    }

    public final String formatDate(long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        String outcome = simpleDateFormat.format(new Date(date));
        return outcome;
    }

    public static final void onClick(Function1 handler, BaseActivity holder, View it) {
        handler.invoke(holder.titleText);
    }
}
