/*
 * Builds TextView text whose resource-defined phrases become clickable and optionally coloured,
 * and wraps click listeners so they run only while AppGuard.canClick() returns true.
 * setClickableTexts does all its work in one call, while setOnClick and setOnDoubleClick each
 * replace the view's click listener with a lambda that delegates to clickGuarded or
 * doubleClickGuarded. The helper keeps no state of its own beyond the shared INSTANCE.
 */
package app.newyear.couplet;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import app.core.guard.AppGuard;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ViewClickHelper {
    public static final ViewClickHelper INSTANCE = new ViewClickHelper();


    /**
     * Pairs the clickable text resources and the spans by index: the phrase from the i-th resource
     * gets the i-th ClickableSpan and, when textColorRes is given, a colour span over the same
     * range.
     */
    public final <T extends TextView> void setClickableTexts(
            @NonNull T textView,
            @StringRes int text,
            @NonNull List<Integer> clickTextResList,
            @NonNull List<ClickableSpan> clickCallbackList,
            @Nullable Integer textColorRes
    ) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Intrinsics.checkNotNullParameter(clickTextResList, "clickTextResList");
        Intrinsics.checkNotNullParameter(clickCallbackList, "clickCallbackList");

        String textValue = textView.getContext().getString(text);
        Intrinsics.checkNotNullExpressionValue(textValue, "context.getString(text)");
        String fullText = textValue;
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        // A size mismatch throws before any span is set or any text is assigned, so the view keeps
        // its old text.
        if (clickCallbackList.size() != clickTextResList.size()) {
            throw new IllegalArgumentException("点击文本与点击响应事件数量要求一致");
        } else {
            int index = 0;

            for (Object item : clickTextResList) {

                int position = index++;

                // position turns negative only after int overflow of the counter, which a list
                // this size cannot reach in practice.
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }


                int textRes = (Integer) item;
                String clickText = textView.getContext().getString(textRes);
                Intrinsics.checkNotNullExpressionValue(clickText, "context.getString(res)");
                String targetText = clickText;
                // Finds only the first, case-sensitive match, so a phrase that occurs twice is
                // linked once. For full text "Agree to Terms" and phrase "Terms", start is 9 and
                // end is 14. Each phrase must appear in the full text; otherwise start is -1 and
                // setSpan rejects the range.
                int start = StringsKt.indexOf(fullText, targetText, 0, false);
                int end = start + targetText.length();
                // SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at either edge stays outside the span.
                builder.setSpan(clickCallbackList.get(position), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The colour is resolved per phrase from the same context, and null skips
                // colouring while still keeping the click span.
                if (textColorRes != null) {
                    int spanStart = start;
                    int spanEnd = end;
                    int colorRes = textColorRes;
                    builder.setSpan(
                            new ForegroundColorSpan(
                                    ContextCompat.getColor(
                                            textView.getContext(),
                                            colorRes
                                    )),
                            spanStart,
                            spanEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            textView.setText((CharSequence) builder);
            // ClickableSpan receives touches only with LinkMovementMethod set, and the transparent
            // highlight hides the default tinted background shown while a link is pressed.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(
                    ContextCompat.getColor(
                            textView.getContext(),
                            android.R.color.transparent
                    )
            );
        }
    }


    /**
     * The listener runs only while AppGuard.canClick() returns true. A refused click
     * is dropped, not queued. The view is returned for chaining.
     */
    public final <T extends View> T setOnClick(T view, View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        view.setOnClickListener((v) -> {
            clickGuarded(onClickListener, v);
        });
        return view;
    }

    /**
     * Registers a single ordinary click listener, replacing any earlier one, and hands onClick the
     * view typed as T rather than as a plain View.
     */
    public final <T extends View> T setOnDoubleClick(T view, Function1<? super T, Unit> onClick) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        view.setOnClickListener((v) -> {
            doubleClickGuarded(onClick, view, v);
        });
        return view;

    }

    /**
     * Called from the lambda in setOnClick, where the clicked view is passed to the listener
     * unchanged.
     */
    public static final void clickGuarded(View.OnClickListener onClickListener, View it) {
        Intrinsics.checkNotNullParameter(onClickListener, "$onClickListener");
        if (AppGuard.canClick()) {
            onClickListener.onClick(it);
        }

    }

    /**
     * view is the view the listener was set on, passed through from
     * setOnDoubleClick, while it is the clicked view and is left unused.
     */
    public static final void doubleClickGuarded(Function1 onClick, View view, View it) {
        Intrinsics.checkNotNullParameter(onClick, "$onClick");
        Intrinsics.checkNotNullParameter(view, "$this_setOnDoubleClick");
        if (AppGuard.canClick()) {
            onClick.invoke(view);
        }

    }


}
