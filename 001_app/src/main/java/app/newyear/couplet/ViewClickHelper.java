package app.newyear.couplet;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.util.List;

import common.emoji.viewmodel.EmojiViewModel;
import u886du60be.u4eb7u7134.u886du60be_2;
import u886du60be.u7ed5u5e55u69f9u9c9e_2;
import u886du60be.u9213u94f3u72cbu5335u9901u9635u6aefu83a0u79a0.u7c43u6c17u8df7u8629.u9d4bu7212u79ab_2;
import u886du60be.u9ec7u5ca0u7f77u6f9du5b0du5073u5da9.u97b8u8cf5u6643u614d_2;

public final class ViewClickHelper {
    public static final ViewClickHelper INSTANCE = new ViewClickHelper();


    /**
     * Sets the resource string `text` on the view. The string from clickTextResList at each index
     * gets the ClickableSpan at the same index in clickCallbackList. When textColorRes is given,
     * the same range is also coloured.
     */
    public final <T extends TextView> void setClickableTexts(
            @NonNull T $this$setClickableTexts,
            @StringRes int text,
            @NonNull List<Integer> clickTextResList,
            @NonNull List<ClickableSpan> clickCallbackList,
            @Nullable Integer textColorRes
    ) {
        u9d4bu7212u79ab_2.獯棹鎫($this$setClickableTexts, "<this>");
        u9d4bu7212u79ab_2.獯棹鎫(clickTextResList, "clickTextResList");
        u9d4bu7212u79ab_2.獯棹鎫(clickCallbackList, "clickCallbackList");

        String textValue = $this$setClickableTexts.getContext().getString(text);
        u9d4bu7212u79ab_2.宄噋嘬鐀绌摽魹(textValue, "context.getString(text)");
        String fullText = textValue;
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        // A size mismatch throws before setText, so the view keeps whatever text it had.
        if (clickCallbackList.size() != clickTextResList.size()) {
            throw new IllegalArgumentException("点击文本与点击响应事件数量要求一致");
        } else {
            int index = 0;

            for (Object item : clickTextResList) {

                int position = index++;

                if (position < 0) {
                    u97b8u8cf5u6643u614d_2.飮嗿艫旺錥暺袪臇鄊符捲();
                    throw null;
                }


                int textRes = (Integer) item;
                String clickText = $this$setClickableTexts.getContext().getString(textRes);
                u9d4bu7212u79ab_2.宄噋嘬鐀绌摽魹(clickText, "context.getString(res)");
                String targetText = clickText;
                int start = u886du60be_2.壗昪篕麝匭絼怞(fullText, targetText, 0, false);
                // The span length always equals the click string's length, whatever start is
                // found.
                int end = start + targetText.length();
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                // stays outside the span.
                builder.setSpan(clickCallbackList.get(position), start, end, 33);
                // The colour span is added only when a colour resource is passed, and covers the
                // same range as the click span.
                if (textColorRes != null) {
                    int spanStart = start;
                    int spanEnd = end;
                    int colorRes = textColorRes;
                    builder.setSpan(
                            new ForegroundColorSpan(
                                    ContextCompat.getColor(
                                            $this$setClickableTexts.getContext(),
                                            colorRes
                                    )),
                            spanStart,
                            spanEnd,
                            33);
                }
            }

            $this$setClickableTexts.setText((CharSequence) builder);
            // ClickableSpan only receives taps when a LinkMovementMethod is installed.
            $this$setClickableTexts.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight hides the background shown while a span is pressed.
            $this$setClickableTexts.setHighlightColor(
                    ContextCompat.getColor(
                            $this$setClickableTexts.getContext(),
                            android.R.color.transparent
                    )
            );
        }
    }


    /**
     * The listener runs only while EmojiViewModel.isClickAllowed() returns true. A refused click
     * is dropped, not queued. The view is returned for chaining.
     */
    public final <T extends View> T setOnClick(T $this$setOnClick, View.OnClickListener onClickListener) {
        u9d4bu7212u79ab_2.獯棹鎫($this$setOnClick, "<this>");
        u9d4bu7212u79ab_2.獯棹鎫(onClickListener, "onClickListener");
        $this$setOnClick.setOnClickListener((v) -> {
            clickGuarded(onClickListener, v);
        });
        return $this$setOnClick;
    }

    /**
     * Every single click invokes onClick with the view itself, gated the same way as setOnClick.
     * No second click is detected here.
     */
    public final <T extends View> T setOnDoubleClick(T $this$setOnDoubleClick, u886du60be.u9213u94f3u72cbu5335u9901u9635u6aefu83a0u79a0.u9da9u548au9b89u8f76u7053u6facu9769u63d4u9068.u9d4bu7212u79ab_2<? super T, u7ed5u5e55u69f9u9c9e_2> onClick) {
        u9d4bu7212u79ab_2.獯棹鎫($this$setOnDoubleClick, "<this>");
        u9d4bu7212u79ab_2.獯棹鎫(onClick, "onClick");
        $this$setOnDoubleClick.setOnClickListener((v) -> {
            doubleClickGuarded(onClick, $this$setOnDoubleClick, v);
        });
        return $this$setOnDoubleClick;

    }

    public static final void clickGuarded(View.OnClickListener $onClickListener, View it) {
        u9d4bu7212u79ab_2.獯棹鎫($onClickListener, "$onClickListener");
        if (EmojiViewModel.isClickAllowed()) {
            $onClickListener.onClick(it);
        }

    }

    /**
     * this_setOnDoubleClick is the view the listener was set on, passed through from
     * setOnDoubleClick, while it is the clicked view and is left unused.
     */
    public static final void doubleClickGuarded(u886du60be.u9213u94f3u72cbu5335u9901u9635u6aefu83a0u79a0.u9da9u548au9b89u8f76u7053u6facu9769u63d4u9068.u9d4bu7212u79ab_2 $onClick, View this_setOnDoubleClick, View it) {
        u9d4bu7212u79ab_2.獯棹鎫($onClick, "$onClick");
        u9d4bu7212u79ab_2.獯棹鎫(this_setOnDoubleClick, "$this_setOnDoubleClick");
        if (EmojiViewModel.isClickAllowed()) {
            $onClick.invoke(this_setOnDoubleClick);
        }

    }


}
