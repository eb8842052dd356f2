package androidx.viewpager;

public final class R {
  private R() {}

  public static final class attr {
    public static int alpha = 0x7f040032;
    public static int font = 0x7f04025d;
    public static int fontProviderAuthority = 0x7f04025f;
    public static int fontProviderCerts = 0x7f040260;
    public static int fontProviderFetchStrategy = 0x7f040262;
    public static int fontProviderFetchTimeout = 0x7f040263;
    public static int fontProviderPackage = 0x7f040264;
    public static int fontProviderQuery = 0x7f040265;
    public static int fontStyle = 0x7f040267;
    public static int fontVariationSettings = 0x7f040268;
    public static int fontWeight = 0x7f040269;
    public static int ttcIndex = 0x7f0405e4;

    private attr() {}
  }

  public static final class color {
    public static int notification_action_color_filter = 0x7f0603b7;
    public static int notification_icon_bg_color = 0x7f0603b8;
    public static int ripple_material_light = 0x7f0603c2;
    public static int secondary_text_default_material_light = 0x7f0603c4;

    private color() {}
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material = 0x7f070058;
    public static int compat_button_inset_vertical_material = 0x7f070059;
    public static int compat_button_padding_horizontal_material = 0x7f07005a;
    public static int compat_button_padding_vertical_material = 0x7f07005b;
    public static int compat_control_corner_material = 0x7f07005c;
    public static int compat_notification_large_icon_max_height = 0x7f07005d;
    public static int compat_notification_large_icon_max_width = 0x7f07005e;
    public static int notification_action_icon_size = 0x7f07044f;
    public static int notification_action_text_size = 0x7f070450;
    public static int notification_big_circle_margin = 0x7f070451;
    public static int notification_content_margin_start = 0x7f070452;
    public static int notification_large_icon_height = 0x7f070453;
    public static int notification_large_icon_width = 0x7f070454;
    public static int notification_main_column_padding_top = 0x7f070455;
    public static int notification_media_narrow_margin = 0x7f070456;
    public static int notification_right_icon_size = 0x7f070457;
    public static int notification_right_side_padding_top = 0x7f070458;
    public static int notification_small_icon_background_padding = 0x7f070459;
    public static int notification_small_icon_size_as_large = 0x7f07045a;
    public static int notification_subtext_size = 0x7f07045b;
    public static int notification_top_pad = 0x7f07045c;
    public static int notification_top_pad_large_text = 0x7f07045d;

    private dimen() {}
  }

  public static final class drawable {
    public static int notification_action_background = 0x7f080294;
    public static int notification_bg = 0x7f080295;
    public static int notification_bg_low = 0x7f080296;
    public static int notification_bg_low_normal = 0x7f080297;
    public static int notification_bg_low_pressed = 0x7f080298;
    public static int notification_bg_normal = 0x7f080299;
    public static int notification_bg_normal_pressed = 0x7f08029a;
    public static int notification_icon_background = 0x7f08029b;
    public static int notification_template_icon_bg = 0x7f08029d;
    public static int notification_template_icon_low_bg = 0x7f08029e;
    public static int notification_tile_bg = 0x7f08029f;
    public static int notify_panel_notification_icon_bg = 0x7f0802a0;

    private drawable() {}
  }

  public static final class id {
    public static int action_container = 0x7f09003b;
    public static int action_divider = 0x7f09003d;
    public static int action_image = 0x7f09003e;
    public static int action_text = 0x7f090044;
    public static int actions = 0x7f090045;
    public static int async = 0x7f090058;
    public static int blocking = 0x7f090069;
    public static int chronometer = 0x7f0900a3;
    public static int forever = 0x7f090109;
    public static int icon = 0x7f090123;
    public static int icon_group = 0x7f090124;
    public static int info = 0x7f09012e;
    public static int italic = 0x7f090133;
    public static int line1 = 0x7f090148;
    public static int line3 = 0x7f090149;
    public static int normal = 0x7f0901aa;
    public static int notification_background = 0x7f0901ac;
    public static int notification_main_column = 0x7f0901ad;
    public static int notification_main_column_container = 0x7f0901ae;
    public static int right_icon = 0x7f0901ee;
    public static int right_side = 0x7f0901ef;
    public static int tag_transition_group = 0x7f090243;
    public static int tag_unhandled_key_event_manager = 0x7f090244;
    public static int tag_unhandled_key_listeners = 0x7f090245;
    public static int text = 0x7f090247;
    public static int text2 = 0x7f090248;
    public static int time = 0x7f090257;
    public static int title = 0x7f090258;

    private id() {}
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum = 0x7f0a004a;

    private integer() {}
  }

  public static final class layout {
    public static int notification_action = 0x7f0c0080;
    public static int notification_action_tombstone = 0x7f0c0081;
    public static int notification_template_custom_big = 0x7f0c0082;
    public static int notification_template_icon_group = 0x7f0c0083;
    public static int notification_template_part_chronometer = 0x7f0c0084;
    public static int notification_template_part_time = 0x7f0c0085;

    private layout() {}
  }

  public static final class string {
    public static int status_bar_notification_info_overflow = 0x7f110219;

    private string() {}
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification = 0x7f12022f;
    public static int TextAppearance_Compat_Notification_Info = 0x7f120230;
    public static int TextAppearance_Compat_Notification_Line2 = 0x7f120231;
    public static int TextAppearance_Compat_Notification_Time = 0x7f120232;
    public static int TextAppearance_Compat_Notification_Title = 0x7f120233;
    public static int Widget_Compat_NotificationActionContainer = 0x7f120441;
    public static int Widget_Compat_NotificationActionText = 0x7f120442;

    private style() {}
  }

  public static final class styleable {
    public static int[] ColorStateListItem;
    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_color = 0;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_lStar = 4;
    public static int[] FontFamily;
    public static int[] FontFamilyFont;
    public static int FontFamilyFont_android_font = 0;
    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    public static int FontFamily_fontProviderAuthority = 0;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFallbackQuery = 2;
    public static int FontFamily_fontProviderFetchStrategy = 3;
    public static int FontFamily_fontProviderFetchTimeout = 4;
    public static int FontFamily_fontProviderPackage = 5;
    public static int FontFamily_fontProviderQuery = 6;
    public static int FontFamily_fontProviderSystemFontFamily = 7;
    public static int[] GradientColor;
    public static int[] GradientColorItem;
    public static int GradientColorItem_android_color = 0;
    public static int GradientColorItem_android_offset = 1;
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;
    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor = 0;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;

    static {
      ColorStateListItem = new int[] {
        0x010101a5,
        0x0101031f,
        0x01010647,
        0x7f040032,
        0x7f0402e1
      };
      FontFamily = new int[] {
        0x7f04025f,
        0x7f040260,
        0x7f040261,
        0x7f040262,
        0x7f040263,
        0x7f040264,
        0x7f040265,
        0x7f040266
      };
      FontFamilyFont = new int[] {
        0x01010532,
        0x01010533,
        0x0101053f,
        0x0101056f,
        0x01010570,
        0x7f04025d,
        0x7f040267,
        0x7f040268,
        0x7f040269,
        0x7f0405e4
      };
      GradientColor = new int[] {
        0x0101019d,
        0x0101019e,
        0x010101a1,
        0x010101a2,
        0x010101a3,
        0x010101a4,
        0x01010201,
        0x0101020b,
        0x01010510,
        0x01010511,
        0x01010512,
        0x01010513
      };
      GradientColorItem = new int[] {
        0x010101a5,
        0x01010514
      };
    }

    private styleable() {}
  }
}
