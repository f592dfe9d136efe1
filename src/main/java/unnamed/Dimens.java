/*
 * Holds integer resource ids for dimension values used by compat buttons and notification layouts.
 * Each id is a public static final int. Most are set inline; two are assigned in the static
 * initializer.
 */
package unnamed;

public final class Dimens {
    public static final int compat_button_inset_horizontal_material = 2131165930;
    public static final int compat_button_inset_vertical_material = 2131165931;
    public static final int compat_button_padding_horizontal_material = 2131165932;
    public static final int compat_button_padding_vertical_material = 2131165933;
    public static final int compat_control_corner_material = 2131165934;
    /**
     * This field and the next get their values in the static block, so they are not compile-time
     * constants. Other classes therefore read them at run time instead of inlining them, and they
     * cannot be used as switch case labels.
     */
    public static final int compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width;
    public static final int notification_action_icon_size = 2131166175;
    public static final int notification_action_text_size = 2131166176;
    public static final int notification_big_circle_margin = 2131166177;
    public static final int notification_content_margin_start = 2131166178;
    public static final int notification_large_icon_height = 2131166179;
    public static final int notification_large_icon_width = 2131166180;
    public static final int notification_main_column_padding_top = 2131166181;
    public static final int notification_media_narrow_margin = 2131166182;
    public static final int notification_right_icon_size = 2131166183;
    public static final int notification_right_side_padding_top = 2131166184;
    public static final int notification_small_icon_background_padding = 2131166185;
    public static final int notification_small_icon_size_as_large = 2131166186;
    public static final int notification_subtext_size = 2131166187;
    public static final int notification_top_pad = 2131166188;
    public static final int notification_top_pad_large_text = 2131166189;

    static {
        compat_notification_large_icon_max_height = 2131165935;
        compat_notification_large_icon_max_width = 2131165936;
    }
}
