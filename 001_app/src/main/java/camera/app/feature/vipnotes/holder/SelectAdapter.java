/*
 * Holder for the option-row type Item; its private constructor keeps SelectAdapter itself from
 * being created.
 */
package camera.app.feature.vipnotes.holder;

/** The select list whose option rows AppSdkAgreedPrivacyInit binds. */
public final class SelectAdapter {
    private SelectAdapter() {
    }

    /** One option: title, title colour state list and icon. */
    public static final class Item {
        /**
         * Item is immutable: its three values are fixed at construction, and the two ints are
         * resource ids for the title colour state list and the icon.
         */
        private final CharSequence title;
        private final int titleColorRes;
        private final int iconRes;

        public Item(CharSequence title, int titleColorRes, int iconRes) {
            this.title = title;
            this.titleColorRes = titleColorRes;
            this.iconRes = iconRes;
        }

        public CharSequence getTitle() {
            return title;
        }

        public int getTitleColorRes() {
            return titleColorRes;
        }

        public int getIconRes() {
            return iconRes;
        }
    }
}
