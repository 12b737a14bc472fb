/*
 * Re-exports the title bar's styleable array and attribute indices from the app's R class.
 */
package app.core.res.generated;

import com.calvonix.bzdialects.R;

/** XML attributes of the title bar. */
public final class Styleables {
    /**
     * Pass this array to obtainStyledAttributes, and each index below picks its attribute's value
     * out of the returned TypedArray, so both must come from the same R class.
     */
    public static final int[] ToolbarWidget = R.styleable.ToolbarWidget;
    public static final int ToolbarWidget_title_text = R.styleable.ToolbarWidget_title_text;
    public static final int ToolbarWidget_title_text_color = R.styleable.ToolbarWidget_title_text_color;
    public static final int ToolbarWidget_title_text_style = R.styleable.ToolbarWidget_title_text_style;
    public static final int ToolbarWidget_title_text_align = R.styleable.ToolbarWidget_title_text_align;
    public static final int ToolbarWidget_nav_icon = R.styleable.ToolbarWidget_nav_icon;
    public static final int ToolbarWidget_menu_items = R.styleable.ToolbarWidget_menu_items;

    private Styleables() {
    }
}
