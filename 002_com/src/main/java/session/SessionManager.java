/*
 * One shared instance holding an int theme. setTheme overwrites it, and reset restores -1, the
 * value before any set.
 */
package session;

/** State of one VIP purchase page session: the theme it was opened with (-1: none). */
public final class SessionManager {
    public static final SessionManager instance = new SessionManager();
    private int theme = -1;

    public void reset() {
        theme = -1;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}
