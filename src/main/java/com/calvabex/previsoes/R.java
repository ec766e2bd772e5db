package com.calvabex.previsoes;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f050021;
        public static int button = 0x7f05002c;
        public static int gradient = 0x7f05006e;
        public static int green = 0x7f05006f;
        public static int grey = 0x7f050070;
        public static int icon_nav_tint = 0x7f050073;
        public static int white = 0x7f05031b;

        private color() {}
    }

    public static final class drawable {
        public static int ic_bet = 0x7f07009d;
        public static int ic_chat = 0x7f0700a4;
        public static int ic_forecast = 0x7f0700a7;
        public static int ic_launcher_background = 0x7f0700a9;
        public static int ic_launcher_foreground = 0x7f0700aa;
        public static int message_background = 0x7f0700cd;

        private drawable() {}
    }

    public static final class id {
        public static int bottomNavigationView = 0x7f080064;
        public static int btnSend = 0x7f08006e;
        public static int chatFragment = 0x7f08007d;
        public static int editMessage = 0x7f0800bb;
        public static int mainContainer = 0x7f080107;
        public static int msg_sender = 0x7f08012c;
        public static int msg_text = 0x7f08012d;
        public static int msg_time = 0x7f08012e;
        public static int recyclerView = 0x7f080186;
        public static int textView = 0x7f0801e2;
        public static int webView = 0x7f08020e;
        public static int webviewFragment1 = 0x7f08020f;
        public static int webviewFragment2 = 0x7f080210;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int chat_item = 0x7f0b001f;
        public static int fragment_chat = 0x7f0b0030;
        public static int fragment_webview = 0x7f0b0031;

        private layout() {}
    }

    public static final class menu {
        public static int navigation_menu = 0x7f0d0000;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f11001e;
        public static int bet = 0x7f110020;
        public static int chat = 0x7f110031;
        public static int chat_to_support = 0x7f110032;
        public static int firebase_database_url = 0x7f110050;
        public static int first_a_mess = 0x7f110051;
        public static int first_u_mess = 0x7f110052;
        public static int forecasts = 0x7f110053;
        public static int gcm_defaultSenderId = 0x7f110054;
        public static int google_api_key = 0x7f110055;
        public static int google_app_id = 0x7f110056;
        public static int google_crash_reporting_api_key = 0x7f110057;
        public static int google_storage_bucket = 0x7f110058;
        public static int project_id = 0x7f1100ce;
        public static int send = 0x7f1100d3;
        public static int write = 0x7f1100d7;

        private string() {}
    }

    public static final class style {
        public static int App_Custom_Indicator = 0x7f12000b;
        public static int Base_Theme_ChatApp = 0x7f12005a;
        public static int Theme_ChatApp = 0x7f120228;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f140000;
        public static int data_extraction_rules = 0x7f140001;

        private xml() {}
    }
}
