/*
 * A Kotlin-style Companion singleton stores the newest version string in the "update" preferences
 * file. It reads the installed versionName from the package manager and compares the two
 * numerically, part by part.
 */
package app.feature.config;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * What the app knows of a newer version: the latest version the update check found (kept in shared preferences);
 * the update row shows only when it is newer than the installed one.
 */
public final class AppConfig {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public boolean isUpdateVisible(Context context) {
            String latest = context.getSharedPreferences("update", Context.MODE_PRIVATE).getString("latest", null);
            // With no stored version, or one equal to or older than the installed version, the row
            // stays hidden.
            return latest != null && compare(latest, installedVersion(context)) > 0;
        }

        public void setLatestVersion(Context context, String version) {
            context.getSharedPreferences("update", Context.MODE_PRIVATE).edit().putString("latest", version).apply();
        }

        public String installedVersion(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // The fallback "0" makes any real stored version compare as newer.
                return "0";
            }
        }

        /** Compares dotted version numbers part by part. */
        public int compare(String a, String b) {
            // split takes a regex, hence the escaped dot; "1.2.10" gives the parts 1, 2 and 10.
            String[] x = a.split("\\.");
            String[] y = b.split("\\.");
            // Missing parts count as 0, so "1.2" equals "1.2.0". "1.10" against "1.9" gives 10 - 9
            // = 1, a positive result meaning newer.
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int diff = part(x, i) - part(y, i);
                if (diff != 0) {
                    // Only the sign matters to callers; the size is the gap in the first part that
                    // differs.
                    return diff;
                }
            }
            return 0;
        }

        private static int part(String[] parts, int i) {
            try {
                // Spaces around a part are trimmed, and non-numeric parts such as "3-beta" count
                // as 0.
                return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
