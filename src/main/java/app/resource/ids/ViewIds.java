package app.resource.ids;

// View resource ID constants.
public final class ViewIds {
  /**
   * This is the lowest value in the table. Every later constant equals this value plus its
   * position, so BOTTOM_END, one entry down, is 2131296257.
   */
  public static final int ALT = 2131296256;

  public static final int BOTTOM_END = 2131296257;

  public static final int BOTTOM_START = 2131296258;

  public static final int BaseQuickAdapter_databinding_support = 2131296259;

  public static final int BaseQuickAdapter_dragging_support = 2131296260;

  public static final int BaseQuickAdapter_swiping_support = 2131296261;

  public static final int BaseQuickAdapter_viewholder_support = 2131296262;

  /**
   * Upper-case names come before lower-case ones because the order is by character code, not
   * alphabetical ignoring case. That is why C and CE sit here, ahead of accelerate.
   */
  public static final int C = 2131296263;

  public static final int CE = 2131296264;

  public static final int CTRL = 2131296265;

  public static final int FUNCTION = 2131296266;

  /**
   * The order is case-sensitive, so FixedBehind sorts after FUNCTION: 'i' has a higher code than
   * 'U'. The value still follows the running count, 2131296266 + 1 = 2131296267.
   */
  public static final int FixedBehind = 2131296267;

  public static final int FixedFront = 2131296268;

  public static final int META = 2131296269;

  public static final int MatchLayout = 2131296270;

  public static final int NO_DEBUG = 2131296271;

  public static final int SC = 2131296272;

  public static final int SCE = 2131296273;

  public static final int SHIFT = 2131296274;

  public static final int SHOW_ALL = 2131296275;

  public static final int SHOW_PATH = 2131296276;

  public static final int SHOW_PROGRESS = 2131296277;

  public static final int SYM = 2131296278;

  /**
   * Scale comes after SYM, because lower-case 'c' sorts after upper-case 'Y'. It also comes before
   * TOP_END, because 'S' is lower than 'T'.
   */
  public static final int Scale = 2131296279;

  public static final int TOP_END = 2131296280;

  public static final int TOP_START = 2131296281;

  public static final int Translate = 2131296282;

  /**
   * The first lower-case name follows Translate directly, at 2131296282 + 1 = 2131296283.
   */
  public static final int accelerate = 2131296283;

  public static final int accessibility_action_clickable_span = 2131296284;

  /**
   * Numeric suffixes sort as text, not as numbers. So _10 through _19 come before _2, and _2
   * follows _19 at 2131296297.
   */
  public static final int accessibility_custom_action_0 = 2131296285;

  public static final int accessibility_custom_action_1 = 2131296286;

  public static final int accessibility_custom_action_10 = 2131296287;

  public static final int accessibility_custom_action_11 = 2131296288;

  public static final int accessibility_custom_action_12 = 2131296289;

  public static final int accessibility_custom_action_13 = 2131296290;

  public static final int accessibility_custom_action_14 = 2131296291;

  public static final int accessibility_custom_action_15 = 2131296292;

  public static final int accessibility_custom_action_16 = 2131296293;

  public static final int accessibility_custom_action_17 = 2131296294;

  public static final int accessibility_custom_action_18 = 2131296295;

  public static final int accessibility_custom_action_19 = 2131296296;

  /**
   * Here _2 lands after _19 and before _20, which is a result of the text ordering. Code that
   * loops over these actions by adding an index to a base value would pick the wrong view, so each
   * ID has to be named directly.
   */
  public static final int accessibility_custom_action_2 = 2131296297;

  public static final int accessibility_custom_action_20 = 2131296298;

  public static final int accessibility_custom_action_21 = 2131296299;

  public static final int accessibility_custom_action_22 = 2131296300;

  public static final int accessibility_custom_action_23 = 2131296301;

  public static final int accessibility_custom_action_24 = 2131296302;

  public static final int accessibility_custom_action_25 = 2131296303;

  public static final int accessibility_custom_action_26 = 2131296304;

  public static final int accessibility_custom_action_27 = 2131296305;

  public static final int accessibility_custom_action_28 = 2131296306;

  public static final int accessibility_custom_action_29 = 2131296307;

  /**
   * As with _2, the single digit 3 sorts after _29 and before _30.
   */
  public static final int accessibility_custom_action_3 = 2131296308;

  public static final int accessibility_custom_action_30 = 2131296309;

