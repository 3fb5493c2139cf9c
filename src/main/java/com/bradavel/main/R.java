package com.bradavel.main;

public final class R {
    public static final class array {
        public static final int pref_example_list_titles=0x7f070000;
        public static final int pref_example_list_values=0x7f070001;
        public static final int pref_sync_frequency_titles=0x7f070002;
        public static final int pref_sync_frequency_values=0x7f070003;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int logout_0=0x7f020001;
    }
    public static final class id {
        public static final int ItemDate=0x7f0a0009;
        public static final int action_settings=0x7f0a000f;
        public static final int button_send=0x7f0a0006;
        public static final int dCallBtn=0x7f0a000d;
        public static final int dCloseBtn=0x7f0a000e;
        public static final int dDate=0x7f0a000b;
        public static final int dNme=0x7f0a000a;
        public static final int dTel=0x7f0a000c;
        public static final int editText_uid=0x7f0a0005;
        public static final int editText_upwd=0x7f0a0007;
        public static final int itemTitle=0x7f0a0008;
        public static final int logOutBtn=0x7f0a0001;
        public static final int myListItem=0x7f0a0000;
        public static final int myListView=0x7f0a0002;
        public static final int textView_uid=0x7f0a0004;
        public static final int textView_upwd=0x7f0a0003;
    }
    public static final class layout {
        public static final int activity_list=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int mylistview=0x7f030002;
        public static final int show_detail=0x7f030003;
    }
    public static final class menu {
        public static final int list=0x7f090000;
        public static final int main=0x7f090001;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
        public static final int pref_default_display_name=0x7f060009;
        public static final int pref_description_social_recommendations=0x7f060007;
        public static final int pref_header_data_sync=0x7f06000b;
        public static final int pref_header_general=0x7f060005;
        public static final int pref_header_notifications=0x7f06000e;
        public static final int pref_ringtone_silent=0x7f060011;
        public static final int pref_title_add_friends_to_messages=0x7f06000a;
        public static final int pref_title_display_name=0x7f060008;
        public static final int pref_title_new_message_notifications=0x7f06000f;
        public static final int pref_title_ringtone=0x7f060010;
        public static final int pref_title_social_recommendations=0x7f060006;
        public static final int pref_title_sync_frequency=0x7f06000c;
        public static final int pref_title_system_sync_settings=0x7f06000d;
        public static final int pref_title_vibrate=0x7f060012;
        public static final int title_activity_list=0x7f060004;
        public static final int upwd=0x7f060003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int listview_style=0x7f080002;
    }
    public static final class xml {
        public static final int pref_data_sync=0x7f040000;
        public static final int pref_general=0x7f040001;
        public static final int pref_headers=0x7f040002;
        public static final int pref_notification=0x7f040003;
    }
}
