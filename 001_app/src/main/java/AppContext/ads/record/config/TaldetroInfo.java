/*
 * Keeps enable flags in preferences behind one lazily created shared instance. A flag counts as on
 * only when its stored int is 1, and an absent value defaults to 1, so flags stay on until stored
 * otherwise.
 */
package AppContext.ads.record.config;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.common.base.Strings;

import AppContext.base.record.prefs.AiDrawRecord;
import config.record.text.StringDecoder;

@SuppressLint("LongLogTag")
public class TaldetroInfo extends AiDrawRecord {
  public static volatile TaldetroInfo instance;
  public static final String KEY_ENABLED;

  static {
    // The first two decoded values are not kept.
    StringDecoder.decode("");
    StringDecoder.decode("");
    KEY_ENABLED = StringDecoder.decode("");
  }

  public TaldetroInfo(Context context) {
    super(context, StringDecoder.decode(""));
  }

  public static TaldetroInfo getInstance(Context context) {
    if (instance == null) {
      synchronized (TaldetroInfo.class) {
        // Re-checked under the lock so two racing threads create only one instance.
        if (instance == null) {
          // The application context keeps the shared instance from holding a shorter-lived
          // context.
          instance = new TaldetroInfo(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  public boolean isEnabled() {
    return getInt(KEY_ENABLED, 1) == 1;
  }

  public boolean isEnabledFor(@Nullable String adType) {
    if (Strings.isNullOrEmpty(adType)) {
      return false;
    }
    // Each ad type gets its own key, the type plus a decoded suffix.
    return getInt(adType + StringDecoder.decode(""), 1) == 1;
  }
}
