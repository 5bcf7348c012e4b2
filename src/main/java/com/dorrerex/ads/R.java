package com.dorrerex.ads;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int adSize = 2130772011;
        public static final int adUnitId = 2130772013;
        public static final int contentUrl = 2130772308;
        public static final int screenName = 2130772944;
        public static final int useDefaultContentUrl = 2130773238;

        private attr() {
        }
    }

    public static final class color {
        public static final int black_overlay = 2131099682;
        public static final int gnt_ad_green = 2131099759;
        public static final int gnt_black = 2131099760;
        public static final int gnt_blue = 2131099761;
        public static final int gnt_gray = 2131099762;
        public static final int gnt_green = 2131099763;
        public static final int gnt_outline = 2131099764;
        public static final int gnt_red = 2131099765;
        public static final int gnt_test_background_color = 2131099766;
        public static final int gnt_test_background_color_2 = 2131099767;
        public static final int gnt_white = 2131099768;
        public static final int light_blue_600 = 2131099771;
        public static final int light_blue_900 = 2131099772;
        public static final int light_blue_A200 = 2131099773;
        public static final int light_blue_A400 = 2131099774;

        private color() {
        }
    }

    public static final class dimen {
        public static final int ads_banner_height = 2131165267;
        public static final int ads_banner_width = 2131165268;
        public static final int ads_medium_rectangle_height = 2131165269;
        public static final int ads_medium_rectangle_width = 2131165270;
        public static final int fab_margin = 2131165341;
        public static final int gnt_ad_indicator_bar_height = 2131165345;
        public static final int gnt_ad_indicator_bottom_margin = 2131165346;
        public static final int gnt_ad_indicator_height = 2131165347;
        public static final int gnt_ad_indicator_text_size = 2131165348;
        public static final int gnt_ad_indicator_top_margin = 2131165349;
        public static final int gnt_ad_indicator_width = 2131165350;
        public static final int gnt_default_margin = 2131165351;
        public static final int gnt_media_view_weight = 2131165352;
        public static final int gnt_medium_cta_button_height = 2131165353;
        public static final int gnt_medium_template_bottom_weight = 2131165354;
        public static final int gnt_medium_template_top_weight = 2131165355;
        public static final int gnt_no_margin = 2131165356;
        public static final int gnt_no_size = 2131165357;
        public static final int gnt_small_cta_button_height = 2131165358;
        public static final int gnt_text_row_weight = 2131165359;
        public static final int gnt_text_size_large = 2131165360;
        public static final int gnt_text_size_small = 2131165361;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int default_300x250 = 2131230887;
        public static final int default_320x50 = 2131230888;
        public static final int gnt_outline_shape = 2131230894;
        public static final int gnt_rounded_corners_button_shape = 2131230895;
        public static final int gnt_rounded_corners_shape = 2131230896;
        public static final int outline_highlight_off_24 = 2131231002;
        public static final int outline_highlight_off_white_18 = 2131231003;
        public static final int outline_highlight_off_white_20 = 2131231004;
        public static final int outline_highlight_off_white_24 = 2131231005;
        public static final int outline_highlight_off_white_36 = 2131231006;
        public static final int outline_highlight_off_white_48 = 2131231007;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_advertiser = 2131361874;
        public static final int ad_app_icon = 2131361875;
        public static final int ad_body = 2131361876;
        public static final int ad_call_to_action = 2131361877;
        public static final int ad_headline = 2131361878;
        public static final int ad_notification_view = 2131361879;
        public static final int ad_placeholder = 2131361880;
        public static final int ad_price = 2131361881;
        public static final int ad_star_rating = 2131361882;
        public static final int ad_store = 2131361883;
        public static final int background = 2131361905;
        public static final int close = 2131361954;
        public static final int close_button = 2131361955;
        public static final int constraintLayout2 = 2131361963;
        public static final int media_view = 2131362128;
        public static final int message_TextView = 2131362131;
        public static final int native_ad_view = 2131362169;

        private id() {
        }
    }

    public static final class integer {
        public static final int ads_interstitial_delay = 2131427330;
        public static final int ads_refresh_rate = 2131427331;

        private integer() {
        }
    }

    public static final class layout {
        public static final int ads_activity = 2131558434;
        public static final int full_screen_template_view = 2131558466;
        public static final int full_screen_template_view2 = 2131558467;
        public static final int full_screen_template_view3 = 2131558468;
        public static final int native_ads_activity = 2131558525;
        public static final int new_full_screen_template_view = 2131558526;
        public static final int view_salem_ads = 2131558549;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int ad_content_mapping_url = 2132017187;
        public static final int ad_interstitial_ad_unit_id = 2132017188;
        public static final int ad_manager_application_id = 2132017189;
        public static final int ad_unit_id = 2132017190;
        public static final int ads_app_open_ads_unit_id = 2132017191;
        public static final int ads_local_ad_url = 2132017192;
        public static final int app_name = 2132017197;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] SalemAdsView = new int[]{2130772011, 2130772013, 2130772308, 2130772944, 2130773238};
        public static final int SalemAdsView_adSize = 0;
        public static final int SalemAdsView_adUnitId = 1;
        public static final int SalemAdsView_contentUrl = 2;
        public static final int SalemAdsView_screenName = 3;
        public static final int SalemAdsView_useDefaultContentUrl = 4;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int ads_services_config = 2132213760;

        private xml() {
        }
    }
}
