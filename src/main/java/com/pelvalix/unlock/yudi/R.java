package com.pelvalix.unlock.yudi;

public final class R {
    public static final class array {
        public static final int day_of_moth = 2131034114;
        public static final int day_of_week = 2131034112;
        public static final int moth_of_year = 2131034113;
        public static final int questions = 2131034115;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int bg = 2131099657;
        public static final int black = 2131099651;
        public static final int blue = 2131099648;
        public static final int empty = 2131099649;
        public static final int gray = 2131099652;
        public static final int green = 2131099653;
        public static final int mt_keyboard_bg_color = 2131099663;
        public static final int mt_set_pwd_bg_color = 2131099662;
        public static final int pink = 2131099654;
        public static final int preferences_category_text = 2131099661;
        public static final int preferences_disable_text = 2131099659;
        public static final int preferences_key_text = 2131099658;
        public static final int preferences_summary_text = 2131099660;
        public static final int threshold_text = 2131099656;
        public static final int transparent = 2131099655;
        public static final int white = 2131099650;
    }

    public static final class dimen {
        public static final int preference_category_height = 2131165189;
        public static final int preference_checkbox_widget_width = 2131165188;
        public static final int preference_layout_height = 2131165187;
        public static final int preference_layout_margin_left = 2131165185;
        public static final int preference_layout_margin_right = 2131165186;
        public static final int preference_titlebar_height = 2131165184;
        public static final int title_button_margin_right = 2131165190;
        public static final int title_button_min_width = 2131165191;
        public static final int unlock_wallpaper_overview_height = 2131165193;
        public static final int unlock_wallpaper_overview_vertical_space = 2131165194;
        public static final int unlock_wallpaper_overview_width = 2131165192;
    }

    public static final class drawable {
        public static final int bg_custome_button_v14 = 2130837504;
        public static final int bg_previous_button = 2130837505;
        public static final int bg_recode_button = 2130837506;
        public static final int camera_crop_height = 2130837507;
        public static final int camera_crop_width = 2130837508;
        public static final int dialog_btn_bg = 2130837509;
        public static final int edittext_bg = 2130837510;
        public static final int ic_apply_wallpaper_bottom_bg = 2130837511;
        public static final int ic_btn_normal_v14 = 2130837512;
        public static final int ic_btn_select_v14 = 2130837513;
        public static final int ic_cancel = 2130837514;
        public static final int ic_confirm = 2130837515;
        public static final int ic_dialog_list_seperator = 2130837516;
        public static final int ic_divider = 2130837517;
        public static final int ic_forget = 2130837518;
        public static final int ic_iphone_clock_bg = 2130837519;
        public static final int ic_iphone_slidebar_bg = 2130837520;
        public static final int ic_iphone_slider = 2130837521;
        public static final int ic_keyboard_bg = 2130837522;
        public static final int ic_launcher = 2130837523;
        public static final int ic_number_0 = 2130837524;
        public static final int ic_number_1 = 2130837525;
        public static final int ic_number_2 = 2130837526;
        public static final int ic_number_3 = 2130837527;
        public static final int ic_number_4 = 2130837528;
        public static final int ic_number_5 = 2130837529;
        public static final int ic_number_6 = 2130837530;
        public static final int ic_number_7 = 2130837531;
        public static final int ic_number_8 = 2130837532;
        public static final int ic_number_9 = 2130837533;
        public static final int ic_one_tap_lock = 2130837534;
        public static final int ic_preference_category_bg = 2130837535;
        public static final int ic_previous_btn_normal = 2130837536;
        public static final int ic_previous_btn_pressed = 2130837537;
        public static final int ic_recede_btn_normal = 2130837538;
        public static final int ic_recede_btn_pressed = 2130837539;
        public static final int ic_setting_title_bar_bg = 2130837540;
        public static final int ic_slide_cover = 2130837541;
        public static final int ic_time_segmentation = 2130837542;
        public static final int ic_transparent = 2130837543;
        public static final int ic_unlock_wallpaper_using = 2130837544;
        public static final int indicator_autocrop = 2130837545;
        public static final int keyboard_bg = 2130837546;
        public static final int mt_ad_bg = 2130837547;
        public static final int mt_back = 2130837548;
        public static final int mt_banner_default = 2130837549;
        public static final int mt_dialog_bg = 2130837550;
        public static final int mt_dialog_btn_normal = 2130837551;
        public static final int mt_dialog_btn_pressed = 2130837552;
        public static final int mt_edittext_normal = 2130837553;
        public static final int mt_edittext_pressed = 2130837554;
        public static final int mt_frame_hot = 2130837555;
        public static final int mt_hot1 = 2130837556;
        public static final int mt_hot2 = 2130837557;
        public static final int mt_item_bg = 2130837558;
        public static final int mt_item_bg_normal = 2130837559;
        public static final int mt_item_bg_pressed = 2130837560;
        public static final int mt_key_bg = 2130837561;
        public static final int mt_key_normal = 2130837562;
        public static final int mt_key_pressed = 2130837563;
        public static final int mt_list_default = 2130837564;
        public static final int mt_normal = 2130837565;
        public static final int mt_selected = 2130837566;
        public static final int mt_spinner_normal = 2130837567;
        public static final int mt_spinner_pressed = 2130837568;
        public static final int mt_titlebar = 2130837569;
        public static final int mt_xian = 2130837570;
        public static final int preference_checkbox_off = 2130837571;
        public static final int preference_checkbox_on = 2130837572;
        public static final int preference_checkbox_on_disable = 2130837573;
        public static final int preference_checkbox_selector = 2130837574;
        public static final int preference_item_activate = 2130837575;
        public static final int preference_list_selector = 2130837576;
        public static final int preference_screen_button = 2130837577;
        public static final int preference_summary_color = 2130837578;
        public static final int preference_text_color = 2130837579;
        public static final int scrollbar_vertical_thumb = 2130837580;
        public static final int scrollbar_vertical_track = 2130837581;
        public static final int spinner_bg = 2130837582;
    }

