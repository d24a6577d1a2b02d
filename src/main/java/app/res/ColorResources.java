/*
 * Holds a fixed table of named int constants, many of them in dark and light pairs, and has no
 * methods or mutable state, so callers only read its static fields by name. Of the 321 fields, 281
 * get their value in the declaration and are compile-time constants that javac copies into each
 * caller's compiled code. The other 40 are blank finals that the static initializer at the end
 * fills once, and callers read them from the class at run time. Values rise with the field names
 * in ASCII order, so no two fields share a value, but the sequence has gaps.
 */
package app.res;

/**
 * Abstract with only static members, so it is used through the class name; `new ColorResources()`
 * does not compile, though the implicit public constructor still lets a subclass be created.
 * Nothing here reads any of these fields; they only serve as lookup keys for other code.
 */
public abstract class ColorResources {
	/**
	 * Blank final with no initializer, so it is not a constant expression: callers read it from
	 * the class, and the first such read triggers class initialization, which runs the static
	 * block below. It cannot be used as a switch case label or an annotation value, unlike the
	 * fields with inline values.
	 */
	public static final int abc_decor_view_status_guard;
	public static final int abc_decor_view_status_guard_light;
	/**
	 * Inline int literal, so this is a compile-time constant: javac copies 2131034116 into every
	 * class that references it. Changing the number therefore needs those classes recompiled, or
	 * they keep the old value. Reading it from elsewhere never triggers initialization of this
	 * class.
	 */
	public static final int abc_tint_btn_checkable = 2131034116;
	public static final int accent_material_dark = 2131034117;
	public static final int accent_material_light = 2131034118;
	/**
	 * Values are not contiguous: accent_material_light is 2131034118 and this one is 2131034124,
	 * skipping five numbers. Code must not find one entry by adding an offset to another, and must
	 * not assume every number in the range names a field here.
	 */
	public static final int background_floating_material_dark = 2131034124;
	public static final int background_floating_material_light = 2131034125;
	public static final int background_material_dark = 2131034126;
	public static final int background_material_light = 2131034127;
	/**
	 * The foreground pair jumps from 2131034127 to 2131034195, a gap of 68, so ordering by value
	 * tells nothing about distance between entries.
	 */
	public static final int foreground_material_dark = 2131034195;
	public static final int foreground_material_light = 2131034196;
	/**
	 * The three blue_grey values are consecutive (2131034544, 545, 546) because their names sort
	 * next to each other, not because of any numeric meaning in the suffixes.
	 */
	public static final int material_blue_grey_800 = 2131034544;
	public static final int material_blue_grey_900 = 2131034545;
	public static final int material_blue_grey_950 = 2131034546;
	public static final int material_deep_teal_200 = 2131034548;
	public static final int material_deep_teal_500 = 2131034549;
	/**
	 * Order follows the name as text, not the numeric suffix: "100" < "300" < "50" < "600" < "800"
	 * < "850" < "900" as strings, so grey_50 gets 2131034618, after grey_300 at 2131034617.
	 * Sorting these fields by value gives text order, not shade order.
	 */
	public static final int material_grey_100 = 2131034616;
	public static final int material_grey_300 = 2131034617;
	public static final int material_grey_50 = 2131034618;
	public static final int material_grey_600 = 2131034619;
	public static final int material_grey_800 = 2131034620;
	public static final int material_grey_850 = 2131034621;
	public static final int material_grey_900 = 2131034622;
	/**
	 * The primary pairs come in dark-then-light order because "dark" sorts before "light"; each
	 * light value is its dark value plus one (2131034709 and 2131034710 here).
	 */
	public static final int primary_dark_material_dark = 2131034709;
	public static final int primary_dark_material_light = 2131034710;
	public static final int primary_material_dark = 2131034711;
	public static final int primary_material_light = 2131034712;
	public static final int primary_text_default_material_dark = 2131034713;
	public static final int primary_text_default_material_light = 2131034714;
	public static final int secondary_text_default_material_dark = 2131034720;
	public static final int secondary_text_default_material_light = 2131034721;
	/**
	 * Another blank final pair; the static block gives them 2131034722 and 2131034723, which fill
	 * the slot between secondary_text_default_material_light at 2131034721 and
	 * sesl_action_bar_ripple_color at 2131034724. Both styles of field share one ascending
	 * sequence.
	 */
	public static final int sesl_action_bar_background_color_dark;
	public static final int sesl_action_bar_background_color_light;
	public static final int sesl_action_bar_ripple_color = 2131034724;
	public static final int sesl_action_bar_text_color_menu_dark = 2131034725;
	public static final int sesl_action_bar_text_color_menu_light = 2131034726;
	public static final int sesl_action_bar_text_color_subtitle_dark = 2131034727;
	public static final int sesl_action_bar_text_color_subtitle_light = 2131034728;
	public static final int sesl_action_bar_text_color_title_dark = 2131034729;
	public static final int sesl_action_bar_text_color_title_light = 2131034730;
	public static final int sesl_action_bar_toast_text_color_light = 2131034731;
	public static final int sesl_action_menu_text_dark = 2131034732;
	public static final int sesl_action_menu_text_light = 2131034733;
	public static final int sesl_background_cache_hint_selector = 2131034734;
	public static final int sesl_background_color_dark = 2131034735;
	public static final int sesl_background_color_light = 2131034736;
	public static final int sesl_background_floating_dark = 2131034737;
	public static final int sesl_background_floating_light = 2131034738;
	/**
	 * Gap of two after sesl_background_floating_light (2131034738 to 2131034741); the skipped
	 * numbers name no field here.
	 */
	public static final int sesl_black = 2131034741;
	public static final int sesl_blue_color_dark = 2131034742;
	public static final int sesl_blue_color_light = 2131034743;
	public static final int sesl_blue_dark_color_dark = 2131034744;
	public static final int sesl_blue_dark_color_light = 2131034745;
	/**
	 * Jump from 2131034745 to 2131034768; the 22 numbers between have no field in this class.
	 */
	public static final int sesl_btn_background_color_dark = 2131034768;
	public static final int sesl_btn_background_color_light = 2131034769;
	public static final int sesl_btn_colored_borderless_text = 2131034770;
	public static final int sesl_btn_default_color_dark = 2131034771;
	public static final int sesl_btn_default_color_light = 2131034772;
	public static final int sesl_btn_default_text_color_dark = 2131034773;
	public static final int sesl_btn_default_text_color_light = 2131034774;
	public static final int sesl_btn_text_color_dark = 2131034775;
	public static final int sesl_btn_text_color_light = 2131034776;
	/**
	 * Not every entry comes in a dark/light pair; sesl_check_off and sesl_check_on are a single
	 * off/on pair, and some names such as sesl_error_color stand alone.
	 */
	public static final int sesl_check_off = 2131034777;
	public static final int sesl_check_on = 2131034778;
	public static final int sesl_chip_background = 2131034779;
	public static final int sesl_chip_text_color = 2131034780;
	public static final int sesl_context_menu_title_text_color = 2131034781;
	public static final int sesl_context_menu_title_text_color_dark = 2131034782;
	public static final int sesl_control_activated_color = 2131034783;
	public static final int sesl_control_normal_color_light = 2131034784;
	public static final int sesl_description_text_color_dark = 2131034785;
	public static final int sesl_description_text_color_light = 2131034786;
	public static final int sesl_dialog_body_text_color_dark = 2131034789;
	public static final int sesl_dialog_body_text_color_light = 2131034790;
	public static final int sesl_dialog_button_red_text_dark = 2131034791;
	public static final int sesl_dialog_button_red_text_light = 2131034792;
	public static final int sesl_dialog_button_text_color_dark = 2131034793;
	public static final int sesl_dialog_button_text_color_light = 2131034794;
	public static final int sesl_dialog_divider_color_material_dark = 2131034795;
	public static final int sesl_dialog_divider_color_material_light = 2131034796;
	public static final int sesl_dialog_list_text_color_dark = 2131034797;
	public static final int sesl_dialog_list_text_color_light = 2131034798;
	public static final int sesl_dialog_scrollbar_handle_tint_color_mtrl_dark = 2131034799;
	public static final int sesl_dialog_scrollbar_handle_tint_color_mtrl_light = 2131034800;
	public static final int sesl_dialog_show_button_background_color = 2131034801;
	public static final int sesl_dialog_sub_text_color_material_dark = 2131034802;
	public static final int sesl_dialog_sub_text_color_material_light = 2131034803;
	public static final int sesl_dialog_title_text_color_dark = 2131034804;
	public static final int sesl_dialog_title_text_color_light = 2131034805;
	public static final int sesl_dialog_window_background_color_material_dark = 2131034806;
	public static final int sesl_dialog_window_background_color_material_light = 2131034807;
	public static final int sesl_dropdown_scrollbar_handle_color_dark = 2131034808;
	public static final int sesl_dropdown_scrollbar_handle_color_light = 2131034809;
	public static final int sesl_edge_effect_device_default_dark = 2131034810;
	public static final int sesl_edge_effect_device_default_light = 2131034811;
	/**
	 * Within the edit-text group, "color_dark" sorts before "color_disabled_dark" because "da" <
	 * "di", which is why disabled_dark (2131034813) sits between color_dark and color_light.
	 */
	public static final int sesl_edit_text_color_dark = 2131034812;
	public static final int sesl_edit_text_color_disabled_dark = 2131034813;
	public static final int sesl_edit_text_color_disabled_light = 2131034814;
	public static final int sesl_edit_text_color_light = 2131034815;
	public static final int sesl_edit_text_dark = 2131034816;
	public static final int sesl_edit_text_hint_color_dark = 2131034817;
	public static final int sesl_edit_text_hint_color_light = 2131034818;
	public static final int sesl_edit_text_light = 2131034819;
	public static final int sesl_edit_text_tint_color_dark = 2131034820;
	public static final int sesl_edit_text_tint_color_disabled_dark = 2131034821;
	public static final int sesl_edit_text_tint_color_disabled_light = 2131034822;
	public static final int sesl_edit_text_tint_color_light = 2131034823;
	public static final int sesl_edit_text_tint_color_unfocused_dark = 2131034824;
	public static final int sesl_edit_text_tint_color_unfocused_light = 2131034825;
	public static final int sesl_error_color = 2131034826;
	public static final int sesl_extended_appbar_subtitle_dark = 2131034827;
	public static final int sesl_extended_appbar_subtitle_light = 2131034828;
	public static final int sesl_fast_scrollbar_bg_color = 2131034829;
	public static final int sesl_functional_green_dark = 2131034832;
	public static final int sesl_functional_green_light = 2131034833;
	public static final int sesl_functional_green_text_dark = 2131034834;
	public static final int sesl_functional_orange_dark = 2131034835;
	public static final int sesl_functional_orange_light = 2131034836;
	public static final int sesl_functional_orange_text_dark = 2131034837;
	public static final int sesl_functional_red_dark = 2131034838;
	public static final int sesl_functional_red_light = 2131034839;
	public static final int sesl_functional_red_text_dark = 2131034840;
	/**
	 * Text sorting puts D10 right after D1: D1 is 2131034841, D10 is 2131034842 and D2 is
	 * 2131034843. Code that maps a gray level n to a field must look it up by name, not compute
	 * the value from n.
	 */
	public static final int sesl_gray_D1 = 2131034841;
	public static final int sesl_gray_D10 = 2131034842;
	public static final int sesl_gray_D2 = 2131034843;
	public static final int sesl_gray_D3 = 2131034844;
	public static final int sesl_gray_D4 = 2131034845;
	public static final int sesl_gray_D5 = 2131034846;
	public static final int sesl_gray_D6 = 2131034847;
	public static final int sesl_gray_D7 = 2131034848;
	public static final int sesl_gray_D8 = 2131034849;
	public static final int sesl_gray_D9 = 2131034850;
	/**
	 * The L series repeats the D pattern, from 2131034851 for L1, 2131034852 for L10, up to
	 * 2131034860 for L9; all ten D values sort and number before the L ones because 'D' < 'L'.
	 */
	public static final int sesl_gray_L1 = 2131034851;
	public static final int sesl_gray_L10 = 2131034852;
	public static final int sesl_gray_L2 = 2131034853;
	public static final int sesl_gray_L3 = 2131034854;
	public static final int sesl_gray_L4 = 2131034855;
	public static final int sesl_gray_L5 = 2131034856;
	public static final int sesl_gray_L6 = 2131034857;
	public static final int sesl_gray_L7 = 2131034858;
	public static final int sesl_gray_L8 = 2131034859;
	public static final int sesl_gray_L9 = 2131034860;
	public static final int sesl_highlighted_text_color_dark = 2131034861;
	public static final int sesl_highlighted_text_color_light = 2131034862;
	public static final int sesl_input_method_navigation_guard = 2131034863;
	public static final int sesl_list_divider_color_dark = 2131034864;
	public static final int sesl_list_divider_color_light = 2131034865;
	public static final int sesl_list_go_to_top_arrow_bottom_dark = 2131034866;
	public static final int sesl_list_go_to_top_arrow_bottom_light = 2131034867;
	public static final int sesl_list_go_to_top_arrow_top_dark = 2131034868;
	public static final int sesl_list_go_to_top_arrow_top_light = 2131034869;
	public static final int sesl_list_go_to_top_inner_round_dark = 2131034870;
	public static final int sesl_list_go_to_top_inner_round_light = 2131034871;
	public static final int sesl_list_go_to_top_outer_round_dark = 2131034872;
	public static final int sesl_list_go_to_top_outer_round_light = 2131034873;
	public static final int sesl_list_go_to_top_ripple_dark = 2131034874;
	public static final int sesl_list_go_to_top_ripple_light = 2131034875;
	public static final int sesl_list_ripple_color_dark = 2131034876;
	public static final int sesl_list_ripple_color_light = 2131034877;
	public static final int sesl_list_subheader_text_color = 2131034878;
	public static final int sesl_list_subheader_text_color_dark = 2131034879;
	/**
	 * The numeric suffixes 1 and 2 are part of the names only; their values are consecutive
	 * (2131034880, 2131034881) because of name order.
	 */
	public static final int sesl_loading_progress_color1 = 2131034880;
	public static final int sesl_loading_progress_color2 = 2131034881;
	public static final int sesl_menu_badge_background_color = 2131034882;
	public static final int sesl_menu_badge_text_color = 2131034883;
	public static final int sesl_menu_popup_background_color = 2131034884;
	public static final int sesl_menu_popup_background_color_dark = 2131034885;
	public static final int sesl_menu_popup_background_stroke_color = 2131034886;
	public static final int sesl_menu_popup_background_stroke_color_dark = 2131034887;
	/**
	 * Four blank finals in a row, filled in the static block with 2131034908 to 2131034911. The
	 * last inline value before them is 2131034887, so 20 numbers in between belong to no field.
	 */
	public static final int sesl_popup_menu_blur_background;
	public static final int sesl_popup_menu_blur_background_dark;
	public static final int sesl_popup_menu_divider_color_dark;
	public static final int sesl_popup_menu_divider_color_light;
	/**
	 * Resumes inline values at 2131034912, directly after the four blank finals at 2131034908 to
	 * 2131034911.
	 */
	public static final int sesl_popup_menu_item_text_color_checked_dark = 2131034912;
	public static final int sesl_popup_menu_item_text_color_checked_light = 2131034913;
	public static final int sesl_popup_menu_item_text_color_disabled_dark = 2131034914;
	public static final int sesl_popup_menu_item_text_color_disabled_light = 2131034915;
	public static final int sesl_popup_menu_item_text_color_normal = 2131034916;
	public static final int sesl_popup_menu_item_text_color_normal_dark = 2131034917;
	public static final int sesl_popup_menu_item_text_dark = 2131034918;
	public static final int sesl_popup_menu_item_text_light = 2131034919;
	public static final int sesl_primary_color_dark = 2131034922;
	public static final int sesl_primary_color_light = 2131034923;
	public static final int sesl_primary_dark_color_dark = 2131034924;
	public static final int sesl_primary_dark_color_light = 2131034925;
	public static final int sesl_primary_text_color_dark = 2131034926;
	public static final int sesl_primary_text_color_light = 2131034927;
	public static final int sesl_primary_text_dark = 2131034928;
	public static final int sesl_primary_text_light = 2131034929;
	public static final int sesl_progress_control_color_activated_dark = 2131034934;
	/**
	 * A family can mix both styles: activated_dark is an inline constant, while activated_light
	 * and sesl_progress_control_color_background are blank finals. Only the dark one can label a
	 * switch case, and replacing one style with the other changes whether callers must be
	 * recompiled.
	 */
	public static final int sesl_progress_control_color_activated_light;
	public static final int sesl_progress_control_color_background;
	public static final int sesl_progress_control_color_normal_dark = 2131034937;
	public static final int sesl_progress_control_color_normal_light = 2131034938;
	public static final int sesl_progress_dialog_background_color_light = 2131034939;
	public static final int sesl_progress_dialog_circle_text_color_light = 2131034940;
	public static final int sesl_progress_dialog_horizontal_text_color = 2131034941;
	public static final int sesl_progress_dialog_text_body_color = 2131034942;
	public static final int sesl_ripple_color_dark = 2131034943;
	public static final int sesl_ripple_color_light = 2131034944;
	/**
	 * Blank final pair, set to 2131034945 and 2131034946 in the static block, between the ripple
	 * and scrollbar values.
	 */
	public static final int sesl_round_and_bgcolor_dark;
	public static final int sesl_round_and_bgcolor_light;
	public static final int sesl_scrollbar_handle_tint_color_dark = 2131034947;
	public static final int sesl_scrollbar_handle_tint_color_light = 2131034948;
	public static final int sesl_scrollbar_index_tip_color = 2131034949;
	public static final int sesl_scrollbar_index_tip_color_dark = 2131034950;
	public static final int sesl_search_result_subtitle_text_color = 2131034951;
	public static final int sesl_search_result_title_text_color = 2131034952;
	public static final int sesl_search_textfield_color = 2131034953;
	public static final int sesl_search_textfield_color_dark = 2131034954;
	public static final int sesl_search_url_text = 2131034955;
	public static final int sesl_search_url_text_default = 2131034956;
	public static final int sesl_search_url_text_pressed = 2131034957;
	public static final int sesl_search_url_text_selected = 2131034958;
	/**
	 * Run of twelve blank finals (hint text, icon and text, with and without the background
	 * prefix), filled in the static block with the consecutive values 2131034959 through
	 * 2131034970.
	 */
	public static final int sesl_search_view_background_hint_text_color_dark;
	public static final int sesl_search_view_background_hint_text_color_light;
	public static final int sesl_search_view_background_icon_color_dark;
	public static final int sesl_search_view_background_icon_color_light;
	public static final int sesl_search_view_background_text_color_dark;
	public static final int sesl_search_view_background_text_color_light;
	public static final int sesl_search_view_hint_text_color;
	public static final int sesl_search_view_hint_text_color_dark;
	public static final int sesl_search_view_icon_color;
	public static final int sesl_search_view_icon_color_dark;
	public static final int sesl_search_view_text_color;
	public static final int sesl_search_view_text_color_dark;
	public static final int sesl_secondary_text_color_dark = 2131034971;
	public static final int sesl_secondary_text_color_light = 2131034972;
	public static final int sesl_secondary_text_dark = 2131034973;
	public static final int sesl_secondary_text_light = 2131034974;
	/**
	 * Seekbar entries alternate between styles: these five and the four overlap fields are blank
	 * finals, while sesl_seekbar_level_control_color_default keeps the inline value 2131034980,
	 * which sits between them in the shared sequence.
	 */
	public static final int sesl_seekbar_control_color_activated;
	public static final int sesl_seekbar_control_color_default;
	public static final int sesl_seekbar_control_color_secondary;
	public static final int sesl_seekbar_disable_color_activated_dark;
	public static final int sesl_seekbar_disable_color_activated_light;
	/**
	 * The only seekbar control field with an inline value, so it alone in this run is a
	 * compile-time constant; its neighbors are 2131034979 and 2131034981, both assigned in the
	 * static block.
	 */
	public static final int sesl_seekbar_level_control_color_default = 2131034980;
	public static final int sesl_seekbar_overlap_color_activated_dark;
	public static final int sesl_seekbar_overlap_color_activated_light;
	public static final int sesl_seekbar_overlap_color_default_dark;
	public static final int sesl_seekbar_overlap_color_default_light;
	public static final int sesl_seekbar_ripple_color = 2131034985;
	public static final int sesl_select_dialog_list_item_text_dark = 2131034986;
	public static final int sesl_select_dialog_list_item_text_light = 2131034987;
	public static final int sesl_show_button_background_color = 2131034988;
	public static final int sesl_show_button_background_stroke_color = 2131034989;
	public static final int sesl_show_button_shapes_color_default = 2131034990;
	public static final int sesl_show_button_shapes_color_disabled = 2131034991;
	public static final int sesl_show_button_shapes_stroke_color_default = 2131034992;
	public static final int sesl_show_button_shapes_stroke_color_disabled = 2131034993;
	/**
	 * The spinner group starts at 2131034999, six above the last show_button value at 2131034993.
	 */
	public static final int sesl_spinner_dropdown_item_checkmark = 2131034999;
	public static final int sesl_spinner_dropdown_item_text_color_disabled_dark = 2131035000;
	public static final int sesl_spinner_dropdown_item_text_color_disabled_light = 2131035001;
	public static final int sesl_spinner_dropdown_item_text_color_normal_dark = 2131035002;
	public static final int sesl_spinner_dropdown_item_text_color_normal_light = 2131035003;
	/**
	 * Blank final pair set to 2131035004 and 2131035005, between the normal_light item text color
	 * at 2131035003 and the default_dark icon color at 2131035006.
	 */
	public static final int sesl_spinner_dropdown_text_color_dark;
	public static final int sesl_spinner_dropdown_text_color_light;
	public static final int sesl_spinner_icon_color_default_dark = 2131035006;
	public static final int sesl_spinner_icon_color_default_light = 2131035007;
	public static final int sesl_spinner_icon_color_disabled_dark = 2131035008;
	public static final int sesl_spinner_icon_color_disabled_light = 2131035009;
	public static final int sesl_spinner_item_text_color_disabled_dark = 2131035010;
	public static final int sesl_spinner_item_text_color_disabled_light = 2131035011;
	public static final int sesl_spinner_item_text_color_normal_dark = 2131035012;
	public static final int sesl_spinner_item_text_color_normal_light = 2131035013;
	public static final int sesl_spinner_item_text_dark = 2131035014;
	public static final int sesl_spinner_item_text_light = 2131035015;
	public static final int sesl_status_bar_color_dark = 2131035016;
	public static final int sesl_status_bar_color_light = 2131035017;
	public static final int sesl_switch_divider_color_dark = 2131035018;
	public static final int sesl_switch_divider_color_light = 2131035019;
	public static final int sesl_switch_thumb_off_color = 2131035020;
	public static final int sesl_switch_thumb_off_disabled_color = 2131035021;
	public static final int sesl_switch_thumb_off_disabled_color_dark = 2131035022;
	public static final int sesl_switch_thumb_off_disabled_stroke_color = 2131035023;
	public static final int sesl_switch_thumb_off_disabled_stroke_color_dark = 2131035024;
	public static final int sesl_switch_thumb_off_stroke_color = 2131035025;
	public static final int sesl_switch_thumb_off_stroke_color_dark = 2131035026;
	public static final int sesl_switch_thumb_on_color = 2131035027;
	public static final int sesl_switch_thumb_on_disabled_color = 2131035028;
	public static final int sesl_switch_thumb_on_disabled_color_dark = 2131035029;
	public static final int sesl_switch_thumb_on_disabled_stroke_color = 2131035030;
	public static final int sesl_switch_thumb_on_disabled_stroke_color_dark = 2131035031;
	public static final int sesl_switch_thumb_on_stroke_color_light = 2131035032;
	/**
	 * ASCII puts "switch_" before "switchbar" because '_' (95) is less than 'b' (98), so every
	 * sesl_switch_ field gets a lower value than every sesl_switchbar field.
	 */
	public static final int sesl_switch_track_off_color = 2131035033;
	public static final int sesl_switch_track_off_color_dark = 2131035034;
	public static final int sesl_switch_track_off_disabled_color = 2131035035;
	public static final int sesl_switch_track_off_disabled_color_dark = 2131035036;
	public static final int sesl_switch_track_on_color_light = 2131035037;
	public static final int sesl_switch_track_on_disabled_color = 2131035038;
	public static final int sesl_switchbar_off_background_color_dark = 2131035039;
	/**
	 * In the switchbar group only the light backgrounds and the light "on" text are blank finals;
	 * the dark entries and the light "off" text keep inline values.
	 */
	public static final int sesl_switchbar_off_background_color_light;
	public static final int sesl_switchbar_off_text_color_dark = 2131035041;
	public static final int sesl_switchbar_off_text_color_light = 2131035042;
	public static final int sesl_switchbar_on_background_color_dark = 2131035043;
	public static final int sesl_switchbar_on_background_color_light;
	public static final int sesl_switchbar_on_text_color_light;
	/**
	 * The text series jumps from 2131035045, the last switchbar value, to 2131035083, and then
	 * runs consecutively through text6_light at 2131035094.
	 */
	public static final int sesl_text1_dark = 2131035083;
	public static final int sesl_text1_light = 2131035084;
	public static final int sesl_text2_dark = 2131035085;
	public static final int sesl_text2_light = 2131035086;
	public static final int sesl_text3_dark = 2131035087;
	public static final int sesl_text3_light = 2131035088;
	public static final int sesl_text4_dark = 2131035089;
	public static final int sesl_text4_light = 2131035090;
	public static final int sesl_text5_dark = 2131035091;
	public static final int sesl_text5_light = 2131035092;
	public static final int sesl_text6_dark = 2131035093;
	public static final int sesl_text6_light = 2131035094;
	/**
	 * Blank finals set to 2131035096 and 2131035097; 2131035095, between text6_light and this
	 * field, names no field here.
	 */
	public static final int sesl_thumb_control_color_activated;
	public static final int sesl_thumb_control_fill_color_activated;
	public static final int sesl_thumb_disable_seekbar_level = 2131035098;
	public static final int sesl_thumb_tint_color_disabled = 2131035099;
	public static final int sesl_tick_mark_disable_seekbar_level = 2131035100;
	public static final int sesl_tick_mark_seekbar_level = 2131035101;
	public static final int sesl_tooltip_background_dark = 2131035102;
	public static final int sesl_tooltip_background_light = 2131035103;
	public static final int sesl_tooltip_foreground_dark = 2131035104;
	public static final int sesl_tooltip_foreground_light = 2131035105;
	/**
	 * Single color with no dark or light partner, at 2131035106.
	 */
	public static final int sesl_white = 2131035106;
	public static final int switch_thumb_normal_material_dark = 2131035111;
	/**
	 * Last and largest value, 2131035112; every value in the class is a positive int below
	 * Integer.MAX_VALUE, and 2147483647 − 2131035112 = 16448535 is left before an int would
	 * overflow.
	 */
	public static final int switch_thumb_normal_material_light = 2131035112;

