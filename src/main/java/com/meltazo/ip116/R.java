package com.meltazo.ip116;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int aspect = 2130968619;
        public static final int behindOffset = 2130968637;
        public static final int behindScrollScale = 2130968638;
        public static final int behindWidth = 2130968639;
        public static final int fadeDegree = 2130968718;
        public static final int fadeEnabled = 2130968719;
        public static final int mode = 2130968791;
        public static final int selectorDrawable = 2130968836;
        public static final int selectorEnabled = 2130968837;
        public static final int shadowDrawable = 2130968838;
        public static final int shadowWidth = 2130968839;
        public static final int touchModeAbove = 2130968923;
        public static final int touchModeBehind = 2130968924;
        public static final int viewAbove = 2130968929;
        public static final int viewBehind = 2130968930;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int about_meltazo = 2131230810;
        public static final int add_camera_icon = 2131230818;
        public static final int add_camera_qr = 2131230819;
        public static final int add_final_doc = 2131230820;
        public static final int add_one_eight_this = 2131230821;
        public static final int add_one_five_this = 2131230822;
        public static final int add_one_four_this = 2131230823;
        public static final int add_one_one_this = 2131230824;
        public static final int add_one_seven_this = 2131230825;
        public static final int add_one_six_this = 2131230826;
        public static final int add_one_three_this = 2131230827;
        public static final int add_one_two_this = 2131230828;
        public static final int add_phone = 2131230829;
        public static final int add_two_five_this = 2131230830;
        public static final int add_two_four_this = 2131230831;
        public static final int add_two_one_this = 2131230832;
        public static final int add_two_seven_this = 2131230833;
        public static final int add_two_six_this = 2131230834;
        public static final int add_two_three_this = 2131230835;
        public static final int add_two_two_this = 2131230836;
        public static final int app_icon = 2131230837;
        public static final int back_default = 2131230844;
        public static final int bg1 = 2131230849;
        public static final int btn_audio_click = 2131230865;
        public static final int btn_audio_default = 2131230866;
        public static final int btn_down_white = 2131230879;
        public static final int btn_folder_delete = 2131230880;
        public static final int btn_folder_save = 2131230881;
        public static final int btn_get_start = 2131230882;
        public static final int btn_long_nor = 2131230886;
        public static final int btn_play = 2131230893;
        public static final int btn_recode_click = 2131230897;
        public static final int btn_recode_default = 2131230898;
        public static final int btn_right = 2131230899;
        public static final int btn_snap_click = 2131230905;
        public static final int btn_snap_default = 2131230906;
        public static final int btn_talk_click = 2131230909;
        public static final int btn_talk_default = 2131230910;
        public static final int check_click = 2131230922;
        public static final int check_default = 2131230923;
        public static final int device_back_default = 2131230940;
        public static final int dot_green = 2131230948;
        public static final int dot_rec = 2131230949;
        public static final int enterpascodes = 2131230955;
        public static final int folder_choose = 2131230961;
        public static final int get_start_xml = 2131230962;
        public static final int icon_down = 2131231019;
        public static final int icon_up = 2131231047;
        public static final int icon_wifi_1 = 2131231052;
        public static final int icon_wifi_2 = 2131231053;
        public static final int icon_wifi_3 = 2131231054;
        public static final int icon_wifi_4 = 2131231055;
        public static final int intro_four = 2131231065;
        public static final int intro_one = 2131231066;
        public static final int intro_three = 2131231067;
        public static final int intro_two = 2131231068;
        public static final int ipc_btn_main = 2131231069;
        public static final int left_adddevice_click = 2131231085;
        public static final int left_adddevice_default = 2131231086;
        public static final int left_devicelist_click = 2131231087;
        public static final int left_devicelist_default = 2131231088;
        public static final int left_logout_click = 2131231089;
        public static final int left_logout_default = 2131231090;
        public static final int left_more_click = 2131231091;
        public static final int left_more_default = 2131231092;
        public static final int left_myfolder_click = 2131231093;
        public static final int left_myfolder_default = 2131231094;
        public static final int loading_01 = 2131231103;
        public static final int loading_02 = 2131231104;
        public static final int loading_03 = 2131231105;
        public static final int loading_04 = 2131231106;
        public static final int loading_05 = 2131231107;
        public static final int loading_06 = 2131231108;
        public static final int loading_07 = 2131231109;
        public static final int loading_08 = 2131231110;
        public static final int loading_09 = 2131231111;
        public static final int loading_10 = 2131231112;
        public static final int loading_11 = 2131231113;
        public static final int loading_12 = 2131231114;
        public static final int loading_back = 2131231115;
        public static final int login_edittext_all = 2131231117;
        public static final int logo_meltazo_video = 2131231118;
        public static final int main_icon_top = 2131231120;
        public static final int more_back_xml = 2131231151;
        public static final int myfolder_pic_back = 2131231153;
        public static final int myfolder_pic_click = 2131231154;
        public static final int myfolder_pic_default = 2131231155;
        public static final int myfolder_video_back = 2131231156;
        public static final int myfolder_video_click = 2131231157;
        public static final int myfolder_video_default = 2131231158;
        public static final int offline_pic = 2131231176;
        public static final int paa = 2131231178;
        public static final int paanum = 2131231179;
        public static final int paanumb = 2131231180;
        public static final int pade = 2131231181;
        public static final int passdelete = 2131231187;
        public static final int passdeleteb = 2131231188;
        public static final int play_video_pause_small = 2131231199;
        public static final int play_video_start_small = 2131231200;
        public static final int qr_icon = 2131231203;
        public static final int recoding_icon = 2131231205;
        public static final int set_device = 2131231217;
        public static final int shadow = 2131231218;
        public static final int snap_selector = 2131231240;
        public static final int switch_btn = 2131231242;
        public static final int switch_off = 2131231243;
        public static final int switch_on = 2131231244;
        public static final int talk01 = 2131231246;
        public static final int talk02 = 2131231247;
        public static final int talk03 = 2131231248;
        public static final int talk04 = 2131231249;
        public static final int talk05 = 2131231250;
        public static final int talk_middle = 2131231251;
        public static final int tool_box_fragment_bg_selector = 2131231265;
        public static final int top_bg = 2131231268;
        public static final int welcome = 2131231275;
        public static final int wheel_bg_g5ip116 = 2131231278;
        public static final int wheel_val_g5ip116 = 2131231281;
        public static final int wifi_icon = 2131231290;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165258;
        public static final int activity_vertical_margin = 2131165259;
        public static final int ert = 2131165308;
        public static final int itemheigt = 2131165322;
        public static final int shadow_width = 2131165339;
        public static final int slidingmenu_offset = 2131165341;
    }

    public static final class string {
        private string() {
        }

        public static final int Firmware_update_notice = 2131558421;
        public static final int about = 2131558489;
        public static final int about_us_copyright = 2131558490;
        public static final int about_us_hd = 2131558491;
        public static final int about_us_version = 2131558492;
        public static final int about_us_website = 2131558493;
        public static final int add_camera = 2131558494;
        public static final int add_camera_footer = 2131558495;
        public static final int add_fail = 2131558496;
        public static final int add_one = 2131558497;
        public static final int add_success = 2131558498;
        public static final int add_three = 2131558499;
        public static final int add_two = 2131558500;
        public static final int album = 2131558501;
        public static final int app_judge = 2131558508;
        public static final int app_name_ip116 = 2131558511;
        public static final int app_name_more = 2131558512;
        public static final int app_pass = 2131558513;
        public static final int available_wifi = 2131558517;
        public static final int back_to_g5alarm = 2131558518;
        public static final int cancel = 2131558526;
        public static final int change_default_device_password = 2131558528;
        public static final int click_back_again = 2131558542;
        public static final int confirm_new_pass = 2131558544;
        public static final int continue_add = 2131558547;
        public static final int current_network = 2131558548;
        public static final int defaulted = 2131558550;
        public static final int delete_camera_alert = 2131558552;
        public static final int delete_folder = 2131558553;
        public static final int device_default_name = 2131558555;
        public static final int device_id = 2131558556;
        public static final int device_name = 2131558557;
        public static final int device_password = 2131558558;
        public static final int device_password_wrong = 2131558559;
        public static final int device_set = 2131558560;
        public static final int device_wifi_name = 2131558561;
        public static final int device_wifi_password = 2131558562;
        public static final int edit = 2131558573;
        public static final int error_uid = 2131558580;
        public static final int feedback = 2131558583;
        public static final int feedback_content = 2131558584;
        public static final int feedback_send = 2131558585;
        public static final int feedback_title = 2131558586;
        public static final int fullall = 2131558588;
        public static final int get_started = 2131558590;
        public static final int help = 2131558594;
        public static final int hide_password = 2131558603;
        public static final int high = 2131558604;
        public static final int horizontal = 2131558605;
        public static final int input_new_pass = 2131558612;
        public static final int input_old_pass = 2131558613;
        public static final int input_pass = 2131558614;
        public static final int intro_four = 2131558615;
        public static final int intro_one = 2131558616;
        public static final int intro_three = 2131558617;
        public static final int intro_two = 2131558618;
        public static final int ipc_connecting = 2131558619;
        public static final int loading = 2131558625;
        public static final int logout_sure = 2131558627;
        public static final int low = 2131558628;
        public static final int middle = 2131558635;
        public static final int nowifi = 2131558642;
        public static final int ok = 2131558649;
        public static final int ok_long = 2131558650;
        public static final int old_pass_wrong = 2131558651;
        public static final int operate_failed = 2131558653;
        public static final int operate_success = 2131558654;
        public static final int pass_length = 2131558655;
        public static final int pass_not_equal = 2131558656;
        public static final int password_notmatch = 2131558659;
        public static final int password_wrong = 2131558661;
        public static final int play_video_error = 2131558671;
        public static final int qingzaicishurumima = 2131558682;
        public static final int qr_scan_add = 2131558683;
        public static final int qrcode = 2131558684;
        public static final int qrcode_scan_error = 2131558685;
        public static final int re_try = 2131558693;
        public static final int recode_ok = 2131558695;
        public static final int remote_update = 2131558698;
        public static final int remote_update_dialog = 2131558699;
        public static final int save = 2131558706;
        public static final int save_local = 2131558707;
        public static final int scan_my_camera = 2131558708;
        public static final int selectwifi = 2131558710;
        public static final int set_ap_module = 2131558711;
        public static final int set_change_pass = 2131558712;
        public static final int set_delete_device = 2131558713;
        public static final int set_syn_time = 2131558714;
        public static final int set_video = 2131558715;
        public static final int set_video_flip = 2131558716;
        public static final int set_video_quality = 2131558717;
        public static final int set_wifi_manage = 2131558718;
        public static final int slide_add_camera = 2131558729;
        public static final int slide_devicelist = 2131558730;
        public static final int slide_logout = 2131558731;
        public static final int slide_more = 2131558732;
        public static final int slide_my_folder = 2131558733;
        public static final int slide_my_photo = 2131558734;
        public static final int slide_my_video = 2131558735;
        public static final int snap_ok = 2131558736;
        public static final int syn_phone_time = 2131558741;
        public static final int talk_press = 2131558742;
        public static final int vertify = 2131558748;
        public static final int waiting = 2131558751;
    }

    public static final class color {
        private color() {
        }

        public static final int add_edittext = 2131099674;
        public static final int alpha = 2131099675;
        public static final int background_color = 2131099676;
        public static final int background_lead = 2131099679;
        public static final int background_new = 2131099682;
        public static final int black = 2131099686;
        public static final int blue = 2131099687;
        public static final int darker_transparent = 2131099708;
        public static final int device_set_title = 2131099720;
        public static final int device_set_top = 2131099721;
        public static final int device_set_unable = 2131099722;
        public static final int dialog_bg_color = 2131099723;
        public static final int dialog_left_right = 2131099724;
        public static final int left_choose = 2131099739;
        public static final int left_click = 2131099740;
        public static final int left_default = 2131099741;
        public static final int left_text_default = 2131099742;
        public static final int middle_line = 2131099756;
        public static final int normal_back = 2131099757;
        public static final int qrcode_possible_result_points = 2131099770;
        public static final int qrcode_result_view = 2131099771;
        public static final int qrcode_viewfinder_mask = 2131099772;
        public static final int recode_line = 2131099773;
        public static final int red = 2131099774;
        public static final int selector_line = 2131099782;
        public static final int set_cicle_color = 2131099783;
        public static final int set_item_new = 2131099784;
        public static final int set_name_new = 2131099785;
        public static final int smanos_net = 2131099787;
        public static final int text_white_shadow_color = 2131099795;
        public static final int wheel_back = 2131099804;
        public static final int white = 2131099805;
        public static final int wifi_back = 2131099807;
        public static final int wifi_title = 2131099808;
    }

    public static final class layout {
        private layout() {
        }

        public static final int about_us_meltazo = 2131427355;
        public static final int activity_file_pic = 2131427360;
        public static final int activity_main = 2131427366;
        public static final int activity_pass = 2131427370;
        public static final int activity_qrcode_capture = 2131427371;
        public static final int add_device_result = 2131427377;
        public static final int add_four_final = 2131427378;
        public static final int add_new_device_one = 2131427379;
        public static final int add_one = 2131427380;
        public static final int add_three = 2131427381;
        public static final int add_two = 2131427382;
        public static final int add_wifi_list_item = 2131427383;
        public static final int change_device_password = 2131427386;
        public static final int create_qr_dialog = 2131427387;
        public static final int delete_dialog_alert = 2131427389;
        public static final int device_change_pass = 2131427404;
        public static final int device_item = 2131427405;
        public static final int device_set = 2131427406;
        public static final int device_video_set = 2131427407;
        public static final int dialog_alert = 2131427410;
        public static final int dialog_result_justok = 2131427411;
        public static final int footer_view = 2131427414;
        public static final int fragment_device_listview = 2131427415;
        public static final int fragment_more = 2131427417;
        public static final int fragment_my_folder = 2131427419;
        public static final int header_view = 2131427423;
        public static final int help_document_xml = 2131427424;
        public static final int hori_device_item = 2131427425;
        public static final int include_title = 2131427426;
        public static final int intro_activity = 2131427428;
        public static final int lead_activity = 2131427433;
        public static final int main_activiry = 2131427437;
        public static final int main_left_fragment = 2131427438;
        public static final int main_left_layout = 2131427439;
        public static final int main_title = 2131427440;
        public static final int movie_view = 2131427441;
        public static final int passcode_xml = 2131427458;
        public static final int qr_pic_dialog = 2131427461;
        public static final int qrtext = 2131427462;
        public static final int send_email_xml = 2131427468;
        public static final int slidingmenumain = 2131427472;
        public static final int snap_bitmap_list = 2131427473;
        public static final int toolbox_item_add_device = 2131427476;
        public static final int toolbox_item_devicelist = 2131427477;
        public static final int toolbox_item_logout = 2131427478;
        public static final int toolbox_item_more = 2131427479;
        public static final int toolbox_item_myfolder = 2131427480;
        public static final int wifi_list_item = 2131427485;
        public static final int wifi_manage = 2131427486;
        public static final int wifi_set_dialog = 2131427487;
    }

    public static final class id {
        private id() {
        }

        public static final int aa = 2131296276;
        public static final int aboutus = 2131296277;
        public static final int add_wifi_layout = 2131296315;
        public static final int all_view = 2131296319;
        public static final int auto_focus = 2131296346;
        public static final int big_view = 2131296349;
        public static final int bitmap = 2131296350;
        public static final int btn_add_ok = 2131296353;
        public static final int btn_audio = 2131296354;
        public static final int btn_back_about_us = 2131296355;
        public static final int btn_back_feedback = 2131296356;
        public static final int btn_back_help = 2131296357;
        public static final int btn_back_passcode = 2131296358;
        public static final int btn_cancel = 2131296359;
        public static final int btn_change_ok = 2131296360;
        public static final int btn_confirm = 2131296361;
        public static final int btn_delete = 2131296362;
        public static final int btn_device_qr = 2131296363;
        public static final int btn_folder_choose = 2131296364;
        public static final int btn_hide_pass = 2131296365;
        public static final int btn_left_button = 2131296366;
        public static final int btn_myphoto = 2131296368;
        public static final int btn_myvideo = 2131296369;
        public static final int btn_ok = 2131296370;
        public static final int btn_pass_back = 2131296371;
        public static final int btn_play = 2131296372;
        public static final int btn_recode = 2131296373;
        public static final int btn_right_button = 2131296374;
        public static final int btn_save_local = 2131296375;
        public static final int btn_scan_local = 2131296376;
        public static final int btn_send = 2131296377;
        public static final int btn_snap = 2131296378;
        public static final int btn_talk = 2131296379;
        public static final int click_view = 2131296406;
        public static final int content_frame = 2131296422;
        public static final int decode = 2131296434;
        public static final int decode_failed = 2131296435;
        public static final int decode_succeeded = 2131296436;
        public static final int delete_text = 2131296449;
        public static final int device_id = 2131296458;
        public static final int encode_failed = 2131296487;
        public static final int encode_succeeded = 2131296488;
        public static final int et_camera_name = 2131296502;
        public static final int et_confirm_new_pass = 2131296503;
        public static final int et_device_name = 2131296504;
        public static final int et_device_pass = 2131296505;
        public static final int et_device_wifiname = 2131296506;
        public static final int et_device_wifipass = 2131296507;
        public static final int et_feedback_input = 2131296508;
        public static final int et_input_new_pass = 2131296509;
        public static final int et_input_old_pass = 2131296510;
        public static final int et_set_wifipass = 2131296511;
        public static final int fl_mid_show = 2131296524;
        public static final int footview_ly = 2131296525;
        public static final int fullscreen = 2131296535;
        public static final int getlistbutton = 2131296536;
        public static final int gifViewOne = 2131296538;
        public static final int gifViewThree = 2131296539;
        public static final int gifViewTwo = 2131296540;
        public static final int img_back = 2131296579;
        public static final int in_add_device = 2131296580;
        public static final int in_devicelist = 2131296581;
        public static final int in_logout = 2131296582;
        public static final int in_more = 2131296583;
        public static final int in_myfolder = 2131296584;
        public static final int include_main_title = 2131296585;
        public static final int innerView = 2131296587;
        public static final int input_new_pass1 = 2131296588;
        public static final int intro_start = 2131296589;
        public static final int item = 2131296593;
        public static final int ivTitleBtnLeft = 2131296602;
        public static final int iv_aa = 2131296603;
        public static final int iv_aa_down = 2131296604;
        public static final int iv_bb = 2131296605;
        public static final int iv_connect_load = 2131296606;
        public static final int iv_current = 2131296607;
        public static final int iv_delete_save = 2131296608;
        public static final int iv_device_set = 2131296609;
        public static final int iv_device_set_back = 2131296610;
        public static final int iv_device_thumb = 2131296611;
        public static final int iv_down_one = 2131296612;
        public static final int iv_down_three = 2131296613;
        public static final int iv_down_two = 2131296614;
        public static final int iv_hide_pass = 2131296616;
        public static final int iv_left_add_device = 2131296631;
        public static final int iv_left_devicelist = 2131296632;
        public static final int iv_left_exit = 2131296633;
        public static final int iv_left_more = 2131296634;
        public static final int iv_left_myfolder = 2131296635;
        public static final int iv_loading_play = 2131296636;
        public static final int iv_qr_pic = 2131296637;
        public static final int iv_qr_save_local = 2131296638;
        public static final int iv_talk_middle = 2131296639;
        public static final int iv_up_four = 2131296640;
        public static final int iv_up_one = 2131296641;
        public static final int iv_up_three = 2131296642;
        public static final int iv_up_two = 2131296643;
        public static final int iv_video_dot = 2131296644;
        public static final int iv_video_quality_back = 2131296645;
        public static final int iv_wifi_back = 2131296646;
        public static final int launch_product_query = 2131296650;
        public static final int lay_add_new = 2131296651;
        public static final int lay_qr_add = 2131296652;
        public static final int lay_temp_add_new = 2131296653;
        public static final int lay_temp_qr_add = 2131296654;
        public static final int left = 2131296672;
        public static final int llRoot = 2131296685;
        public static final int logo_video = 2131296691;
        public static final int lv_devicelist_ll = 2131296692;
        public static final int lv_wifilist = 2131296693;
        public static final int lyBB = 2131296694;
        public static final int ly_about = 2131296695;
        public static final int ly_app = 2131296696;
        public static final int ly_app_pass = 2131296697;
        public static final int ly_bottom_folder = 2131296698;
        public static final int ly_btn_hide = 2131296699;
        public static final int ly_button = 2131296700;
        public static final int ly_change_pass = 2131296701;
        public static final int ly_choose_which = 2131296702;
        public static final int ly_delete_camera = 2131296703;
        public static final int ly_device_thumb = 2131296704;
        public static final int ly_feedback = 2131296705;
        public static final int ly_help = 2131296706;
        public static final int ly_loading_view = 2131296707;
        public static final int ly_name_qr = 2131296708;
        public static final int ly_pic_width = 2131296709;
        public static final int ly_remote_update = 2131296710;
        public static final int ly_save_delete = 2131296711;
        public static final int ly_setback = 2131296712;
        public static final int ly_show_pass = 2131296713;
        public static final int ly_surface = 2131296714;
        public static final int ly_syn_time = 2131296715;
        public static final int ly_two = 2131296716;
        public static final int ly_video_flip = 2131296717;
        public static final int ly_video_quality = 2131296718;
        public static final int ly_video_set = 2131296719;
        public static final int ly_video_width = 2131296720;
        public static final int ly_wheel_layout = 2131296721;
        public static final int ly_wifi_manage = 2131296722;
        public static final int mainView = 2131296724;
        public static final int main_left_fragment = 2131296725;
        public static final int margin = 2131296745;
        public static final int mask = 2131296746;
        public static final int myGridView = 2131296772;
        public static final int passLinear1 = 2131296798;
        public static final int passLinear2 = 2131296799;
        public static final int passLinear3 = 2131296800;
        public static final int passLinear4 = 2131296801;
        public static final int passNum = 2131296802;
        public static final int passNum0 = 2131296803;
        public static final int passNum1 = 2131296804;
        public static final int passNum10 = 2131296805;
        public static final int passNum2 = 2131296806;
        public static final int passNum3 = 2131296807;
        public static final int passNum4 = 2131296808;
        public static final int passNum5 = 2131296809;
        public static final int passNum6 = 2131296810;
        public static final int passNum7 = 2131296811;
        public static final int passNum8 = 2131296812;
        public static final int passNum9 = 2131296813;
        public static final int passText1 = 2131296814;
        public static final int passText2 = 2131296815;
        public static final int passText3 = 2131296816;
        public static final int passText4 = 2131296817;
        public static final int passTishi = 2131296818;
        public static final int passTitle = 2131296819;
        public static final int pass_pro = 2131296820;
        public static final int passdelete = 2131296822;
        public static final int preview_view = 2131296833;
        public static final int pro_add = 2131296834;
        public static final int pro_save = 2131296835;
        public static final int propp = 2131296839;
        public static final int quit = 2131296841;
        public static final int recode_text = 2131296843;
        public static final int record_show_layout = 2131296844;
        public static final int restart_preview = 2131296846;
        public static final int return_scan_result = 2131296847;
        public static final int right = 2131296856;
        public static final int rll_viewname = 2131296864;
        public static final int root = 2131296865;
        public static final int scrollView = 2131296875;
        public static final int search_book_contents_failed = 2131296880;
        public static final int search_book_contents_succeeded = 2131296881;
        public static final int selected_view = 2131296893;
        public static final int slidingmenumain = 2131296926;
        public static final int smanos_net = 2131296929;
        public static final int sure = 2131296946;
        public static final int surface = 2131296947;
        public static final int surface_1 = 2131296948;
        public static final int surface_view = 2131296949;
        public static final int switch_app = 2131296951;
        public static final int temp_view = 2131296953;
        public static final int title = 2131297031;
        public static final int titleButtonBack = 2131297032;
        public static final int titleTextSave = 2131297036;
        public static final int titleTextTitle = 2131297039;
        public static final int toolbox_add_device = 2131297043;
        public static final int toolbox_devicelist = 2131297044;
        public static final int toolbox_exit = 2131297045;
        public static final int toolbox_more = 2131297046;
        public static final int toolbox_myfolder = 2131297047;
        public static final int tv_aa = 2131297065;
        public static final int tv_about = 2131297066;
        public static final int tv_about_us = 2131297067;
        public static final int tv_add_result = 2131297068;
        public static final int tv_app = 2131297069;
        public static final int tv_app_pass = 2131297070;
        public static final int tv_change_pass = 2131297071;
        public static final int tv_current_wifi = 2131297072;
        public static final int tv_delete_camera = 2131297073;
        public static final int tv_deviceId = 2131297074;
        public static final int tv_device_name = 2131297075;
        public static final int tv_discribe = 2131297076;
        public static final int tv_fee = 2131297077;
        public static final int tv_feedback = 2131297078;
        public static final int tv_four = 2131297079;
        public static final int tv_gs_flip = 2131297080;
        public static final int tv_gs_quality = 2131297081;
        public static final int tv_help = 2131297082;
        public static final int tv_ipc_set = 2131297083;
        public static final int tv_ipc_video = 2131297084;
        public static final int tv_midd_aa = 2131297085;
        public static final int tv_one = 2131297091;
        public static final int tv_pass_title = 2131297092;
        public static final int tv_qr_devicename = 2131297093;
        public static final int tv_qrcode = 2131297094;
        public static final int tv_remoete_update = 2131297095;
        public static final int tv_result = 2131297097;
        public static final int tv_set_wifi = 2131297099;
        public static final int tv_syn_time = 2131297100;
        public static final int tv_text_line_one = 2131297101;
        public static final int tv_three = 2131297102;
        public static final int tv_threediscribe = 2131297103;
        public static final int tv_tips = 2131297104;
        public static final int tv_two = 2131297105;
        public static final int tv_twodiscribe = 2131297106;
        public static final int tv_video_flip = 2131297107;
        public static final int tv_video_quality = 2131297108;
        public static final int tv_video_set = 2131297109;
        public static final int tv_wifi_manage = 2131297110;
        public static final int tv_wifi_title = 2131297111;
        public static final int up_view = 2131297115;
        public static final int video_pro = 2131297118;
        public static final int view0 = 2131297120;
        public static final int view1 = 2131297121;
        public static final int view_four = 2131297124;
        public static final int view_middle = 2131297125;
        public static final int view_one = 2131297127;
        public static final int view_three = 2131297128;
        public static final int view_top = 2131297129;
        public static final int view_two = 2131297130;
        public static final int view_wheel = 2131297131;
        public static final int viewfinder_view = 2131297132;
        public static final int vp_file_pic_file_play = 2131297138;
        public static final int vp_help = 2131297139;
        public static final int vvv = 2131297140;
        public static final int wifi_name = 2131297143;
        public static final int wifi_pro = 2131297144;
        public static final int wifi_signal_strength = 2131297145;
        public static final int wifilayout = 2131297146;
        public static final int wv_webview = 2131297149;
    }

    public static final class raw {
        private raw() {
        }

        public static final int beep = 2131492864;
        public static final int camera = 2131492865;
    }

    public static final class style {
        private style() {
        }

        public static final int A1_Font = 2131623936;
        public static final int AppBaseTheme = 2131623943;
        public static final int AppTheme = 2131623944;
        public static final int DefaultBgColor = 2131624108;
        public static final int DefaultStyle = 2131624109;
        public static final int myDialog = 2131624336;
    }

    public static final class anim {
        private anim() {
        }

        public static final int add_one_anim = 2130771978;
        public static final int add_two_anim = 2130771979;
        public static final int device_set_end_anim = 2130771984;
        public static final int device_set_start_anim = 2130771985;
        public static final int loading_anim = 2130771986;
        public static final int player_out = 2130771987;
        public static final int scroll_anim = 2130771988;
        public static final int slide_back_from_down = 2130771989;
        public static final int slide_back_to_up = 2130771990;
        public static final int slide_in_from_down = 2130771991;
        public static final int slide_out_to_up = 2130771992;
        public static final int talk_anim = 2130771993;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] SlidingMenu = {2130968637, 2130968638, 2130968639, 2130968718,
                2130968719, 2130968791, 2130968836, 2130968837, 2130968838, 2130968839, 2130968923,
                2130968924, 2130968929, 2130968930};


        /**
         * Attributes that can be used with a LockPatternView.
         * <p>
         * Includes the following attributes:
         * <p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <tr>
         * <td><code>{@link #LockPatternView_aspect com.meltazo.ip116:aspect}</code>
         * </td>
         * <td></td>
         * </tr>
         * </table>
         *
         * @see #LockPatternView_aspect
         */
        public static final int[] LockPatternView = {
                2130968619
        };
        /**
         * @attr name com.meltazo.ip116:aspect
         */
        public static final int LockPatternView_aspect = 0;
        // aapt resource value: 0x0
        public static final int SlidingMenu_behindOffset = 0;
        // aapt resource value: 0x1
        public static final int SlidingMenu_behindScrollScale = 1;
        // aapt resource value: 0x2
        public static final int SlidingMenu_behindWidth = 2;
        // aapt resource value: 0x3
        public static final int SlidingMenu_fadeDegree = 3;
        // aapt resource value: 0x4
        public static final int SlidingMenu_fadeEnabled = 4;
        // aapt resource value: 0x5
        public static final int SlidingMenu_mode = 5;
        // aapt resource value: 0x6
        public static final int SlidingMenu_selectorDrawable = 6;
        // aapt resource value: 0x7
        public static final int SlidingMenu_selectorEnabled = 7;
        // aapt resource value: 0x8
        public static final int SlidingMenu_shadowDrawable = 8;
        // aapt resource value: 0x9
        public static final int SlidingMenu_shadowWidth = 9;
        // aapt resource value: 0xa
        public static final int SlidingMenu_touchModeAbove = 10;
        // aapt resource value: 0xb
        public static final int SlidingMenu_touchModeBehind = 11;
        // aapt resource value: 0xc
        public static final int SlidingMenu_viewAbove = 12;
        // aapt resource value: 0xd
        public static final int SlidingMenu_viewBehind = 13;
    }
}
