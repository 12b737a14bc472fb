/*
 * Holds creation settings as nested types. createAi sends a CouplesInfo's url, title and
 * description as its couplet object, and AIDetailParams carries one to the result screen.
 */
package core.common.config;

import java.io.Serializable;

/** Creation settings; CouplesInfo is the spring couplet a couplet creation is made from. */
public final class CreatingConfig {
    private CreatingConfig() {
    }

    public static class CouplesInfo implements Serializable {
        public String url;
        public String title;
        public String description;
        public String prompt;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
