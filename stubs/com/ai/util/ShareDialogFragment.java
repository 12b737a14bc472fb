// Stand-in for the speech-to-text helper over the device speech-recognition service: no recognizer runs here;
// the text a test or run hands over with giveText(..) is the result when dictation stops.
package com.ai.util;

import android.content.Context;

public class ShareDialogFragment {
    private static String nextText;
    private SpeechToTextListener listener;
    private boolean listening;

    public ShareDialogFragment(Context context) {
    }

    public static void giveText(String text) {
        nextText = text;
    }

    public void setListener(SpeechToTextListener listener) {
        this.listener = listener;
    }

    public void startSpeech() {
        listening = true;
        if (listener != null) {
            listener.onStart();
        }
    }

    public void stop() {
        if (!listening) {
            return;
        }
        listening = false;
        String text = nextText;
        nextText = null;
        if (listener != null) {
            if (text != null) {
                listener.onResult(text);
            }
            listener.onStop();
        }
    }
}
