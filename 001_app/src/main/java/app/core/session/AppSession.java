/*
 * Hands out one shared instance whose tag key is always the fixed text wallpaper.
 */
package app.core.session;

/** The app's session settings: which tag set the home screen shows. */
public final class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public String getTagKey() {
        return "wallpaper";
    }
}
