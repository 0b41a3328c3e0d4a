package com.DrariTia;

public final class R {

    public static final class anim {
        public static final int logininganim_v1 = 2130968576;
    }

    public static final class array {
        public static final int meidalong = 2131165184;
    }

    public static final class attr {
    }

    public static final class drawable {
        public static final int audio_icon = 2130837504;
        public static final int audio_icon_ape = 2130837505;
        public static final int audio_icon_mp3 = 2130837506;
        public static final int audio_icon_ogg = 2130837507;
        public static final int audio_icon_wav = 2130837508;
        public static final int audio_icon_wma = 2130837509;
        public static final int audio_icon_wv = 2130837510;
        public static final int background_fog_night = 2130837511;
        public static final int battery = 2130837512;
        public static final int bg = 2130837513;
        public static final int bg_list_divider = 2130837514;
        public static final int bj_hover = 2130837515;
        public static final int color_border = 2130837516;
        public static final int color_border_1 = 2130837517;
        public static final int common_lv_item_higher_selected = 2130837518;
        public static final int common_lv_item_normal = 2130837519;
        public static final int control_bottom_back = 2130837520;
        public static final int control_top_back = 2130837521;
        public static final int controller_back_button_v1 = 2130837522;
        public static final int controller_bright_v1 = 2130837523;
        public static final int controller_forward_button_v1 = 2130837524;
        public static final int controller_last_v1 = 2130837525;
        public static final int controller_lock_v1 = 2130837526;
        public static final int controller_next_v1 = 2130837527;
        public static final int controller_pause_button_v1 = 2130837528;
        public static final int controller_play_button_v1 = 2130837529;
        public static final int controller_supply_v1 = 2130837530;
        public static final int cxv1_ic_mp_next_btn = 2130837531;
        public static final int cxv1_ic_mp_next_btn_light = 2130837532;
        public static final int cxv1_ic_mp_pause_btn = 2130837533;
        public static final int cxv1_ic_mp_pause_btn_light = 2130837534;
        public static final int cxv1_ic_mp_play_btn = 2130837535;
        public static final int cxv1_ic_mp_play_btn_light = 2130837536;
        public static final int cxv1_ic_mp_prev_btn = 2130837537;
        public static final int cxv1_ic_mp_prev_btn_light = 2130837538;
        public static final int cxv1_light_hight = 2130837539;
        public static final int cxv1_num_front = 2130837540;
        public static final int cxv1_ringer_on = 2130837541;
        public static final int cxv1_video_num_bg = 2130837542;
        public static final int del = 2130837543;
        public static final int doc = 2130837544;
        public static final int dot_1 = 2130837545;
        public static final int dot_2 = 2130837546;
        public static final int filter = 2130837547;
        public static final int filter_no = 2130837548;
        public static final int folder = 2130837549;
        public static final int group_item_bg = 2130837550;
        public static final int ic_last_lig = 2130837551;
        public static final int ic_last_nor = 2130837552;
        public static final int ic_menu_refresh = 2130837553;
        public static final int ic_next_lig = 2130837554;
        public static final int ic_next_nor = 2130837555;
        public static final int icon = 2130837556;
        public static final int jia = 2130837557;
        public static final int left_tool = 2130837558;
        public static final int light_0 = 2130837559;
        public static final int light_1 = 2130837560;
        public static final int loadback = 2130837561;
        public static final int loading = 2130837562;
        public static final int lock_ani0 = 2130837563;
        public static final int lock_ani6 = 2130837564;
        public static final int mainbar = 2130837565;
        public static final int medialist_bg_v1 = 2130837566;
        public static final int menu_back = 2130837567;
        public static final int menu_back_p = 2130837568;
        public static final int menu_bar = 2130837569;
        public static final int menu_bg = 2130837570;
        public static final int menubutton_v1 = 2130837571;
        public static final int path_bg = 2130837572;
        public static final int play_progress = 2130837573;
        public static final int play_progress_background = 2130837574;
        public static final int play_progress_thumb_normal = 2130837575;
        public static final int push_icon = 2130837576;
        public static final int refresh = 2130837577;
        public static final int right_tool = 2130837578;
        public static final int screen_0 = 2130837579;
        public static final int screen_1 = 2130837580;
        public static final int screen_2 = 2130837581;
        public static final int seekbar_style_v1 = 2130837582;
        public static final int selected_bj1 = 2130837583;
        public static final int selected_bj2 = 2130837584;
        public static final int selected_bj3 = 2130837585;
        public static final int set = 2130837586;
        public static final int setback = 2130837587;
        public static final int sort_but = 2130837588;
        public static final int sound_0 = 2130837589;
        public static final int sound_2 = 2130837590;
        public static final int sound_but_w1 = 2130837591;
        public static final int speaker = 2130837592;
        public static final int subtitle_0 = 2130837593;
        public static final int supply_0 = 2130837594;
        public static final int supply_1 = 2130837595;
        public static final int tab_bk = 2130837596;
        public static final int target = 2130837597;
        public static final int thumb_v1 = 2130837598;
        public static final int thumbrailicon_bg_v1 = 2130837599;
        public static final int transform = 2130837600;
        public static final int vedio_icon = 2130837601;
        public static final int vedio_icon_3gp = 2130837602;
        public static final int vedio_icon_avi = 2130837603;
        public static final int vedio_icon_flv = 2130837604;
        public static final int vedio_icon_mp4 = 2130837605;
        public static final int vedio_icon_rmvb = 2130837606;
        public static final int vedio_icon_swf = 2130837607;
        public static final int waveback = 2130837608;
        public static final int weather_sun = 2130837609;
    }

