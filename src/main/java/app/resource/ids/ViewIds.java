/*
 * Holds view identifiers as public static final int fields of a final class that has no methods,
 * so other code reads them by name, for example ViewIds.btn_back. Most fields get their value in
 * the declaration, written in decimal or in hexadecimal. The rest are declared blank and given
 * their value once by the static initializer at the end of the class, which runs when the class is
 * first initialized. The values traced below form one run that rises by one per name in sorted
 * name order, so a number skipped in one stretch turns up on a field declared elsewhere in the
 * file.
 */
package app.resource.ids;

// View resource ID constants.
public final class ViewIds {
  /**
   * The lowest value in the run, 2131296256, is 0x7f090000 in hexadecimal. The fields below rise
   * by one per name, so BOTTOM_END is 2131296257 and Translate ends the uppercase stretch at
   * 2131296282.
   */
  public static final int ALT = 2131296256;

  public static final int BOTTOM_END = 2131296257;

  public static final int BOTTOM_START = 2131296258;

  /**
   * The four BaseQuickAdapter_ names take the consecutive values 2131296259 to 2131296262, sorted
   * by the part after the underscore.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296259;

  public static final int BaseQuickAdapter_dragging_support = 2131296260;

  public static final int BaseQuickAdapter_swiping_support = 2131296261;

  public static final int BaseQuickAdapter_viewholder_support = 2131296262;

  /**
   * Names of one or two letters are kept as they stand; their value comes only from their place in
   * the sorted run, C at 2131296263 and CE one above.
   */
  public static final int C = 2131296263;

  public static final int CE = 2131296264;

  public static final int CTRL = 2131296265;

  public static final int FUNCTION = 2131296266;

  /**
   * FixedBehind and FixedFront come after FUNCTION because names are ordered by character code,
   * and the uppercase U in FUNCTION sorts before the lowercase i in Fixed.
   */
  public static final int FixedBehind = 2131296267;

  public static final int FixedFront = 2131296268;

  public static final int META = 2131296269;

  public static final int MatchLayout = 2131296270;

  public static final int NO_DEBUG = 2131296271;

  public static final int SC = 2131296272;

  public static final int SCE = 2131296273;

  public static final int SHIFT = 2131296274;

  /**
   * The three SHOW_ names run 2131296275, 2131296276, 2131296277, in the alphabetic order of their
   * suffixes.
   */
  public static final int SHOW_ALL = 2131296275;

  public static final int SHOW_PATH = 2131296276;

  public static final int SHOW_PROGRESS = 2131296277;

  public static final int SYM = 2131296278;

  public static final int Scale = 2131296279;

  public static final int TOP_END = 2131296280;

  public static final int TOP_START = 2131296281;

  public static final int Translate = 2131296282;

  /**
   * The lowercase names start here at 2131296283, one past Translate. Every name above begins with
   * an uppercase letter, and uppercase letters sort before lowercase ones, which is why they come
   * first.
   */
  public static final int accelerate = 2131296283;

  public static final int accessibility_action_clickable_span = 2131296284;

  /**
   * The accessibility_custom_action_ suffixes are sorted as text, not as numbers. After _1 at
   * 2131296286 come _10 through _19, so _2 only gets 2131296297, and _3 gets 2131296308 after _20
   * to _29 and before _30 and _31.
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

  public static final int accessibility_custom_action_3 = 2131296308;

  public static final int accessibility_custom_action_30 = 2131296309;

  public static final int accessibility_custom_action_31 = 2131296310;

  public static final int accessibility_custom_action_4 = 2131296311;

  public static final int accessibility_custom_action_5 = 2131296312;

  public static final int accessibility_custom_action_6 = 2131296313;

  public static final int accessibility_custom_action_7 = 2131296314;

  public static final int accessibility_custom_action_8 = 2131296315;

  /**
   * The _9 entry closes the accessibility run at 2131296316. Thirty-two names, _0 to _31, take the
   * values 2131296285 to 2131296316.
   */
  public static final int accessibility_custom_action_9 = 2131296316;

  /**
   * account, at 2131296317, picks up the run directly after the accessibility block.
   */
  public static final int account = 2131296317;

  public static final int action0 = 2131296318;

  public static final int actionDown = 2131296319;

  public static final int actionDownUp = 2131296320;

  public static final int actionUp = 2131296321;

  /**
   * The action_ names run from 2131296322 to action_text at 2131296343. Names with a longer common
   * prefix, such as action_bar_root, sit among them in text order.
   */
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
   * actionbarLayoutId comes after action_text because lowercase b sorts after the underscore, even
   * though it looks like a separate group.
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

  /**
   * back_img_in opens a run of views that continues into the banner_ names below at 2131296368.
   */
  public static final int back_img_in = 2131296365;

  public static final int back_layout = 2131296366;

  public static final int back_layout_landscape = 2131296367;

  public static final int banner = 2131296368;

  public static final int banner_body = 2131296369;

  public static final int banner_content = 2131296370;

  public static final int banner_content_root = 2131296371;

  public static final int banner_image = 2131296372;

  /**
   * banner_image_only holds 2131296373. The next value, 2131296374, is not used in this stretch;
   * it belongs to banner_main, declared near the end of the class with its value inline.
   */
  public static final int banner_image_only = 2131296373;


  /**
   * banner_root is 2131296375, two above banner_image_only, because the skipped 2131296374 is
   * banner_main.
   */
  public static final int banner_root = 2131296375;

  public static final int banner_text_container = 2131296376;

  public static final int banner_title = 2131296377;


  /**
   * barrier is 2131296379. The skipped 2131296378 belongs to banner_warn_pics, declared further
   * down.
   */
  public static final int barrier = 2131296379;

  public static final int baseline = 2131296380;

  public static final int beginOnFirstDraw = 2131296381;

  public static final int beginning = 2131296382;

  public static final int bestChoice = 2131296383;

  public static final int bg_view = 2131296384;

  public static final int big_video_container = 2131296385;

  public static final int blocking = 2131296386;

  /**
   * The bottom_ names run 2131296387 to 2131296396, with bottom_navigation_small_ sorted after
   * bottom_navigation_notification.
   */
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

  /**
   * bt_combine is 2131296403. The next two values, 2131296404 and 2131296405, go to btmNavMain and
   * btmNavPager, declared further down.
   */
  public static final int bt_combine = 2131296403;



  /**
   * btnCheck starts at 2131296406 because 2131296404 and 2131296405 are held by the btmNav fields.
   */
  public static final int btnCheck = 2131296406;

  public static final int btnOk = 2131296407;


  /**
   * btn_back is 2131296409, two past btnOk at 2131296407. The value 2131296408 is
   * btn_agree_contract, declared later.
   */
  public static final int btn_back = 2131296409;



  /**
   * btn_bind_device_next is 2131296412. The skipped 2131296410 and 2131296411 are
   * btn_bed_belt_param_update and btn_belt_daily_report, declared later.
   */
  public static final int btn_bind_device_next = 2131296412;





  /**
   * Between btn_bind_device_next at 2131296412 and this field at 2131296417, four values are
   * skipped: 2131296413 to 2131296416 are btn_bind_device_sure, btn_bind_elder_get_msg_code,
   * btn_bind_elder_next and btn_bind_elder_sure, declared later.
   */
  public static final int btn_bind_get_msg_code = 2131296417;

  public static final int btn_bind_robot_sure = 2131296418;


  /**
   * btn_cancel is 2131296420. The skipped 2131296419 is btn_camera_playback_rate_switch, declared
   * later.
   */
  public static final int btn_cancel = 2131296420;


  /**
   * btn_commit is 2131296422. The skipped 2131296421 is btn_close_account.
   */
  public static final int btn_commit = 2131296422;



  /**
   * btn_countdown is 2131296425. The skipped 2131296423 and 2131296424 are btn_commit_feedback and
   * btn_contract_sure_pay, declared later.
   */
  public static final int btn_countdown = 2131296425;











  /**
   * btn_item_device_edit_old is 2131296436. The ten values from 2131296426 to 2131296435 are
   * declared later, running from btn_cp_robot_relocation through btn_item_device_edit. That is why
   * edit_old, which sorts after edit, lands one above it.
   */
  public static final int btn_item_device_edit_old = 2131296436;






  /**
   * btn_one is 2131296442. The values 2131296437 to 2131296441 go to btn_item_device_unbind,
   * btn_item_map_point_goto, btn_mapview_search, btn_modify_elder_basic and btn_modify_elder_more.
   */
  public static final int btn_one = 2131296442;


  /**
   * btn_parent_view is 2131296444. The skipped 2131296443 is btn_param_update.
   */
  public static final int btn_parent_view = 2131296444;








  /**
   * btn_remote_monitor_end is 2131296452. The values 2131296445 to 2131296451 go to the four
   * btn_ptz_move_ fields, btn_reboot_robot, btn_reminder_record and btn_reminder_sure_add.
   */
  public static final int btn_remote_monitor_end = 2131296452;

  public static final int btn_remote_monitor_start = 2131296453;


  /**
   * btn_robot_bind is 2131296455. The skipped 2131296454 is btn_right, declared later.
   */
  public static final int btn_robot_bind = 2131296455;

  public static final int btn_robot_unbind = 2131296456;




  /**
   * btn_two is 2131296460. The values 2131296457 to 2131296459 go to btn_search_sure,
   * btn_select_month and btn_temp_patrol.
   */
  public static final int btn_two = 2131296460;




  /**
   * buttonPanel is 2131296464. The values 2131296461 to 2131296463 go to btn_update_mine and the
   * two btn_warn_detail_ fields. buttonPanel sorts after every btn_ name because u comes after n.
   */
  public static final int buttonPanel = 2131296464;

  public static final int cache_measures = 2131296465;

  public static final int calkit_list_view_select_member = 2131296466;

  public static final int callMeasure = 2131296467;

  /**
   * The callkit_ names sort after callMeasure because lowercase k follows uppercase M, giving
   * 2131296468 to 2131296471.
   */
  public static final int callkit_btn_ok = 2131296468;

  public static final int callkit_callhang_up_left = 2131296469;

  public static final int callkit_conference_selected_number = 2131296470;

  public static final int callkit_voip_user_name_signleVideo = 2131296471;

  public static final int cancel_action = 2131296472;

  public static final int cancel_btn = 2131296473;

  public static final int cancel_button = 2131296474;

  public static final int carryVelocity = 2131296475;



  /**
   * cb_original is 2131296478. The skipped 2131296476 and 2131296477 are
   * cb_item_contract_robot_name and cb_item_food_habit.
   */
  public static final int cb_original = 2131296478;


  /**
   * center is 2131296480. The skipped 2131296479 is cb_read_agree_contract.
   */
  public static final int center = 2131296480;

  public static final int centerCrop = 2131296481;

  public static final int centerInside = 2131296482;

  public static final int center_horizontal = 2131296483;

  public static final int center_vertical = 2131296484;

  public static final int chain = 2131296485;

  public static final int chain2 = 2131296486;

  public static final int chains = 2131296487;










  /**
   * check is 2131296497. Nine values, 2131296488 to 2131296496, go to the chart_ fields declared
   * later, from chart_asr to chart_warn.
   */
  public static final int check = 2131296497;

  public static final int checkbox = 2131296498;

  public static final int checked = 2131296499;

  public static final int chip = 2131296500;

  public static final int chip1 = 2131296501;

  public static final int chip2 = 2131296502;

  public static final int chip3 = 2131296503;

  public static final int chip_group = 2131296504;


  /**
   * chronometer is 2131296506. The skipped 2131296505 is chip_item_patrol_status.
   */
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


  /**
   * decelerate is 2131296544. The skipped 2131296543 is date_radio_group.
   */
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
   * dialog_tilte is used exactly as spelled; a lookup with a corrected spelling would not find
   * this field.
   */
  public static final int dialog_tilte = 2131296561;


  /**
   * dimensions is 2131296563. The skipped 2131296562 is dialog_txt_content.
   */
  public static final int dimensions = 2131296563;

  public static final int direct = 2131296564;

  public static final int disableHome = 2131296565;

  public static final int disableIntraAutoTransition = 2131296566;

  public static final int disablePostScroll = 2131296567;

  public static final int disableScroll = 2131296568;

  public static final int disjoint = 2131296569;

  public static final int divider = 2131296570;

  public static final int download_success_size = 2131296571;

  /**
   * The eight drag names take 2131296572 to 2131296579 in text order, so dragAnticlockwise comes
   * before dragClockwise, and dragUp comes last.
   */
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


  /**
   * edit_bind_device_code is 2131296588. The value below it, 2131296587, is
   * edit_bind_device_alias, declared later.
   */
  public static final int edit_bind_device_code = 2131296588;






  /**
   * edit_bind_msg_code is 2131296594. The values 2131296589 to 2131296593 go to
   * edit_bind_device_sn and the four edit_bind_elder_ fields, declared later.
   */
  public static final int edit_bind_msg_code = 2131296594;

  public static final int edit_btn = 2131296595;











  /**
   * edit_query is 2131296606. Ten values, 2131296596 to 2131296605, go to fields declared later,
   * from edit_elder_basic_address through edit_mine_nickname.
   */
  public static final int edit_query = 2131296606;




  /**
   * edit_search is 2131296610. The values 2131296607 to 2131296609 go to the two
   * edit_reminder_clock_ fields and edit_robot_info_name.
   */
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

  /**
   * fab_btn_start_patrol is 2131296627. The next two values go to fab_chart_list and fab_reminder,
   * declared later, which puts fade at 2131296630.
   */
  public static final int fab_btn_start_patrol = 2131296627;



  /**
   * fade is 2131296630 because 2131296628 and 2131296629 are the later fab_ fields.
   */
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


  /**
   * flow_functions is 2131296660. The skipped 2131296659 is flow_chart.
   */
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





  /**
   * frost is 2131296674. The values 2131296670 to 2131296673 go to the four frame_layout_ fields
   * declared later.
   */
  public static final int frost = 2131296674;

  public static final int fullscreen_header = 2131296675;

  public static final int func = 2131296676;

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

  /**
   * The four hour_ names cover both 12- and 24-hour forms with and without seconds, 2131296696 to
   * 2131296699, in text order.
   */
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

  public static final int imgRichpushBtnBack = 2131296709;

  public static final int imgView = 2131296710;


  /**
   * img_bed_belt_warn_icon is 2131296712. The skipped 2131296711 is img_banner_pic.
   */
  public static final int img_bed_belt_warn_icon = 2131296712;

  public static final int img_belt_daily_sleep_times = 2131296713;

  public static final int img_belt_daily_total_sleep_duration = 2131296714;

  public static final int img_bottom_close = 2131296715;

  public static final int img_btn = 2131296716;

  public static final int img_btn_audio = 2131296717;


  /**
   * img_btn_audio_land is 2131296719. The skipped 2131296718 is img_btn_audio_control, declared
   * later.
   */
  public static final int img_btn_audio_land = 2131296719;


  /**
   * img_btn_capture_land is 2131296721, one past img_btn_capture at 2131296720, which is declared
   * later.
   */
  public static final int img_btn_capture_land = 2131296721;


  /**
   * img_btn_fullscreen is 2131296723. The skipped 2131296722 is img_btn_flash_control.
   */
  public static final int img_btn_fullscreen = 2131296723;


  /**
   * img_btn_record_land is 2131296725, one past img_btn_record at 2131296724.
   */
  public static final int img_btn_record_land = 2131296725;






  /**
   * img_camera_player_back_fullscreen is 2131296731. The values 2131296726 to 2131296730 go to
   * img_btn_video_stream_switch and the four img_camera_playback_ fields.
   */
  public static final int img_camera_player_back_fullscreen = 2131296731;







  /**
   * img_guide_pic is 2131296738. The values 2131296732 to 2131296737 go to six img_ fields
   * declared later, ending with img_elder_icon.
   */
  public static final int img_guide_pic = 2131296738;


  /**
   * img_item_call_history_arrow is 2131296740. The skipped 2131296739 is img_icon.
   */
  public static final int img_item_call_history_arrow = 2131296740;



  /**
   * img_item_device_type_icon is 2131296743. The values 2131296741 and 2131296742 go to
   * img_item_call_history_type and img_item_device_info_more.
   */
  public static final int img_item_device_type_icon = 2131296743;

  public static final int img_item_local_video_img = 2131296744;




  /**
   * img_item_ring_select is 2131296748. The values 2131296745 to 2131296747 go to img_item_org_pic
   * and the two img_item_photo_ fields.
   */
  public static final int img_item_ring_select = 2131296748;

  public static final int img_item_ys_local_video_img = 2131296749;


  /**
   * img_main_notice_pic is 2131296751. The skipped 2131296750 is img_main_menu_icon.
   */
  public static final int img_main_notice_pic = 2131296751;

  /**
   * img_main_title_arrow is 2131296752. The values 2131296753 to 2131296760 go to eight fields
   * declared later, ending with img_playback_open_fullscreen. That places img_remote_fullscreen at
   * 2131296761.
   */
  public static final int img_main_title_arrow = 2131296752;








