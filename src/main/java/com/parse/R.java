package com.parse;

public final class R {

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968869, 2130968877, 2130968878, 2130968879, 2130969417};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;

        private styleable() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755301;
        public static final int TextAppearance_Compat_Notification_Info = 2131755302;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755303;
        public static final int TextAppearance_Compat_Notification_Time = 2131755304;
        public static final int TextAppearance_Compat_Notification_Title = 2131755305;
        public static final int Widget_Compat_NotificationActionContainer = 2131755479;
        public static final int Widget_Compat_NotificationActionText = 2131755480;

        private style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131690899;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493231;
        public static final int notification_action_tombstone = 2131493232;
        public static final int notification_template_custom_big = 2131493233;
        public static final int notification_template_icon_group = 2131493234;
        public static final int notification_template_part_chronometer = 2131493235;
        public static final int notification_template_part_time = 2131493236;

        private layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361806;

        private integer() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296317;
        public static final int action_divider = 2131296319;
        public static final int action_image = 2131296320;
        public static final int action_text = 2131296326;
        public static final int actions = 2131296327;
        public static final int async = 2131296341;
        public static final int blocking = 2131296352;
        public static final int chronometer = 2131296458;
        public static final int forever = 2131296605;
        public static final int icon = 2131296651;
        public static final int icon_group = 2131296652;
        public static final int info = 2131296674;
        public static final int italic = 2131296676;
        public static final int line1 = 2131296811;
        public static final int line3 = 2131296812;
        public static final int normal = 2131296971;
        public static final int notification_background = 2131296972;
        public static final int notification_main_column = 2131296973;
        public static final int notification_main_column_container = 2131296974;
        public static final int right_icon = 2131297027;
        public static final int right_side = 2131297028;
        public static final int tag_transition_group = 2131297155;
        public static final int text = 2131297163;
        public static final int text2 = 2131297164;
        public static final int time = 2131297175;
        public static final int title = 2131297176;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231247;
        public static final int notification_bg = 2131231248;
        public static final int notification_bg_low = 2131231249;
        public static final int notification_bg_low_normal = 2131231250;
        public static final int notification_bg_low_pressed = 2131231251;
        public static final int notification_bg_normal = 2131231252;
        public static final int notification_bg_normal_pressed = 2131231253;
        public static final int notification_icon_background = 2131231254;
        public static final int notification_template_icon_bg = 2131231255;
        public static final int notification_template_icon_low_bg = 2131231256;
        public static final int notification_tile_bg = 2131231257;
        public static final int notify_panel_notification_icon_bg = 2131231258;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165272;
        public static final int compat_button_inset_vertical_material = 2131165273;
        public static final int compat_button_padding_horizontal_material = 2131165274;
        public static final int compat_button_padding_vertical_material = 2131165275;
        public static final int compat_control_corner_material = 2131165276;
        public static final int notification_action_icon_size = 2131165514;
        public static final int notification_action_text_size = 2131165515;
        public static final int notification_big_circle_margin = 2131165516;
        public static final int notification_content_margin_start = 2131165517;
        public static final int notification_large_icon_height = 2131165518;
        public static final int notification_large_icon_width = 2131165519;
        public static final int notification_main_column_padding_top = 2131165520;
        public static final int notification_media_narrow_margin = 2131165521;
        public static final int notification_right_icon_size = 2131165522;
        public static final int notification_right_side_padding_top = 2131165523;
        public static final int notification_small_icon_background_padding = 2131165524;
        public static final int notification_small_icon_size_as_large = 2131165525;
        public static final int notification_subtext_size = 2131165526;
        public static final int notification_top_pad = 2131165527;
        public static final int notification_top_pad_large_text = 2131165528;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099858;
        public static final int notification_icon_bg_color = 2131099859;
        public static final int ripple_material_light = 2131099881;
        public static final int secondary_text_default_material_light = 2131099892;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 2130968869;
        public static final int fontProviderAuthority = 2130968871;
        public static final int fontProviderCerts = 2130968872;
        public static final int fontProviderFetchStrategy = 2130968873;
        public static final int fontProviderFetchTimeout = 2130968874;
        public static final int fontProviderPackage = 2130968875;
        public static final int fontProviderQuery = 2130968876;
        public static final int fontStyle = 2130968877;
        public static final int fontWeight = 2130968879;

        private attr() {
        }
    }
}