    public static final class id {
        public static final int _supply = 2131296321;
        public static final int audio_bottom = 2131296261;
        public static final int audio_bt2 = 2131296278;
        public static final int audio_bt3 = 2131296279;
        public static final int audio_bt4 = 2131296277;
        public static final int audio_bt5 = 2131296280;
        public static final int audio_center = 2131296281;
        public static final int audio_control_bar = 2131296266;
        public static final int audio_current = 2131296263;
        public static final int audio_end = 2131296264;
        public static final int audio_last = 2131296267;
        public static final int audio_line = 2131296276;
        public static final int audio_name = 2131296262;
        public static final int audio_next = 2131296270;
        public static final int audio_next_ = 2131296271;
        public static final int audio_paly_pause = 2131296269;
        public static final int audio_pre = 2131296268;
        public static final int audio_seekbar = 2131296265;
        public static final int audio_text = 2131296296;
        public static final int audio_top = 2131296272;
        public static final int battery = 2131296325;
        public static final int battery_audio = 2131296275;
        public static final int blank_ = 2131296342;
        public static final int bottom_ = 2131296327;
        public static final int browser_text = 2131296302;
        public static final int checkBox = 2131296288;
        public static final int clear_text = 2131296301;
        public static final int cxlistview = 2131296314;
        public static final int cxv1_bt2 = 2131296334;
        public static final int cxv1_bt3 = 2131296335;
        public static final int cxv1_bt4 = 2131296333;
        public static final int cxv1_bt5 = 2131296336;
        public static final int cxv1_gestureListener_bg = 2131296347;
        public static final int cxv1_gestureListener_full = 2131296348;
        public static final int cxv1_gestureListener_percent = 2131296349;
        public static final int cxv1_gestureListener_volume_brightness = 2131296346;
        public static final int cxv1_mediacontroller_back_pause = 2131296341;
        public static final int cxv1_mediacontroller_file_name = 2131296326;
        public static final int cxv1_mediacontroller_forward_button = 2131296339;
        public static final int cxv1_mediacontroller_last = 2131296340;
        public static final int cxv1_mediacontroller_next = 2131296338;
        public static final int cxv1_mediacontroller_play_pause = 2131296328;
        public static final int cxv1_mediacontroller_seekbar = 2131296331;
        public static final int cxv1_mediacontroller_time_current = 2131296329;
        public static final int cxv1_mediacontroller_time_total = 2131296330;
        public static final int daoru_lay = 2131296304;
        public static final int decode = 2131296318;
        public static final int decode_image = 2131296319;
        public static final int file_icon = 2131296291;
        public static final int file_name = 2131296292;
        public static final int file_path = 2131296289;
        public static final int filelist = 2131296290;
        public static final int hietory_text = 2131296297;
        public static final int imageView = 2131296256;
        public static final int left = 2131296332;
        public static final int lrc = 2131296282;
        public static final int lrc_1 = 2131296283;
        public static final int lrc_2 = 2131296284;
        public static final int lrc_3 = 2131296285;
        public static final int main_bar = 2131296313;
        public static final int mb = 2131296287;
        public static final int media_list = 2131296308;
        public static final int mediaicon = 2131296309;
        public static final int medianame = 2131296310;
        public static final int medianpath = 2131296311;
        public static final int menu_image_but = 2131296312;
        public static final int path = 2131296315;
        public static final int path_image = 2131296316;
        public static final int path_text = 2131296307;
        public static final int refresh_text = 2131296300;
        public static final int right = 2131296337;
        public static final int scan_anim = 2131296305;
        public static final int scan_but = 2131296306;
        public static final int selectpath = 2131296317;
        public static final int set_icon = 2131296259;
        public static final int set_seek = 2131296260;
        public static final int set_text = 2131296303;
        public static final int sort = 2131296294;
        public static final int subtitle = 2131296344;
        public static final int supply = 2131296322;
        public static final int surface_view = 2131296350;
        public static final int tab_bar = 2131296293;
        public static final int textView = 2131296257;
        public static final int time = 2131296324;
        public static final int time_audio = 2131296274;
        public static final int tip = 2131296258;
        public static final int tool_bar = 2131296299;
        public static final int top_ = 2131296323;
        public static final int topinfo = 2131296273;
        public static final int video_text = 2131296295;
        public static final int visualizerView = 2131296286;
        public static final int vv = 2131296343;
        public static final int whitchdecode = 2131296320;
        public static final int willtime = 2131296345;
        public static final int zhizhen = 2131296298;
    }