  // View identifier constants, from img_playback_open_fullscreen to navigation_bar_item_small_label_view.


    public static final int img_remote_fullscreen = 2131296761;

    /**
     * img_remote_mute is 2131296762, one past img_remote_fullscreen, continuing the run after the
     * block declared later.
     */
    public static final int img_remote_mute = 2131296762;

    public static final int img_remote_robot_icon = 2131296763;





    /**
     * img_scan_area is 2131296768. The values 2131296764 to 2131296767 go to
     * img_remote_view_audio, img_robot_head_control, img_robot_icon and img_robot_move_control.
     */
    public static final int img_scan_area = 2131296768;



    /**
     * img_top_close is 2131296771. The skipped 2131296769 and 2131296770 are the two img_tian_map_
     * fields.
     */
    public static final int img_top_close = 2131296771;

    /**
     * A blank final with no initializer. Java requires the static block to assign it exactly once,
     * and it gets 2131296772 there. Removing that assignment, or adding a second one, is a compile
     * error. Because it has no constant initializer it is not a compile-time constant: it cannot
     * be a switch case label, and other classes read the field at run time instead of copying the
     * number in.
     */
    public static final int img_video_call_accept;

    /**
     * A blank final, set to 2131296773 in the static initializer, one above the accept field.
     */
    public static final int img_video_call_audio;

    /**
     * A blank final, set to 2131296774 in the static initializer.
     */
    public static final int img_video_call_hangup;


    /**
     * A blank final, set to 2131296776. The value 2131296775 between hangup and video is
     * img_video_call_history, which is declared later with an inline value, so it is a
     * compile-time constant while its neighbours are not.
     */
    public static final int img_video_call_video;

    /**
     * The four img_video_remote_ blank finals get 2131296777 to 2131296780 in the static
     * initializer.
     */
    public static final int img_video_remote_map;

    public static final int img_video_remote_mic;

    public static final int img_video_remote_move;

    public static final int img_video_remote_screenshot;

    /**
     * A blank final, set to 2131296781 in the static initializer.
     */
    public static final int img_warn_detail_gif_picture;

    /**
     * A blank final, set to 2131296782 in the static initializer.
     */
    public static final int img_warn_detail_sign_service;

    /**
     * A blank final, set to 2131296783. The next value, 2131296784, is written inline on
     * imgbtn_custom_nav_back just below.
     */
    public static final int img_work_order_status;

    /**
     * Inline values resume at 2131296784 after the run of blank finals for 2131296772 to
     * 2131296783.
     */
    public static final int imgbtn_custom_nav_back = 2131296784;

    public static final int imgbtn_custom_nav_option = 2131296785;

    public static final int immediateStop = 2131296786;

    public static final int included = 2131296787;

    public static final int indicator_arrow = 2131296788;

    public static final int indicator_container = 2131296789;

    public static final int info = 2131296790;

    /**
     * The input_panel_ names run 2131296791 to 2131296797 in text order, so add_btn and
     * add_or_send come first.
     */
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

    /**
     * item_touch_helper_previous_elevation sits at 2131296803, just before the ivArrow names.
     * Those start with uppercase after iv, which sorts before the underscore in iv_.
     */
    public static final int item_touch_helper_previous_elevation = 2131296803;

    public static final int ivArrow = 2131296804;

    public static final int ivEditor = 2131296805;

    public static final int ivFlash = 2131296806;

    public static final int ivImage = 2131296807;

    public static final int ivPicture = 2131296808;

    public static final int ivPlay = 2131296809;

    public static final int ivScan = 2131296810;

    /**
     * A blank final, set to 2131296811 in the static initializer, one past ivScan at 2131296810.
     */
    public static final int iv_action_add;

    public static final int iv_action_chart;

    public static final int iv_action_menu;

    /**
     * A blank final, set to 2131296814. The inline iv_arrow_right that follows is 2131296815, so
     * inline and blank values interleave within one run.
     */
    public static final int iv_alarm_num;

    public static final int iv_arrow_right = 2131296815;

    /**
     * A blank final, set to 2131296816, between iv_arrow_right at 2131296815 and iv_back_land at
     * 2131296817.
     */
    public static final int iv_back;

    public static final int iv_back_land = 2131296817;

    public static final int iv_clear = 2131296818;

    /**
     * A blank final, set to 2131296819, between iv_clear at 2131296818 and iv_error at 2131296820.
     */
    public static final int iv_elder_num;

    public static final int iv_error = 2131296820;

    /**
     * The iv_head and iv_head_bg blank finals get 2131296821 and 2131296822, so
     * iv_icoming_backgroud follows at 2131296823.
     */
    public static final int iv_head;

    public static final int iv_head_bg;

    /**
     * iv_icoming_backgroud is used exactly as spelled; lookups by a corrected name would fail.
     */
    public static final int iv_icoming_backgroud = 2131296823;

    public static final int iv_icon = 2131296824;

    public static final int iv_image = 2131296825;

    public static final int iv_large_preview = 2131296826;

    public static final int iv_large_preview_Mask = 2131296827;

    public static final int iv_large_preview_mutilvideo = 2131296828;

    public static final int iv_left_prompt_icon = 2131296829;

    /**
     * iv_menu, iv_ope, iv_outer_device and iv_pic are blank finals set to 2131296830 to
     * 2131296833. This lets iv_play pick up at 2131296834.
     */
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

    /**
     * A blank final, set to 2131296846, between iv_record at 2131296845 and iv_right_image at
     * 2131296847.
     */
    public static final int iv_right;

    public static final int iv_right_image = 2131296847;

    /**
     * A blank final, set to 2131296848 in the static initializer.
     */
    public static final int iv_robot_num;

    public static final int iv_select_image = 2131296849;

    public static final int iv_send_fire = 2131296850;

    public static final int iv_tag_image = 2131296851;

    public static final int iv_take_photo = 2131296852;

    /**
     * A blank final, set to 2131296853, just before iv_top at 2131296854.
     */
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
     * A blank final, set to 2131296866, between jumpToStart at 2131296865 and labeled at
     * 2131296867.
     */
    public static final int label_ai_intervene;

    public static final int labeled = 2131296867;

    /**
     * The two landscape_rocker_view_ blank finals get 2131296868 and 2131296869, so layout starts
     * at 2131296870.
     */
    public static final int landscape_rocker_view_head;

    public static final int landscape_rocker_view_move;

    public static final int layout = 2131296870;

    public static final int layout_2 = 2131296871;

    /**
     * A blank final, set to 2131296872, between layout_2 at 2131296871 and
     * layout_ai_emotion_recognition at 2131296873.
     */
    public static final int layout_afternoon_greeting;

    public static final int layout_ai_emotion_recognition = 2131296873;

    public static final int layout_ai_intervene = 2131296874;

    public static final int layout_ai_intervene_compare = 2131296875;

    public static final int layout_ai_result = 2131296876;

    public static final int layout_ai_warn = 2131296877;

    public static final int layout_ai_warn_compare = 2131296878;

    /**
     * layout_app_ ends in an underscore and is kept as spelled. It sorts after layout_ai_ names
     * because p follows i.
     */
    public static final int layout_app_ = 2131296879;

    /**
     * A blank final, set to 2131296880, just before layout_basic_info at 2131296881.
     */
    public static final int layout_background;

    public static final int layout_basic_info = 2131296881;

    /**
     * The layout_belt_daily_ names take 2131296882 to 2131296895 in text order.
     * layout_belt_heart_breath_rate, a blank final, follows at 2131296896.
     */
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

    /**
     * A blank final, set to 2131296896 in the static initializer.
     */
    public static final int layout_belt_heart_breath_rate;

    public static final int layout_bind_device_alias = 2131296897;

    public static final int layout_bind_device_code = 2131296898;

    /**
     * A blank final, set to 2131296899, between layout_bind_device_code and layout_bind_device_sn.
     */
    public static final int layout_bind_device_map_point;

    public static final int layout_bind_device_sn = 2131296900;

    /**
     * The layout_bind_elder_address and layout_bind_elder_emergency blank finals get 2131296901
     * and 2131296902.
     */
    public static final int layout_bind_elder_address;

    public static final int layout_bind_elder_emergency;

    public static final int layout_bind_elder_phone = 2131296903;

    public static final int layout_bind_elder_sms_code = 2131296904;

    public static final int layout_bind_input_msg = 2131296905;

    /**
     * A blank final, set to 2131296906, just before layout_bind_robot_model at 2131296907.
     */
    public static final int layout_bind_relationship;

    public static final int layout_bind_robot_model = 2131296907;

    public static final int layout_bind_robot_serial_num = 2131296908;

    /**
     * The breath bradycardia, pause and tachycardia blank finals get 2131296909, 2131296911 and
     * 2131296912. The inline layout_breath_lower fills 2131296910.
     */
    public static final int layout_breath_bradycardia;

    public static final int layout_breath_lower = 2131296910;

    public static final int layout_breath_pause;

    public static final int layout_breath_tachycardia;

    public static final int layout_breath_upper = 2131296913;

    public static final int layout_buttons = 2131296914;

    /**
     * A blank final, set to 2131296915 in the static initializer.
     */
    public static final int layout_call_setting;

    public static final int layout_camera_control_bottom_views = 2131296916;

    public static final int layout_camera_control_other_menus = 2131296917;

    public static final int layout_camera_playback_views;

    public static final int layout_camera_player_control_menus = 2131296919;

    /**
     * layout_camera_playback_views above and layout_chart here are blank finals set to 2131296918
     * and 2131296920. The inline layout_camera_player_control_menus fills 2131296919.
     */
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

    /**
     * A blank final, set to 2131296931, between layout_device_report and layout_device_sn.
     */
    public static final int layout_device_robot;

    public static final int layout_device_sn = 2131296932;

    public static final int layout_device_status = 2131296933;

    public static final int layout_edit_input_verify_code = 2131296934;

    public static final int layout_elder = 2131296935;

    public static final int layout_elder_basic_emergency_phone = 2131296936;

    public static final int layout_elder_basic_identity_num = 2131296937;

    public static final int layout_elder_basic_name = 2131296938;

    /**
     * A blank final, set to 2131296939 in the static initializer.
     */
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

    /**
     * A blank final, set to 2131296950, just before layout_head at 2131296951.
     */
    public static final int layout_gatekeeper;

    public static final int layout_head = 2131296951;

    /**
     * The layout_health_data_ names run 2131296952 to 2131296962. The chart entry among them is a
     * blank final set to 2131296958.
     */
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

    /**
     * The heart bradycardia and tachycardia blank finals get 2131296963 and 2131296965 on either
     * side of the inline layout_heart_rate_upper.
     */
    public static final int layout_heart_bradycardia;

    public static final int layout_heart_rate_upper = 2131296964;

    public static final int layout_heart_tachycardia;

    public static final int layout_info = 2131296966;

    /**
     * A blank final, set to 2131296967 in the static initializer.
     */
    public static final int layout_item_org_bed_belt;

    public static final int layout_item_work_order_address = 2131296968;

    public static final int layout_item_work_order_end_time = 2131296969;

    /**
     * The two layout_item_work_order_sign_ blank finals get 2131296970 and 2131296971.
     */
    public static final int layout_item_work_order_sign_in;

    public static final int layout_item_work_order_sign_out;

    public static final int layout_item_work_order_start_time = 2131296972;

    /**
     * layout_label and layout_landscape_robot_controls are blank finals set to 2131296973 and
     * 2131296974.
     */
    public static final int layout_label;

    public static final int layout_landscape_robot_controls;

    public static final int layout_leave_bed_section = 2131296975;

    public static final int layout_leave_bed_value;

    public static final int layout_main_elder = 2131296977;

    public static final int layout_main_menus = 2131296978;

    public static final int layout_main_notices = 2131296979;

    public static final int layout_main_submenu = 2131296980;

    /**
     * A blank final, set to 2131296981, between layout_main_submenu and layout_main_title.
     */
    public static final int layout_main_submenus;

    public static final int layout_main_title = 2131296982;

    /**
     * layout_main_top, layout_map_points and layout_map_views are blank finals set to 2131296983,
     * 2131296984 and 2131296986. The inline layout_map_search_input fills 2131296985.
     */
    public static final int layout_main_top;

    public static final int layout_map_points;

    public static final int layout_map_search_input = 2131296985;

    public static final int layout_map_views;

    public static final int layout_msg_reminder = 2131296987;

    public static final int layout_name = 2131296988;

    /**
     * Three blank finals follow, set to 2131296989, 2131296990 and 2131296991 in the static
     * initializer.
     */
    public static final int layout_night_greeting;

    public static final int layout_notice_time_duration;

    public static final int layout_offline_time;

    public static final int layout_open_call_history = 2131296992;

    public static final int layout_open_robot_map = 2131296993;

    public static final int layout_order_num = 2131296994;

    /**
     * layout_patrol_task and layout_permission are blank finals set to 2131296995 and 2131296997.
     */
    public static final int layout_patrol_task;

    public static final int layout_pay_period = 2131296996;

    public static final int layout_permission;

    public static final int layout_phone = 2131296998;

    public static final int layout_pics_select_search = 2131296999;

    public static final int layout_playback_control_menus = 2131297000;

    public static final int layout_playback_control_views = 2131297001;

    /**
     * A blank final, set to 2131297002, between the inline values 2131297001 and 2131297003.
     */
    public static final int layout_playback_progress_views;

    public static final int layout_playback_speed_vertical = 2131297003;

    public static final int layout_player = 2131297004;

    /**
     * A blank final, set to 2131297005 in the static initializer.
     */
    public static final int layout_portrait_robot_controls;

    public static final int layout_portrait_robot_head = 2131297006;

    public static final int layout_portrait_robot_move = 2131297007;

    public static final int layout_positive_emotion = 2131297008;

    public static final int layout_positive_emotion_compare = 2131297009;

    public static final int layout_projects = 2131297010;

    public static final int layout_reminder_list = 2131297011;

    public static final int layout_reminder_title = 2131297012;

    /**
     * The ring and tts reminder-type blank finals get 2131297013 and 2131297014.
     */
    public static final int layout_reminder_type_ring;

    public static final int layout_reminder_type_tts;

    public static final int layout_remote_control_horizontal = 2131297015;

    public static final int layout_remote_control_vertical = 2131297016;

    /**
     * A blank final, set to 2131297017. layout_robot_head and layout_robot_move below get
     * 2131297019 and 2131297022 the same way.
     */
    public static final int layout_remote_portrait_operations;

    public static final int layout_robot_bind_elder = 2131297018;

    public static final int layout_robot_head;

    public static final int layout_robot_menu_commonly_used = 2131297020;

    public static final int layout_robot_menu_others = 2131297021;

    public static final int layout_robot_move;

    public static final int layout_robot_others_info = 2131297023;

    public static final int layout_robots = 2131297024;

    /**
     * A blank final, set to 2131297025 in the static initializer.
     */
    public static final int layout_robots_select;

    public static final int layout_sleep_data = 2131297026;

    public static final int layout_sleep_data_sleep_efficiency = 2131297027;

    public static final int layout_status = 2131297028;

    /**
     * The three layout_swipe_refresh blank finals and layout_system_notice get 2131297029 to
     * 2131297032.
     */
    public static final int layout_swipe_refresh;

    public static final int layout_swipe_refresh_health;

    public static final int layout_swipe_refresh_pics;

    public static final int layout_system_notice;

    public static final int layout_taboos = 2131297033;

    /**
     * layout_time_clock and the layout_times_ blank finals get values from 2131297034 to
     * 2131297041, skipping 2131297037 and 2131297040. Those two are written inline on the greeting
     * and night_care entries.
     */
    public static final int layout_time_clock;

    public static final int layout_times_afternoon;

    public static final int layout_times_gatekeeper;

    public static final int layout_times_greeting = 2131297037;

    public static final int layout_times_morning;

    public static final int layout_times_night;

    public static final int layout_times_night_care = 2131297040;

    public static final int layout_times_voice_broadcast;

    /**
     * A blank final, set to 2131297042, just before layout_top_call at 2131297043.
     */
    public static final int layout_top;

    public static final int layout_top_call = 2131297043;

    public static final int layout_version_2 = 2131297044;

    /**
     * The three layout_video_ blank finals get 2131297045 to 2131297047.
     */
    public static final int layout_video_call;

    public static final int layout_video_call_operations;

    public static final int layout_video_remote;

    public static final int layout_wallet_balance = 2131297048;

    /**
     * A blank final, set to 2131297049 in the static initializer.
     */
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

    /**
     * The four work-order sign and staff blank finals get 2131297059 to 2131297062.
     */
    public static final int layout_work_order_sign_in;

    public static final int layout_work_order_sign_out;

    public static final int layout_work_order_staff_name;

    public static final int layout_work_order_staff_phone;

    public static final int layout_work_order_start_time = 2131297063;

