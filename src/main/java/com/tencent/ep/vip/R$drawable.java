/*
 * Defines named int identifiers as inline constants, sorted so that the values climb with the
 * alphabetical order of the names. Two consecutive runs make up the table: 81 names from
 * 2131165322 to 2131165402, then 12 names from 2131165516 to 2131165527. The private constructor
 * blocks instantiation.
 */
package com.tencent.ep.vip;

public final class R$drawable
{
    /**
     * Ordering is strictly by character, so epviip_buttonback1 sorts before every epvip_ name
     * because its fifth letter i precedes p. It therefore holds the lowest value in the class,
     * 2131165322.
     */
    public static final int epviip_buttonback1 = 2131165322;
    public static final int epviip_buttonback2 = 2131165323;
    public static final int epviip_product_info_back = 2131165324;
    public static final int epviip_scrollview_bar1 = 2131165325;
    /**
     * The epvip_ names start at 2131165326, one above epviip_scrollview_bar1 at 2131165325,
     * because the run has no gaps.
     */
    public static final int epvip_app_list_bg = 2131165326;
    public static final int epvip_arraw = 2131165327;
    public static final int epvip_arrow_down = 2131165328;
    public static final int epvip_arrow_up = 2131165329;
    public static final int epvip_black = 2131165330;
    public static final int epvip_black_background = 2131165331;
    public static final int epvip_black_long = 2131165332;
    public static final int epvip_black_radius = 2131165333;
    public static final int epvip_buy_dialog_bg = 2131165334;
    public static final int epvip_buy_success_bg = 2131165335;
    public static final int epvip_buy_success_close = 2131165336;
    public static final int epvip_buy_success_flower = 2131165337;
    public static final int epvip_cancelback1 = 2131165338;
    public static final int epvip_card_common_bg = 2131165339;
    public static final int epvip_check_selected = 2131165340;
    public static final int epvip_check_unselect = 2131165341;
    public static final int epvip_checkbox_selector = 2131165342;
    public static final int epvip_close_gray = 2131165343;
    public static final int epvip_close_white = 2131165344;
    public static final int epvip_common_select_check_off = 2131165345;
    public static final int epvip_common_select_check_on = 2131165346;
    public static final int epvip_coupon_banner_bg = 2131165347;
    public static final int epvip_coupon_banner_btn_bg = 2131165348;
    public static final int epvip_coupon_list_dialog_bg = 2131165349;
    public static final int epvip_coupon_list_dialog_btn_bg = 2131165350;
    public static final int epvip_coupon_list_item_bg = 2131165351;
    public static final int epvip_deal_check_t = 2131165352;
    public static final int epvip_deal_checkbox_selector = 2131165353;
    public static final int epvip_deal_tips_bg = 2131165354;
    /**
     * The four numbered names take consecutive values 2131165355 to 2131165358, matching their
     * suffix order, and the name that follows takes 2131165359.
     */
    public static final int epvip_detention1 = 2131165355;
    public static final int epvip_detention2 = 2131165356;
    public static final int epvip_detention3 = 2131165357;
    public static final int epvip_detention4 = 2131165358;
    public static final int epvip_detention_dialog_bg = 2131165359;
    public static final int epvip_detention_head = 2131165360;
    public static final int epvip_discount_back = 2131165361;
    public static final int epvip_face_avator = 2131165362;
    public static final int epvip_face_avator_vip = 2131165363;
    public static final int epvip_face_avator_vip_qq = 2131165364;
    public static final int epvip_face_avator_vip_wx = 2131165365;
    public static final int epvip_first_coupon_icon = 2131165366;
    public static final int epvip_gray_radius = 2131165367;
    public static final int epvip_header_card_buy_btn_bg = 2131165368;
    public static final int epvip_page_return = 2131165369;
    public static final int epvip_pay_qq_select = 2131165370;
    public static final int epvip_pay_qq_unselect = 2131165371;
    public static final int epvip_pay_wx_select = 2131165372;
    public static final int epvip_pay_wx_unselect = 2131165373;
    public static final int epvip_plus_buttonback2 = 2131165374;
    public static final int epvip_plus_buy_success_dialog_btn_bg = 2131165375;
    public static final int epvip_privilege_detail_card_bg = 2131165376;
    public static final int epvip_privilege_dialog_close = 2131165377;
    public static final int epvip_privilege_mask_left = 2131165378;
    public static final int epvip_privilege_mask_right = 2131165379;
    public static final int epvip_privilege_nav_bg_selected = 2131165380;
    public static final int epvip_product_lable_back = 2131165381;
    public static final int epvip_product_open = 2131165382;
    public static final int epvip_product_select_back = 2131165383;
    public static final int epvip_product_unselect_back = 2131165384;
    public static final int epvip_qcion_img_backup = 2131165385;
    public static final int epvip_right_text_bg = 2131165386;
    public static final int epvip_select_icon = 2131165387;
    public static final int epvip_tab_tv_bg_selected = 2131165388;
    public static final int epvip_tab_tv_bg_unselected = 2131165389;
    /**
     * Adding a name into this run would shift the value of every later name by one, so callers
     * must always refer to the fields by name, never by a stored number.
     */
    public static final int epvip_test_loading = 2131165390;
    public static final int epvip_test_loading_anim = 2131165391;
    public static final int epvip_unlogin_default_face = 2131165392;
    public static final int epvip_vip_plus_app_detail_default_bg = 2131165393;
    public static final int epvip_vip_plus_app_list_default_bg = 2131165394;
    public static final int epvip_vipplus_app_detail_bg = 2131165395;
    public static final int epvip_vipplus_app_detail_btn_bg = 2131165396;
    public static final int epvip_vipplus_app_list_title = 2131165397;
    public static final int epvip_vipplus_app_list_title_app_list = 2131165398;
    public static final int epvip_welfare_red_bg = 2131165399;
    public static final int epvip_white_radius = 2131165400;
    public static final int epvip_yellow_gradient_bg = 2131165401;
    /**
     * epvp_ sorts after every epvip_ name because its fourth letter p follows i, so it closes the
     * first run at 2131165402.
     */
    public static final int epvp_pri_bg = 2131165402;
    /**
     * The second run starts here at 2131165516, which is 114 above the previous field. The gap
     * means a value cannot be reached by counting fields from the top of the class.
     */
    public static final int notification_action_background = 2131165516;
    public static final int notification_bg = 2131165517;
    public static final int notification_bg_low = 2131165518;
    public static final int notification_bg_low_normal = 2131165519;
    public static final int notification_bg_low_pressed = 2131165520;
    public static final int notification_bg_normal = 2131165521;
    public static final int notification_bg_normal_pressed = 2131165522;
    public static final int notification_icon_background = 2131165523;
    public static final int notification_template_icon_bg = 2131165524;
    public static final int notification_template_icon_low_bg = 2131165525;
    public static final int notification_tile_bg = 2131165526;
    public static final int notify_panel_notification_icon_bg = 2131165527;
    
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$drawable() {}
}