  public static final int accessibility_custom_action_31 = 2131296310;

  /**
   * Only 0 through 31 exist. Suffixes _4 through _9 close the run at 2131296316.
   */
  public static final int accessibility_custom_action_4 = 2131296311;

  public static final int accessibility_custom_action_5 = 2131296312;

  public static final int accessibility_custom_action_6 = 2131296313;

  public static final int accessibility_custom_action_7 = 2131296314;

  public static final int accessibility_custom_action_8 = 2131296315;

  public static final int accessibility_custom_action_9 = 2131296316;

  /**
   * The entry right after the accessibility block resumes the count by one, at 2131296316 + 1 =
   * 2131296317.
   */
  public static final int account = 2131296317;

  /**
   * Because '0' sorts before 'D', action0 comes ahead of actionDown.
   */
  public static final int action0 = 2131296318;

  public static final int actionDown = 2131296319;

  public static final int actionDownUp = 2131296320;

  public static final int actionUp = 2131296321;

  public static final int action_add = 2131296322;

  public static final int action_bar = 2131296323;

  public static final int action_bar_activity_content = 2131296324;

  public static final int action_bar_container = 2131296325;

  public static final int action_bar_root = 2131296326;

  public static final int action_bar_spinner = 2131296327;

  public static final int action_bar_subtitle = 2131296328;

  public static final int action_bar_title = 2131296329;

  public static final int action_chart = 2131296330;

  public static final int action_container = 2131296331;

  public static final int action_context_bar = 2131296332;

  public static final int action_divider = 2131296333;

  public static final int action_image = 2131296334;

  public static final int action_menu = 2131296335;

  public static final int action_menu_divider = 2131296336;

  public static final int action_menu_presenter = 2131296337;

  public static final int action_mode_bar = 2131296338;

  public static final int action_mode_bar_stub = 2131296339;

  public static final int action_mode_close_button = 2131296340;

  public static final int action_pic = 2131296341;

  public static final int action_task = 2131296342;

  public static final int action_text = 2131296343;

  /**
   * Because 'b' is greater than '_', actionbarLayoutId sorts after every action_ name.
   */
  public static final int actionbarLayoutId = 2131296344;

  public static final int actions = 2131296345;

  public static final int activity_chooser_view_content = 2131296346;

  public static final int add = 2131296347;

  public static final int alertTitle = 2131296348;

  public static final int aligned = 2131296349;

  public static final int all = 2131296350;

  public static final int allStates = 2131296351;

  public static final int always = 2131296352;

  public static final int animateToEnd = 2131296353;

  public static final int animateToStart = 2131296354;

  public static final int antiClockwise = 2131296355;

  public static final int anticipate = 2131296356;

  public static final int arc = 2131296357;

  public static final int asConfigured = 2131296358;

  public static final int async = 2131296359;

  public static final int auto = 2131296360;

  public static final int autoComplete = 2131296361;

  public static final int autoCompleteToEnd = 2131296362;

  public static final int autoCompleteToStart = 2131296363;

  public static final int auto_focus = 2131296364;

  public static final int back_img_in = 2131296365;

  public static final int back_layout = 2131296366;

  public static final int back_layout_landscape = 2131296367;

  public static final int banner = 2131296368;

  public static final int banner_body = 2131296369;

  public static final int banner_content = 2131296370;

  public static final int banner_content_root = 2131296371;

  public static final int banner_image = 2131296372;

  public static final int banner_image_only = 2131296373;

  public static final int banner_main;

  public static final int banner_root = 2131296375;

  public static final int banner_text_container = 2131296376;

  public static final int banner_title = 2131296377;

  public static final int banner_warn_pics;

  public static final int barrier = 2131296379;

  public static final int baseline = 2131296380;

  public static final int beginOnFirstDraw = 2131296381;

  public static final int beginning = 2131296382;

  public static final int bestChoice = 2131296383;

  public static final int bg_view = 2131296384;

  public static final int big_video_container = 2131296385;

  public static final int blocking = 2131296386;

  public static final int bottom = 2131296387;

  public static final int bottom_line = 2131296388;

  public static final int bottom_nar_bar = 2131296389;

  public static final int bottom_navigation_container = 2131296390;

  public static final int bottom_navigation_item_icon = 2131296391;

  public static final int bottom_navigation_item_title = 2131296392;

  public static final int bottom_navigation_notification = 2131296393;

  public static final int bottom_navigation_small_container = 2131296394;