    /**
     * left at 2131297064 follows the layout_ run directly.
     */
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
     * The six line_chart blank finals get 2131297076 to 2131297081 in the static initializer,
     * filling the space between line_breath_rate_settings_2 and line_gatekeeper_1.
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

    /**
     * The two ll_camera_ blank finals get 2131297113 and 2131297114, placing ll_content at
     * 2131297115.
     */
    public static final int ll_camera_ptz_control;

    public static final int ll_camera_talkback_control;

    public static final int ll_content = 2131297115;

    public static final int ll_custom_nav_title = 2131297116;

    public static final int ll_play_menu = 2131297117;

    public static final int ll_root = 2131297118;

    /**
     * A blank final, set to 2131297119 in the static initializer.
     */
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
     * The login_ blank finals get 2131297131 to 2131297136 and 2131297140 to 2131297143. The
     * inline login_layout_input, login_rl_op and login_title_input_password fill 2131297137 to
     * 2131297139.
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

    /**
     * The two mapview_ blank finals get 2131297148 and 2131297149.
     */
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
     * The ten menu_ blank finals get the consecutive values 2131297177 to 2131297186 in the static
     * initializer.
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

    /**
     * The four modify_ blank finals get 2131297190 to 2131297193.
     */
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

    /**
     * The mtrl_ names run 2131297203 to 2131297225 in text order.
     */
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

    public static final int name = 2131297228;

    public static final int navigation_bar_item_active_indicator_view = 2131297229;

    public static final int navigation_bar_item_icon_container = 2131297230;

    public static final int navigation_bar_item_icon_view = 2131297231;

    public static final int navigation_bar_item_labels_group = 2131297232;

    public static final int navigation_bar_item_large_label_view = 2131297233;

    /**
     * navigation_bar_item_small_label_view is 2131297234, the last decimal value in this stretch.
     * In hexadecimal that is 0x7f0903d2, so navigation_header_container further down, at
     * 0x7f0903d3, continues this run.
     */
    public static final int navigation_bar_item_small_label_view = 2131297234;


    /**
     * Values switch to hexadecimal literals here. 0x7f090557 is 2131297623 in decimal, one above
     * rc_whiteboard at 0x7f090556. Hex and decimal literals give the same int type, and all of
     * these fit below 0x80000000, so they stay positive.
     */
    public static final int rectangle = 0x7f090557;
    /**
     * rectangles is 0x7f090558. The next value, 0x7f090559 or 2131297625, is recycle_map_points,
     * set in the static initializer.
     */
    public static final int rectangles = 0x7f090558;
    /**
     * 0x7f090588 is 2131297672 in decimal, after reg_ and rel_ entries that are declared further
     * down. reltive is kept as spelled.
     */
    public static final int reltive_voip_outgoing_audio_title = 0x7f090588;
    /**
     * A blank final, set to 2131297680 in the static initializer. That is 0x7f090590, placing it
     * just before right at 0x7f090591.
     */
    public static final int rg_contract_pay_select;
    /**
     * right is 0x7f090591 and rightToLeft 0x7f090592. right_icon, written in decimal as 2131297683
     * further down, is 0x7f090593 and continues this pair.
     */
    public static final int right = 0x7f090591;
    public static final int rightToLeft = 0x7f090592;
    /**
     * The run here restarts at 0x7f0903d3, directly after navigation_bar_item_small_label_view at
     * 2131297234. Declaration order has no effect on values in Java, so these can follow right
     * without changing anything.
     */
    public static final int navigation_header_container = 0x7f0903d3;
    public static final int navigation_view = 0x7f0903d4;
    public static final int never = 0x7f0903d5;
    public static final int neverCompleteToEnd = 0x7f0903d6;
    public static final int neverCompleteToStart = 0x7f0903d7;
    public static final int noScroll = 0x7f0903d8;
    public static final int noState = 0x7f0903d9;
    public static final int none = 0x7f0903da;
    /**
     * Values from here rise by one per name as before, normal at 0x7f0903db reaching
     * picture_tv_video at 0x7f090402.
     */
    public static final int normal = 0x7f0903db;
    public static final int north = 0x7f0903dc;
    public static final int notification = 0x7f0903dd;
    public static final int notification_background = 0x7f0903de;
    public static final int notification_main_column = 0x7f0903df;
    public static final int notification_main_column_container = 0x7f0903e0;
    public static final int nowrap = 0x7f0903e1;
    public static final int number = 0x7f0903e2;
    public static final int off = 0x7f0903e3;
    public static final int on = 0x7f0903e4;
    public static final int onInterceptTouchReturnSwipe = 0x7f0903e5;
    public static final int outline = 0x7f0903e6;
    public static final int outward = 0x7f0903e7;
    public static final int oval = 0x7f0903e8;
    public static final int overshoot = 0x7f0903e9;
    public static final int packed = 0x7f0903ea;
    public static final int parallax = 0x7f0903eb;
    public static final int parent = 0x7f0903ec;
    public static final int parentPanel = 0x7f0903ed;
    public static final int parentRelative = 0x7f0903ee;
    public static final int parent_matrix = 0x7f0903ef;
    public static final int password_toggle = 0x7f0903f0;
    public static final int path = 0x7f0903f1;
    public static final int pathRelative = 0x7f0903f2;
    /**
     * The payment_ names take 0x7f0903f3 to 0x7f0903f6 in text order.
     */
    public static final int payment_radio_group_layout = 0x7f0903f3;
    public static final int payment_txt_order_amount = 0x7f0903f4;
    public static final int payment_txt_order_id = 0x7f0903f5;
    public static final int payment_txt_select_type = 0x7f0903f6;
    public static final int peekHeight = 0x7f0903f7;
    public static final int percent = 0x7f0903f8;
    public static final int photo_view = 0x7f0903f9;
    public static final int picture_cancel = 0x7f0903fa;
    public static final int picture_id_preview = 0x7f0903fb;
    public static final int picture_left_back = 0x7f0903fc;
    public static final int picture_recycler = 0x7f0903fd;
    public static final int picture_title = 0x7f0903fe;
    public static final int picture_tv_cancel = 0x7f0903ff;
    public static final int picture_tv_ok = 0x7f090400;
    public static final int picture_tv_photo = 0x7f090401;
    public static final int picture_tv_video = 0x7f090402;
    /**
     * pin is 0x7f090406. The three values skipped after picture_tv_video at 0x7f090402 are the
     * pie_chart_ blank finals, set to 2131297283 to 2131297285, which are 0x7f090403 to
     * 0x7f090405.
     */
    public static final int pin = 0x7f090406;
    public static final int popLayoutId = 0x7f090407;
    public static final int popup_dialog_button_cancel = 0x7f090408;
    public static final int popup_dialog_button_ok = 0x7f090409;
    public static final int popup_dialog_message = 0x7f09040a;
    public static final int popup_dialog_prompt_button = 0x7f09040b;
    public static final int popup_dialog_title = 0x7f09040c;
    public static final int popuplayout = 0x7f09040d;
    public static final int portrait = 0x7f09040e;
    /**
     * position is 0x7f090411, three above portrait at 0x7f09040e. 0x7f09040f and 0x7f090410 are
     * the portrait_rocker_view_ blank finals, set to 2131297295 and 2131297296.
     */
    public static final int position = 0x7f090411;
    public static final int postLayout = 0x7f090412;
    public static final int press_to_speech_btn = 0x7f090413;
    public static final int preview_image = 0x7f090414;
    public static final int preview_pager = 0x7f090415;
    public static final int progress = 0x7f090416;
    /**
     * progress_circular is 0x7f090419. 0x7f090417 and 0x7f090418 are the progress_camera_ blank
     * finals, set to 2131297303 and 2131297304.
     */
    public static final int progress_circular = 0x7f090419;
    public static final int progress_horizontal = 0x7f09041a;
    /**
     * The ps_ names run 0x7f09041b to 0x7f09042a in text order.
     */
    public static final int ps_complete_select = 0x7f09041b;
    public static final int ps_iv_arrow = 0x7f09041c;
    public static final int ps_iv_delete = 0x7f09041d;
    public static final int ps_iv_left_back = 0x7f09041e;
    public static final int ps_rl_album_bg = 0x7f09041f;
    public static final int ps_rl_album_click = 0x7f090420;
    public static final int ps_tv_cancel = 0x7f090421;
    public static final int ps_tv_complete = 0x7f090422;
    public static final int ps_tv_editor = 0x7f090423;
    public static final int ps_tv_photo = 0x7f090424;
    public static final int ps_tv_preview = 0x7f090425;
    public static final int ps_tv_select_num = 0x7f090426;
    public static final int ps_tv_selected = 0x7f090427;
    public static final int ps_tv_selected_word = 0x7f090428;
    public static final int ps_tv_title = 0x7f090429;
    public static final int ps_tv_video = 0x7f09042a;
    public static final int ptz_close_btn = 0x7f09042b;
    public static final int ptz_flip_btn = 0x7f09042c;
    public static final int pushPrograssBar = 0x7f09042d;
    /**
     * The push_ names take 0x7f09042e to 0x7f09045b. push_big_ entries sort before
     * push_notification_, and style_1 entries sit after small_icon.
     */
    public static final int push_big_bigtext_defaultView = 0x7f09042e;
    public static final int push_big_bigview_defaultView = 0x7f09042f;
    public static final int push_big_defaultView = 0x7f090430;
    public static final int push_big_notification = 0x7f090431;
    public static final int push_big_notification_content = 0x7f090432;
    public static final int push_big_notification_date = 0x7f090433;
    public static final int push_big_notification_icon = 0x7f090434;
    public static final int push_big_notification_icon2 = 0x7f090435;
    public static final int push_big_notification_title = 0x7f090436;
    public static final int push_big_pic_default_Content = 0x7f090437;
    public static final int push_big_text_notification_area = 0x7f090438;
    public static final int push_notification_banner_icon = 0x7f090439;
    public static final int push_notification_banner_img = 0x7f09043a;
    public static final int push_notification_banner_layout = 0x7f09043b;
    public static final int push_notification_big_icon = 0x7f09043c;
    public static final int push_notification_content = 0x7f09043d;
    public static final int push_notification_content_one_line = 0x7f09043e;
    public static final int push_notification_date = 0x7f09043f;
    public static final int push_notification_dot = 0x7f090440;
    public static final int push_notification_fb_content = 0x7f090441;
    public static final int push_notification_fb_content_no_like1 = 0x7f090442;
    public static final int push_notification_fb_content_no_like2 = 0x7f090443;
    public static final int push_notification_fb_content_no_like3 = 0x7f090444;
    public static final int push_notification_fb_content_no_like4 = 0x7f090445;
    public static final int push_notification_for_bottom_margin = 0x7f090446;
    public static final int push_notification_header_expand = 0x7f090447;
    public static final int push_notification_header_neg_fb = 0x7f090448;
    public static final int push_notification_layout_lefttop = 0x7f090449;
    public static final int push_notification_layout_time = 0x7f09044a;
    public static final int push_notification_main_layout = 0x7f09044b;
    public static final int push_notification_null = 0x7f09044c;
    public static final int push_notification_small_icon = 0x7f09044d;
    public static final int push_notification_style_1 = 0x7f09044e;
    public static final int push_notification_style_1_banner_icon = 0x7f09044f;
    public static final int push_notification_style_1_big_icon = 0x7f090450;
    public static final int push_notification_style_1_content = 0x7f090451;
    public static final int push_notification_style_1_date = 0x7f090452;
    public static final int push_notification_style_1_main_layout = 0x7f090453;
    public static final int push_notification_style_1_title = 0x7f090454;
    public static final int push_notification_style_default = 0x7f090455;
    public static final int push_notification_sub_title = 0x7f090456;
    public static final int push_notification_title = 0x7f090457;
    public static final int push_pure_bigview_banner = 0x7f090458;
    public static final int push_pure_bigview_expanded = 0x7f090459;
    public static final int push_pure_close = 0x7f09045a;
    public static final int push_root_view = 0x7f09045b;
    public static final int radio = 0x7f09045c;
    /**
     * rate_16x at 0x7f09045d sorts before rate_1x at 0x7f09045e because the names are compared as
     * text, and 6 sorts before x.
     */
    public static final int rate_16x = 0x7f09045d;
    public static final int rate_1x = 0x7f09045e;
    public static final int rate_32x = 0x7f09045f;
    public static final int rate_4x = 0x7f090460;
    public static final int rate_8x = 0x7f090461;
    public static final int ratio = 0x7f090462;
    /**
     * rb_month is 0x7f09046a, 2131297386 in decimal. 0x7f090463 to 0x7f090469 are the
     * rb_contract_pay_ blank finals, rb_day, rb_item_room_name and rb_item_service_name, set to
     * 2131297379 to 2131297385.
     */
    public static final int rb_month = 0x7f09046a;
    /**
     * rc_ac_btn_download_button is 0x7f090470. 0x7f09046b to 0x7f09046f are rb_no, the two
     * rb_reminder_clock_type_ fields, rb_week and rb_yes, set to 2131297387 to 2131297391.
     */
    public static final int rc_ac_btn_download_button = 0x7f090470;
    public static final int rc_ac_iv_file_type_image = 0x7f090471;
    public static final int rc_ac_layout_preview_container = 0x7f090472;
    public static final int rc_ac_ll_base_title = 0x7f090473;
    public static final int rc_ac_ll_content_container = 0x7f090474;
    public static final int rc_ac_ll_download_file_detail_info = 0x7f090475;
    public static final int rc_ac_tv_file_name = 0x7f090476;
    public static final int rc_ac_tv_file_size = 0x7f090477;
    public static final int rc_action_bar_back = 0x7f090478;
    public static final int rc_action_bar_ok = 0x7f090479;
    public static final int rc_action_bar_title = 0x7f09047a;
    public static final int rc_audio_state_image = 0x7f09047b;
    public static final int rc_audio_state_text = 0x7f09047c;
    public static final int rc_audio_timer = 0x7f09047d;
    public static final int rc_base_container = 0x7f09047e;
    public static final int rc_bottom_button_container = 0x7f09047f;
    public static final int rc_btn_cancel = 0x7f090480;
    public static final int rc_btn_ok = 0x7f090481;
    public static final int rc_checkbox = 0x7f090482;
    public static final int rc_cl_content = 0x7f090483;
    public static final int rc_close_button = 0x7f090484;
    public static final int rc_content = 0x7f090485;
    public static final int rc_conversation_content = 0x7f090486;
    public static final int rc_conversation_date = 0x7f090487;
    public static final int rc_conversation_item = 0x7f090488;
    public static final int rc_conversation_list = 0x7f090489;
    public static final int rc_conversation_no_disturb = 0x7f09048a;
    public static final int rc_conversation_portrait = 0x7f09048b;
    public static final int rc_conversation_portrait_rl = 0x7f09048c;
    public static final int rc_conversation_read_receipt = 0x7f09048d;
    public static final int rc_conversation_title = 0x7f09048e;
    public static final int rc_conversation_unread = 0x7f09048f;
    public static final int rc_conversation_unread_bg = 0x7f090490;
    public static final int rc_conversation_unread_count = 0x7f090491;
    public static final int rc_conversationlist_notice_container = 0x7f090492;
    public static final int rc_conversationlist_notice_icon_iv = 0x7f090493;
    public static final int rc_conversationlist_notice_tv = 0x7f090494;
    /**
     * The rc_cs_ names take 0x7f090496 to 0x7f0904a6, with rc_cs_group_ sorted before rc_cs_msg.
     */
    public static final int rc_count_down = 0x7f090495;
    public static final int rc_cs_btn_cancel = 0x7f090496;
    public static final int rc_cs_btn_ok = 0x7f090497;
    public static final int rc_cs_btn_select = 0x7f090498;
    public static final int rc_cs_evaluate_content = 0x7f090499;
    public static final int rc_cs_group_checkBox = 0x7f09049a;
    public static final int rc_cs_group_dialog_listView = 0x7f09049b;
    public static final int rc_cs_msg = 0x7f09049c;
    public static final int rc_cs_resolved = 0x7f09049d;
    public static final int rc_cs_resolved_or_not = 0x7f09049e;
    public static final int rc_cs_resolving = 0x7f09049f;
    public static final int rc_cs_rootView = 0x7f0904a0;
    public static final int rc_cs_stars = 0x7f0904a1;
    public static final int rc_cs_tv_divide = 0x7f0904a2;
    public static final int rc_cs_tv_group_name = 0x7f0904a3;
    public static final int rc_cs_tv_title = 0x7f0904a4;
    public static final int rc_cs_unresolved = 0x7f0904a5;
    public static final int rc_cs_yes_no = 0x7f0904a6;
    public static final int rc_destruct_click = 0x7f0904a7;
    public static final int rc_destruct_click_hint = 0x7f0904a8;
    public static final int rc_dialog_bottom_container = 0x7f0904a9;
    public static final int rc_dialog_bottom_item_cancel = 0x7f0904aa;
    public static final int rc_dialog_popup_item_name = 0x7f0904ab;
    public static final int rc_divider = 0x7f0904ac;
    public static final int rc_download_failed = 0x7f0904ad;
    public static final int rc_download_progress = 0x7f0904ae;
    public static final int rc_duration = 0x7f0904af;
    public static final int rc_edit = 0x7f0904b0;
    public static final int rc_edit_text = 0x7f0904b1;
    public static final int rc_emoticon_pager_container = 0x7f0904b2;
    public static final int rc_emoticon_tab_add = 0x7f0904b3;
    public static final int rc_emoticon_tab_iv = 0x7f0904b4;
    public static final int rc_emoticon_tab_setting = 0x7f0904b5;
    public static final int rc_emotion_scroll_tab = 0x7f0904b6;
    public static final int rc_emotion_tab_bar = 0x7f0904b7;
    public static final int rc_empty_tv = 0x7f0904b8;
    public static final int rc_evaluate_level = 0x7f0904b9;
    public static final int rc_ext_attached_info_container = 0x7f0904ba;
    public static final int rc_ext_board_container = 0x7f0904bb;
    public static final int rc_ext_emoji_item = 0x7f0904bc;
    public static final int rc_ext_input_container = 0x7f0904bd;
    public static final int rc_ext_plugin_icon = 0x7f0904be;
    public static final int rc_ext_plugin_title = 0x7f0904bf;
    public static final int rc_extension = 0x7f0904c0;
    public static final int rc_fail_image = 0x7f0904c1;
    public static final int rc_gif_preview = 0x7f0904c2;
    public static final int rc_gif_progress = 0x7f0904c3;
    public static final int rc_gif_txt = 0x7f0904c4;
    public static final int rc_image = 0x7f0904c5;
    public static final int rc_img = 0x7f0904c6;
    public static final int rc_indicator = 0x7f0904c7;
    public static final int rc_layout = 0x7f0904c8;
    public static final int rc_left_portrait = 0x7f0904c9;
    public static final int rc_length = 0x7f0904ca;
    public static final int rc_list = 0x7f0904cb;
    public static final int rc_list_dialog_popup_options = 0x7f0904cc;
    public static final int rc_listview_select_member = 0x7f0904cd;
    public static final int rc_local_user_view = 0x7f0904ce;
    public static final int rc_location = 0x7f0904cf;
    public static final int rc_location_content = 0x7f0904d0;
    public static final int rc_main = 0x7f0904d1;
    public static final int rc_mention_message_count = 0x7f0904d2;
    public static final int rc_menu_bar = 0x7f0904d3;
    public static final int rc_menu_container = 0x7f0904d4;
    public static final int rc_menu_icon = 0x7f0904d5;
    public static final int rc_menu_title = 0x7f0904d6;
    public static final int rc_message = 0x7f0904d7;
    public static final int rc_message_list = 0x7f0904d8;
    public static final int rc_msg = 0x7f0904d9;
    public static final int rc_msg_canceled = 0x7f0904da;
    public static final int rc_msg_iv_file_type_image = 0x7f0904db;
    public static final int rc_msg_iv_reference = 0x7f0904dc;
    public static final int rc_msg_pb_file_upload_progress = 0x7f0904dd;
    public static final int rc_msg_tv_file_name = 0x7f0904de;
    public static final int rc_msg_tv_file_size = 0x7f0904df;
    public static final int rc_msg_tv_reference_content = 0x7f0904e0;
    public static final int rc_msg_tv_reference_file_name = 0x7f0904e1;
    public static final int rc_msg_tv_reference_name = 0x7f0904e2;
    public static final int rc_msg_tv_reference_send_content = 0x7f0904e3;
    public static final int rc_new_message_number = 0x7f0904e4;
    public static final int rc_notification_container = 0x7f0904e5;
    public static final int rc_observer_hint_message = 0x7f0904e6;
    /**
     * portait is kept as spelled in both rc_participant_portait_container names.
     */
    public static final int rc_participant_portait_container = 0x7f0904e7;
    public static final int rc_participant_portait_container_1 = 0x7f0904e8;
    public static final int rc_pb_translating = 0x7f0904e9;
    public static final int rc_photoView = 0x7f0904ea;
    public static final int rc_phrases_tv = 0x7f0904eb;
    public static final int rc_popup_bg = 0x7f0904ec;
    public static final int rc_pre_progress = 0x7f0904ed;
    public static final int rc_progress = 0x7f0904ee;
    public static final int rc_rating_bar = 0x7f0904ef;
    public static final int rc_read_receipt = 0x7f0904f0;
    public static final int rc_read_receipt_request = 0x7f0904f1;
    public static final int rc_read_receipt_status = 0x7f0904f2;
    public static final int rc_reference_cancel = 0x7f0904f3;
    public static final int rc_reference_content = 0x7f0904f4;
    public static final int rc_reference_root_view = 0x7f0904f5;
    public static final int rc_reference_sender_name = 0x7f0904f6;
    public static final int rc_reference_vertical_mark = 0x7f0904f7;
    public static final int rc_reference_window_text = 0x7f0904f8;
    public static final int rc_refresh = 0x7f0904f9;
    public static final int rc_refresh_progress = 0x7f0904fa;
    public static final int rc_remote_user_container = 0x7f0904fb;
    public static final int rc_remote_user_container_1 = 0x7f0904fc;
    public static final int rc_remote_user_container_2 = 0x7f0904fd;
    public static final int rc_remoteuser_horizontalScrollView = 0x7f0904fe;
    public static final int rc_resolve_progress = 0x7f0904ff;
    public static final int rc_right_portrait = 0x7f090500;
    public static final int rc_scroll = 0x7f090501;
    public static final int rc_scroll_item = 0x7f090502;
    public static final int rc_search = 0x7f090503;
    public static final int rc_selected = 0x7f090504;
    public static final int rc_sidebar = 0x7f090505;
    public static final int rc_sight_duration = 0x7f090506;
    public static final int rc_sight_operation = 0x7f090507;
    public static final int rc_sight_operation_icon = 0x7f090508;
    public static final int rc_sight_progress = 0x7f090509;
    public static final int rc_sight_tag = 0x7f09050a;
    public static final int rc_sight_thumb = 0x7f09050b;
    public static final int rc_start_download = 0x7f09050c;
    public static final int rc_sub_menu_divider_line = 0x7f09050d;
    public static final int rc_sub_menu_title = 0x7f09050e;
    public static final int rc_submit_button = 0x7f09050f;
    public static final int rc_submit_message = 0x7f090510;
    public static final int rc_switch_button = 0x7f090511;
    public static final int rc_switch_divider = 0x7f090512;
    public static final int rc_text = 0x7f090513;
    public static final int rc_time = 0x7f090514;
    public static final int rc_title = 0x7f090515;
    public static final int rc_title_bar = 0x7f090516;
    public static final int rc_title_layout = 0x7f090517;
    public static final int rc_top_container = 0x7f090518;
    public static final int rc_translated_text = 0x7f090519;
    public static final int rc_tv_connection_state = 0x7f09051a;
    public static final int rc_txt = 0x7f09051b;
    public static final int rc_unread_message_count = 0x7f09051c;
    public static final int rc_user_name = 0x7f09051d;
    public static final int rc_user_portrait = 0x7f09051e;
    public static final int rc_user_portrait_layout = 0x7f09051f;
    public static final int rc_v_edit = 0x7f090520;
    public static final int rc_view_pager = 0x7f090521;
    public static final int rc_voice = 0x7f090522;
    public static final int rc_voice_bg = 0x7f090523;
    public static final int rc_voice_download_error = 0x7f090524;
    public static final int rc_voice_send = 0x7f090525;
    public static final int rc_voice_unread = 0x7f090526;
    /**
     * The rc_voip_ names span 0x7f090527 to 0x7f09054e. multiVideoCall sorts after
     * minimize_outgoing because lowercase u follows lowercase i.
     */
    public static final int rc_voip_add_btn = 0x7f090527;
    public static final int rc_voip_audio_chat = 0x7f090528;
    public static final int rc_voip_audio_chat_btn = 0x7f090529;
    public static final int rc_voip_btn = 0x7f09052a;
    public static final int rc_voip_call_answer_btn = 0x7f09052b;
    public static final int rc_voip_call_hang_up = 0x7f09052c;
    public static final int rc_voip_call_info_layout = 0x7f09052d;
    public static final int rc_voip_call_information = 0x7f09052e;
    public static final int rc_voip_call_large_preview = 0x7f09052f;
    public static final int rc_voip_call_minimize = 0x7f090530;
    public static final int rc_voip_call_more = 0x7f090531;
    public static final int rc_voip_call_mute = 0x7f090532;
    public static final int rc_voip_call_mute_btn = 0x7f090533;
    public static final int rc_voip_call_remind_info = 0x7f090534;
    public static final int rc_voip_call_small_preview = 0x7f090535;
    public static final int rc_voip_camera = 0x7f090536;
    public static final int rc_voip_camera_btn = 0x7f090537;
    public static final int rc_voip_container = 0x7f090538;
    public static final int rc_voip_control_layout = 0x7f090539;
    public static final int rc_voip_disable_camera = 0x7f09053a;
    public static final int rc_voip_disable_camera_btn = 0x7f09053b;
    public static final int rc_voip_disable_camera_text = 0x7f09053c;
    public static final int rc_voip_handfree = 0x7f09053d;
    public static final int rc_voip_handfree_btn = 0x7f09053e;
    public static final int rc_voip_media_type = 0x7f09053f;
    public static final int rc_voip_member_state = 0x7f090540;
    public static final int rc_voip_members_container = 0x7f090541;
    public static final int rc_voip_members_container_gridView = 0x7f090542;
    public static final int rc_voip_minimize = 0x7f090543;
    public static final int rc_voip_minimize_outgoing = 0x7f090544;
    public static final int rc_voip_multiVideoCall_minimize = 0x7f090545;
    public static final int rc_voip_remind = 0x7f090546;
    public static final int rc_voip_signal = 0x7f090547;
    public static final int rc_voip_switch_camera = 0x7f090548;
    public static final int rc_voip_time = 0x7f090549;
    public static final int rc_voip_title = 0x7f09054a;
    public static final int rc_voip_two_btn = 0x7f09054b;
    public static final int rc_voip_user_info = 0x7f09054c;
    public static final int rc_voip_user_name = 0x7f09054d;
    public static final int rc_voip_user_portrait = 0x7f09054e;
    public static final int rc_waiting_container = 0x7f09054f;
    public static final int rc_warning = 0x7f090550;
    public static final int rc_web_download_failed = 0x7f090551;
    public static final int rc_web_download_text = 0x7f090552;
    public static final int rc_web_progress = 0x7f090553;
    public static final int rc_web_progressbar = 0x7f090554;
    public static final int rc_webview = 0x7f090555;
    /**
     * rc_whiteboard at 0x7f090556 ends the rc_ run. rectangle at 0x7f090557, declared higher up,
     * follows it.
     */
    public static final int rc_whiteboard = 0x7f090556;
    /**
     * relativeHangup is 0x7f090587 and rel_group_intro, declared after it, is 0x7f090586. The
     * numbers follow text order, where the underscore sorts before a, not the order written here.
     */
    public static final int relativeHangup = 0x7f090587;
    public static final int rel_group_intro = 0x7f090586;
    /**
     * reverseSawtooth is 0x7f09058f, 2131297679. The next value, 2131297680, is
     * rg_contract_pay_select.
     */
    public static final int reverseSawtooth = 0x7f09058f;

