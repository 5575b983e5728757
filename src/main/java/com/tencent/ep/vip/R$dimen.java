/*
 * Defines named int identifiers as inline constants whose values increase with the alphabetical
 * order of the names. The private constructor blocks instantiation, because only the static fields
 * matter.
 */
package com.tencent.ep.vip;

public final class R$dimen
{
    /**
     * The first seven values run consecutively, from 2131099731 to 2131099737.
     */
    public static final int compat_button_inset_horizontal_material = 2131099731;
    public static final int compat_button_inset_vertical_material = 2131099732;
    public static final int compat_button_padding_horizontal_material = 2131099733;
    public static final int compat_button_padding_vertical_material = 2131099734;
    public static final int compat_control_corner_material = 2131099735;
    public static final int compat_notification_large_icon_max_height = 2131099736;
    public static final int compat_notification_large_icon_max_width = 2131099737;
    /**
     * The values jump from 2131099737 to 2131099968 here, so the table is not one contiguous
     * range, and no identifier can be derived from an earlier one by adding a fixed offset across
     * the whole class.
     */
    public static final int notification_action_icon_size = 2131099968;
    /**
     * From here to the end of the list the values are consecutive again, 2131099968 through
     * 2131099989 for 22 names, each one above the field before it.
     */
    public static final int notification_action_text_size = 2131099969;
    public static final int notification_big_circle_margin = 2131099970;
    public static final int notification_content_margin_start = 2131099971;
    public static final int notification_large_icon_height = 2131099972;
    public static final int notification_large_icon_width = 2131099973;
    public static final int notification_main_column_padding_top = 2131099974;
    public static final int notification_media_narrow_margin = 2131099975;
    public static final int notification_right_icon_size = 2131099976;
    public static final int notification_right_side_padding_top = 2131099977;
    public static final int notification_small_icon_background_padding = 2131099978;
    public static final int notification_small_icon_size_as_large = 2131099979;
    public static final int notification_subtext_size = 2131099980;
    public static final int notification_top_pad = 2131099981;
    public static final int notification_top_pad_large_text = 2131099982;
    /**
     * Sorting is by name across prefixes, so price_size comes right after
     * notification_top_pad_large_text and takes the next value, 2131099983.
     */
    public static final int price_size = 2131099983;
    public static final int price_title = 2131099984;
    public static final int price_unit = 2131099985;
    public static final int subtitle_corner_radius = 2131099986;
    public static final int subtitle_outline_width = 2131099987;
    public static final int subtitle_shadow_offset = 2131099988;
    public static final int subtitle_shadow_radius = 2131099989;
    
    private R$dimen() {}
}
