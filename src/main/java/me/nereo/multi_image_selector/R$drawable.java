/*
 * Gives each of 866 names a fixed int id, so code elsewhere can name an entry instead of writing
 * its number. All of them are static final int fields of a class that cannot be instantiated, so
 * there is no per-object state and no call order to follow. Most fields have a literal
 * initializer, which makes them constant variables that javac copies into each class that reads
 * them. The eleven declared without one are filled in by the static block at the end and are read
 * from this class at run time. Fields are listed in character order of their names, and the values
 * rise with that order in the runs shown, so a numeric suffix such as _2 or _10 says nothing about
 * where its id falls.
 */
package me.nereo.multi_image_selector;

/**
 * Declared final with only static fields, so it serves purely as a namespace for the values below.
 * The dollar sign is an ordinary identifier character, so this is a top-level class and Java code
 * elsewhere must spell the type as R$drawable.
 */
public final class R$drawable {
  /**
   * As the only constructor, and a private one, it keeps code outside the class from creating an
   * instance; none is ever needed, because every field below is static.
   */
  private R$drawable() {
  }

  /**
   * Holds the lowest value in the class, 2131230754. With a literal initializer it is a constant
   * variable, so javac writes 2131230754 straight into any class that reads it; a caller compiled
   * against an older value keeps the old number until that caller is recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230754;

  /**
   * From here the values climb by exactly one per field: 2131230754 above, 2131230755 here, then
   * 2131230756, across 79 names that end at 2131230832. Within this run a field's place and its id
   * can be read off each other, though callers should still name the field rather than do that
   * arithmetic.
   */
  public static final int abc_action_bar_item_background_material = 2131230755;

  /**
   * Java accepts two fields that hold the same int, so the language does not enforce that ids are
   * distinct; that rests only on the literals written here, and in this run each differs from its
   * neighbour by one.
   */
  public static final int abc_btn_borderless_material = 2131230756;

  public static final int abc_btn_check_material = 2131230757;

  public static final int abc_btn_check_material_anim = 2131230758;

  /**
   * The suffixes _000 and _015 differ by fifteen, yet the ids 2131230759 and 2131230760 differ by
   * one. An id follows the field's place in sorted order and takes nothing from the digits inside
   * its name.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230759;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230760;

  public static final int abc_btn_colored_material = 2131230761;

  public static final int abc_btn_default_mtrl_shape = 2131230762;

  public static final int abc_btn_radio_material = 2131230763;

  public static final int abc_btn_radio_material_anim = 2131230764;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230765;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230766;

  /**
   * Same rule with a wider spread: _00001 holds 2131230767 and _00012 holds 2131230768, so nothing
   * in the suffix can be used to compute a neighbouring id.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230767;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230768;

  public static final int abc_cab_background_internal_bg = 2131230769;

  public static final int abc_cab_background_top_material = 2131230770;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230771;

  public static final int abc_control_background_material = 2131230772;

  public static final int abc_dialog_material_background = 2131230773;

  public static final int abc_edit_text_material = 2131230774;

  public static final int abc_ic_ab_back_material = 2131230775;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230776;

  public static final int abc_ic_clear_material = 2131230777;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230778;

  public static final int abc_ic_go_search_api_material = 2131230779;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230780;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230781;

  public static final int abc_ic_menu_overflow_material = 2131230782;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230783;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230784;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230785;

  public static final int abc_ic_search_api_material = 2131230786;

  public static final int abc_ic_voice_search_api_material = 2131230787;

  public static final int abc_item_background_holo_dark = 2131230788;

  public static final int abc_item_background_holo_light = 2131230789;

  public static final int abc_list_divider_material = 2131230790;

  public static final int abc_list_divider_mtrl_alpha = 2131230791;

  public static final int abc_list_focused_holo = 2131230792;

  public static final int abc_list_longpressed_holo = 2131230793;

  public static final int abc_list_pressed_holo_dark = 2131230794;

  public static final int abc_list_pressed_holo_light = 2131230795;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230796;

  public static final int abc_list_selector_background_transition_holo_light = 2131230797;

  public static final int abc_list_selector_disabled_holo_dark = 2131230798;

  public static final int abc_list_selector_disabled_holo_light = 2131230799;

  public static final int abc_list_selector_holo_dark = 2131230800;

  public static final int abc_list_selector_holo_light = 2131230801;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230802;

  public static final int abc_popup_background_mtrl_mult = 2131230803;

  public static final int abc_ratingbar_indicator_material = 2131230804;

  public static final int abc_ratingbar_material = 2131230805;

  public static final int abc_ratingbar_small_material = 2131230806;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230807;

  /**
   * _000 at 2131230808 and _005 at 2131230809 are adjacent ids, even though their suffixes differ
   * by five.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230808;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230809;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230810;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230811;

  public static final int abc_seekbar_thumb_material = 2131230812;

  public static final int abc_seekbar_tick_mark_material = 2131230813;

  public static final int abc_seekbar_track_material = 2131230814;

  public static final int abc_spinner_mtrl_am_alpha = 2131230815;

  public static final int abc_spinner_textfield_background_material = 2131230816;

  public static final int abc_star_black_48dp = 2131230817;

  public static final int abc_star_half_black_48dp = 2131230818;

  public static final int abc_switch_thumb_material = 2131230819;

  public static final int abc_switch_track_mtrl_alpha = 2131230820;

  public static final int abc_tab_indicator_material = 2131230821;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230822;

  public static final int abc_text_cursor_material = 2131230823;

  public static final int abc_text_select_handle_left_mtrl = 2131230824;

  public static final int abc_text_select_handle_middle_mtrl = 2131230825;

  public static final int abc_text_select_handle_right_mtrl = 2131230826;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230827;

  public static final int abc_textfield_default_mtrl_alpha = 2131230828;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230829;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230830;

  public static final int abc_textfield_search_material = 2131230831;

  /**
   * Last value of the opening run, 2131230832. The next field jumps to 2131230901, which is 69
   * higher and is the first of several places where the sequence skips numbers.
   */
  public static final int abc_vector_test = 2131230832;

  /**
   * Starts a new run at 2131230901 after that gap. Because of gaps like this, the number one above
   * a field's id is not guaranteed to belong to the next field, and a loop that steps ids by one
   * across the class would land on numbers no field here holds.
   */
  public static final int app_dialog_loading_bg = 2131230901;

  public static final int avd_hide_password = 2131230902;

  public static final int avd_show_password = 2131230903;

  public static final int btn_checkbox_checked_mtrl = 2131230904;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230905;

  public static final int btn_checkbox_unchecked_mtrl = 2131230906;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230907;

  public static final int btn_radio_off_mtrl = 2131230908;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230909;

  public static final int btn_radio_on_mtrl = 2131230910;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230911;

  /**
   * Jumps from 2131230911 on the field above to 2131230955, a step of 44, then climbs by one
   * through five fields to 2131230959.
   */
  public static final int design_fab_background = 2131230955;

  public static final int design_ic_visibility = 2131230956;

  public static final int design_ic_visibility_off = 2131230957;

  public static final int design_password_eye = 2131230958;

  public static final int design_snackbar_background = 2131230959;

  /**
   * The sequence leaps here from 2131230959 to 2131232085, a step of 1126, the widest gap in the
   * class. A check that accepts anything between the lowest and highest values here would
   * therefore accept many numbers that no field names.
   */
  public static final int h5_auv_back_icon = 2131232085;

  public static final int h5_load_progress = 2131232086;

  public static final int home_top_bar_out_icon = 2131232087;

  public static final int ic_clock_black_24dp = 2131232088;

  public static final int ic_h5_page_close = 2131232089;

  public static final int ic_h5_page_show_more = 2131232090;

  public static final int ic_keyboard_black_24dp = 2131232091;

  /**
   * Holds 2131232093 while the field above holds 2131232091, so 2131232092 is skipped and no field
   * in this class has it.
   */
  public static final int ic_mtrl_checked_circle = 2131232093;

  public static final int ic_mtrl_chip_checked_black = 2131232094;

  public static final int ic_mtrl_chip_checked_circle = 2131232095;

  public static final int ic_mtrl_chip_close_circle = 2131232096;

  /**
   * Holds 2131232098 after 2131232096 above, another single-number gap, this time skipping
   * 2131232097.
   */
  public static final int ic_page_back = 2131232098;

  public static final int ic_user_avata_default = 2131232099;

  /**
   * The jz_ names run without gaps from 2131232100 here to 2131232144 on jz_volume_progress_bg, 45
   * fields for 45 numbers.
   */
  public static final int jz_add_volume = 2131232100;

  /**
   * In each _normal and _pressed pair under this prefix the _normal field comes first, since 'n'
   * sorts before 'p': _back_normal is 2131232101 and _back_pressed 2131232102, and _pause, _play,
   * _restart, _seek_thumb and _share pair up the same way further down.
   */
  public static final int jz_back_normal = 2131232101;

  public static final int jz_back_pressed = 2131232102;

  public static final int jz_back_tiny_normal = 2131232103;

  public static final int jz_back_tiny_pressed = 2131232104;

  public static final int jz_backward_icon = 2131232105;

  /**
   * Character order puts _100 straight after _10, so the battery fields hold 2131232106 for _10,
   * 2131232107 for _100 and 2131232108 for _30. Code that picks a level by number must map each
   * level to its field by name, because neither the ids nor the field order follow the numeric
   * level.
   */
  public static final int jz_battery_level_10 = 2131232106;

