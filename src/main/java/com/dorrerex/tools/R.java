package com.dorrerex.tools;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int app_resources_enable = 2131034114;

        private bool() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int appbar_padding_top = 2131165271;
        public static final int fab_margin = 2131165341;

        private dimen() {
        }
    }

    public static final class id {
        public static final int action_settings = 2131361870;

        private id() {
        }
    }

    public static final class layout {
        public static final int ad_item = 2131558432;
        public static final int other_item = 2131558543;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_test = 2131689472;

        private menu() {
        }
    }

    public static final class string {
        public static final int action_settings = 2132017185;
        public static final int ad_unit_id = 2132017190;
        public static final int app_name = 2132017197;
        public static final int app_resources_api_key = 2132017198;
        public static final int app_resources_base_url = 2132017199;
        public static final int app_support_contact_text = 2132017200;
        public static final int app_support_email = 2132017201;
        public static final int app_support_subject_text = 2132017202;
        public static final int section_format = 2132017600;
        public static final int title_activity_test = 2132017619;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2132082699;
        public static final int AppTheme_AppBarOverlay = 2132082700;
        public static final int AppTheme_NoActionBar = 2132082701;
        public static final int AppTheme_PopupOverlay = 2132082702;

        private style() {
        }
    }

    public static final class xml {
        public static final int ads_services_config = 2132213760;

        private xml() {
        }
    }
}
