/*
 * Holds the couplet entry type for lists. TaldetroInfo adds a selection flag, a display text and
 * an icon to the inherited CouplesInfo fields; the outer class only groups it.
 */
package com.ai.config;

import com.calvonix.bzdialects.R;

import core.common.config.CreatingConfig;

/** Spring-couplet settings; TaldetroInfo is one couplet offered on the couplet screen and its chooser. */
public final class TaldetroConfig {
    private TaldetroConfig() {
    }

    /** A couplet: title (horizontal scroll), url (first line), description (second line), prompt; row icon and text. */
    public static class TaldetroInfo extends CreatingConfig.CouplesInfo {
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getText() {
            return title;
        }

        /**
         * The same drawable for every couplet, whatever its content.
         */
        public int getIcon() {
            return R.drawable.ic_couplet_row;
        }
    }
}