  public static final int jz_battery_level_100 = 2131232107;

  public static final int jz_battery_level_30 = 2131232108;

  public static final int jz_battery_level_50 = 2131232109;

  public static final int jz_battery_level_70 = 2131232110;

  /**
   * _90 ends the battery run at 2131232111, while _100 sits second at 2131232107; the highest
   * level does not have the highest id.
   */
  public static final int jz_battery_level_90 = 2131232111;

  public static final int jz_bottom_bg = 2131232112;

  public static final int jz_bottom_progress = 2131232113;

  public static final int jz_bottom_seek_progress = 2131232114;

  public static final int jz_bottom_seek_thumb = 2131232115;

  public static final int jz_brightness_video = 2131232116;

  public static final int jz_clarity_popwindow_bg = 2131232117;

  public static final int jz_click_back_selector = 2131232118;

  public static final int jz_click_back_tiny_selector = 2131232119;

  public static final int jz_click_pause_selector = 2131232120;

  public static final int jz_click_play_selector = 2131232121;

  public static final int jz_click_replay_selector = 2131232122;

  public static final int jz_click_share_selector = 2131232123;

  public static final int jz_close_volume = 2131232124;

  public static final int jz_dialog_progress = 2131232125;

  public static final int jz_dialog_progress_bg = 2131232126;

  public static final int jz_enlarge = 2131232127;

  public static final int jz_forward_icon = 2131232128;

  public static final int jz_loading = 2131232129;

  public static final int jz_loading_bg = 2131232130;

  public static final int jz_pause_normal = 2131232131;

  public static final int jz_pause_pressed = 2131232132;

  public static final int jz_play_normal = 2131232133;

  public static final int jz_play_pressed = 2131232134;

  public static final int jz_restart_normal = 2131232135;

  public static final int jz_restart_pressed = 2131232136;

  public static final int jz_seek_thumb_normal = 2131232137;

  /**
   * These are plain int fields, so the type system cannot tell one kind of id from another or from
   * any other int; a wrong field passed where an id is expected compiles without complaint.
   */
  public static final int jz_seek_thumb_pressed = 2131232138;

  public static final int jz_share_normal = 2131232139;

  public static final int jz_share_pressed = 2131232140;

  public static final int jz_shrink = 2131232141;

  public static final int jz_title_bg = 2131232142;

  public static final int jz_volume_icon = 2131232143;

  public static final int jz_volume_progress_bg = 2131232144;

  /**
   * Holds 2131232146 after 2131232144 on the last jz_ field, skipping 2131232145.
   */
  public static final int material_cursor_drawable = 2131232146;

  public static final int material_ic_calendar_black_24dp = 2131232147;

  public static final int material_ic_clear_black_24dp = 2131232148;

  public static final int material_ic_edit_black_24dp = 2131232149;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232150;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232151;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232152;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232153;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131232154;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131232155;

  /**
   * Jumps from 2131232155 on the field above to 2131232167, skipping the eleven numbers in
   * between, before the mtrl_ fields carry on one by one.
   */
  public static final int mtrl_dialog_background = 2131232167;

  public static final int mtrl_dropdown_arrow = 2131232168;

  public static final int mtrl_ic_arrow_drop_down = 2131232169;

  public static final int mtrl_ic_arrow_drop_up = 2131232170;

  public static final int mtrl_ic_cancel = 2131232171;

  public static final int mtrl_ic_error = 2131232172;

  public static final int mtrl_navigation_bar_item_background = 2131232173;

  public static final int mtrl_popupmenu_background = 2131232174;

  public static final int mtrl_popupmenu_background_dark = 2131232175;

  public static final int mtrl_tabs_default_indicator = 2131232176;

  public static final int navigation_empty_icon = 2131232177;

  public static final int notification_action_background = 2131232178;

  public static final int notification_bg = 2131232179;

  public static final int notification_bg_low = 2131232180;

  public static final int notification_bg_low_normal = 2131232181;

  public static final int notification_bg_low_pressed = 2131232182;

  public static final int notification_bg_normal = 2131232183;

  public static final int notification_bg_normal_pressed = 2131232184;

  public static final int notification_icon_background = 2131232185;

  public static final int notification_template_icon_bg = 2131232186;

  public static final int notification_template_icon_low_bg = 2131232187;

  public static final int notification_tile_bg = 2131232188;

  public static final int notify_panel_notification_icon_bg = 2131232189;

  public static final int notify_tips_bg = 2131232190;

  public static final int retry_bg = 2131232191;

  /**
   * Holds 2131232193 after 2131232191 on retry_bg, so 2131232192 is unused here.
   */
  public static final int shadow_left = 2131232193;

  /**
   * Holds 2131232195 after 2131232193 on shadow_left, a second single-number gap right after the
   * first.
   */
  public static final int test_custom_background = 2131232195;

  public static final int tooltip_frame_dark = 2131232196;

  public static final int tooltip_frame_light = 2131232197;

  public static final int x_et_svg_ic_clear_24dp = 2131232198;

  public static final int x_et_svg_ic_hide_password_24dp = 2131232199;

  public static final int x_et_svg_ic_show_password_24dp = 2131232200;

  /**
   * After 2131232200 the sequence resumes here at 2131232226, a step of 26. From this field to the
   * end, 671 fields match the 671 numbers from 2131232226 to 2131232896, and each value set in the
   * static block falls between the values of its sorted neighbours.
   */
  public static final int yantik_dra_award_progress = 2131232226;

  public static final int yantik_dra_award_progress_bar = 2131232227;

  public static final int yantik_dra_bg_alertbutton_bottom = 2131232228;

  public static final int yantik_dra_bg_alertbutton_left = 2131232229;

  public static final int yantik_dra_bg_alertbutton_none = 2131232230;

  public static final int yantik_dra_bg_alertbutton_right = 2131232231;

  public static final int yantik_dra_bg_alertview_alert = 2131232232;

  public static final int yantik_dra_bg_anchor = 2131232233;

  public static final int yantik_dra_bg_circle_884dff_20p = 2131232234;

  public static final int yantik_dra_bg_circle_black_40p = 2131232235;

  public static final int yantik_dra_bg_circle_ff008e = 2131232236;

  public static final int yantik_dra_bg_circle_ff4d4d = 2131232237;

  /**
   * The bare name _white takes 2131232238, ahead of _white_10p at 2131232239, because a name that
   * is a prefix of another sorts first; the same holds wherever a longer name extends a shorter
   * one.
   */
  public static final int yantik_dra_bg_circle_white = 2131232238;

  public static final int yantik_dra_bg_circle_white_10p = 2131232239;

  public static final int yantik_dra_bg_circle_white_20p = 2131232240;

  public static final int yantik_dra_bg_circle_white_40p = 2131232241;

  public static final int yantik_dra_bg_video_play_btm = 2131232242;

  public static final int yantik_dra_bg_video_play_top = 2131232243;

  public static final int yantik_dra_btm_btn_bg = 2131232244;

  public static final int yantik_dra_btn_disable_select = 2131232245;

  public static final int yantik_dra_btn_enable_select = 2131232246;

  public static final int yantik_dra_btn_lottery_start = 2131232247;

  public static final int yantik_dra_btn_select = 2131232248;

  public static final int yantik_dra_btn_send_msg = 2131232249;

  public static final int yantik_dra_chat_call_pick_up_animation = 2131232250;

  public static final int yantik_dra_chat_emoji_icon = 2131232251;

  public static final int yantik_dra_chat_play_voice_animation = 2131232252;

  public static final int yantik_dra_chat_play_voice_animation_other = 2131232253;

  public static final int yantik_dra_check_box_pay = 2131232254;

  public static final int yantik_dra_check_box_remind = 2131232255;

  public static final int yantik_dra_circle_progressbar = 2131232256;

  public static final int yantik_dra_coin_best_value_bg = 2131232257;

  public static final int yantik_dra_common_btn = 2131232258;

  public static final int yantik_dra_common_btn_disablel = 2131232259;

  public static final int yantik_dra_common_btn_normal = 2131232260;

  public static final int yantik_dra_common_btn_selected = 2131232261;

  public static final int yantik_dra_common_button_effect = 2131232262;

  public static final int yantik_dra_corners10dp_3aebff_00ccff = 2131232263;

  public static final int yantik_dra_corners10dp_f6f6fa = 2131232264;

  public static final int yantik_dra_corners10dp_ff4d4d = 2131232265;

  public static final int yantik_dra_corners10dp_graditen_ff4d4d_ff4dfb = 2131232266;

  public static final int yantik_dra_corners12dp_0dcc85 = 2131232267;

  public static final int yantik_dra_corners12dp_303035 = 2131232268;

  public static final int yantik_dra_corners12dp_3e3e4a_bottom = 2131232269;

  public static final int yantik_dra_corners12dp_3f3f4b = 2131232270;

  public static final int yantik_dra_corners12dp_5a5ada = 2131232271;

  public static final int yantik_dra_corners12dp_5a5ada_bottom = 2131232272;

  public static final int yantik_dra_corners12dp_884dff = 2131232273;

  public static final int yantik_dra_corners12dp_884dff_bottom = 2131232274;

  public static final int yantik_dra_corners12dp_black40 = 2131232275;

  public static final int yantik_dra_corners12dp_black80p = 2131232276;

  public static final int yantik_dra_corners12dp_e8148b = 2131232277;

  public static final int yantik_dra_corners12dp_f4b53f = 2131232278;

