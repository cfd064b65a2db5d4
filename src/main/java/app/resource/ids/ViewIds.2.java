package app.resource.ids;

// View identifier constants, from img_playback_open_fullscreen to navigation_bar_item_small_label_view.
public final class ViewIds {

    /**
     * This field has no initializer, so it is a blank final. Java requires each blank static final
     * to be assigned exactly once in a static initializer before class initialization finishes.
     * Because it is not a compile-time constant, it cannot be used as a switch case label, and
     * readers load its value at runtime instead of inlining it.
     */
    public static final int img_playback_open_fullscreen;

    /**
     * The literal values go up by one for each declared field, in declaration order. For example,
     * img_remote_robot_icon is 2131296763 and img_scan_area is 2131296768, a gap of 5 that spans
     * the four blank fields declared between them. Inserting, removing or reordering a field
     * breaks this one-per-field stepping for everything after it.
     */
    public static final int img_remote_fullscreen = 2131296761;

    public static final int img_remote_mute = 2131296762;

    public static final int img_remote_robot_icon = 2131296763;

    /**
     * This is another blank final, so the rules noted on the first field apply: it is assigned in
     * static initialization, it cannot be a case label, and it is not inlined into callers.
     */
    public static final int img_remote_view_audio;

    public static final int img_robot_head_control;

    public static final int img_robot_icon;

    public static final int img_robot_move_control;

    public static final int img_scan_area = 2131296768;

    public static final int img_tian_map_location;

    public static final int img_tian_map_pic;

    public static final int img_top_close = 2131296771;

    public static final int img_video_call_accept;

    public static final int img_video_call_audio;

    public static final int img_video_call_hangup;

    public static final int img_video_call_history;

    public static final int img_video_call_video;

    public static final int img_video_remote_map;

    public static final int img_video_remote_mic;

    public static final int img_video_remote_move;

    public static final int img_video_remote_screenshot;

    public static final int img_warn_detail_gif_picture;

    public static final int img_warn_detail_sign_service;

    public static final int img_work_order_status;

    /**
     * The numbering continues without a break after the img_ group. img_top_close is 2131296771,
     * and the eleven fields after it bring imgbtn_custom_nav_back to 2131296784.
     */
    public static final int imgbtn_custom_nav_back = 2131296784;

    public static final int imgbtn_custom_nav_option = 2131296785;

    public static final int immediateStop = 2131296786;

    public static final int included = 2131296787;

    public static final int indicator_arrow = 2131296788;

    public static final int indicator_container = 2131296789;

    public static final int info = 2131296790;

    public static final int input_panel_add_btn = 2131296791;

    public static final int input_panel_add_or_send = 2131296792;

    public static final int input_panel_cancel_btn = 2131296793;

    public static final int input_panel_emoji_btn = 2131296794;

    public static final int input_panel_img_btn = 2131296795;

    public static final int input_panel_send_btn = 2131296796;

    public static final int input_panel_voice_toggle = 2131296797;

    public static final int introduction = 2131296798;

    public static final int invisible = 2131296799;

    public static final int inward = 2131296800;

    public static final int isb_progress = 2131296801;

    public static final int italic = 2131296802;

    public static final int item_touch_helper_previous_elevation = 2131296803;

    public static final int ivArrow = 2131296804;

    public static final int ivEditor = 2131296805;

    public static final int ivFlash = 2131296806;

    public static final int ivImage = 2131296807;

    public static final int ivPicture = 2131296808;

    public static final int ivPlay = 2131296809;

    public static final int ivScan = 2131296810;

    /**
     * The blank finals in this group sit inside the numbered run. iv_arrow_right is 2131296815,
     * four steps after ivScan at 2131296810, which matches the four blank fields between them.
     */
    public static final int iv_action_add;

    public static final int iv_action_chart;

    public static final int iv_action_menu;

    public static final int iv_alarm_num;

    public static final int iv_arrow_right = 2131296815;

    public static final int iv_back;

    public static final int iv_back_land = 2131296817;

    public static final int iv_clear = 2131296818;

    public static final int iv_elder_num;

    public static final int iv_error = 2131296820;

    public static final int iv_head;

    public static final int iv_head_bg;

    public static final int iv_icoming_backgroud = 2131296823;

    public static final int iv_icon = 2131296824;

