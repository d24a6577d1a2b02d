/*
 * Holds 588 public static final int constants and nothing else: no methods, no instance state, no
 * code that runs. Each name describes a colour, tint, ripple or palette entry, and callers read
 * the fields directly by name. Fields are grouped by name prefix (design_, m3_, material_, mtrl_,
 * sesl_) and listed in ascending character order of their names, and the values rise strictly in
 * that same order, in runs of consecutive numbers broken by jumps. Every field is a compile-time
 * constant, so the Java compiler copies its value into each class that reads it; changing a value
 * here only reaches those classes once they are recompiled.
 */
package app.ui.color;

/**
 * Abstract with no declared constructor and no abstract methods, so `new ColorResources()` does
 * not compile, but a subclass can still be declared and inherits every field. Fields should be
 * read as ColorResources.name. All values are distinct, so any mix of them can serve as case
 * labels in one switch statement; a duplicate value would make such a switch fail to compile.
 */
public abstract class ColorResources {
    /**
     * Opens a run of 37 consecutive values, 2131034149 through 2131034185, that covers every
     * design_ field. The fields are plain ints, so the type system cannot stop one of them being
     * passed where a different constant was meant; the compiler accepts any int.
     */
    public static final int design_box_stroke_color = 2131034149;
    /**
     * Thirteen design_dark_default_color_ fields, matched role for role by the thirteen
     * design_default_color_ fields that follow. In the shown values each dark field sits exactly
     * 13 above its light twin, for example background 2131034150 against 2131034163. Nothing in
     * the class enforces that spacing, so code should name each constant rather than add 13 to get
     * from one theme to the other.
     */
    public static final int design_dark_default_color_background = 2131034150;
    public static final int design_dark_default_color_error = 2131034151;
    public static final int design_dark_default_color_on_background = 2131034152;
    public static final int design_dark_default_color_on_error = 2131034153;
    public static final int design_dark_default_color_on_primary = 2131034154;
    public static final int design_dark_default_color_on_secondary = 2131034155;
    public static final int design_dark_default_color_on_surface = 2131034156;
    public static final int design_dark_default_color_primary = 2131034157;
    public static final int design_dark_default_color_primary_dark = 2131034158;
    public static final int design_dark_default_color_primary_variant = 2131034159;
    public static final int design_dark_default_color_secondary = 2131034160;
    public static final int design_dark_default_color_secondary_variant = 2131034161;
    public static final int design_dark_default_color_surface = 2131034162;
    /**
     * Light-theme counterparts of the dark block above, in the same role order: background, error,
     * on_background, on_error, on_primary, on_secondary, on_surface, primary, primary_dark,
     * primary_variant, secondary, secondary_variant, surface.
     */
    public static final int design_default_color_background = 2131034163;
    public static final int design_default_color_error = 2131034164;
    public static final int design_default_color_on_background = 2131034165;
    public static final int design_default_color_on_error = 2131034166;
    public static final int design_default_color_on_primary = 2131034167;
    public static final int design_default_color_on_secondary = 2131034168;
    public static final int design_default_color_on_surface = 2131034169;
    public static final int design_default_color_primary = 2131034170;
    public static final int design_default_color_primary_dark = 2131034171;
    public static final int design_default_color_primary_variant = 2131034172;
    public static final int design_default_color_secondary = 2131034173;
    public static final int design_default_color_secondary_variant = 2131034174;
    public static final int design_default_color_surface = 2131034175;
    /**
     * A separate constant from design_default_color_error (2131034164); the two names hold
     * different values (2131034176 here), so one cannot stand in for the other in a switch or a
     * map keyed by value.
     */
    public static final int design_error = 2131034176;
    /**
     * The three shadow stops are ordered by name, not by position along the gradient: end gets
     * 2131034177, mid 2131034178 and start 2131034179. Code that walks the stops by value from low
     * to high therefore visits end first.
     */
    public static final int design_fab_shadow_end_color = 2131034177;
    public static final int design_fab_shadow_mid_color = 2131034178;
    public static final int design_fab_shadow_start_color = 2131034179;
    /**
     * Name order again decides the values: the two end_ stroke fields (2131034180, 2131034181)
     * come before the two top_ fields (2131034182, 2131034183), and within each pair inner
     * precedes outer.
     */
    public static final int design_fab_stroke_end_inner_color = 2131034180;
    public static final int design_fab_stroke_end_outer_color = 2131034181;
    public static final int design_fab_stroke_top_inner_color = 2131034182;
    public static final int design_fab_stroke_top_outer_color = 2131034183;
    public static final int design_icon_tint = 2131034184;
    public static final int design_snackbar_background_color = 2131034185;
    /**
     * The values jump here from 2131034185 to 2131034213, so no fixed offset links a design_ field
     * to an m3_ field. From this line a single consecutive run continues up to
     * m3_tonal_button_ripple_color at 2131034539.
     */
    public static final int m3_appbar_overlay_color = 2131034213;
    public static final int m3_assist_chip_icon_tint_color = 2131034214;
    public static final int m3_assist_chip_stroke_color = 2131034215;
    /**
     * Several m3_ button names differ only by a _selector suffix; m3_button_ripple_color
     * (2131034219) and m3_button_ripple_color_selector (2131034220) are distinct values, and
     * picking the wrong one still compiles.
     */
    public static final int m3_button_background_color_selector = 2131034216;
    public static final int m3_button_foreground_color_selector = 2131034217;
    public static final int m3_button_outline_color_selector = 2131034218;
    public static final int m3_button_ripple_color = 2131034219;
    public static final int m3_button_ripple_color_selector = 2131034220;
    public static final int m3_calendar_item_disabled_text = 2131034221;
    public static final int m3_calendar_item_stroke_color = 2131034222;
    public static final int m3_card_foreground_color = 2131034223;
    public static final int m3_card_ripple_color = 2131034224;
    public static final int m3_card_stroke_color = 2131034225;
    public static final int m3_checkbox_button_icon_tint = 2131034226;
    public static final int m3_checkbox_button_tint = 2131034227;
    public static final int m3_chip_assist_text_color = 2131034228;
    public static final int m3_chip_background_color = 2131034229;
    public static final int m3_chip_ripple_color = 2131034230;
    public static final int m3_chip_stroke_color = 2131034231;
    public static final int m3_chip_text_color = 2131034232;
    /**
     * Five text-related roles appear in four parallel sets: m3_dark_, m3_default_/plain m3_,
     * m3_dynamic_dark_ and m3_dynamic_. Because of name sorting the plain-theme members of a set
     * are not adjacent; m3_highlighted_text (2131034256) sits far from
     * m3_default_color_primary_text (2131034238).
     */
    public static final int m3_dark_default_color_primary_text = 2131034233;
    public static final int m3_dark_default_color_secondary_text = 2131034234;
    public static final int m3_dark_highlighted_text = 2131034235;
    public static final int m3_dark_hint_foreground = 2131034236;
    public static final int m3_dark_primary_text_disable_only = 2131034237;
    public static final int m3_default_color_primary_text = 2131034238;
    public static final int m3_default_color_secondary_text = 2131034239;
    /**
     * Dynamic counterparts of the text roles above. The dynamic_dark set (2131034240 to
     * 2131034244) comes before the dynamic_ set (2131034245 to 2131034249) because "dynamic_dark"
     * sorts ahead of "dynamic_default".
     */
    public static final int m3_dynamic_dark_default_color_primary_text = 2131034240;
    public static final int m3_dynamic_dark_default_color_secondary_text = 2131034241;
    public static final int m3_dynamic_dark_highlighted_text = 2131034242;
    public static final int m3_dynamic_dark_hint_foreground = 2131034243;
    public static final int m3_dynamic_dark_primary_text_disable_only = 2131034244;
    public static final int m3_dynamic_default_color_primary_text = 2131034245;
    public static final int m3_dynamic_default_color_secondary_text = 2131034246;
    public static final int m3_dynamic_highlighted_text = 2131034247;
    public static final int m3_dynamic_hint_foreground = 2131034248;
    public static final int m3_dynamic_primary_text_disable_only = 2131034249;
    /**
     * Fab-related fields are split by name order: m3_efab_ripple_color_selector sits here, while
     * the m3_fab_ fields follow m3_elevated_chip_background_color a line later.
     */
    public static final int m3_efab_ripple_color_selector = 2131034250;
    public static final int m3_elevated_chip_background_color = 2131034251;
    public static final int m3_fab_efab_background_color_selector = 2131034252;
    public static final int m3_fab_efab_foreground_color_selector = 2131034253;
    public static final int m3_fab_ripple_color_selector = 2131034254;
    public static final int m3_filled_icon_button_container_color_selector = 2131034255;
    public static final int m3_highlighted_text = 2131034256;
    public static final int m3_hint_foreground = 2131034257;
    public static final int m3_icon_button_icon_color_selector = 2131034258;
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131034259;
    public static final int m3_navigation_bar_item_with_indicator_label_tint = 2131034260;
    public static final int m3_navigation_bar_ripple_color_selector = 2131034261;
    public static final int m3_navigation_item_background_color = 2131034262;
    public static final int m3_navigation_item_icon_tint = 2131034263;
    public static final int m3_navigation_item_ripple_color = 2131034264;
    public static final int m3_navigation_item_text_color = 2131034265;
    public static final int m3_popupmenu_overlay_color = 2131034266;
    public static final int m3_primary_text_disable_only = 2131034267;
    public static final int m3_radiobutton_button_tint = 2131034268;
    public static final int m3_radiobutton_ripple_tint = 2131034269;
    /**
     * The black entry sorts before all dynamic palette fields and the white entry after all
     * tertiary ones, so the two neutral extremes are at 2131034270 and 2131034414, far apart.
     */
    public static final int m3_ref_palette_black = 2131034270;
    /**
     * Each palette family has 13 tone fields whose numeric suffixes sort as text: 0, 10, 100, 20,
     * 30, 40, 50, 60, 70, 80, 90, 95, 99. Hence neutral0 is 2131034271, neutral10 is 2131034272,
     * neutral100 is 2131034273 and neutral20 is 2131034274; the value order does not follow tone
     * order, so a loop over values is not a loop from dark to light.
     */
    public static final int m3_ref_palette_dynamic_neutral0 = 2131034271;
    public static final int m3_ref_palette_dynamic_neutral10 = 2131034272;
    public static final int m3_ref_palette_dynamic_neutral100 = 2131034273;
    public static final int m3_ref_palette_dynamic_neutral20 = 2131034274;
    public static final int m3_ref_palette_dynamic_neutral30 = 2131034275;
    public static final int m3_ref_palette_dynamic_neutral40 = 2131034276;
    public static final int m3_ref_palette_dynamic_neutral50 = 2131034277;
    public static final int m3_ref_palette_dynamic_neutral60 = 2131034278;
    public static final int m3_ref_palette_dynamic_neutral70 = 2131034279;
    public static final int m3_ref_palette_dynamic_neutral80 = 2131034280;
    public static final int m3_ref_palette_dynamic_neutral90 = 2131034281;
    public static final int m3_ref_palette_dynamic_neutral95 = 2131034282;
    public static final int m3_ref_palette_dynamic_neutral99 = 2131034283;
    /**
     * neutral_variant fields follow every neutral field because the digit 9 sorts before the
     * underscore character, which keeps the two families from interleaving.
     */
    public static final int m3_ref_palette_dynamic_neutral_variant0 = 2131034284;
    public static final int m3_ref_palette_dynamic_neutral_variant10 = 2131034285;
    public static final int m3_ref_palette_dynamic_neutral_variant100 = 2131034286;
    public static final int m3_ref_palette_dynamic_neutral_variant20 = 2131034287;
    public static final int m3_ref_palette_dynamic_neutral_variant30 = 2131034288;
    public static final int m3_ref_palette_dynamic_neutral_variant40 = 2131034289;
    public static final int m3_ref_palette_dynamic_neutral_variant50 = 2131034290;
    public static final int m3_ref_palette_dynamic_neutral_variant60 = 2131034291;
    public static final int m3_ref_palette_dynamic_neutral_variant70 = 2131034292;
    public static final int m3_ref_palette_dynamic_neutral_variant80 = 2131034293;
    public static final int m3_ref_palette_dynamic_neutral_variant90 = 2131034294;
    public static final int m3_ref_palette_dynamic_neutral_variant95 = 2131034295;
    public static final int m3_ref_palette_dynamic_neutral_variant99 = 2131034296;
    /**
     * With 13 fields per family, consecutive dynamic families start 13 values apart: primary0 is
     * 2131034297, secondary0 is 2131034310 and tertiary0 is 2131034323. The dynamic palette holds
     * five families (neutral, neutral_variant, primary, secondary, tertiary), 65 fields in all.
     */
    public static final int m3_ref_palette_dynamic_primary0 = 2131034297;
    public static final int m3_ref_palette_dynamic_primary10 = 2131034298;
    public static final int m3_ref_palette_dynamic_primary100 = 2131034299;
    public static final int m3_ref_palette_dynamic_primary20 = 2131034300;
    public static final int m3_ref_palette_dynamic_primary30 = 2131034301;
    public static final int m3_ref_palette_dynamic_primary40 = 2131034302;
    public static final int m3_ref_palette_dynamic_primary50 = 2131034303;
    public static final int m3_ref_palette_dynamic_primary60 = 2131034304;
    public static final int m3_ref_palette_dynamic_primary70 = 2131034305;
    public static final int m3_ref_palette_dynamic_primary80 = 2131034306;
    public static final int m3_ref_palette_dynamic_primary90 = 2131034307;
    public static final int m3_ref_palette_dynamic_primary95 = 2131034308;
    public static final int m3_ref_palette_dynamic_primary99 = 2131034309;
    public static final int m3_ref_palette_dynamic_secondary0 = 2131034310;
    public static final int m3_ref_palette_dynamic_secondary10 = 2131034311;
    public static final int m3_ref_palette_dynamic_secondary100 = 2131034312;
    public static final int m3_ref_palette_dynamic_secondary20 = 2131034313;
    public static final int m3_ref_palette_dynamic_secondary30 = 2131034314;
    public static final int m3_ref_palette_dynamic_secondary40 = 2131034315;
    public static final int m3_ref_palette_dynamic_secondary50 = 2131034316;
    public static final int m3_ref_palette_dynamic_secondary60 = 2131034317;
    public static final int m3_ref_palette_dynamic_secondary70 = 2131034318;
    public static final int m3_ref_palette_dynamic_secondary80 = 2131034319;
    public static final int m3_ref_palette_dynamic_secondary90 = 2131034320;
    public static final int m3_ref_palette_dynamic_secondary95 = 2131034321;
    public static final int m3_ref_palette_dynamic_secondary99 = 2131034322;
    public static final int m3_ref_palette_dynamic_tertiary0 = 2131034323;
    public static final int m3_ref_palette_dynamic_tertiary10 = 2131034324;
    public static final int m3_ref_palette_dynamic_tertiary100 = 2131034325;
    public static final int m3_ref_palette_dynamic_tertiary20 = 2131034326;
    public static final int m3_ref_palette_dynamic_tertiary30 = 2131034327;
    public static final int m3_ref_palette_dynamic_tertiary40 = 2131034328;
    public static final int m3_ref_palette_dynamic_tertiary50 = 2131034329;
    public static final int m3_ref_palette_dynamic_tertiary60 = 2131034330;
    public static final int m3_ref_palette_dynamic_tertiary70 = 2131034331;
    public static final int m3_ref_palette_dynamic_tertiary80 = 2131034332;
    public static final int m3_ref_palette_dynamic_tertiary90 = 2131034333;
    public static final int m3_ref_palette_dynamic_tertiary95 = 2131034334;
    public static final int m3_ref_palette_dynamic_tertiary99 = 2131034335;
    /**
     * The non-dynamic palette has six families, one more than the dynamic one: error comes first
     * here, followed by neutral, neutral_variant, primary, secondary and tertiary. A lookup that
     * builds a name such as m3_ref_palette_dynamic_error40 finds no such field.
     */
    public static final int m3_ref_palette_error0 = 2131034336;
    public static final int m3_ref_palette_error10 = 2131034337;
    public static final int m3_ref_palette_error100 = 2131034338;
    public static final int m3_ref_palette_error20 = 2131034339;
    public static final int m3_ref_palette_error30 = 2131034340;
    public static final int m3_ref_palette_error40 = 2131034341;
    public static final int m3_ref_palette_error50 = 2131034342;
    public static final int m3_ref_palette_error60 = 2131034343;
    public static final int m3_ref_palette_error70 = 2131034344;
    public static final int m3_ref_palette_error80 = 2131034345;
    public static final int m3_ref_palette_error90 = 2131034346;
    public static final int m3_ref_palette_error95 = 2131034347;
    public static final int m3_ref_palette_error99 = 2131034348;
    /**
     * Same 13-tone pattern as the dynamic neutral family, offset by 78 in the shown values
     * (2131034349 here against 2131034271 for dynamic neutral0); as with other offsets, nothing
     * here guarantees it.
     */
    public static final int m3_ref_palette_neutral0 = 2131034349;
    public static final int m3_ref_palette_neutral10 = 2131034350;
    public static final int m3_ref_palette_neutral100 = 2131034351;
    public static final int m3_ref_palette_neutral20 = 2131034352;
    public static final int m3_ref_palette_neutral30 = 2131034353;
    public static final int m3_ref_palette_neutral40 = 2131034354;
    public static final int m3_ref_palette_neutral50 = 2131034355;
    public static final int m3_ref_palette_neutral60 = 2131034356;
    public static final int m3_ref_palette_neutral70 = 2131034357;
    public static final int m3_ref_palette_neutral80 = 2131034358;
    public static final int m3_ref_palette_neutral90 = 2131034359;
    public static final int m3_ref_palette_neutral95 = 2131034360;
    public static final int m3_ref_palette_neutral99 = 2131034361;
    public static final int m3_ref_palette_neutral_variant0 = 2131034362;
    public static final int m3_ref_palette_neutral_variant10 = 2131034363;
    public static final int m3_ref_palette_neutral_variant100 = 2131034364;
    public static final int m3_ref_palette_neutral_variant20 = 2131034365;
    public static final int m3_ref_palette_neutral_variant30 = 2131034366;
    public static final int m3_ref_palette_neutral_variant40 = 2131034367;
    public static final int m3_ref_palette_neutral_variant50 = 2131034368;
    public static final int m3_ref_palette_neutral_variant60 = 2131034369;
    public static final int m3_ref_palette_neutral_variant70 = 2131034370;
    public static final int m3_ref_palette_neutral_variant80 = 2131034371;
    public static final int m3_ref_palette_neutral_variant90 = 2131034372;
    public static final int m3_ref_palette_neutral_variant95 = 2131034373;
    public static final int m3_ref_palette_neutral_variant99 = 2131034374;
    /**
     * Primary tones 0 through 99 span 2131034375 to 2131034387, again in text order of the suffix,
     * so primary100 (2131034377) lies between primary10 and primary20.
     */
    public static final int m3_ref_palette_primary0 = 2131034375;
    public static final int m3_ref_palette_primary10 = 2131034376;
    public static final int m3_ref_palette_primary100 = 2131034377;
    public static final int m3_ref_palette_primary20 = 2131034378;
    public static final int m3_ref_palette_primary30 = 2131034379;
    public static final int m3_ref_palette_primary40 = 2131034380;
    public static final int m3_ref_palette_primary50 = 2131034381;
    public static final int m3_ref_palette_primary60 = 2131034382;
    public static final int m3_ref_palette_primary70 = 2131034383;
    public static final int m3_ref_palette_primary80 = 2131034384;
    public static final int m3_ref_palette_primary90 = 2131034385;
    public static final int m3_ref_palette_primary95 = 2131034386;
    public static final int m3_ref_palette_primary99 = 2131034387;
    public static final int m3_ref_palette_secondary0 = 2131034388;
    public static final int m3_ref_palette_secondary10 = 2131034389;
    public static final int m3_ref_palette_secondary100 = 2131034390;
    public static final int m3_ref_palette_secondary20 = 2131034391;
    public static final int m3_ref_palette_secondary30 = 2131034392;
    public static final int m3_ref_palette_secondary40 = 2131034393;
    public static final int m3_ref_palette_secondary50 = 2131034394;
    public static final int m3_ref_palette_secondary60 = 2131034395;
    public static final int m3_ref_palette_secondary70 = 2131034396;
    public static final int m3_ref_palette_secondary80 = 2131034397;
    public static final int m3_ref_palette_secondary90 = 2131034398;
    public static final int m3_ref_palette_secondary95 = 2131034399;
    public static final int m3_ref_palette_secondary99 = 2131034400;
    public static final int m3_ref_palette_tertiary0 = 2131034401;
    public static final int m3_ref_palette_tertiary10 = 2131034402;
    public static final int m3_ref_palette_tertiary100 = 2131034403;
    public static final int m3_ref_palette_tertiary20 = 2131034404;
    public static final int m3_ref_palette_tertiary30 = 2131034405;
    public static final int m3_ref_palette_tertiary40 = 2131034406;
    public static final int m3_ref_palette_tertiary50 = 2131034407;
    public static final int m3_ref_palette_tertiary60 = 2131034408;
    public static final int m3_ref_palette_tertiary70 = 2131034409;
    public static final int m3_ref_palette_tertiary80 = 2131034410;
    public static final int m3_ref_palette_tertiary90 = 2131034411;
    public static final int m3_ref_palette_tertiary95 = 2131034412;
    public static final int m3_ref_palette_tertiary99 = 2131034413;
    /**
     * White closes the palette block; the next field moves on to component colours with no gap in
     * value.
     */
    public static final int m3_ref_palette_white = 2131034414;
    public static final int m3_selection_control_ripple_color_selector = 2131034415;
    public static final int m3_simple_item_ripple_color = 2131034416;
    /**
     * Four slider roles under m3_: active track, halo, inactive track and thumb. The
     * material_slider_ group further down has these four plus active and inactive tick-mark
     * colours, so the two groups are not one-to-one.
     */
    public static final int m3_slider_active_track_color = 2131034417;
    public static final int m3_slider_halo_color = 2131034418;
    public static final int m3_slider_inactive_track_color = 2131034419;
    public static final int m3_slider_thumb_color = 2131034420;
    public static final int m3_switch_thumb_tint = 2131034421;
    public static final int m3_switch_track_tint = 2131034422;
    /**
     * The dark system role set holds 26 fields, including four error roles: error,
     * error_container, on_error and on_error_container.
     */
    public static final int m3_sys_color_dark_background = 2131034423;
    public static final int m3_sys_color_dark_error = 2131034424;
    public static final int m3_sys_color_dark_error_container = 2131034425;
    public static final int m3_sys_color_dark_inverse_on_surface = 2131034426;
    public static final int m3_sys_color_dark_inverse_primary = 2131034427;
    public static final int m3_sys_color_dark_inverse_surface = 2131034428;
    public static final int m3_sys_color_dark_on_background = 2131034429;
    public static final int m3_sys_color_dark_on_error = 2131034430;
    public static final int m3_sys_color_dark_on_error_container = 2131034431;
    public static final int m3_sys_color_dark_on_primary = 2131034432;
    public static final int m3_sys_color_dark_on_primary_container = 2131034433;
    public static final int m3_sys_color_dark_on_secondary = 2131034434;
    public static final int m3_sys_color_dark_on_secondary_container = 2131034435;
    public static final int m3_sys_color_dark_on_surface = 2131034436;
    public static final int m3_sys_color_dark_on_surface_variant = 2131034437;
    public static final int m3_sys_color_dark_on_tertiary = 2131034438;
    public static final int m3_sys_color_dark_on_tertiary_container = 2131034439;
    public static final int m3_sys_color_dark_outline = 2131034440;
    public static final int m3_sys_color_dark_primary = 2131034441;
    public static final int m3_sys_color_dark_primary_container = 2131034442;
    public static final int m3_sys_color_dark_secondary = 2131034443;
    public static final int m3_sys_color_dark_secondary_container = 2131034444;
    public static final int m3_sys_color_dark_surface = 2131034445;
    public static final int m3_sys_color_dark_surface_variant = 2131034446;
    public static final int m3_sys_color_dark_tertiary = 2131034447;
    public static final int m3_sys_color_dark_tertiary_container = 2131034448;
    /**
     * The dynamic dark set holds 22 fields, the same roles as the dark set above but without the
     * four error roles. Code that maps a role name onto either set must handle error roles
     * separately when the dynamic set is chosen.
     */
    public static final int m3_sys_color_dynamic_dark_background = 2131034449;
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 2131034450;
    public static final int m3_sys_color_dynamic_dark_inverse_primary = 2131034451;
    public static final int m3_sys_color_dynamic_dark_inverse_surface = 2131034452;
    public static final int m3_sys_color_dynamic_dark_on_background = 2131034453;
    public static final int m3_sys_color_dynamic_dark_on_primary = 2131034454;
    public static final int m3_sys_color_dynamic_dark_on_primary_container = 2131034455;
    public static final int m3_sys_color_dynamic_dark_on_secondary = 2131034456;
    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 2131034457;
    public static final int m3_sys_color_dynamic_dark_on_surface = 2131034458;
    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 2131034459;
    public static final int m3_sys_color_dynamic_dark_on_tertiary = 2131034460;
    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 2131034461;
    public static final int m3_sys_color_dynamic_dark_outline = 2131034462;
    public static final int m3_sys_color_dynamic_dark_primary = 2131034463;
    public static final int m3_sys_color_dynamic_dark_primary_container = 2131034464;
    public static final int m3_sys_color_dynamic_dark_secondary = 2131034465;
    public static final int m3_sys_color_dynamic_dark_secondary_container = 2131034466;
    public static final int m3_sys_color_dynamic_dark_surface = 2131034467;
    public static final int m3_sys_color_dynamic_dark_surface_variant = 2131034468;
    public static final int m3_sys_color_dynamic_dark_tertiary = 2131034469;
    public static final int m3_sys_color_dynamic_dark_tertiary_container = 2131034470;
    /**
     * Mirrors the dynamic dark set role for role. In the shown values each light field is 22 above
     * its dark twin, for example background 2131034471 against 2131034449.
     */
    public static final int m3_sys_color_dynamic_light_background = 2131034471;
    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 2131034472;
    public static final int m3_sys_color_dynamic_light_inverse_primary = 2131034473;
    public static final int m3_sys_color_dynamic_light_inverse_surface = 2131034474;
    public static final int m3_sys_color_dynamic_light_on_background = 2131034475;
    public static final int m3_sys_color_dynamic_light_on_primary = 2131034476;
    public static final int m3_sys_color_dynamic_light_on_primary_container = 2131034477;
    public static final int m3_sys_color_dynamic_light_on_secondary = 2131034478;
    public static final int m3_sys_color_dynamic_light_on_secondary_container = 2131034479;
    public static final int m3_sys_color_dynamic_light_on_surface = 2131034480;
    public static final int m3_sys_color_dynamic_light_on_surface_variant = 2131034481;
    public static final int m3_sys_color_dynamic_light_on_tertiary = 2131034482;
    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 2131034483;
    public static final int m3_sys_color_dynamic_light_outline = 2131034484;
    public static final int m3_sys_color_dynamic_light_primary = 2131034485;
    public static final int m3_sys_color_dynamic_light_primary_container = 2131034486;
    public static final int m3_sys_color_dynamic_light_secondary = 2131034487;
    public static final int m3_sys_color_dynamic_light_secondary_container = 2131034488;
    public static final int m3_sys_color_dynamic_light_surface = 2131034489;
    public static final int m3_sys_color_dynamic_light_surface_variant = 2131034490;
    public static final int m3_sys_color_dynamic_light_tertiary = 2131034491;
    public static final int m3_sys_color_dynamic_light_tertiary_container = 2131034492;
    /**
     * The static light set repeats the 26 roles of the static dark set. Its values sit 70 above
     * their dark twins (light background 2131034493 against dark background 2131034423) because
     * both dynamic sets, 44 fields together, sort between them; adding a field to any of these
     * sets would change that distance.
     */
    public static final int m3_sys_color_light_background = 2131034493;
    public static final int m3_sys_color_light_error = 2131034494;
    public static final int m3_sys_color_light_error_container = 2131034495;
    public static final int m3_sys_color_light_inverse_on_surface = 2131034496;
    public static final int m3_sys_color_light_inverse_primary = 2131034497;
    public static final int m3_sys_color_light_inverse_surface = 2131034498;
    public static final int m3_sys_color_light_on_background = 2131034499;
    public static final int m3_sys_color_light_on_error = 2131034500;
    public static final int m3_sys_color_light_on_error_container = 2131034501;
    public static final int m3_sys_color_light_on_primary = 2131034502;
    public static final int m3_sys_color_light_on_primary_container = 2131034503;
    public static final int m3_sys_color_light_on_secondary = 2131034504;
    public static final int m3_sys_color_light_on_secondary_container = 2131034505;
    public static final int m3_sys_color_light_on_surface = 2131034506;
    public static final int m3_sys_color_light_on_surface_variant = 2131034507;
    public static final int m3_sys_color_light_on_tertiary = 2131034508;
    public static final int m3_sys_color_light_on_tertiary_container = 2131034509;
    public static final int m3_sys_color_light_outline = 2131034510;
    public static final int m3_sys_color_light_primary = 2131034511;
    public static final int m3_sys_color_light_primary_container = 2131034512;
    public static final int m3_sys_color_light_secondary = 2131034513;
    public static final int m3_sys_color_light_secondary_container = 2131034514;
    public static final int m3_sys_color_light_surface = 2131034515;
    public static final int m3_sys_color_light_surface_variant = 2131034516;
    public static final int m3_sys_color_light_tertiary = 2131034517;
    public static final int m3_sys_color_light_tertiary_container = 2131034518;
    /**
     * Tab, text button, text field and time picker fields follow, each group kept together only
     * because their names share a prefix.
     */
    public static final int m3_tabs_icon_color = 2131034519;
    public static final int m3_tabs_ripple_color = 2131034520;
    public static final int m3_text_button_background_color_selector = 2131034521;
    public static final int m3_text_button_foreground_color_selector = 2131034522;
    public static final int m3_text_button_ripple_color_selector = 2131034523;
    /**
     * Five text field roles: filled background, indicator text, input text, label and stroke. The
     * mtrl_textinput_ and mtrl_filled_ groups later hold further text-input-related colours under
     * different names.
     */
    public static final int m3_textfield_filled_background_color = 2131034524;
    public static final int m3_textfield_indicator_text_color = 2131034525;
    public static final int m3_textfield_input_text_color = 2131034526;
    public static final int m3_textfield_label_color = 2131034527;
    public static final int m3_textfield_stroke_color = 2131034528;
    /**
     * Ten time picker fields split between button, clock, display and secondary text button. The
     * material_timepicker_ group below uses other role names (clockface, modebutton_tint), so
     * neither group covers the other.
     */
    public static final int m3_timepicker_button_background_color = 2131034529;
    public static final int m3_timepicker_button_ripple_color = 2131034530;
    public static final int m3_timepicker_button_text_color = 2131034531;
    public static final int m3_timepicker_clock_text_color = 2131034532;
    public static final int m3_timepicker_display_background_color = 2131034533;
    public static final int m3_timepicker_display_ripple_color = 2131034534;
    public static final int m3_timepicker_display_stroke_color = 2131034535;
    public static final int m3_timepicker_display_text_color = 2131034536;
    public static final int m3_timepicker_secondary_text_button_ripple_color = 2131034537;
    public static final int m3_timepicker_secondary_text_button_text_color = 2131034538;
    /**
     * Last field of the long m3_ run at 2131034539; the next field jumps to 2131034547 and the one
     * after to 2131034550.
     */
    public static final int m3_tonal_button_ripple_color_selector = 2131034539;
    public static final int material_cursor_color = 2131034547;
    public static final int material_divider_color = 2131034550;
    /**
     * Sixty-five material_dynamic_ fields, 2131034551 through 2131034615, with the same five
     * families and 13 text-sorted tones as the m3_ref_palette_dynamic_ block. Their values are all
     * different from that block, so the two sets cannot be swapped in a value-keyed table.
     */
    public static final int material_dynamic_neutral0 = 2131034551;
    public static final int material_dynamic_neutral10 = 2131034552;
    public static final int material_dynamic_neutral100 = 2131034553;
    public static final int material_dynamic_neutral20 = 2131034554;
    public static final int material_dynamic_neutral30 = 2131034555;
    public static final int material_dynamic_neutral40 = 2131034556;
    public static final int material_dynamic_neutral50 = 2131034557;
    public static final int material_dynamic_neutral60 = 2131034558;
    public static final int material_dynamic_neutral70 = 2131034559;
    public static final int material_dynamic_neutral80 = 2131034560;
    public static final int material_dynamic_neutral90 = 2131034561;
    public static final int material_dynamic_neutral95 = 2131034562;
    public static final int material_dynamic_neutral99 = 2131034563;
    public static final int material_dynamic_neutral_variant0 = 2131034564;
    public static final int material_dynamic_neutral_variant10 = 2131034565;
    public static final int material_dynamic_neutral_variant100 = 2131034566;
    public static final int material_dynamic_neutral_variant20 = 2131034567;
    public static final int material_dynamic_neutral_variant30 = 2131034568;
    public static final int material_dynamic_neutral_variant40 = 2131034569;
    public static final int material_dynamic_neutral_variant50 = 2131034570;
    public static final int material_dynamic_neutral_variant60 = 2131034571;
    public static final int material_dynamic_neutral_variant70 = 2131034572;
    public static final int material_dynamic_neutral_variant80 = 2131034573;
    public static final int material_dynamic_neutral_variant90 = 2131034574;
    public static final int material_dynamic_neutral_variant95 = 2131034575;
    public static final int material_dynamic_neutral_variant99 = 2131034576;
    public static final int material_dynamic_primary0 = 2131034577;
    public static final int material_dynamic_primary10 = 2131034578;
    public static final int material_dynamic_primary100 = 2131034579;
    public static final int material_dynamic_primary20 = 2131034580;
    public static final int material_dynamic_primary30 = 2131034581;
    public static final int material_dynamic_primary40 = 2131034582;
    public static final int material_dynamic_primary50 = 2131034583;
    public static final int material_dynamic_primary60 = 2131034584;
    public static final int material_dynamic_primary70 = 2131034585;
    public static final int material_dynamic_primary80 = 2131034586;
    public static final int material_dynamic_primary90 = 2131034587;
    public static final int material_dynamic_primary95 = 2131034588;
    public static final int material_dynamic_primary99 = 2131034589;
    public static final int material_dynamic_secondary0 = 2131034590;
    public static final int material_dynamic_secondary10 = 2131034591;
    public static final int material_dynamic_secondary100 = 2131034592;
    public static final int material_dynamic_secondary20 = 2131034593;
    public static final int material_dynamic_secondary30 = 2131034594;
    public static final int material_dynamic_secondary40 = 2131034595;
    public static final int material_dynamic_secondary50 = 2131034596;
    public static final int material_dynamic_secondary60 = 2131034597;
    public static final int material_dynamic_secondary70 = 2131034598;
    public static final int material_dynamic_secondary80 = 2131034599;
    public static final int material_dynamic_secondary90 = 2131034600;
    public static final int material_dynamic_secondary95 = 2131034601;
    public static final int material_dynamic_secondary99 = 2131034602;
    public static final int material_dynamic_tertiary0 = 2131034603;
    public static final int material_dynamic_tertiary10 = 2131034604;
    public static final int material_dynamic_tertiary100 = 2131034605;
    public static final int material_dynamic_tertiary20 = 2131034606;
    public static final int material_dynamic_tertiary30 = 2131034607;
    public static final int material_dynamic_tertiary40 = 2131034608;
    public static final int material_dynamic_tertiary50 = 2131034609;
    public static final int material_dynamic_tertiary60 = 2131034610;
    public static final int material_dynamic_tertiary70 = 2131034611;
    public static final int material_dynamic_tertiary80 = 2131034612;
    public static final int material_dynamic_tertiary90 = 2131034613;
    public static final int material_dynamic_tertiary95 = 2131034614;
    public static final int material_dynamic_tertiary99 = 2131034615;
    /**
     * After a jump from 2131034615 to 2131034623, four harmonized error roles follow: error,
     * error_container, on_error and on_error_container.
     */
    public static final int material_harmonized_color_error = 2131034623;
    public static final int material_harmonized_color_error_container = 2131034624;
    public static final int material_harmonized_color_on_error = 2131034625;
    public static final int material_harmonized_color_on_error_container = 2131034626;
    /**
     * Three backgrounds (background, primary, surface) each get disabled, emphasis_high_type and
     * emphasis_medium fields, in that order, nine in all; on_surface_stroke then closes the group.
     */
    public static final int material_on_background_disabled = 2131034627;
    public static final int material_on_background_emphasis_high_type = 2131034628;
    public static final int material_on_background_emphasis_medium = 2131034629;
    public static final int material_on_primary_disabled = 2131034630;
    public static final int material_on_primary_emphasis_high_type = 2131034631;
    public static final int material_on_primary_emphasis_medium = 2131034632;
    public static final int material_on_surface_disabled = 2131034633;
    public static final int material_on_surface_emphasis_high_type = 2131034634;
    public static final int material_on_surface_emphasis_medium = 2131034635;
    public static final int material_on_surface_stroke = 2131034636;
    /**
     * Slider colours under material_: the two tick-mark fields are interleaved with the track
     * fields by name, so active ticks (2131034637) come just before active track (2131034638).
     */
    public static final int material_slider_active_tick_marks_color = 2131034637;
    public static final int material_slider_active_track_color = 2131034638;
    public static final int material_slider_halo_color = 2131034639;
    public static final int material_slider_inactive_tick_marks_color = 2131034640;
    public static final int material_slider_inactive_track_color = 2131034641;
    public static final int material_slider_thumb_color = 2131034642;
    /**
     * Five time picker fields; clock_text_color comes before clockface because the underscore
     * sorts ahead of the letter f.
     */
    public static final int material_timepicker_button_background = 2131034643;
    public static final int material_timepicker_button_stroke = 2131034644;
    public static final int material_timepicker_clock_text_color = 2131034645;
    public static final int material_timepicker_clockface = 2131034646;
    public static final int material_timepicker_modebutton_tint = 2131034647;
    /**
     * mtrl_btn_ fields: background, ripple, stroke and text selectors, with the text-button
     * variants sorted among them as mtrl_btn_text_btn_.
     */
    public static final int mtrl_btn_bg_color_selector = 2131034648;
    public static final int mtrl_btn_ripple_color = 2131034649;
    public static final int mtrl_btn_stroke_color_selector = 2131034650;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131034651;
    public static final int mtrl_btn_text_btn_ripple_color = 2131034652;
    public static final int mtrl_btn_text_color_selector = 2131034653;
    public static final int mtrl_calendar_item_stroke_color = 2131034654;
    public static final int mtrl_calendar_selected_range = 2131034655;
    public static final int mtrl_card_view_foreground = 2131034656;
    public static final int mtrl_card_view_ripple = 2131034657;
    /**
     * Chip fields are split by prefix: mtrl_chip_ covers generic chips, mtrl_choice_chip_ covers
     * choice chips; each holds its own background, ripple or text value.
     */
    public static final int mtrl_chip_background_color = 2131034658;
    public static final int mtrl_chip_close_icon_tint = 2131034659;
    public static final int mtrl_chip_surface_color = 2131034660;
    public static final int mtrl_chip_text_color = 2131034661;
    public static final int mtrl_choice_chip_background_color = 2131034662;
    public static final int mtrl_choice_chip_ripple_color = 2131034663;
    public static final int mtrl_choice_chip_text_color = 2131034664;
    public static final int mtrl_error = 2131034665;
    public static final int mtrl_fab_bg_color_selector = 2131034666;
    public static final int mtrl_fab_icon_text_color_selector = 2131034667;
    public static final int mtrl_fab_ripple_color = 2131034668;
    public static final int mtrl_filled_background_color = 2131034669;
    public static final int mtrl_filled_icon_tint = 2131034670;
    public static final int mtrl_filled_stroke_color = 2131034671;
    public static final int mtrl_indicator_text_color = 2131034672;
    /**
     * Four navigation bar fields pair a plain and a colored form for item tint and ripple;
     * navigation item fields follow with background, icon and text colours.
     */
    public static final int mtrl_navigation_bar_colored_item_tint = 2131034673;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131034674;
    public static final int mtrl_navigation_bar_item_tint = 2131034675;
    public static final int mtrl_navigation_bar_ripple_color = 2131034676;
    public static final int mtrl_navigation_item_background_color = 2131034677;
    public static final int mtrl_navigation_item_icon_tint = 2131034678;
    public static final int mtrl_navigation_item_text_color = 2131034679;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131034680;
    public static final int mtrl_on_surface_ripple_color = 2131034681;
    public static final int mtrl_outlined_icon_tint = 2131034682;
    public static final int mtrl_outlined_stroke_color = 2131034683;
    public static final int mtrl_popupmenu_overlay_color = 2131034684;
    public static final int mtrl_scrim_color = 2131034685;
    /**
     * Switch tints: thumb icon, thumb, track decoration and track, in name order.
     */
    public static final int mtrl_switch_thumb_icon_tint = 2131034686;
    public static final int mtrl_switch_thumb_tint = 2131034687;
    public static final int mtrl_switch_track_decoration_tint = 2131034688;
    public static final int mtrl_switch_track_tint = 2131034689;
    /**
     * mtrl_text_btn_text_color_selector and mtrl_btn_text_color_selector above differ only in word
     * order and hold different values (2131034690 and 2131034653).
     */
    public static final int mtrl_text_btn_text_color_selector = 2131034690;
    /**
     * Box stroke colours for the default, focused and hovered states, with a disabled colour
     * sorted between default and focused.
     */
    public static final int mtrl_textinput_default_box_stroke_color = 2131034691;
    public static final int mtrl_textinput_disabled_color = 2131034692;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131034693;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131034694;
    /**
     * The sesl_ block starts after a jump from 2131034694 to 2131034739, and its values are broken
     * into several separate runs.
     */
    public static final int sesl_badge_background_color = 2131034739;
    public static final int sesl_badge_text_color = 2131034740;
    /**
     * sesl_bottom_nav_ fields come in _dark and _light pairs for background, icon and text colour,
     * with colored and plain ripple entries between them.
     */
    public static final int sesl_bottom_nav_color_dark = 2131034746;
    public static final int sesl_bottom_nav_color_light = 2131034747;
    public static final int sesl_bottom_nav_colored_item_tint = 2131034748;
    public static final int sesl_bottom_nav_colored_ripple_color = 2131034749;
    public static final int sesl_bottom_nav_icon_color_dark = 2131034750;
    public static final int sesl_bottom_nav_icon_color_light = 2131034751;
    public static final int sesl_bottom_nav_ripple_color = 2131034752;
    public static final int sesl_bottom_nav_text_color_dark = 2131034753;
    public static final int sesl_bottom_nav_text_color_light = 2131034754;
    /**
     * A second bottom navigation group under the longer prefix sesl_bottom_navigation_. Its fields
     * are distinct from the sesl_bottom_nav_ ones above even where the roles read alike, for
     * example background_dark (2131034755) against sesl_bottom_nav_color_dark (2131034746).
     */
    public static final int sesl_bottom_navigation_background_dark = 2131034755;
    public static final int sesl_bottom_navigation_background_light = 2131034756;
    public static final int sesl_bottom_navigation_icon_dark = 2131034757;
    public static final int sesl_bottom_navigation_icon_light = 2131034758;
    public static final int sesl_bottom_navigation_ripple_dark = 2131034759;
    public static final int sesl_bottom_navigation_ripple_light = 2131034760;
    public static final int sesl_bottom_navigation_shadow_color = 2131034761;
    public static final int sesl_bottom_navigation_text_dark = 2131034762;
    /**
     * Disabled text comes as a _dark and _light pair here, each sorted before the plain text_light
     * field because "disable" sorts ahead of "light".
     */
    public static final int sesl_bottom_navigation_text_disable_dark = 2131034763;
    public static final int sesl_bottom_navigation_text_disable_light = 2131034764;
    public static final int sesl_bottom_navigation_text_light = 2131034765;
    /**
     * Two text_text fields close the group, one per theme.
     */
    public static final int sesl_bottom_navigation_text_text_dark = 2131034766;
    public static final int sesl_bottom_navigation_text_text_light = 2131034767;
    /**
     * Snackbar action text and text colours, at 2131034787 and 2131034788, after a jump from
     * 2131034767.
     */
    public static final int sesl_design_snackbar_action_text_color = 2131034787;
    public static final int sesl_design_snackbar_text_color = 2131034788;
    /**
     * sesl_navbar_ fields follow the same pattern as sesl_bottom_nav_, colour, icon and text in
     * _dark and _light pairs, but with values in their own run from 2131034888.
     */
    public static final int sesl_navbar_color_dark = 2131034888;
    public static final int sesl_navbar_color_light = 2131034889;
    public static final int sesl_navbar_colored_item_tint = 2131034890;
    public static final int sesl_navbar_colored_ripple_color = 2131034891;
    public static final int sesl_navbar_icon_color_dark = 2131034892;
    public static final int sesl_navbar_icon_color_light = 2131034893;
    public static final int sesl_navbar_ripple_color = 2131034894;
    public static final int sesl_navbar_text_color_dark = 2131034895;
    public static final int sesl_navbar_text_color_light = 2131034896;
    /**
     * The sesl_navigation_bar_ group follows the same pattern as sesl_bottom_navigation_, but its
     * ripple role comes only as a _light field, so a lookup that adds _dark to a role name finds
     * no ripple entry here.
     */
    public static final int sesl_navigation_bar_background_dark = 2131034897;
    public static final int sesl_navigation_bar_background_light = 2131034898;
    public static final int sesl_navigation_bar_icon_dark = 2131034899;
    public static final int sesl_navigation_bar_icon_light = 2131034900;
    public static final int sesl_navigation_bar_ripple_light = 2131034901;
    public static final int sesl_navigation_bar_text_dark = 2131034902;
    public static final int sesl_navigation_bar_text_disable_dark = 2131034903;
    public static final int sesl_navigation_bar_text_disable_light = 2131034904;
    public static final int sesl_navigation_bar_text_light = 2131034905;
    public static final int sesl_navigation_bar_text_text_dark = 2131034906;
    public static final int sesl_navigation_bar_text_text_light = 2131034907;
    /**
     * A single field on its own value, 2131034998, apart from the neighbouring runs.
     */
    public static final int sesl_snackbar_action_ripple_color = 2131034998;
    /**
     * Tab layout and tab fields form one consecutive run from 2131035046 to 2131035082; most roles
     * pair a plain field with a _dark one.
     */
    public static final int sesl_tablayout_main_tab_indicator_color = 2131035046;
    public static final int sesl_tablayout_main_tab_indicator_color_dark = 2131035047;
    public static final int sesl_tablayout_selected_indicator_color = 2131035048;
    public static final int sesl_tablayout_selected_indicator_color_dark = 2131035049;
    public static final int sesl_tablayout_selected_text_color = 2131035050;
    public static final int sesl_tablayout_selected_text_color_dark = 2131035051;
    /**
     * The subtab stroke colour is split by a _dark and a _light suffix, while other subtab roles
     * pair a plain field with _dark, so code that builds these names must follow each role's own
     * suffix scheme.
     */
    public static final int sesl_tablayout_subtab_background_stroke_color_dark = 2131035052;
    public static final int sesl_tablayout_subtab_background_stroke_color_light = 2131035053;
    public static final int sesl_tablayout_subtab_indicator_background = 2131035054;
    public static final int sesl_tablayout_subtab_indicator_background_dark = 2131035055;
    public static final int sesl_tablayout_subtab_sub_text_color_dark = 2131035056;
    public static final int sesl_tablayout_subtab_sub_text_color_default = 2131035057;
    public static final int sesl_tablayout_subtab_sub_text_color_default_dark = 2131035058;
    /**
     * The disabled sub-text colour has one form only, while the disabled main subtab text below
     * has both a plain and a _dark field; a name-built lookup must not assume every role has a
     * _dark form.
     */
    public static final int sesl_tablayout_subtab_sub_text_color_disabled = 2131035059;
    public static final int sesl_tablayout_subtab_sub_text_color_light = 2131035060;
    public static final int sesl_tablayout_subtab_sub_text_color_selected = 2131035061;
    public static final int sesl_tablayout_subtab_sub_text_color_selected_dark = 2131035062;
    public static final int sesl_tablayout_subtab_text_color_dark = 2131035063;
    public static final int sesl_tablayout_subtab_text_color_default = 2131035064;
    public static final int sesl_tablayout_subtab_text_color_default_dark = 2131035065;
    public static final int sesl_tablayout_subtab_text_color_disabled = 2131035066;
    public static final int sesl_tablayout_subtab_text_color_disabled_dark = 2131035067;
    public static final int sesl_tablayout_subtab_text_color_light = 2131035068;
    public static final int sesl_tablayout_subtab_text_color_selected = 2131035069;
    public static final int sesl_tablayout_subtab_text_color_selected_dark = 2131035070;
    /**
     * Main tab text colours: base, default, disabled and selected, each with a _dark twin directly
     * after it.
     */
    public static final int sesl_tablayout_text_color = 2131035071;
    public static final int sesl_tablayout_text_color_dark = 2131035072;
    public static final int sesl_tablayout_text_color_default = 2131035073;
    public static final int sesl_tablayout_text_color_default_dark = 2131035074;
    public static final int sesl_tablayout_text_color_disabled = 2131035075;
    public static final int sesl_tablayout_text_color_disabled_dark = 2131035076;
    public static final int sesl_tablayout_text_color_selected = 2131035077;
    public static final int sesl_tablayout_text_color_selected_dark = 2131035078;
    /**
     * Tab ripple and icon selectors; the colored icon selector sorts directly after the plain one
     * because its name only adds a suffix.
     */
    public static final int sesl_tabs_colored_ripple_color = 2131035079;
    public static final int sesl_tabs_icon_color_selector = 2131035080;
    public static final int sesl_tabs_icon_color_selector_colored = 2131035081;
    public static final int sesl_tabs_ripple_color = 2131035082;
    /**
     * Highest value in the class, 2131035095, after a jump from 2131035082. It is still well
     * inside the int range, so every constant here is a positive int.
     */
    public static final int sesl_text_input_layout_hint_text_color = 2131035095;
}
