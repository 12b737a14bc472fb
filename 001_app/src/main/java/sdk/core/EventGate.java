/*
 * Decides whether an analytics event, given as an int code plus an optional Bundle of parameters,
 * may be logged. filterEvent first rejects codes that are not positive and odd and bundles with
 * more than 60 keys, reporting each of those two rejections through BaseActivity.statusView. It
 * then hands every key to ParamValidator through putParam and finally applies the sampling mode in
 * isAllowedEvent. checkConfig separately checks a pair of server URLs and throws when both are set
 * and identical.
 */
package sdk.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

import AppContext.Emoji.AppBarScrollListener.Config.BaseActivity;
import AppContext.Emoji.AppBarScrollListener.Config.CoupletsInfo;
import AppContext.Emoji.AppBarScrollListener.Config.SamplingMode;
import AppContext.runtime.holder.ContextHolder;
import text.codec.AdConstants.Decoder;

public class EventGate {
    static {
        new SparseArray<>();
    }

    // Mode 0 allows every code, mode 1 only the listed codes, mode 2 none; any other mode allows all.
    public static boolean isAllowedEvent(int code) {
        // The mode is read from the context on every call and never cached, so a mode change
        // applies from the next event on.
        int samplingRate = SamplingMode.getMode(ContextHolder.getContext());
        
        switch (samplingRate) {
            case 0: return true;
            case 2: return false;
            case 1:
                // The special code 84047221 is not in this list, so in mode 1 it passes the
                // parameter checks but is still rejected here.
                return (code == 67301493) ||
                       (code == 84040821) ||
                       (code == 84019829) ||
                       (code == 84072309) ||
                       (code == 67297141) ||
                       (code == 67301749);
            default:
                return true;
        }
    }

    /**
     * Returns true when either URL is empty and false otherwise. configInfo must be non-null
     * because isConfigEmpty dereferences it.
     */
    public static boolean checkConfig(CoupletsInfo configInfo) {
        if (isConfigEmpty(configInfo)) {
            return true;
        }

        String onlineUrl = configInfo.getServerUrl();
        String fallbackUrl = configInfo.getFallbackUrl();

        boolean isPrimaryValid = !TextUtils.isEmpty(onlineUrl)
            && !onlineUrl.equalsIgnoreCase(Decoder.decode(""));

        boolean isFallbackValid = !TextUtils.isEmpty(fallbackUrl)
            && !fallbackUrl.equalsIgnoreCase(Decoder.decode(""));

        // Both URLs set and identical is rejected.
        if (isPrimaryValid && isFallbackValid && onlineUrl.equals(fallbackUrl)) {
            throw new IllegalArgumentException(Decoder.decode(""));
        }

        return false;
    }

    public static String intToString(int code) {
        return String.valueOf(code);
    }

    public static boolean logEvent(String value, Object data, Bundle param, Bundle param2) {
        // The code is passed as the string "-1".
        return ParamValidator.checkEvent(intToString(-1), value, data, param, param2);
    }

    public static boolean filterEvent(int code, Bundle params) {
        // Only positive odd codes are accepted.
        if (code <= 0 || (code % 2 == 0)) {
            BaseActivity.statusView(intToString(code),
                Decoder.decode(""),
                Decoder.decode(""),
                Decoder.decode(""),
                Decoder.decode(""));
            return false;
        }

        if (params != null) {
            // The loop walks a copy of the key set, so it is unaffected if the Bundle changes
            // during validation.
            Set<String> keys = new HashSet<>(params.keySet());
            // A bundle with 60 keys passes; one with 61 keys is rejected.
            if (keys.size() > 60) {
                BaseActivity.statusView(intToString(code),
                    Decoder.decode(""),
                    Decoder.decode(""),
                    Decoder.decode(""),
                    Decoder.decode(""));
                return false;
            }

            boolean special = isSpecialCode(code);
            for (String key : keys) {
                // The first failing key stops the loop. HashSet order is unspecified, so which key
                // fails first is not fixed.
                if (!putParam(code, key, params.get(key), params, special)) {
                    return false;
                }
            }
        }

        // Sampling is checked only after every parameter has been validated.
        return isAllowedEvent(code);
    }

    public static boolean putParam(int code, String key, Object value, Bundle params, boolean allow) {
        return ParamValidator.checkParam(intToString(code), code, key, value, params, allow);
    }

    /**
     * A null info throws NullPointerException.
     */
    public static boolean isConfigEmpty(CoupletsInfo info) {
        String primary = info.getServerUrl();
        String fallback = info.getFallbackUrl();
        
        if (TextUtils.isEmpty(primary)) {
            return true;
        }
        if (TextUtils.isEmpty(fallback)) {
            return true;
        }
        
        return false;
    }

    public static boolean isSpecialCode(int code) {
        return code == 84047221;
    }
}