    public static final int iv_image = 2131296825;

    public static final int iv_large_preview = 2131296826;

    public static final int iv_large_preview_Mask = 2131296827;

    public static final int iv_large_preview_mutilvideo = 2131296828;

    public static final int iv_left_prompt_icon = 2131296829;

    public static final int iv_menu;

    public static final int iv_ope;

    public static final int iv_outer_device;

    public static final int iv_pic;

    public static final int iv_play = 2131296834;

    public static final int iv_play_back = 2131296835;

    public static final int iv_play_fast = 2131296836;

    public static final int iv_play_video = 2131296837;

    public static final int iv_player_fast = 2131296838;

    public static final int iv_player_fast_land = 2131296839;

    public static final int iv_player_play_pause = 2131296840;

    public static final int iv_player_play_pause_land = 2131296841;

    public static final int iv_player_slow = 2131296842;

    public static final int iv_player_slow_land = 2131296843;

    public static final int iv_receiver_fire = 2131296844;

    public static final int iv_record = 2131296845;

    public static final int iv_right;

    public static final int iv_right_image = 2131296847;

    public static final int iv_robot_num;

    public static final int iv_select_image = 2131296849;

    public static final int iv_send_fire = 2131296850;

    public static final int iv_tag_image = 2131296851;

    public static final int iv_take_photo = 2131296852;

    public static final int iv_take_pic;

    public static final int iv_top = 2131296854;

    public static final int jad_action = 2131296855;

    public static final int jad_desc = 2131296856;

    public static final int jad_download_size = 2131296857;

    public static final int jad_download_status = 2131296858;

    public static final int jad_download_success = 2131296859;

    public static final int jad_download_success_status = 2131296860;

    public static final int jad_download_text = 2131296861;

    public static final int jad_icon = 2131296862;

    public static final int jad_root_view = 2131296863;

    public static final int jumpToEnd = 2131296864;

    public static final int jumpToStart = 2131296865;

    /**
     * Constants from different name prefixes share one numbering sequence. Code that compares
     * views by ID must use these names and must not assume a numeric range for any prefix.
     */
    public static final int label_ai_intervene;

    public static final int labeled = 2131296867;

    public static final int landscape_rocker_view_head;

    public static final int landscape_rocker_view_move;

    public static final int layout = 2131296870;

    public static final int layout_2 = 2131296871;

    public static final int layout_afternoon_greeting;

    public static final int layout_ai_emotion_recognition = 2131296873;

    public static final int layout_ai_intervene = 2131296874;

    public static final int layout_ai_intervene_compare = 2131296875;

    public static final int layout_ai_result = 2131296876;

    public static final int layout_ai_warn = 2131296877;

    public static final int layout_ai_warn_compare = 2131296878;

    /**
     * The name ends in an underscore and is kept exactly as declared. References to it must match
     * that spelling.
     */
    public static final int layout_app_ = 2131296879;

    public static final int layout_background;

    public static final int layout_basic_info = 2131296881;

    public static final int layout_belt_daily_average_breath_rate = 2131296882;

    public static final int layout_belt_daily_average_heart_rate = 2131296883;

    public static final int layout_belt_daily_awake_duration = 2131296884;

    public static final int layout_belt_daily_body_move_count = 2131296885;

    public static final int layout_belt_daily_breath_rate = 2131296886;

    public static final int layout_belt_daily_deep_sleep_duration = 2131296887;

    public static final int layout_belt_daily_heart_rate = 2131296888;

    public static final int layout_belt_daily_in_bed_time = 2131296889;

    public static final int layout_belt_daily_out_bed_count = 2131296890;

    public static final int layout_belt_daily_sleep_efficiency = 2131296891;

    public static final int layout_belt_daily_snoring_count = 2131296892;

    public static final int layout_belt_daily_summary = 2131296893;

    public static final int layout_belt_daily_total_sleep_duration = 2131296894;

    public static final int layout_belt_daily_warm_reminder = 2131296895;

    public static final int layout_belt_heart_breath_rate;

    public static final int layout_bind_device_alias = 2131296897;

    public static final int layout_bind_device_code = 2131296898;

    public static final int layout_bind_device_map_point;

    public static final int layout_bind_device_sn = 2131296900;

    public static final int layout_bind_elder_address;

    public static final int layout_bind_elder_emergency;

