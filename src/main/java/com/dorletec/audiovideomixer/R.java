package com.dorletec.audiovideomixer;

public final class R {
    private R() {}

    public static final class anim {
        public static final int downtoup = 0x7f01001c;
        public static final int uptodown = 0x7f010021;

        private anim() {}
    }

    public static final class attr {
        public static final int bvp_autoFullscreen = 0x7f030088;
        public static final int bvp_autoPlay = 0x7f030089;
        public static final int bvp_captionColor = 0x7f03008a;
        public static final int bvp_captionSize = 0x7f03008b;
        public static final int bvp_disableControls = 0x7f03008c;
        public static final int bvp_hideControlsDuration = 0x7f03008d;
        public static final int bvp_hideControlsOnPlay = 0x7f03008e;
        public static final int bvp_loadingStyle = 0x7f03008f;
        public static final int bvp_loop = 0x7f030090;
        public static final int bvp_menu = 0x7f030091;
        public static final int bvp_pauseDrawable = 0x7f030092;
        public static final int bvp_playDrawable = 0x7f030093;
        public static final int bvp_restartDrawable = 0x7f030094;
        public static final int bvp_showBottomProgressBar = 0x7f030095;
        public static final int bvp_showTotalDuration = 0x7f030096;
        public static final int bvp_source = 0x7f030097;
        public static final int bvp_title = 0x7f030098;
        public static final int circle_color = 0x7f0300ce;
        public static final int circle_fill = 0x7f0300cf;
        public static final int circle_progress_color = 0x7f0300d0;
        public static final int circle_stroke_width = 0x7f0300d1;
        public static final int circle_x_radius = 0x7f0300d2;
        public static final int circle_y_radius = 0x7f0300d3;
        public static final int end_angle = 0x7f03018d;
        public static final int gnt_template_type = 0x7f0301e5;
        public static final int lock_enabled = 0x7f03029f;
        public static final int maintain_equal_circle = 0x7f0302a4;
        public static final int max = 0x7f0302ce;
        public static final int move_outside_circle = 0x7f030304;
        public static final int pointer_alpha_ontouch = 0x7f030336;
        public static final int pointer_color = 0x7f030337;
        public static final int pointer_halo_border_width = 0x7f030338;
        public static final int pointer_halo_color = 0x7f030339;
        public static final int pointer_halo_color_ontouch = 0x7f03033a;
        public static final int pointer_halo_width = 0x7f03033b;
        public static final int pointer_radius = 0x7f03033c;
        public static final int progress = 0x7f030347;
        public static final int start_angle = 0x7f0303b1;
        public static final int use_custom_radii = 0x7f030475;

        private attr() {}
    }

    public static final class color {
        public static final int Cream = 0x7f050000;
        public static final int bg_app = 0x7f050022;
        public static final int bg_color = 0x7f050023;
        public static final int bg_menu_app = 0x7f050024;
        public static final int black = 0x7f050025;
        public static final int btn_text_color = 0x7f050030;
        public static final int bvp_subtitle_color = 0x7f050033;
        public static final int colorAccent = 0x7f050039;
        public static final int colorPrimary = 0x7f05003a;
        public static final int colorPrimaryDark = 0x7f05003b;
        public static final int whites = 0x7f05026c;

        private color() {}
    }

