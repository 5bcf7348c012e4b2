package misatro.bibletriviagame;

/**
 * A class to provide easy access to strings, ids, layouts, etc.
 */
public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fade_in = 2130771996;
        public static final int fade_out = 2130771997;
        public static final int nav_slide_in_left = 2130772018;
        public static final int nav_slide_in_right = 2130772019;
        public static final int nav_slide_out_left = 2130772020;
        public static final int nav_slide_out_right = 2130772021;

        private anim() {
        }
    }

    public static final class array {
        public static final int coins = 2130903040;
        public static final int game_results = 2130903041;
        public static final int game_results_title = 2130903042;
        public static final int in_app_products = 2130903043;

        private array() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int colorGray = 2131099701;
        public static final int purple_200 = 2131100440;
        public static final int purple_500 = 2131100441;
        public static final int purple_700 = 2131100442;
        public static final int teal_200 = 2131100455;
        public static final int teal_700 = 2131100456;
        public static final int white = 2131100461;

        private color() {
        }
    }

    public static final class drawable {
        public static final int account = 2131230840;
        public static final int background = 2131230846;
        public static final int background_correct = 2131230847;
        public static final int background_game = 2131230848;
        public static final int background_incorrect = 2131230849;
        public static final int button_pearl = 2131230860;
        public static final int button_pearl_long = 2131230861;
        public static final int button_pearl_tablet = 2131230862;
        public static final int close = 2131230864;
        public static final int coin = 2131230865;
        public static final int correct = 2131230886;
        public static final int home = 2131230899;
        public static final int ic_icon_arrow_left_white = 2131230909;
        public static final int ic_launcher_background = 2131230911;
        public static final int ic_launcher_foreground = 2131230912;
        public static final int logo = 2131230924;
        public static final int logo_app = 2131230925;
        public static final int money_bag = 2131230947;
        public static final int placeholder = 2131231008;
        public static final int profile = 2131231009;
        public static final int question_number = 2131231010;
        public static final int splash_background = 2131231012;
        public static final int wrong = 2131231017;
        public static final int closemenu = 2131231232;
        public static final int create_account_image = 2131231233;
        public static final int exit = 2131231234;
        public static final int ic_notification = 2131231235;
        public static final int retry = 2131231236;
        public static final int search_animation = 2131231237;

        private drawable() {
        }
    }

    public static final class font {
        public static final int montserrat_black = 2131296256;
        public static final int montserrat_blackitalic = 2131296257;
        public static final int montserrat_bold = 2131296258;
        public static final int montserrat_bolditalic = 2131296259;
        public static final int montserrat_extrabold = 2131296260;
        public static final int montserrat_extrabolditalic = 2131296261;
        public static final int montserrat_extralight = 2131296262;
        public static final int montserrat_extralightitalic = 2131296263;
        public static final int montserrat_italic = 2131296264;
        public static final int montserrat_light = 2131296265;
        public static final int montserrat_lightitalic = 2131296266;
        public static final int montserrat_medium = 2131296267;
        public static final int montserrat_mediumitalic = 2131296268;
        public static final int montserrat_regular = 2131296269;
        public static final int montserrat_semibold = 2131296270;
        public static final int montserrat_semibolditalic = 2131296271;
        public static final int montserrat_thin = 2131296272;
        public static final int montserrat_thinitalic = 2131296273;

        private font() {
        }
    }

    public static final class id {
        public static final int actionCreateAccountToStats = 2131361841;
        public static final int actionGameToWebview = 2131361844;
        public static final int actionLoginToCreateAccount = 2131361845;
        public static final int actionLoginToStats = 2131361846;
        public static final int actionLoginToWebview = 2131361847;
        public static final int actionMenuToGame = 2131361848;
        public static final int actionMenuToLogin = 2131361849;
        public static final int actionMenuToStats = 2131361850;
        public static final int actionSplashToMenu = 2131361851;
        public static final int actionStatsToMenu = 2131361852;
        public static final int createAccountFragment = 2131361974;
        public static final int gameFragment = 2131362046;
        public static final int loginFragment = 2131362099;
        public static final int menuFragment = 2131362129;
        public static final int nav_app_xml = 2131362170;
        public static final int nav_main_host_fragment = 2131362173;
        public static final int nav_settings_xml = 2131362174;
        public static final int settingsFragment = 2131362283;
        public static final int splashFragment = 2131362303;
        public static final int statsFragment = 2131362320;
        public static final int webViewFragment = 2131362391;
        public static final int splash_animation_ImageView = 2131362816;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131558429;
        public static final int activity_settings = 2131558430;
        public static final int ad_dfp = 2131558431;
        public static final int fragment_create_account = 2131558458;
        public static final int fragment_game = 2131558459;
        public static final int fragment_login = 2131558460;
        public static final int fragment_menu = 2131558461;
        public static final int fragment_settings = 2131558462;
        public static final int fragment_splash = 2131558463;
        public static final int fragment_stats = 2131558464;
        public static final int fragment_web_view = 2131558465;
        public static final int splash = 2131558912;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_background = 2131755009;
        public static final int ic_launcher_bak = 2131755010;
        public static final int ic_launcher_foreground = 2131755011;
        public static final int ic_launcher_monochrome = 2131755012;
        public static final int ic_launcher_round = 2131755013;
        public static final int ic_launcher_round_bak = 2131755014;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int nav_app = 2131820544;
        public static final int nav_settings = 2131820545;

        private navigation() {
        }
    }

    public static final class string {
        public static final int AccountNotFound = 2132017152;
        public static final int OK = 2132017153;
        public static final int about_message = 2132017181;
        public static final int about_this_app = 2132017182;
        public static final int account = 2132017183;
        public static final int account_creation_problem = 2132017184;
        public static final int activate_push = 2132017186;
        public static final int ad_interstitial_ad_unit_id = 2132017188;
        public static final int ad_manager_application_id = 2132017189;
        public static final int ad_unit_id = 2132017190;
        public static final int alarm_ok = 2132017193;
        public static final int answered = 2132017195;
        public static final int api_error_result_message = 2132017196;
        public static final int app_name = 2132017197;
        public static final int back = 2132017204;
        public static final int buy_coins = 2132017216;
        public static final int buy_remove_ads = 2132017217;
        public static final int cancel = 2132017225;
        public static final int close = 2132017231;
        public static final int close_session = 2132017233;
        public static final int coins = 2132017235;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2132017236;
        public static final int congratulations = 2132017255;
        public static final int correct = 2132017257;
        public static final int correct_answer = 2132017258;
        public static final int correct_questions = 2132017259;
        public static final int create_account = 2132017260;
        public static final int default_notification_channel_id = 2132017262;
        public static final int default_web_client_id = 2132017264;
        public static final int email_format = 2132017267;
        public static final int email_required = 2132017268;
        public static final int enable_sound = 2132017269;
        public static final int end_of_game_share_text = 2132017270;
        public static final int fcm_message = 2132017280;
        public static final int fifty_message = 2132017281;
        public static final int fill_form_create_account = 2132017282;
        public static final int finish = 2132017283;
        public static final int firebase_database_url = 2132017284;
        public static final int firstname_placeholder = 2132017285;
        public static final int firstname_required = 2132017286;
        public static final int fithy_fithy = 2132017287;
        public static final int forgot_password = 2132017288;
        public static final int game_stats = 2132017289;
        public static final int gcm_defaultSenderId = 2132017290;
        public static final int get_coins = 2132017292;
        public static final int get_free_coins = 2132017293;
        public static final int give_permission = 2132017294;
        public static final int go_to_settings = 2132017295;
        public static final int google_api_key = 2132017296;
        public static final int google_app_id = 2132017297;
        public static final int google_crash_reporting_api_key = 2132017298;
        public static final int google_storage_bucket = 2132017299;
        public static final int hello_blank_fragment = 2132017300;
        public static final int hide_password = 2132017302;
        public static final int hint = 2132017303;
        public static final int hint_message = 2132017304;
        public static final int hint_title = 2132017305;
        public static final int hour_push = 2132017306;
        public static final int important = 2132017308;
        public static final int interstitial_ad_unit_id = 2132017314;
        public static final int lastname_placeholder = 2132017317;
        public static final int lastname_required = 2132017318;
        public static final int loading_login = 2132017319;
        public static final int loading_questions = 2132017320;
        public static final int loading_stats = 2132017321;
        public static final int login = 2132017322;
        public static final int message_close_session = 2132017417;
        public static final int message_coins_added = 2132017418;
        public static final int message_remove_ads = 2132017419;
        public static final int message_request_alarm_permissions = 2132017420;
        public static final int msg_end_of_game_TextView_text = 2132017423;
        public static final int my_stats = 2132017486;
        public static final int needs_more_coins = 2132017493;
        public static final int newsletter_api_key = 2132017496;
        public static final int newsletter_app_id = 2132017497;
        public static final int next_question = 2132017535;
        public static final int no = 2132017536;
        public static final int no_internet = 2132017537;
        public static final int no_internet_questions = 2132017538;
        public static final int no_stats_problem = 2132017539;
        public static final int open_alarm_settings = 2132017555;
        public static final int password_again_placeholder = 2132017556;
        public static final int password_again_required = 2132017557;
        public static final int password_different_required = 2132017558;
        public static final int password_placeholder = 2132017559;
        public static final int password_required = 2132017560;
        public static final int password_required_length = 2132017561;
        public static final int percentage = 2132017567;
        public static final int play_again = 2132017568;
        public static final int play_now = 2132017569;
        public static final int please_wait = 2132017570;
        public static final int privacy_controls = 2132017571;
        public static final int processing = 2132017572;
        public static final int project_id = 2132017574;
        public static final int push_required = 2132017575;
        public static final int reminder = 2132017578;
        public static final int remove_add = 2132017579;
        public static final int reset = 2132017580;
        public static final int reset_run_message = 2132017581;
        public static final int result_end_of_game_TextView_text = 2132017582;
        public static final int result_msg_end_of_game_TextView_text = 2132017583;
        public static final int reveal = 2132017585;
        public static final int reveal_message = 2132017586;
        public static final int reveal_title = 2132017587;
        public static final int save = 2132017595;
        public static final int see_reference = 2132017601;
        public static final int select_hour_alarm = 2132017602;
        public static final int settings = 2132017604;
        public static final int settings_push = 2132017605;
        public static final int share_result_msg_end_of_game_TextView_text = 2132017606;
        public static final int show_password = 2132017607;
        public static final int subscribe = 2132017611;
        public static final int subscription_success = 2132017613;
        public static final int success = 2132017614;
        public static final int successfully_purchased = 2132017615;
        public static final int top_25_scores = 2132017622;
        public static final int top_stats = 2132017623;
        public static final int trivias_answered = 2132017624;
        public static final int try_again = 2132017625;
        public static final int use_help = 2132017626;
        public static final int user_info = 2132017627;
        public static final int username_placeholder = 2132017628;
        public static final int wrong_questions = 2132017630;
        public static final int yes = 2132017631;
        public static final int yes_remove_ads = 2132017632;
        public static final int zipcode_placeholder = 2132017633;
        public static final int zipcode_required = 2132017634;
        public static final int account_info_text = 2132018176;
        public static final int best_stats_text = 2132018177;
        public static final int continue_word = 2132018178;
        public static final int my_stats_text = 2132018179;
        public static final int ok = 2132018180;
        public static final int remove_ads = 2132018181;
        public static final int remove_ads_message = 2132018182;
        public static final int remove_ads_title = 2132018183;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_DrWebsterGame = 2132083266;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132213762;
        public static final int data_extraction_rules = 2132213764;

        private xml() {
        }
    }
}