  public static final int yantik_dra_corners12dp_f6f6f6_bottom = 2131232279;

  public static final int yantik_dra_corners12dp_f6f6fa_bottom = 2131232280;

  public static final int yantik_dra_corners12dp_ff4dfb_bottom = 2131232281;

  public static final int yantik_dra_corners12dp_ffa900 = 2131232282;

  public static final int yantik_dra_corners12dp_fff4dc = 2131232283;

  public static final int yantik_dra_corners12dp_graded_de3ef7_0e74ef = 2131232284;

  public static final int yantik_dra_corners12dp_stroke_1dp_5a5ada = 2131232285;

  public static final int yantik_dra_corners12dp_stroke_1dp_f6f6fa = 2131232286;

  public static final int yantik_dra_corners12dp_stroke_3dp_09d2d3 = 2131232287;

  public static final int yantik_dra_corners12dp_stroke_4dp_3e3e4a = 2131232288;

  public static final int yantik_dra_corners12dp_stroke_4dp_884dff = 2131232289;

  public static final int yantik_dra_corners12dp_stroke_4dp_f6f6fa = 2131232290;

  public static final int yantik_dra_corners12dp_stroke_4dp_f6f6fa_white = 2131232291;

  public static final int yantik_dra_corners12dp_stroke_4dp_ff4d5b = 2131232292;

  public static final int yantik_dra_corners12dp_top_white = 2131232293;

  /**
   * _white at 2131232294 comes before _white10p at 2131232295 by the same prefix rule, with no
   * underscore needed between the parts.
   */
  public static final int yantik_dra_corners12dp_white = 2131232294;

  public static final int yantik_dra_corners12dp_white10p = 2131232295;

  public static final int yantik_dra_corners13dp_0dcc85 = 2131232296;

  public static final int yantik_dra_corners13dp_back_40p = 2131232297;

  public static final int yantik_dra_corners13dp_ffa900 = 2131232298;

  public static final int yantik_dra_corners14dp_0dcccc = 2131232299;

  public static final int yantik_dra_corners14dp_f1f1f7 = 2131232300;

  public static final int yantik_dra_corners14dp_ffa900 = 2131232301;

  public static final int yantik_dra_corners14dp_graditen_f527e9_ff9700 = 2131232302;

  public static final int yantik_dra_corners14dp_white_20p = 2131232303;

  public static final int yantik_dra_corners15dp_black80 = 2131232304;

  public static final int yantik_dra_corners16dp_161419 = 2131232305;

  public static final int yantik_dra_corners16dp_29292f = 2131232306;

  public static final int yantik_dra_corners16dp_884dff_60p = 2131232307;

  public static final int yantik_dra_corners16dp_black20p = 2131232308;

  public static final int yantik_dra_corners16dp_black60p = 2131232309;

  public static final int yantik_dra_corners16dp_black80p = 2131232310;

  public static final int yantik_dra_corners16dp_ef255f_bottom = 2131232311;

  public static final int yantik_dra_corners16dp_f2f2f2 = 2131232312;

  public static final int yantik_dra_corners16dp_f6f6f6 = 2131232313;

  public static final int yantik_dra_corners16dp_faf9fb = 2131232314;

  public static final int yantik_dra_corners16dp_ff3b7d = 2131232315;

  public static final int yantik_dra_corners16dp_ff4d4d = 2131232316;

  public static final int yantik_dra_corners16dp_ff4d80_bottom = 2131232317;

  public static final int yantik_dra_corners16dp_graded_e4274e_df27e4 = 2131232318;

  public static final int yantik_dra_corners16dp_graded_ff4d4d_ff4dfb = 2131232319;

  public static final int yantik_dra_corners16dp_graditen_884dff = 2131232320;

  public static final int yantik_dra_corners16dp_stroke_1dp_f2ecff = 2131232321;

  public static final int yantik_dra_corners16dp_stroke_2dp_f6f6fa = 2131232322;

  public static final int yantik_dra_corners16dp_stroke_2dp_ff4d5b = 2131232323;

  public static final int yantik_dra_corners16dp_stroke_2dp_white = 2131232324;

  public static final int yantik_dra_corners16dp_stroke_4dp_f6f6fa = 2131232325;

  public static final int yantik_dra_corners16dp_stroke_4dp_ff4d5b = 2131232326;

  public static final int yantik_dra_corners16dp_white = 2131232327;

  public static final int yantik_dra_corners16dp_white15p = 2131232328;

  public static final int yantik_dra_corners16dp_white_20p = 2131232329;

  public static final int yantik_dra_corners18dp_111120_20p = 2131232330;

  public static final int yantik_dra_corners18dp_5050d5 = 2131232331;

  public static final int yantik_dra_corners18dp_884dff = 2131232332;

  public static final int yantik_dra_corners18dp_black20p = 2131232333;

  public static final int yantik_dra_corners18dp_black40p = 2131232334;

  public static final int yantik_dra_corners18dp_black60p = 2131232335;

  public static final int yantik_dra_corners18dp_f6f6f6 = 2131232336;

  public static final int yantik_dra_corners18dp_f6f6fa = 2131232337;

  public static final int yantik_dra_corners18dp_stroke_1dp_c7c7c7 = 2131232338;

  public static final int yantik_dra_corners18dp_stroke_half1dp_c7c7c7 = 2131232339;

  public static final int yantik_dra_corners20dp_00ccff_left = 2131232340;

  public static final int yantik_dra_corners20dp_00ccff_right = 2131232341;

  public static final int yantik_dra_corners20dp_f6_except_left_bottom = 2131232342;

  public static final int yantik_dra_corners20dp_f6_except_left_top = 2131232343;

  public static final int yantik_dra_corners20dp_ffcf23_except_right_bottom = 2131232344;

  public static final int yantik_dra_corners20dp_white15p = 2131232345;

  public static final int yantik_dra_corners20dp_white_except_left_bottom_stroke_6d = 2131232346;

  public static final int yantik_dra_corners20dp_white_except_right_bottom_stroke_6d = 2131232347;

  public static final int yantik_dra_corners22dp_884dff = 2131232348;

  public static final int yantik_dra_corners22dp_black20p = 2131232349;

  public static final int yantik_dra_corners22dp_white = 2131232350;

  public static final int yantik_dra_corners22dp_white10p = 2131232351;

  public static final int yantik_dra_corners22dp_white15p = 2131232352;

  public static final int yantik_dra_corners24dp_5a5ada = 2131232353;

  public static final int yantik_dra_corners24dp_60cfd1 = 2131232354;

  public static final int yantik_dra_corners24dp_884dff = 2131232355;

  public static final int yantik_dra_corners24dp_black40p = 2131232356;

  public static final int yantik_dra_corners24dp_black_stoke = 2131232357;

  public static final int yantik_dra_corners24dp_f6f6fa = 2131232358;

  public static final int yantik_dra_corners24dp_f7fafa = 2131232359;

  public static final int yantik_dra_corners24dp_ffd422_ff9b12 = 2131232360;

  public static final int yantik_dra_corners24dp_ffe1a3 = 2131232361;

  public static final int yantik_dra_corners24dp_graditen_7a5ada_5a5da = 2131232362;

  public static final int yantik_dra_corners24dp_graditen_ff4d4d_ff4dfb = 2131232363;

  public static final int yantik_dra_corners24dp_graditen_ff5bfe_e42247 = 2131232364;

  public static final int yantik_dra_corners24dp_graditen_ffe6c1_fdc47d = 2131232365;

  public static final int yantik_dra_corners24dp_white = 2131232366;

  public static final int yantik_dra_corners25dp_6c = 2131232367;

  public static final int yantik_dra_corners28dp_00ccff = 2131232368;

  public static final int yantik_dra_corners28dp_5a5ada = 2131232369;

  public static final int yantik_dra_corners28dp_7a5ada_5a5ada = 2131232370;

  public static final int yantik_dra_corners28dp_ff4d4d = 2131232371;

  public static final int yantik_dra_corners28dp_ff4d80 = 2131232372;

  public static final int yantik_dra_corners28dp_ffe1a3 = 2131232373;

  public static final int yantik_dra_corners28dp_ffed80 = 2131232374;

  public static final int yantik_dra_corners28dp_white = 2131232375;

  public static final int yantik_dra_corners30dp_5a5ada = 2131232376;

  public static final int yantik_dra_corners30dp_5a5ada10_stroke_1dp_5a5ada = 2131232377;

  public static final int yantik_dra_corners30dp_stroke_1dp_5a5ada = 2131232378;

  public static final int yantik_dra_corners32dp_884dff = 2131232379;

  public static final int yantik_dra_corners32dp_f6f6fa = 2131232380;

  public static final int yantik_dra_corners32dp_graditen_7a5ada_5a5da = 2131232381;

  public static final int yantik_dra_corners34dp_black20p = 2131232382;

  public static final int yantik_dra_corners36dp_graditen_ffd422_ff9b12 = 2131232383;

  /**
   * This name takes 2131232384, right after the corners36dp field at 2131232383. The names are
   * compared character by character, and after "corners3" the '6' sorts before 'd', so field order
   * follows characters, not the number inside the name; corners4dp then comes at 2131232385.
   */
  public static final int yantik_dra_corners3dp_black20 = 2131232384;

  public static final int yantik_dra_corners4dp_5a5ada = 2131232385;

  public static final int yantik_dra_corners4dp_black40p = 2131232386;

  public static final int yantik_dra_corners4dp_e4_stroke = 2131232387;