  public static final int bottom_navigation_small_item_icon = 2131296395;

  public static final int bottom_navigation_small_item_title = 2131296396;

  public static final int bounce = 2131296397;

  public static final int bounceBoth = 2131296398;

  public static final int bounceEnd = 2131296399;

  public static final int bounceStart = 2131296400;

  public static final int bt_by_step = 2131296401;

  public static final int bt_cancel = 2131296402;

  public static final int bt_combine = 2131296403;

  public static final int btmNavMain;

  public static final int btmNavPager;

  /**
   * Upper-case 'C' and 'O' sort before '_', so btnCheck and btnOk come ahead of the btn_ group.
   */
  public static final int btnCheck = 2131296406;

  public static final int btnOk = 2131296407;

  public static final int btn_agree_contract;

  public static final int btn_back = 2131296409;

  public static final int btn_bed_belt_param_update;

  public static final int btn_belt_daily_report;

  public static final int btn_bind_device_next = 2131296412;

  public static final int btn_bind_device_sure;

  public static final int btn_bind_elder_get_msg_code;

  public static final int btn_bind_elder_next;

  public static final int btn_bind_elder_sure;

  public static final int btn_bind_get_msg_code = 2131296417;

  public static final int btn_bind_robot_sure = 2131296418;

  public static final int btn_camera_playback_rate_switch;

  public static final int btn_cancel = 2131296420;

  public static final int btn_close_account;

  public static final int btn_commit = 2131296422;

  public static final int btn_commit_feedback;

  public static final int btn_contract_sure_pay;

  public static final int btn_countdown = 2131296425;

  public static final int btn_cp_robot_relocation;

  public static final int btn_customize_record_pause;

  public static final int btn_customize_record_playing;

  public static final int btn_customize_record_start;

  public static final int btn_customize_record_stop;

  public static final int btn_customize_sure;

  public static final int btn_get_token;

  public static final int btn_health_reminder_commit;

  public static final int btn_item_device_config;

  public static final int btn_item_device_edit;

  /**
   * This name has the suffix _old, and it still takes its place in the ordered sequence at
   * 2131296436.
   */
  public static final int btn_item_device_edit_old = 2131296436;

  public static final int btn_item_device_unbind;

  public static final int btn_item_map_point_goto;

  public static final int btn_mapview_search;

  public static final int btn_modify_elder_basic;

  public static final int btn_modify_elder_more;

  public static final int btn_one = 2131296442;

  public static final int btn_param_update;

  public static final int btn_parent_view = 2131296444;

  public static final int btn_ptz_move_bottom;

  public static final int btn_ptz_move_left;

  public static final int btn_ptz_move_right;

  public static final int btn_ptz_move_top;

  public static final int btn_reboot_robot;

  public static final int btn_reminder_record;

  public static final int btn_reminder_sure_add;

  public static final int btn_remote_monitor_end = 2131296452;

  public static final int btn_remote_monitor_start = 2131296453;

  public static final int btn_right;

  public static final int btn_robot_bind = 2131296455;

  public static final int btn_robot_unbind = 2131296456;

  public static final int btn_search_sure;

  public static final int btn_select_month;

  public static final int btn_temp_patrol;

  public static final int btn_two = 2131296460;

  public static final int btn_update_mine;

  public static final int btn_warn_detail_processed;

  public static final int btn_warn_detail_processing;

  public static final int buttonPanel = 2131296464;

  public static final int cache_measures = 2131296465;

  /**
   * This spelling differs from the callkit_ names below. It is referenced by exactly this
   * spelling, so keep it as it stands.
   */
  public static final int calkit_list_view_select_member = 2131296466;

  public static final int callMeasure = 2131296467;

  public static final int callkit_btn_ok = 2131296468;

  public static final int callkit_callhang_up_left = 2131296469;

  public static final int callkit_conference_selected_number = 2131296470;

  /**
   * The mixed-case suffix is part of the name and has to match the layout that uses it character
   * for character.
   */
  public static final int callkit_voip_user_name_signleVideo = 2131296471;

  public static final int cancel_action = 2131296472;

  public static final int cancel_btn = 2131296473;

  public static final int cancel_button = 2131296474;

  public static final int carryVelocity = 2131296475;

  public static final int cb_item_contract_robot_name;

  public static final int cb_item_food_habit;

  public static final int cb_original = 2131296478;

  public static final int cb_read_agree_contract;

