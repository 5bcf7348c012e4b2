package com.dorrerex.allpassnewsletter;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int firestore_enable = 2131034122;

        private bool() {
        }
    }

    public static final class drawable {
        public static final int button_background = 2131230859;
        public static final int button_transparent_background = 2131230863;
        public static final int newsletter_header_img = 2131230986;
        public static final int textview_background = 2131231014;

        private drawable() {
        }
    }

    public static final class id {
        public static final int newsLetter_header = 2131362185;
        public static final int newsletter_desc_textView = 2131362186;
        public static final int newsletter_email_editText = 2131362187;
        public static final int newsletter_later_button = 2131362188;
        public static final int newsletter_subscribe_button = 2131362189;
        public static final int newsletter_title_textView = 2131362190;
        public static final int progressBar = 2131362241;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_allpassnewsletter = 2131558428;
        public static final int processing_dialog = 2131558544;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2132017197;
        public static final int newsletter_address1 = 2132017494;
        public static final int newsletter_address2 = 2132017495;
        public static final int newsletter_api_key = 2132017496;
        public static final int newsletter_app_id = 2132017497;
        public static final int newsletter_areaCode = 2132017498;
        public static final int newsletter_birthDate = 2132017499;
        public static final int newsletter_body = 2132017500;
        public static final int newsletter_city = 2132017501;
        public static final int newsletter_companyName = 2132017502;
        public static final int newsletter_congressionalDistrict = 2132017503;
        public static final int newsletter_country = 2132017504;
        public static final int newsletter_countryCode = 2132017505;
        public static final int newsletter_dmaId = 2132017506;
        public static final int newsletter_dmaName = 2132017507;
        public static final int newsletter_emailAddress = 2132017508;
        public static final int newsletter_email_error = 2132017509;
        public static final int newsletter_email_hint = 2132017510;
        public static final int newsletter_email_text = 2132017511;
        public static final int newsletter_firstName = 2132017512;
        public static final int newsletter_gender = 2132017513;
        public static final int newsletter_ids_error = 2132017514;
        public static final int newsletter_lastName = 2132017515;
        public static final int newsletter_later_button = 2132017516;
        public static final int newsletter_newsletters = 2132017517;
        public static final int newsletter_no_internet = 2132017518;
        public static final int newsletter_phoneNumber = 2132017519;
        public static final int newsletter_postalCode = 2132017520;
        public static final int newsletter_referrerInfo = 2132017521;
        public static final int newsletter_signupDomain = 2132017522;
        public static final int newsletter_signupLocation = 2132017523;
        public static final int newsletter_signupPage = 2132017524;
        public static final int newsletter_signupUrl = 2132017525;
        public static final int newsletter_state = 2132017526;
        public static final int newsletter_subscribe_button = 2132017527;
        public static final int newsletter_thirdPartyDomain = 2132017528;
        public static final int newsletter_thirdPartySource = 2132017529;
        public static final int newsletter_timeZone = 2132017530;
        public static final int newsletter_title = 2132017531;
        public static final int newsletter_workPhoneNumber = 2132017532;
        public static final int newsletters_info_url = 2132017533;
        public static final int newsletters_url = 2132017534;

        private string() {
        }
    }

    public static final class style {
        public static final int allpass_newsletter_background = 2132083845;
        public static final int allpass_newsletter_button = 2132083846;
        public static final int allpass_newsletter_edit = 2132083847;
        public static final int allpass_newsletter_info = 2132083848;
        public static final int allpass_newsletter_info_land = 2132083849;
        public static final int allpass_newsletter_title = 2132083850;
        public static final int allpass_newsletter_title_land = 2132083851;
        public static final int allpass_newsletter_transparent_button = 2132083852;
        public static final int allpass_newsletter_transparent_button_land = 2132083853;

        private style() {
        }
    }
}
