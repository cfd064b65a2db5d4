package app.resource.ids;

// Resource ID constants for text labels and views.
public final class ViewIds {
    /**
     * The assigned values rise by exactly one per declaration, in the same order as the names. For
     * example, txt_breath_rate_upper_value_unit is 2131298170 and
     * txt_breath_tachycardia_more_label is 2131298171. Inserting or renaming an entry by hand
     * shifts that ordering, so every ID must stay distinct from every other.
     */
    public static final int txt_breath_rate_upper_value_unit = 2131298170;
    public static final int txt_breath_tachycardia_more_label = 2131298171;
    public static final int txt_breath_tachycardia_value;
    public static final int txt_call_label = 2131298173;
    public static final int txt_call_tips = 2131298174;
    public static final int txt_camera_name;
    public static final int txt_camera_player_exit_fullscreen = 2131298176;
    public static final int txt_camera_player_flow_rate;
    public static final int txt_contract_order_amount;
    public static final int txt_contract_pay_select_label;
    /**
     * Code that tells views apart by comparing IDs depends on each value being unique across this
     * class. Two names with the same number would make those lookups or switch branches ambiguous.
     */
    public static final int txt_create_time_label = 2131298180;
    public static final int txt_data_status;
    public static final int txt_device_no_data;
    public static final int txt_elder_basic_address_map;
    public static final int txt_elder_relation;
    public static final int txt_elder_relation_name;
    public static final int txt_elder_update_more;
    public static final int txt_elder_wallet_balance = 2131298187;
    public static final int txt_elder_work_order = 2131298188;
    public static final int txt_elder_work_orders = 2131298189;
    public static final int txt_emotion_duration;
    public static final int txt_emotion_solution;
    public static final int txt_event_name;
    public static final int txt_event_time;
    public static final int txt_first_find_people;
    public static final int txt_gatekeeper_end_time;
    /**
     * The gatekeeper, greeting, morning, night, night care and voice broadcast groups each follow
     * one naming pattern: label, label_start, label_end, tips, plus start and end time fields.
     * Code that treats these groups alike relies on each group keeping all of these members.
     */
    public static final int txt_gatekeeper_label = 2131298196;
    public static final int txt_gatekeeper_label_end = 2131298197;
    public static final int txt_gatekeeper_label_start = 2131298198;
    public static final int txt_gatekeeper_start_time;
    public static final int txt_gatekeeper_tips = 2131298200;
    public static final int txt_greeting_end_time = 2131298201;
    public static final int txt_greeting_label = 2131298202;
    public static final int txt_greeting_label_duration = 2131298203;
    public static final int txt_greeting_label_end = 2131298204;
    public static final int txt_greeting_label_start = 2131298205;
    public static final int txt_greeting_start_time = 2131298206;
    public static final int txt_greeting_tips = 2131298207;
    public static final int txt_health_data_blood_glucose;
    public static final int txt_health_data_blood_oxygen;
    public static final int txt_health_data_blood_pressure;
    public static final int txt_health_data_blood_pressure_diastolic;
    /**
     * The health data entries come in pairs: a value field and a matching _label field. Adding a
     * new measurement means adding both, so the label and the value can be bound to each other.
     */
    public static final int txt_health_data_blood_pressure_diastolic_label = 2131298212;
    public static final int txt_health_data_blood_pressure_pulse;
    public static final int txt_health_data_blood_pressure_pulse_label = 2131298214;
    public static final int txt_health_data_blood_pressure_state;
    public static final int txt_health_data_blood_pressure_state_label = 2131298216;
    public static final int txt_health_data_blood_pressure_systolic;
    public static final int txt_health_data_blood_pressure_systolic_label = 2131298218;
    public static final int txt_health_data_blood_pressure_time;
    public static final int txt_health_data_blood_pressure_time_label = 2131298220;
    public static final int txt_health_data_body_fat;
    public static final int txt_health_data_body_fat_percentage;
    public static final int txt_health_data_body_fat_percentage_label = 2131298223;
    public static final int txt_health_data_body_fat_state;
    public static final int txt_health_data_body_fat_state_label = 2131298225;
    public static final int txt_health_data_body_fat_time;
    public static final int txt_health_data_body_fat_time_label = 2131298227;
    public static final int txt_health_data_body_temperature;
    public static final int txt_health_data_body_weight_value;
    public static final int txt_health_data_body_weight_value_label = 2131298230;
    public static final int txt_health_data_chart_type;
    public static final int txt_health_data_cholesterol;
    public static final int txt_health_data_heart_rate;
    public static final int txt_health_data_hydration;
    public static final int txt_health_data_hydration_label = 2131298235;
    public static final int txt_health_data_item_state;
    public static final int txt_health_data_item_state_label;
    public static final int txt_health_data_item_time;
    public static final int txt_health_data_item_time_label = 2131298239;
    public static final int txt_health_data_item_value;
    public static final int txt_health_data_item_value_label;
    public static final int txt_health_data_muscle_rate;
    public static final int txt_health_data_muscle_rate_label = 2131298243;
    public static final int txt_health_data_sphygmus;
    public static final int txt_health_data_uric_acid;
    public static final int txt_health_item_name;
    public static final int txt_health_no_data;
    public static final int txt_health_reminder_frequency;
    public static final int txt_heart_bradycardia_more_label = 2131298249;
    public static final int txt_heart_bradycardia_value;
    public static final int txt_heart_rate_lower_alarm_duration;
    public static final int txt_heart_rate_lower_alarm_label = 2131298252;
    public static final int txt_heart_rate_lower_alarm_unit = 2131298253;
    public static final int txt_heart_rate_lower_label = 2131298254;
    public static final int txt_heart_rate_lower_value;
    public static final int txt_heart_rate_lower_value_unit = 2131298256;
    public static final int txt_heart_rate_settings_label = 2131298257;
    public static final int txt_heart_rate_settings_tips;
    public static final int txt_heart_rate_upper_alarm_duration;
    public static final int txt_heart_rate_upper_alarm_label = 2131298260;
    public static final int txt_heart_rate_upper_alarm_unit = 2131298261;
    public static final int txt_heart_rate_upper_value;
    public static final int txt_heart_rate_upper_value_label = 2131298263;
    public static final int txt_heart_rate_upper_value_unit = 2131298264;
    public static final int txt_heart_tachycardia_more_label = 2131298265;
    public static final int txt_heart_tachycardia_value;
    public static final int txt_intervene_compare;
    public static final int txt_intervent;
    public static final int txt_item_bed_belt_breath_rate;
    public static final int txt_item_bed_belt_heart_rate;
    public static final int txt_item_call_history_time;
    public static final int txt_item_call_history_user;
    public static final int txt_item_clock_days;
    public static final int txt_item_clock_next_time = 2131298274;
    public static final int txt_item_clock_remark;
    public static final int txt_item_clock_time;
    public static final int txt_item_contract_robot_signed;
    public static final int txt_item_contract_service_signed;
    public static final int txt_item_device_alias;
    public static final int txt_item_device_conn_type;
    public static final int txt_item_device_map_point;
    public static final int txt_item_device_room_name = 2131298282;
    public static final int txt_item_device_sn;
    public static final int txt_item_device_status;
    public static final int txt_item_device_type_name = 2131298285;
    public static final int txt_item_fall_date;
    public static final int txt_item_fall_similarity = 2131298287;
    public static final int txt_item_fall_similarity_label = 2131298288;
    public static final int txt_item_fall_status;
    public static final int txt_item_local_video_date;
    public static final int txt_item_local_video_duration = 2131298291;
    public static final int txt_item_local_video_time = 2131298292;
    public static final int txt_item_org_bed_belt_breath;
    public static final int txt_item_org_bed_belt_heart;
    public static final int txt_item_org_pic_date;
    public static final int txt_item_org_pic_loc;
    public static final int txt_item_patrol_repeat;
    public static final int txt_item_patrol_route_name;
    public static final int txt_item_patrol_time;
    public static final int txt_item_pic_date;
    public static final int txt_item_pic_status;
    public static final int txt_item_reminder_collect_time;
    public static final int txt_item_reminder_content;
    public static final int txt_item_reminder_feedback_status;
    public static final int txt_item_reminder_robot_sn = 2131298305;
    public static final int txt_item_reminder_time;
    public static final int txt_item_ring_name;
    public static final int txt_item_service_desc;
    public static final int txt_item_service_detail;
    public static final int txt_item_service_price;
    public static final int txt_item_service_price_label = 2131298311;
    public static final int txt_item_warn_time;
    public static final int txt_item_warn_type;
    public static final int txt_item_warn_type_label = 2131298314;
    public static final int txt_item_warn_type_name = 2131298315;
    public static final int txt_item_work_end_time;
    public static final int txt_item_work_order_address;
    public static final int txt_item_work_order_create_time;
    public static final int txt_item_work_order_num;
    public static final int txt_item_work_order_org;
    public static final int txt_item_work_order_org_label = 2131298321;
    public static final int txt_item_work_order_service_name;
    public static final int txt_item_work_order_service_name_label = 2131298323;
    public static final int txt_item_work_sign_in;
    public static final int txt_item_work_sign_out;
    public static final int txt_item_work_start_time;
    public static final int txt_item_ys_local_video_time;
    /**
     * The txt_label_ prefix marks caption views, while the plain txt_ fields hold the values shown
     * beside them. Keep this split when adding entries so the naming stays easy to search.
     */
    public static final int txt_label_all_msg_title = 2131298328;
    public static final int txt_label_call_msg_title = 2131298329;
    public static final int txt_label_first_find_people = 2131298330;
    public static final int txt_label_health_data_summary = 2131298331;
    public static final int txt_label_health_item_name = 2131298332;
    public static final int txt_label_health_reminder_content = 2131298333;
    public static final int txt_label_health_reminder_frequency = 2131298334;
    public static final int txt_label_health_reminder_open = 2131298335;
    public static final int txt_label_msg_call = 2131298336;
    public static final int txt_label_msg_reminder = 2131298337;
    public static final int txt_label_msg_title = 2131298338;
    public static final int txt_label_robot_interaction_frequency = 2131298339;
    public static final int txt_label_sleep_data_summary = 2131298340;
    public static final int txt_label_system_notice = 2131298341;
    public static final int txt_leave_bed_section_label = 2131298342;
    public static final int txt_leave_bed_settings_label = 2131298343;
    public static final int txt_leave_bed_settings_tips = 2131298344;
    public static final int txt_leave_bed_time_end;
    public static final int txt_leave_bed_time_start;
    public static final int txt_leave_bed_warn_duration;
    public static final int txt_leave_bed_warn_duration_unit = 2131298348;
    public static final int txt_leave_bed_warn_label = 2131298349;
    public static final int txt_main_banner_title;
    public static final int txt_main_menu_device = 2131298351;
    public static final int txt_main_menu_living = 2131298352;
    public static final int txt_main_menu_reminder = 2131298353;
    public static final int txt_main_menu_service = 2131298354;
    public static final int txt_main_menu_title;
    public static final int txt_main_tips_no_data;
    public static final int txt_main_tips_time;
    public static final int txt_main_tips_title;
    public static final int txt_map_location_quality;
    public static final int txt_mine_close_account;
    public static final int txt_mine_copyright_version;
    public static final int txt_mine_name;
    public static final int txt_morning_end_time;
    public static final int txt_morning_label = 2131298364;
    public static final int txt_morning_label_end = 2131298365;
    public static final int txt_morning_label_start = 2131298366;
    public static final int txt_morning_start_time;
    public static final int txt_morning_tips = 2131298368;
    public static final int txt_msg_notice_time_duration = 2131298369;
    public static final int txt_night_care_end_time = 2131298370;
    public static final int txt_night_care_label = 2131298371;
    public static final int txt_night_care_label_end = 2131298372;
    public static final int txt_night_care_label_start = 2131298373;
    public static final int txt_night_care_start_time = 2131298374;
    public static final int txt_night_care_tips = 2131298375;
    public static final int txt_night_end_time;
    public static final int txt_night_label = 2131298377;
    public static final int txt_night_label_end = 2131298378;
    public static final int txt_night_label_start = 2131298379;
    public static final int txt_night_start_time;
    public static final int txt_night_tips = 2131298381;
    public static final int txt_notice_create_time;
    public static final int txt_notice_end_time;
    public static final int txt_notice_start_time;
    public static final int txt_notice_title;
    public static final int txt_online_service_phone;
    public static final int txt_patrol_pic_bed_belt = 2131298387;
    public static final int txt_patrol_task_interval_label1 = 2131298388;
    public static final int txt_patrol_task_interval_label2 = 2131298389;
    public static final int txt_patrol_task_interval_tips = 2131298390;
    public static final int txt_phone;
    public static final int txt_pics_select_end_time;
    public static final int txt_pics_select_points = 2131298393;
    public static final int txt_pics_select_start_time;
    public static final int txt_playback_begin_time;
    public static final int txt_playback_end_time;
    public static final int txt_playback_seekbar_progress;
    public static final int txt_player_control_holder_switch;
    public static final int txt_player_control_local_videos;
    public static final int txt_player_control_open_fullscreen;
    public static final int txt_player_control_play_pause;
    public static final int txt_player_control_screenshot;
    public static final int txt_player_control_sound_switch;
    public static final int txt_player_control_talkback;
    public static final int txt_player_control_video_record;
    public static final int txt_positive_emotion;
    public static final int txt_positive_emotion_compare;
    public static final int txt_reminder_clock_next_time;
    public static final int txt_reminder_clock_repeat_info;
    public static final int txt_reminder_clock_ring_info;
    public static final int txt_remote_fullscreen = 2131298411;
    public static final int txt_remote_hands_free = 2131298412;
    public static final int txt_remote_mute = 2131298413;
    public static final int txt_remote_robot_name = 2131298414;
    public static final int txt_remote_robot_status = 2131298415;
    public static final int txt_remote_video_to_audio = 2131298416;
    public static final int txt_result;
    public static final int txt_robot_emergency_btn_status;
    public static final int txt_robot_info_battery;
    public static final int txt_robot_info_device_version;
    public static final int txt_robot_info_ip_address;
    public static final int txt_robot_info_mac_address;
    public static final int txt_robot_info_name_edit;
    public static final int txt_robot_info_serial;
    public static final int txt_robot_info_storage;
    public static final int txt_robot_info_system_version;
    public static final int txt_robot_interaction_frequency;
    public static final int txt_robot_last_people_time;
    public static final int txt_robot_last_people_times = 2131298429;
    public static final int txt_robot_name;
    public static final int txt_robot_offline;
    public static final int txt_robot_offline_time;
    public static final int txt_robot_offline_times = 2131298433;
    public static final int txt_robot_org_pics_no_data;
    public static final int txt_robot_relocation_tips;
    public static final int txt_scan_qrcode_tips;
    public static final int txt_search_result_address;
    public static final int txt_search_result_name;
    public static final int txt_sleep_data_awake_duration;
    public static final int txt_sleep_data_sleep_efficiency;
    public static final int txt_sleep_data_sleep_time;
    public static final int txt_sleep_data_wakeup_time;
    public static final int txt_sms_code_label = 2131298443;
    public static final int txt_suspect_sit_up_label = 2131298444;
    public static final int txt_system_notice_status;
    public static final int txt_tips_call_history;
    public static final int txt_tips_patrol_tasks;
    public static final int txt_tips_video_dates;
    public static final int txt_video_call_tips;
    public static final int txt_video_remote_mic = 2131298450;
    public static final int txt_video_remote_move = 2131298451;
    public static final int txt_video_remote_screenshot = 2131298452;
    public static final int txt_view_robot_move_label = 2131298453;
    public static final int txt_voice_broadcast_end_time;
    public static final int txt_voice_broadcast_label = 2131298455;
    public static final int txt_voice_broadcast_label_duration = 2131298456;
    public static final int txt_voice_broadcast_label_end = 2131298457;
    public static final int txt_voice_broadcast_label_start = 2131298458;
    public static final int txt_voice_broadcast_start_time;
    public static final int txt_voice_broadcast_tips = 2131298460;
    public static final int txt_wallet_balance;
    public static final int txt_wallet_history_amount = 2131298462;
    public static final int txt_wallet_history_date = 2131298463;
    public static final int txt_wallet_history_type = 2131298464;
    public static final int txt_wallet_recharge;
    public static final int txt_wallet_recharge_no_data = 2131298466;
    public static final int txt_warm_reminder_label = 2131298467;
    public static final int txt_warn_detail_date;
    public static final int txt_warn_detail_pic_indicator;
    public static final int txt_warn_detail_service_center_phone;
    public static final int txt_warn_detail_service_org;
    public static final int txt_warn_detail_tips;
    public static final int txt_warn_detail_warn_type;
    public static final int txt_warn_detail_warn_type_label;
    public static final int txt_warn_position;
    public static final int txt_warn_position_label;
    public static final int txt_warns_elder_name;
    public static final int txt_warns_no_data;
    public static final int txt_warns_outer_devices = 2131298479;
    public static final int txt_work_order_address;
    public static final int txt_work_order_create_time;
    public static final int txt_work_order_create_time_label = 2131298482;
    public static final int txt_work_order_end_time;
    public static final int txt_work_order_num;
    public static final int txt_work_order_num_label = 2131298485;
    public static final int txt_work_order_org;
    public static final int txt_work_order_served_name;
    public static final int txt_work_order_service_name;
    public static final int txt_work_order_sign_in;
    public static final int txt_work_order_sign_out;
    public static final int txt_work_order_staff_name;
    public static final int txt_work_order_staff_phone;
    public static final int txt_work_order_start_time;
    public static final int txtvideo_remote_head = 2131298494;
    /**
     * From here on, the names no longer follow the txt_ or view_ prefixes. They include layout and
     * state keywords such as unchecked, visible, wrap and wrap_content. These still occupy the
     * same consecutive number range, so they are bound by the same uniqueness rule as the labels
     * above.
     */
    public static final int unchecked = 2131298495;
    public static final int unfollow = 2131298496;
    public static final int uniform = 2131298497;
    public static final int unlabeled = 2131298498;
    public static final int up = 2131298499;
    public static final int useLogo = 2131298500;
    public static final int user_name = 2131298501;
    public static final int user_portrait = 2131298502;
    public static final int user_status = 2131298503;
    /**
     * The names v and v21 are used exactly as declared. They hold 2131298504 and 2131298505, the
     * next two values in the sequence.
     */
    public static final int v = 2131298504;
    public static final int v21 = 2131298505;
    public static final int v_divider = 2131298506;
    public static final int valid_group;
    public static final int vertical_only = 2131298508;
    public static final int video_line = 2131298509;
    public static final int video_view = 2131298510;
    public static final int viewBorder = 2131298511;
    public static final int view_angry = 2131298512;
    public static final int view_blue = 2131298513;
    public static final int view_customize_ringtone = 2131298514;
    public static final int view_device_auth_manager = 2131298515;
    public static final int view_device_owner_info = 2131298516;
    public static final int view_device_params = 2131298517;
    public static final int view_device_reminder_setting = 2131298518;
    public static final int view_device_robot_info = 2131298519;
    public static final int view_device_video_playback = 2131298520;
    public static final int view_elder_ask;
    public static final int view_elder_basic_label_address = 2131298522;
    public static final int view_elder_more_food_habit = 2131298523;
    public static final int view_elder_more_taboos = 2131298524;
    public static final int view_excited = 2131298525;
    public static final int view_feedback_content_count;
    public static final int view_feedback_label_contact = 2131298527;
    public static final int view_feedback_label_content = 2131298528;
    public static final int view_feedback_label_pics = 2131298529;
    public static final int view_feedback_pics_count;
    public static final int view_happy = 2131298531;
    public static final int view_horizontal = 2131298532;
    public static final int view_live_hw_camera;
    public static final int view_mine_agreement;
    public static final int view_mine_bind_elder;
    public static final int view_mine_contract;
    public static final int view_mine_feedback;
    public static final int view_mine_logout;
    public static final int view_mine_modify_psw;
    public static final int view_mine_msg_notification;
    public static final int view_mine_privacy;
    public static final int view_mine_service;
    public static final int view_mine_wallet;
    public static final int view_modify_label_new_password = 2131298544;
    public static final int view_modify_label_old_password = 2131298545;
    public static final int view_offset_helper = 2131298546;
    public static final int view_online_service_label_phone = 2131298547;
    public static final int view_pager = 2131298548;
    public static final int view_peace = 2131298549;
    public static final int view_robot_bind = 2131298550;
    public static final int view_robot_info;
    public static final int view_robot_media_call;
    public static final int view_robot_params_setting;
    public static final int view_robot_patrol_manager;
    public static final int view_robot_reminder_setting;
    public static final int view_robot_remote_avatar;
    public static final int view_robot_video_playback;
    public static final int view_sad = 2131298558;
    public static final int view_scroll_remote;
    public static final int view_transition = 2131298560;
    /**
     * The view_tree_ owner entries and visible_removing_fragment_view_tag take part in the same
     * single numbering as the app's own views. Reusing one of their values for an app view would
     * give two different meanings to one ID.
     */
    public static final int view_tree_lifecycle_owner = 2131298561;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131298562;
    public static final int view_tree_saved_state_registry_owner = 2131298563;
    public static final int view_tree_view_model_store_owner = 2131298564;
    public static final int view_work_order_served_name = 2131298565;
    public static final int view_work_order_staff_name;
    public static final int viewfinderView = 2131298567;
    public static final int viewlet_remote_video_user = 2131298568;
    public static final int viewpager = 2131298569;
    public static final int visible = 2131298570;
    public static final int visible_removing_fragment_view_tag = 2131298571;
    public static final int voipItemAdd = 2131298572;
    public static final int voipItemHandup = 2131298573;
    public static final int voipItemWhiteboard = 2131298574;
    public static final int volume_animation = 2131298575;
    public static final int vp2_health_data = 2131298576;
    public static final int vp_health_data;
    public static final int vp_room_devices;
    public static final int vp_smart_bed_belt;
    public static final int warn_info = 2131298580;
    public static final int web_view_agreement;
    public static final int web_view_agreement_content;
    public static final int web_view_close_account;
    public static final int web_view_contract_content;
    public static final int web_view_mall;
    public static final int web_view_notice_detail;
    public static final int web_view_page;
    public static final int web_view_recharge;
    public static final int web_view_service_desc;
    public static final int west = 2131298590;
    /**
     * The wheel picker entries pair a _label with a _wheel for each date, linkage, number, option
     * and time column. The exception is wheel_picker_time_meridiem_wheel, which has no label
     * partner. Code that looks up columns by name should not assume every wheel has a label.
     */
    public static final int wheel_picker_date_day_label = 2131298591;
    public static final int wheel_picker_date_day_wheel = 2131298592;
    public static final int wheel_picker_date_month_label = 2131298593;
    public static final int wheel_picker_date_month_wheel = 2131298594;
    public static final int wheel_picker_date_wheel = 2131298595;
    public static final int wheel_picker_date_year_label = 2131298596;
    public static final int wheel_picker_date_year_wheel = 2131298597;
    public static final int wheel_picker_linkage_first_label = 2131298598;
    public static final int wheel_picker_linkage_first_wheel = 2131298599;
    public static final int wheel_picker_linkage_loading = 2131298600;
    public static final int wheel_picker_linkage_second_label = 2131298601;
    public static final int wheel_picker_linkage_second_wheel = 2131298602;
    public static final int wheel_picker_linkage_third_label = 2131298603;
    public static final int wheel_picker_linkage_third_wheel = 2131298604;
    public static final int wheel_picker_number_label = 2131298605;
    public static final int wheel_picker_number_wheel = 2131298606;
    public static final int wheel_picker_option_label = 2131298607;
    public static final int wheel_picker_option_wheel = 2131298608;
    public static final int wheel_picker_time_hour_label = 2131298609;
    public static final int wheel_picker_time_hour_wheel = 2131298610;
    public static final int wheel_picker_time_meridiem_wheel = 2131298611;
    public static final int wheel_picker_time_minute_label = 2131298612;
    public static final int wheel_picker_time_minute_wheel = 2131298613;
    public static final int wheel_picker_time_second_label = 2131298614;
    public static final int wheel_picker_time_second_wheel = 2131298615;
    public static final int wheel_picker_time_wheel = 2131298616;
    public static final int withText = 2131298617;
    public static final int withinBounds = 2131298618;
    public static final int wrap = 2131298619;
    public static final int wrap_content = 2131298620;
    public static final int wrap_content_constrained = 2131298621;
    public static final int wrap_reverse = 2131298622;
    public static final int wvPopwin = 2131298623;
    public static final int x_left = 2131298624;
    public static final int x_right = 2131298625;
    public static final int year_month = 2131298626;
    public static final int year_month_day = 2131298627;
    /**
     * zero_corner_chip, at 2131298628, holds the highest value in the class. A new entry placed
     * after it in this order would continue from 2131298629.
     */
    public static final int zero_corner_chip = 2131298628;
}
