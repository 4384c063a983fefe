package com.fenlevia.app;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int app_background = 2131165303;
        public static int ic_launcher_foreground = 2131165350;
        public static int ic_notification = 2131165358;

        private drawable() {
        }
    }

    public static final class id {
        public static int bannerActionButton = 2131230803;
        public static int bannerActions = 2131230804;
        public static int bannerDismissButton = 2131230805;
        public static int booksCard = 2131230811;
        public static int booksStatus = 2131230812;
        public static int booksSubtitle = 2131230813;
        public static int booksTitle = 2131230814;
        public static int notificationBanner = 2131231020;
        public static int notificationBody = 2131231021;
        public static int notificationTitle = 2131231022;
        public static int notificationType = 2131231023;
        public static int poemsCard = 2131231057;
        public static int poemsStatus = 2131231058;
        public static int poemsSubtitle = 2131231059;
        public static int poemsTitle = 2131231060;
        public static int storiesCard = 2131231129;
        public static int storiesStatus = 2131231130;
        public static int storiesSubtitle = 2131231131;
        public static int storiesTitle = 2131231132;
        public static int subtitleText = 2131231136;
        public static int titleText = 2131231170;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int app_subtitle = 2131755037;
        public static int books_label = 2131755039;
        public static int books_label_new = 2131755040;
        public static int books_subtitle = 2131755041;
        public static int gcm_defaultSenderId = 2131755087;
        public static int google_api_key = 2131755088;
        public static int google_app_id = 2131755089;
        public static int google_crash_reporting_api_key = 2131755090;
        public static int google_storage_bucket = 2131755091;
        public static int latest_notification = 2131755095;
        public static int mark_read = 2131755112;
        public static int new_book_status = 2131755197;
        public static int new_poem_status = 2131755198;
        public static int new_story_status = 2131755199;
        public static int notification_type_book = 2131755200;
        public static int notification_type_custom = 2131755201;
        public static int notification_type_poem = 2131755202;
        public static int notification_type_story = 2131755203;
        public static int open_message = 2131755204;
        public static int open_related = 2131755205;
        public static int poems_label = 2131755211;
        public static int poems_label_new = 2131755212;
        public static int poems_subtitle = 2131755213;
        public static int project_id = 2131755214;
        public static int quick_access = 2131755215;
        public static int stories_label = 2131755223;
        public static int stories_label_new = 2131755224;
        public static int stories_subtitle = 2131755225;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_FenleVia = 2131821095;

        private style() {
        }
    }
}