  public static final int yantik_dra_corners4dp_end_white_20p = 2131232388;

  public static final int yantik_dra_corners6dp_f6f6f6 = 2131232389;

  public static final int yantik_dra_corners6dp_stroke_1dp_f1c893 = 2131232390;

  public static final int yantik_dra_corners8dp_black80p = 2131232391;

  public static final int yantik_dra_corners8dp_f6f6f6 = 2131232392;

  public static final int yantik_dra_corners8dp_f6f6fa = 2131232393;

  public static final int yantik_dra_corners8dp_white10p = 2131232394;

  public static final int yantik_dra_corners8dp_white80p = 2131232395;

  public static final int yantik_dra_cursor_primary_color = 2131232396;

  public static final int yantik_dra_dialog_vip_price_bg_selector = 2131232397;

  /**
   * _4dp at 2131232398 and _5dp at 2131232399 are adjacent only because both suffixes are one
   * digit long; a two-digit suffix would sort between them.
   */
  public static final int yantik_dra_divider_4dp = 2131232398;

  public static final int yantik_dra_divider_5dp = 2131232399;

  public static final int yantik_dra_dot_white = 2131232400;

  public static final int yantik_dra_feed_video_player_bottom_progress = 2131232401;

  public static final int yantik_dra_fill_gender_female_background_seletor = 2131232402;

  public static final int yantik_dra_fill_gender_female_seletor = 2131232403;

  public static final int yantik_dra_fill_gender_male_background_seletor = 2131232404;

  public static final int yantik_dra_fill_gender_male_seletor = 2131232405;

  public static final int yantik_dra_getmembers_dialog_main_round_selector = 2131232406;

  public static final int yantik_dra_getmembers_dialog_super_round_selector = 2131232407;

  public static final int yantik_dra_getmembers_main_round_selector = 2131232408;

  public static final int yantik_dra_getmembers_round_bottom_selector = 2131232409;

  public static final int yantik_dra_getmembers_round_selector = 2131232410;

  public static final int yantik_dra_getmembers_super_round_selector = 2131232411;

  public static final int yantik_dra_getmembers_title_round_selector = 2131232412;

  public static final int yantik_dra_gradient_conners16dp_dc31ff_6510ff = 2131232413;

  public static final int yantik_dra_gradient_conners18dp_ff4d4d_ff4dfb = 2131232414;

  public static final int yantik_dra_gradient_conners24dp_ce66ff_4e52ff = 2131232415;

  public static final int yantik_dra_gradient_conners28dp_dc31ff_6510ff = 2131232416;

  public static final int yantik_dra_gradient_conners28dp_ff4d4d_ff4dfb = 2131232417;

  public static final int yantik_dra_gradient_conners28dp_ffc091_ffe9d9 = 2131232418;

  public static final int yantik_dra_gradient_conners28dp_ffdd8b_fff1bf = 2131232419;

  public static final int yantik_dra_gradient_conners32dp_ff4d4d_ff4dfb = 2131232420;

  public static final int yantik_dra_gradient_ff4d4d_ff4dfb = 2131232421;

  public static final int yantik_dra_gradient_gender_female = 2131232422;

  public static final int yantik_dra_gradient_gender_male = 2131232423;

  /**
   * The bg1 to bg4 fields alternate with their _c12dp twins, so bgN holds 2131232422 + 2N and its
   * _c12dp twin holds one more. For N = 3 that gives 2131232428 and 2131232429, which match the
   * fields below.
   */
  public static final int yantik_dra_gradient_vip_bg1 = 2131232424;

  public static final int yantik_dra_gradient_vip_bg1_c12dp = 2131232425;

  public static final int yantik_dra_gradient_vip_bg2 = 2131232426;

  public static final int yantik_dra_gradient_vip_bg2_c12dp = 2131232427;

  public static final int yantik_dra_gradient_vip_bg3 = 2131232428;

  public static final int yantik_dra_gradient_vip_bg3_c12dp = 2131232429;

  public static final int yantik_dra_gradient_vip_bg4 = 2131232430;

  public static final int yantik_dra_gradient_vip_bg4_c12dp = 2131232431;

  public static final int yantik_dra_home_bar_selector = 2131232432;

  public static final int yantik_dra_ic_camera_flash = 2131232433;

  public static final int yantik_dra_ic_phone_call_interval = 2131232434;

  public static final int yantik_dra_image_preview_selected = 2131232435;

  public static final int yantik_dra_layer_list_rating_bar = 2131232436;

  public static final int yantik_dra_match_bar_selector = 2131232437;

  public static final int yantik_dra_msg_bar_selector = 2131232438;

  public static final int yantik_dra_next_seletor = 2131232439;

  public static final int yantik_dra_panel_bg_white = 2131232440;

  public static final int yantik_dra_panel_gift_bg = 2131232441;

  public static final int yantik_dra_profile_bar_selector = 2131232442;

  public static final int yantik_dra_profile_tips_bg = 2131232443;

  public static final int yantik_dra_quick_login_view_bg = 2131232444;

  public static final int yantik_dra_recharge_first_bg = 2131232445;

  public static final int yantik_dra_ripple_bg_white = 2131232446;

  public static final int yantik_dra_selector_call_notify_pick_up = 2131232447;

  public static final int yantik_dra_selector_checkbox = 2131232448;

  public static final int yantik_dra_send_msg_selector = 2131232449;

  public static final int yantik_dra_start_bg_match_animation = 2131232450;

  public static final int yantik_dra_top_roundcorner_page_bg = 2131232451;

  public static final int yantik_dra_video_player_bottom_progress = 2131232452;

  public static final int yantik_dra_video_player_bottom_seek_progress = 2131232453;

  public static final int yantik_dra_video_player_bottom_seek_thumb = 2131232454;

  public static final int yantik_dra_vip_lifetime_bg_selector = 2131232455;

  public static final int yantik_dra_vip_price_bg_selector = 2131232456;

  public static final int yantik_drawable_adapter_busy_icon = 2131232457;

  public static final int yantik_drawable_adapter_offline_icon = 2131232458;

  public static final int yantik_drawable_adapter_online_icon = 2131232459;

  public static final int yantik_drawable_app_unit_icon = 2131232460;

  public static final int yantik_drawable_appbar_camera_icon = 2131232461;

  public static final int yantik_drawable_appbar_lock_icon = 2131232462;

  public static final int yantik_drawable_appbar_normal_icon = 2131232463;

  public static final int yantik_drawable_appbar_video_icon = 2131232464;

  public static final int yantik_drawable_arrow_down = 2131232465;

  public static final int yantik_drawable_award_bt_bg = 2131232466;

  public static final int yantik_drawable_award_call_icon = 2131232467;

  public static final int yantik_drawable_award_info_oncall_icon = 2131232468;

  public static final int yantik_drawable_award_main_pg_icon = 2131232469;

  public static final int yantik_drawable_award_recharge_icon = 2131232470;

  public static final int yantik_drawable_balance_bg = 2131232471;

  public static final int yantik_drawable_balance_first_price_bg = 2131232472;

  public static final int yantik_drawable_balance_first_recharge_bg = 2131232473;

  public static final int yantik_drawable_balance_me_bg = 2131232474;

  public static final int yantik_drawable_bg_chat_oppoze_card_follower = 2131232475;

  public static final int yantik_drawable_bg_experience_card = 2131232476;

  public static final int yantik_drawable_bg_gift_item_big = 2131232477;

  public static final int yantik_drawable_bg_gift_item_middle = 2131232478;

  public static final int yantik_drawable_bg_gift_item_normal = 2131232479;

  public static final int yantik_drawable_bg_gift_selected = 2131232480;

  public static final int yantik_drawable_bg_hangup_confirm = 2131232481;

  public static final int yantik_drawable_bg_page_common_fuzzy = 2131232482;

  public static final int yantik_drawable_bg_splash = 2131232483;

  public static final int yantik_drawable_bg_start_match = 2131232484;

  public static final int yantik_drawable_bg_start_match_btn = 2131232485;

  /**
   * Declared without an initializer, so it is a blank final that the static block must assign
   * exactly once. It receives 2131232486, between 2131232485 on the field above and 2131232488 two
   * fields below.
   */
  public static final int yantik_drawable_btn_selected;

  /**
   * Also a blank final, set to 2131232487 in the static block. Since it is not a constant
   * variable, it cannot be used as a case label in a switch statement, where Java requires
   * constant expressions.
   */
  public static final int yantik_drawable_btn_unselected;

  public static final int yantik_drawable_charge_coin_discount_bg = 2131232488;

  /**
   * The bare name holds 2131232489 and icon1 through icon5 follow at 2131232490 to 2131232494, so
   * iconN equals 2131232489 + N. The unnumbered name sorts first because it is a prefix of the
   * others.
   */
  public static final int yantik_drawable_charge_coins_icon = 2131232489;

  public static final int yantik_drawable_charge_coins_icon1 = 2131232490;

  public static final int yantik_drawable_charge_coins_icon2 = 2131232491;

  public static final int yantik_drawable_charge_coins_icon3 = 2131232492;

  public static final int yantik_drawable_charge_coins_icon4 = 2131232493;

  public static final int yantik_drawable_charge_coins_icon5 = 2131232494;

  public static final int yantik_drawable_charge_discount_bg = 2131232495;

  public static final int yantik_drawable_chat_btn_play = 2131232496;

  public static final int yantik_drawable_chat_call_icon = 2131232497;

  public static final int yantik_drawable_chat_emoji_icon = 2131232498;