    /**
     * Blank finals whose values are set in decimal by the static initializer. For example
     * pie_chart_alert_data gets 2131297283, which is 0x7f090403 and fills the space before pin.
     */
    public static final int pie_chart_alert_data;
    public static final int pie_chart_inbed_data;
    public static final int pie_chart_status_data;
    public static final int portrait_rocker_view_head;
    public static final int portrait_rocker_view_move;
    public static final int progress_camera_play_loading;
    public static final int progress_camera_playback_loading;
    /**
     * A blank final, set to 2131297625 or 0x7f090559, between rectangles and recycler.
     */
    public static final int recycle_map_points;
    /**
     * recycler is 0x7f09055a, 2131297626 in decimal. The recycler_ blank finals below continue
     * from 2131297627.
     */
    public static final int recycler = 0x7f09055a;
    /**
     * These recycler_ blank finals get 2131297627 to 2131297652, skipping 2131297637 and
     * 2131297649. Those two go to recycler_view_main_menu at 0x7f090565 and
     * recycler_view_wallet_history at 0x7f090571, which are declared below with inline hex values.
     */
    public static final int recycler_contract_robot;
    public static final int recycler_contract_service;
    public static final int recycler_view_all_devices;
    public static final int recycler_view_call_history;
    public static final int recycler_view_cameras;
    public static final int recycler_view_clocks;
    public static final int recycler_view_habits;
    public static final int recycler_view_health_data;
    public static final int recycler_view_list;
    public static final int recycler_view_local_video_dates;
    public static final int recycler_view_main_tips;
    public static final int recycler_view_notices;
    public static final int recycler_view_patrol_tasks;
    public static final int recycler_view_remind_history;
    public static final int recycler_view_ringtones;
    public static final int recycler_view_robot_org_pics;
    public static final int recycler_view_room_type_devices;
    public static final int recycler_view_rooms;
    public static final int recycler_view_search_results;
    public static final int recycler_view_smart_bed_belt;
    public static final int recycler_view_topic_photos;
    public static final int recycler_view_warns;
    public static final int recycler_view_work_orders;
    public static final int recycler_view_ys_camera_local_videos;
    /**
     * The reg_ blank finals get values from 2131297653 to 2131297668. Each value they skip is one
     * of the inline hex reg_ entries below.
     */
    public static final int reg_btn_get_msg_code;
    public static final int reg_btn_register_account;
    public static final int reg_cb_agree_service_privacy;
    public static final int reg_edit_msg_code;
    public static final int reg_edit_nick_name;
    public static final int reg_edit_password;
    public static final int reg_edit_phone_num;
    public static final int reg_edit_select_gender;
    public static final int reg_img_show_hide_password;
    public static final int reg_radio_group;
    public static final int reg_txt_read_agree_agreements;
    /**
     * The rb_ blank finals here get values from 2131297383 to 2131297391. rb_month, at 0x7f09046a
     * or 2131297386, is inline and sits among them.
     */
    public static final int rb_day;
    public static final int rb_item_room_name;
    public static final int rb_item_service_name;
    public static final int rb_no;
    public static final int rb_reminder_clock_type_ring;
    public static final int rb_reminder_clock_type_tts;
    public static final int rb_week;
    public static final int rb_yes;

    /**
     * reg_edit_idcard_num at 0x7f090578 is 2131297656 in decimal, between
     * reg_cb_agree_service_privacy at 2131297655 and reg_edit_msg_code at 2131297657.
     */
    public static final int reg_edit_idcard_num = 0x7f090578;
    /**
     * 0x7f090580 to 0x7f090583 are 2131297664 to 2131297667. The skipped 0x7f090584 is
     * reg_txt_read_agree_agreements, set to 2131297668.
     */
    public static final int reg_txt_account_label = 0x7f090580;
    public static final int reg_txt_msg_code_label = 0x7f090581;
    public static final int reg_txt_nickname_label = 0x7f090582;
    public static final int reg_txt_password_label = 0x7f090583;
    /**
     * 0x7f090585 is 2131297669, one past reg_txt_read_agree_agreements, and just below
     * rel_group_intro at 0x7f090586.
     */
    public static final int reg_txt_title_select_gender = 0x7f090585;
    /**
     * 0x7f090565 is 2131297637, between recycler_view_local_video_dates at 2131297636 and
     * recycler_view_main_tips at 2131297638.
     */
    public static final int recycler_view_main_menu = 0x7f090565;
    /**
     * The retrieve_ blank finals get 2131297673 to 2131297678 in text order, so btn_ names come
     * first and img_ last.
     */
    public static final int retrieve_btn_get_msg_code;
    public static final int retrieve_btn_sure;
    /**
     * 0x7f090571 is 2131297649, between recycler_view_topic_photos at 2131297648 and
     * recycler_view_warns at 2131297650.
     */
    public static final int recycler_view_wallet_history = 0x7f090571;
    public static final int retrieve_edit_phone_num;
    public static final int retrieve_img_show_hide_password;
    /**
     * The four rb_contract_pay_ blank finals get 2131297379 to 2131297382, in text order:
     * annually, monthly, quarterly, semi_annually.
     */
    public static final int rb_contract_pay_annually;
    public static final int rb_contract_pay_monthly;
    public static final int rb_contract_pay_quarterly;
    public static final int rb_contract_pay_semi_annually;
    public static final int retrieve_edit_new_password;
    public static final int retrieve_edit_msg_code;

