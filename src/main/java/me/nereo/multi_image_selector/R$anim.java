/*
 * Maps animation resource names to fixed int identifiers, so Android code can refer to each
 * resource by a constant instead of a name string. Every member is a public static final int, and
 * the private constructor blocks instances, so the class holds no state and runs nothing.
 */
package me.nereo.multi_image_selector;

public final class R$anim {
  /**
   * Each value is a compile-time constant, so Java inlines it into any class that reads it;
   * changing a number here without recompiling those callers leaves them using the old value.
   */
  public static final int abc_fade_in = 2130771968;
  public static final int abc_fade_out = 2130771969;
  public static final int abc_grow_fade_in_from_bottom = 2130771970;
  public static final int abc_popup_enter = 2130771971;
  public static final int abc_popup_exit = 2130771972;
  public static final int abc_shrink_fade_out_from_bottom = 2130771973;
  public static final int abc_slide_in_bottom = 2130771974;
  public static final int abc_slide_in_top = 2130771975;
  public static final int abc_slide_out_bottom = 2130771976;
  public static final int abc_slide_out_top = 2130771977;
  public static final int abc_tooltip_enter = 2130771978;
  public static final int abc_tooltip_exit = 2130771979;
  /**
   * The numbering jumps from 2130771979 on the previous line to 2130771995 here, so the
   * identifiers are sorted but not contiguous, and one cannot be derived from another by adding an
   * offset.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771995;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771996;
  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771997;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771998;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771999;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772000;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772001;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772002;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772003;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772004;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772005;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772006;
  public static final int design_bottom_sheet_slide_in = 2130772007;
  public static final int design_bottom_sheet_slide_out = 2130772008;
  public static final int design_snackbar_in = 2130772009;
  public static final int design_snackbar_out = 2130772010;
  public static final int fragment_fast_out_extra_slow_in = 2130772011;
  public static final int msg_slide_in_top = 2130772012;
  public static final int msg_slide_out_top = 2130772013;
  public static final int mtrl_bottom_sheet_slide_in = 2130772014;
  public static final int mtrl_bottom_sheet_slide_out = 2130772015;
  public static final int mtrl_card_lowers_interpolator = 2130772016;
  /**
   * Another skip: the previous line holds 2130772016 and this one 2130772023, and the next line
   * jumps again to 2130772027.
   */
  public static final int quit_fullscreen = 2130772023;
  public static final int slide_in_right = 2130772027;
  public static final int slide_out_right = 2130772028;
  public static final int start_fullscreen = 2130772029;
  /**
   * The yantik_ entries form one unbroken run from 2130772030 to 2130772040, rising by one per
   * line.
   */
  public static final int yantik_anim_fade_in_center = 2130772030;
  public static final int yantik_anim_fade_out_center = 2130772031;
  public static final int yantik_anim_loading_progressbar = 2130772032;
  public static final int yantik_anim_slide_in_bottom = 2130772033;
  public static final int yantik_anim_slide_in_bottom_right = 2130772034;
  public static final int yantik_anim_slide_in_right = 2130772035;
  public static final int yantik_anim_slide_in_top = 2130772036;
  public static final int yantik_anim_slide_out_bottom = 2130772037;
  public static final int yantik_anim_slide_out_bottom_right = 2130772038;
  public static final int yantik_anim_slide_out_right = 2130772039;
  public static final int yantik_anim_slide_out_top = 2130772040;
  
  /**
   * Private and empty, so the class cannot be created from outside; members are reached only
   * through the class name.
   */
  private R$anim() {}
}