    public static final int layout_bind_elder_phone = 2131296903;

    public static final int layout_bind_elder_sms_code = 2131296904;

    public static final int layout_bind_input_msg = 2131296905;

    public static final int layout_bind_relationship;

    public static final int layout_bind_robot_model = 2131296907;

    public static final int layout_bind_robot_serial_num = 2131296908;

    public static final int layout_breath_bradycardia;

    public static final int layout_breath_lower = 2131296910;

    public static final int layout_breath_pause;

    public static final int layout_breath_tachycardia;

    public static final int layout_breath_upper = 2131296913;

    public static final int layout_buttons = 2131296914;

    public static final int layout_call_setting;

    public static final int layout_camera_control_bottom_views = 2131296916;

    public static final int layout_camera_control_other_menus = 2131296917;

    public static final int layout_camera_playback_views;

    public static final int layout_camera_player_control_menus = 2131296919;

    public static final int layout_chart;

    public static final int layout_conference_call_select = 2131296921;

    public static final int layout_contract_order_amount;

    public static final int layout_create_time = 2131296923;

    public static final int layout_date_selector;

    public static final int layout_device_alert = 2131296925;

    public static final int layout_device_alias = 2131296926;

    public static final int layout_device_conn_type = 2131296927;

    public static final int layout_device_elder = 2131296928;

    public static final int layout_device_map_point = 2131296929;

    public static final int layout_device_report = 2131296930;

    public static final int layout_device_robot;

    public static final int layout_device_sn = 2131296932;

    public static final int layout_device_status = 2131296933;

    public static final int layout_edit_input_verify_code = 2131296934;

    public static final int layout_elder = 2131296935;

    public static final int layout_elder_basic_emergency_phone = 2131296936;

    public static final int layout_elder_basic_identity_num = 2131296937;

    public static final int layout_elder_basic_name = 2131296938;

    public static final int layout_elder_info;

    public static final int layout_elder_relation = 2131296940;

    public static final int layout_elder_wallet = 2131296941;

    public static final int layout_elder_work_orders = 2131296942;

    public static final int layout_emotion_duration = 2131296943;

    public static final int layout_emotion_solution = 2131296944;

    public static final int layout_event = 2131296945;

    public static final int layout_event_time = 2131296946;

    public static final int layout_first = 2131296947;

    public static final int layout_food_habit = 2131296948;

    public static final int layout_functions = 2131296949;

    public static final int layout_gatekeeper;

    public static final int layout_head = 2131296951;

    public static final int layout_health_data = 2131296952;

    public static final int layout_health_data_blood_glucose = 2131296953;

    public static final int layout_health_data_blood_oxygen = 2131296954;

    public static final int layout_health_data_blood_pressure = 2131296955;

    public static final int layout_health_data_body_fat = 2131296956;

    public static final int layout_health_data_body_temperature = 2131296957;

    public static final int layout_health_data_chart;

    public static final int layout_health_data_cholesterol = 2131296959;

    public static final int layout_health_data_heart_rate = 2131296960;

    public static final int layout_health_data_sphygmus = 2131296961;

    public static final int layout_health_data_uric_acid = 2131296962;

    public static final int layout_heart_bradycardia;

    public static final int layout_heart_rate_upper = 2131296964;

    public static final int layout_heart_tachycardia;

    public static final int layout_info = 2131296966;

    public static final int layout_item_org_bed_belt;

    public static final int layout_item_work_order_address = 2131296968;

    public static final int layout_item_work_order_end_time = 2131296969;

    public static final int layout_item_work_order_sign_in;

    public static final int layout_item_work_order_sign_out;

    public static final int layout_item_work_order_start_time = 2131296972;

    public static final int layout_label;

    public static final int layout_landscape_robot_controls;

    public static final int layout_leave_bed_section = 2131296975;

    public static final int layout_leave_bed_value;

    public static final int layout_main_elder = 2131296977;

    public static final int layout_main_menus = 2131296978;

    public static final int layout_main_notices = 2131296979;

    public static final int layout_main_submenu = 2131296980;

    public static final int layout_main_submenus;

    public static final int layout_main_title = 2131296982;

    public static final int layout_main_top;

    public static final int layout_map_points;

    public static final int layout_map_search_input = 2131296985;

    public static final int layout_map_views;

