// Stand-in for the speech-to-text helper over the device speech-recognition service: no recognizer runs here.
// While listening, the text a test or run hands over with giveText(..) comes back as the recognizer's result
// (then the end of listening), on the main thread, as the service would call back.
package com.ai.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ShareDialogFragment {
    private static String nextText;
    private final Handler main = new Handler(Looper.getMainLooper());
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
        main.post(() -> {
            String text = nextText;
            if (!listening || text == null || listener == null) {
                return;
            }
            nextText = null;
            listening = false;
            listener.onResult(text);
            listener.onStop();
        });
    }

    public void stop() {
        listening = false;
    }
}
