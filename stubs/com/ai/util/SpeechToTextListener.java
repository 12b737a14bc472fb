// Stand-in for the device speech-recognition service's listener (the voice screen's dictation callbacks).
package com.ai.util;

public interface SpeechToTextListener {
    void onStart();

    void onStop();

    void onResult(String resultText);
}
