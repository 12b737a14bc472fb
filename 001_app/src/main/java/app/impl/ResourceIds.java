/*
 * Integer resource identifier constants; the third one is set in a static initializer rather than
 * inline.
 */
package app.impl;

public final class ResourceIds {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int o_isTablet;

    static {
        o_isTablet = 2131034119;
    }
}