    public static final class dimen {
        public static final int bvp_button_size = 0x7f060052;
        public static final int bvp_content_inset_half = 0x7f060053;
        public static final int bvp_subtitle_size = 0x7f060054;
        public static final int bvp_text_size_medium = 0x7f060055;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ads_border = 0x7f07005f;
        public static final int album_image_border = 0x7f070060;
        public static final int album_list_arrow = 0x7f070061;
        public static final int album_list_border = 0x7f070062;
        public static final int album_music_thumb = 0x7f070063;
        public static final int album_videothumb = 0x7f070064;
        public static final int audiovideomixer_button = 0x7f070065;
        public static final int bgdraw = 0x7f070068;
        public static final int button_background = 0x7f070071;
        public static final int bvp_action_pause = 0x7f070072;
        public static final int bvp_action_play = 0x7f070073;
        public static final int bvp_action_restart = 0x7f070074;
        public static final int bvp_controls_background = 0x7f070075;
        public static final int bvp_topbar_background = 0x7f070076;
        public static final int cat_audiovideomixer = 0x7f070077;
        public static final int cat_save = 0x7f070078;
        public static final int dialog_background = 0x7f070091;
        public static final int dotted_line_back = 0x7f070092;
        public static final int ic_addmusic = 0x7f070095;
        public static final int ic_addvideo = 0x7f070096;
        public static final int ic_alarm_clock = 0x7f070097;
        public static final int ic_arrow_back_share_24dp = 0x7f070098;
        public static final int ic_audiovideomixer = 0x7f070099;
        public static final int ic_bell = 0x7f07009a;
        public static final int ic_cancel = 0x7f07009b;
        public static final int ic_cross_gray = 0x7f07009d;
        public static final int ic_delete_video = 0x7f07009e;
        public static final int ic_launcher_background = 0x7f0700a0;
        public static final int ic_launcher_foreground = 0x7f0700a1;
        public static final int ic_launcher_icon = 0x7f0700a2;
        public static final int ic_logo_large = 0x7f0700a3;
        public static final int ic_menu = 0x7f0700a7;
        public static final int ic_minus_button = 0x7f0700a8;
        public static final int ic_plus_button = 0x7f0700ad;
        public static final int ic_rateus = 0x7f0700ae;
        public static final int ic_refresh = 0x7f0700af;
        public static final int ic_ringtone = 0x7f0700b0;
        public static final int ic_save_file = 0x7f0700b1;
        public static final int ic_shareapp = 0x7f0700b2;
        public static final int ic_thumb = 0x7f0700b3;
        public static final int pause5 = 0x7f0700dd;
        public static final int play5 = 0x7f0700de;
        public static final int playbutton_grid_small = 0x7f0700df;
        public static final int primary_clr_back = 0x7f0700e0;
        public static final int rateus_button = 0x7f0700e1;
        public static final int rectangle_white_yellow_border = 0x7f0700e2;
        public static final int round_seek = 0x7f0700e3;
        public static final int rounded_ads = 0x7f0700e4;
        public static final int rounded_watch = 0x7f0700e5;
        public static final int roundshape = 0x7f0700e6;
        public static final int roundshape_shim = 0x7f0700e7;
        public static final int roundshape_shimmer = 0x7f0700e8;
        public static final int share_button = 0x7f0700e9;
        public static final int splash_logo = 0x7f0700ea;
        public static final int thumb2 = 0x7f0700ec;

        private drawable() {}
    }

    public static final class font {
        public static final int montserrat = 0x7f080000;

        private font() {}
    }

