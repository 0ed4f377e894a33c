/*
 * Maps each animation name to a fixed int identifier, so code can pass names such as
 * R$anim.abc_fade_in wherever an animation resource id is expected instead of a literal number.
 * Every value shares the 0x7f01 upper half and differs only in the low bits. Because each field is
 * a static final int set from a constant, Java copies the value into every class that reads it, so
 * a changed value reaches a caller only once that caller is recompiled.
 */
package dormeria.international;

public final class R$anim {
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
   * The numbering jumps from 0x7f01000b to 0x7f01001b here, so the ids are not contiguous and no
   * id can be found by adding an offset to another.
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
  /**
   * Another gap, from 0x7f01002b to 0x7f01002e, follows the fragment entry.
   */
  public static final int mtrl_bottom_sheet_slide_in = 0x7f01002e;
  public static final int mtrl_bottom_sheet_slide_out = 0x7f01002f;
  public static final int mtrl_card_lowers_interpolator = 0x7f010030;
  /**
   * The last jump, from 0x7f010030 to 0x7f01003e, starts the yantik_anim_ group, which runs
   * unbroken to 0x7f010048.
   */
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
   * The private constructor keeps the class from being instantiated, so it serves only as a holder
   * for the constants.
   */
  private R$anim() {}
}