    public static final class id {
        public static final int applyUnlockWallpaper = 2131361813;
        public static final int applyWallpaper = 2131361817;
        public static final int button1 = 2131361826;
        public static final int cancel = 2131361812;
        public static final int clearnumber = 2131361796;
        public static final int confirm = 2131361811;
        public static final int confirmBtn = 2131361808;
        public static final int currentWallpaper = 2131361858;
        public static final int customeWallpaper = 2131361857;
        public static final int desc = 2131361840;
        public static final int discard = 2131361820;
        public static final int editText = 2131361795;
        public static final int editText1 = 2131361828;
        public static final int editText2 = 2131361829;
        public static final int forgetBtn = 2131361806;
        public static final int gallery = 2131361834;
        public static final int hotImg = 2131361839;
        public static final int icon = 2131361837;
        public static final int image = 2131361818;
        public static final int iphoneDate = 2131361822;
        public static final int iphoneSlider = 2131361823;
        public static final int iphoneTimeDisplayView = 2131361821;
        public static final int label = 2131361838;
        public static final int linearLayout = 2131361792;
        public static final int listView = 2131361836;
        public static final int mainView = 2131361793;
        public static final int message = 2131361810;
        public static final int number_0 = 2131361807;
        public static final int number_1 = 2131361797;
        public static final int number_2 = 2131361798;
        public static final int number_3 = 2131361799;
        public static final int number_4 = 2131361800;
        public static final int number_5 = 2131361801;
        public static final int number_6 = 2131361802;
        public static final int number_7 = 2131361803;
        public static final int number_8 = 2131361804;
        public static final int number_9 = 2131361805;
        public static final int pLayout = 2131361835;
        public static final int previous = 2131361815;
        public static final int recede = 2131361814;
        public static final int save = 2131361819;
        public static final int sliderTips = 2131361824;
        public static final int sliderView = 2131361825;
        public static final int spinner = 2131361827;
        public static final int textView = 2131361794;
        public static final int time1 = 2131361830;
        public static final int time2 = 2131361831;
        public static final int time3 = 2131361832;
        public static final int time4 = 2131361833;
        public static final int title = 2131361809;
        public static final int umeng_analytics_app = 2131361841;
        public static final int umeng_analytics_appIcon = 2131361842;
        public static final int umeng_analytics_description = 2131361846;
        public static final int umeng_analytics_notification = 2131361844;
        public static final int umeng_analytics_progress_bar = 2131361847;
        public static final int umeng_analytics_progress_text = 2131361843;
        public static final int umeng_analytics_title = 2131361845;
        public static final int umeng_common_app = 2131361848;
        public static final int umeng_common_appIcon = 2131361849;
        public static final int umeng_common_description = 2131361853;
        public static final int umeng_common_notification = 2131361851;
        public static final int umeng_common_progress_bar = 2131361854;
        public static final int umeng_common_progress_text = 2131361850;
        public static final int umeng_common_title = 2131361852;
        public static final int unlockBgGallery = 2131361816;
        public static final int unlockBgList = 2131361859;
        public static final int unlockWallpaper = 2131361855;
        public static final int unlockWallpaperUsing = 2131361856;
    }