    public static final int layout_msg_reminder = 2131296987;

    public static final int layout_name = 2131296988;

    public static final int layout_night_greeting;

    public static final int layout_notice_time_duration;

    public static final int layout_offline_time;

    public static final int layout_open_call_history = 2131296992;

    public static final int layout_open_robot_map = 2131296993;

    public static final int layout_order_num = 2131296994;

    public static final int layout_patrol_task;

    public static final int layout_pay_period = 2131296996;

    public static final int layout_permission;

    public static final int layout_phone = 2131296998;

    public static final int layout_pics_select_search = 2131296999;

    public static final int layout_playback_control_menus = 2131297000;

    public static final int layout_playback_control_views = 2131297001;

    public static final int layout_playback_progress_views;

    public static final int layout_playback_speed_vertical = 2131297003;

    public static final int layout_player = 2131297004;

    public static final int layout_portrait_robot_controls;

    public static final int layout_portrait_robot_head = 2131297006;

    public static final int layout_portrait_robot_move = 2131297007;

    public static final int layout_positive_emotion = 2131297008;

    public static final int layout_positive_emotion_compare = 2131297009;

    public static final int layout_projects = 2131297010;

    public static final int layout_reminder_list = 2131297011;

    public static final int layout_reminder_title = 2131297012;

    public static final int layout_reminder_type_ring;

    public static final int layout_reminder_type_tts;

    public static final int layout_remote_control_horizontal = 2131297015;

    public static final int layout_remote_control_vertical = 2131297016;

    public static final int layout_remote_portrait_operations;

    public static final int layout_robot_bind_elder = 2131297018;

    public static final int layout_robot_head;

    public static final int layout_robot_menu_commonly_used = 2131297020;

    public static final int layout_robot_menu_others = 2131297021;

    public static final int layout_robot_move;

    public static final int layout_robot_others_info = 2131297023;

    public static final int layout_robots = 2131297024;

    public static final int layout_robots_select;

    public static final int layout_sleep_data = 2131297026;

    public static final int layout_sleep_data_sleep_efficiency = 2131297027;

    public static final int layout_status = 2131297028;

    public static final int layout_swipe_refresh;

    public static final int layout_swipe_refresh_health;

    public static final int layout_swipe_refresh_pics;

    public static final int layout_system_notice;

    public static final int layout_taboos = 2131297033;

    public static final int layout_time_clock;

    public static final int layout_times_afternoon;

    public static final int layout_times_gatekeeper;

    public static final int layout_times_greeting = 2131297037;

    public static final int layout_times_morning;

    public static final int layout_times_night;

    public static final int layout_times_night_care = 2131297040;

    public static final int layout_times_voice_broadcast;

    public static final int layout_top;

    public static final int layout_top_call = 2131297043;

    public static final int layout_version_2 = 2131297044;

    public static final int layout_video_call;

    public static final int layout_video_call_operations;

    public static final int layout_video_remote;

    public static final int layout_wallet_balance = 2131297048;

    public static final int layout_warm_reminder;

    public static final int layout_warn_call = 2131297050;

    public static final int layout_warn_from = 2131297051;

    public static final int layout_warn_type = 2131297052;

    public static final int layout_warns_elder_name = 2131297053;

    public static final int layout_work_order_address = 2131297054;

    public static final int layout_work_order_end_time = 2131297055;

    public static final int layout_work_order_org = 2131297056;

    public static final int layout_work_order_served_name = 2131297057;

    public static final int layout_work_order_service_name = 2131297058;

    public static final int layout_work_order_sign_in;

    public static final int layout_work_order_sign_out;

    public static final int layout_work_order_staff_name;

    public static final int layout_work_order_staff_phone;

    public static final int layout_work_order_start_time = 2131297063;

    public static final int left = 2131297064;

    public static final int leftToRight = 2131297065;

    public static final int legacy = 2131297066;

    public static final int letter = 2131297067;

    public static final int line = 2131297068;

    public static final int line1 = 2131297069;

    public static final int line3 = 2131297070;

    public static final int line_afternoon_1 = 2131297071;

    public static final int line_afternoon_2 = 2131297072;

    public static final int line_breath_pause_settings_1 = 2131297073;

    public static final int line_breath_rate_settings_1 = 2131297074;