  public static final int center = 2131296480;

  public static final int centerCrop = 2131296481;

  public static final int centerInside = 2131296482;

  public static final int center_horizontal = 2131296483;

  public static final int center_vertical = 2131296484;

  public static final int chain = 2131296485;

  /**
   * chain2 sorts between chain and chains, because '2' is lower than 's'.
   */
  public static final int chain2 = 2131296486;

  public static final int chains = 2131296487;

  public static final int chart_asr;

  public static final int chart_effective_answer;

  public static final int chart_event_type;

  public static final int chart_intervene;

  public static final int chart_page_click;

  public static final int chart_positive_execution;

  public static final int chart_title;

  public static final int chart_type;

  public static final int chart_warn;

  public static final int check = 2131296497;

  public static final int checkbox = 2131296498;

  public static final int checked = 2131296499;

  public static final int chip = 2131296500;

  public static final int chip1 = 2131296501;

  public static final int chip2 = 2131296502;

  public static final int chip3 = 2131296503;

  public static final int chip_group = 2131296504;

  public static final int chip_item_patrol_status;

  public static final int chronometer = 2131296506;

  public static final int circle_center = 2131296507;

  public static final int circular_bubble = 2131296508;

  public static final int clear_text = 2131296509;

  public static final int clip_horizontal = 2131296510;

  public static final int clip_vertical = 2131296511;

  public static final int clockwise = 2131296512;

  public static final int closest = 2131296513;

  public static final int collapseActionView = 2131296514;

  public static final int column = 2131296515;

  public static final int column_reverse = 2131296516;

  public static final int compress = 2131296517;

  public static final int compressVideoBar = 2131296518;

  public static final int confirm_btn = 2131296519;

  public static final int confirm_button = 2131296520;

  public static final int connect_view = 2131296521;

  public static final int constraint = 2131296522;

  public static final int container = 2131296523;

  public static final int content = 2131296524;

  public static final int contentPanel = 2131296525;

  public static final int content_view = 2131296526;

  public static final int contiguous = 2131296527;

  public static final int continuousVelocity = 2131296528;

  public static final int conversation = 2131296529;

  public static final int conversationlist = 2131296530;

  public static final int coordinator = 2131296531;

  public static final int cos = 2131296532;

  public static final int countdown_container = 2131296533;

  public static final int counterclockwise = 2131296534;

  public static final int country_line = 2131296535;

  public static final int ctv = 2131296536;

  public static final int currentState = 2131296537;

  public static final int custom = 2131296538;

  public static final int customPanel = 2131296539;

  public static final int cut = 2131296540;

  public static final int dataBinding = 2131296541;

  public static final int date_picker_actions = 2131296542;

  public static final int date_radio_group;

  public static final int decelerate = 2131296544;

  public static final int decelerateAndComplete = 2131296545;

  public static final int decor_content_parent = 2131296546;

  public static final int default_activity_button = 2131296547;

  public static final int deltaRelative = 2131296548;

  public static final int dependency_ordering = 2131296549;

  public static final int description = 2131296550;

  public static final int design_bottom_sheet = 2131296551;

  public static final int design_menu_item_action_area = 2131296552;

  public static final int design_menu_item_action_area_stub = 2131296553;

  public static final int design_menu_item_text = 2131296554;

  public static final int design_navigation_view = 2131296555;

  public static final int dialog_button = 2131296556;

  public static final int dialog_modal_cancel = 2131296557;

  public static final int dialog_modal_ok = 2131296558;

  public static final int dialog_modal_title = 2131296559;

  public static final int dialog_sure_btn = 2131296560;

  /**
   * This spelling is part of the identifier and has to match its layout declaration exactly.
   */
  public static final int dialog_tilte = 2131296561;

  public static final int dialog_txt_content;

  public static final int dimensions = 2131296563;

  public static final int direct = 2131296564;

  public static final int disableHome = 2131296565;

  public static final int disableIntraAutoTransition = 2131296566;

  public static final int disablePostScroll = 2131296567;

  public static final int disableScroll = 2131296568;

  public static final int disjoint = 2131296569;

  public static final int divider = 2131296570;

  public static final int download_success_size = 2131296571;

  public static final int dragAnticlockwise = 2131296572;

  public static final int dragClockwise = 2131296573;

  public static final int dragDown = 2131296574;

  public static final int dragEnd = 2131296575;

  public static final int dragLeft = 2131296576;

