/*
 * Holds a flat table of named int constants with no methods. Most fields get their value in their
 * declaration, so Java treats them as constant expressions. Seven bottom_navigation fields are
 * blank finals filled in by the static initializer, which runs once when the class is first
 * initialized. Every value in the table is distinct. Read in declaration order, the inline values
 * rise strictly from action_bar to wrap_content.
 */
package app.ids;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so the default one still
 * exists, but every member is static and needs no instance.
 */
public final class ViewIds {
    /**
     * Values sit just under Integer.MAX_VALUE. The largest, wrap_content at 2131298620, leaves
     * 2147483647 - 2131298620 = 16185027 of headroom, so a new entry has to stay a positive int
     * and clear of the numbers already used.
     */
    public static final int action_bar = 2131296323;
    public static final int action_bar_activity_content = 2131296324;
    public static final int action_bar_container = 2131296325;
    public static final int action_bar_root = 2131296326;
    public static final int action_bar_spinner = 2131296327;
    public static final int action_bar_subtitle = 2131296328;
    public static final int action_bar_title = 2131296329;
    /**
     * The step from action_bar_title (2131296329) to action_container (2131296331) is 2, not 1.
     * The action_* names are not one evenly spaced block, so no id can be derived from another by
     * a fixed offset.
     */
    public static final int action_container = 2131296331;
    public static final int action_context_bar = 2131296332;
    public static final int action_divider = 2131296333;
    public static final int action_image = 2131296334;
    public static final int action_menu_divider = 2131296336;
    public static final int action_menu_presenter = 2131296337;
    public static final int action_mode_bar = 2131296338;
    public static final int action_mode_bar_stub = 2131296339;
    public static final int action_mode_close_button = 2131296340;
    public static final int action_text = 2131296343;
    public static final int actions = 2131296345;
    public static final int activity_chooser_view_content = 2131296346;
    public static final int add = 2131296347;
    public static final int alertTitle = 2131296348;
    public static final int async = 2131296359;
    public static final int auto = 2131296360;