    public static final class layout {
        public static final int ads = 2130903040;
        public static final int answer_activity = 2130903041;
        public static final int answer_question_activity = 2130903042;
        public static final int applay_unlock_bg_item = 2130903043;
        public static final int apply_unlock_bg_activity = 2130903044;
        public static final int cropimage = 2130903045;
        public static final int gallery_item = 2130903046;
        public static final int iphone_lock = 2130903047;
        public static final int main = 2130903048;
        public static final int preferences_category_layout = 2130903049;
        public static final int preferences_checkbox = 2130903050;
        public static final int preferences_checkbox_layout = 2130903051;
        public static final int preferences_normal_layout = 2130903052;
        public static final int preferences_screen_btn = 2130903053;
        public static final int pwd_set_activity = 2130903054;
        public static final int question_set_activity = 2130903055;
        public static final int setting_activity = 2130903056;
        public static final int settings = 2130903057;
        public static final int spinner_item = 2130903058;
        public static final int time_display = 2130903059;
        public static final int topapps_activity = 2130903060;
        public static final int topapps_item = 2130903061;
        public static final int umeng_analytics_download_notification = 2130903062;
        public static final int umeng_common_download_notification = 2130903063;
        public static final int unlock_bg_item = 2130903064;
        public static final int unlock_bg_setting_activity = 2130903065;
    }