  // Resource ids of views.
    public static final int right_icon = 2131297683;
    /**
     * right_side at 2131297684 follows right_icon at 2131297683, which is 0x7f090593. That ties
     * this decimal stretch back to rightToLeft at 0x7f090592.
     */
    public static final int right_side = 2131297684;
    public static final int rlRichpushTitleBar = 2131297685;
    public static final int rl_actionbar = 2131297686;
    public static final int rl_check = 2131297687;
    public static final int rl_content = 2131297688;
    public static final int rl_popup_dialog_prompt_message = 2131297689;
    public static final int rl_popup_dialog_title = 2131297690;
    public static final int rl_progress = 2131297691;
    public static final int rl_search_top = 2131297692;
    public static final int rl_title_bar = 2131297693;
    /**
     * The two rocker_view_ blank finals get 2131297694 and 2131297695, so rootView is 2131297696.
     */
    public static final int rocker_view_head;
    public static final int rocker_view_move;
    public static final int rootView = 2131297696;
    public static final int rootViewBg = 2131297697;
    public static final int round_group = 2131297698;
    public static final int rounded = 2131297699;
    public static final int rounded_rectangle = 2131297700;
    public static final int row = 2131297701;
    public static final int row_index_key = 2131297702;
    public static final int row_reverse = 2131297703;
    /**
     * The nine rv_ blank finals get the consecutive values 2131297704 to 2131297712, filling the
     * space up to sans at 2131297713.
     */
    public static final int rv_accompany;
    public static final int rv_ai;
    public static final int rv_elder;
    public static final int rv_elder_name;
    public static final int rv_evaluate;
    public static final int rv_pics;
    public static final int rv_robot;
    public static final int rv_robot_list;
    public static final int rv_warn;
    public static final int sans = 2131297713;
    public static final int save_non_transition_alpha = 2131297714;
    public static final int save_overlay_view = 2131297715;
    public static final int sawtooth = 2131297716;
    public static final int sb_switch = 2131297717;
    public static final int scale = 2131297718;
    public static final int scale_view = 2131297719;
    public static final int scanLayout = 2131297720;
    public static final int scan_parent_view = 2131297721;
    public static final int scan_title = 2131297722;
    public static final int scan_title_landscape = 2131297723;
    public static final int scan_title_layout = 2131297724;
    /**
     * The scankit_ names take 2131297725 to 2131297736 in text order.
     */
    public static final int scankit_back_img_in_land = 2131297725;
    public static final int scankit_decode = 2131297726;
    public static final int scankit_decode_failed = 2131297727;
    public static final int scankit_decode_succeeded = 2131297728;
    public static final int scankit_img_btn_in_land = 2131297729;
    public static final int scankit_launch_product_query = 2131297730;
    public static final int scankit_quit = 2131297731;
    public static final int scankit_restart_preview = 2131297732;
    public static final int scankit_return_scan_result = 2131297733;
    public static final int scankit_title_frame = 2131297734;
    public static final int scankit_title_scan_land = 2131297735;
    public static final int scankit_title_scan_land_level_two = 2131297736;
    public static final int screen = 2131297737;
    public static final int scroll = 2131297738;
    public static final int scrollIndicatorDown = 2131297739;
    public static final int scrollIndicatorUp = 2131297740;
    public static final int scrollView = 2131297741;
    public static final int scroll_layout = 2131297742;
    public static final int scrollable = 2131297743;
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
    public static final int seekbar_greeting_duration = 2131297754;
    /**
     * The two seekbar_ blank finals get 2131297755 and 2131297756, between the inline greeting
     * seekbar and select_bar_layout.
     */
    public static final int seekbar_patrol_task_interval;
    public static final int seekbar_voice_broadcast_duration;
    public static final int select_bar_layout = 2131297757;
    public static final int select_click_area = 2131297758;
    public static final int select_dialog_listview = 2131297759;
    public static final int selected = 2131297760;
    public static final int selection_type = 2131297761;
    public static final int serif = 2131297762;
    public static final int sharedValueSet = 2131297763;
    public static final int sharedValueUnset = 2131297764;
    public static final int shortcut = 2131297765;
    public static final int showCustom = 2131297766;
    public static final int showHome = 2131297767;
    public static final int showTitle = 2131297768;
    public static final int sin = 2131297769;
    public static final int skipCollapsed = 2131297770;
    public static final int skipped = 2131297771;
    public static final int slide = 2131297772;
    public static final int small_video_container = 2131297773;
    public static final int snackbar_action = 2131297774;
    public static final int snackbar_text = 2131297775;
    public static final int snap = 2131297776;
    public static final int snapMargins = 2131297777;
    public static final int south = 2131297778;
    /**
     * The sp_country and sp_country_code blank finals get 2131297779 and 2131297780, so
     * space_around is 2131297781.
     */
    public static final int sp_country;
    public static final int sp_country_code;
    public static final int space_around = 2131297781;
    public static final int space_between = 2131297782;
    public static final int space_evenly = 2131297783;
    public static final int spacer = 2131297784;
    public static final int special_effects_controller_view_tag = 2131297785;
    public static final int spline = 2131297786;
    public static final int split_action_bar = 2131297787;
    public static final int spread = 2131297788;
    public static final int spread_inside = 2131297789;
    public static final int spring = 2131297790;
    public static final int square = 2131297791;
    public static final int src_atop = 2131297792;
    public static final int src_in = 2131297793;
    public static final int src_over = 2131297794;
    public static final int srl_tag = 2131297795;
    public static final int standard = 2131297796;
    public static final int start = 2131297797;
    public static final int startHorizontal = 2131297798;
    public static final int startToEnd = 2131297799;
    public static final int startVertical = 2131297800;
    public static final int staticLayout = 2131297801;
    public static final int staticPostLayout = 2131297802;
    public static final int status_bar_latest_event_content = 2131297803;
    public static final int status_view = 2131297804;
    public static final int statusbarutil_fake_status_bar_view = 2131297805;
    public static final int statusbarutil_translucent_view = 2131297806;
    /**
     * A blank final, set to 2131297807, between statusbarutil_translucent_view and stop.
     */
    public static final int steps_view_warn_status;
    public static final int stop = 2131297808;
    public static final int stretch = 2131297809;
    public static final int sub_title_elder = 2131297810;
    /**
     * sub_title_robot and sub_title_warn are blank finals set to 2131297811 and 2131297812, while
     * sub_title_elder above is inline at 2131297810.
     */
    public static final int sub_title_robot;
    public static final int sub_title_warn;
    public static final int submenuarrow = 2131297813;
    public static final int submit_area = 2131297814;
    public static final int summary = 2131297815;
    public static final int supportScrollUp = 2131297816;
    public static final int support_container = 2131297817;
    public static final int surfaceView = 2131297818;
    public static final int surface_player = 2131297819;
    /**
     * A blank final, set to 2131297820. The switch_ blank finals that follow get 2131297821 to
     * 2131297838, except for the three inline switch values.
     */
    public static final int surface_view_real_player;
    public static final int switch_breath_pause_setting;
    public static final int switch_breath_rate_setting;
    public static final int switch_health_reminder_open;
    public static final int switch_heart_rate_setting;
    public static final int switch_is_receive_call_msg;
    public static final int switch_is_receive_msg;
    public static final int switch_item_clock;
    /**
     * Inline at 2131297828 between the blank finals switch_item_clock at 2131297827 and
     * switch_leave_bed_setting at 2131297829.
     */
    public static final int switch_item_patrol_status = 2131297828;
    public static final int switch_leave_bed_setting;
    public static final int switch_params_afternoon;
    public static final int switch_params_call;
    public static final int switch_params_gatekeeper;
    /**
     * Inline at 2131297833. switch_params_gatekeeper below it and switch_params_morning above it
     * are blank finals at 2131297832 and 2131297834.
     */
    public static final int switch_params_greeting = 2131297833;
    public static final int switch_params_morning;
    public static final int switch_params_night;
    public static final int switch_params_night_care = 2131297836;
    public static final int switch_params_voice_broadcast;
    public static final int switch_suspect_sit_up_setting;
    public static final int tabMode = 2131297839;
    /**
     * The five tab_layout_ blank finals and table_detail get 2131297840 to 2131297845.
     */
    public static final int tab_layout_bed_belt;
    public static final int tab_layout_health_data_types;
    public static final int tab_layout_order_types;
    public static final int tab_layout_room_devices;
    public static final int tab_layout_warn_types;
    public static final int table_detail;
    /**
     * The tag_ names run 2131297846 to 2131297858 in text order.
     */
    public static final int tag_accessibility_actions = 2131297846;
    public static final int tag_accessibility_clickable_spans = 2131297847;
    public static final int tag_accessibility_heading = 2131297848;
    public static final int tag_accessibility_pane_title = 2131297849;
    public static final int tag_on_apply_window_listener = 2131297850;
    public static final int tag_on_receive_content_listener = 2131297851;
    public static final int tag_on_receive_content_mime_types = 2131297852;
    public static final int tag_screen_reader_focusable = 2131297853;
    public static final int tag_state_description = 2131297854;
    public static final int tag_transition_group = 2131297855;
    public static final int tag_unhandled_key_event_manager = 2131297856;
    public static final int tag_unhandled_key_listeners = 2131297857;
    public static final int tag_window_insets_animation_callback = 2131297858;
    public static final int talkback_close_btn = 2131297859;
    /**
     * talkback_control_btn and talkback_rv are blank finals set to 2131297860 and 2131297861.
     */
    public static final int talkback_control_btn;
    public static final int talkback_rv;
    public static final int test_checkbox_android_button_tint = 2131297862;
    public static final int test_checkbox_app_button_tint = 2131297863;
    public static final int test_radiobutton_android_button_tint = 2131297864;
    public static final int test_radiobutton_app_button_tint = 2131297865;
    public static final int text = 2131297866;
    public static final int text2 = 2131297867;
    public static final int textEnd = 2131297868;
    public static final int textSpacerNoButtons = 2131297869;
    public static final int textSpacerNoTitle = 2131297870;
    public static final int textStart = 2131297871;
    public static final int textTop = 2131297872;
    public static final int text_content = 2131297873;
    public static final int text_input_end_icon = 2131297874;
    public static final int text_input_error_icon = 2131297875;
    public static final int text_input_start_icon = 2131297876;
    public static final int text_title = 2131297877;
    public static final int textinput_counter = 2131297878;
    public static final int textinput_error = 2131297879;
    public static final int textinput_helper_text = 2131297880;
    public static final int textinput_placeholder = 2131297881;
    public static final int textinput_prefix_text = 2131297882;
    public static final int textinput_suffix_text = 2131297883;
    public static final int texture_view_playback_video = 2131297884;
    public static final int time = 2131297885;
    /**
     * A blank final, set to 2131297886, between time at 2131297885 and titleDividerNoCustom at
     * 2131297887. Unlike its inline neighbours, it cannot be used as a switch case label.
     */
    public static final int title;
    public static final int titleDividerNoCustom = 2131297887;
    public static final int title_bar = 2131297888;
    public static final int title_bar_line = 2131297889;
    public static final int title_basic = 2131297890;
    public static final int title_mall = 2131297891;
    public static final int title_observe = 2131297892;
    public static final int title_scan = 2131297893;
    public static final int title_scan_level_two = 2131297894;
    public static final int title_template = 2131297895;
    public static final int title_value_added = 2131297896;
    public static final int toggle = 2131297897;
    public static final int tool_bar_left = 2131297898;
    public static final int tool_bar_middle = 2131297899;
    public static final int tool_bar_middle_typing = 2131297900;
    public static final int tool_bar_right = 2131297901;
    /**
     * toolbar and toolbar_txt_title are blank finals set to 2131297902 and 2131297905. The two
     * inline right_menu fields fill the values between them.
     */
    public static final int toolbar;
    public static final int toolbar_img_right_menu = 2131297903;
    public static final int toolbar_txt_right_menu = 2131297904;
    public static final int toolbar_txt_title;
    public static final int top = 2131297906;
    public static final int topPanel = 2131297907;
    public static final int top_line = 2131297908;
    public static final int top_status_bar = 2131297909;
    public static final int top_view = 2131297910;
    public static final int touch_outside = 2131297911;
    public static final int transitionToEnd = 2131297912;
    public static final int transitionToStart = 2131297913;
    public static final int transition_current_scene = 2131297914;
    public static final int transition_layout_save = 2131297915;
    public static final int transition_position = 2131297916;
    public static final int transition_scene_layoutid_cache = 2131297917;
    public static final int transition_transform = 2131297918;
    public static final int triangle = 2131297919;
    /**
     * tv3 and tv4 are blank finals set to 2131297920 and 2131297921. tv5 is inline at 2131297922.
     */
    public static final int tv3;
    public static final int tv4;
    public static final int tv5 = 2131297922;
    public static final int tvCamera = 2131297923;
    public static final int tvCheck = 2131297924;
    public static final int tvRichpushTitle = 2131297925;
    public static final int tvTitle = 2131297926;
    public static final int tv_account = 2131297927;
    /**
     * The tv_ names mix inline values and blank finals. For example tv_after, tv_alarm and
     * tv_alarm_num get 2131297928 to 2131297930 in the static initializer, and tv_album is inline
     * at 2131297931.
     */
    public static final int tv_after;
    public static final int tv_alarm;
    public static final int tv_alarm_num;
    public static final int tv_album = 2131297931;
    public static final int tv_angry = 2131297932;
    public static final int tv_answer_title = 2131297933;
    public static final int tv_asr_result;
    public static final int tv_audio_name = 2131297935;
    public static final int tv_back;
    public static final int tv_basic_info_title = 2131297937;
    public static final int tv_basic_title = 2131297938;
    public static final int tv_bind_time;
    public static final int tv_blue = 2131297940;
    public static final int tv_calendar;
    public static final int tv_callState = 2131297942;
    public static final int tv_cancel = 2131297943;
    public static final int tv_chart_empty;
    public static final int tv_chart_sub_title = 2131297945;
    public static final int tv_chart_title = 2131297946;
    public static final int tv_click_result;
    public static final int tv_close;
    public static final int tv_concern_empty;
    public static final int tv_concern_sub_title = 2131297950;
    public static final int tv_confirm;
    public static final int tv_content = 2131297952;
    public static final int tv_content2 = 2131297953;
    public static final int tv_content3 = 2131297954;
    public static final int tv_content4 = 2131297955;
    public static final int tv_content5 = 2131297956;
    public static final int tv_content6 = 2131297957;
    public static final int tv_content7 = 2131297958;
    public static final int tv_content_accompany = 2131297959;
    public static final int tv_current_data_time = 2131297960;
    public static final int tv_current_pwd = 2131297961;
    public static final int tv_current_time = 2131297962;
    public static final int tv_custom_nav_option = 2131297963;
    public static final int tv_custom_nav_sub_title = 2131297964;
    public static final int tv_custom_nav_title = 2131297965;
    public static final int tv_data_empty = 2131297966;
    public static final int tv_data_title = 2131297967;
    public static final int tv_detail_sub_title = 2131297968;
    public static final int tv_device;
    public static final int tv_divider_message = 2131297970;
    public static final int tv_duration = 2131297971;
    public static final int tv_edit = 2131297972;
    public static final int tv_elder;
    public static final int tv_elder_bind_time;
    /**
     * Inline at 2131297975 between tv_elder_bind_time at 2131297974 and tv_elder_empty at
     * 2131297976, both blank finals.
     */
    public static final int tv_elder_bind_time_label = 2131297975;
    public static final int tv_elder_empty;
    public static final int tv_elder_name;
    public static final int tv_elder_num;
    public static final int tv_elder_phone;
    public static final int tv_elder_regist_phone;
    public static final int tv_elder_status;
    public static final int tv_elders;
    public static final int tv_emergency_title = 2131297983;
    public static final int tv_emotion;
    public static final int tv_empty;
    public static final int tv_event_name;
    public static final int tv_event_time;
    public static final int tv_excited = 2131297988;
    public static final int tv_feedback;
    public static final int tv_feedback_result;
    public static final int tv_feedback_title = 2131297991;
    public static final int tv_folder_name = 2131297992;
    public static final int tv_happy = 2131297993;
    public static final int tv_head_title = 2131297994;
    public static final int tv_id_card_title = 2131297995;
    public static final int tv_image_count = 2131297996;
    public static final int tv_invite_incoming_audio = 2131297997;
    public static final int tv_isGif = 2131297998;
    public static final int tv_long_chart = 2131297999;
    public static final int tv_media_tag = 2131298000;
    /**
     * tv_mood and tv_name are blank finals set to 2131298001 and 2131298002, after the inline
     * tv_media_tag at 2131298000.
     */
    public static final int tv_mood;
    public static final int tv_name;
    public static final int tv_name_title = 2131298003;
    public static final int tv_new_pwd = 2131298004;
    public static final int tv_next;
    public static final int tv_ok = 2131298006;
    public static final int tv_ope = 2131298007;
    public static final int tv_order_elder_name;
    public static final int tv_order_elder_name_label = 2131298009;
    public static final int tv_order_status;
    public static final int tv_order_status_label = 2131298011;
    public static final int tv_outer_device_num;
    public static final int tv_owner;
    public static final int tv_peace = 2131298014;
    public static final int tv_phone;
    public static final int tv_pie_sub_title = 2131298016;
    public static final int tv_progress = 2131298017;
    public static final int tv_project_title = 2131298018;
    public static final int tv_prompt = 2131298019;
    public static final int tv_question;
    public static final int tv_question_title = 2131298021;
    public static final int tv_receiver_fire = 2131298022;
    public static final int tv_record_time = 2131298023;
    public static final int tv_relation;
    public static final int tv_relation_title = 2131298025;
    public static final int tv_reminder_empty;
    public static final int tv_report;
    public static final int tv_right_text = 2131298028;
    public static final int tv_robot;
    public static final int tv_robot_empty;
    public static final int tv_robot_num;
    public static final int tv_robot_tip;
    public static final int tv_robot_title = 2131298033;
    public static final int tv_sad = 2131298034;
    public static final int tv_score;
    public static final int tv_score_detail;
    public static final int tv_score_info;
    public static final int tv_score_tips;
    public static final int tv_select_all;
    public static final int tv_select_tag = 2131298040;
    public static final int tv_service_center_phone_label;
    public static final int tv_service_org_label;
    public static final int tv_set_params = 2131298043;
    public static final int tv_setupTime = 2131298044;
    public static final int tv_setupTime_video = 2131298045;
    public static final int tv_sight = 2131298046;
    public static final int tv_sign = 2131298047;
    public static final int tv_status;
    public static final int tv_summary;
    public static final int tv_table_name = 2131298050;
    public static final int tv_time;
    public static final int tv_time_title = 2131298052;
    public static final int tv_title;
    public static final int tv_title_basic = 2131298054;
    public static final int tv_title_basic_info = 2131298055;
    public static final int tv_title_battery = 2131298056;
    public static final int tv_title_emergency_btn_status = 2131298057;
    public static final int tv_title_ip = 2131298058;
    public static final int tv_title_mac = 2131298059;
    public static final int tv_title_robot_name = 2131298060;
    public static final int tv_title_serial_number = 2131298061;
    public static final int tv_title_storage = 2131298062;
    public static final int tv_title_style = 2131298063;
    public static final int tv_title_system_info = 2131298064;
    public static final int tv_title_system_version = 2131298065;
    public static final int tv_title_version = 2131298066;
    public static final int tv_topic;
    public static final int tv_topic_title = 2131298068;
    public static final int tv_total_duration = 2131298069;
    public static final int tv_unbind = 2131298070;
    public static final int tv_unread = 2131298071;
    /**
     * tv_vaild is kept as spelled; it is a blank final set to 2131298072, and tv_vaild_title is
     * inline at 2131298073.
     */
    public static final int tv_vaild;
    public static final int tv_vaild_title = 2131298073;
    public static final int tv_value = 2131298074;
    public static final int tv_voice;
    public static final int tv_voice_title = 2131298076;
    public static final int tv_warn_center;
    public static final int tv_warn_detail_date_label;
    public static final int tv_warn_from;
    public static final int tv_warn_from_label;
    public static final int tv_warn_tip;
    /**
     * The txt_ names below mix inline values and blank finals in one run. For example
     * txt_afternoon_end_time is 2131298082 from the static initializer, and txt_afternoon_label is
     * inline at 2131298083.
     */
    public static final int txt_afternoon_end_time;
    public static final int txt_afternoon_label = 2131298083;
    public static final int txt_afternoon_label_end = 2131298084;
    public static final int txt_afternoon_label_start = 2131298085;
    public static final int txt_afternoon_start_time;
    public static final int txt_afternoon_tips = 2131298087;
    public static final int txt_ai_chat_count;
    public static final int txt_ai_chat_count_compare;
    public static final int txt_ai_chat_time;
    public static final int txt_ai_chat_time_compare;
    public static final int txt_ai_emotion_recognition;
    public static final int txt_ai_warn;
    public static final int txt_ai_warn_compare;
    public static final int txt_bed_belt_warn_no_data;
    public static final int txt_bed_belt_warn_time;
    public static final int txt_bed_belt_warn_title;
    public static final int txt_belt_daily_average_breath_rate;
    public static final int txt_belt_daily_average_breath_rate_label;
    public static final int txt_belt_daily_average_heart_rate;
    public static final int txt_belt_daily_average_heart_rate_label;
    /**
     * The hour value field is a blank final at 2131298102 and its label is inline at 2131298103,
     * so the value and its label stay adjacent even though they are assigned in different places.
     */
    public static final int txt_belt_daily_awake_duration_hour;
    public static final int txt_belt_daily_awake_duration_hour_label = 2131298103;
    public static final int txt_belt_daily_awake_duration_label = 2131298104;
    public static final int txt_belt_daily_awake_duration_minute;
    public static final int txt_belt_daily_body_move_count;
    public static final int txt_belt_daily_body_move_count_label;
    public static final int txt_belt_daily_deep_sleep_duration_hour;
    public static final int txt_belt_daily_deep_sleep_duration_hour_label = 2131298109;
    public static final int txt_belt_daily_deep_sleep_duration_label = 2131298110;
    public static final int txt_belt_daily_deep_sleep_duration_minute;
    public static final int txt_belt_daily_in_bed_time_hour;
    public static final int txt_belt_daily_in_bed_time_hour_label = 2131298113;
    public static final int txt_belt_daily_in_bed_time_label = 2131298114;
    public static final int txt_belt_daily_in_bed_time_minute;
    public static final int txt_belt_daily_out_bed_count;
    public static final int txt_belt_daily_out_bed_count_label;
    public static final int txt_belt_daily_report_evaluation;
    public static final int txt_belt_daily_report_score;
    public static final int txt_belt_daily_sleep_awake;
    public static final int txt_belt_daily_sleep_awake_label = 2131298121;
    public static final int txt_belt_daily_sleep_deep;
    public static final int txt_belt_daily_sleep_deep_label;
    public static final int txt_belt_daily_sleep_efficiency;
    public static final int txt_belt_daily_sleep_efficiency_label;
    public static final int txt_belt_daily_sleep_light;
    public static final int txt_belt_daily_sleep_light_label;
    public static final int txt_belt_daily_sleep_middle;
    public static final int txt_belt_daily_sleep_middle_label;
    /**
     * A blank final, set to 2131298130. Its label just below is inline at 2131298131.
     */
    public static final int txt_belt_daily_sleep_times;
    public static final int txt_belt_daily_sleep_times_label = 2131298131;
    public static final int txt_belt_daily_snoring_count;
    public static final int txt_belt_daily_snoring_count_label;
    public static final int txt_belt_daily_summary_of_sleep_label = 2131298134;
    public static final int txt_belt_daily_total_sleep_duration_hour;
    public static final int txt_belt_daily_total_sleep_duration_hour_label = 2131298136;
    public static final int txt_belt_daily_total_sleep_duration_label = 2131298137;
    public static final int txt_belt_daily_total_sleep_duration_minute;
    public static final int txt_belt_daily_total_sleep_duration_minute_label = 2131298139;
    public static final int txt_belt_daily_warm_reminder;
    public static final int txt_bind_by_elder_phone;
    public static final int txt_bind_device_robot_point;
    public static final int txt_bind_device_select_rooms = 2131298143;
    public static final int txt_bind_elder_address_label = 2131298144;
    public static final int txt_bind_elder_address_map;
    public static final int txt_bind_elder_phone;
    public static final int txt_bind_elder_relationship;
    public static final int txt_bind_robot_code_sn = 2131298148;
    public static final int txt_bind_robot_relationship = 2131298149;
    public static final int txt_bind_robot_type = 2131298150;
    public static final int txt_breath_bradycardia_more_label = 2131298151;
    public static final int txt_breath_bradycardia_value;
    public static final int txt_breath_pause_alarm_duration;
    public static final int txt_breath_pause_alarm_unit = 2131298154;
    public static final int txt_breath_pause_settings_label = 2131298155;
    public static final int txt_breath_pause_value_label = 2131298156;
    public static final int txt_breath_rate_lower_alarm_duration;
    public static final int txt_breath_rate_lower_alarm_label = 2131298158;
    public static final int txt_breath_rate_lower_alarm_unit = 2131298159;
    public static final int txt_breath_rate_lower_value;
    public static final int txt_breath_rate_lower_value_label = 2131298161;
    public static final int txt_breath_rate_lower_value_unit = 2131298162;
    public static final int txt_breath_rate_settings_label = 2131298163;
    public static final int txt_breath_rate_settings_tips;
    public static final int txt_breath_rate_upper_alarm_duration;
    public static final int txt_breath_rate_upper_alarm_label = 2131298166;
    public static final int txt_breath_rate_upper_alarm_unit = 2131298167;
    public static final int txt_breath_rate_upper_value;
    public static final int txt_breath_rate_upper_value_label = 2131298169;

