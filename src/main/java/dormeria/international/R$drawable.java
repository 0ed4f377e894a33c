/*
 * Maps each drawable resource name of the app to the int id that the Android resource system uses
 * to look it up, so code can ask a Context, Resources or a view for an image by constant instead
 * of by string. Each field is a static final int with a literal value, which makes it a
 * compile-time constant that javac copies into every class that reads it. The class holds no state
 * and runs no code. A caller passes a value to a lookup such as getDrawable or setImageResource,
 * and the platform resolves it against the packaged resource table. Because the values are plain
 * ints, the compiler does not stop one from being passed where another resource kind is expected.
 */
package dormeria.international;

/**
 * Serves only as a namespace for constants: it is final, and its sole constructor is private, so
 * it is never instantiated or subclassed. The dollar sign is a legal identifier character, and it
 * gives this top-level class the binary name javac would give a nested class drawable inside R, so
 * Class.forName with that binary name resolves to it.
 */
public final class R$drawable {
    /**
     * Each id packs three parts into one int: the high byte 0x7f marks a resource of the
     * application's own package, the next byte (0x08 here) is the type slot, and the low 16 bits
     * are the entry index. For example, 0x7f080022 is entry 0x0022, which is 34. Every field in
     * this class starts with 0x7f08, so a value from another R class never collides with one here.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080022;
    /**
     * The values rise in step with the names' lexicographic order. A value that no longer matches
     * the packaged table makes a lookup return a different image or throw
     * Resources.NotFoundException, so the numbers must stay exactly as the resource build produced
     * them.
     */
    public static final int abc_action_bar_item_background_material = 0x7f080023;
    public static final int abc_btn_borderless_material = 0x7f080024;
    public static final int abc_btn_check_material = 0x7f080025;
    public static final int abc_btn_check_material_anim = 0x7f080026;
    /**
     * Names differing only in a numeric suffix get neighbouring ids when they sort next to each
     * other, as 0x7f080027 and 0x7f080028 do here; that adjacency follows from name order alone.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080027;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080028;
    public static final int abc_btn_colored_material = 0x7f080029;
    public static final int abc_btn_default_mtrl_shape = 0x7f08002a;
    public static final int abc_btn_radio_material = 0x7f08002b;
    public static final int abc_btn_radio_material_anim = 0x7f08002c;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08002d;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08002e;
    /**
     * Every value here is positive, because a high byte of 0x7f stays below the sign bit, and
     * nonzero, so callers can use 0 as a "no drawable" marker without clashing with a real id.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08002f;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080030;
    public static final int abc_cab_background_internal_bg = 0x7f080031;
    public static final int abc_cab_background_top_material = 0x7f080032;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080033;
    /**
     * Since each value is a constant expression, it can appear as a case label in a switch over
     * drawable ids, and the comparison costs no field read at run time.
     */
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
    /**
     * Long names cost nothing at run time: only the int is inlined into callers, and the name
     * exists for source readers and reflection.
     */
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
    /**
     * This is the last value of a run without gaps that starts at the first field: 79 fields from
     * 0x7f080022 to 0x7f080070.
     */
    public static final int abc_vector_test = 0x7f080070;
    /**
     * The numbering jumps here from 0x7f080070 to 0x7f0800b6, so consecutive fields are not always
     * one apart. No id may be computed by adding an offset to a neighbouring one; each image must
     * be named through its own field.
     */
    public static final int avd_hide_password = 0x7f0800b6;
    public static final int avd_show_password = 0x7f0800b7;
    /**
     * The four checkbox entries and the four radio entries below take the ten values 0x7f0800b6
     * through 0x7f0800bf together with the two entries above, with no gap inside the run.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800b8;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800b9;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ba;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800bb;
    public static final int btn_radio_off_mtrl = 0x7f0800bc;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800bd;
    public static final int btn_radio_on_mtrl = 0x7f0800be;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800bf;
    /**
     * Another jump, from 0x7f0800bf to 0x7f0800eb, a step of 44, after which five contiguous
     * values follow up to 0x7f0800ef.
     */
    public static final int design_fab_background = 0x7f0800eb;
    public static final int design_ic_visibility = 0x7f0800ec;
    public static final int design_ic_visibility_off = 0x7f0800ed;
    public static final int design_password_eye = 0x7f0800ee;
    public static final int design_snackbar_background = 0x7f0800ef;
    /**
     * The step from the previous value, 0x7f0800ef, to 0x7f080555 is 1126, the largest jump in the
     * class, which again shows that ids carry no meaning beyond identity.
     */
    public static final int h5_auv_back_icon = 0x7f080555;
    /**
     * The values from here to the chip entries move in small uneven steps: 0x555 to 0x558 is 3,
     * 0x558 to 0x55b is 3, and 0x55b to 0x55d is 2. Only the four entries from 0x55d to 0x560 are
     * contiguous.
     */
    public static final int ic_clock_black_24dp = 0x7f080558;
    public static final int ic_keyboard_black_24dp = 0x7f08055b;
    public static final int ic_mtrl_checked_circle = 0x7f08055d;
    public static final int ic_mtrl_chip_checked_black = 0x7f08055e;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08055f;
    public static final int ic_mtrl_chip_close_circle = 0x7f080560;
    /**
     * Here the numbering jumps by 50, from 0x7f080560 to 0x7f080592, then runs without a gap for
     * ten entries to 0x7f08059b.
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
     * The step from 0x7f08059b to 0x7f0805a7 is 12. The 23 values from here to 0x7f0805bd are
     * contiguous.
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
     * Seven entries sharing one prefix sort so that a shorter name comes before every longer name
     * it starts, which is why the plain background entry at 0x7f0805b3 precedes its variants at
     * 0x7f0805b4 through 0x7f0805b8.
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
    /**
     * The step from 0x7f0805bd to 0x7f0805c3 is 6, followed by three contiguous values ending at
     * 0x7f0805c5.
     */
    public static final int test_custom_background = 0x7f0805c3;
    public static final int tooltip_frame_dark = 0x7f0805c4;
    public static final int tooltip_frame_light = 0x7f0805c5;
    /**
     * From here to the last field, the values run without any gap: 671 fields from 0x7f0805e2 to
     * 0x7f080880, since 0x880 minus 0x5e2 is 670. Even so, offsets between them depend on the
     * current name set, so they must not be used as arithmetic.
     */
    public static final int yantik_dra_award_progress = 0x7f0805e2;
    public static final int yantik_dra_award_progress_bar = 0x7f0805e3;
    public static final int yantik_dra_bg_alertbutton_bottom = 0x7f0805e4;
    public static final int yantik_dra_bg_alertbutton_left = 0x7f0805e5;
    public static final int yantik_dra_bg_alertbutton_none = 0x7f0805e6;
    public static final int yantik_dra_bg_alertbutton_right = 0x7f0805e7;
    public static final int yantik_dra_bg_alertview_alert = 0x7f0805e8;
    public static final int yantik_dra_bg_anchor = 0x7f0805e9;
    /**
     * Names in this group embed digits and hex-like tokens, but the sort that orders them is
     * purely by characters, so a token such as 12dp sorts before 3dp because the character 1 comes
     * before 3.
     */
    public static final int yantik_dra_bg_circle_884dff_20p = 0x7f0805ea;
    public static final int yantik_dra_bg_circle_black_40p = 0x7f0805eb;
    public static final int yantik_dra_bg_circle_ff008e = 0x7f0805ec;
    public static final int yantik_dra_bg_circle_ff4d4d = 0x7f0805ed;
    public static final int yantik_dra_bg_circle_white = 0x7f0805ee;
    public static final int yantik_dra_bg_circle_white_10p = 0x7f0805ef;
    public static final int yantik_dra_bg_circle_white_20p = 0x7f0805f0;
    public static final int yantik_dra_bg_circle_white_40p = 0x7f0805f1;
    public static final int yantik_dra_bg_video_play_btm = 0x7f0805f2;
    public static final int yantik_dra_bg_video_play_top = 0x7f0805f3;
    public static final int yantik_dra_btm_btn_bg = 0x7f0805f4;
    public static final int yantik_dra_btn_disable_select = 0x7f0805f5;
    public static final int yantik_dra_btn_enable_select = 0x7f0805f6;
    public static final int yantik_dra_btn_lottery_start = 0x7f0805f7;
    public static final int yantik_dra_btn_select = 0x7f0805f8;
    public static final int yantik_dra_btn_send_msg = 0x7f0805f9;
    public static final int yantik_dra_chat_call_pick_up_animation = 0x7f0805fa;
    public static final int yantik_dra_chat_emoji_icon = 0x7f0805fb;
    public static final int yantik_dra_chat_play_voice_animation = 0x7f0805fc;
    public static final int yantik_dra_chat_play_voice_animation_other = 0x7f0805fd;
    public static final int yantik_dra_check_box_pay = 0x7f0805fe;
    public static final int yantik_dra_check_box_remind = 0x7f0805ff;
    public static final int yantik_dra_circle_progressbar = 0x7f080600;
    public static final int yantik_dra_coin_best_value_bg = 0x7f080601;
    public static final int yantik_dra_common_btn = 0x7f080602;
    public static final int yantik_dra_common_btn_disablel = 0x7f080603;
    public static final int yantik_dra_common_btn_normal = 0x7f080604;
    public static final int yantik_dra_common_btn_selected = 0x7f080605;
    public static final int yantik_dra_common_button_effect = 0x7f080606;
    /**
     * The entries that follow sort by the characters after the shared prefix. That puts the 10dp
     * group before the 12dp group and leaves the 3dp, 4dp, 6dp and 8dp groups at 0x7f080680 and
     * later, after the 36dp entry at 0x7f08067f.
     */
    public static final int yantik_dra_corners10dp_3aebff_00ccff = 0x7f080607;
    public static final int yantik_dra_corners10dp_f6f6fa = 0x7f080608;
    public static final int yantik_dra_corners10dp_ff4d4d = 0x7f080609;
    public static final int yantik_dra_corners10dp_graditen_ff4d4d_ff4dfb = 0x7f08060a;
    public static final int yantik_dra_corners12dp_0dcc85 = 0x7f08060b;
    public static final int yantik_dra_corners12dp_303035 = 0x7f08060c;
    public static final int yantik_dra_corners12dp_3e3e4a_bottom = 0x7f08060d;
    public static final int yantik_dra_corners12dp_3f3f4b = 0x7f08060e;
    public static final int yantik_dra_corners12dp_5a5ada = 0x7f08060f;
    public static final int yantik_dra_corners12dp_5a5ada_bottom = 0x7f080610;
    public static final int yantik_dra_corners12dp_884dff = 0x7f080611;
    public static final int yantik_dra_corners12dp_884dff_bottom = 0x7f080612;
    public static final int yantik_dra_corners12dp_black40 = 0x7f080613;
    public static final int yantik_dra_corners12dp_black80p = 0x7f080614;
    public static final int yantik_dra_corners12dp_e8148b = 0x7f080615;
    public static final int yantik_dra_corners12dp_f4b53f = 0x7f080616;
    public static final int yantik_dra_corners12dp_f6f6f6_bottom = 0x7f080617;
    public static final int yantik_dra_corners12dp_f6f6fa_bottom = 0x7f080618;
    public static final int yantik_dra_corners12dp_ff4dfb_bottom = 0x7f080619;
    public static final int yantik_dra_corners12dp_ffa900 = 0x7f08061a;
    public static final int yantik_dra_corners12dp_fff4dc = 0x7f08061b;
    public static final int yantik_dra_corners12dp_graded_de3ef7_0e74ef = 0x7f08061c;
    public static final int yantik_dra_corners12dp_stroke_1dp_5a5ada = 0x7f08061d;
    public static final int yantik_dra_corners12dp_stroke_1dp_f6f6fa = 0x7f08061e;
    public static final int yantik_dra_corners12dp_stroke_3dp_09d2d3 = 0x7f08061f;
    public static final int yantik_dra_corners12dp_stroke_4dp_3e3e4a = 0x7f080620;
    public static final int yantik_dra_corners12dp_stroke_4dp_884dff = 0x7f080621;
    public static final int yantik_dra_corners12dp_stroke_4dp_f6f6fa = 0x7f080622;
    public static final int yantik_dra_corners12dp_stroke_4dp_f6f6fa_white = 0x7f080623;
    public static final int yantik_dra_corners12dp_stroke_4dp_ff4d5b = 0x7f080624;
    public static final int yantik_dra_corners12dp_top_white = 0x7f080625;
    public static final int yantik_dra_corners12dp_white = 0x7f080626;
    public static final int yantik_dra_corners12dp_white10p = 0x7f080627;
    public static final int yantik_dra_corners13dp_0dcc85 = 0x7f080628;
    public static final int yantik_dra_corners13dp_back_40p = 0x7f080629;
    public static final int yantik_dra_corners13dp_ffa900 = 0x7f08062a;
    public static final int yantik_dra_corners14dp_0dcccc = 0x7f08062b;
    public static final int yantik_dra_corners14dp_f1f1f7 = 0x7f08062c;
    public static final int yantik_dra_corners14dp_ffa900 = 0x7f08062d;
    public static final int yantik_dra_corners14dp_graditen_f527e9_ff9700 = 0x7f08062e;
    public static final int yantik_dra_corners14dp_white_20p = 0x7f08062f;
    public static final int yantik_dra_corners15dp_black80 = 0x7f080630;
    public static final int yantik_dra_corners16dp_161419 = 0x7f080631;
    public static final int yantik_dra_corners16dp_29292f = 0x7f080632;
    public static final int yantik_dra_corners16dp_884dff_60p = 0x7f080633;
    public static final int yantik_dra_corners16dp_black20p = 0x7f080634;
    public static final int yantik_dra_corners16dp_black60p = 0x7f080635;
    public static final int yantik_dra_corners16dp_black80p = 0x7f080636;
    public static final int yantik_dra_corners16dp_ef255f_bottom = 0x7f080637;
    public static final int yantik_dra_corners16dp_f2f2f2 = 0x7f080638;
    public static final int yantik_dra_corners16dp_f6f6f6 = 0x7f080639;
    public static final int yantik_dra_corners16dp_faf9fb = 0x7f08063a;
    public static final int yantik_dra_corners16dp_ff3b7d = 0x7f08063b;
    public static final int yantik_dra_corners16dp_ff4d4d = 0x7f08063c;
    public static final int yantik_dra_corners16dp_ff4d80_bottom = 0x7f08063d;
    public static final int yantik_dra_corners16dp_graded_e4274e_df27e4 = 0x7f08063e;
    public static final int yantik_dra_corners16dp_graded_ff4d4d_ff4dfb = 0x7f08063f;
    public static final int yantik_dra_corners16dp_graditen_884dff = 0x7f080640;
    public static final int yantik_dra_corners16dp_stroke_1dp_f2ecff = 0x7f080641;
    public static final int yantik_dra_corners16dp_stroke_2dp_f6f6fa = 0x7f080642;
    public static final int yantik_dra_corners16dp_stroke_2dp_ff4d5b = 0x7f080643;
    public static final int yantik_dra_corners16dp_stroke_2dp_white = 0x7f080644;
    public static final int yantik_dra_corners16dp_stroke_4dp_f6f6fa = 0x7f080645;
    public static final int yantik_dra_corners16dp_stroke_4dp_ff4d5b = 0x7f080646;
    public static final int yantik_dra_corners16dp_white = 0x7f080647;
    public static final int yantik_dra_corners16dp_white15p = 0x7f080648;
    public static final int yantik_dra_corners16dp_white_20p = 0x7f080649;
    public static final int yantik_dra_corners18dp_111120_20p = 0x7f08064a;
    public static final int yantik_dra_corners18dp_5050d5 = 0x7f08064b;
    public static final int yantik_dra_corners18dp_884dff = 0x7f08064c;
    public static final int yantik_dra_corners18dp_black20p = 0x7f08064d;
    public static final int yantik_dra_corners18dp_black40p = 0x7f08064e;
    public static final int yantik_dra_corners18dp_black60p = 0x7f08064f;
    public static final int yantik_dra_corners18dp_f6f6f6 = 0x7f080650;
    public static final int yantik_dra_corners18dp_f6f6fa = 0x7f080651;
    public static final int yantik_dra_corners18dp_stroke_1dp_c7c7c7 = 0x7f080652;
    public static final int yantik_dra_corners18dp_stroke_half1dp_c7c7c7 = 0x7f080653;
    public static final int yantik_dra_corners20dp_00ccff_left = 0x7f080654;
    public static final int yantik_dra_corners20dp_00ccff_right = 0x7f080655;
    public static final int yantik_dra_corners20dp_f6_except_left_bottom = 0x7f080656;
    public static final int yantik_dra_corners20dp_f6_except_left_top = 0x7f080657;
    public static final int yantik_dra_corners20dp_ffcf23_except_right_bottom = 0x7f080658;
    public static final int yantik_dra_corners20dp_white15p = 0x7f080659;
    public static final int yantik_dra_corners20dp_white_except_left_bottom_stroke_6d = 0x7f08065a;
    public static final int yantik_dra_corners20dp_white_except_right_bottom_stroke_6d = 0x7f08065b;
    public static final int yantik_dra_corners22dp_884dff = 0x7f08065c;
    public static final int yantik_dra_corners22dp_black20p = 0x7f08065d;
    public static final int yantik_dra_corners22dp_white = 0x7f08065e;
    public static final int yantik_dra_corners22dp_white10p = 0x7f08065f;
    public static final int yantik_dra_corners22dp_white15p = 0x7f080660;
    public static final int yantik_dra_corners24dp_5a5ada = 0x7f080661;
    public static final int yantik_dra_corners24dp_60cfd1 = 0x7f080662;
    public static final int yantik_dra_corners24dp_884dff = 0x7f080663;
    public static final int yantik_dra_corners24dp_black40p = 0x7f080664;
    public static final int yantik_dra_corners24dp_black_stoke = 0x7f080665;
    public static final int yantik_dra_corners24dp_f6f6fa = 0x7f080666;
    public static final int yantik_dra_corners24dp_f7fafa = 0x7f080667;
    public static final int yantik_dra_corners24dp_ffd422_ff9b12 = 0x7f080668;
    public static final int yantik_dra_corners24dp_ffe1a3 = 0x7f080669;
    public static final int yantik_dra_corners24dp_graditen_7a5ada_5a5da = 0x7f08066a;
    public static final int yantik_dra_corners24dp_graditen_ff4d4d_ff4dfb = 0x7f08066b;
    public static final int yantik_dra_corners24dp_graditen_ff5bfe_e42247 = 0x7f08066c;
    public static final int yantik_dra_corners24dp_graditen_ffe6c1_fdc47d = 0x7f08066d;
    public static final int yantik_dra_corners24dp_white = 0x7f08066e;
    public static final int yantik_dra_corners25dp_6c = 0x7f08066f;
    public static final int yantik_dra_corners28dp_00ccff = 0x7f080670;
    public static final int yantik_dra_corners28dp_5a5ada = 0x7f080671;
    public static final int yantik_dra_corners28dp_7a5ada_5a5ada = 0x7f080672;
    public static final int yantik_dra_corners28dp_ff4d4d = 0x7f080673;
    public static final int yantik_dra_corners28dp_ff4d80 = 0x7f080674;
    public static final int yantik_dra_corners28dp_ffe1a3 = 0x7f080675;
    public static final int yantik_dra_corners28dp_ffed80 = 0x7f080676;
    public static final int yantik_dra_corners28dp_white = 0x7f080677;
    public static final int yantik_dra_corners30dp_5a5ada = 0x7f080678;
    public static final int yantik_dra_corners30dp_5a5ada10_stroke_1dp_5a5ada = 0x7f080679;
    public static final int yantik_dra_corners30dp_stroke_1dp_5a5ada = 0x7f08067a;
    public static final int yantik_dra_corners32dp_884dff = 0x7f08067b;
    public static final int yantik_dra_corners32dp_f6f6fa = 0x7f08067c;
    public static final int yantik_dra_corners32dp_graditen_7a5ada_5a5da = 0x7f08067d;
    public static final int yantik_dra_corners34dp_black20p = 0x7f08067e;
    public static final int yantik_dra_corners36dp_graditen_ffd422_ff9b12 = 0x7f08067f;
    /**
     * This confirms the character order: the 3dp entry at 0x7f080680 follows the 36dp entry at
     * 0x7f08067f rather than preceding the 4dp entries.
     */
    public static final int yantik_dra_corners3dp_black20 = 0x7f080680;
    public static final int yantik_dra_corners4dp_5a5ada = 0x7f080681;
    public static final int yantik_dra_corners4dp_black40p = 0x7f080682;
    public static final int yantik_dra_corners4dp_e4_stroke = 0x7f080683;
    public static final int yantik_dra_corners4dp_end_white_20p = 0x7f080684;
    public static final int yantik_dra_corners6dp_f6f6f6 = 0x7f080685;
    public static final int yantik_dra_corners6dp_stroke_1dp_f1c893 = 0x7f080686;
    public static final int yantik_dra_corners8dp_black80p = 0x7f080687;
    public static final int yantik_dra_corners8dp_f6f6f6 = 0x7f080688;
    public static final int yantik_dra_corners8dp_f6f6fa = 0x7f080689;
    public static final int yantik_dra_corners8dp_white10p = 0x7f08068a;
    public static final int yantik_dra_corners8dp_white80p = 0x7f08068b;
    public static final int yantik_dra_cursor_primary_color = 0x7f08068c;
    /**
     * Entries named as selectors and layer lists are referenced like any other drawable. The id
     * says nothing about whether the resource is a bitmap, a shape or a state list, and the
     * platform decides that when it inflates the resource.
     */
    public static final int yantik_dra_dialog_vip_price_bg_selector = 0x7f08068d;
    public static final int yantik_dra_divider_4dp = 0x7f08068e;
    public static final int yantik_dra_divider_5dp = 0x7f08068f;
    public static final int yantik_dra_dot_white = 0x7f080690;
    public static final int yantik_dra_feed_video_player_bottom_progress = 0x7f080691;
    public static final int yantik_dra_fill_gender_female_background_seletor = 0x7f080692;
    public static final int yantik_dra_fill_gender_female_seletor = 0x7f080693;
    public static final int yantik_dra_fill_gender_male_background_seletor = 0x7f080694;
    public static final int yantik_dra_fill_gender_male_seletor = 0x7f080695;
    public static final int yantik_dra_getmembers_dialog_main_round_selector = 0x7f080696;
    public static final int yantik_dra_getmembers_dialog_super_round_selector = 0x7f080697;
    public static final int yantik_dra_getmembers_main_round_selector = 0x7f080698;
    public static final int yantik_dra_getmembers_round_bottom_selector = 0x7f080699;
    public static final int yantik_dra_getmembers_round_selector = 0x7f08069a;
    public static final int yantik_dra_getmembers_super_round_selector = 0x7f08069b;
    public static final int yantik_dra_getmembers_title_round_selector = 0x7f08069c;
    public static final int yantik_dra_gradient_conners16dp_dc31ff_6510ff = 0x7f08069d;
    public static final int yantik_dra_gradient_conners18dp_ff4d4d_ff4dfb = 0x7f08069e;
    public static final int yantik_dra_gradient_conners24dp_ce66ff_4e52ff = 0x7f08069f;
    public static final int yantik_dra_gradient_conners28dp_dc31ff_6510ff = 0x7f0806a0;
    public static final int yantik_dra_gradient_conners28dp_ff4d4d_ff4dfb = 0x7f0806a1;
    public static final int yantik_dra_gradient_conners28dp_ffc091_ffe9d9 = 0x7f0806a2;
    public static final int yantik_dra_gradient_conners28dp_ffdd8b_fff1bf = 0x7f0806a3;
    public static final int yantik_dra_gradient_conners32dp_ff4d4d_ff4dfb = 0x7f0806a4;
    public static final int yantik_dra_gradient_ff4d4d_ff4dfb = 0x7f0806a5;
    public static final int yantik_dra_gradient_gender_female = 0x7f0806a6;
    public static final int yantik_dra_gradient_gender_male = 0x7f0806a7;
    public static final int yantik_dra_gradient_vip_bg1 = 0x7f0806a8;
    public static final int yantik_dra_gradient_vip_bg1_c12dp = 0x7f0806a9;
    public static final int yantik_dra_gradient_vip_bg2 = 0x7f0806aa;
    public static final int yantik_dra_gradient_vip_bg2_c12dp = 0x7f0806ab;
    public static final int yantik_dra_gradient_vip_bg3 = 0x7f0806ac;
    public static final int yantik_dra_gradient_vip_bg3_c12dp = 0x7f0806ad;
    public static final int yantik_dra_gradient_vip_bg4 = 0x7f0806ae;
    public static final int yantik_dra_gradient_vip_bg4_c12dp = 0x7f0806af;
    public static final int yantik_dra_home_bar_selector = 0x7f0806b0;
    public static final int yantik_dra_ic_camera_flash = 0x7f0806b1;
    public static final int yantik_dra_ic_phone_call_interval = 0x7f0806b2;
    public static final int yantik_dra_image_preview_selected = 0x7f0806b3;
    public static final int yantik_dra_layer_list_rating_bar = 0x7f0806b4;
    public static final int yantik_dra_match_bar_selector = 0x7f0806b5;
    public static final int yantik_dra_msg_bar_selector = 0x7f0806b6;
    public static final int yantik_dra_next_seletor = 0x7f0806b7;
    public static final int yantik_dra_panel_bg_white = 0x7f0806b8;
    public static final int yantik_dra_panel_gift_bg = 0x7f0806b9;
    public static final int yantik_dra_profile_bar_selector = 0x7f0806ba;
    public static final int yantik_dra_profile_tips_bg = 0x7f0806bb;
    public static final int yantik_dra_quick_login_view_bg = 0x7f0806bc;
    public static final int yantik_dra_recharge_first_bg = 0x7f0806bd;
    public static final int yantik_dra_ripple_bg_white = 0x7f0806be;
    public static final int yantik_dra_selector_call_notify_pick_up = 0x7f0806bf;
    public static final int yantik_dra_selector_checkbox = 0x7f0806c0;
    public static final int yantik_dra_send_msg_selector = 0x7f0806c1;
    public static final int yantik_dra_start_bg_match_animation = 0x7f0806c2;
    public static final int yantik_dra_top_roundcorner_page_bg = 0x7f0806c3;
    public static final int yantik_dra_video_player_bottom_progress = 0x7f0806c4;
    public static final int yantik_dra_video_player_bottom_seek_progress = 0x7f0806c5;
    public static final int yantik_dra_video_player_bottom_seek_thumb = 0x7f0806c6;
    public static final int yantik_dra_vip_lifetime_bg_selector = 0x7f0806c7;
    public static final int yantik_dra_vip_price_bg_selector = 0x7f0806c8;
    /**
     * The change from one prefix to the longer one keeps ascending order because the character
     * after the shared stem is '_' (code 95) in the earlier group and 'w' (code 119) in this one.
     * As a result, 0x7f0806c8 is followed directly by 0x7f0806c9.
     */
    public static final int yantik_drawable_adapter_busy_icon = 0x7f0806c9;
    public static final int yantik_drawable_adapter_offline_icon = 0x7f0806ca;
    public static final int yantik_drawable_adapter_online_icon = 0x7f0806cb;
    public static final int yantik_drawable_app_unit_icon = 0x7f0806cc;
    public static final int yantik_drawable_appbar_camera_icon = 0x7f0806cd;
    public static final int yantik_drawable_appbar_lock_icon = 0x7f0806ce;
    public static final int yantik_drawable_appbar_normal_icon = 0x7f0806cf;
    public static final int yantik_drawable_appbar_video_icon = 0x7f0806d0;
    public static final int yantik_drawable_arrow_down = 0x7f0806d1;
    public static final int yantik_drawable_award_bt_bg = 0x7f0806d2;
    public static final int yantik_drawable_award_call_icon = 0x7f0806d3;
    public static final int yantik_drawable_award_info_oncall_icon = 0x7f0806d4;
    public static final int yantik_drawable_award_main_pg_icon = 0x7f0806d5;
    public static final int yantik_drawable_award_recharge_icon = 0x7f0806d6;
    public static final int yantik_drawable_balance_bg = 0x7f0806d7;
    public static final int yantik_drawable_balance_first_price_bg = 0x7f0806d8;
    public static final int yantik_drawable_balance_first_recharge_bg = 0x7f0806d9;
    public static final int yantik_drawable_balance_me_bg = 0x7f0806da;
    public static final int yantik_drawable_bg_chat_oppoze_card_follower = 0x7f0806db;
    public static final int yantik_drawable_bg_experience_card = 0x7f0806dc;
    public static final int yantik_drawable_bg_gift_item_big = 0x7f0806dd;
    public static final int yantik_drawable_bg_gift_item_middle = 0x7f0806de;
    public static final int yantik_drawable_bg_gift_item_normal = 0x7f0806df;
    public static final int yantik_drawable_bg_gift_selected = 0x7f0806e0;
    public static final int yantik_drawable_bg_hangup_confirm = 0x7f0806e1;
    public static final int yantik_drawable_bg_page_common_fuzzy = 0x7f0806e2;
    public static final int yantik_drawable_bg_splash = 0x7f0806e3;
    public static final int yantik_drawable_bg_start_match = 0x7f0806e4;
    public static final int yantik_drawable_bg_start_match_btn = 0x7f0806e5;
    public static final int yantik_drawable_btn_selected = 0x7f0806e6;
    public static final int yantik_drawable_btn_unselected = 0x7f0806e7;
    public static final int yantik_drawable_charge_coin_discount_bg = 0x7f0806e8;
    /**
     * The unnumbered entry sorts before its numbered siblings, giving a contiguous block:
     * 0x7f0806e9 for the plain name, then 0x7f0806ea through 0x7f0806ee for suffixes 1 to 5, so
     * suffix n maps to 0x7f0806e9 + n only while this exact name set holds.
     */
    public static final int yantik_drawable_charge_coins_icon = 0x7f0806e9;
    public static final int yantik_drawable_charge_coins_icon1 = 0x7f0806ea;
    public static final int yantik_drawable_charge_coins_icon2 = 0x7f0806eb;
    public static final int yantik_drawable_charge_coins_icon3 = 0x7f0806ec;
    public static final int yantik_drawable_charge_coins_icon4 = 0x7f0806ed;
    public static final int yantik_drawable_charge_coins_icon5 = 0x7f0806ee;
    public static final int yantik_drawable_charge_discount_bg = 0x7f0806ef;
    public static final int yantik_drawable_chat_btn_play = 0x7f0806f0;
    public static final int yantik_drawable_chat_call_icon = 0x7f0806f1;
    public static final int yantik_drawable_chat_emoji_icon = 0x7f0806f2;
    public static final int yantik_drawable_chat_emoji_on_icon = 0x7f0806f3;
    public static final int yantik_drawable_chat_lock = 0x7f0806f4;
    public static final int yantik_drawable_chat_user_vip_icon = 0x7f0806f5;
    public static final int yantik_drawable_checkbox_checked = 0x7f0806f6;
    public static final int yantik_drawable_checkbox_normal = 0x7f0806f7;
    public static final int yantik_drawable_closed_x_icon = 0x7f0806f8;
    public static final int yantik_drawable_common_back_icon = 0x7f0806f9;
    public static final int yantik_drawable_common_closed_circle_icon = 0x7f0806fa;
    public static final int yantik_drawable_cover_vip_collect_bg = 0x7f0806fb;
    public static final int yantik_drawable_curve_indictor_icon = 0x7f0806fc;
    public static final int yantik_drawable_custom_service_icon = 0x7f0806fd;
    public static final int yantik_drawable_defalut_user_icon = 0x7f0806fe;
    public static final int yantik_drawable_default_check = 0x7f0806ff;
    public static final int yantik_drawable_default_error = 0x7f080700;
    public static final int yantik_drawable_dialog_closed_icon = 0x7f080701;
    public static final int yantik_drawable_dialog_super_vip__lifttime_icon = 0x7f080702;
    public static final int yantik_drawable_dialog_super_vip_icon = 0x7f080703;
    public static final int yantik_drawable_dialog_vip_bg = 0x7f080704;
    public static final int yantik_drawable_disturb_icon = 0x7f080705;
    public static final int yantik_drawable_drawer_shadow = 0x7f080706;
    public static final int yantik_drawable_edit_head_icon = 0x7f080707;
    public static final int yantik_drawable_empty_photo = 0x7f080708;
    public static final int yantik_drawable_error_tips_icon = 0x7f080709;
    public static final int yantik_drawable_experience_card_stamp = 0x7f08070a;
    public static final int yantik_drawable_facebook_login_icon = 0x7f08070b;
    public static final int yantik_drawable_feed_bg_preview = 0x7f08070c;
    public static final int yantik_drawable_feed_close = 0x7f08070d;
    public static final int yantik_drawable_feed_coin = 0x7f08070e;
    public static final int yantik_drawable_feed_confirm_pay_coin = 0x7f08070f;
    public static final int yantik_drawable_feed_flag_video = 0x7f080710;
    public static final int yantik_drawable_feed_gift = 0x7f080711;
    public static final int yantik_drawable_feed_gift_btm = 0x7f080712;
    public static final int yantik_drawable_feed_lock_img = 0x7f080713;
    public static final int yantik_drawable_feed_lock_video = 0x7f080714;
    public static final int yantik_drawable_feed_media_lock = 0x7f080715;
    public static final int yantik_drawable_feed_msg = 0x7f080716;
    public static final int yantik_drawable_feed_msg_btm = 0x7f080717;
    public static final int yantik_drawable_feed_phone_call = 0x7f080718;
    public static final int yantik_drawable_feed_phone_call_btm = 0x7f080719;
    public static final int yantik_drawable_feed_sent_gift_bg = 0x7f08071a;
    public static final int yantik_drawable_feed_video_flag = 0x7f08071b;
    public static final int yantik_drawable_feed_video_pause = 0x7f08071c;
    public static final int yantik_drawable_feed_video_play = 0x7f08071d;
    public static final int yantik_drawable_feed_video_seek_handle = 0x7f08071e;
    public static final int yantik_drawable_fill_camera_icon = 0x7f08071f;
    public static final int yantik_drawable_fill_gender_female_icon = 0x7f080720;
    public static final int yantik_drawable_fill_gender_female_unseleted_icon = 0x7f080721;
    public static final int yantik_drawable_fill_gender_male_icon = 0x7f080722;
    public static final int yantik_drawable_fill_gender_male_unseleted_icon = 0x7f080723;
    public static final int yantik_drawable_fill_gender_tips_icon = 0x7f080724;
    public static final int yantik_drawable_first_charge_float_content_bg = 0x7f080725;
    public static final int yantik_drawable_first_charge_float_count_down_bg = 0x7f080726;
    public static final int yantik_drawable_first_charge_float_img = 0x7f080727;
    public static final int yantik_drawable_first_charge_float_option_bg = 0x7f080728;
    public static final int yantik_drawable_first_price_bg = 0x7f080729;
    public static final int yantik_drawable_first_tips_bg = 0x7f08072a;
    public static final int yantik_drawable_free_video_card_dialog_bg = 0x7f08072b;
    public static final int yantik_drawable_get_award_detail_bg = 0x7f08072c;
    public static final int yantik_drawable_get_award_detail_main_bg = 0x7f08072d;
    public static final int yantik_drawable_get_vip_top_bg = 0x7f08072e;
    public static final int yantik_drawable_golbal_icon = 0x7f08072f;
    public static final int yantik_drawable_gold_award_bg = 0x7f080730;
    public static final int yantik_drawable_gold_award_icon = 0x7f080731;
    public static final int yantik_drawable_google_login_icon = 0x7f080732;
    public static final int yantik_drawable_green_dialog_bg = 0x7f080733;
    /**
     * The frame suffixes here are not zero-padded, so name order differs from numeric frame order.
     * Suffix 1 is 0x7f080734, suffix 10 is 0x7f080735, and suffix 2 is 0x7f08073f, larger than
     * suffix 19 at 0x7f08073e. Code that builds a frame sequence must list the fields by frame
     * number and cannot sort by id or step by one.
     */
    public static final int yantik_drawable_header_drag_anim_1 = 0x7f080734;
    public static final int yantik_drawable_header_drag_anim_10 = 0x7f080735;
    public static final int yantik_drawable_header_drag_anim_11 = 0x7f080736;
    public static final int yantik_drawable_header_drag_anim_12 = 0x7f080737;
    public static final int yantik_drawable_header_drag_anim_13 = 0x7f080738;
    public static final int yantik_drawable_header_drag_anim_14 = 0x7f080739;
    public static final int yantik_drawable_header_drag_anim_15 = 0x7f08073a;
    public static final int yantik_drawable_header_drag_anim_16 = 0x7f08073b;
    public static final int yantik_drawable_header_drag_anim_17 = 0x7f08073c;
    public static final int yantik_drawable_header_drag_anim_18 = 0x7f08073d;
    public static final int yantik_drawable_header_drag_anim_19 = 0x7f08073e;
    /**
     * Here suffix 2 follows suffix 19, and suffix 20 (0x7f080740) sits between 2 and 3
     * (0x7f080741). Sorting by id therefore places frame 20 third among the twenty.
     */
    public static final int yantik_drawable_header_drag_anim_2 = 0x7f08073f;
    public static final int yantik_drawable_header_drag_anim_20 = 0x7f080740;
    public static final int yantik_drawable_header_drag_anim_3 = 0x7f080741;
    public static final int yantik_drawable_header_drag_anim_4 = 0x7f080742;
    public static final int yantik_drawable_header_drag_anim_5 = 0x7f080743;
    public static final int yantik_drawable_header_drag_anim_6 = 0x7f080744;
    public static final int yantik_drawable_header_drag_anim_7 = 0x7f080745;
    public static final int yantik_drawable_header_drag_anim_8 = 0x7f080746;
    public static final int yantik_drawable_header_drag_anim_9 = 0x7f080747;
    /**
     * This group has sixty frames under the same unpadded scheme. For example, suffix 6 is
     * 0x7f08077f and suffix 60 is the very next value, 0x7f080780, while suffix 7 is 0x7f080781.
     * Ordering by id would interleave the frames.
     */
    public static final int yantik_drawable_header_refresh_anim_1 = 0x7f080748;
    public static final int yantik_drawable_header_refresh_anim_10 = 0x7f080749;
    public static final int yantik_drawable_header_refresh_anim_11 = 0x7f08074a;
    public static final int yantik_drawable_header_refresh_anim_12 = 0x7f08074b;
    public static final int yantik_drawable_header_refresh_anim_13 = 0x7f08074c;
    public static final int yantik_drawable_header_refresh_anim_14 = 0x7f08074d;
    public static final int yantik_drawable_header_refresh_anim_15 = 0x7f08074e;
    public static final int yantik_drawable_header_refresh_anim_16 = 0x7f08074f;
    public static final int yantik_drawable_header_refresh_anim_17 = 0x7f080750;
    public static final int yantik_drawable_header_refresh_anim_18 = 0x7f080751;
    public static final int yantik_drawable_header_refresh_anim_19 = 0x7f080752;
    public static final int yantik_drawable_header_refresh_anim_2 = 0x7f080753;
    public static final int yantik_drawable_header_refresh_anim_20 = 0x7f080754;
    /**
     * Only suffixes 21 through 29 form a numeric run here (0x7f080755 to 0x7f08075d), because no
     * suffix starting with 2 and longer than two digits exists to break the run.
     */
    public static final int yantik_drawable_header_refresh_anim_21 = 0x7f080755;
    public static final int yantik_drawable_header_refresh_anim_22 = 0x7f080756;
    public static final int yantik_drawable_header_refresh_anim_23 = 0x7f080757;
    public static final int yantik_drawable_header_refresh_anim_24 = 0x7f080758;
    public static final int yantik_drawable_header_refresh_anim_25 = 0x7f080759;
    public static final int yantik_drawable_header_refresh_anim_26 = 0x7f08075a;
    public static final int yantik_drawable_header_refresh_anim_27 = 0x7f08075b;
    public static final int yantik_drawable_header_refresh_anim_28 = 0x7f08075c;
    public static final int yantik_drawable_header_refresh_anim_29 = 0x7f08075d;
    public static final int yantik_drawable_header_refresh_anim_3 = 0x7f08075e;
    public static final int yantik_drawable_header_refresh_anim_30 = 0x7f08075f;
    public static final int yantik_drawable_header_refresh_anim_31 = 0x7f080760;
    public static final int yantik_drawable_header_refresh_anim_32 = 0x7f080761;
    public static final int yantik_drawable_header_refresh_anim_33 = 0x7f080762;
    public static final int yantik_drawable_header_refresh_anim_34 = 0x7f080763;
    public static final int yantik_drawable_header_refresh_anim_35 = 0x7f080764;
    public static final int yantik_drawable_header_refresh_anim_36 = 0x7f080765;
    public static final int yantik_drawable_header_refresh_anim_37 = 0x7f080766;
    public static final int yantik_drawable_header_refresh_anim_38 = 0x7f080767;
    public static final int yantik_drawable_header_refresh_anim_39 = 0x7f080768;
    public static final int yantik_drawable_header_refresh_anim_4 = 0x7f080769;
    public static final int yantik_drawable_header_refresh_anim_40 = 0x7f08076a;
    public static final int yantik_drawable_header_refresh_anim_41 = 0x7f08076b;
    public static final int yantik_drawable_header_refresh_anim_42 = 0x7f08076c;
    public static final int yantik_drawable_header_refresh_anim_43 = 0x7f08076d;
    public static final int yantik_drawable_header_refresh_anim_44 = 0x7f08076e;
    public static final int yantik_drawable_header_refresh_anim_45 = 0x7f08076f;
    public static final int yantik_drawable_header_refresh_anim_46 = 0x7f080770;
    public static final int yantik_drawable_header_refresh_anim_47 = 0x7f080771;
    public static final int yantik_drawable_header_refresh_anim_48 = 0x7f080772;
    public static final int yantik_drawable_header_refresh_anim_49 = 0x7f080773;
    public static final int yantik_drawable_header_refresh_anim_5 = 0x7f080774;
    public static final int yantik_drawable_header_refresh_anim_50 = 0x7f080775;
    public static final int yantik_drawable_header_refresh_anim_51 = 0x7f080776;
    public static final int yantik_drawable_header_refresh_anim_52 = 0x7f080777;
    public static final int yantik_drawable_header_refresh_anim_53 = 0x7f080778;
    public static final int yantik_drawable_header_refresh_anim_54 = 0x7f080779;
    public static final int yantik_drawable_header_refresh_anim_55 = 0x7f08077a;
    public static final int yantik_drawable_header_refresh_anim_56 = 0x7f08077b;
    public static final int yantik_drawable_header_refresh_anim_57 = 0x7f08077c;
    public static final int yantik_drawable_header_refresh_anim_58 = 0x7f08077d;
    public static final int yantik_drawable_header_refresh_anim_59 = 0x7f08077e;
    public static final int yantik_drawable_header_refresh_anim_6 = 0x7f08077f;
    public static final int yantik_drawable_header_refresh_anim_60 = 0x7f080780;
    public static final int yantik_drawable_header_refresh_anim_7 = 0x7f080781;
    public static final int yantik_drawable_header_refresh_anim_8 = 0x7f080782;
    public static final int yantik_drawable_header_refresh_anim_9 = 0x7f080783;
    public static final int yantik_drawable_ic_alert_view_title = 0x7f080784;
    public static final int yantik_drawable_ic_arrow_down = 0x7f080785;
    public static final int yantik_drawable_ic_arrow_right = 0x7f080786;
    public static final int yantik_drawable_ic_at_user_selector_handle = 0x7f080787;
    public static final int yantik_drawable_ic_attention = 0x7f080788;
    public static final int yantik_drawable_ic_audio_open = 0x7f080789;
    public static final int yantik_drawable_ic_btn_retake = 0x7f08078a;
    public static final int yantik_drawable_ic_btn_save = 0x7f08078b;
    public static final int yantik_drawable_ic_camera_flash_closed = 0x7f08078c;
    public static final int yantik_drawable_ic_camera_flash_opened = 0x7f08078d;
    public static final int yantik_drawable_ic_camera_record_play = 0x7f08078e;
    public static final int yantik_drawable_ic_camera_switch = 0x7f08078f;
    public static final int yantik_drawable_ic_chat_detail_back = 0x7f080790;
    public static final int yantik_drawable_ic_chat_detail_call_oppize = 0x7f080791;
    public static final int yantik_drawable_ic_chat_detail_call_self = 0x7f080792;
    public static final int yantik_drawable_ic_chat_detail_fan_count = 0x7f080793;
    public static final int yantik_drawable_ic_chat_detail_more = 0x7f080794;
    public static final int yantik_drawable_ic_chat_detail_status_busy = 0x7f080795;
    public static final int yantik_drawable_ic_chat_detail_status_offline = 0x7f080796;
    public static final int yantik_drawable_ic_chat_detail_status_online = 0x7f080797;
    public static final int yantik_drawable_ic_chat_detail_tool_call_video = 0x7f080798;
    public static final int yantik_drawable_ic_chat_detail_tool_call_voice = 0x7f080799;
    public static final int yantik_drawable_ic_chat_detail_tool_camera = 0x7f08079a;
    public static final int yantik_drawable_ic_chat_detail_tool_gallery = 0x7f08079b;
    public static final int yantik_drawable_ic_chat_detail_tool_gift = 0x7f08079c;
    public static final int yantik_drawable_ic_chat_detail_vip = 0x7f08079d;
    /**
     * These four numbered entries have single-digit suffixes, so name order and frame order agree:
     * 1 through 4 map to 0x7f08079e through 0x7f0807a1 in sequence.
     */
    public static final int yantik_drawable_ic_chat_gift_float_heart_1 = 0x7f08079e;
    public static final int yantik_drawable_ic_chat_gift_float_heart_2 = 0x7f08079f;
    public static final int yantik_drawable_ic_chat_gift_float_heart_3 = 0x7f0807a0;
    public static final int yantik_drawable_ic_chat_gift_float_heart_4 = 0x7f0807a1;
    public static final int yantik_drawable_ic_close_image_picker = 0x7f0807a2;
    public static final int yantik_drawable_ic_close_page_white = 0x7f0807a3;
    public static final int yantik_drawable_ic_close_video_camera = 0x7f0807a4;
    public static final int yantik_drawable_ic_close_video_preview = 0x7f0807a5;
    public static final int yantik_drawable_ic_close_voice_room_setting = 0x7f0807a6;
    public static final int yantik_drawable_ic_coin_lightning_icon = 0x7f0807a7;
    public static final int yantik_drawable_ic_confirm_media = 0x7f0807a8;
    public static final int yantik_drawable_ic_earnings_bg = 0x7f0807a9;
    public static final int yantik_drawable_ic_edit_password_hidden = 0x7f0807aa;
    public static final int yantik_drawable_ic_empty_common = 0x7f0807ab;
    public static final int yantik_drawable_ic_empty_network = 0x7f0807ac;
    public static final int yantik_drawable_ic_feed_sel_camera = 0x7f0807ad;
    public static final int yantik_drawable_ic_feed_sel_no_permission = 0x7f0807ae;
    public static final int yantik_drawable_ic_gender_female_white = 0x7f0807af;
    public static final int yantik_drawable_ic_gender_male_white = 0x7f0807b0;
    public static final int yantik_drawable_ic_gift_64_64 = 0x7f0807b1;
    public static final int yantik_drawable_ic_gift_panel_gold_coin = 0x7f0807b2;
    public static final int yantik_drawable_ic_gift_panel_item_coin = 0x7f0807b3;
    public static final int yantik_drawable_ic_induce_video_charge = 0x7f0807b4;
    public static final int yantik_drawable_ic_logo = 0x7f0807b5;
    public static final int yantik_drawable_ic_match_connecting_point = 0x7f0807b6;
    public static final int yantik_drawable_ic_match_lightning = 0x7f0807b7;
    public static final int yantik_drawable_ic_notification = 0x7f0807b8;
    public static final int yantik_drawable_ic_page_back = 0x7f0807b9;
    public static final int yantik_drawable_ic_page_back_image_preview = 0x7f0807ba;
    public static final int yantik_drawable_ic_page_back_white = 0x7f0807bb;
    public static final int yantik_drawable_ic_page_back_white_page = 0x7f0807bc;
    public static final int yantik_drawable_ic_pay_checked = 0x7f0807bd;
    public static final int yantik_drawable_ic_pay_unchecked = 0x7f0807be;
    public static final int yantik_drawable_ic_profile_follow = 0x7f0807bf;
    public static final int yantik_drawable_ic_rating_star_background = 0x7f0807c0;
    public static final int yantik_drawable_ic_rating_star_progress = 0x7f0807c1;
    public static final int yantik_drawable_ic_remind_checked = 0x7f0807c2;
    public static final int yantik_drawable_ic_remind_unchecked = 0x7f0807c3;
    public static final int yantik_drawable_ic_rule_item = 0x7f0807c4;
    public static final int yantik_drawable_ic_share_38_38 = 0x7f0807c5;
    public static final int yantik_drawable_ic_system_notify = 0x7f0807c6;
    public static final int yantik_drawable_ic_video_player_btm_pause = 0x7f0807c7;
    public static final int yantik_drawable_ic_video_player_btm_start = 0x7f0807c8;
    public static final int yantik_drawable_ic_vip_chat = 0x7f0807c9;
    public static final int yantik_drawable_ic_vip_crown = 0x7f0807ca;
    public static final int yantik_drawable_ic_vip_crown_112 = 0x7f0807cb;
    public static final int yantik_drawable_ic_vip_images = 0x7f0807cc;
    public static final int yantik_drawable_ic_vip_region = 0x7f0807cd;
    public static final int yantik_drawable_ic_voice = 0x7f0807ce;
    public static final int yantik_drawable_ic_voice_room_float_cloase = 0x7f0807cf;
    public static final int yantik_drawable_ic_voice_room_send_gift = 0x7f0807d0;
    public static final int yantik_drawable_im_icon = 0x7f0807d1;
    public static final int yantik_drawable_im_seleted = 0x7f0807d2;
    public static final int yantik_drawable_login_checked_icon = 0x7f0807d3;
    public static final int yantik_drawable_login_quick_icon = 0x7f0807d4;
    public static final int yantik_drawable_lottery_body_bg = 0x7f0807d5;
    public static final int yantik_drawable_lottery_body_decoration1 = 0x7f0807d6;
    public static final int yantik_drawable_lottery_body_decoration2 = 0x7f0807d7;
    public static final int yantik_drawable_lottery_charge_coins = 0x7f0807d8;
    public static final int yantik_drawable_lottery_charge_lottery = 0x7f0807d9;
    public static final int yantik_drawable_lottery_charge_plus = 0x7f0807da;
    public static final int yantik_drawable_lottery_close = 0x7f0807db;
    public static final int yantik_drawable_lottery_content_bg = 0x7f0807dc;
    public static final int yantik_drawable_lottery_floating_bg = 0x7f0807dd;
    /**
     * The twelve numbered entries follow the unpadded pattern: 1 is 0x7f0807de, 10 through 12 are
     * 0x7f0807df to 0x7f0807e1, and 2 is 0x7f0807e2. The unnumbered entry just above, at
     * 0x7f0807dd, sorts before all of them.
     */
    public static final int yantik_drawable_lottery_floating_bg_animation_1 = 0x7f0807de;
    public static final int yantik_drawable_lottery_floating_bg_animation_10 = 0x7f0807df;
    public static final int yantik_drawable_lottery_floating_bg_animation_11 = 0x7f0807e0;
    public static final int yantik_drawable_lottery_floating_bg_animation_12 = 0x7f0807e1;
    /**
     * Suffix 2 lands after suffix 12 here. A frame list assembled from these ids in ascending
     * order would show frame 1, then 10, 11 and 12, before 2.
     */
    public static final int yantik_drawable_lottery_floating_bg_animation_2 = 0x7f0807e2;
    public static final int yantik_drawable_lottery_floating_bg_animation_3 = 0x7f0807e3;
    public static final int yantik_drawable_lottery_floating_bg_animation_4 = 0x7f0807e4;
    public static final int yantik_drawable_lottery_floating_bg_animation_5 = 0x7f0807e5;
    public static final int yantik_drawable_lottery_floating_bg_animation_6 = 0x7f0807e6;
    public static final int yantik_drawable_lottery_floating_bg_animation_7 = 0x7f0807e7;
    public static final int yantik_drawable_lottery_floating_bg_animation_8 = 0x7f0807e8;
    public static final int yantik_drawable_lottery_floating_bg_animation_9 = 0x7f0807e9;
    public static final int yantik_drawable_lottery_floating_text = 0x7f0807ea;
    public static final int yantik_drawable_lottery_head = 0x7f0807eb;
    public static final int yantik_drawable_lottery_head_bg = 0x7f0807ec;
    public static final int yantik_drawable_lottery_head_star1 = 0x7f0807ed;
    public static final int yantik_drawable_lottery_head_star2 = 0x7f0807ee;
    public static final int yantik_drawable_lottery_head_star3 = 0x7f0807ef;
    public static final int yantik_drawable_lottery_head_star4 = 0x7f0807f0;
    public static final int yantik_drawable_lottery_prize_item_bg = 0x7f0807f1;
    public static final int yantik_drawable_lottery_prize_item_bg_selected = 0x7f0807f2;
    public static final int yantik_drawable_lottery_prize_phone = 0x7f0807f3;
    public static final int yantik_drawable_lottery_prize_phone_bg_normle = 0x7f0807f4;
    public static final int yantik_drawable_lottery_prize_phone_bg_selected = 0x7f0807f5;
    public static final int yantik_drawable_lottery_result_bg = 0x7f0807f6;
    public static final int yantik_drawable_lottery_start_normle = 0x7f0807f7;
    public static final int yantik_drawable_lottery_start_pressed = 0x7f0807f8;
    public static final int yantik_drawable_match_tap_normal_icon = 0x7f0807f9;
    public static final int yantik_drawable_match_tap_seleted_icon = 0x7f0807fa;
    public static final int yantik_drawable_mb_msg_icon = 0x7f0807fb;
    public static final int yantik_drawable_membership_icon = 0x7f0807fc;
    public static final int yantik_drawable_membership_top_bg = 0x7f0807fd;
    public static final int yantik_drawable_msg_sendding_icon = 0x7f0807fe;
    public static final int yantik_drawable_msg_sending_status_failed = 0x7f0807ff;
    public static final int yantik_drawable_msg_sending_status_icon = 0x7f080800;
    public static final int yantik_drawable_online_call_icon = 0x7f080801;
    public static final int yantik_drawable_pay_coin_icon = 0x7f080802;
    public static final int yantik_drawable_pay_top_coin_bg = 0x7f080803;
    public static final int yantik_drawable_pay_top_vip_bg = 0x7f080804;
    public static final int yantik_drawable_pay_vip_icon = 0x7f080805;
    /**
     * These suffixes are zero-padded to two digits, so name order matches frame order: suffix 01
     * is 0x7f080806, and suffix n is 0x7f080805 + n up to 17 at 0x7f080816. That relation holds
     * only for the present name set.
     */
    public static final int yantik_drawable_pick_up_01 = 0x7f080806;
    public static final int yantik_drawable_pick_up_02 = 0x7f080807;
    public static final int yantik_drawable_pick_up_03 = 0x7f080808;
    public static final int yantik_drawable_pick_up_04 = 0x7f080809;
    public static final int yantik_drawable_pick_up_05 = 0x7f08080a;
    public static final int yantik_drawable_pick_up_06 = 0x7f08080b;
    public static final int yantik_drawable_pick_up_07 = 0x7f08080c;
    public static final int yantik_drawable_pick_up_08 = 0x7f08080d;
    public static final int yantik_drawable_pick_up_09 = 0x7f08080e;
    public static final int yantik_drawable_pick_up_10 = 0x7f08080f;
    public static final int yantik_drawable_pick_up_11 = 0x7f080810;
    public static final int yantik_drawable_pick_up_12 = 0x7f080811;
    public static final int yantik_drawable_pick_up_13 = 0x7f080812;
    public static final int yantik_drawable_pick_up_14 = 0x7f080813;
    public static final int yantik_drawable_pick_up_15 = 0x7f080814;
    public static final int yantik_drawable_pick_up_16 = 0x7f080815;
    public static final int yantik_drawable_pick_up_17 = 0x7f080816;
    /**
     * The entries after the padded sequence resume plain name order, with no gap: 0x7f080816 is
     * followed directly by 0x7f080817.
     */
    public static final int yantik_drawable_profile_arrow_right_icon = 0x7f080817;
    public static final int yantik_drawable_profile_balance_bg = 0x7f080818;
    public static final int yantik_drawable_profile_balance_icon = 0x7f080819;
    public static final int yantik_drawable_profile_btm_bg = 0x7f08081a;
    public static final int yantik_drawable_profile_call_icon = 0x7f08081b;
    public static final int yantik_drawable_profile_camera_icon = 0x7f08081c;
    public static final int yantik_drawable_profile_closed_icon = 0x7f08081d;
    public static final int yantik_drawable_profile_coins_icon = 0x7f08081e;
    public static final int yantik_drawable_profile_defalut_bg = 0x7f08081f;
    public static final int yantik_drawable_profile_earning_icon = 0x7f080820;
    public static final int yantik_drawable_profile_edit_icon = 0x7f080821;
    public static final int yantik_drawable_profile_follow_add_icon = 0x7f080822;
    public static final int yantik_drawable_profile_fragment_background = 0x7f080823;
    public static final int yantik_drawable_profile_getmembers_icon = 0x7f080824;
    public static final int yantik_drawable_profile_gift_icon = 0x7f080825;
    public static final int yantik_drawable_profile_icon = 0x7f080826;
    public static final int yantik_drawable_profile_icon_back_b = 0x7f080827;
    public static final int yantik_drawable_profile_icon_back_w = 0x7f080828;
    public static final int yantik_drawable_profile_icon_more_b = 0x7f080829;
    public static final int yantik_drawable_profile_icon_more_w = 0x7f08082a;
    public static final int yantik_drawable_profile_icon_share_b = 0x7f08082b;
    public static final int yantik_drawable_profile_icon_share_w = 0x7f08082c;
    public static final int yantik_drawable_profile_like_icon = 0x7f08082d;
    public static final int yantik_drawable_profile_msg_icon = 0x7f08082e;
    public static final int yantik_drawable_profile_photo_wall_lock_icon = 0x7f08082f;
    public static final int yantik_drawable_profile_play_icon = 0x7f080830;
    public static final int yantik_drawable_profile_seleted = 0x7f080831;
    public static final int yantik_drawable_profile_setting_icon = 0x7f080832;
    public static final int yantik_drawable_profile_star_empty_icon = 0x7f080833;
    public static final int yantik_drawable_profile_star_icon = 0x7f080834;
    public static final int yantik_drawable_profile_vip_exp_background = 0x7f080835;
    public static final int yantik_drawable_profile_vip_icon = 0x7f080836;
    public static final int yantik_drawable_profile_vip_logo = 0x7f080837;
    public static final int yantik_drawable_profile_wlm_icon = 0x7f080838;
    public static final int yantik_drawable_profilefragment_vip_icon = 0x7f080839;
    public static final int yantik_drawable_prompt_bg = 0x7f08083a;
    public static final int yantik_drawable_prompt_first_plus_icon = 0x7f08083b;
    public static final int yantik_drawable_prompt_recharge_bg = 0x7f08083c;
    public static final int yantik_drawable_prompt_recharge_title_icon = 0x7f08083d;
    public static final int yantik_drawable_prompt_top_icon = 0x7f08083e;
    public static final int yantik_drawable_rate_bg = 0x7f08083f;
    public static final int yantik_drawable_rate_star_normal = 0x7f080840;
    public static final int yantik_drawable_rate_star_seleted = 0x7f080841;
    public static final int yantik_drawable_recharge_common_icon = 0x7f080842;
    public static final int yantik_drawable_recharge_first_bg = 0x7f080843;
    public static final int yantik_drawable_recharge_frist_icon = 0x7f080844;
    public static final int yantik_drawable_recharge_round_icon = 0x7f080845;
    public static final int yantik_drawable_recoder_voice_icon = 0x7f080846;
    public static final int yantik_drawable_red_tips = 0x7f080847;
    public static final int yantik_drawable_search_icon = 0x7f080848;
    public static final int yantik_drawable_select_photo_down = 0x7f080849;
    public static final int yantik_drawable_select_photo_up = 0x7f08084a;
    public static final int yantik_drawable_send_msg_normal_icon = 0x7f08084b;
    public static final int yantik_drawable_send_msg_seleted_icon = 0x7f08084c;
    public static final int yantik_drawable_share_link_default_icon = 0x7f08084d;
    public static final int yantik_drawable_super_vip_bg = 0x7f08084e;
    public static final int yantik_drawable_super_vip_dialog_bg = 0x7f08084f;
    public static final int yantik_drawable_super_vip_icon = 0x7f080850;
    public static final int yantik_drawable_super_vip_lift_icon = 0x7f080851;
    public static final int yantik_drawable_super_vip_seleted_bg = 0x7f080852;
    public static final int yantik_drawable_take_it_bg = 0x7f080853;
    public static final int yantik_drawable_text_indicator_down = 0x7f080854;
    public static final int yantik_drawable_text_indicator_up = 0x7f080855;
    public static final int yantik_drawable_toolbar_back_icon = 0x7f080856;
    public static final int yantik_drawable_user_vip_icon = 0x7f080857;
    public static final int yantik_drawable_video_closed_icon = 0x7f080858;
    public static final int yantik_drawable_video_pause_icon = 0x7f080859;
    public static final int yantik_drawable_video_play = 0x7f08085a;
    public static final int yantik_drawable_video_play_icon = 0x7f08085b;
    public static final int yantik_drawable_videochat_tap_normal_icon = 0x7f08085c;
    public static final int yantik_drawable_videochat_tap_seleted_icon = 0x7f08085d;
    public static final int yantik_drawable_vip_bg = 0x7f08085e;
    public static final int yantik_drawable_vip_confirm_bg = 0x7f08085f;
    public static final int yantik_drawable_vip_discount_bg = 0x7f080860;
    public static final int yantik_drawable_vip_dot_normal = 0x7f080861;
    public static final int yantik_drawable_vip_dot_white_seleted = 0x7f080862;
    public static final int yantik_drawable_vip_item_normal_bg = 0x7f080863;
    public static final int yantik_drawable_vip_item_seleted_bg = 0x7f080864;
    public static final int yantik_drawable_vip_lifetime_bg = 0x7f080865;
    public static final int yantik_drawable_vip_lifetime_seleted_bg = 0x7f080866;
    /**
     * Both four-entry numbered groups here use single digits, so each rises by one per suffix:
     * 0x7f080867 to 0x7f08086a, and, after two intervening entries, 0x7f08086d to 0x7f080870.
     */
    public static final int yantik_drawable_vip_logo1 = 0x7f080867;
    public static final int yantik_drawable_vip_logo2 = 0x7f080868;
    public static final int yantik_drawable_vip_logo3 = 0x7f080869;
    public static final int yantik_drawable_vip_logo4 = 0x7f08086a;
    public static final int yantik_drawable_vip_open_more = 0x7f08086b;
    public static final int yantik_drawable_vip_top_bg = 0x7f08086c;
    public static final int yantik_drawable_who_lkes_me1 = 0x7f08086d;
    public static final int yantik_drawable_who_lkes_me2 = 0x7f08086e;
    public static final int yantik_drawable_who_lkes_me3 = 0x7f08086f;
    public static final int yantik_drawable_who_lkes_me4 = 0x7f080870;
    /**
     * Variant names sort directly after their base name, giving the order 1, 1 with its variant,
     * 2, 2 with its variant, then 3 with two variants and their combination. Code pairing a base
     * image with its variant must use the named fields, since the gap between them is not constant
     * across numbers.
     */
    public static final int yantik_svg_chat_voice_play_1 = 0x7f080871;
    public static final int yantik_svg_chat_voice_play_1_other = 0x7f080872;
    public static final int yantik_svg_chat_voice_play_2 = 0x7f080873;
    public static final int yantik_svg_chat_voice_play_2_other = 0x7f080874;
    public static final int yantik_svg_chat_voice_play_3 = 0x7f080875;
    public static final int yantik_svg_chat_voice_play_3_normal = 0x7f080876;
    public static final int yantik_svg_chat_voice_play_3_other = 0x7f080877;
    public static final int yantik_svg_chat_voice_play_3_other_normal = 0x7f080878;
    public static final int yantik_svg_icon_beauty = 0x7f080879;
    public static final int yantik_svg_icon_chat_default_image = 0x7f08087a;
    public static final int yantik_svg_icon_chat_send_error = 0x7f08087b;
    public static final int yantik_svg_icon_phone_hang_up = 0x7f08087c;
    public static final int yantik_svg_icon_switch_camera = 0x7f08087d;
    public static final int yantik_svg_icon_video_camera = 0x7f08087e;
    public static final int yantik_svg_icon_voice_1a = 0x7f08087f;
    /**
     * This is the highest value in the class, 0x7f080880. With the lowest at 0x7f080022, the 808
     * fields all fall between those two bounds, and every value is distinct.
     */
    public static final int yantik_svg_popup_bottom_arrow = 0x7f080880;

    /**
     * Nothing in the class calls this constructor, so no instance ever exists, and the fields are
     * reached only through the class name.
     */
    private R$drawable() {}
}