	static {
		// Static initializer: the JVM runs it once, under its class-initialization lock, before
		// the first read of any blank final, so every thread sees these values once the class is
		// initialized. Each of the 40 blank finals must be assigned here exactly once; missing one
		// or assigning one twice fails compilation.
		abc_decor_view_status_guard = 2131034114;
		abc_decor_view_status_guard_light = 2131034115;
		// These two slot in directly after secondary_text_default_material_light (2131034721),
		// keeping the single ascending sequence intact.
		sesl_action_bar_background_color_dark = 2131034722;
		sesl_action_bar_background_color_light = 2131034723;
		sesl_popup_menu_blur_background = 2131034908;
		sesl_popup_menu_blur_background_dark = 2131034909;
		sesl_popup_menu_divider_color_dark = 2131034910;
		sesl_popup_menu_divider_color_light = 2131034911;
		// Only the light and background progress fields are set here;
		// sesl_progress_control_color_activated_dark keeps its inline value 2131034934, one below
		// this one.
		sesl_progress_control_color_activated_light = 2131034935;
		sesl_progress_control_color_background = 2131034936;
		sesl_round_and_bgcolor_dark = 2131034945;
		sesl_round_and_bgcolor_light = 2131034946;
		// Twelve consecutive values, 2131034959 to 2131034970, in the same name order as the
		// declarations above.
		sesl_search_view_background_hint_text_color_dark = 2131034959;
		sesl_search_view_background_hint_text_color_light = 2131034960;
		sesl_search_view_background_icon_color_dark = 2131034961;
		sesl_search_view_background_icon_color_light = 2131034962;
		sesl_search_view_background_text_color_dark = 2131034963;
		sesl_search_view_background_text_color_light = 2131034964;
		sesl_search_view_hint_text_color = 2131034965;
		sesl_search_view_hint_text_color_dark = 2131034966;
		sesl_search_view_icon_color = 2131034967;
		sesl_search_view_icon_color_dark = 2131034968;
		sesl_search_view_text_color = 2131034969;
		sesl_search_view_text_color_dark = 2131034970;
		// Seekbar values skip 2131034980, which sesl_seekbar_level_control_color_default takes
		// inline, so the overlap fields continue at 2131034981.
		sesl_seekbar_control_color_activated = 2131034975;
		sesl_seekbar_control_color_default = 2131034976;
		sesl_seekbar_control_color_secondary = 2131034977;
		sesl_seekbar_disable_color_activated_dark = 2131034978;
		sesl_seekbar_disable_color_activated_light = 2131034979;
		sesl_seekbar_overlap_color_activated_dark = 2131034981;
		sesl_seekbar_overlap_color_activated_light = 2131034982;
		sesl_seekbar_overlap_color_default_dark = 2131034983;
		sesl_seekbar_overlap_color_default_light = 2131034984;
		// Pair set to consecutive values right after the spinner item text colors, matching name
		// order.
		sesl_spinner_dropdown_text_color_dark = 2131035004;
		sesl_spinner_dropdown_text_color_light = 2131035005;
		// Three non-adjacent switchbar fields; the dark off and on backgrounds and the light off
		// text fill 2131035039, 2131035041, 2131035042 and 2131035043 inline.
		sesl_switchbar_off_background_color_light = 2131035040;
		sesl_switchbar_on_background_color_light = 2131035044;
		sesl_switchbar_on_text_color_light = 2131035045;
		// Last assignments; these two values, 2131035096 and 2131035097, are followed by the
		// inline sesl_thumb_disable_seekbar_level at 2131035098.
		sesl_thumb_control_color_activated = 2131035096;
		sesl_thumb_control_fill_color_activated = 2131035097;
	}
}
