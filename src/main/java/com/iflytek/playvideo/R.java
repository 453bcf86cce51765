package com.iflytek.playvideo;

public final class R {

    public static final class anim {
        public static final int anim_loading1 = 2130968576;
        public static final int ppw_switch_quality_in = 2130968588;
        public static final int ppw_switch_quality_out = 2130968589;
    }

    public static final class attr {
        public static final int border_color = 2130771977;
        public static final int border_progress = 2130771979;
        public static final int border_width = 2130771976;
        public static final int inner_border_color = 2130771978;
        public static final int isOpen = 2130771969;
        public static final int one_src = 2130771974;
        public static final int progress_reached_bar_height = 2130771983;
        public static final int progress_reached_color = 2130771982;
        public static final int progress_text_color = 2130771986;
        public static final int progress_text_offset = 2130771987;
        public static final int progress_text_size = 2130771985;
        public static final int progress_text_visibility = 2130771988;
        public static final int progress_unreached_bar_height = 2130771984;
        public static final int progress_unreached_color = 2130771981;
        public static final int radius = 2130771980;
        public static final int shape = 2130771970;
        public static final int showText = 2130771971;
        public static final int srcLeft = 2130771972;
        public static final int srcRight = 2130771973;
        public static final int themeColor = 2130771968;
        public static final int two_src = 2130771975;
    }

    public static final class color {
        public static final int blue = 2131099687;
        public static final int bar_progress = 2131099684;
        public static final int bar_progress_all = 2131099683;
        public static final int black = 2131099662;
        public static final int btn_login_click = 2131099658;
        public static final int btn_register = 2131099661;
        public static final int btn_register_click = 2131099660;
        public static final int course_detail_head_bgc = 2131099677;
        public static final int course_directory = 2131099666;
        public static final int dkgray = 2131099680;
        public static final int font_main_color = 2131099663;
        public static final int general_color = 2131099655;
        public static final int gray = 2131099681;
        public static final int green = 2131099686;
        public static final int grey = 2131099654;
        public static final int line_horizontal = 2131099664;
        public static final int ltgray = 2131099682;
        public static final int main_color = 2131099652;
        public static final int mediacontroller_bg = 2131099650;
        public static final int mediacontroller_bg_pressed = 2131099649;
        public static final int news_color = 2131099651;
        public static final int online_course_item_img_background = 2131099667;
        public static final int orange = 2131099670;
        public static final int orange_deeper = 2131099669;
        public static final int orange_normal = 2131099668;
        public static final int orange_two = 2131099671;
        public static final int page_foot_color = 2131099657;
        public static final int page_head_color = 2131099656;
        public static final int page_main_color = 2131099659;
        public static final int possible_result_points = 2131099674;
        public static final int red = 2131099685;
        public static final int result_view = 2131099672;
        public static final int shake_item_bkg = 2131099676;
        public static final int shake_show_bkg = 2131099675;
        public static final int tb_munion_item_force = 2131099689;
        public static final int text_heavy = 2131099653;
        public static final int text_main_color = 2131099665;
        public static final int transparent = 2131099648;
        public static final int video_consol_btn_color = 2131099678;
        public static final int viewfinder_mask = 2131099673;
        public static final int white = 2131099679;
        public static final int yellow = 2131099688;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361792;
        public static final int activity_vertical_margin = 2131361793;
    }