    public static final int line_breath_rate_settings_2 = 2131297075;

    /**
     * The six line_chart fields are all blank finals. Any switch over view IDs that needs one of
     * them must use an if/else chain instead of case labels.
     */
    public static final int line_chart;

    public static final int line_chart_breath_rate;

    public static final int line_chart_breathe_rate;

    public static final int line_chart_health_data;

    public static final int line_chart_heart_rate;

    public static final int line_chart_sleep_status;

    public static final int line_gatekeeper_1 = 2131297082;

    public static final int line_gatekeeper_2 = 2131297083;

    public static final int line_greeting = 2131297084;

    public static final int line_greeting_1 = 2131297085;

    public static final int line_greeting_2 = 2131297086;

    public static final int line_heart_rate_settings_1 = 2131297087;

    public static final int line_heart_rate_settings_2 = 2131297088;

    public static final int line_leave_bed_settings_1 = 2131297089;

    public static final int line_leave_bed_settings_2 = 2131297090;

    public static final int line_menu = 2131297091;

    public static final int line_morning_1 = 2131297092;

    public static final int line_morning_2 = 2131297093;

    public static final int line_msg_notice_time = 2131297094;

    public static final int line_msg_notice_time_top = 2131297095;

    public static final int line_night_1 = 2131297096;

    public static final int line_night_2 = 2131297097;

    public static final int line_night_care_1 = 2131297098;

    public static final int line_night_care_2 = 2131297099;

    public static final int line_voice_broadcast = 2131297100;

    public static final int line_voice_broadcast_1 = 2131297101;

    public static final int line_voice_broadcast_2 = 2131297102;

    public static final int linear = 2131297103;

    public static final int linear_scrollviewTag = 2131297104;

    public static final int link_loading = 2131297105;

    public static final int link_params = 2131297106;

    public static final int link_play = 2131297107;

    public static final int link_play_area = 2131297108;

    public static final int link_state = 2131297109;

    public static final int listMode = 2131297110;

    public static final int list_item = 2131297111;

    public static final int ll_Album = 2131297112;

    public static final int ll_camera_ptz_control;

    public static final int ll_camera_talkback_control;

    public static final int ll_content = 2131297115;

    public static final int ll_custom_nav_title = 2131297116;

    public static final int ll_play_menu = 2131297117;

    public static final int ll_root = 2131297118;

    public static final int ll_title;

    public static final int ll_top = 2131297120;

    public static final int ll_top_bar = 2131297121;

    public static final int load_more_load_complete_view = 2131297122;

    public static final int load_more_load_end_view = 2131297123;

    public static final int load_more_load_fail_view = 2131297124;

    public static final int load_more_loading_view = 2131297125;

    public static final int loading = 2131297126;

    public static final int loading_progress = 2131297127;

    public static final int loading_progress_bar = 2131297128;

    public static final int loading_text = 2131297129;

    public static final int loading_txt_tips = 2131297130;

    /**
     * The login_ fields mix blank and literal values. Only login_layout_input, login_rl_op and
     * login_title_input_password are compile-time constants here.
     */
    public static final int login_app_title;

    public static final int login_btn_login;

    public static final int login_cb_agree_privacy;

    public static final int login_edit_password;

    public static final int login_edit_phone_num;

    public static final int login_img_show_hide_password;

    public static final int login_layout_input = 2131297137;

    public static final int login_rl_op = 2131297138;

    public static final int login_title_input_password = 2131297139;

    public static final int login_txt_agree_privacy;

    public static final int login_txt_copyright_version;

    public static final int login_txt_forget_pw;

    public static final int login_txt_register;

    public static final int longImg = 2131297144;

    public static final int lyt_record = 2131297145;

    public static final int magical = 2131297146;

    public static final int main_bg = 2131297147;

    public static final int mapview_robot;

    public static final int mapview_warn_detail_map_with_location;

    public static final int margeview = 2131297150;

    public static final int masked = 2131297151;

    public static final int match_constraint = 2131297152;

    public static final int match_parent = 2131297153;

    public static final int material_clock_display = 2131297154;

    public static final int material_clock_face = 2131297155;

    public static final int material_clock_hand = 2131297156;

    public static final int material_clock_period_am_button = 2131297157;

    public static final int material_clock_period_pm_button = 2131297158;

