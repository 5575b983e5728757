/*
 * Defines named int identifiers, most as inline literals and eleven as blank finals that the
 * static initializer assigns. Taken together, the values still rise with the alphabetical order of
 * the names, so each blank final fits into a free slot between two inline neighbours. Inline
 * fields are compile-time constants that get copied into the classes that read them. The
 * statically assigned ones are read at runtime once the class is initialized. The private
 * constructor blocks instantiation.
 */
package com.tencent.ep.vip;

public final class R$id
{
    /**
     * The values are sorted but not contiguous; action0 is 2131230772 while the next name,
     * action_container, is 2131230780.
     */
    public static final int action0 = 2131230772;
    public static final int action_container = 2131230780;
    public static final int action_divider = 2131230782;
    public static final int action_image = 2131230783;
    public static final int action_text = 2131230789;
    /**
     * actions is 2131230790 and async is 2131230809, which leaves the slots that the static block
     * below uses for the app_ names.
     */
    public static final int actions = 2131230790;
    public static final int async = 2131230809;
    public static final int bannerContainer = 2131230815;
    public static final int bannerDefaultImage = 2131230816;
    public static final int bannerTitle = 2131230817;
    public static final int bannerViewPager = 2131230818;
    public static final int big_pic = 2131230826;
    public static final int blocking = 2131230827;
    public static final int bottom = 2131230828;
    public static final int bottom_buy = 2131230829;
    public static final int btn_bg = 2131230835;
    public static final int btn_container = 2131230839;
    public static final int btn_content = 2131230840;
    public static final int btn_exposure = 2131230841;
    public static final int btn_skin = 2131230843;
    public static final int buy_success_content = 2131230845;
    public static final int cancel = 2131230848;
    public static final int cancel_action = 2131230849;
    public static final int chronometer = 2131230874;
    public static final int circleIndicator = 2131230875;
    public static final int close = 2131230881;
    public static final int close_btn = 2131230882;
    public static final int close_icon = 2131230883;
    public static final int confirm = 2131230887;
    public static final int content = 2131230890;
    public static final int content_view = 2131230892;
    public static final int coupon_entity_list = 2131230895;
    public static final int coupon_entrance = 2131230896;
    public static final int deal_check_area = 2131230903;
    public static final int deal_check_click_area = 2131230904;
    public static final int deal_checkbox = 2131230905;
    public static final int deal_content = 2131230906;
    public static final int deal_tips_text = 2131230907;
    public static final int des = 2131230914;
    public static final int dialog_banner = 2131230920;
    public static final int dialog_title = 2131230922;
    public static final int end = 2131230940;
    public static final int end_padder = 2131230941;
    public static final int first_coupon = 2131230963;
    public static final int first_coupon_icon = 2131230964;
    public static final int first_coupon_title = 2131230965;
    public static final int forever = 2131230978;
    public static final int get_btn = 2131230982;
    public static final int gjx = 2131230985;
    public static final int guide = 2131230999;
    public static final int h5_sample_load_button = 2131231001;
    public static final int h5_sample_url_edittext = 2131231002;
    public static final int h5_sample_webView = 2131231003;
    public static final int header_card = 2131231009;
    public static final int header_card_account_area = 2131231010;
    public static final int header_card_bg = 2131231011;
    public static final int header_card_buy_btn = 2131231012;
    public static final int header_card_buy_btn_exposure = 2131231013;
    public static final int header_card_face = 2131231014;
    public static final int header_card_face_avator = 2131231015;
    public static final int header_card_nickname = 2131231016;
    public static final int header_card_title = 2131231017;
    public static final int header_card_vip_info = 2131231018;
    public static final int header_card_vip_logo = 2131231019;
    public static final int icon = 2131231025;
    public static final int icon_group = 2131231026;
    /**
     * The values of img1 through img4 are consecutive, 2131231034 to 2131231037, so within this
     * group the value for suffix k is 2131231033 plus k. layout1 to layout4 and msg1 to msg4
     * follow the same pattern from their own bases.
     */
    public static final int img1 = 2131231034;
    public static final int img2 = 2131231035;
    public static final int img3 = 2131231036;
    public static final int img4 = 2131231037;
    public static final int indicatorInside = 2131231039;
    public static final int indicator_layout = 2131231040;
    public static final int info = 2131231041;
    public static final int italic = 2131231043;
    public static final int label = 2131231069;
    public static final int layout1 = 2131231073;
    public static final int layout2 = 2131231074;
    public static final int layout3 = 2131231075;
    public static final int layout4 = 2131231076;
    public static final int left = 2131231077;
    public static final int line = 2131231080;
    /**
     * line1 and line3 hold adjacent values, 2131231081 and 2131231082, so the digit in these names
     * is not an offset.
     */
    public static final int line1 = 2131231081;
    public static final int line3 = 2131231082;
    public static final int loading = 2131231088;
    public static final int media_actions = 2131231094;
    public static final int msg1 = 2131231112;
    public static final int msg2 = 2131231113;
    public static final int msg3 = 2131231114;
    public static final int msg4 = 2131231115;
    public static final int none = 2131231144;
    public static final int normal = 2131231145;
    public static final int notification_background = 2131231146;
    public static final int notification_main_column = 2131231147;
    public static final int notification_main_column_container = 2131231148;
    public static final int numIndicator = 2131231149;
    public static final int numIndicatorInside = 2131231150;
    public static final int open_btn = 2131231154;
    public static final int pack_tab = 2131231156;
    public static final int pay_select_layout = 2131231167;
    public static final int price = 2131231191;
    public static final int price_info = 2131231192;
    public static final int price_layout = 2131231193;
    public static final int price_unit = 2131231194;
    public static final int privilege_btn = 2131231195;
    public static final int privilege_btn_icon = 2131231196;
    public static final int privilege_detail_page_info = 2131231197;
    public static final int privilege_detail_page_return = 2131231198;
    public static final int privilege_detail_page_titlebar = 2131231199;
    public static final int privilege_detail_single_tab_title = 2131231200;
    public static final int privilege_index = 2131231201;
    public static final int privilege_list = 2131231202;
    public static final int privilege_viewpager = 2131231203;
    public static final int product_act_desc = 2131231204;
    public static final int product_open = 2131231205;
    public static final int product_open_layout = 2131231206;
    public static final int product_select_close_btn = 2131231207;
    public static final int product_select_dialog_view = 2131231208;
    public static final int product_select_list = 2131231209;
    public static final int qq_pay = 2131231217;
    public static final int qq_pay_icon = 2131231218;
    public static final int qq_pay_txt = 2131231219;
    public static final int retry_load = 2131231234;
    public static final int retry_load_default = 2131231235;
    public static final int right = 2131231239;
    public static final int right_icon = 2131231240;
    public static final int right_side = 2131231241;
    public static final int root_view = 2131231251;
    public static final int round_bg = 2131231252;
    public static final int scroll = 2131231265;
    public static final int select = 2131231281;
    public static final int select_icon = 2131231284;
    public static final int select_skin = 2131231285;
    public static final int set_tab = 2131231287;
    public static final int start = 2131231330;
    public static final int status_bar_latest_event_content = 2131231335;
    public static final int subtitle = 2131231340;
    public static final int tab_title = 2131231343;
    public static final int tag_transition_group = 2131231349;
    public static final int tag_unhandled_key_event_manager = 2131231350;
    public static final int tag_unhandled_key_listeners = 2131231351;
    public static final int text = 2131231359;
    public static final int text2 = 2131231360;
    public static final int time = 2131231374;
    public static final int title = 2131231375;
    /**
     * title1 to title3 run 2131231376 to 2131231378 and come right after title at 2131231375.
     */
    public static final int title1 = 2131231376;
    public static final int title2 = 2131231377;
    public static final int title3 = 2131231378;
    public static final int titleView = 2131231381;
    public static final int top = 2131231386;
    /**
     * The values jump from 2131231386 for top to 2131231511 here, so alphabetical neighbours can
     * be far apart numerically.
     */
    public static final int unselect_skin = 2131231511;
    public static final int url_header = 2131231513;
    public static final int viewpager = 2131231543;
    public static final int vip_center_page_info = 2131231544;
    public static final int vip_center_page_info_extra = 2131231545;
    public static final int vip_center_page_return = 2131231546;
    public static final int vip_center_page_tab = 2131231547;
    public static final int vip_center_page_titlebar = 2131231548;
    public static final int vip_center_page_viewpager = 2131231549;
    public static final int vip_center_single_tab_title = 2131231550;
    public static final int vip_gain = 2131231551;
    public static final int vip_gain_text = 2131231552;
    public static final int vip_tab_viewpager = 2131231553;
    public static final int welfare_img = 2131231557;
    public static final int welfare_price = 2131231558;
    public static final int welfare_subtitle = 2131231559;
    public static final int welfare_title = 2131231560;
    public static final int wrapper = 2131231565;
    public static final int wx_pay = 2131231567;
    public static final int wx_pay_icon = 2131231568;
    public static final int wx_pay_txt = 2131231569;
    /**
     * These eleven fields have no initializer, so they are not compile-time constants. Classes
     * that use them read the current value at runtime, and they cannot appear as switch case
     * labels.
     */
    public static final int app_detail_btn;
    public static final int app_detail_icon;
    public static final int app_detail_name;
    public static final int app_detail_privilege_list;
    public static final int app_detail_subtitle;
    public static final int app_list_arrow;
    public static final int app_list_container;
    public static final int app_list_title;
    public static final int app_vip_logo;
    public static final int checkbox;
    public static final int mainview;
    
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$id() {}
    
    static {
        // The nine app_ values, 2131230799 to 2131230807, fall between actions at 2131230790 and
        // async at 2131230809, so they stay distinct from every inline value.
        app_detail_btn = 2131230799;
        app_detail_icon = 2131230800;
        app_detail_name = 2131230801;
        app_detail_privilege_list = 2131230802;
        app_detail_subtitle = 2131230803;
        app_list_arrow = 2131230804;
        app_list_container = 2131230805;
        app_list_title = 2131230806;
        app_vip_logo = 2131230807;
        // checkbox takes 2131230867, which lies between cancel_action at 2131230849 and
        // chronometer at 2131230874, matching its alphabetical place.
        checkbox = 2131230867;
        // mainview takes 2131231092, between loading at 2131231088 and media_actions at
        // 2131231094. Each blank final must be assigned exactly once in this block, or the class
        // fails to compile.
        mainview = 2131231092;
    }
}