    public static final class drawable {
        public static final int back = 2130837515;
        public static final int back_office = 2130837516;
        public static final int ic_launcher = 2130837556;
        public static final int img_video_load = 2130837557;
        public static final int loading1_0 = 2130837561;
        public static final int loading1_1 = 2130837562;
        public static final int loading1_2 = 2130837563;
        public static final int loading1_3 = 2130837564;
        public static final int loading1_4 = 2130837565;
        public static final int loading1_5 = 2130837566;
        public static final int loading1_6 = 2130837567;
        public static final int loading1_7 = 2130837568;
        public static final int mediacontroller_button = 2130837569;
        public static final int mediacontroller_pause = 2130837570;
        public static final int mediacontroller_play = 2130837571;
        public static final int music_contrlbar = 2130837573;
        public static final int pause = 2130837577;
        public static final int play = 2130837578;
        public static final int play_lit = 2130837579;
        public static final int play_progress = 2130837580;
        public static final int play_progress_background = 2130837581;
        public static final int point = 2130837582;
        public static final int progress_bar_drawable = 2130837583;
        public static final int scrubber_control_disabled_holo = 2130837589;
        public static final int scrubber_control_focused_holo = 2130837590;
        public static final int scrubber_control_normal_holo = 2130837591;
        public static final int scrubber_control_pressed_holo = 2130837592;
        public static final int scrubber_control_selector_holo = 2130837593;
        public static final int scrubber_primary_holo = 2130837594;
        public static final int scrubber_progress_horizontal_holo_dark = 2130837595;
        public static final int scrubber_secondary_holo = 2130837596;
        public static final int scrubber_track_holo_dark = 2130837597;
        public static final int speaker = 2130837620;
        public static final int tb_munion_icon = 2130837622;
        public static final int tb_munion_item_selector = 2130837623;
        public static final int toast_custom_shapes = 2130837624;
        public static final int umeng_common_gradient_green = 2130837625;
        public static final int umeng_common_gradient_orange = 2130837626;
        public static final int umeng_common_gradient_red = 2130837627;
        public static final int umeng_update_btn_check_off_focused_holo_light = 2130837628;
        public static final int umeng_update_btn_check_off_holo_light = 2130837629;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837630;
        public static final int umeng_update_btn_check_on_focused_holo_light = 2130837631;
        public static final int umeng_update_btn_check_on_holo_light = 2130837632;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837633;
        public static final int umeng_update_button_cancel_bg_focused = 2130837634;
        public static final int umeng_update_button_cancel_bg_normal = 2130837635;
        public static final int umeng_update_button_cancel_bg_selector = 2130837636;
        public static final int umeng_update_button_cancel_bg_tap = 2130837637;
        public static final int umeng_update_button_check_selector = 2130837638;
        public static final int umeng_update_button_close_bg_selector = 2130837639;
        public static final int umeng_update_button_ok_bg_focused = 2130837640;
        public static final int umeng_update_button_ok_bg_normal = 2130837641;
        public static final int umeng_update_button_ok_bg_selector = 2130837642;
        public static final int umeng_update_button_ok_bg_tap = 2130837643;
        public static final int umeng_update_close_bg_normal = 2130837644;
        public static final int umeng_update_close_bg_tap = 2130837645;
        public static final int umeng_update_dialog_bg = 2130837646;
        public static final int umeng_update_title_bg = 2130837647;
        public static final int umeng_update_wifi_disable = 2130837648;
        public static final int xlistview_arrow = 2130837652;
        public static final int zoom_out = 2130837655;
    }

