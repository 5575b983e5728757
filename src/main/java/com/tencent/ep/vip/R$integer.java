/*
 * Two named int identifiers kept as inline constants; the private constructor blocks
 * instantiation.
 */
package com.tencent.ep.vip;

public final class R$integer
{
    public static final int cancel_button_image_alpha = 2131296260;
    public static final int status_bar_notification_info_maxnum = 2131296276;
    
    private R$integer() {}
}