    public static final class id {
        public static final int AddAudio = 0x7f090001;
        public static final int AddVideo = 0x7f090002;
        public static final int AudioVideoMixer = 0x7f090003;
        public static final int BtnLayout = 0x7f090006;
        public static final int ChasingDots = 0x7f090008;
        public static final int Circle = 0x7f090009;
        public static final int ContentLayout = 0x7f09000a;
        public static final int CubeGrid = 0x7f09000b;
        public static final int DoubleBounce = 0x7f09000c;
        public static final int FadingCircle = 0x7f09000e;
        public static final int PercentLayoutMixing = 0x7f090014;
        public static final int ProgressCountTextView = 0x7f090015;
        public static final int Pulse = 0x7f090016;
        public static final int RLayout = 0x7f090018;
        public static final int RateUs = 0x7f090019;
        public static final int RotatingCircle = 0x7f09001a;
        public static final int RotatingPlane = 0x7f09001b;
        public static final int ShareApp = 0x7f090021;
        public static final int ThreeBounce = 0x7f090024;
        public static final int TopBanner = 0x7f090025;
        public static final int VideogridView = 0x7f090026;
        public static final int WanderingCubes = 0x7f090027;
        public static final int Wave = 0x7f090028;
        public static final int action_delete = 0x7f090057;
        public static final int action_rate = 0x7f09005f;
        public static final int action_share = 0x7f090060;
        public static final int ad_advertiser = 0x7f090064;
        public static final int ad_attribution = 0x7f090065;
        public static final int ad_body = 0x7f090066;
        public static final int ad_call_to_action = 0x7f090067;
        public static final int ad_headline = 0x7f090068;
        public static final int ad_icon = 0x7f090069;
        public static final int ad_media = 0x7f09006a;
        public static final int ad_price = 0x7f09006b;
        public static final int ad_stars = 0x7f09006c;
        public static final int ad_store = 0x7f09006d;
        public static final int ad_view = 0x7f09006e;
        public static final int ad_view_shimer_main = 0x7f09006f;
        public static final int add_btn = 0x7f090071;
        public static final int added_audio_text = 0x7f090072;
        public static final int added_video_text = 0x7f090073;
        public static final int all_done_text = 0x7f09007a;
        public static final int audiolayout = 0x7f090083;
        public static final int bg = 0x7f09008d;
        public static final int bottumlayout = 0x7f090091;
        public static final int btnPlayPause = 0x7f09009b;
        public static final int btn_no = 0x7f09009c;
        public static final int btn_no_rename = 0x7f09009d;
        public static final int btn_yes = 0x7f09009e;
        public static final int btn_yes_rename = 0x7f09009f;
        public static final int button_text = 0x7f0900a1;
        public static final int bvp = 0x7f0900a2;
        public static final int bvp_include_relativelayout = 0x7f0900a3;
        public static final int cancel_image = 0x7f0900a7;
        public static final int cancel_layout = 0x7f0900a8;
        public static final int cancel_music_layout = 0x7f0900a9;
        public static final int cancel_text = 0x7f0900aa;
        public static final int cancel_video_layout = 0x7f0900ab;
        public static final int cell_layout = 0x7f0900ad;
        public static final int convert_image = 0x7f0900cd;
        public static final int convert_layout = 0x7f0900ce;
        public static final int custom_toast_container = 0x7f0900d5;
        public static final int data_layout = 0x7f0900d8;
        public static final int duration = 0x7f0900f8;
        public static final int edtRename = 0x7f090100;
        public static final int end_time = 0x7f090104;
        public static final int error_message_text = 0x7f090107;
        public static final int fail_layout = 0x7f09010c;
        public static final int file_name = 0x7f09010d;
        public static final int file_name_text1 = 0x7f09010e;
        public static final int filename_edittext = 0x7f09010f;
        public static final int fl_adplaceholder = 0x7f09011a;
        public static final int formate_text = 0x7f09011e;
        public static final int imageView2 = 0x7f090139;
        public static final int imageViewGo = 0x7f09013a;
        public static final int image_preview = 0x7f09013b;
        public static final int item_delete = 0x7f090142;
        public static final int item_open = 0x7f090143;
        public static final int item_share = 0x7f090144;
        public static final int ivThumb = 0x7f090146;
        public static final int layList2 = 0x7f09014a;
        public static final int listView = 0x7f090155;
        public static final int ll_banner_adview = 0x7f090157;
        public static final int mainlay = 0x7f090158;
        public static final int message_text = 0x7f090171;
        public static final int music_duration = 0x7f090193;
        public static final int music_file_name = 0x7f090194;
        public static final int music_formate_text = 0x7f090195;
        public static final int music_image_preview = 0x7f090196;
        public static final int music_size = 0x7f090197;
        public static final int no_data_relative = 0x7f0901a4;
        public static final int nodata_image = 0x7f0901a5;
        public static final int ok_text = 0x7f0901ad;
        public static final int play_pause = 0x7f0901bf;
        public static final int player_seek = 0x7f0901c0;
        public static final int position = 0x7f0901c1;
        public static final int position_textview = 0x7f0901c2;
        public static final int process = 0x7f0901c4;
        public static final int processname = 0x7f0901c5;
        public static final int progressBarBottom = 0x7f0901c6;
        public static final int progress_layout = 0x7f0901c9;
        public static final int progressbar = 0x7f0901ca;
        public static final int relativelayout = 0x7f0901cf;
        public static final int rename = 0x7f0901d0;
        public static final int replace_audio = 0x7f0901d1;
        public static final int root_frame = 0x7f0901da;
        public static final int rvMusicAlbum = 0x7f0901dd;
        public static final int second = 0x7f0901f2;
        public static final int seekbarMixing = 0x7f0901f3;
        public static final int seeker = 0x7f0901f4;
        public static final int set_as = 0x7f0901f8;
        public static final int set_as_alarmtone = 0x7f0901f9;
        public static final int set_as_notificationtone = 0x7f0901fa;
        public static final int set_as_ringtone = 0x7f0901fb;
        public static final int shimmerLayout = 0x7f0901fe;
        public static final int song_recycler = 0x7f09020b;
        public static final int spin_kit = 0x7f09020f;
        public static final int splashText = 0x7f090210;
        public static final int start_time = 0x7f09021f;
        public static final int subs_box = 0x7f090226;
        public static final int tablayout = 0x7f090229;
        public static final int text = 0x7f09023b;
        public static final int textView4 = 0x7f090242;
        public static final int textureview = 0x7f09024c;
        public static final int title = 0x7f09024e;
        public static final int titleimage = 0x7f090251;
        public static final int titletxt = 0x7f090252;
        public static final int toolbar = 0x7f090254;
        public static final int toolbar1 = 0x7f090255;
        public static final int toolbar_title = 0x7f090256;
        public static final int tvAlbumTitle = 0x7f090263;
        public static final int tvTitle = 0x7f090264;
        public static final int video_duration = 0x7f09026b;
        public static final int video_file_name = 0x7f09026c;
        public static final int video_formate_text = 0x7f09026d;
        public static final int video_image_preview = 0x7f09026e;
        public static final int video_size = 0x7f09026f;
        public static final int videolayout = 0x7f090270;
        public static final int view_add_fragment_edit = 0x7f090271;
        public static final int viewpager = 0x7f090277;
        public static final int warningtext = 0x7f09027a;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 0x7f0c001c;
        public static final int activity_progress = 0x7f0c001d;
        public static final int activity_replace_audio_in_video = 0x7f0c001e;
        public static final int ads_native_admob_shimmer_main = 0x7f0c0020;
        public static final int album_albumfragment = 0x7f0c0021;
        public static final int album_listaudioactivity = 0x7f0c0022;
        public static final int album_listvideoactivity = 0x7f0c0023;
        public static final int album_listvideoaudioactivity = 0x7f0c0024;
        public static final int album_music_itemmusic = 0x7f0c0025;
        public static final int album_musicfragment = 0x7f0c0026;
        public static final int album_video_itemalbum = 0x7f0c0027;
        public static final int album_video_itemvideo = 0x7f0c0028;
        public static final int album_videoaudiofragment = 0x7f0c0029;
        public static final int bvp_include_controls = 0x7f0c002c;
        public static final int bvp_include_progress = 0x7f0c002d;
        public static final int bvp_include_subtitle = 0x7f0c002e;
        public static final int bvp_include_surface = 0x7f0c002f;
        public static final int bvp_include_topbar = 0x7f0c0030;
        public static final int dialog_delete = 0x7f0c0041;
        public static final int dialog_enter_file_name = 0x7f0c0042;
        public static final int dialog_permission_alert = 0x7f0c0043;
        public static final int dialog_play = 0x7f0c0044;
        public static final int dialog_rename = 0x7f0c0045;
        public static final int dialog_set_as = 0x7f0c0046;
        public static final int fragment_audiovideomixer = 0x7f0c0047;
        public static final int fragment_my_video = 0x7f0c0048;
        public static final int nativeads = 0x7f0c0079;
        public static final int start_activity = 0x7f0c0083;
        public static final int toast_custom = 0x7f0c0095;
        public static final int toolbar = 0x7f0c0096;
        public static final int video_videoplayactivity = 0x7f0c0097;

