/*
 * Maps drawable resource names to int identifiers, one public static final constant per name, so
 * code can name an image, selector or animated drawable with a checked constant instead of looking
 * it up by string at run time. Each value follows the Android resource identifier layout: the top
 * byte 0x7f marks the app package, the next byte 0x08 marks the drawable type, and the low 16 bits
 * are the entry index. The class holds no mutable state and no behavior. Callers pass these ints
 * to resource-loading or view-setter calls that take a resource id. Fields appear in name order,
 * and their values rise with that order.
 */
package com.dormeria.pictureservice;

/**
 * With the class final and its only constructor private, it acts purely as a namespace. Every
 * field is a compile-time constant, so javac copies its value into each class that reads it. If a
 * value here changes, any class that was compiled against the old value keeps using the old int
 * until it is recompiled.
 */
public final class R$drawable {
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080022;
  public static final int abc_action_bar_item_background_material = 0x7f080023;
  public static final int abc_btn_borderless_material = 0x7f080024;
  public static final int abc_btn_check_material = 0x7f080025;
  /**
   * The _anim variant sits at 0x26, right after its static counterpart at 0x25. That adjacency
   * comes only from name sorting and says nothing about how the two drawables relate, so code must
   * never derive one id from another by adding or subtracting.
   */
  public static final int abc_btn_check_material_anim = 0x7f080026;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080027;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080028;
  public static final int abc_btn_colored_material = 0x7f080029;
  public static final int abc_btn_default_mtrl_shape = 0x7f08002a;
  public static final int abc_btn_radio_material = 0x7f08002b;
  public static final int abc_btn_radio_material_anim = 0x7f08002c;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08002d;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08002e;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08002f;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080030;
  public static final int abc_cab_background_internal_bg = 0x7f080031;
  public static final int abc_cab_background_top_material = 0x7f080032;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080033;
  public static final int abc_control_background_material = 0x7f080034;
  public static final int abc_dialog_material_background = 0x7f080035;
  public static final int abc_edit_text_material = 0x7f080036;
  public static final int abc_ic_ab_back_material = 0x7f080037;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080038;
  public static final int abc_ic_clear_material = 0x7f080039;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08003a;
  public static final int abc_ic_go_search_api_material = 0x7f08003b;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08003c;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08003d;
  public static final int abc_ic_menu_overflow_material = 0x7f08003e;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08003f;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080040;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080041;
  public static final int abc_ic_search_api_material = 0x7f080042;
  public static final int abc_ic_voice_search_api_material = 0x7f080043;
  public static final int abc_item_background_holo_dark = 0x7f080044;
  public static final int abc_item_background_holo_light = 0x7f080045;
  public static final int abc_list_divider_material = 0x7f080046;
  public static final int abc_list_divider_mtrl_alpha = 0x7f080047;
  public static final int abc_list_focused_holo = 0x7f080048;
  public static final int abc_list_longpressed_holo = 0x7f080049;
  public static final int abc_list_pressed_holo_dark = 0x7f08004a;
  public static final int abc_list_pressed_holo_light = 0x7f08004b;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08004c;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f08004d;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f08004e;
  public static final int abc_list_selector_disabled_holo_light = 0x7f08004f;
  public static final int abc_list_selector_holo_dark = 0x7f080050;
  public static final int abc_list_selector_holo_light = 0x7f080051;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080052;
  public static final int abc_popup_background_mtrl_mult = 0x7f080053;
  public static final int abc_ratingbar_indicator_material = 0x7f080054;
  public static final int abc_ratingbar_material = 0x7f080055;
  public static final int abc_ratingbar_small_material = 0x7f080056;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080057;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080058;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080059;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08005a;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08005b;
  public static final int abc_seekbar_thumb_material = 0x7f08005c;
  public static final int abc_seekbar_tick_mark_material = 0x7f08005d;
  public static final int abc_seekbar_track_material = 0x7f08005e;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f08005f;
  public static final int abc_spinner_textfield_background_material = 0x7f080060;
  public static final int abc_star_black_48dp = 0x7f080061;
  public static final int abc_star_half_black_48dp = 0x7f080062;
  public static final int abc_switch_thumb_material = 0x7f080063;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080064;
  public static final int abc_tab_indicator_material = 0x7f080065;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080066;
  public static final int abc_text_cursor_material = 0x7f080067;
  public static final int abc_text_select_handle_left_mtrl = 0x7f080068;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f080069;
  public static final int abc_text_select_handle_right_mtrl = 0x7f08006a;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08006b;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f08006c;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08006d;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08006e;
  public static final int abc_textfield_search_material = 0x7f08006f;
  public static final int abc_vector_test = 0x7f080070;
  /**
   * The index jumps here from 0x70 to 0xb5, so the ids in this class do not form a dense range. A
   * loop over the numbers between two constants would reach values that no field in this class
   * names.
   */
  public static final int app_dialog_loading_bg = 0x7f0800b5;
  public static final int avd_hide_password = 0x7f0800b6;
  public static final int avd_show_password = 0x7f0800b7;
  public static final int btn_checkbox_checked_mtrl = 0x7f0800b8;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800b9;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ba;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800bb;
  public static final int btn_radio_off_mtrl = 0x7f0800bc;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800bd;
  public static final int btn_radio_on_mtrl = 0x7f0800be;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800bf;
  /**
   * This group starts at 0xeb after the btn_ entries end at 0xbf, which is another gap. Each
   * constant should be used by name rather than by position or offset.
   */
  public static final int design_fab_background = 0x7f0800eb;
  public static final int design_ic_visibility = 0x7f0800ec;
  public static final int design_ic_visibility_off = 0x7f0800ed;
  public static final int design_password_eye = 0x7f0800ee;
  public static final int design_snackbar_background = 0x7f0800ef;
  /**
   * The index jumps from 0xef to 0x557, the largest gap in the list. The values are still well
   * below 0xffff, so they fit in the low 16 bits that the layout sets aside for the entry index.
   */
  public static final int home_top_bar_out_icon = 0x7f080557;
  public static final int ic_clock_black_24dp = 0x7f080558;
  /**
   * This value, 0x55b, skips 0x559 and 0x55a after ic_clock_black_24dp at 0x558. Neighbouring
   * names therefore do not promise neighbouring ids, even inside the same ic_ prefix.
   */
  public static final int ic_keyboard_black_24dp = 0x7f08055b;
  public static final int ic_mtrl_checked_circle = 0x7f08055d;
  public static final int ic_mtrl_chip_checked_black = 0x7f08055e;
  public static final int ic_mtrl_chip_checked_circle = 0x7f08055f;
  public static final int ic_mtrl_chip_close_circle = 0x7f080560;
  /**
   * Use this name exactly as spelled. Each reference must match the field name character for
   * character, or the reference will not compile.
   */
  public static final int ic_user_avata_default = 0x7f080563;
  public static final int jz_add_volume = 0x7f080564;
  public static final int jz_back_normal = 0x7f080565;
  public static final int jz_back_pressed = 0x7f080566;
  public static final int jz_back_tiny_normal = 0x7f080567;
  public static final int jz_back_tiny_pressed = 0x7f080568;
  public static final int jz_backward_icon = 0x7f080569;
  /**
   * The battery-level suffixes are sorted as strings, not numbers: _10 is 0x56a, _100 is 0x56b,
   * and _30 is 0x56c. Code that picks an icon from a numeric level must map each level to a field
   * explicitly. For example, level 100 must map to jz_battery_level_100, not to the next id after
   * _90.
   */
  public static final int jz_battery_level_10 = 0x7f08056a;
  public static final int jz_battery_level_100 = 0x7f08056b;
  public static final int jz_battery_level_30 = 0x7f08056c;
  public static final int jz_battery_level_50 = 0x7f08056d;
  public static final int jz_battery_level_70 = 0x7f08056e;
  public static final int jz_battery_level_90 = 0x7f08056f;
  public static final int jz_bottom_bg = 0x7f080570;
  public static final int jz_bottom_progress = 0x7f080571;
  public static final int jz_bottom_seek_progress = 0x7f080572;
  public static final int jz_bottom_seek_thumb = 0x7f080573;
  public static final int jz_brightness_video = 0x7f080574;
  public static final int jz_clarity_popwindow_bg = 0x7f080575;
  public static final int jz_click_back_selector = 0x7f080576;
  public static final int jz_click_back_tiny_selector = 0x7f080577;
  /**
   * The pause, play, replay and share selectors take consecutive ids 0x578 to 0x57b because of
   * alphabetical order alone. Selecting one by index arithmetic would break as soon as a name is
   * inserted between them.
   */
  public static final int jz_click_pause_selector = 0x7f080578;
  public static final int jz_click_play_selector = 0x7f080579;
  public static final int jz_click_replay_selector = 0x7f08057a;
  public static final int jz_click_share_selector = 0x7f08057b;
  public static final int jz_close_volume = 0x7f08057c;
  public static final int jz_dialog_progress = 0x7f08057d;
  public static final int jz_dialog_progress_bg = 0x7f08057e;
  public static final int jz_enlarge = 0x7f08057f;
  public static final int jz_forward_icon = 0x7f080580;
  public static final int jz_loading = 0x7f080581;
  public static final int jz_loading_bg = 0x7f080582;
  /**
   * The _normal and _pressed pairs always sit next to each other here because the suffix sorts
   * right after the shared stem. This is still only a result of naming, not a guarantee code may
   * rely on.
   */
  public static final int jz_pause_normal = 0x7f080583;
  public static final int jz_pause_pressed = 0x7f080584;
  public static final int jz_play_normal = 0x7f080585;
  public static final int jz_play_pressed = 0x7f080586;
  public static final int jz_restart_normal = 0x7f080587;
  public static final int jz_restart_pressed = 0x7f080588;
  public static final int jz_seek_thumb_normal = 0x7f080589;
  public static final int jz_seek_thumb_pressed = 0x7f08058a;
  public static final int jz_share_normal = 0x7f08058b;
  public static final int jz_share_pressed = 0x7f08058c;
  public static final int jz_shrink = 0x7f08058d;
  public static final int jz_title_bg = 0x7f08058e;
  public static final int jz_volume_icon = 0x7f08058f;
  public static final int jz_volume_progress_bg = 0x7f080590;
  /**
   * After jz_volume_progress_bg at 0x590, this entry takes 0x592, so 0x591 is not named by this
   * class.
   */
  public static final int material_cursor_drawable = 0x7f080592;
  public static final int material_ic_calendar_black_24dp = 0x7f080593;
  public static final int material_ic_clear_black_24dp = 0x7f080594;
  public static final int material_ic_edit_black_24dp = 0x7f080595;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080596;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080597;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080598;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080599;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08059a;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08059b;
  /**
   * The index jumps from 0x59b to 0x5a7 between the material_ and mtrl_ groups. The mtrl_ entries
   * then run without gaps through 0x5b0.
   */
  public static final int mtrl_dialog_background = 0x7f0805a7;
  public static final int mtrl_dropdown_arrow = 0x7f0805a8;
  public static final int mtrl_ic_arrow_drop_down = 0x7f0805a9;
  public static final int mtrl_ic_arrow_drop_up = 0x7f0805aa;
  public static final int mtrl_ic_cancel = 0x7f0805ab;
  public static final int mtrl_ic_error = 0x7f0805ac;
  public static final int mtrl_navigation_bar_item_background = 0x7f0805ad;
  public static final int mtrl_popupmenu_background = 0x7f0805ae;
  public static final int mtrl_popupmenu_background_dark = 0x7f0805af;
  public static final int mtrl_tabs_default_indicator = 0x7f0805b0;
  public static final int navigation_empty_icon = 0x7f0805b1;
  /**
   * The notification entries run from 0x5b2 to 0x5be, and notify_tips_bg and retry_bg follow at
   * 0x5be and 0x5bf. Light and dark or normal and pressed variants get separate ids, so code that
   * wants a state-based drawable must choose between them itself.
   */
  public static final int notification_action_background = 0x7f0805b2;
  public static final int notification_bg = 0x7f0805b3;
  public static final int notification_bg_low = 0x7f0805b4;
  public static final int notification_bg_low_normal = 0x7f0805b5;
  public static final int notification_bg_low_pressed = 0x7f0805b6;
  public static final int notification_bg_normal = 0x7f0805b7;
  public static final int notification_bg_normal_pressed = 0x7f0805b8;
  public static final int notification_icon_background = 0x7f0805b9;
  public static final int notification_template_icon_bg = 0x7f0805ba;
  public static final int notification_template_icon_low_bg = 0x7f0805bb;
  public static final int notification_tile_bg = 0x7f0805bc;
  public static final int notify_panel_notification_icon_bg = 0x7f0805bd;
  public static final int notify_tips_bg = 0x7f0805be;
  public static final int retry_bg = 0x7f0805bf;
  /**
   * The ids skip 0x5c0 before this entry and 0x5c2 after it. The final three values are 0x5c3,
   * 0x5c4 and 0x5c5.
   */
  public static final int shadow_left = 0x7f0805c1;
  /**
   * This is an ordinary drawable id like the others. Nothing in this class sets it apart from
   * production resources, so any code that treats it specially must do so by checking the name or
   * value itself.
   */
  public static final int test_custom_background = 0x7f0805c3;
  public static final int tooltip_frame_dark = 0x7f0805c4;
  public static final int tooltip_frame_light = 0x7f0805c5;

  /**
   * The class is final and this constructor is private, so no code outside the class can create an
   * instance or subclass it. Every member is static, so callers read the fields directly through
   * the class name.
   */
  private R$drawable() {}
}