    public static final int material_clock_period_toggle = 2131297159;

    public static final int material_hour_text_input = 2131297160;

    public static final int material_hour_tv = 2131297161;

    public static final int material_label = 2131297162;

    public static final int material_minute_text_input = 2131297163;

    public static final int material_minute_tv = 2131297164;

    public static final int material_textinput_timepicker = 2131297165;

    public static final int material_timepicker_cancel_button = 2131297166;

    public static final int material_timepicker_container = 2131297167;

    public static final int material_timepicker_edit_text = 2131297168;

    public static final int material_timepicker_mode_button = 2131297169;

    public static final int material_timepicker_ok_button = 2131297170;

    public static final int material_timepicker_view = 2131297171;

    public static final int material_value_index = 2131297172;

    public static final int matrix = 2131297173;

    public static final int media_actions = 2131297174;

    public static final int media_controller_compat_view_tag = 2131297175;

    public static final int memberItem = 2131297176;

    /**
     * All ten menu_ fields are blank finals. Their values are fixed only once class initialization
     * has assigned them.
     */
    public static final int menu_ai_accompany;

    public static final int menu_bind;

    public static final int menu_daily_situation;

    public static final int menu_devices;

    public static final int menu_duty_service;

    public static final int menu_more;

    public static final int menu_robot;

    public static final int menu_service_mall;

    public static final int menu_status;

    public static final int menu_warn_center;

    public static final int message = 2131297187;

    public static final int middle = 2131297188;

    public static final int mini = 2131297189;

    public static final int modify_btn_sure;

    public static final int modify_edit_new_password;

    public static final int modify_edit_old_password;

    public static final int modify_img_show_hide_password;

    public static final int monospace = 2131297194;

    public static final int month_day = 2131297195;

    public static final int month_grid = 2131297196;

    public static final int month_navigation_bar = 2131297197;

    public static final int month_navigation_fragment_toggle = 2131297198;

    public static final int month_navigation_next = 2131297199;

    public static final int month_navigation_previous = 2131297200;

    public static final int month_title = 2131297201;

    public static final int motion_base = 2131297202;

    public static final int mtrl_anchor_parent = 2131297203;

    public static final int mtrl_calendar_day_selector_frame = 2131297204;

    public static final int mtrl_calendar_days_of_week = 2131297205;

    public static final int mtrl_calendar_frame = 2131297206;

    public static final int mtrl_calendar_main_pane = 2131297207;

    public static final int mtrl_calendar_months = 2131297208;

    public static final int mtrl_calendar_selection_frame = 2131297209;

    public static final int mtrl_calendar_text_input_frame = 2131297210;

    public static final int mtrl_calendar_year_selector_frame = 2131297211;

    public static final int mtrl_card_checked_layer_id = 2131297212;

    public static final int mtrl_child_content_container = 2131297213;

    public static final int mtrl_internal_children_alpha_tag = 2131297214;

    public static final int mtrl_motion_snapshot_view = 2131297215;

    public static final int mtrl_picker_fullscreen = 2131297216;

    public static final int mtrl_picker_header = 2131297217;

    public static final int mtrl_picker_header_selection_text = 2131297218;

    public static final int mtrl_picker_header_title_and_selection = 2131297219;

    public static final int mtrl_picker_header_toggle = 2131297220;

    public static final int mtrl_picker_text_input_date = 2131297221;

    public static final int mtrl_picker_text_input_range_end = 2131297222;

    public static final int mtrl_picker_text_input_range_start = 2131297223;

    public static final int mtrl_picker_title_text = 2131297224;

    public static final int mtrl_view_tag_bottom_padding = 2131297225;

    public static final int multiply = 2131297226;

    public static final int music_seek_bar = 2131297227;

    /**
     * This is the last numbered field before the navigation_bar_item_ group. The sequence then
     * runs without gaps from 2131297229 to 2131297234.
     */
    public static final int name = 2131297228;

    public static final int navigation_bar_item_active_indicator_view = 2131297229;

    public static final int navigation_bar_item_icon_container = 2131297230;

    public static final int navigation_bar_item_icon_view = 2131297231;

    public static final int navigation_bar_item_labels_group = 2131297232;

    public static final int navigation_bar_item_large_label_view = 2131297233;

    public static final int navigation_bar_item_small_label_view = 2131297234;
}