        private layout() {}
    }

    public static final class menu {
        public static final int base = 0x7f0d0000;
        public static final int list_menu = 0x7f0d0001;
        public static final int menu = 0x7f0d0002;
        public static final int menu_music_popup = 0x7f0d0003;
        public static final int menu_share = 0x7f0d0004;
        public static final int song_extra_menu = 0x7f0d0005;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
        public static final int plus_unpresed = 0x7f0e0001;

        private mipmap() {}
    }

    public static final class string {
        public static final int Add_Video = 0x7f110000;
        public static final int Mixer = 0x7f110001;
        public static final int My_Album = 0x7f110002;
        public static final int RateUs = 0x7f110003;
        public static final int Replace_Audio = 0x7f110004;
        public static final int Selected_Audio = 0x7f110005;
        public static final int Selected_Video = 0x7f110006;
        public static final int ShareApp = 0x7f110007;
        public static final int add_audio = 0x7f110023;
        public static final int app_name = 0x7f110025;
        public static final int brightness = 0x7f110029;
        public static final int cancel = 0x7f11002a;
        public static final int cancel_process_alert = 0x7f11002b;
        public static final int cancel_small = 0x7f11002c;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f110032;
        public static final int delete = 0x7f110046;
        public static final int delete_alert = 0x7f110047;
        public static final int delete_audio = 0x7f110048;
        public static final int dialog_app_rate = 0x7f110049;
        public static final int dialog_ask_later = 0x7f11004a;
        public static final int dialog_your_feedback = 0x7f11004b;
        public static final int done = 0x7f11004c;
        public static final int durationformatlong = 0x7f11004d;
        public static final int durationformatprogress = 0x7f11004e;
        public static final int durationformatshort = 0x7f11004f;
        public static final int enter_file_name = 0x7f110050;
        public static final int enter_file_name_error = 0x7f110051;
        public static final int fail_message = 0x7f110056;
        public static final int gcm_defaultSenderId = 0x7f11005a;
        public static final int google_api_key = 0x7f11005b;
        public static final int google_app_id = 0x7f11005c;
        public static final int google_crash_reporting_api_key = 0x7f11005d;
        public static final int google_storage_bucket = 0x7f11005e;
        public static final int goto_settings = 0x7f11005f;
        public static final int hints = 0x7f110061;
        public static final int mix_msg = 0x7f110088;
        public static final int more_apps = 0x7f110089;
        public static final int msg_need_permission = 0x7f11008a;
        public static final int msg_need_write_setting_permission = 0x7f11008b;
        public static final int music = 0x7f1100b0;
        public static final int no_audio_selected = 0x7f1100b4;
        public static final int no_data = 0x7f1100b5;
        public static final int no_video_selected = 0x7f1100b6;
        public static final int ok_text = 0x7f1100c1;
        public static final int open_file_with = 0x7f1100c2;
        public static final int permission_alert = 0x7f1100c8;
        public static final int processing = 0x7f1100c9;
        public static final int project_id = 0x7f1100ca;
        public static final int rate_app = 0x7f1100cb;
        public static final int rate_app_message = 0x7f1100cc;
        public static final int rename = 0x7f1100cd;
        public static final int set_as = 0x7f1100d6;
        public static final int set_as_alrm_tone = 0x7f1100d7;
        public static final int set_as_notification_tone = 0x7f1100d8;
        public static final int set_as_ring_tone = 0x7f1100d9;
        public static final int set_success = 0x7f1100da;
        public static final int share = 0x7f1100db;
        public static final int share_app = 0x7f1100dc;
        public static final int share_string = 0x7f1100dd;
        public static final int title = 0x7f1100df;
        public static final int toast_cannot_retrieve_cropped_image = 0x7f1100e0;
        public static final int unablemarket = 0x7f1100e1;
        public static final int volume = 0x7f1100e2;
        public static final int yes = 0x7f1100e4;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 0x7f120008;
        public static final int MyToolbarStyle = 0x7f120126;
        public static final int MyToolbarTheme = 0x7f120127;
        public static final int NewDialog = 0x7f120128;

