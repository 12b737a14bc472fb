/*
 * Keeps one boolean in the private "privacy" preferences file. A read gives false when the value
 * was never written. The single instance is reached through Companion.getInstance().
 */
package privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The privacy-agreement store: whether the user has agreed to the privacy policy, kept in shared preferences.
 */
public final class StringDecoder {
    public static final Companion Companion = new Companion();
    private static final StringDecoder INSTANCE = new StringDecoder();
    private static final String KEY_AGREED = "privacy_agreement_agreed";

    public boolean isPrivacyAgreementAgreed(Context context) {
        // False until setPrivacyAgreementAgreed has stored true.
        return prefs(context).getBoolean(KEY_AGREED, false);
    }

    public void setPrivacyAgreementAgreed(Context context, boolean agreed) {
        // apply writes to disk in the background, but the next read already sees the new value.
        prefs(context).edit().putBoolean(KEY_AGREED, agreed).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    public static final class Companion {
        public StringDecoder getInstance() {
            return INSTANCE;
        }
    }
}