  public static final int dragRight = 2131296577;

  public static final int dragStart = 2131296578;

  public static final int dragUp = 2131296579;

  public static final int dropdown_editable = 2131296580;

  public static final int dropdown_menu = 2131296581;

  public static final int dropdown_noneditable = 2131296582;

  public static final int easeIn = 2131296583;

  public static final int easeInOut = 2131296584;

  public static final int easeOut = 2131296585;

  public static final int east = 2131296586;

  public static final int edit_bind_device_alias;

  public static final int edit_bind_device_code = 2131296588;

  public static final int edit_bind_device_sn;

  public static final int edit_bind_elder_address_info;

  public static final int edit_bind_elder_emergency_phone;

  public static final int edit_bind_elder_phone;

  public static final int edit_bind_elder_sms_code;

  public static final int edit_bind_msg_code = 2131296594;

  public static final int edit_btn = 2131296595;

  public static final int edit_elder_basic_address;

  public static final int edit_elder_basic_emergency_phone;

  public static final int edit_elder_basic_identity_num;

  public static final int edit_elder_basic_name;

  public static final int edit_elder_more_taboos;

  public static final int edit_feedback_contact;

  public static final int edit_feedback_content;

  public static final int edit_health_reminder_content;

  public static final int edit_map_search_keyword;

  public static final int edit_mine_nickname;

  public static final int edit_query = 2131296606;

  public static final int edit_reminder_clock_label;

  public static final int edit_reminder_clock_tts_info;

  public static final int edit_robot_info_name;

  public static final int edit_search = 2131296610;

  public static final int edittext_dropdown_editable = 2131296611;

  public static final int edittext_dropdown_noneditable = 2131296612;

  public static final int elastic = 2131296613;

  public static final int elder_info = 2131296614;

  public static final int enable_service_text = 2131296615;

  public static final int end = 2131296616;

  public static final int endToStart = 2131296617;

  public static final int end_padder = 2131296618;

  public static final int enter = 2131296619;

  public static final int enterAlways = 2131296620;

  public static final int enterAlwaysCollapsed = 2131296621;

  public static final int et_search = 2131296622;

  public static final int exitUntilCollapsed = 2131296623;

  public static final int expand_activities_button = 2131296624;

  public static final int expanded_menu = 2131296625;

  public static final int ext_common_phrases = 2131296626;

  public static final int fab_btn_start_patrol = 2131296627;

  public static final int fab_chart_list;

  public static final int fab_reminder;

  public static final int fade = 2131296630;

  public static final int feedback_contact = 2131296631;

  public static final int feedback_pictures = 2131296632;

  public static final int feedback_question = 2131296633;

  public static final int fill = 2131296634;

  public static final int fill_horizontal = 2131296635;

  public static final int fill_vertical = 2131296636;

  public static final int filled = 2131296637;

  public static final int first_image = 2131296638;

  public static final int fitCenter = 2131296639;

  public static final int fitEnd = 2131296640;

  public static final int fitStart = 2131296641;

  public static final int fitToContents = 2131296642;

  public static final int fitXY = 2131296643;

  public static final int fixed = 2131296644;

  public static final int fl_bottom = 2131296645;

  public static final int fl_bubble = 2131296646;

  public static final int fl_content = 2131296647;

  public static final int fl_receiver_fire = 2131296648;

  public static final int fl_send_fire = 2131296649;

  public static final int fl_top = 2131296650;

  public static final int flash_light_layout = 2131296651;

  public static final int flash_light_ll = 2131296652;

  public static final int flash_light_text = 2131296653;

  public static final int flex_end = 2131296654;

  public static final int flex_start = 2131296655;

  public static final int flip = 2131296656;

  public static final int floating = 2131296657;

  public static final int flow_basic = 2131296658;

  public static final int flow_chart;

  public static final int flow_functions = 2131296660;

  public static final int flow_mall = 2131296661;

  public static final int flow_observe = 2131296662;

  public static final int flow_value_added = 2131296663;

  public static final int folder_list = 2131296664;

  public static final int follow = 2131296665;

  public static final int forever = 2131296666;

  public static final int fragment_container = 2131296667;

  public static final int fragment_container_view_tag = 2131296668;

  public static final int frame = 2131296669;

  public static final int frame_layout_call_local;

  public static final int frame_layout_call_remote;

  public static final int frame_layout_camera_view;

  public static final int frame_layout_remote;

  public static final int frost = 2131296674;