        private style() {}
    }

    public static final class styleable {
        public static final int BetterVideoPlayer_bvp_autoFullscreen = 0x00000000;
        public static final int BetterVideoPlayer_bvp_autoPlay = 0x00000001;
        public static final int BetterVideoPlayer_bvp_captionColor = 0x00000002;
        public static final int BetterVideoPlayer_bvp_captionSize = 0x00000003;
        public static final int BetterVideoPlayer_bvp_disableControls = 0x00000004;
        public static final int BetterVideoPlayer_bvp_hideControlsDuration = 0x00000005;
        public static final int BetterVideoPlayer_bvp_hideControlsOnPlay = 0x00000006;
        public static final int BetterVideoPlayer_bvp_loadingStyle = 0x00000007;
        public static final int BetterVideoPlayer_bvp_loop = 0x00000008;
        public static final int BetterVideoPlayer_bvp_menu = 0x00000009;
        public static final int BetterVideoPlayer_bvp_pauseDrawable = 0x0000000a;
        public static final int BetterVideoPlayer_bvp_playDrawable = 0x0000000b;
        public static final int BetterVideoPlayer_bvp_restartDrawable = 0x0000000c;
        public static final int BetterVideoPlayer_bvp_showBottomProgressBar = 0x0000000d;
        public static final int BetterVideoPlayer_bvp_showTotalDuration = 0x0000000e;
        public static final int BetterVideoPlayer_bvp_source = 0x0000000f;
        public static final int BetterVideoPlayer_bvp_title = 0x00000010;
        public static final int CircularSeekBar_circle_color = 0;
        public static final int CircularSeekBar_circle_fill = 1;
        public static final int CircularSeekBar_circle_progress_color = 2;
        public static final int CircularSeekBar_circle_stroke_width = 3;
        public static final int CircularSeekBar_circle_x_radius = 4;
        public static final int CircularSeekBar_circle_y_radius = 5;
        public static final int CircularSeekBar_end_angle = 6;
        public static final int CircularSeekBar_lock_enabled = 7;
        public static final int CircularSeekBar_maintain_equal_circle = 8;
        public static final int CircularSeekBar_max = 9;
        public static final int CircularSeekBar_move_outside_circle = 10;
        public static final int CircularSeekBar_pointer_alpha_ontouch = 11;
        public static final int CircularSeekBar_pointer_color = 12;
        public static final int CircularSeekBar_pointer_halo_border_width = 13;
        public static final int CircularSeekBar_pointer_halo_color = 14;
        public static final int CircularSeekBar_pointer_halo_color_ontouch = 15;
        public static final int CircularSeekBar_pointer_halo_width = 16;
        public static final int CircularSeekBar_pointer_radius = 17;
        public static final int CircularSeekBar_progress = 18;
        public static final int CircularSeekBar_start_angle = 19;
        public static final int CircularSeekBar_use_custom_radii = 20;
        public static final int TemplateView_gnt_template_type = 0;
        private styleable() {}
        public static final int[] BetterVideoPlayer = {
            0x7f030088, 0x7f030089, 0x7f03008a, 0x7f03008b, 0x7f03008c,
            0x7f03008d, 0x7f03008e, 0x7f03008f, 0x7f030090, 0x7f030091,
            0x7f030092, 0x7f030093, 0x7f030094, 0x7f030095, 0x7f030096,
            0x7f030097, 0x7f030098
        };
        public static final int[] CircularSeekBar = {
            0x7f0300ce, 0x7f0300cf, 0x7f0300d0, 0x7f0300d1, 0x7f0300d2,
            0x7f0300d3, 0x7f03018d, 0x7f03029f, 0x7f0302a4, 0x7f0302ce,
            0x7f030304, 0x7f030336, 0x7f030337, 0x7f030338, 0x7f030339,
            0x7f03033a, 0x7f03033b, 0x7f03033c, 0x7f030347, 0x7f0303b1,
            0x7f030475
        };
        public static final int[] TemplateView = {
            0x7f0301e5
        };
    }

    public static final class xml {
        public static final int file_paths = 0x7f140000;
        public static final int remote_config_defaults = 0x7f140003;

        private xml() {}
    }
}
