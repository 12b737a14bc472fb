/*
 * A numeric EditText capped at CODE_LENGTH by a LengthFilter. One TextWatcher, added in the
 * constructor, forwards every change to the listener and reports completion whenever the text is
 * exactly six characters long.
 */
package com.ai.account;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The code box of the phone login: takes up to six characters; the listener hears every change and, at six,
 * the complete code.
 */
public class VerificationCodeEditText extends EditText {
    /**
     * Used by both the length filter and the completion check, so changing it changes both.
     */
    public static final int CODE_LENGTH = 6;
    private OnCodeChangedListener listener;

    public interface OnCodeChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);

        void onCodeComplete(CharSequence s);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from XML, such as one from android:maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is read on each change, so it may be set after construction;
                // changes made before then are not reported.
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves six characters. Typing the sixth digit fires
                // once. Replacing a digit in a full code drops to five and back to six, so it
                // fires again.
                if (listener != null && s.length() == CODE_LENGTH) {
                    listener.onCodeComplete(s);
                }
            }
        });
    }

    public void setOnVerificationCodeChangedListener(OnCodeChangedListener listener) {
        this.listener = listener;
    }

    public void clearCode() {
        // Clearing goes through the watcher: onTextChanged is reported, but onCodeComplete is not,
        // since the length is then 0.
        setText("");
    }
}