  public static final int fullscreen_header = 2131296675;

  public static final int func = 2131296676;

  /**
   * Only the upper-case L in this name differs from a plain lower-case version. The name is
   * case-sensitive and has to be matched exactly.
   */
  public static final int gallery_Layout = 2131296677;

  public static final int gallery_Layout_landscape = 2131296678;

  public static final int ghost_view = 2131296679;

  public static final int ghost_view_holder = 2131296680;

  public static final int glide_custom_view_target_tag = 2131296681;

  public static final int gone = 2131296682;

  public static final int graph = 2131296683;

  public static final int graph_wrap = 2131296684;

  public static final int grid = 2131296685;

  public static final int group_divider = 2131296686;

  public static final int grouping = 2131296687;

  public static final int groups = 2131296688;

  public static final int guideline = 2131296689;

  public static final int header_title = 2131296690;

  public static final int hideable = 2131296691;

  public static final int home = 2131296692;

  public static final int homeAsUp = 2131296693;

  public static final int honorRequest = 2131296694;

  public static final int horizontal_only = 2131296695;

  public static final int hour_12_has_second = 2131296696;

  public static final int hour_12_no_second = 2131296697;

  public static final int hour_24_has_second = 2131296698;

  public static final int hour_24_no_second = 2131296699;

  public static final int icon = 2131296700;

  public static final int icon_group = 2131296701;

  public static final int ifRoom = 2131296702;

  public static final int ignore = 2131296703;

  public static final int ignoreRequest = 2131296704;

  public static final int image = 2131296705;

  public static final int image_close = 2131296706;

  public static final int image_only = 2131296707;

  public static final int image_small = 2131296708;

  /**
   * The capital letters in these names sort before '_', which is why imgRichpushBtnBack and
   * imgView come ahead of all img_ entries.
   */
  public static final int imgRichpushBtnBack = 2131296709;

  public static final int imgView = 2131296710;

  public static final int img_banner_pic;

  public static final int img_bed_belt_warn_icon = 2131296712;

  public static final int img_belt_daily_sleep_times = 2131296713;

  public static final int img_belt_daily_total_sleep_duration = 2131296714;

  public static final int img_bottom_close = 2131296715;

  public static final int img_btn = 2131296716;

  public static final int img_btn_audio = 2131296717;

  public static final int img_btn_audio_control;

  public static final int img_btn_audio_land = 2131296719;

  public static final int img_btn_capture;

  public static final int img_btn_capture_land = 2131296721;

  public static final int img_btn_flash_control;

  public static final int img_btn_fullscreen = 2131296723;

  public static final int img_btn_record;

  public static final int img_btn_record_land = 2131296725;

  public static final int img_btn_video_stream_switch;

  public static final int img_camera_playback_play_pause;

  public static final int img_camera_playback_replay;

  public static final int img_camera_playback_resume;

  public static final int img_camera_playback_sound_control;

  public static final int img_camera_player_back_fullscreen = 2131296731;

  public static final int img_camera_player_exit_fullscreen;

  public static final int img_camera_player_resume;

  public static final int img_camera_preview_img;

  public static final int img_customize_ringtone_gif;

  public static final int img_daily_report_bg;

  public static final int img_elder_icon;

  public static final int img_guide_pic = 2131296738;

  public static final int img_icon;

  public static final int img_item_call_history_arrow = 2131296740;

  public static final int img_item_call_history_type;

  public static final int img_item_device_info_more;

  public static final int img_item_device_type_icon = 2131296743;

  public static final int img_item_local_video_img = 2131296744;

  public static final int img_item_org_pic;

  public static final int img_item_photo_del;

  public static final int img_item_photo_preview;

  public static final int img_item_ring_select = 2131296748;

  public static final int img_item_ys_local_video_img = 2131296749;

  public static final int img_main_menu_icon;

  public static final int img_main_notice_pic = 2131296751;

  public static final int img_main_title_arrow = 2131296752;

  public static final int img_main_title_mine;

  public static final int img_map_zoom_in;

  public static final int img_map_zoom_out;

  public static final int img_mine_avatar;

  public static final int img_mine_icon;

  public static final int img_notice_photo;

  /**
   * The last literal in the table is the end of one unbroken run. Every constant here is a
   * compile-time constant, so Java copies its value into any class that reads it. Changing a value
   * therefore means recompiling those callers.
   */
  public static final int img_playback_exit_fullscreen;
}