    public static final class string {
        public static final int UMAppUpdate = 2131230785;
        public static final int UMBreak_Network = 2131230780;
        public static final int UMDialog_InstallAPK = 2131230788;
        public static final int UMGprsCondition = 2131230783;
        public static final int UMNewVersion = 2131230782;
        public static final int UMNotNow = 2131230786;
        public static final int UMToast_IsUpdating = 2131230787;
        public static final int UMUpdateNow = 2131230784;
        public static final int UMUpdateTitle = 2131230781;
        public static final int already_input_four_text = 2131230769;
        public static final int answer_error_text = 2131230767;
        public static final int answer_not_equal_text = 2131230775;
        public static final int app_name = 2131230721;
        public static final int close_pwd_protect_text = 2131230776;
        public static final int crop_discard_text = 2131230748;
        public static final int crop_save_text = 2131230747;
        public static final int details_ok = 2131230756;
        public static final int hello = 2131230720;
        public static final int input_pwd_again_text = 2131230773;
        public static final int iphone_slider_tips = 2131230722;
        public static final int lock_security_title = 2131230760;
        public static final int mt_cancel_text = 2131230768;
        public static final int mt_confirm_text = 2131230766;
        public static final int multiface_crop_help = 2131230752;
        public static final int no_storage = 2131230750;
        public static final int not_enough_space = 2131230751;
        public static final int please_input_4_text = 2131230770;
        public static final int please_input_answer_again_text = 2131230779;
        public static final int please_input_answer_text = 2131230764;
        public static final int please_input_new_pwd_text = 2131230774;
        public static final int please_input_pwd_text = 2131230771;
        public static final int please_select_problem_text = 2131230777;
        public static final int preparing_sd = 2131230749;
        public static final int pwd_error_text = 2131230765;
        public static final int pwd_not_equal_text = 2131230772;
        public static final int pwd_set_success_text = 2131230778;
        public static final int runningFaceDetection = 2131230753;
        public static final int savingImage = 2131230755;
        public static final int screen_lock_keyboard_vibrate = 2131230730;
        public static final int screen_lock_unlock_ringtone_enable = 2131230728;
        public static final int screen_lock_unlock_ringtone_settings = 2131230731;
        public static final int screen_lock_unlock_vibrate = 2131230729;
        public static final int settings_1_tap_screenlock = 2131230736;
        public static final int settings_1_tap_screenlock_shortcut = 2131230737;
        public static final int settings_1_tap_screenlock_summary_off = 2131230739;
        public static final int settings_1_tap_screenlock_summary_on = 2131230740;
        public static final int settings_1_tap_screenlock_time_format = 2131230742;
        public static final int settings_1_tap_screenlock_time_summary_off = 2131230745;
        public static final int settings_1_tap_screenlock_time_summary_on = 2131230744;
        public static final int settings_1_tap_screenlock_time_title = 2131230743;
        public static final int settings_1_tap_screenlock_title = 2131230738;
        public static final int settings_category_feedback = 2131230727;
        public static final int settings_more_app = 2131230759;
        public static final int settings_more_locker = 2131230757;
        public static final int settings_more_locker_title = 2131230758;
        public static final int settings_screenlock = 2131230725;
        public static final int settings_screenlock_set = 2131230723;
        public static final int settings_screenlock_tip = 2131230724;
        public static final int settings_screenlock_wallpaper_type = 2131230726;
        public static final int settings_screenlock_wallpaper_type_custom = 2131230732;
        public static final int settings_security_off = 2131230761;
        public static final int settings_security_on = 2131230762;
        public static final int settings_update_pwd_text = 2131230763;
        public static final int theme_screenlock_apply = 2131230734;
        public static final int theme_screenlock_apply_successfully = 2131230735;
        public static final int theme_screenlock_bg = 2131230733;
        public static final int time_formatted = 2131230746;
        public static final int tips_turn_on_one_tap_unlock = 2131230741;
        public static final int wallpaper = 2131230754;
    }

    public static final class style {
        public static final int IphoneDateText = 2131296269;
        public static final int IphoneTimeText = 2131296268;
        public static final int PerferenceItem = 2131296260;
        public static final int PerferenceItemContent = 2131296262;
        public static final int PerferenceItemContentKey = 2131296263;
        public static final int PerferenceItemContentSummary = 2131296264;
        public static final int PerferenceItemIcon = 2131296261;
        public static final int PerferenceItemWidget = 2131296265;
        public static final int PerferenceItemWidgetCheckbox = 2131296267;
        public static final int PerferenceItemWidgetNormal = 2131296266;
        public static final int PerferencesCustomWindowTitleBackground = 2131296258;
        public static final int Preference = 2131296256;
        public static final int PreferenceListView = 2131296259;
        public static final int PreferenceWindowTitleText = 2131296257;
        public static final int TitleButton = 2131296271;
        public static final int TitleText = 2131296270;
    }

    public static final class xml {
        public static final int device_admin_sample = 2130968576;
        public static final int screenlock_settings = 2130968577;
    }
}