  // Resource ID constants for text labels and views.
    public static final int txt_breath_rate_upper_value_unit = 2131298170;
    /**
     * Inline at 2131298171. It follows txt_breath_rate_upper_value_unit at 2131298170 and comes
     * before the blank final txt_breath_tachycardia_value at 2131298172.
     */
    public static final int txt_breath_tachycardia_more_label = 2131298171;
    public static final int txt_breath_tachycardia_value;
    public static final int txt_call_label = 2131298173;
    public static final int txt_call_tips = 2131298174;
    public static final int txt_camera_name;
    public static final int txt_camera_player_exit_fullscreen = 2131298176;
    public static final int txt_camera_player_flow_rate;
    public static final int txt_contract_order_amount;
    public static final int txt_contract_pay_select_label;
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
    public static final int txt_gatekeeper_label = 2131298196;
    public static final int txt_gatekeeper_label_end = 2131298197;
    public static final int txt_gatekeeper_label_start = 2131298198;
    public static final int txt_gatekeeper_start_time;
    public static final int txt_gatekeeper_tips = 2131298200;
    /**
     * The txt_greeting_ names are all inline, 2131298201 to 2131298207, while the matching
     * afternoon, morning and night start and end times are blank finals.
     */
    public static final int txt_greeting_end_time = 2131298201;
    public static final int txt_greeting_label = 2131298202;
    public static final int txt_greeting_label_duration = 2131298203;
    public static final int txt_greeting_label_end = 2131298204;
    public static final int txt_greeting_label_start = 2131298205;
    public static final int txt_greeting_start_time = 2131298206;
    public static final int txt_greeting_tips = 2131298207;
    /**
     * The txt_health_data_ names take 2131298208 to 2131298245. Value fields are mostly blank
     * finals and _label fields mostly inline.
     */
    public static final int txt_health_data_blood_glucose;
    public static final int txt_health_data_blood_oxygen;
    public static final int txt_health_data_blood_pressure;
    public static final int txt_health_data_blood_pressure_diastolic;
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
    /**
     * The heart-rate label and value fields follow the same split as the breath-rate ones, from
     * 2131298249 to 2131298266.
     */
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
    /**
     * Inline at 2131298274 between txt_item_clock_days at 2131298273 and txt_item_clock_remark at
     * 2131298275, both blank finals.
     */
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
     * txt_label_ names are all inline, 2131298328 to 2131298341.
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
    /**
     * The txt_night_care_ names are inline, 2131298370 to 2131298375. The plain txt_night_ start
     * and end times after them are blank finals at 2131298376 and 2131298380.
     */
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
    /**
     * The txt_remote_ names are inline at 2131298411 to 2131298416. txt_result follows as a blank
     * final at 2131298417.
     */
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
    /**
     * Inline at 2131298443 after the blank finals for sleep data, 2131298439 to 2131298442.
     */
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
    /**
     * Inline at 2131298479 between txt_warns_no_data at 2131298478 and txt_work_order_address at
     * 2131298480, both blank finals.
     */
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
    /**
     * txtvideo_remote_head at 2131298494 comes after every txt_ name because v sorts after the
     * underscore.
     */
    public static final int txtvideo_remote_head = 2131298494;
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
     * v and v21 keep their names as written and take 2131298504 and 2131298505.
     */
    public static final int v = 2131298504;
    public static final int v21 = 2131298505;
    public static final int v_divider = 2131298506;
    /**
     * A blank final, set to 2131298507, between v_divider and vertical_only.
     */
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
    /**
     * The view_live_hw_camera and view_mine_ blank finals get 2131298533 to 2131298543 in the
     * static initializer.
     */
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
    /**
     * The seven view_robot_ blank finals after view_robot_bind get 2131298551 to 2131298557.
     */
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
    /**
     * The three vp_ blank finals get 2131298577 to 2131298579, right after the inline
     * vp2_health_data at 2131298576.
     */
    public static final int vp_health_data;
    public static final int vp_room_devices;
    public static final int vp_smart_bed_belt;
    public static final int warn_info = 2131298580;
    /**
     * The nine web_view_ blank finals get 2131298581 to 2131298589, so west is 2131298590.
     */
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
     * The wheel_picker_ names run 2131298591 to 2131298616, in text order by picker kind and then
     * by part.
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
     * zero_corner_chip at 2131298628 is the highest value in the class.
     */
    public static final int zero_corner_chip = 2131298628;