  public static final int yantik_drawable_chat_emoji_on_icon = 2131232499;

  public static final int yantik_drawable_chat_lock = 2131232500;

  public static final int yantik_drawable_chat_user_vip_icon = 2131232501;

  public static final int yantik_drawable_checkbox_checked = 2131232502;

  public static final int yantik_drawable_checkbox_normal = 2131232503;

  /**
   * Blank final set to 2131232504, between checkbox_normal at 2131232503 and common_back_icon at
   * 2131232505. Reading it from another class is an active use of this class and triggers the
   * static initializer; reading the constant fields does not, because javac resolves them at
   * compile time.
   */
  public static final int yantik_drawable_closed_x_icon;

  public static final int yantik_drawable_common_back_icon = 2131232505;

  public static final int yantik_drawable_common_closed_circle_icon = 2131232506;

  public static final int yantik_drawable_cover_vip_collect_bg = 2131232507;

  public static final int yantik_drawable_curve_indictor_icon = 2131232508;

  public static final int yantik_drawable_custom_service_icon = 2131232509;

  public static final int yantik_drawable_defalut_user_icon = 2131232510;

  public static final int yantik_drawable_default_check = 2131232511;

  public static final int yantik_drawable_default_error = 2131232512;

  public static final int yantik_drawable_dialog_closed_icon = 2131232513;

  public static final int yantik_drawable_dialog_super_vip__lifttime_icon = 2131232514;

  public static final int yantik_drawable_dialog_super_vip_icon = 2131232515;

  public static final int yantik_drawable_dialog_vip_bg = 2131232516;

  public static final int yantik_drawable_disturb_icon = 2131232517;

  /**
   * Blank final set to 2131232518 in the static block, filling the slot between disturb_icon at
   * 2131232517 and edit_head_icon at 2131232519.
   */
  public static final int yantik_drawable_drawer_shadow;

  public static final int yantik_drawable_edit_head_icon = 2131232519;

  /**
   * Blank final set to 2131232520, between edit_head_icon at 2131232519 and error_tips_icon at
   * 2131232521. Like the other blank finals it cannot serve as an annotation element value, which
   * Java also limits to constant expressions.
   */
  public static final int yantik_drawable_empty_photo;

  public static final int yantik_drawable_error_tips_icon = 2131232521;

  public static final int yantik_drawable_experience_card_stamp = 2131232522;

  public static final int yantik_drawable_facebook_login_icon = 2131232523;

  public static final int yantik_drawable_feed_bg_preview = 2131232524;

  public static final int yantik_drawable_feed_close = 2131232525;

  public static final int yantik_drawable_feed_coin = 2131232526;

  public static final int yantik_drawable_feed_confirm_pay_coin = 2131232527;

  public static final int yantik_drawable_feed_flag_video = 2131232528;

  public static final int yantik_drawable_feed_gift = 2131232529;

  public static final int yantik_drawable_feed_gift_btm = 2131232530;

  public static final int yantik_drawable_feed_lock_img = 2131232531;

  public static final int yantik_drawable_feed_lock_video = 2131232532;

  public static final int yantik_drawable_feed_media_lock = 2131232533;

  public static final int yantik_drawable_feed_msg = 2131232534;

  public static final int yantik_drawable_feed_msg_btm = 2131232535;

  public static final int yantik_drawable_feed_phone_call = 2131232536;

  public static final int yantik_drawable_feed_phone_call_btm = 2131232537;

  public static final int yantik_drawable_feed_sent_gift_bg = 2131232538;

  public static final int yantik_drawable_feed_video_flag = 2131232539;

  public static final int yantik_drawable_feed_video_pause = 2131232540;

  public static final int yantik_drawable_feed_video_play = 2131232541;

  public static final int yantik_drawable_feed_video_seek_handle = 2131232542;

  public static final int yantik_drawable_fill_camera_icon = 2131232543;

  /**
   * The female fields come before the male ones, since "f" sorts before "m": _female_icon at
   * 2131232544 and _female_unseleted_icon at 2131232545, then the male pair at 2131232546 and
   * 2131232547.
   */
  public static final int yantik_drawable_fill_gender_female_icon = 2131232544;

  public static final int yantik_drawable_fill_gender_female_unseleted_icon = 2131232545;

  public static final int yantik_drawable_fill_gender_male_icon = 2131232546;

  public static final int yantik_drawable_fill_gender_male_unseleted_icon = 2131232547;

  public static final int yantik_drawable_fill_gender_tips_icon = 2131232548;

  public static final int yantik_drawable_first_charge_float_content_bg = 2131232549;

  public static final int yantik_drawable_first_charge_float_count_down_bg = 2131232550;

  public static final int yantik_drawable_first_charge_float_img = 2131232551;

  public static final int yantik_drawable_first_charge_float_option_bg = 2131232552;

  public static final int yantik_drawable_first_price_bg = 2131232553;

  public static final int yantik_drawable_first_tips_bg = 2131232554;

  public static final int yantik_drawable_free_video_card_dialog_bg = 2131232555;

  public static final int yantik_drawable_get_award_detail_bg = 2131232556;

  public static final int yantik_drawable_get_award_detail_main_bg = 2131232557;

  public static final int yantik_drawable_get_vip_top_bg = 2131232558;

  public static final int yantik_drawable_golbal_icon = 2131232559;

  public static final int yantik_drawable_gold_award_bg = 2131232560;

  public static final int yantik_drawable_gold_award_icon = 2131232561;

  public static final int yantik_drawable_google_login_icon = 2131232562;

  public static final int yantik_drawable_green_dialog_bg = 2131232563;

  /**
   * The twenty header_drag_anim fields span 2131232564 to 2131232583 in character order: _1 holds
   * 2131232564, _10 to _19 come next at 2131232565 to 2131232574, and only then _2 at 2131232575.
   * Frame n therefore cannot be found as 2131232563 + n; for n = 2 that formula gives 2131232565,
   * which belongs to _10.
   */
  public static final int yantik_drawable_header_drag_anim_1 = 2131232564;

  public static final int yantik_drawable_header_drag_anim_10 = 2131232565;

  public static final int yantik_drawable_header_drag_anim_11 = 2131232566;

  public static final int yantik_drawable_header_drag_anim_12 = 2131232567;

  public static final int yantik_drawable_header_drag_anim_13 = 2131232568;

  public static final int yantik_drawable_header_drag_anim_14 = 2131232569;

  public static final int yantik_drawable_header_drag_anim_15 = 2131232570;

  public static final int yantik_drawable_header_drag_anim_16 = 2131232571;

  public static final int yantik_drawable_header_drag_anim_17 = 2131232572;

  public static final int yantik_drawable_header_drag_anim_18 = 2131232573;

  public static final int yantik_drawable_header_drag_anim_19 = 2131232574;

  /**
   * _2 lands after _19 and just before _20 at 2131232576, and _3 through _9 then follow at
   * 2131232577 to 2131232583, so the last id in this run goes to frame 9, not frame 20.
   */
  public static final int yantik_drawable_header_drag_anim_2 = 2131232575;

  public static final int yantik_drawable_header_drag_anim_20 = 2131232576;

  public static final int yantik_drawable_header_drag_anim_3 = 2131232577;

  public static final int yantik_drawable_header_drag_anim_4 = 2131232578;

  public static final int yantik_drawable_header_drag_anim_5 = 2131232579;

  public static final int yantik_drawable_header_drag_anim_6 = 2131232580;

  public static final int yantik_drawable_header_drag_anim_7 = 2131232581;

  public static final int yantik_drawable_header_drag_anim_8 = 2131232582;

  public static final int yantik_drawable_header_drag_anim_9 = 2131232583;

  /**
   * The sixty header_refresh_anim fields span 2131232584 to 2131232643 in the same character
   * order. Iterating their ids upward would show frames 1, 10, 11 and so on, so a frame list in
   * numeric order has to name each field.
   */
  public static final int yantik_drawable_header_refresh_anim_1 = 2131232584;

  public static final int yantik_drawable_header_refresh_anim_10 = 2131232585;

  public static final int yantik_drawable_header_refresh_anim_11 = 2131232586;

  public static final int yantik_drawable_header_refresh_anim_12 = 2131232587;

  public static final int yantik_drawable_header_refresh_anim_13 = 2131232588;

  public static final int yantik_drawable_header_refresh_anim_14 = 2131232589;

  public static final int yantik_drawable_header_refresh_anim_15 = 2131232590;

  public static final int yantik_drawable_header_refresh_anim_16 = 2131232591;

  public static final int yantik_drawable_header_refresh_anim_17 = 2131232592;

  public static final int yantik_drawable_header_refresh_anim_18 = 2131232593;

  public static final int yantik_drawable_header_refresh_anim_19 = 2131232594;

  /**
   * _2 at 2131232595 sits eleven places after _1, because _1 and the ten names _10 to _19 come
   * first; _20 to _29 follow it, and only then _3 at 2131232606.
   */
  public static final int yantik_drawable_header_refresh_anim_2 = 2131232595;

  public static final int yantik_drawable_header_refresh_anim_20 = 2131232596;

  public static final int yantik_drawable_header_refresh_anim_21 = 2131232597;

  public static final int yantik_drawable_header_refresh_anim_22 = 2131232598;

  public static final int yantik_drawable_header_refresh_anim_23 = 2131232599;

  public static final int yantik_drawable_header_refresh_anim_24 = 2131232600;

  public static final int yantik_drawable_header_refresh_anim_25 = 2131232601;