    /**
     * These seven fields have no initializer, and Java requires each blank static final to be
     * definitely assigned exactly once in a static initializer. Because they are not constant
     * expressions, other classes read them at run time instead of inlining them, and they cannot
     * be used as case labels in a switch.
     */
    public static final int bottom_navigation_container;
    public static final int bottom_navigation_item_icon;
    public static final int bottom_navigation_item_title;
    public static final int bottom_navigation_notification;
    public static final int bottom_navigation_small_container;
    public static final int bottom_navigation_small_item_icon;
    public static final int bottom_navigation_small_item_title;
    /**
     * The bottom_navigation values set in the static block (2131296390 to 2131296396) fall
     * numerically between bottom (2131296387) and buttonPanel (2131296464), so they collide with
     * none of the inline values.
     */
    public static final int blocking = 2131296386;
    public static final int bottom = 2131296387;
    public static final int buttonPanel = 2131296464;
    public static final int center = 2131296480;
    public static final int checkbox = 2131296498;
    public static final int chronometer = 2131296506;
    public static final int container = 2131296523;
    public static final int content = 2131296524;
    public static final int contentPanel = 2131296525;
    public static final int coordinator = 2131296531;
    public static final int custom = 2131296538;
    public static final int customPanel = 2131296539;
    public static final int decor_content_parent = 2131296546;
    public static final int default_activity_button = 2131296547;
    /**
     * The five design_* values run consecutively from 2131296551 to 2131296555.
     */
    public static final int design_bottom_sheet = 2131296551;
    public static final int design_menu_item_action_area = 2131296552;
    public static final int design_menu_item_action_area_stub = 2131296553;
    public static final int design_menu_item_text = 2131296554;
    public static final int design_navigation_view = 2131296555;
    public static final int edit_query = 2131296606;
    public static final int end = 2131296616;
    public static final int expand_activities_button = 2131296624;
    public static final int expanded_menu = 2131296625;
    public static final int fill = 2131296634;
    public static final int filled = 2131296637;
    public static final int fixed = 2131296644;
    public static final int forever = 2131296666;
    public static final int ghost_view = 2131296679;
    public static final int group_divider = 2131296686;
    public static final int home = 2131296692;
    public static final int icon = 2131296700;
    public static final int icon_group = 2131296701;
    public static final int image = 2131296705;
    public static final int info = 2131296790;
    public static final int italic = 2131296802;
    public static final int item_touch_helper_previous_elevation = 2131296803;
    public static final int labeled = 2131296867;
    public static final int left = 2131297064;
    /**
     * line1 and line3 hold consecutive values, 2131297069 and 2131297070, even though their names
     * are not consecutive.
     */
    public static final int line1 = 2131297069;
    public static final int line3 = 2131297070;
    public static final int listMode = 2131297110;
    public static final int list_item = 2131297111;
    public static final int masked = 2131297151;
    public static final int message = 2131297187;
    public static final int mini = 2131297189;
    public static final int mtrl_child_content_container = 2131297213;
    public static final int mtrl_internal_children_alpha_tag = 2131297214;
    public static final int multiply = 2131297226;
    public static final int navigation_header_container = 2131297235;
    public static final int none = 2131297242;
    public static final int normal = 2131297243;
    public static final int notification_background = 2131297246;
    public static final int notification_main_column = 2131297247;
    public static final int notification_main_column_container = 2131297248;
    public static final int outline = 2131297254;
    public static final int parallax = 2131297259;
    public static final int parentPanel = 2131297261;
    public static final int parent_matrix = 2131297263;
    public static final int pin = 2131297286;
    public static final int progress_circular = 2131297305;
    public static final int progress_horizontal = 2131297306;
    public static final int radio = 2131297372;
    public static final int right = 2131297681;
    public static final int right_icon = 2131297683;
    public static final int right_side = 2131297684;
    public static final int save_non_transition_alpha = 2131297714;
    public static final int screen = 2131297737;
    public static final int scrollIndicatorDown = 2131297739;
    public static final int scrollIndicatorUp = 2131297740;
    public static final int scrollView = 2131297741;
    public static final int scrollable = 2131297743;
    /**
     * The search_* entries from search_badge to search_voice_btn form one unbroken run, 2131297744
     * through 2131297753: ten values for ten names.
     */
    public static final int search_badge = 2131297744;
    public static final int search_bar = 2131297745;
    public static final int search_button = 2131297746;
    public static final int search_close_btn = 2131297747;
    public static final int search_edit_frame = 2131297748;
    public static final int search_go_btn = 2131297749;
    public static final int search_mag_icon = 2131297750;
    public static final int search_plate = 2131297751;
    public static final int search_src_text = 2131297752;
    public static final int search_voice_btn = 2131297753;
    public static final int select_dialog_listview = 2131297759;
    public static final int selected = 2131297760;
    public static final int shortcut = 2131297765;
    public static final int snackbar_action = 2131297774;
    public static final int snackbar_text = 2131297775;
    public static final int spacer = 2131297784;
    public static final int split_action_bar = 2131297787;
    public static final int src_atop = 2131297792;
    public static final int src_in = 2131297793;
    public static final int src_over = 2131297794;
    public static final int start = 2131297797;
    public static final int stretch = 2131297809;
    public static final int submenuarrow = 2131297813;
    public static final int submit_area = 2131297814;
    public static final int tabMode = 2131297839;
    public static final int tag_transition_group = 2131297855;
    public static final int tag_unhandled_key_event_manager = 2131297856;
    public static final int tag_unhandled_key_listeners = 2131297857;
    public static final int text = 2131297866;
    public static final int text2 = 2131297867;
    public static final int textSpacerNoButtons = 2131297869;
    public static final int textSpacerNoTitle = 2131297870;
    /**
     * The three textinput_* values are consecutive, 2131297878 to 2131297880.
     */
    public static final int textinput_counter = 2131297878;
    public static final int textinput_error = 2131297879;
    public static final int textinput_helper_text = 2131297880;
    public static final int time = 2131297885;
    public static final int title = 2131297886;
    public static final int titleDividerNoCustom = 2131297887;
    public static final int title_template = 2131297895;
    public static final int top = 2131297906;
    public static final int topPanel = 2131297907;
    public static final int touch_outside = 2131297911;
    /**
     * The five transition_* values are consecutive, 2131297914 to 2131297918.
     */
    public static final int transition_current_scene = 2131297914;
    public static final int transition_layout_save = 2131297915;
    public static final int transition_position = 2131297916;
    public static final int transition_scene_layoutid_cache = 2131297917;
    public static final int transition_transform = 2131297918;
    /**
     * uniform jumps 579 past transition_transform (2131298497 - 2131297918 = 579), yet the
     * ascending order still holds through to wrap_content.
     */
    public static final int uniform = 2131298497;
    public static final int unlabeled = 2131298498;
    public static final int up = 2131298499;
    public static final int view_offset_helper = 2131298546;
    public static final int visible = 2131298570;
    public static final int wrap_content = 2131298620;

    static {
        // Each assignment here must remain the only one for its field, since assigning a final
        // twice does not compile. The seven values are consecutive, 2131296390 through 2131296396.
        bottom_navigation_container = 2131296390;
        bottom_navigation_item_icon = 2131296391;
        bottom_navigation_item_title = 2131296392;
        bottom_navigation_notification = 2131296393;
        bottom_navigation_small_container = 2131296394;
        bottom_navigation_small_item_icon = 2131296395;
        bottom_navigation_small_item_title = 2131296396;
    }
}