    public static final class layout {
        public static final int airpush_notify = 2130903040;
        public static final int animlay = 2130903041;
        public static final int audio_volumebright_popup_v1 = 2130903042;
        public static final int audiocontroller_v1 = 2130903043;
        public static final int deletefiledialog_v1 = 2130903044;
        public static final int file_brower_v1 = 2130903045;
        public static final int file_item_v1 = 2130903046;
        public static final int main_brower = 2130903047;
        public static final int mediaitem_v1 = 2130903048;
        public static final int medialist_v1 = 2130903049;
        public static final int settings_v1 = 2130903050;
        public static final int videocontroller_v1 = 2130903051;
        public static final int videoview_hard_v1 = 2130903052;
        public static final int videoview_soft_v1 = 2130903053;
    }

    public static final class raw {
        public static final int libarm = 2131034112;
        public static final int pub = 2131034113;
    }

    public static final class string {
        public static final int alreadyin = 2131099685;
        public static final int app_name = 2131099648;
        public static final int cancel = 2131099678;
        public static final int collapse = 2131099688;
        public static final int cxv1_MC_lock = 2131099649;
        public static final int cxv1_VideoView_error_button = 2131099659;
        public static final int cxv1_VideoView_error_text_invalid_progressive_playback = 2131099657;
        public static final int cxv1_VideoView_error_text_unknown = 2131099658;
        public static final int cxv1_VideoView_error_title = 2131099656;
        public static final int cxv1_button_1_v = 2131099650;
        public static final int cxv1_button_2_v = 2131099651;
        public static final int cxv1_button_3_v = 2131099652;
        public static final int cxv1_button_4_v = 2131099653;
        public static final int cxv1_button_5_v = 2131099654;
        public static final int cxv1_init_decoders = 2131099655;
        public static final int cxv1_mediacontroller_play_pause = 2131099660;
        public static final int decodemode = 2131099692;
        public static final int defautpwd = 2131099686;
        public static final int deletesdtoo = 2131099664;
        public static final int deleting = 2131099672;
        public static final int exit = 2131099667;
        public static final int expand = 2131099689;
        public static final int firston = 2131099669;
        public static final int inputpwd = 2131099673;
        public static final int laston = 2131099668;
        public static final int modify = 2131099679;
        public static final int modifypwd = 2131099680;
        public static final int newwrong = 2131099683;
        public static final int nodir = 2131099671;
        public static final int nofile = 2131099662;
        public static final int nosd = 2131099666;
        public static final int npwd = 2131099676;
        public static final int npwda = 2131099677;
        public static final int ok = 2131099663;
        public static final int oldwrong = 2131099682;
        public static final int opwd = 2131099675;
        public static final int pwd = 2131099674;
        public static final int pwdwrong = 2131099681;
        public static final int scanpath = 2131099691;
        public static final int selct_op = 2131099661;
        public static final int select = 2131099670;
        public static final int settings = 2131099690;
        public static final int sucesspwd = 2131099684;
        public static final int supply = 2131099693;
        public static final int suredelete = 2131099665;
        public static final int wait = 2131099687;
    }

    public static final class style {
        public static final int cxv1_MediaController_Text = 2131230720;
    }
}