  public static final int yantik_drawable_header_refresh_anim_26 = 2131232602;

  public static final int yantik_drawable_header_refresh_anim_27 = 2131232603;

  public static final int yantik_drawable_header_refresh_anim_28 = 2131232604;

  public static final int yantik_drawable_header_refresh_anim_29 = 2131232605;

  /**
   * _3 at 2131232606 opens the next block, and _30 to _39 take 2131232607 to 2131232616, so each
   * single digit from 1 to 5 opens a block of eleven ids.
   */
  public static final int yantik_drawable_header_refresh_anim_3 = 2131232606;

  public static final int yantik_drawable_header_refresh_anim_30 = 2131232607;

  public static final int yantik_drawable_header_refresh_anim_31 = 2131232608;

  public static final int yantik_drawable_header_refresh_anim_32 = 2131232609;

  public static final int yantik_drawable_header_refresh_anim_33 = 2131232610;

  public static final int yantik_drawable_header_refresh_anim_34 = 2131232611;

  public static final int yantik_drawable_header_refresh_anim_35 = 2131232612;

  public static final int yantik_drawable_header_refresh_anim_36 = 2131232613;

  public static final int yantik_drawable_header_refresh_anim_37 = 2131232614;

  public static final int yantik_drawable_header_refresh_anim_38 = 2131232615;

  public static final int yantik_drawable_header_refresh_anim_39 = 2131232616;

  /**
   * _4 takes 2131232617, the number right after the eleven ids of the _3 block (2131232606 to
   * 2131232616).
   */
  public static final int yantik_drawable_header_refresh_anim_4 = 2131232617;

  public static final int yantik_drawable_header_refresh_anim_40 = 2131232618;

  public static final int yantik_drawable_header_refresh_anim_41 = 2131232619;

  public static final int yantik_drawable_header_refresh_anim_42 = 2131232620;

  public static final int yantik_drawable_header_refresh_anim_43 = 2131232621;

  public static final int yantik_drawable_header_refresh_anim_44 = 2131232622;

  public static final int yantik_drawable_header_refresh_anim_45 = 2131232623;

  public static final int yantik_drawable_header_refresh_anim_46 = 2131232624;

  public static final int yantik_drawable_header_refresh_anim_47 = 2131232625;

  public static final int yantik_drawable_header_refresh_anim_48 = 2131232626;

  public static final int yantik_drawable_header_refresh_anim_49 = 2131232627;

  public static final int yantik_drawable_header_refresh_anim_5 = 2131232628;

  public static final int yantik_drawable_header_refresh_anim_50 = 2131232629;

  public static final int yantik_drawable_header_refresh_anim_51 = 2131232630;

  public static final int yantik_drawable_header_refresh_anim_52 = 2131232631;

  public static final int yantik_drawable_header_refresh_anim_53 = 2131232632;

  public static final int yantik_drawable_header_refresh_anim_54 = 2131232633;

  public static final int yantik_drawable_header_refresh_anim_55 = 2131232634;

  public static final int yantik_drawable_header_refresh_anim_56 = 2131232635;

  public static final int yantik_drawable_header_refresh_anim_57 = 2131232636;

  public static final int yantik_drawable_header_refresh_anim_58 = 2131232637;

  public static final int yantik_drawable_header_refresh_anim_59 = 2131232638;

  public static final int yantik_drawable_header_refresh_anim_6 = 2131232639;

  /**
   * _60 is the only two-digit name that starts with 6, so _6 at 2131232639, _60 at 2131232640 and
   * _7 at 2131232641 sit side by side, and _7, _8 and _9 get blocks of one.
   */
  public static final int yantik_drawable_header_refresh_anim_60 = 2131232640;

  public static final int yantik_drawable_header_refresh_anim_7 = 2131232641;

  public static final int yantik_drawable_header_refresh_anim_8 = 2131232642;

  /**
   * _9 ends the run at 2131232643, the highest id among these frames, although 60 is the highest
   * frame number.
   */
  public static final int yantik_drawable_header_refresh_anim_9 = 2131232643;

  /**
   * The ordinary run resumes at 2131232644, one past the last refresh frame, with no gap.
   */
  public static final int yantik_drawable_ic_alert_view_title = 2131232644;

  public static final int yantik_drawable_ic_arrow_down = 2131232645;

  public static final int yantik_drawable_ic_arrow_right = 2131232646;

  public static final int yantik_drawable_ic_at_user_selector_handle = 2131232647;

  public static final int yantik_drawable_ic_attention = 2131232648;

  public static final int yantik_drawable_ic_audio_open = 2131232649;

  public static final int yantik_drawable_ic_btn_retake = 2131232650;

  public static final int yantik_drawable_ic_btn_save = 2131232651;

  /**
   * _closed at 2131232652 comes before _opened at 2131232653 by character order alone; nothing
   * here ties a state to the lower or higher id.
   */
  public static final int yantik_drawable_ic_camera_flash_closed = 2131232652;

  public static final int yantik_drawable_ic_camera_flash_opened = 2131232653;

  public static final int yantik_drawable_ic_camera_record_play = 2131232654;

  public static final int yantik_drawable_ic_camera_switch = 2131232655;

  public static final int yantik_drawable_ic_chat_detail_back = 2131232656;

  public static final int yantik_drawable_ic_chat_detail_call_oppize = 2131232657;

  public static final int yantik_drawable_ic_chat_detail_call_self = 2131232658;

  public static final int yantik_drawable_ic_chat_detail_fan_count = 2131232659;

  public static final int yantik_drawable_ic_chat_detail_more = 2131232660;

  /**
   * The three status fields hold 2131232661 for _busy, 2131232662 for _offline and 2131232663 for
   * _online, the same order the adapter_ status fields use at 2131232457 to 2131232459.
   */
  public static final int yantik_drawable_ic_chat_detail_status_busy = 2131232661;

  public static final int yantik_drawable_ic_chat_detail_status_offline = 2131232662;

  public static final int yantik_drawable_ic_chat_detail_status_online = 2131232663;

  public static final int yantik_drawable_ic_chat_detail_tool_call_video = 2131232664;

  public static final int yantik_drawable_ic_chat_detail_tool_call_voice = 2131232665;

  public static final int yantik_drawable_ic_chat_detail_tool_camera = 2131232666;

  public static final int yantik_drawable_ic_chat_detail_tool_gallery = 2131232667;

  public static final int yantik_drawable_ic_chat_detail_tool_gift = 2131232668;

  public static final int yantik_drawable_ic_chat_detail_vip = 2131232669;

  /**
   * heart_1 to heart_4 sit at 2131232670 to 2131232673, so heart_n equals 2131232669 + n here;
   * that arithmetic works only because every suffix in this group is a single digit.
   */
  public static final int yantik_drawable_ic_chat_gift_float_heart_1 = 2131232670;

  public static final int yantik_drawable_ic_chat_gift_float_heart_2 = 2131232671;

  public static final int yantik_drawable_ic_chat_gift_float_heart_3 = 2131232672;

  public static final int yantik_drawable_ic_chat_gift_float_heart_4 = 2131232673;

  public static final int yantik_drawable_ic_close_image_picker = 2131232674;

  public static final int yantik_drawable_ic_close_page_white = 2131232675;

  public static final int yantik_drawable_ic_close_video_camera = 2131232676;

  public static final int yantik_drawable_ic_close_video_preview = 2131232677;

  public static final int yantik_drawable_ic_close_voice_room_setting = 2131232678;

  public static final int yantik_drawable_ic_coin_lightning_icon = 2131232679;

  public static final int yantik_drawable_ic_confirm_media = 2131232680;

  public static final int yantik_drawable_ic_earnings_bg = 2131232681;

  public static final int yantik_drawable_ic_edit_password_hidden = 2131232682;

  public static final int yantik_drawable_ic_empty_common = 2131232683;

  public static final int yantik_drawable_ic_empty_network = 2131232684;

  /**
   * Blank final set to 2131232685, between ic_empty_network at 2131232684 and the next blank final
   * at 2131232686.
   */
  public static final int yantik_drawable_ic_feed_sel_camera;

  /**
   * Set to 2131232686 in the static block; ic_gender_female_white below carries on at 2131232687,
   * so the sorted run stays unbroken across the blank finals.
   */
  public static final int yantik_drawable_ic_feed_sel_no_permission;

  public static final int yantik_drawable_ic_gender_female_white = 2131232687;

  public static final int yantik_drawable_ic_gender_male_white = 2131232688;

  public static final int yantik_drawable_ic_gift_64_64 = 2131232689;

  public static final int yantik_drawable_ic_gift_panel_gold_coin = 2131232690;

  public static final int yantik_drawable_ic_gift_panel_item_coin = 2131232691;

  public static final int yantik_drawable_ic_induce_video_charge = 2131232692;

  public static final int yantik_drawable_ic_logo = 2131232693;

  public static final int yantik_drawable_ic_match_connecting_point = 2131232694;

  public static final int yantik_drawable_ic_match_lightning = 2131232695;

  public static final int yantik_drawable_ic_notification = 2131232696;

  public static final int yantik_drawable_ic_page_back = 2131232697;

  public static final int yantik_drawable_ic_page_back_image_preview = 2131232698;

  public static final int yantik_drawable_ic_page_back_white = 2131232699;

  public static final int yantik_drawable_ic_page_back_white_page = 2131232700;

