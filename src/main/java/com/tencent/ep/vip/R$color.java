/*
 * Maps names to distinct int identifiers. The first seven fields are literal constants, and the
 * last four are blank finals that the static initializer below fills in.
 */
package com.tencent.ep.vip;

public final class R$color
{
    public static final int notification_action_color_filter = 2131034296;
    public static final int notification_icon_bg_color = 2131034297;
    public static final int notification_material_background_media_default_color = 2131034298;
    public static final int primary_text_default_material_dark = 2131034345;
    public static final int ripple_material_light = 2131034354;
    public static final int secondary_text_default_material_dark = 2131034355;
    public static final int secondary_text_default_material_light = 2131034356;
    /**
     * These four have no initializer here, so they are not compile-time constants. Other classes
     * read them at runtime and cannot use them as switch case labels.
     */
    public static final int epvip_pay_unselect;
    public static final int epvip_qq_pay_select;
    public static final int epvip_transparent;
    public static final int epvip_wx_pay_select;
    
    private R$color()
    {
    }
    
    static {
        // Java requires each blank final to be assigned exactly once in this block, so dropping or
        // repeating an assignment fails to compile.
        epvip_pay_unselect = 2131034204;
        epvip_qq_pay_select = 2131034205;
        epvip_transparent = 2131034206;
        epvip_wx_pay_select = 2131034207;
    }
}
