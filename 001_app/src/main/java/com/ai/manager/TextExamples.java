/*
 * Eager singleton that rereads the voice_examples array from the application context on every call
 * and picks one entry uniformly, so repeats are possible.
 */
package com.ai.manager;

import java.util.Random;

import com.calvonix.bzdialects.R;

import framework.app.context.ToastUtils;

/** Example texts for the voice creation screen (string array voice_examples), one at random. */
public final class TextExamples {
    public static final TextExamples instance = new TextExamples();
    private final Random random = new Random();

    private TextExamples() {
    }

    public String getRandomText() {
        String[] texts = ToastUtils.getContext().getResources().getStringArray(R.array.voice_examples);
        // An empty array would make nextInt(0) throw IllegalArgumentException.
        return texts[random.nextInt(texts.length)];
    }
}
