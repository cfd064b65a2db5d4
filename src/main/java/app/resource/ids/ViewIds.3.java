package app.resource.ids;

/**
 * Holds int view ids as public static final fields; nothing here creates an instance or changes a
 * value at run time. Fields set to a literal are compile-time constants, so the Java compiler
 * copies the number into every class that reads them. After changing one of these values,
 * recompile every class that uses it, or that class keeps the old number.
 */
public final class ViewIds {

    /**
     * Values are not kept in ascending order. For example, this field holds 0x7f090557, while the
     * navigation fields below begin at 0x7f0903d3. Code must not assume the declaration order
     * follows the numbers, or that adjacent names have adjacent values.
     */
    public static final int rectangle = 0x7f090557;
    public static final int rectangles = 0x7f090558;
    /**
     * The field name is used exactly as written. Code refers to this identifier, so renaming it
     * means updating every reference.
     */
    public static final int reltive_voip_outgoing_audio_title = 0x7f090588;
    public static final int rg_contract_pay_select;
    public static final int right = 0x7f090591;
    public static final int rightToLeft = 0x7f090592;
    public static final int navigation_header_container = 0x7f0903d3;
    public static final int navigation_view = 0x7f0903d4;
    public static final int never = 0x7f0903d5;
    public static final int neverCompleteToEnd = 0x7f0903d6;
    public static final int neverCompleteToStart = 0x7f0903d7;
    public static final int noScroll = 0x7f0903d8;
    public static final int noState = 0x7f0903d9;
    public static final int none = 0x7f0903da;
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
     * The numbers are not contiguous: the field above ends at 0x7f090402, and this one starts at
     * 0x7f090406. Do not derive an id by adding an offset to a neighbouring id.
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
    public static final int position = 0x7f090411;
    public static final int postLayout = 0x7f090412;
    public static final int press_to_speech_btn = 0x7f090413;
    public static final int preview_image = 0x7f090414;
    public static final int preview_pager = 0x7f090415;
    public static final int progress = 0x7f090416;
    public static final int progress_circular = 0x7f090419;
    public static final int progress_horizontal = 0x7f09041a;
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
    /**
     * The field name is used exactly as written, and every reference must match it.
     */
    public static final int pushPrograssBar = 0x7f09042d;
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
     * These rate_* names follow an order (1x, 4x, 8x, 16x, 32x), but their values are declared as
     * 16x, 1x, 32x, 4x, 8x. Each value therefore rises with the name's alphabetical position, not
     * with the multiplier. Any code that maps a rate to an id must name the specific field,
     * because adding one to a value does not give the next rate.
     */
    public static final int rate_16x = 0x7f09045d;
    public static final int rate_1x = 0x7f09045e;
    public static final int rate_32x = 0x7f09045f;
    public static final int rate_4x = 0x7f090460;
    public static final int rate_8x = 0x7f090461;
    public static final int ratio = 0x7f090462;
    public static final int rb_month = 0x7f09046a;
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
     * The field name is used exactly as written. The _1 variant below is a separate id with its
     * own value, 0x7f0904e8.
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
    public static final int rc_whiteboard = 0x7f090556;
    /**
     * This field is declared before rel_group_intro but holds the larger value: 0x7f090587 here
     * versus 0x7f090586 on the next line. Declaration order and numeric order disagree.
     */
    public static final int relativeHangup = 0x7f090587;
    public static final int rel_group_intro = 0x7f090586;
    public static final int reverseSawtooth = 0x7f09058f;

    public static final int pie_chart_alert_data;
    public static final int pie_chart_inbed_data;
    public static final int pie_chart_status_data;
    public static final int portrait_rocker_view_head;
    public static final int portrait_rocker_view_move;
    public static final int progress_camera_play_loading;
    public static final int progress_camera_playback_loading;
    public static final int recycle_map_points;
    /**
     * Within this block, recycler is the only field set to a literal. Only this field in the block
     * is a compile-time constant that gets copied into callers.
     */
    public static final int recycler = 0x7f09055a;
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
    public static final int rb_day;
    public static final int rb_item_room_name;
    public static final int rb_item_service_name;
    public static final int rb_no;
    public static final int rb_reminder_clock_type_ring;
    public static final int rb_reminder_clock_type_tts;
    public static final int rb_week;
    public static final int rb_yes;

    /**
     * These reg_txt_* values skip numbers. The label fields run from 0x7f090580 to 0x7f090583 and
     * then jump to 0x7f090585, so the ids cannot be walked by counting.
     */
    public static final int reg_edit_idcard_num = 0x7f090578;
    public static final int reg_txt_account_label = 0x7f090580;
    public static final int reg_txt_msg_code_label = 0x7f090581;
    public static final int reg_txt_nickname_label = 0x7f090582;
    public static final int reg_txt_password_label = 0x7f090583;
    public static final int reg_txt_title_select_gender = 0x7f090585;
    /**
     * This field appears among the registration ids, but its value of 0x7f090565 places it
     * numerically between recycler (0x7f09055a) and the registration fields (0x7f090578 and up).
     * To find a field, search by name, not by its position in this file.
     */
    public static final int recycler_view_main_menu = 0x7f090565;
    public static final int retrieve_btn_get_msg_code;
    public static final int retrieve_btn_sure;
    /**
     * Its value of 0x7f090571 falls numerically between recycler_view_main_menu (0x7f090565) and
     * reg_edit_idcard_num (0x7f090578), even though the field is declared among the retrieve_*
     * fields.
     */
    public static final int recycler_view_wallet_history = 0x7f090571;
    public static final int retrieve_edit_phone_num;
    public static final int retrieve_img_show_hide_password;
    public static final int rb_contract_pay_annually;
    public static final int rb_contract_pay_monthly;
    public static final int rb_contract_pay_quarterly;
    public static final int rb_contract_pay_semi_annually;
    public static final int retrieve_edit_new_password;
    public static final int retrieve_edit_msg_code;
}
