/*
 * One shared holder of a tab index, which stays 0 until setTab stores another value.
 */
package core.common.util;

/**
 * The tab the main screen shows next.
 */
public final class MainTabManager {
    private static final MainTabManager INSTANCE = new MainTabManager();
    private int tab;

    public static MainTabManager getInstance() {
        return INSTANCE;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

}