    /**
     * banner_main is declared here with the inline value 2131296374, which fills the space between
     * banner_image_only and banner_root near the top. The names in this block are declared late
     * but take the values that the first stretch skips.
     */
    public static final int banner_main = 2131296374;
    /**
     * 2131296378 fills the space between banner_title and barrier.
     */
    public static final int banner_warn_pics = 2131296378;
    /**
     * btmNavMain and btmNavPager take 2131296404 and 2131296405, the two values between bt_combine
     * and btnCheck.
     */
    public static final int btmNavMain = 2131296404;
    public static final int btmNavPager = 2131296405;
    /**
     * The btn_ fields from here to btn_warn_detail_processing each fill a value skipped in the
     * first btn_ stretch, from 2131296408 up to 2131296463.
     */
    public static final int btn_agree_contract = 2131296408;
    public static final int btn_bed_belt_param_update = 2131296410;
    public static final int btn_belt_daily_report = 2131296411;
    public static final int btn_bind_device_sure = 2131296413;
    public static final int btn_bind_elder_get_msg_code = 2131296414;
    public static final int btn_bind_elder_next = 2131296415;
    public static final int btn_bind_elder_sure = 2131296416;
    public static final int btn_camera_playback_rate_switch = 2131296419;
    public static final int btn_close_account = 2131296421;
    public static final int btn_commit_feedback = 2131296423;
    public static final int btn_contract_sure_pay = 2131296424;
    public static final int btn_cp_robot_relocation = 2131296426;
    public static final int btn_customize_record_pause = 2131296427;
    public static final int btn_customize_record_playing = 2131296428;
    public static final int btn_customize_record_start = 2131296429;
    public static final int btn_customize_record_stop = 2131296430;
    public static final int btn_customize_sure = 2131296431;
    public static final int btn_get_token = 2131296432;
    public static final int btn_health_reminder_commit = 2131296433;
    public static final int btn_item_device_config = 2131296434;
    public static final int btn_item_device_edit = 2131296435;
    public static final int btn_item_device_unbind = 2131296437;
    public static final int btn_item_map_point_goto = 2131296438;
    public static final int btn_mapview_search = 2131296439;
    public static final int btn_modify_elder_basic = 2131296440;
    public static final int btn_modify_elder_more = 2131296441;
    public static final int btn_param_update = 2131296443;
    public static final int btn_ptz_move_bottom = 2131296445;
    public static final int btn_ptz_move_left = 2131296446;
    public static final int btn_ptz_move_right = 2131296447;
    public static final int btn_ptz_move_top = 2131296448;
    public static final int btn_reboot_robot = 2131296449;
    public static final int btn_reminder_record = 2131296450;
    public static final int btn_reminder_sure_add = 2131296451;
    public static final int btn_right = 2131296454;
    public static final int btn_search_sure = 2131296457;
    public static final int btn_select_month = 2131296458;
    public static final int btn_temp_patrol = 2131296459;
    public static final int btn_update_mine = 2131296461;
    public static final int btn_warn_detail_processed = 2131296462;
    public static final int btn_warn_detail_processing = 2131296463;
    /**
     * These cb_ fields take 2131296476, 2131296477 and 2131296479, on either side of cb_original
     * at 2131296478.
     */
    public static final int cb_item_contract_robot_name = 2131296476;
    public static final int cb_item_food_habit = 2131296477;
    public static final int cb_read_agree_contract = 2131296479;
    /**
     * The chart_ fields take the nine consecutive values 2131296488 to 2131296496, ending one
     * below check.
     */
    public static final int chart_asr = 2131296488;
    public static final int chart_effective_answer = 2131296489;
    public static final int chart_event_type = 2131296490;
    public static final int chart_intervene = 2131296491;
    public static final int chart_page_click = 2131296492;
    public static final int chart_positive_execution = 2131296493;
    public static final int chart_title = 2131296494;
    public static final int chart_type = 2131296495;
    public static final int chart_warn = 2131296496;
    public static final int chip_item_patrol_status = 2131296505;
    /**
     * 2131296543 fills the space before decelerate.
     */
    public static final int date_radio_group = 2131296543;
    public static final int dialog_txt_content = 2131296562;
    /**
     * The edit_ fields here fill the values skipped around edit_bind_device_code,
     * edit_bind_msg_code, edit_query and edit_search, from 2131296587 to 2131296609.
     */
    public static final int edit_bind_device_alias = 2131296587;
    public static final int edit_bind_device_sn = 2131296589;
    public static final int edit_bind_elder_address_info = 2131296590;
    public static final int edit_bind_elder_emergency_phone = 2131296591;
    public static final int edit_bind_elder_phone = 2131296592;
    public static final int edit_bind_elder_sms_code = 2131296593;
    public static final int edit_elder_basic_address = 2131296596;
    public static final int edit_elder_basic_emergency_phone = 2131296597;
    public static final int edit_elder_basic_identity_num = 2131296598;
    public static final int edit_elder_basic_name = 2131296599;
    public static final int edit_elder_more_taboos = 2131296600;
    public static final int edit_feedback_contact = 2131296601;
    public static final int edit_feedback_content = 2131296602;
    public static final int edit_health_reminder_content = 2131296603;
    public static final int edit_map_search_keyword = 2131296604;
    public static final int edit_mine_nickname = 2131296605;
    public static final int edit_reminder_clock_label = 2131296607;
    public static final int edit_reminder_clock_tts_info = 2131296608;
    public static final int edit_robot_info_name = 2131296609;
    /**
     * The two fab_ fields and flow_chart take 2131296628, 2131296629 and 2131296659.
     */
    public static final int fab_chart_list = 2131296628;
    public static final int fab_reminder = 2131296629;
    public static final int flow_chart = 2131296659;
    /**
     * The four frame_layout_ fields take 2131296670 to 2131296673, ending one below frost.
     */
    public static final int frame_layout_call_local = 2131296670;
    public static final int frame_layout_call_remote = 2131296671;
    public static final int frame_layout_camera_view = 2131296672;
    public static final int frame_layout_remote = 2131296673;
    /**
     * The img_ fields here fill the values skipped in the earlier img_ stretch, from 2131296711 up
     * to 2131296775.
     */
    public static final int img_banner_pic = 2131296711;
    public static final int img_btn_audio_control = 2131296718;
    public static final int img_btn_capture = 2131296720;
    public static final int img_btn_flash_control = 2131296722;
    public static final int img_btn_record = 2131296724;
    public static final int img_btn_video_stream_switch = 2131296726;
    public static final int img_camera_playback_play_pause = 2131296727;
    public static final int img_camera_playback_replay = 2131296728;
    public static final int img_camera_playback_resume = 2131296729;
    public static final int img_camera_playback_sound_control = 2131296730;
    public static final int img_camera_player_exit_fullscreen = 2131296732;
    public static final int img_camera_player_resume = 2131296733;
    public static final int img_camera_preview_img = 2131296734;
    public static final int img_customize_ringtone_gif = 2131296735;
    public static final int img_daily_report_bg = 2131296736;
    public static final int img_elder_icon = 2131296737;
    public static final int img_icon = 2131296739;
    public static final int img_item_call_history_type = 2131296741;
    public static final int img_item_device_info_more = 2131296742;
    public static final int img_item_org_pic = 2131296745;
    public static final int img_item_photo_del = 2131296746;
    public static final int img_item_photo_preview = 2131296747;
    public static final int img_main_menu_icon = 2131296750;
    public static final int img_main_title_mine = 2131296753;
    public static final int img_map_zoom_in = 2131296754;
    public static final int img_map_zoom_out = 2131296755;
    public static final int img_mine_avatar = 2131296756;
    public static final int img_mine_icon = 2131296757;
    public static final int img_notice_photo = 2131296758;
    public static final int img_playback_exit_fullscreen = 2131296759;
    /**
     * 2131296760 is the value just below img_remote_fullscreen at 2131296761.
     */
    public static final int img_playback_open_fullscreen = 2131296760;
    public static final int img_remote_view_audio = 2131296764;
    public static final int img_robot_head_control = 2131296765;
    public static final int img_robot_icon = 2131296766;
    public static final int img_robot_move_control = 2131296767;
    public static final int img_tian_map_location = 2131296769;
    public static final int img_tian_map_pic = 2131296770;
    /**
     * img_video_call_history is inline at 2131296775, between the blank finals
     * img_video_call_hangup and img_video_call_video, which the static initializer sets to
     * 2131296774 and 2131296776.
     */
    public static final int img_video_call_history = 2131296775;