    public static final class id {
        public static final int action_settings = 2131296746;
        public static final int ad_image = 2131296696;
        public static final int bar_buffere_pb = 2131296537;
        public static final int btn_definition = 2131296531;
        public static final int btn_fullscreen = 2131296533;
        public static final int circle = 2131296257;
        public static final int icon_center_play_bt = 2131296522;
        public static final int icon_video_back = 2131296511;
        public static final int id_progress02 = 2131296437;
        public static final int imgBtn_video_soundBtn = 2131296529;
        public static final int img_back = 2131296369;
        public static final int imgbtn_playbtn = 2131296526;
        public static final int invisible = 2131296259;
        public static final int liDefinitionWidth = 2131296692;
        public static final int liVideoBack = 2131296510;
        public static final int li_fullscreen = 2131296532;
        public static final int li_playbtn = 2131296525;
        public static final int li_sound_lly = 2131296528;
        public static final int li_video_consol_right = 2131296527;
        public static final int list_FileSystem = 2131296367;
        public static final int loading = 2131296700;
        public static final int mediacontroller_file_name = 2131296649;
        public static final int mediacontroller_play_pause = 2131296645;
        public static final int mediacontroller_seekbar = 2131296648;
        public static final int mediacontroller_time_current = 2131296646;
        public static final int mediacontroller_time_total = 2131296647;
        public static final int progress_frame = 2131296698;
        public static final int promoter_frame = 2131296697;
        public static final int rect = 2131296256;
        public static final int rl_docConsol = 2131296368;
        public static final int rl_videoMainView = 2131296516;
        public static final int rl_video_back = 2131296509;
        public static final int rl_video_center_view = 2131296517;
        public static final int show_img = 2131296436;
        public static final int skb_video_seekbar = 2131296536;
        public static final int skb_video_sound = 2131296530;
        public static final int status_msg = 2131296699;
        public static final int toast = 2131296380;
        public static final int tv = 2131296366;
        public static final int tvCollectTime = 2131296641;
        public static final int tvDefinitionHight = 2131296693;
        public static final int tvDefinitionLow = 2131296695;
        public static final int tvDefinitionMedium = 2131296694;
        public static final int tvGoVideo = 2131296365;
        public static final int tvOfficeTitle = 2131296371;
        public static final int tvToast = 2131296381;
        public static final int tv_current_time = 2131296534;
        public static final int tv_download_rate = 2131296538;
        public static final int tv_load_rate = 2131296539;
        public static final int tv_percentage = 2131296370;
        public static final int tv_play_video_name = 2131296512;
        public static final int tv_total_time = 2131296535;
        public static final int umeng_common_icon_view = 2131296701;
        public static final int umeng_common_notification = 2131296705;
        public static final int umeng_common_notification_controller = 2131296702;
        public static final int umeng_common_progress_bar = 2131296708;
        public static final int umeng_common_progress_text = 2131296707;
        public static final int umeng_common_rich_notification_cancel = 2131296704;
        public static final int umeng_common_rich_notification_continue = 2131296703;
        public static final int umeng_common_title = 2131296706;
        public static final int umeng_update_content = 2131296712;
        public static final int umeng_update_frame = 2131296709;
        public static final int umeng_update_id_cancel = 2131296715;
        public static final int umeng_update_id_check = 2131296713;
        public static final int umeng_update_id_close = 2131296711;
        public static final int umeng_update_id_ignore = 2131296716;
        public static final int umeng_update_id_ok = 2131296714;
        public static final int umeng_update_wifi_indicator = 2131296710;
        public static final int v_pauseFullView = 2131296523;
        public static final int v_video_bgc = 2131296519;
        public static final int videoConsole = 2131296521;
        public static final int videoHeader = 2131296524;
        public static final int videoLoading = 2131296520;
        public static final int videoPlayView = 2131296375;
        public static final int video_view = 2131296518;
        public static final int view_loading = 2131296733;
        public static final int visible = 2131296258;
        public static final int wv_img_click_vp = 2131296372;
        public static final int xlistview_footer_content = 2131296737;
        public static final int xlistview_footer_hint_textview = 2131296739;
        public static final int xlistview_footer_progressbar = 2131296738;
        public static final int xlistview_header_arrow = 2131296744;
        public static final int xlistview_header_content = 2131296740;
        public static final int xlistview_header_hint_textview = 2131296742;
        public static final int xlistview_header_progressbar = 2131296745;
        public static final int xlistview_header_text = 2131296741;
        public static final int xlistview_header_time = 2131296743;
    }

    public static final class layout {
        public static final int activity_listvideo = 2130903059;
        public static final int activity_main = 2130903060;
        public static final int activity_office = 2130903061;
        public static final int activity_video_play = 2130903063;
        public static final int custom_toast = 2130903066;
        public static final int frg_office = 2130903090;
        public static final int include_palyview_header = 2130903100;
        public static final int include_playview = 2130903102;
        public static final int include_playview_console = 2130903103;
        public static final int include_playview_loading = 2130903104;
        public static final int item_ppw_answer_history = 2130903118;
        public static final int loading_txt = 2130903121;
        public static final int mediacontroller = 2130903122;
        public static final int ppw_switch_video_quality = 2130903131;
        public static final int tb_munion_aditem = 2130903132;
        public static final int tb_munion_adview = 2130903133;
        public static final int umeng_common_download_notification = 2130903134;
        public static final int umeng_update_dialog = 2130903135;
        public static final int view_loading1 = 2130903142;
        public static final int xlistview_footer = 2130903146;
        public static final int xlistview_header = 2130903147;
    }

    public static final class menu {
        public static final int main = 2131492864;
    }

    public static final class raw {
        public static final int beep = 2131034112;
        public static final int libarm = 2131034113;
        public static final int open_door = 2131034114;
        public static final int realm_properties = 2131034115;
    }

