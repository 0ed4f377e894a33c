/*
 * Holds integer identifiers for animation resources, one public static final int per resource, and
 * cannot be instantiated. Each value follows the standard Android resource ID layout: the top byte
 * 0x7f marks the app package, the next byte 0x01 is the type shared by every entry here, and the
 * low 16 bits are the entry index.
 */
package com.dormeria.greendb;

public final class R$anim {

    /**
     * Java treats fields like this as constant variables, so any class that reads one copies the
     * value in when it is built, and changing a number here reaches callers only after they are
     * rebuilt too.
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

    /**
     * The entry index jumps from 0x000b to 0x001b here, so indices are not contiguous and no ID
     * should be derived from another by adding an offset.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001b;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001c;

    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001d;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001e;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001f;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010020;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010021;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010022;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010023;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010024;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010025;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010026;

    public static final int design_bottom_sheet_slide_in = 0x7f010027;

    public static final int design_bottom_sheet_slide_out = 0x7f010028;

    public static final int design_snackbar_in = 0x7f010029;

    public static final int design_snackbar_out = 0x7f01002a;

    public static final int fragment_fast_out_extra_slow_in = 0x7f01002b;

    public static final int msg_slide_in_top = 0x7f01002c;

    public static final int msg_slide_out_top = 0x7f01002d;

    public static final int mtrl_bottom_sheet_slide_in = 0x7f01002e;

    public static final int mtrl_bottom_sheet_slide_out = 0x7f01002f;

    public static final int mtrl_card_lowers_interpolator = 0x7f010030;

    /**
     * The index jumps again, from 0x0030 to 0x0037 and then to 0x003b, but values still rise in
     * the same order as the names.
     */
    public static final int quit_fullscreen = 0x7f010037;

    public static final int slide_in_right = 0x7f01003b;

    public static final int slide_out_right = 0x7f01003c;

    public static final int start_fullscreen = 0x7f01003d;

    public static final int yantik_anim_fade_in_center = 0x7f01003e;

    public static final int yantik_anim_fade_out_center = 0x7f01003f;

    public static final int yantik_anim_loading_progressbar = 0x7f010040;

    public static final int yantik_anim_slide_in_bottom = 0x7f010041;

    public static final int yantik_anim_slide_in_bottom_right = 0x7f010042;

    public static final int yantik_anim_slide_in_right = 0x7f010043;

    public static final int yantik_anim_slide_in_top = 0x7f010044;

    public static final int yantik_anim_slide_out_bottom = 0x7f010045;

    public static final int yantik_anim_slide_out_bottom_right = 0x7f010046;

    public static final int yantik_anim_slide_out_right = 0x7f010047;

    public static final int yantik_anim_slide_out_top = 0x7f010048;

    /**
     * The private constructor blocks instantiation, so the constants are reached only through the
     * class name.
     */
    private R$anim() {
    }
}