    static {
        // The static initializer runs once, when the class is initialized, and assigns each blank
        // final declared above exactly once, as Java requires. The assignments are independent of
        // each other, so their order does not matter. A blank final added to the class without a
        // line here fails to compile.
        img_video_call_accept = 2131296772;
        img_video_call_audio = 2131296773;
        img_video_call_hangup = 2131296774;
        img_video_call_video = 2131296776;
        img_video_remote_map = 2131296777;
        img_video_remote_mic = 2131296778;
        img_video_remote_move = 2131296779;
        img_video_remote_screenshot = 2131296780;
        img_warn_detail_gif_picture = 2131296781;
        img_warn_detail_sign_service = 2131296782;
        img_work_order_status = 2131296783;
        // The iv_ assignments give values such as 2131296811 to iv_action_add, one past the inline
        // ivScan, so these fields interleave with the inline ones in one run.
        iv_action_add = 2131296811;
        iv_action_chart = 2131296812;
        iv_action_menu = 2131296813;
        iv_alarm_num = 2131296814;
        iv_back = 2131296816;
        iv_elder_num = 2131296819;
        iv_head = 2131296821;
        iv_head_bg = 2131296822;
        iv_menu = 2131296830;
        iv_ope = 2131296831;
        iv_outer_device = 2131296832;
        iv_pic = 2131296833;
        iv_right = 2131296846;
        iv_robot_num = 2131296848;
        iv_take_pic = 2131296853;
        label_ai_intervene = 2131296866;
        landscape_rocker_view_head = 2131296868;
        landscape_rocker_view_move = 2131296869;
        // The layout_ assignments from here to layout_work_order_staff_phone give the blank
        // layout_ fields values between 2131296872 and 2131297062.
        layout_afternoon_greeting = 2131296872;
        layout_background = 2131296880;
        layout_belt_heart_breath_rate = 2131296896;
        layout_bind_device_map_point = 2131296899;
        layout_bind_elder_address = 2131296901;
        layout_bind_elder_emergency = 2131296902;
        layout_bind_relationship = 2131296906;
        layout_breath_bradycardia = 2131296909;
        layout_breath_pause = 2131296911;
        layout_breath_tachycardia = 2131296912;
        layout_call_setting = 2131296915;
        layout_camera_playback_views = 2131296918;
        layout_chart = 2131296920;
        layout_contract_order_amount = 2131296922;
        layout_date_selector = 2131296924;
        layout_device_robot = 2131296931;
        layout_elder_info = 2131296939;
        layout_gatekeeper = 2131296950;
        layout_health_data_chart = 2131296958;
        layout_heart_bradycardia = 2131296963;
        layout_heart_tachycardia = 2131296965;
        layout_item_org_bed_belt = 2131296967;
        layout_item_work_order_sign_in = 2131296970;
        layout_item_work_order_sign_out = 2131296971;
        layout_label = 2131296973;
        layout_landscape_robot_controls = 2131296974;
        layout_leave_bed_value = 2131296976;
        layout_main_submenus = 2131296981;
        layout_main_top = 2131296983;
        layout_map_points = 2131296984;
        layout_map_views = 2131296986;
        layout_night_greeting = 2131296989;
        layout_notice_time_duration = 2131296990;
        layout_offline_time = 2131296991;
        layout_patrol_task = 2131296995;
        layout_permission = 2131296997;
        layout_playback_progress_views = 2131297002;
        layout_portrait_robot_controls = 2131297005;
        layout_reminder_type_ring = 2131297013;
        layout_reminder_type_tts = 2131297014;
        layout_remote_portrait_operations = 2131297017;
        layout_robot_head = 2131297019;
        layout_robot_move = 2131297022;
        layout_robots_select = 2131297025;
        layout_swipe_refresh = 2131297029;
        layout_swipe_refresh_health = 2131297030;
        layout_swipe_refresh_pics = 2131297031;
        layout_system_notice = 2131297032;
        layout_time_clock = 2131297034;
        layout_times_afternoon = 2131297035;
        layout_times_gatekeeper = 2131297036;
        layout_times_morning = 2131297038;
        layout_times_night = 2131297039;
        layout_times_voice_broadcast = 2131297041;
        layout_top = 2131297042;
        layout_video_call = 2131297045;
        layout_video_call_operations = 2131297046;
        layout_video_remote = 2131297047;
        layout_warm_reminder = 2131297049;
        layout_work_order_sign_in = 2131297059;
        layout_work_order_sign_out = 2131297060;
        layout_work_order_staff_name = 2131297061;
        layout_work_order_staff_phone = 2131297062;
        // The six line_chart assignments are consecutive, 2131297076 to 2131297081.
        line_chart = 2131297076;
        line_chart_breath_rate = 2131297077;
        line_chart_breathe_rate = 2131297078;
        line_chart_health_data = 2131297079;
        line_chart_heart_rate = 2131297080;
        line_chart_sleep_status = 2131297081;
        ll_camera_ptz_control = 2131297113;
        ll_camera_talkback_control = 2131297114;
        ll_title = 2131297119;
        login_app_title = 2131297131;
        login_btn_login = 2131297132;
        login_cb_agree_privacy = 2131297133;
        login_edit_password = 2131297134;
        login_edit_phone_num = 2131297135;
        login_img_show_hide_password = 2131297136;
        login_txt_agree_privacy = 2131297140;
        login_txt_copyright_version = 2131297141;
        login_txt_forget_pw = 2131297142;
        login_txt_register = 2131297143;
        mapview_robot = 2131297148;
        mapview_warn_detail_map_with_location = 2131297149;
        menu_ai_accompany = 2131297177;
        menu_bind = 2131297178;
        menu_daily_situation = 2131297179;
        menu_devices = 2131297180;
        menu_duty_service = 2131297181;
        menu_more = 2131297182;
        menu_robot = 2131297183;
        menu_service_mall = 2131297184;
        menu_status = 2131297185;
        menu_warn_center = 2131297186;
        modify_btn_sure = 2131297190;
        modify_edit_new_password = 2131297191;
        modify_edit_old_password = 2131297192;
        modify_img_show_hide_password = 2131297193;
        // These assignments are decimal, though the surrounding declarations near them use hex.
        // 2131297283 here is 0x7f090403.
        pie_chart_alert_data = 2131297283;
        pie_chart_inbed_data = 2131297284;
        pie_chart_status_data = 2131297285;
        portrait_rocker_view_head = 2131297295;
        portrait_rocker_view_move = 2131297296;
        progress_camera_play_loading = 2131297303;
        progress_camera_playback_loading = 2131297304;
        // 2131297379 to 2131297382 are 0x7f090463 to 0x7f090466, placed just after ratio at
        // 0x7f090462.
        rb_contract_pay_annually = 2131297379;
        rb_contract_pay_monthly = 2131297380;
        rb_contract_pay_quarterly = 2131297381;
        rb_contract_pay_semi_annually = 2131297382;
        rb_day = 2131297383;
        rb_item_room_name = 2131297384;
        rb_item_service_name = 2131297385;
        // rb_no at 2131297387 is 0x7f09046b, one past the inline rb_month at 0x7f09046a.
        rb_no = 2131297387;
        rb_reminder_clock_type_ring = 2131297388;
        rb_reminder_clock_type_tts = 2131297389;
        rb_week = 2131297390;
        rb_yes = 2131297391;
        // 2131297625 is 0x7f090559, between rectangles at 0x7f090558 and recycler at 0x7f09055a.
        recycle_map_points = 2131297625;
        recycler_contract_robot = 2131297627;
        recycler_contract_service = 2131297628;
        recycler_view_all_devices = 2131297629;
        recycler_view_call_history = 2131297630;
        recycler_view_cameras = 2131297631;
        recycler_view_clocks = 2131297632;
        recycler_view_habits = 2131297633;
        recycler_view_health_data = 2131297634;
        recycler_view_list = 2131297635;
        recycler_view_local_video_dates = 2131297636;
        recycler_view_main_tips = 2131297638;
        recycler_view_notices = 2131297639;
        recycler_view_patrol_tasks = 2131297640;
        recycler_view_remind_history = 2131297641;
        recycler_view_ringtones = 2131297642;
        recycler_view_robot_org_pics = 2131297643;
        recycler_view_room_type_devices = 2131297644;
        recycler_view_rooms = 2131297645;
        recycler_view_search_results = 2131297646;
        recycler_view_smart_bed_belt = 2131297647;
        recycler_view_topic_photos = 2131297648;
        recycler_view_warns = 2131297650;
        recycler_view_work_orders = 2131297651;
        recycler_view_ys_camera_local_videos = 2131297652;
        // The reg_ assignments run 2131297653 to 2131297668, skipping 2131297656 and 2131297664 to
        // 2131297667, which are inline hex values.
        reg_btn_get_msg_code = 2131297653;
        reg_btn_register_account = 2131297654;
        reg_cb_agree_service_privacy = 2131297655;
        reg_edit_msg_code = 2131297657;
        reg_edit_nick_name = 2131297658;
        reg_edit_password = 2131297659;
        reg_edit_phone_num = 2131297660;
        reg_edit_select_gender = 2131297661;
        reg_img_show_hide_password = 2131297662;
        reg_radio_group = 2131297663;
        reg_txt_read_agree_agreements = 2131297668;
        retrieve_btn_get_msg_code = 2131297673;
        retrieve_btn_sure = 2131297674;
        retrieve_edit_msg_code = 2131297675;
        retrieve_edit_new_password = 2131297676;
        retrieve_edit_phone_num = 2131297677;
        retrieve_img_show_hide_password = 2131297678;
        // 2131297680 is 0x7f090590, one below right at 0x7f090591.
        rg_contract_pay_select = 2131297680;
        rocker_view_head = 2131297694;
        rocker_view_move = 2131297695;
        // The rv_ assignments are consecutive, 2131297704 to 2131297712.
        rv_accompany = 2131297704;
        rv_ai = 2131297705;
        rv_elder = 2131297706;
        rv_elder_name = 2131297707;
        rv_evaluate = 2131297708;
        rv_pics = 2131297709;
        rv_robot = 2131297710;
        rv_robot_list = 2131297711;
        rv_warn = 2131297712;
        seekbar_patrol_task_interval = 2131297755;
        seekbar_voice_broadcast_duration = 2131297756;
        sp_country = 2131297779;
        sp_country_code = 2131297780;
        steps_view_warn_status = 2131297807;
        sub_title_robot = 2131297811;
        sub_title_warn = 2131297812;
        surface_view_real_player = 2131297820;
        // The switch_ assignments skip 2131297828, 2131297833 and 2131297836, which are inline on
        // switch_item_patrol_status, switch_params_greeting and switch_params_night_care.
        switch_breath_pause_setting = 2131297821;
        switch_breath_rate_setting = 2131297822;
        switch_health_reminder_open = 2131297823;
        switch_heart_rate_setting = 2131297824;
        switch_is_receive_call_msg = 2131297825;
        switch_is_receive_msg = 2131297826;
        switch_item_clock = 2131297827;
        switch_leave_bed_setting = 2131297829;
        switch_params_afternoon = 2131297830;
        switch_params_call = 2131297831;
        switch_params_gatekeeper = 2131297832;
        switch_params_morning = 2131297834;
        switch_params_night = 2131297835;
        switch_params_voice_broadcast = 2131297837;
        switch_suspect_sit_up_setting = 2131297838;
        tab_layout_bed_belt = 2131297840;
        tab_layout_health_data_types = 2131297841;
        tab_layout_order_types = 2131297842;
        tab_layout_room_devices = 2131297843;
        tab_layout_warn_types = 2131297844;
        table_detail = 2131297845;
        talkback_control_btn = 2131297860;
        talkback_rv = 2131297861;
        // title gets 2131297886 here; code that needs it as a compile-time constant, such as a
        // switch case label, cannot use this field.
        title = 2131297886;
        toolbar = 2131297902;
        toolbar_txt_title = 2131297905;
        tv3 = 2131297920;
        tv4 = 2131297921;
        // The tv_ assignments run from 2131297928 to 2131298081, interleaving with the inline tv_
        // values declared above.
        tv_after = 2131297928;
        tv_alarm = 2131297929;
        tv_alarm_num = 2131297930;
        tv_asr_result = 2131297934;
        tv_back = 2131297936;
        tv_bind_time = 2131297939;
        tv_calendar = 2131297941;
        tv_chart_empty = 2131297944;
        tv_click_result = 2131297947;
        tv_close = 2131297948;
        tv_concern_empty = 2131297949;
        tv_confirm = 2131297951;
        tv_device = 2131297969;
        tv_elder = 2131297973;
        tv_elder_bind_time = 2131297974;
        tv_elder_empty = 2131297976;
        tv_elder_name = 2131297977;
        tv_elder_num = 2131297978;
        tv_elder_phone = 2131297979;
        tv_elder_regist_phone = 2131297980;
        tv_elder_status = 2131297981;
        tv_elders = 2131297982;
        tv_emotion = 2131297984;
        tv_empty = 2131297985;
        tv_event_name = 2131297986;
        tv_event_time = 2131297987;
        tv_feedback = 2131297989;
        tv_feedback_result = 2131297990;
        tv_mood = 2131298001;
        tv_name = 2131298002;
        tv_next = 2131298005;
        tv_order_elder_name = 2131298008;
        tv_order_status = 2131298010;
        tv_outer_device_num = 2131298012;
        tv_owner = 2131298013;
        tv_phone = 2131298015;
        tv_question = 2131298020;
        tv_relation = 2131298024;
        tv_reminder_empty = 2131298026;
        tv_report = 2131298027;
        tv_robot = 2131298029;
        tv_robot_empty = 2131298030;
        tv_robot_num = 2131298031;
        tv_robot_tip = 2131298032;
        tv_score = 2131298035;
        tv_score_detail = 2131298036;
        tv_score_info = 2131298037;
        tv_score_tips = 2131298038;
        tv_select_all = 2131298039;
        tv_service_center_phone_label = 2131298041;
        tv_service_org_label = 2131298042;
        tv_status = 2131298048;
        tv_summary = 2131298049;
        tv_time = 2131298051;
        tv_title = 2131298053;
        tv_topic = 2131298067;
        tv_vaild = 2131298072;
        tv_voice = 2131298075;
        tv_warn_center = 2131298077;
        tv_warn_detail_date_label = 2131298078;
        tv_warn_from = 2131298079;
        tv_warn_from_label = 2131298080;
        tv_warn_tip = 2131298081;
        // The txt_ assignments from here to txt_work_order_start_time run from 2131298082 to
        // 2131298493, filling the values left by the inline txt_ declarations.
        txt_afternoon_end_time = 2131298082;
        txt_afternoon_start_time = 2131298086;
        txt_ai_chat_count = 2131298088;
        txt_ai_chat_count_compare = 2131298089;
        txt_ai_chat_time = 2131298090;
        txt_ai_chat_time_compare = 2131298091;
        txt_ai_emotion_recognition = 2131298092;
        txt_ai_warn = 2131298093;
        txt_ai_warn_compare = 2131298094;
        txt_bed_belt_warn_no_data = 2131298095;
        txt_bed_belt_warn_time = 2131298096;
        txt_bed_belt_warn_title = 2131298097;
        txt_belt_daily_average_breath_rate = 2131298098;
        txt_belt_daily_average_breath_rate_label = 2131298099;
        txt_belt_daily_average_heart_rate = 2131298100;
        txt_belt_daily_average_heart_rate_label = 2131298101;
        txt_belt_daily_awake_duration_hour = 2131298102;
        txt_belt_daily_awake_duration_minute = 2131298105;
        txt_belt_daily_body_move_count = 2131298106;
        txt_belt_daily_body_move_count_label = 2131298107;
        txt_belt_daily_deep_sleep_duration_hour = 2131298108;
        txt_belt_daily_deep_sleep_duration_minute = 2131298111;
        txt_belt_daily_in_bed_time_hour = 2131298112;
        txt_belt_daily_in_bed_time_minute = 2131298115;
        txt_belt_daily_out_bed_count = 2131298116;
        txt_belt_daily_out_bed_count_label = 2131298117;
        txt_belt_daily_report_evaluation = 2131298118;
        txt_belt_daily_report_score = 2131298119;
        txt_belt_daily_sleep_awake = 2131298120;
        txt_belt_daily_sleep_deep = 2131298122;
        txt_belt_daily_sleep_deep_label = 2131298123;
        txt_belt_daily_sleep_efficiency = 2131298124;
        txt_belt_daily_sleep_efficiency_label = 2131298125;
        txt_belt_daily_sleep_light = 2131298126;
        txt_belt_daily_sleep_light_label = 2131298127;
        txt_belt_daily_sleep_middle = 2131298128;
        txt_belt_daily_sleep_middle_label = 2131298129;
        txt_belt_daily_sleep_times = 2131298130;
        txt_belt_daily_snoring_count = 2131298132;
        txt_belt_daily_snoring_count_label = 2131298133;
        txt_belt_daily_total_sleep_duration_hour = 2131298135;
        txt_belt_daily_total_sleep_duration_minute = 2131298138;
        txt_belt_daily_warm_reminder = 2131298140;
        txt_bind_by_elder_phone = 2131298141;
        txt_bind_device_robot_point = 2131298142;
        txt_bind_elder_address_map = 2131298145;
        txt_bind_elder_phone = 2131298146;
        txt_bind_elder_relationship = 2131298147;
        txt_breath_bradycardia_value = 2131298152;
        txt_breath_pause_alarm_duration = 2131298153;
        txt_breath_rate_lower_alarm_duration = 2131298157;
        txt_breath_rate_lower_value = 2131298160;
        txt_breath_rate_settings_tips = 2131298164;
        txt_breath_rate_upper_alarm_duration = 2131298165;
        txt_breath_rate_upper_value = 2131298168;
        txt_breath_tachycardia_value = 2131298172;
        txt_camera_name = 2131298175;
        txt_camera_player_flow_rate = 2131298177;
        txt_contract_order_amount = 2131298178;
        txt_contract_pay_select_label = 2131298179;
        txt_data_status = 2131298181;
        txt_device_no_data = 2131298182;
        txt_elder_basic_address_map = 2131298183;
        txt_elder_relation = 2131298184;
        txt_elder_relation_name = 2131298185;
        txt_elder_update_more = 2131298186;
        txt_emotion_duration = 2131298190;
        txt_emotion_solution = 2131298191;
        txt_event_name = 2131298192;
        txt_event_time = 2131298193;
        txt_first_find_people = 2131298194;
        txt_gatekeeper_end_time = 2131298195;
        txt_gatekeeper_start_time = 2131298199;
        txt_health_data_blood_glucose = 2131298208;
        txt_health_data_blood_oxygen = 2131298209;
        txt_health_data_blood_pressure = 2131298210;
        txt_health_data_blood_pressure_diastolic = 2131298211;
        txt_health_data_blood_pressure_pulse = 2131298213;
        txt_health_data_blood_pressure_state = 2131298215;
        txt_health_data_blood_pressure_systolic = 2131298217;
        txt_health_data_blood_pressure_time = 2131298219;
        txt_health_data_body_fat = 2131298221;
        txt_health_data_body_fat_percentage = 2131298222;
        txt_health_data_body_fat_state = 2131298224;
        txt_health_data_body_fat_time = 2131298226;
        txt_health_data_body_temperature = 2131298228;
        txt_health_data_body_weight_value = 2131298229;
        txt_health_data_chart_type = 2131298231;
        txt_health_data_cholesterol = 2131298232;
        txt_health_data_heart_rate = 2131298233;
        txt_health_data_hydration = 2131298234;
        txt_health_data_item_state = 2131298236;
        txt_health_data_item_state_label = 2131298237;
        txt_health_data_item_time = 2131298238;
        txt_health_data_item_value = 2131298240;
        txt_health_data_item_value_label = 2131298241;
        txt_health_data_muscle_rate = 2131298242;
        txt_health_data_sphygmus = 2131298244;
        txt_health_data_uric_acid = 2131298245;
        txt_health_item_name = 2131298246;
        txt_health_no_data = 2131298247;
        txt_health_reminder_frequency = 2131298248;
        txt_heart_bradycardia_value = 2131298250;
        txt_heart_rate_lower_alarm_duration = 2131298251;
        txt_heart_rate_lower_value = 2131298255;
        txt_heart_rate_settings_tips = 2131298258;
        txt_heart_rate_upper_alarm_duration = 2131298259;
        txt_heart_rate_upper_value = 2131298262;
        txt_heart_tachycardia_value = 2131298266;
        txt_intervene_compare = 2131298267;
        txt_intervent = 2131298268;
        txt_item_bed_belt_breath_rate = 2131298269;
        txt_item_bed_belt_heart_rate = 2131298270;
        txt_item_call_history_time = 2131298271;
        txt_item_call_history_user = 2131298272;
        txt_item_clock_days = 2131298273;
        txt_item_clock_remark = 2131298275;
        txt_item_clock_time = 2131298276;
        txt_item_contract_robot_signed = 2131298277;
        txt_item_contract_service_signed = 2131298278;
        txt_item_device_alias = 2131298279;
        txt_item_device_conn_type = 2131298280;
        txt_item_device_map_point = 2131298281;
        txt_item_device_sn = 2131298283;
        txt_item_device_status = 2131298284;
        txt_item_fall_date = 2131298286;
        txt_item_fall_status = 2131298289;
        txt_item_local_video_date = 2131298290;
        txt_item_org_bed_belt_breath = 2131298293;
        txt_item_org_bed_belt_heart = 2131298294;
        txt_item_org_pic_date = 2131298295;
        txt_item_org_pic_loc = 2131298296;
        txt_item_patrol_repeat = 2131298297;
        txt_item_patrol_route_name = 2131298298;
        txt_item_patrol_time = 2131298299;
        txt_item_pic_date = 2131298300;
        txt_item_pic_status = 2131298301;
        txt_item_reminder_collect_time = 2131298302;
        txt_item_reminder_content = 2131298303;
        txt_item_reminder_feedback_status = 2131298304;
        txt_item_reminder_time = 2131298306;
        txt_item_ring_name = 2131298307;
        txt_item_service_desc = 2131298308;
        txt_item_service_detail = 2131298309;
        txt_item_service_price = 2131298310;
        txt_item_warn_time = 2131298312;
        txt_item_warn_type = 2131298313;
        txt_item_work_end_time = 2131298316;
        txt_item_work_order_address = 2131298317;
        txt_item_work_order_create_time = 2131298318;
        txt_item_work_order_num = 2131298319;
        txt_item_work_order_org = 2131298320;
        txt_item_work_order_service_name = 2131298322;
        txt_item_work_sign_in = 2131298324;
        txt_item_work_sign_out = 2131298325;
        txt_item_work_start_time = 2131298326;
        txt_item_ys_local_video_time = 2131298327;
        txt_leave_bed_time_end = 2131298345;
        txt_leave_bed_time_start = 2131298346;
        txt_leave_bed_warn_duration = 2131298347;
        txt_main_banner_title = 2131298350;
        txt_main_menu_title = 2131298355;
        txt_main_tips_no_data = 2131298356;
        txt_main_tips_time = 2131298357;
        txt_main_tips_title = 2131298358;
        txt_map_location_quality = 2131298359;
        txt_mine_close_account = 2131298360;
        txt_mine_copyright_version = 2131298361;
        txt_mine_name = 2131298362;
        txt_morning_end_time = 2131298363;
        txt_morning_start_time = 2131298367;
        txt_night_end_time = 2131298376;
        txt_night_start_time = 2131298380;
        txt_notice_create_time = 2131298382;
        txt_notice_end_time = 2131298383;
        txt_notice_start_time = 2131298384;
        txt_notice_title = 2131298385;
        txt_online_service_phone = 2131298386;
        txt_phone = 2131298391;
        txt_pics_select_end_time = 2131298392;
        txt_pics_select_start_time = 2131298394;
        txt_playback_begin_time = 2131298395;
        txt_playback_end_time = 2131298396;
        txt_playback_seekbar_progress = 2131298397;
        txt_player_control_holder_switch = 2131298398;
        txt_player_control_local_videos = 2131298399;
        txt_player_control_open_fullscreen = 2131298400;
        txt_player_control_play_pause = 2131298401;
        txt_player_control_screenshot = 2131298402;
        txt_player_control_sound_switch = 2131298403;
        txt_player_control_talkback = 2131298404;
        txt_player_control_video_record = 2131298405;
        txt_positive_emotion = 2131298406;
        txt_positive_emotion_compare = 2131298407;
        txt_reminder_clock_next_time = 2131298408;
        txt_reminder_clock_repeat_info = 2131298409;
        txt_reminder_clock_ring_info = 2131298410;
        txt_result = 2131298417;
        txt_robot_emergency_btn_status = 2131298418;
        txt_robot_info_battery = 2131298419;
        txt_robot_info_device_version = 2131298420;
        txt_robot_info_ip_address = 2131298421;
        txt_robot_info_mac_address = 2131298422;
        txt_robot_info_name_edit = 2131298423;
        txt_robot_info_serial = 2131298424;
        txt_robot_info_storage = 2131298425;
        txt_robot_info_system_version = 2131298426;
        txt_robot_interaction_frequency = 2131298427;
        txt_robot_last_people_time = 2131298428;
        txt_robot_name = 2131298430;
        txt_robot_offline = 2131298431;
        txt_robot_offline_time = 2131298432;
        txt_robot_org_pics_no_data = 2131298434;
        txt_robot_relocation_tips = 2131298435;
        txt_scan_qrcode_tips = 2131298436;
        txt_search_result_address = 2131298437;
        txt_search_result_name = 2131298438;
        txt_sleep_data_awake_duration = 2131298439;
        txt_sleep_data_sleep_efficiency = 2131298440;
        txt_sleep_data_sleep_time = 2131298441;
        txt_sleep_data_wakeup_time = 2131298442;
        txt_system_notice_status = 2131298445;
        txt_tips_call_history = 2131298446;
        txt_tips_patrol_tasks = 2131298447;
        txt_tips_video_dates = 2131298448;
        txt_video_call_tips = 2131298449;
        txt_voice_broadcast_end_time = 2131298454;
        txt_voice_broadcast_start_time = 2131298459;
        txt_wallet_balance = 2131298461;
        txt_wallet_recharge = 2131298465;
        txt_warn_detail_date = 2131298468;
        txt_warn_detail_pic_indicator = 2131298469;
        txt_warn_detail_service_center_phone = 2131298470;
        txt_warn_detail_service_org = 2131298471;
        txt_warn_detail_tips = 2131298472;
        txt_warn_detail_warn_type = 2131298473;
        txt_warn_detail_warn_type_label = 2131298474;
        txt_warn_position = 2131298475;
        txt_warn_position_label = 2131298476;
        txt_warns_elder_name = 2131298477;
        txt_warns_no_data = 2131298478;
        txt_work_order_address = 2131298480;
        txt_work_order_create_time = 2131298481;
        txt_work_order_end_time = 2131298483;
        txt_work_order_num = 2131298484;
        txt_work_order_org = 2131298486;
        txt_work_order_served_name = 2131298487;
        txt_work_order_service_name = 2131298488;
        txt_work_order_sign_in = 2131298489;
        txt_work_order_sign_out = 2131298490;
        txt_work_order_staff_name = 2131298491;
        txt_work_order_staff_phone = 2131298492;
        txt_work_order_start_time = 2131298493;
        // valid_group gets 2131298507, one past v_divider.
        valid_group = 2131298507;
        view_elder_ask = 2131298521;
        view_feedback_content_count = 2131298526;
        view_feedback_pics_count = 2131298530;
        view_live_hw_camera = 2131298533;
        view_mine_agreement = 2131298534;
        view_mine_bind_elder = 2131298535;
        view_mine_contract = 2131298536;
        view_mine_feedback = 2131298537;
        view_mine_logout = 2131298538;
        view_mine_modify_psw = 2131298539;
        view_mine_msg_notification = 2131298540;
        view_mine_privacy = 2131298541;
        view_mine_service = 2131298542;
        view_mine_wallet = 2131298543;
        // The view_robot_ assignments are consecutive, 2131298551 to 2131298557.
        view_robot_info = 2131298551;
        view_robot_media_call = 2131298552;
        view_robot_params_setting = 2131298553;
        view_robot_patrol_manager = 2131298554;
        view_robot_reminder_setting = 2131298555;
        view_robot_remote_avatar = 2131298556;
        view_robot_video_playback = 2131298557;
        view_scroll_remote = 2131298559;
        view_work_order_staff_name = 2131298566;
        vp_health_data = 2131298577;
        vp_room_devices = 2131298578;
        vp_smart_bed_belt = 2131298579;
        // The web_view_ assignments end the static initializer at 2131298589, one below the inline
        // west at 2131298590.
        web_view_agreement = 2131298581;
        web_view_agreement_content = 2131298582;
        web_view_close_account = 2131298583;
        web_view_contract_content = 2131298584;
        web_view_mall = 2131298585;
        web_view_notice_detail = 2131298586;
        web_view_page = 2131298587;
        web_view_recharge = 2131298588;
        web_view_service_desc = 2131298589;
    }
}