    public static final class string {
        public static final int UMAppUpdate = 2131165231;
        public static final int UMBreak_Network = 2131165223;
        public static final int UMDialog_InstallAPK = 2131165235;
        public static final int UMGprsCondition = 2131165229;
        public static final int UMIgnore = 2131165233;
        public static final int UMNewVersion = 2131165225;
        public static final int UMNotNow = 2131165232;
        public static final int UMTargetSize = 2131165228;
        public static final int UMToast_IsUpdating = 2131165234;
        public static final int UMUpdateCheck = 2131165236;
        public static final int UMUpdateContent = 2131165226;
        public static final int UMUpdateNow = 2131165230;
        public static final int UMUpdateSize = 2131165227;
        public static final int UMUpdateTitle = 2131165224;
        public static final int VideoView_error_button = 2131165195;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131165193;
        public static final int VideoView_error_text_unknown = 2131165194;
        public static final int VideoView_error_title = 2131165192;
        public static final int action_settings = 2131165205;
        public static final int app_name = 2131165197;
        public static final int hello_world = 2131165206;
        public static final int mediacontroller_play_pause = 2131165196;
        public static final int permission_group_tools_description = 2131165187;
        public static final int permission_group_tools_label = 2131165186;
        public static final int permission_receive_messages_description = 2131165189;
        public static final int permission_receive_messages_label = 2131165188;
        public static final int permission_write_providers_description = 2131165191;
        public static final int permission_write_providers_label = 2131165190;
        public static final int tb_munion_tip_download_prefix = 2131165207;
        public static final int tvLoadingtxt = 2131165204;
        public static final int umeng_common_action_cancel = 2131165212;
        public static final int umeng_common_action_continue = 2131165211;
        public static final int umeng_common_action_info_exist = 2131165208;
        public static final int umeng_common_action_pause = 2131165210;
        public static final int umeng_common_download_failed = 2131165218;
        public static final int umeng_common_download_finish = 2131165219;
        public static final int umeng_common_download_notification_prefix = 2131165213;
        public static final int umeng_common_icon = 2131165222;
        public static final int umeng_common_info_interrupt = 2131165209;
        public static final int umeng_common_network_break_alert = 2131165217;
        public static final int umeng_common_patch_finish = 2131165220;
        public static final int umeng_common_pause_notification_prefix = 2131165214;
        public static final int umeng_common_silent_download_finish = 2131165221;
        public static final int umeng_common_start_download_notification = 2131165215;
        public static final int umeng_common_start_patch_notification = 2131165216;
        public static final int vitamio_init_decoders = 2131165185;
        public static final int vitamio_library_app_name = 2131165184;
        public static final int xlistview_footer_hint_normal = 2131165202;
        public static final int xlistview_footer_hint_ready = 2131165203;
        public static final int xlistview_header_hint_loading = 2131165200;
        public static final int xlistview_header_hint_normal = 2131165198;
        public static final int xlistview_header_hint_ready = 2131165199;
        public static final int xlistview_header_last_time = 2131165201;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230722;
        public static final int AppTheme = 2131230723;
        public static final int MediaController_SeekBar = 2131230720;
        public static final int MediaController_Text = 2131230721;
        public static final int switchVideoQuality = 2131230724;
    }

    public static final class styleable {
        public static final int CircleProgressBar_border_color = 3;
        public static final int CircleProgressBar_border_progress = 5;
        public static final int CircleProgressBar_border_width = 2;
        public static final int CircleProgressBar_inner_border_color = 4;
        public static final int CircleProgressBar_one_src = 0;
        public static final int CircleProgressBar_two_src = 1;
        public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 2;
        public static final int HorizontalProgressBarWithNumber_progress_reached_color = 1;
        public static final int HorizontalProgressBarWithNumber_progress_text_color = 5;
        public static final int HorizontalProgressBarWithNumber_progress_text_offset = 6;
        public static final int HorizontalProgressBarWithNumber_progress_text_size = 4;
        public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 7;
        public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 3;
        public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 0;
        public static final int RoundProgressBarWidthNumber_radius = 0;
        public static final int slideswitch_isOpen = 1;
        public static final int slideswitch_shape = 2;
        public static final int slideswitch_themeColor = 0;
        public static final int sliding_item_showText = 0;
        public static final int sliding_item_srcLeft = 1;
        public static final int sliding_item_srcRight = 2;
        public static final int[] CircleProgressBar = {R.attr.one_src, R.attr.two_src, R.attr.border_width, R.attr.border_color, R.attr.inner_border_color, R.attr.border_progress};
        public static final int[] HorizontalProgressBarWithNumber = {R.attr.progress_unreached_color, R.attr.progress_reached_color, R.attr.progress_reached_bar_height, R.attr.progress_unreached_bar_height, R.attr.progress_text_size, R.attr.progress_text_color, R.attr.progress_text_offset, R.attr.progress_text_visibility};
        public static final int[] RoundProgressBarWidthNumber = {R.attr.radius};
        public static final int[] slideswitch = {R.attr.themeColor, R.attr.isOpen, R.attr.shape};
        public static final int[] sliding_item = {R.attr.showText, R.attr.srcLeft, R.attr.srcRight};
    }
}