  /**
   * _checked at 2131232701 comes before _unchecked at 2131232702, and the remind pair further down
   * repeats this at 2131232706 and 2131232707, since "c" sorts before "u".
   */
  public static final int yantik_drawable_ic_pay_checked = 2131232701;

  public static final int yantik_drawable_ic_pay_unchecked = 2131232702;

  public static final int yantik_drawable_ic_profile_follow = 2131232703;

  public static final int yantik_drawable_ic_rating_star_background = 2131232704;

  public static final int yantik_drawable_ic_rating_star_progress = 2131232705;

  public static final int yantik_drawable_ic_remind_checked = 2131232706;

  public static final int yantik_drawable_ic_remind_unchecked = 2131232707;

  public static final int yantik_drawable_ic_rule_item = 2131232708;

  public static final int yantik_drawable_ic_share_38_38 = 2131232709;

  public static final int yantik_drawable_ic_system_notify = 2131232710;

  public static final int yantik_drawable_ic_video_player_btm_pause = 2131232711;

  public static final int yantik_drawable_ic_video_player_btm_start = 2131232712;

  public static final int yantik_drawable_ic_vip_chat = 2131232713;

  public static final int yantik_drawable_ic_vip_crown = 2131232714;

  public static final int yantik_drawable_ic_vip_crown_112 = 2131232715;

  public static final int yantik_drawable_ic_vip_images = 2131232716;

  public static final int yantik_drawable_ic_vip_region = 2131232717;

  public static final int yantik_drawable_ic_voice = 2131232718;

  public static final int yantik_drawable_ic_voice_room_float_cloase = 2131232719;

  public static final int yantik_drawable_ic_voice_room_send_gift = 2131232720;

  public static final int yantik_drawable_im_icon = 2131232721;

  public static final int yantik_drawable_im_seleted = 2131232722;

  public static final int yantik_drawable_login_checked_icon = 2131232723;

  public static final int yantik_drawable_login_quick_icon = 2131232724;

  public static final int yantik_drawable_lottery_body_bg = 2131232725;

  public static final int yantik_drawable_lottery_body_decoration1 = 2131232726;

  public static final int yantik_drawable_lottery_body_decoration2 = 2131232727;

  public static final int yantik_drawable_lottery_charge_coins = 2131232728;

  public static final int yantik_drawable_lottery_charge_lottery = 2131232729;

  public static final int yantik_drawable_lottery_charge_plus = 2131232730;

  public static final int yantik_drawable_lottery_close = 2131232731;

  public static final int yantik_drawable_lottery_content_bg = 2131232732;

  public static final int yantik_drawable_lottery_floating_bg = 2131232733;

  /**
   * The twelve floating animation frames run from 2131232734 to 2131232745. _10, _11 and _12 come
   * straight after _1 at 2131232735 to 2131232737, and _2 follows at 2131232738, so each frame has
   * to be reached through its field name, not through an offset.
   */
  public static final int yantik_drawable_lottery_floating_bg_animation_1 = 2131232734;

  public static final int yantik_drawable_lottery_floating_bg_animation_10 = 2131232735;

  public static final int yantik_drawable_lottery_floating_bg_animation_11 = 2131232736;

  public static final int yantik_drawable_lottery_floating_bg_animation_12 = 2131232737;

  public static final int yantik_drawable_lottery_floating_bg_animation_2 = 2131232738;

  public static final int yantik_drawable_lottery_floating_bg_animation_3 = 2131232739;

  public static final int yantik_drawable_lottery_floating_bg_animation_4 = 2131232740;

  public static final int yantik_drawable_lottery_floating_bg_animation_5 = 2131232741;

  public static final int yantik_drawable_lottery_floating_bg_animation_6 = 2131232742;

  public static final int yantik_drawable_lottery_floating_bg_animation_7 = 2131232743;

  public static final int yantik_drawable_lottery_floating_bg_animation_8 = 2131232744;

  /**
   * _9 takes 2131232745, the highest of the twelve, although 12 is the largest frame number.
   */
  public static final int yantik_drawable_lottery_floating_bg_animation_9 = 2131232745;

  public static final int yantik_drawable_lottery_floating_text = 2131232746;

  public static final int yantik_drawable_lottery_head = 2131232747;

  public static final int yantik_drawable_lottery_head_bg = 2131232748;

  /**
   * star1 to star4 hold 2131232749 to 2131232752, so starN equals 2131232748 + N while the
   * suffixes stay single digits.
   */
  public static final int yantik_drawable_lottery_head_star1 = 2131232749;

  public static final int yantik_drawable_lottery_head_star2 = 2131232750;

  public static final int yantik_drawable_lottery_head_star3 = 2131232751;

  public static final int yantik_drawable_lottery_head_star4 = 2131232752;

  public static final int yantik_drawable_lottery_prize_item_bg = 2131232753;

  /**
   * The _selected variant holds 2131232754, one above the bare _bg at 2131232753, because a prefix
   * sorts first; the phone pair below orders _normle before _selected at 2131232756 and 2131232757
   * because 'n' comes before 's'.
   */
  public static final int yantik_drawable_lottery_prize_item_bg_selected = 2131232754;

  public static final int yantik_drawable_lottery_prize_phone = 2131232755;

  public static final int yantik_drawable_lottery_prize_phone_bg_normle = 2131232756;

  public static final int yantik_drawable_lottery_prize_phone_bg_selected = 2131232757;

  public static final int yantik_drawable_lottery_result_bg = 2131232758;

  public static final int yantik_drawable_lottery_start_normle = 2131232759;

  public static final int yantik_drawable_lottery_start_pressed = 2131232760;

  public static final int yantik_drawable_match_tap_normal_icon = 2131232761;

  public static final int yantik_drawable_match_tap_seleted_icon = 2131232762;

  public static final int yantik_drawable_mb_msg_icon = 2131232763;

  public static final int yantik_drawable_membership_icon = 2131232764;

  public static final int yantik_drawable_membership_top_bg = 2131232765;

  public static final int yantik_drawable_msg_sendding_icon = 2131232766;

  public static final int yantik_drawable_msg_sending_status_failed = 2131232767;

  public static final int yantik_drawable_msg_sending_status_icon = 2131232768;

  public static final int yantik_drawable_online_call_icon = 2131232769;

  public static final int yantik_drawable_pay_coin_icon = 2131232770;

  public static final int yantik_drawable_pay_top_coin_bg = 2131232771;

  public static final int yantik_drawable_pay_top_vip_bg = 2131232772;

  public static final int yantik_drawable_pay_vip_icon = 2131232773;

  /**
   * The zero-padded suffixes make character order and numeric order agree, so _01 to _17 hold
   * 2131232774 to 2131232790 and frame n equals 2131232773 + n. For n = 10 that gives 2131232783,
   * the value on _10 below.
   */
  public static final int yantik_drawable_pick_up_01 = 2131232774;

  public static final int yantik_drawable_pick_up_02 = 2131232775;

  public static final int yantik_drawable_pick_up_03 = 2131232776;

  public static final int yantik_drawable_pick_up_04 = 2131232777;

  public static final int yantik_drawable_pick_up_05 = 2131232778;

  public static final int yantik_drawable_pick_up_06 = 2131232779;

  public static final int yantik_drawable_pick_up_07 = 2131232780;

  public static final int yantik_drawable_pick_up_08 = 2131232781;

  public static final int yantik_drawable_pick_up_09 = 2131232782;

  /**
   * _10 at 2131232783 follows _09 at 2131232782 because both suffixes have two digits, unlike the
   * unpadded header and lottery frames above.
   */
  public static final int yantik_drawable_pick_up_10 = 2131232783;

  public static final int yantik_drawable_pick_up_11 = 2131232784;

  public static final int yantik_drawable_pick_up_12 = 2131232785;

  public static final int yantik_drawable_pick_up_13 = 2131232786;

  public static final int yantik_drawable_pick_up_14 = 2131232787;

  public static final int yantik_drawable_pick_up_15 = 2131232788;

  public static final int yantik_drawable_pick_up_16 = 2131232789;

  public static final int yantik_drawable_pick_up_17 = 2131232790;

  public static final int yantik_drawable_profile_arrow_right_icon = 2131232791;

  public static final int yantik_drawable_profile_balance_bg = 2131232792;

  public static final int yantik_drawable_profile_balance_icon = 2131232793;

  public static final int yantik_drawable_profile_btm_bg = 2131232794;

  public static final int yantik_drawable_profile_call_icon = 2131232795;

  public static final int yantik_drawable_profile_camera_icon = 2131232796;

  public static final int yantik_drawable_profile_closed_icon = 2131232797;

  public static final int yantik_drawable_profile_coins_icon = 2131232798;

  public static final int yantik_drawable_profile_defalut_bg = 2131232799;

  public static final int yantik_drawable_profile_earning_icon = 2131232800;

  public static final int yantik_drawable_profile_edit_icon = 2131232801;

  public static final int yantik_drawable_profile_follow_add_icon = 2131232802;

  public static final int yantik_drawable_profile_fragment_background = 2131232803;

  public static final int yantik_drawable_profile_getmembers_icon = 2131232804;

  public static final int yantik_drawable_profile_gift_icon = 2131232805;

  public static final int yantik_drawable_profile_icon = 2131232806;

  /**
   * Each _b field sits one below its _w twin: back at 2131232807 and 2131232808, more at
   * 2131232809 and 2131232810, share at 2131232811 and 2131232812, since 'b' sorts before 'w'.
   */
  public static final int yantik_drawable_profile_icon_back_b = 2131232807;

