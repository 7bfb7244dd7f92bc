package androidx.core;

public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}

        public static final int notification_top_pad;
        public static final int notification_small_icon_background_padding;
        public static final int notification_large_icon_width;
        public static final int notification_small_icon_size_as_large;
        public static final int notification_subtext_size;
        public static final int compat_notification_large_icon_max_height;
        public static final int compat_notification_large_icon_max_width;
        public static final int notification_right_icon_size;
        public static final int notification_big_circle_margin;
        public static final int notification_content_margin_start = 2131165429;
        public static final int notification_large_icon_height = 2131165430;
        public static final int compat_button_inset_vertical_material = 2131165279;
        public static final int compat_button_padding_vertical_material = 2131165281;
        public static final int compat_button_padding_horizontal_material = 2131165280;
        public static final int compat_control_corner_material = 2131165282;
        public static final int notification_action_icon_size = 2131165426;
        public static final int notification_action_text_size = 2131165427;
        public static final int notification_media_narrow_margin = 2131165433;
        public static final int notification_right_side_padding_top = 2131165435;
        public static final int compat_button_inset_horizontal_material = 2131165278;
        public static final int notification_main_column_padding_top = 2131165432;
        public static final int notification_top_pad_large_text;

        static {
            notification_top_pad = 2131165439;
            notification_small_icon_background_padding = 2131165436;
            notification_large_icon_width = 2131165431;
            notification_small_icon_size_as_large = 2131165437;
            notification_subtext_size = 2131165438;
            compat_notification_large_icon_max_height = 2131165283;
            compat_notification_large_icon_max_width = 2131165284;
            notification_right_icon_size = 2131165434;
            notification_big_circle_margin = 2131165428;
            notification_top_pad_large_text = 2131165440;
        }
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_bg_low_normal = 2131231157;
        public static final int notification_bg_low;
        public static final int notification_bg_low_pressed = 2131231158;
        public static final int notification_icon_background;
        public static final int notification_template_icon_bg;
        public static final int notification_template_icon_low_bg;
        public static final int notification_bg_normal_pressed = 2131231160;
        public static final int notification_tile_bg = 2131231164;
        public static final int notify_panel_notification_icon_bg = 2131231165;
        public static final int notification_action_background = 2131231154;
        public static final int notification_bg_normal = 2131231159;
        public static final int notification_bg;

        static {
            notification_bg_low = 2131231156;
            notification_icon_background = 2131231161;
            notification_template_icon_bg = 2131231162;
            notification_template_icon_low_bg = 2131231163;
            notification_bg = 2131231155;
        }
    }

    public static final class id {
        private id() {}

        public static final int right_side;
        public static final int text;
        public static final int action_container;
        public static final int icon_group = 2131296753;
        public static final int notification_main_column;
        public static final int tag_transition_group;
        public static final int italic = 2131296853;
        public static final int notification_background;
        public static final int tag_unhandled_key_listeners;
        public static final int blocking = 2131296385;
        public static final int line3;
        public static final int right_icon;
        public static final int notification_main_column_container;
        public static final int tag_unhandled_key_event_manager;
        public static final int icon;
        public static final int text2;
        public static final int normal = 2131297243;
        public static final int async = 2131296356;
        public static final int forever = 2131296722;
        public static final int info;
        public static final int title;
        public static final int line1;
        public static final int chronometer;
        public static final int time;
        public static final int action_divider;
        public static final int action_text;
        public static final int actions;
        public static final int action_image;

        static {
            right_side = 2131297412;
            text = 2131297565;
            action_container = 2131296289;
            notification_main_column = 2131297249;
            tag_transition_group = 2131297555;
            notification_background = 2131297247;
            tag_unhandled_key_listeners = 2131297557;
            line3 = 2131297139;
            right_icon = 2131297411;
            notification_main_column_container = 2131297250;
            tag_unhandled_key_event_manager = 2131297556;
            icon = 2131296749;
            text2 = 2131297566;
            info = 2131296843;
            title = 2131297664;
            line1 = 2131297137;
            chronometer = 2131296495;
            time = 2131297663;
            action_divider = 2131296294;
            action_text = 2131296319;
            actions = 2131296322;
            action_image = 2131296298;
        }
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action;
        public static final int notification_action_tombstone;
        public static final int notification_template_part_time = 2131493117;
        public static final int notification_template_icon_group = 2131493112;
        public static final int notification_template_part_chronometer = 2131493116;
        public static final int notification_template_custom_big;

        static {
            notification_action = 2131493101;
            notification_action_tombstone = 2131493102;
            notification_template_custom_big = 2131493111;
        }
    }

    public static final class attr {
        private attr() {}

        public static final int fontProviderPackage = 2130968861;
        public static final int fontProviderFetchStrategy = 2130968859;
        public static final int fontProviderFetchTimeout = 2130968860;
        public static final int font = 2130968855;
        public static final int fontProviderQuery = 2130968862;
        public static final int fontStyle = 2130968863;
        public static final int fontVariationSettings = 2130968864;
        public static final int fontProviderCerts = 2130968858;
        public static final int fontWeight = 2130968865;
        public static final int ttcIndex = 2130969340;
        public static final int alpha;
        public static final int fontProviderAuthority = 2130968857;

        static {
            alpha = 2130968622;
        }
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ColorStateListItem;
        public static final int ColorStateListItem_alpha;
        public static final int ColorStateListItem_android_alpha;
        public static final int ColorStateListItem_android_color;
        public static final int[] FontFamilyFont;
        public static final int FontFamilyFont_android_font;
        public static final int FontFamilyFont_android_fontStyle;
        public static final int FontFamilyFont_android_fontVariationSettings;
        public static final int FontFamilyFont_android_fontWeight;
        public static final int FontFamilyFont_android_ttcIndex;
        public static final int FontFamilyFont_font;
        public static final int FontFamilyFont_fontStyle;
        public static final int FontFamilyFont_fontVariationSettings;
        public static final int FontFamilyFont_fontWeight;
        public static final int FontFamilyFont_ttcIndex;
        public static final int[] FontFamily;
        public static final int FontFamily_fontProviderAuthority;
        public static final int FontFamily_fontProviderCerts;
        public static final int FontFamily_fontProviderFetchStrategy;
        public static final int FontFamily_fontProviderFetchTimeout;
        public static final int FontFamily_fontProviderPackage;
        public static final int FontFamily_fontProviderQuery;
        public static final int[] GradientColor;
        public static final int GradientColor_android_centerColor;
        public static final int GradientColor_android_centerX;
        public static final int GradientColor_android_centerY;
        public static final int GradientColor_android_endColor;
        public static final int GradientColor_android_endX;
        public static final int GradientColor_android_endY;
        public static final int GradientColor_android_gradientRadius;
        public static final int GradientColor_android_startColor;
        public static final int GradientColor_android_startX;
        public static final int GradientColor_android_startY;
        public static final int GradientColor_android_tileMode;
        public static final int GradientColor_android_type;
        public static final int[] GradientColorItem;
        public static final int GradientColorItem_android_color;
        public static final int GradientColorItem_android_offset;

        static {
            ColorStateListItem = new int[]{16843173, 16843551, 2130968622};
            ColorStateListItem_alpha = 2;
            ColorStateListItem_android_alpha = 1;
            ColorStateListItem_android_color = 0;
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968855, 2130968863, 2130968864, 2130968865, 2130969340};
            FontFamilyFont_android_font = 0;
            FontFamilyFont_android_fontStyle = 2;
            FontFamilyFont_android_fontVariationSettings = 4;
            FontFamilyFont_android_fontWeight = 1;
            FontFamilyFont_android_ttcIndex = 3;
            FontFamilyFont_font = 5;
            FontFamilyFont_fontStyle = 6;
            FontFamilyFont_fontVariationSettings = 7;
            FontFamilyFont_fontWeight = 8;
            FontFamilyFont_ttcIndex = 9;
            FontFamily = new int[]{2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862};
            FontFamily_fontProviderAuthority = 0;
            FontFamily_fontProviderCerts = 1;
            FontFamily_fontProviderFetchStrategy = 2;
            FontFamily_fontProviderFetchTimeout = 3;
            FontFamily_fontProviderPackage = 4;
            FontFamily_fontProviderQuery = 5;
            GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            GradientColor_android_centerColor = 7;
            GradientColor_android_centerX = 3;
            GradientColor_android_centerY = 4;
            GradientColor_android_endColor = 1;
            GradientColor_android_endX = 10;
            GradientColor_android_endY = 11;
            GradientColor_android_gradientRadius = 5;
            GradientColor_android_startColor = 0;
            GradientColor_android_startX = 8;
            GradientColor_android_startY = 9;
            GradientColor_android_tileMode = 6;
            GradientColor_android_type = 2;
            GradientColorItem = new int[]{16843173, 16844052};
            GradientColorItem_android_color = 0;
            GradientColorItem_android_offset = 1;
        }
    }

    public static final class color {
        private color() {}

        public static final int secondary_text_default_material_light = 2131099865;
        public static final int ripple_material_light = 2131099863;
        public static final int notification_icon_bg_color = 2131099848;
        public static final int notification_action_color_filter;

        static {
            notification_action_color_filter = 2131099847;
        }
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum;

        static {
            status_bar_notification_info_maxnum = 2131361812;
        }
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131820888;
        public static final int TextAppearance_Compat_Notification_Info = 2131820889;
        public static final int TextAppearance_Compat_Notification_Time = 2131820894;
        public static final int Widget_Compat_NotificationActionText = 2131821081;
        public static final int TextAppearance_Compat_Notification_Title = 2131820896;
        public static final int Widget_Compat_NotificationActionContainer = 2131821080;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820891;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow;

        static {
            status_bar_notification_info_overflow = 2131755485;
        }
    }
}
