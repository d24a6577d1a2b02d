/*
 * Declares named int constants as public static final fields of an abstract class with no methods,
 * instance state or explicit constructor, so the fields are its whole content. The 304 fields fall
 * into two name groups, 16 prefixed abc_ and 288 prefixed sesl_, and every abc_ value is smaller
 * than every sesl_ value. Values rise strictly in declaration order and no two fields share a
 * value, though the numbering has gaps. Each field is a compile-time constant, so code that names
 * one gets the number copied into its own compiled form instead of reading it from this class.
 */
package app.res;

// Dimension resource ids.
public abstract class DimenIds {
    /**
     * Smallest value in the table, 2131099648. It opens a run of seven consecutive values that
     * ends at abc_dialog_fixed_width_minor with 2131099654. The constant is inlined where it is
     * used, so changing this number without recompiling the classes that refer to it leaves them
     * holding the old value.
     */
    public static final int abc_cascading_menus_min_smallest_width = 2131099648;
    public static final int abc_config_prefDialogWidth = 2131099649;
    public static final int abc_dialog_corner_radius_material = 2131099650;
    /**
     * The four abc_dialog_fixed_* ids take consecutive values 2131099651 to 2131099654, height
     * before width and major before minor within each pair.
     */
    public static final int abc_dialog_fixed_height_major = 2131099651;
    public static final int abc_dialog_fixed_height_minor = 2131099652;
    public static final int abc_dialog_fixed_width_major = 2131099653;
    public static final int abc_dialog_fixed_width_minor = 2131099654;
    /**
     * Numbering skips here: the value before is 2131099654 and this one is 2131099657, so
     * 2131099655 and 2131099656 belong to no field of this class. Nothing in the class keeps the
     * values contiguous, so stepping from one id to the next by adding one can land on an unused
     * number.
     */
    public static final int abc_dialog_padding_top_material = 2131099657;
    public static final int abc_dialog_title_divider_material = 2131099658;
    /**
     * The three abc_star_* entries sit on consecutive values 2131099659, 2131099660 and
     * 2131099661, in big, medium, small order by name.
     */
    public static final int abc_star_big = 2131099659;
    public static final int abc_star_medium = 2131099660;
    public static final int abc_star_small = 2131099661;
    /**
     * The four abc_text_size_* fields close the abc_ group, and abc_text_size_caption_material
     * holds its largest value, 2131099665.
     */
    public static final int abc_text_size_body_1_material = 2131099662;
    public static final int abc_text_size_body_2_material = 2131099663;
    public static final int abc_text_size_button_material = 2131099664;
    public static final int abc_text_size_caption_material = 2131099665;
    /**
     * The sesl_ group starts here at 2131100272, which is 607 above the last abc_ value,
     * 2131099665. Every sesl_ value is at least 2131100272 and every abc_ value is at most
     * 2131099665, so one comparison against either bound tells which name group a value from this
     * class belongs to.
     */
    public static final int sesl_action_bar_background_divider_height = 2131100272;
    public static final int sesl_action_bar_content_inset = 2131100273;
    public static final int sesl_action_bar_content_inset_with_nav = 2131100274;
    /**
     * All fields are compile-time constants with distinct values, so any mix of them can serve as
     * case labels in one switch statement without a duplicate-label compile error.
     */
    public static final int sesl_action_bar_default_height = 2131100275;
    public static final int sesl_action_bar_elevation = 2131100276;
    public static final int sesl_action_bar_height_with_padding = 2131100277;
    public static final int sesl_action_bar_last_padding = 2131100278;
    public static final int sesl_action_bar_overflow_padding_end = 2131100279;
    public static final int sesl_action_bar_overflow_padding_start = 2131100280;
    public static final int sesl_action_bar_overflow_side_padding = 2131100281;
    public static final int sesl_action_bar_top_padding = 2131100282;
    public static final int sesl_action_button_icon_size = 2131100283;
    public static final int sesl_action_button_min_width = 2131100284;
    public static final int sesl_action_button_padding_horizontal = 2131100285;
    public static final int sesl_action_button_side_padding = 2131100286;
    public static final int sesl_action_item_icon_show_button_background_padding_horizontal = 2131100287;
    public static final int sesl_action_item_show_button_background_inset_horizontal = 2131100288;
    public static final int sesl_action_item_show_button_background_inset_vertical = 2131100289;
    public static final int sesl_action_item_show_button_background_padding_horizontal = 2131100290;
    public static final int sesl_action_menu_item_text_ripple_radius = 2131100291;
    public static final int sesl_alert_dialog_button_bar_height = 2131100292;
    /**
     * The ambient shadow pair takes adjacent values, 2131100293 for dark and 2131100294 for light.
     * The spot shadow pair further down uses 2131100617 and 2131100618 in the same dark-then-light
     * order.
     */
    public static final int sesl_ambient_shadow_alpha_dark = 2131100293;
    public static final int sesl_ambient_shadow_alpha_light = 2131100294;
    public static final int sesl_appbar_bottom_padding = 2131100295;
    /**
     * Gap of eight: after sesl_appbar_bottom_padding at 2131100295 the next value is 2131100304,
     * so 2131100296 through 2131100303 are unused by this class.
     */
    public static final int sesl_background_dim = 2131100304;
    public static final int sesl_badge_additional_width = 2131100305;
    public static final int sesl_badge_default_width = 2131100306;
    /**
     * Another jump, from 2131100306 to 2131100334, leaves 27 numbers between the badge entries and
     * the button entries without a field.
     */
    public static final int sesl_button_corner_radius = 2131100334;
    public static final int sesl_button_inset_horizontal = 2131100335;
    public static final int sesl_button_inset_vertical = 2131100336;
    public static final int sesl_button_padding_horizontal = 2131100337;
    public static final int sesl_button_padding_vertical = 2131100338;
    public static final int sesl_button_text_size = 2131100339;
    public static final int sesl_checked_text_padding = 2131100340;
    /**
     * This id, 2131100341, is distinct from abc_config_prefDialogWidth at 2131099649 despite the
     * shared suffix. The two are separate constants, so comparing one to the other with == gives
     * false, and swapping one name for the other changes the number compiled into the caller.
     */
    public static final int sesl_config_prefDialogWidth = 2131100341;
    /**
     * A single value, 2131100342, is skipped between this field and the previous one.
     */
    public static final int sesl_context_menu_title_bottom_padding = 2131100343;
    public static final int sesl_context_menu_title_end_padding = 2131100344;
    public static final int sesl_context_menu_title_start_padding = 2131100345;
    public static final int sesl_context_menu_title_text_size = 2131100346;
    public static final int sesl_context_menu_title_top_padding = 2131100347;
    public static final int sesl_control_corner = 2131100348;
    public static final int sesl_control_inset = 2131100349;
    public static final int sesl_control_padding = 2131100350;
    public static final int sesl_description_text_size = 2131100351;
    /**
     * After a gap from 2131100351 to 2131100360, 52 entries run without a break from here through
     * sesl_edit_text_size at 2131100411.
     */
    public static final int sesl_dialog_background_corner_radius = 2131100360;
    public static final int sesl_dialog_background_inset_horizontal = 2131100361;
    public static final int sesl_dialog_background_inset_vertical = 2131100362;
    public static final int sesl_dialog_body_text_line_spacing_extra = 2131100363;
    public static final int sesl_dialog_body_text_margin_end = 2131100364;
    public static final int sesl_dialog_body_text_margin_start = 2131100365;
    public static final int sesl_dialog_body_text_padding_bottom = 2131100366;
    public static final int sesl_dialog_body_text_padding_top = 2131100367;
    public static final int sesl_dialog_body_text_scroll_margin_bottom = 2131100368;
    public static final int sesl_dialog_body_text_scroll_margin_top = 2131100369;
    public static final int sesl_dialog_body_text_scroll_padding_end = 2131100370;
    public static final int sesl_dialog_body_text_scroll_padding_start = 2131100371;
    public static final int sesl_dialog_body_text_size = 2131100372;
    public static final int sesl_dialog_button_bar_margin_bottom = 2131100373;
    public static final int sesl_dialog_button_bar_padding_bottom = 2131100374;
    public static final int sesl_dialog_button_bar_padding_horizontal = 2131100375;
    public static final int sesl_dialog_button_min_height = 2131100376;
    public static final int sesl_dialog_button_min_width = 2131100377;
    public static final int sesl_dialog_button_padding_horizontal = 2131100378;
    /**
     * The with_three_button variants are separate ids placed right after their base entries:
     * 2131100378 then 2131100379 here, and 2131100387 then 2131100388 for the text size. Selecting
     * a variant means naming a different constant, not adjusting a value.
     */
    public static final int sesl_dialog_button_padding_horizontal_with_three_button = 2131100379;
    public static final int sesl_dialog_button_padding_vertical = 2131100380;
    public static final int sesl_dialog_button_shape_corner = 2131100381;
    public static final int sesl_dialog_button_shape_inset_horizontal = 2131100382;
    public static final int sesl_dialog_button_shape_inset_vertical = 2131100383;
    public static final int sesl_dialog_button_shape_padding_horizontal = 2131100384;
    public static final int sesl_dialog_button_show_background_inset_horizontal = 2131100385;
    public static final int sesl_dialog_button_show_background_inset_vertical = 2131100386;
    public static final int sesl_dialog_button_text_size = 2131100387;
    public static final int sesl_dialog_button_text_size_with_three_button = 2131100388;
    /**
     * The four sesl_dialog_fixed_* ids mirror the abc_dialog_fixed_* names in the same order but
     * hold other numbers. For example, sesl_dialog_fixed_width_major is 2131100391 while
     * abc_dialog_fixed_width_major is 2131099653, 738 apart.
     */
    public static final int sesl_dialog_fixed_height_major = 2131100389;
    public static final int sesl_dialog_fixed_height_minor = 2131100390;
    public static final int sesl_dialog_fixed_width_major = 2131100391;
    public static final int sesl_dialog_fixed_width_minor = 2131100392;
    public static final int sesl_dialog_list_padding_bottom_no_buttons = 2131100393;
    public static final int sesl_dialog_list_padding_top_no_title = 2131100394;
    public static final int sesl_dialog_min_width_major = 2131100395;
    public static final int sesl_dialog_min_width_minor = 2131100396;
    public static final int sesl_dialog_padding = 2131100397;
    public static final int sesl_dialog_padding_horizontal = 2131100398;
    public static final int sesl_dialog_padding_top = 2131100399;
    public static final int sesl_dialog_padding_vertical = 2131100400;
    public static final int sesl_dialog_title_padding_bottom = 2131100401;
    public static final int sesl_dialog_title_padding_top = 2131100402;
    public static final int sesl_dialog_title_text_size = 2131100403;
    public static final int sesl_dialog_width_with_large_screen = 2131100404;
    public static final int sesl_dialog_window_elevation = 2131100405;
    public static final int sesl_disabled_color_alpha = 2131100406;
    public static final int sesl_dropdown_list_item_min_width = 2131100407;
    public static final int sesl_edit_text_inset_bottom_material = 2131100408;
    public static final int sesl_edit_text_inset_horizontal_material = 2131100409;
    public static final int sesl_edit_text_inset_top_material = 2131100410;
    public static final int sesl_edit_text_size = 2131100411;
    /**
     * Seven numbers, 2131100412 to 2131100418, are skipped before this field. The fifteen values
     * that follow, through 2131100433, are consecutive.
     */
    public static final int sesl_go_to_top_elevation = 2131100419;
    public static final int sesl_go_to_top_scrollable_view_gap = 2131100420;
    public static final int sesl_go_to_top_scrollable_view_size = 2131100421;
    public static final int sesl_hover_popup_corner_radius = 2131100422;
    public static final int sesl_hover_popup_elevation = 2131100423;
    public static final int sesl_hover_popup_padding_bottom = 2131100424;
    public static final int sesl_hover_popup_padding_left = 2131100425;
    public static final int sesl_hover_popup_padding_right = 2131100426;
    public static final int sesl_hover_popup_padding_top = 2131100427;
    public static final int sesl_hover_popup_text_size = 2131100428;
    public static final int sesl_hover_tooltip_popup_area_margin = 2131100429;
    public static final int sesl_hover_tooltip_popup_bottom_margin = 2131100430;
    public static final int sesl_hover_tooltip_popup_left_margin = 2131100431;
    public static final int sesl_hover_tooltip_popup_right_margin = 2131100432;
    public static final int sesl_hover_tooltip_popup_top_margin = 2131100433;
    /**
     * After a gap from 2131100433, 40 consecutive values run from 2131100442 here to
     * sesl_more_show_button_background_inset_right at 2131100481.
     */
    public static final int sesl_list_divider_height = 2131100442;
    public static final int sesl_list_divider_inset = 2131100443;
    public static final int sesl_list_dropdown_item_start_padding = 2131100444;
    public static final int sesl_list_image_end_padding = 2131100445;
    public static final int sesl_list_item_padding_end = 2131100446;
    public static final int sesl_list_item_padding_horizontal = 2131100447;
    public static final int sesl_list_menu_item_dot_badge_end_margin = 2131100448;
    public static final int sesl_list_menu_item_dot_badge_top_margin = 2131100449;
    /**
     * The _small variant on the next line is its own id, 2131100451, and is not derived from this
     * one at 2131100450.
     */
    public static final int sesl_list_preferred_item_height = 2131100450;
    public static final int sesl_list_preferred_item_height_small = 2131100451;
    public static final int sesl_list_primary_text_size = 2131100452;
    public static final int sesl_list_secondary_text_size = 2131100453;
    public static final int sesl_list_subheader_min_height = 2131100454;
    public static final int sesl_list_subheader_padding_bottom = 2131100455;
    public static final int sesl_list_subheader_padding_top = 2131100456;
    public static final int sesl_list_subheader_text_size = 2131100457;
    public static final int sesl_list_switch_sreen_start_padding = 2131100458;
    public static final int sesl_list_widget_end_padding = 2131100459;
    public static final int sesl_list_widget_start_padding = 2131100460;
    public static final int sesl_menu_item_badge_end_margin = 2131100461;
    public static final int sesl_menu_item_badge_size = 2131100462;
    public static final int sesl_menu_item_badge_text_size = 2131100463;
    public static final int sesl_menu_item_badge_top_margin = 2131100464;
    public static final int sesl_menu_item_number_badge_end_margin = 2131100465;
    public static final int sesl_menu_item_number_badge_top_margin = 2131100466;
    public static final int sesl_menu_popup_bottom_margin = 2131100467;
    public static final int sesl_menu_popup_bottom_padding = 2131100468;
    public static final int sesl_menu_popup_corner_radius = 2131100469;
    public static final int sesl_menu_popup_elevation = 2131100470;
    public static final int sesl_menu_popup_max_height = 2131100471;
    public static final int sesl_menu_popup_max_height_mobile_keyboard = 2131100472;
    public static final int sesl_menu_popup_offset_horizontal = 2131100473;
    public static final int sesl_menu_popup_offset_vertical = 2131100474;
    public static final int sesl_menu_popup_scale_anim_pivot_x = 2131100475;
    public static final int sesl_menu_popup_scale_anim_pivot_y = 2131100476;
    public static final int sesl_menu_popup_stroke_width = 2131100477;
    public static final int sesl_menu_popup_top_margin = 2131100478;
    public static final int sesl_menu_popup_top_padding = 2131100479;
    public static final int sesl_more_show_button_background_inset_left = 2131100480;
    public static final int sesl_more_show_button_background_inset_right = 2131100481;
    /**
     * This field stands alone between gaps: the previous value is 2131100481, this one is
     * 2131100490, and the next is 2131100512.
     */
    public static final int sesl_navigation_bar_height = 2131100490;
    /**
     * Twenty-one values, 2131100491 to 2131100511, lie between this field and the previous one.
     * From here, 14 consecutive values follow up to 2131100525.
     */
    public static final int sesl_overflow_button_min_width = 2131100512;
    public static final int sesl_panel_menu_list_width = 2131100513;
    public static final int sesl_popup_menu_divider_bottom_margin = 2131100514;
    public static final int sesl_popup_menu_divider_end_margin = 2131100515;
    public static final int sesl_popup_menu_divider_start_margin = 2131100516;
    public static final int sesl_popup_menu_divider_top_margin = 2131100517;
    public static final int sesl_popup_menu_first_last_item_vertical_edge_padding = 2131100518;
    public static final int sesl_popup_menu_item_bottom_padding = 2131100519;
    public static final int sesl_popup_menu_item_end_padding = 2131100520;
    public static final int sesl_popup_menu_item_min_height = 2131100521;
    public static final int sesl_popup_menu_item_min_width = 2131100522;
    public static final int sesl_popup_menu_item_start_padding = 2131100523;
    public static final int sesl_popup_menu_item_text_size = 2131100524;
    public static final int sesl_popup_menu_item_top_padding = 2131100525;
    /**
     * Two-value holes surround this field: 2131100526 and 2131100527 precede it, and 2131100529
     * and 2131100530 come before the next field.
     */
    public static final int sesl_preference_item_padding_vertical = 2131100528;
    public static final int sesl_preference_seekbar_value_width = 2131100531;
    /**
     * From here 28 consecutive values run, 2131100532 through sesl_quick_controller_size at
     * 2131100559.
     */
    public static final int sesl_preference_switch_padding_vertical = 2131100532;
    public static final int sesl_progress_bar_height = 2131100533;
    /**
     * The indeterminate entries go large, medium, small, xsmall by name, while their values rise
     * from 2131100534 to 2131100537. Numeric order of these ids therefore gives no size order.
     */
    public static final int sesl_progress_bar_indeterminate_large = 2131100534;
    public static final int sesl_progress_bar_indeterminate_medium = 2131100535;
    public static final int sesl_progress_bar_indeterminate_small = 2131100536;
    public static final int sesl_progress_bar_indeterminate_xsmall = 2131100537;
    public static final int sesl_progress_bar_min_height = 2131100538;
    public static final int sesl_progress_bar_size_large = 2131100539;
    public static final int sesl_progress_bar_size_small = 2131100540;
    public static final int sesl_progress_bar_size_small_title = 2131100541;
    public static final int sesl_progress_bar_size_xlarge = 2131100542;
    /**
     * Each circle size, padding and width entry is its own id. The large and xlarge padding and
     * width pairs are adjacent, but _small_padding at 2131100546 and _small_width at 2131100549
     * are not, so the ids cannot be paired by a fixed offset.
     */
    public static final int sesl_progress_circle_size = 2131100543;
    public static final int sesl_progress_circle_size_large_padding = 2131100544;
    public static final int sesl_progress_circle_size_large_width = 2131100545;
    public static final int sesl_progress_circle_size_small_padding = 2131100546;
    public static final int sesl_progress_circle_size_small_title_padding = 2131100547;
    public static final int sesl_progress_circle_size_small_title_width = 2131100548;
    public static final int sesl_progress_circle_size_small_width = 2131100549;
    public static final int sesl_progress_circle_size_xlarge_padding = 2131100550;
    public static final int sesl_progress_circle_size_xlarge_width = 2131100551;
    public static final int sesl_progress_circle_thickness = 2131100552;
    public static final int sesl_progress_dialog_circle_message_text_size = 2131100553;
    public static final int sesl_progress_dialog_circle_message_width = 2131100554;
    public static final int sesl_progress_dialog_circle_size = 2131100555;
    public static final int sesl_progress_dialog_padding_horizontal = 2131100556;
    public static final int sesl_progress_dialog_padding_vertical = 2131100557;
    public static final int sesl_progress_dialog_text_size = 2131100558;
    public static final int sesl_quick_controller_size = 2131100559;
    /**
     * One value, 2131100560, is skipped before this field, which starts a run of 40 consecutive
     * values ending at 2131100600.
     */
    public static final int sesl_rounded_corner_radius = 2131100561;
    public static final int sesl_search_dropdown_item_icon_width = 2131100562;
    public static final int sesl_search_margin_end = 2131100563;
    public static final int sesl_search_margin_start = 2131100564;
    public static final int sesl_search_plate_height = 2131100565;
    public static final int sesl_search_plate_margin = 2131100566;
    public static final int sesl_search_plate_radius_size = 2131100567;
    public static final int sesl_search_result_subtitle_text_size = 2131100568;
    public static final int sesl_search_result_title_text_size = 2131100569;
    public static final int sesl_search_view_icon_height = 2131100570;
    public static final int sesl_search_view_icon_width = 2131100571;
    public static final int sesl_search_view_preferred_height = 2131100572;
    public static final int sesl_search_view_preferred_width = 2131100573;
    public static final int sesl_search_view_search_text_size = 2131100574;
    public static final int sesl_search_view_text_min_height = 2131100575;
    public static final int sesl_search_view_text_min_width = 2131100576;
    public static final int sesl_seekbar_level_progress_padding_start_end = 2131100577;
    public static final int sesl_seekbar_level_progress_radius = 2131100578;
    public static final int sesl_seekbar_level_tick_mark_height_width = 2131100579;
    public static final int sesl_seekbar_mode_expand_thumb_radius = 2131100580;
    public static final int sesl_seekbar_mode_expand_track_height = 2131100581;
    public static final int sesl_seekbar_mode_expand_track_height_expand = 2131100582;
    public static final int sesl_seekbar_padding_horizontal = 2131100583;
    public static final int sesl_seekbar_ripple_radius = 2131100584;
    public static final int sesl_seekbar_thumb_radius = 2131100585;
    public static final int sesl_seekbar_thumb_stroke = 2131100586;
    public static final int sesl_seekbar_track_height = 2131100587;
    public static final int sesl_seekbar_track_height_expand = 2131100588;
    public static final int sesl_select_dialog_item_padding_horizontal = 2131100589;
    public static final int sesl_select_dialog_item_padding_vertical = 2131100590;
    public static final int sesl_select_dialog_list_item_text_disabled_alpha = 2131100591;
    public static final int sesl_select_dialog_list_item_text_size = 2131100592;
    public static final int sesl_select_dialog_list_item_text_size_secondary = 2131100593;
    public static final int sesl_select_dialog_padding_bottom = 2131100594;
    public static final int sesl_select_dialog_padding_end = 2131100595;
    public static final int sesl_select_dialog_padding_start = 2131100596;
    public static final int sesl_select_dialog_padding_top = 2131100597;
    public static final int sesl_select_dialog_single_multi_item_padding_start = 2131100598;
    public static final int sesl_show_button_background_radius = 2131100599;
    public static final int sesl_show_button_background_stroke_width = 2131100600;
    /**
     * Four values, 2131100601 to 2131100604, are skipped. The run from here reaches 2131100624 at
     * sesl_switchbar_progress_margin_right, 20 fields without a break.
     */
    public static final int sesl_spinner_arrow_icon_end_padding = 2131100605;
    public static final int sesl_spinner_arrow_icon_entire_width = 2131100606;
    public static final int sesl_spinner_arrow_icon_width = 2131100607;
    public static final int sesl_spinner_item_bottom_padding = 2131100608;
    public static final int sesl_spinner_item_end_padding = 2131100609;
    public static final int sesl_spinner_item_start_padding = 2131100610;
    public static final int sesl_spinner_item_text_size = 2131100611;
    public static final int sesl_spinner_item_top_padding = 2131100612;
    /**
     * The narrow spinner entries follow the shape of the regular spinner names, but each holds a
     * new value, 2131100613 to 2131100616, distinct from the regular entries at 2131100605 to
     * 2131100612.
     */
    public static final int sesl_spinner_narrow_icon_end_padding = 2131100613;
    public static final int sesl_spinner_narrow_icon_entire_width = 2131100614;
    public static final int sesl_spinner_narrow_item_end_padding = 2131100615;
    public static final int sesl_spinner_narrow_item_start_padding = 2131100616;
    public static final int sesl_spot_shadow_alpha_dark = 2131100617;
    public static final int sesl_spot_shadow_alpha_light = 2131100618;
    public static final int sesl_switch_divider_height = 2131100619;
    public static final int sesl_switch_width = 2131100620;
    public static final int sesl_switchbar_height = 2131100621;
    public static final int sesl_switchbar_margin_end = 2131100622;
    public static final int sesl_switchbar_margin_start = 2131100623;
    public static final int sesl_switchbar_progress_margin_right = 2131100624;
    /**
     * Twenty values, 2131100625 to 2131100644, are unused before this field. The final 32 fields
     * then run from 2131100645 without a break.
     */
    public static final int sesl_text_cursor_inset = 2131100645;
    public static final int sesl_text_cursor_width = 2131100646;
    /**
     * sesl_text_size_body_1 at 2131100647 is a separate id from abc_text_size_body_1_material at
     * 2131099662, so code that picks one over the other gets a different number.
     */
    public static final int sesl_text_size_body_1 = 2131100647;
    public static final int sesl_text_size_display_1 = 2131100648;
    public static final int sesl_text_size_display_2 = 2131100649;
    public static final int sesl_text_size_display_3 = 2131100650;
    public static final int sesl_text_size_display_4 = 2131100651;
    public static final int sesl_text_size_headline = 2131100652;
    public static final int sesl_text_size_large = 2131100653;
    public static final int sesl_text_size_medium = 2131100654;
    public static final int sesl_text_size_menu = 2131100655;
    public static final int sesl_text_size_small = 2131100656;
    public static final int sesl_text_size_subhead = 2131100657;
    public static final int sesl_text_size_title = 2131100658;
    /**
     * The five toast entries hold consecutive values 2131100659 to 2131100663, in bottom, end,
     * start, top, text size order.
     */
    public static final int sesl_toast_padding_bottom = 2131100659;
    public static final int sesl_toast_padding_end = 2131100660;
    public static final int sesl_toast_padding_start = 2131100661;
    public static final int sesl_toast_padding_top = 2131100662;
    public static final int sesl_toast_text_size = 2131100663;
    public static final int sesl_toolbar_content_inset = 2131100664;
    public static final int sesl_toolbar_menu_text_size = 2131100665;
    public static final int sesl_toolbar_subtitle_margin_top = 2131100666;
    public static final int sesl_toolbar_subtitle_text_size = 2131100667;
    /**
     * The with_subtitle title size is its own id, 2131100669, next to the plain title size at
     * 2131100668.
     */
    public static final int sesl_toolbar_title_text_size = 2131100668;
    public static final int sesl_toolbar_title_text_size_with_subtitle = 2131100669;
    public static final int sesl_tooltip_horizontal_padding = 2131100670;
    public static final int sesl_tooltip_margin = 2131100671;
    /**
     * The two precise-anchor entries sit side by side at 2131100672 and 2131100673. The non-touch
     * and touch y offsets below likewise sit at 2131100675 and 2131100676.
     */
    public static final int sesl_tooltip_precise_anchor_extra_offset = 2131100672;
    public static final int sesl_tooltip_precise_anchor_threshold = 2131100673;
    public static final int sesl_tooltip_vertical_padding = 2131100674;
    public static final int sesl_tooltip_y_offset_non_touch = 2131100675;
    /**
     * Largest value in the table, 2131100676. It is 1028 above the smallest, 2131099648, so the
     * 304 fields spread over 1029 possible numbers. Every value stays below Integer.MAX_VALUE of
     * 2147483647, so each fits a positive int.
     */
    public static final int sesl_tooltip_y_offset_touch = 2131100676;
}
