/*
 * Holds integer ids under animation-style names as static final fields, for callers to reference
 * instead of writing raw numbers. Most are compile-time constants; the last three are set in a
 * static initializer. No methods exist, so nothing needs to be called in any order.
 */
package app.core.res.generated.core;

/**
 * The class is final so it can't be subclassed, and it is only a container for its static fields.
 */
public final class ColorRes {
    /**
     * Constant expressions like this one are copied into the code of any class that uses them when
     * that class is compiled, so a changed value only reaches callers after they are recompiled.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;

    public static final int activity_back_in = 0x7f01000c;
    public static final int activity_back_out = 0x7f01000d;
    public static final int activity_in = 0x7f01000e;
    public static final int activity_out = 0x7f01000f;

    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010010;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010011;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010012;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010013;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010014;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010015;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010016;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010017;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010018;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010019;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001a;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001b;

    public static final int design_bottom_sheet_slide_in = 0x7f01001e;
    public static final int design_bottom_sheet_slide_out = 0x7f01001f;
    public static final int design_snackbar_in = 0x7f010020;
    public static final int design_snackbar_out = 0x7f010021;

    /**
     * Values skip between entries (fade_in is 0x7f010024, fade_out is 0x7f010026), so no id can be
     * worked out by adding one to a neighbour.
     */
    public static final int fade_in = 0x7f010024;
    public static final int fade_out = 0x7f010026;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010027;

    public static final int mtrl_bottom_sheet_slide_in = 0x7f010030;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010031;

    public static final int mtrl_card_lowers_interpolator = 0x7f010032;

    /**
     * These three fields have no initializer here, so they are not compile-time constants and
     * can't be used as switch case labels.
     */
    public static final int no_animation;
    public static final int slide_in_from_bottom;
    public static final int slide_out_to_bottom;

    static {
        // The static block assigns each blank final exactly once, when the class is initialized,
        // and callers read the value at run time.
        no_animation = 0x7f010033;
        slide_in_from_bottom = 0x7f01004e;
        slide_out_to_bottom = 0x7f01004f;
    }
}