  public static final int yantik_drawable_profile_icon_back_w = 2131232808;

  public static final int yantik_drawable_profile_icon_more_b = 2131232809;

  public static final int yantik_drawable_profile_icon_more_w = 2131232810;

  public static final int yantik_drawable_profile_icon_share_b = 2131232811;

  public static final int yantik_drawable_profile_icon_share_w = 2131232812;

  public static final int yantik_drawable_profile_like_icon = 2131232813;

  public static final int yantik_drawable_profile_msg_icon = 2131232814;

  public static final int yantik_drawable_profile_photo_wall_lock_icon = 2131232815;

  public static final int yantik_drawable_profile_play_icon = 2131232816;

  public static final int yantik_drawable_profile_seleted = 2131232817;

  public static final int yantik_drawable_profile_setting_icon = 2131232818;

  /**
   * _star_empty_icon at 2131232819 comes before _star_icon at 2131232820 because 'e' sorts before
   * 'i' after "star_"; the longer name takes the lower id here.
   */
  public static final int yantik_drawable_profile_star_empty_icon = 2131232819;

  public static final int yantik_drawable_profile_star_icon = 2131232820;

  public static final int yantik_drawable_profile_vip_exp_background = 2131232821;

  public static final int yantik_drawable_profile_vip_icon = 2131232822;

  public static final int yantik_drawable_profile_vip_logo = 2131232823;

  public static final int yantik_drawable_profile_wlm_icon = 2131232824;

  public static final int yantik_drawable_profilefragment_vip_icon = 2131232825;

  public static final int yantik_drawable_prompt_bg = 2131232826;

  public static final int yantik_drawable_prompt_first_plus_icon = 2131232827;

  public static final int yantik_drawable_prompt_recharge_bg = 2131232828;

  public static final int yantik_drawable_prompt_recharge_title_icon = 2131232829;

  public static final int yantik_drawable_prompt_top_icon = 2131232830;

  public static final int yantik_drawable_rate_bg = 2131232831;

  public static final int yantik_drawable_rate_star_normal = 2131232832;

  public static final int yantik_drawable_rate_star_seleted = 2131232833;

  public static final int yantik_drawable_recharge_common_icon = 2131232834;

  public static final int yantik_drawable_recharge_first_bg = 2131232835;

  public static final int yantik_drawable_recharge_frist_icon = 2131232836;

  public static final int yantik_drawable_recharge_round_icon = 2131232837;

  public static final int yantik_drawable_recoder_voice_icon = 2131232838;

  public static final int yantik_drawable_red_tips = 2131232839;

  public static final int yantik_drawable_search_icon = 2131232840;

  /**
   * Blank final set to 2131232841 in the static block, right after search_icon at 2131232840.
   */
  public static final int yantik_drawable_select_photo_down;

  /**
   * Set to 2131232842; _down comes before _up because 'd' sorts before 'u', and that is why down
   * has the lower id.
   */
  public static final int yantik_drawable_select_photo_up;

  public static final int yantik_drawable_send_msg_normal_icon = 2131232843;

  public static final int yantik_drawable_send_msg_seleted_icon = 2131232844;

  public static final int yantik_drawable_share_link_default_icon = 2131232845;

  public static final int yantik_drawable_super_vip_bg = 2131232846;

  public static final int yantik_drawable_super_vip_dialog_bg = 2131232847;

  public static final int yantik_drawable_super_vip_icon = 2131232848;

  public static final int yantik_drawable_super_vip_lift_icon = 2131232849;

  public static final int yantik_drawable_super_vip_seleted_bg = 2131232850;

  public static final int yantik_drawable_take_it_bg = 2131232851;

  /**
   * Blank final set to 2131232852 in the static block, right after take_it_bg at 2131232851.
   */
  public static final int yantik_drawable_text_indicator_down;

  /**
   * Set to 2131232853, just before toolbar_back_icon at 2131232854; as with the photo pair, _down
   * takes the lower of the two ids.
   */
  public static final int yantik_drawable_text_indicator_up;

  public static final int yantik_drawable_toolbar_back_icon = 2131232854;

  public static final int yantik_drawable_user_vip_icon = 2131232855;

  public static final int yantik_drawable_video_closed_icon = 2131232856;

  public static final int yantik_drawable_video_pause_icon = 2131232857;

  public static final int yantik_drawable_video_play = 2131232858;

  public static final int yantik_drawable_video_play_icon = 2131232859;

  public static final int yantik_drawable_videochat_tap_normal_icon = 2131232860;

  public static final int yantik_drawable_videochat_tap_seleted_icon = 2131232861;

  public static final int yantik_drawable_vip_bg = 2131232862;

  public static final int yantik_drawable_vip_confirm_bg = 2131232863;

  public static final int yantik_drawable_vip_discount_bg = 2131232864;

  public static final int yantik_drawable_vip_dot_normal = 2131232865;

  public static final int yantik_drawable_vip_dot_white_seleted = 2131232866;

  /**
   * The four fields here hold 2131232867 to 2131232870 in the order normal, seleted, lifetime,
   * lifetime seleted, so in each pair the seleted field is one above its partner.
   */
  public static final int yantik_drawable_vip_item_normal_bg = 2131232867;

  public static final int yantik_drawable_vip_item_seleted_bg = 2131232868;

  public static final int yantik_drawable_vip_lifetime_bg = 2131232869;

  public static final int yantik_drawable_vip_lifetime_seleted_bg = 2131232870;

  /**
   * logo1 to logo4 hold 2131232871 to 2131232874, so logoN equals 2131232870 + N.
   */
  public static final int yantik_drawable_vip_logo1 = 2131232871;

  public static final int yantik_drawable_vip_logo2 = 2131232872;

  public static final int yantik_drawable_vip_logo3 = 2131232873;

  public static final int yantik_drawable_vip_logo4 = 2131232874;

  public static final int yantik_drawable_vip_open_more = 2131232875;

  public static final int yantik_drawable_vip_top_bg = 2131232876;

  /**
   * The four fields here hold 2131232877 to 2131232880, so the one ending in N holds 2131232876 +
   * N.
   */
  public static final int yantik_drawable_who_lkes_me1 = 2131232877;

  public static final int yantik_drawable_who_lkes_me2 = 2131232878;

  public static final int yantik_drawable_who_lkes_me3 = 2131232879;

  public static final int yantik_drawable_who_lkes_me4 = 2131232880;

  /**
   * The voice_play fields start out in pairs: _1 at 2131232881 with _1_other at 2131232882, and _2
   * at 2131232883 with _2_other at 2131232884. The _3 group adds _normal variants and spans four
   * ids, 2131232885 to 2131232888, so a stride of two per number stops working at 3.
   */
  public static final int yantik_svg_chat_voice_play_1 = 2131232881;

  public static final int yantik_svg_chat_voice_play_1_other = 2131232882;

  public static final int yantik_svg_chat_voice_play_2 = 2131232883;

  public static final int yantik_svg_chat_voice_play_2_other = 2131232884;

  /**
   * _3 at 2131232885 comes before its variants because a prefix sorts first, and 'n' before 'o'
   * puts _3_normal at 2131232886 ahead of _3_other at 2131232887.
   */
  public static final int yantik_svg_chat_voice_play_3 = 2131232885;

  public static final int yantik_svg_chat_voice_play_3_normal = 2131232886;

  public static final int yantik_svg_chat_voice_play_3_other = 2131232887;

  public static final int yantik_svg_chat_voice_play_3_other_normal = 2131232888;

  public static final int yantik_svg_icon_beauty = 2131232889;

  public static final int yantik_svg_icon_chat_default_image = 2131232890;

  public static final int yantik_svg_icon_chat_send_error = 2131232891;

  public static final int yantik_svg_icon_phone_hang_up = 2131232892;

  public static final int yantik_svg_icon_switch_camera = 2131232893;

  public static final int yantik_svg_icon_video_camera = 2131232894;

  public static final int yantik_svg_icon_voice_1a = 2131232895;

  /**
   * Highest value in the class, 2131232896, which is 16250751 below Integer.MAX_VALUE
   * (2147483647). These values need the full int width, and a cast to short or char would drop
   * their high bits.
   */
  public static final int yantik_svg_popup_bottom_arrow = 2131232896;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // Each assignment here is a literal, so the order of these lines has no effect. Java does
    // require each blank final above to be assigned exactly once in this block: deleting a line,
    // or adding a second assignment to the same field, is a compile error.
    yantik_drawable_btn_selected = 2131232486;
    yantik_drawable_btn_unselected = 2131232487;
    // Unlike the constant fields, a new value here reaches callers without recompiling them,
    // because they read the field from this class at run time.
    yantik_drawable_closed_x_icon = 2131232504;
    yantik_drawable_drawer_shadow = 2131232518;
    yantik_drawable_empty_photo = 2131232520;
    // 2131232685 and 2131232686 are consecutive, and so are the other three pairs in this block,
    // because each pair's names sit next to each other in sorted order.
    yantik_drawable_ic_feed_sel_camera = 2131232685;
    yantik_drawable_ic_feed_sel_no_permission = 2131232686;
    yantik_drawable_select_photo_down = 2131232841;
    yantik_drawable_select_photo_up = 2131232842;
    yantik_drawable_text_indicator_down = 2131232852;
    // Last of the eleven assignments. The block stores literals and has no other effect, so
    // initializing the class does nothing beyond setting these fields.
    yantik_drawable_text_indicator_up = 2131232853;
  }
}
