/*
 * Gives fixed names to 500 int values, one public static final field per name, so other code can
 * refer to an identifier by a readable name instead of a bare number. The class has no state and
 * no methods, and its final modifier and private constructor leave static field access as its only
 * use. Each value is a literal, so every field is a compile-time constant that javac copies into
 * each class reading it. A caller compiled against an older value keeps that number until it is
 * recompiled. Values rise strictly from the first field to the last, so no two fields share a
 * value.
 */
package com.tencent.teamgallery.pay;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated from outside, and members are read as R$id.NAME. Reading a constant variable like
 * these does not trigger initialization of the class, because the number was already written into
 * the reader's own code at compile time.
 */
public final class R$id {
    /**
     * BOTTOM_END holds the smallest value in the class, 2131230721, and zero_corner_chip at the
     * end holds the largest, 2131231570. The whole list therefore spans 2131231570 - 2131230721 =
     * 849, that is 850 possible numbers, of which only 500 are named.
     */
    public static final int BOTTOM_END = 2131230721;
    public static final int BOTTOM_START = 2131230722;
    /**
     * Values are not contiguous. BOTTOM_START is 2131230722 and CropOverlayView is 2131230724, so
     * 2131230723 belongs to no name here. Code must not treat every number between two constants
     * as one of these names, and must not step from one field to the next by adding 1.
     */
    public static final int CropOverlayView = 2131230724;
    /**
     * FILL (2131230725) and the lowercase fill further down (2131230956) are separate fields with
     * different values. Java names are case sensitive, so picking the wrong spelling still
     * compiles and silently yields the other number.
     */
    public static final int FILL = 2131230725;
    /**
     * Because the fields are constant expressions, they can serve as case labels in a switch.
     * Since all 500 values differ, any selection of them can share one switch without a
     * duplicate-label compile error.
     */
    public static final int ImageView_image = 2131230727;
    public static final int NO_DEBUG = 2131230729;
    public static final int SHOW_ALL = 2131230731;
    public static final int SHOW_PATH = 2131230732;
    public static final int SHOW_PROGRESS = 2131230733;
    public static final int STROKE = 2131230734;
    public static final int TOP_END = 2131230736;
    public static final int TOP_START = 2131230737;
    /**
     * Lowercase names start here. Each of them holds a larger value than every uppercase name
     * above, so the upper group ends at TOP_START, 2131230737, and accelerate continues at
     * 2131230738.
     */
    public static final int accelerate = 2131230738;
    public static final int accessibility_action_clickable_span = 2131230739;
    /**
     * The numbered actions are ordered as strings, not as numbers. _0 is 2131230740 and _1 is
     * 2131230741, then _10 through _19 take 2131230742 to 2131230751, and _2 only arrives at
     * 2131230752. Computing an action's value as the _0 value plus n is therefore wrong for n
     * above 1. For n = 2 that sum gives 2131230742, which is _10.
     */
    public static final int accessibility_custom_action_0 = 2131230740;
    public static final int accessibility_custom_action_1 = 2131230741;
    public static final int accessibility_custom_action_10 = 2131230742;
    public static final int accessibility_custom_action_11 = 2131230743;
    public static final int accessibility_custom_action_12 = 2131230744;
    public static final int accessibility_custom_action_13 = 2131230745;
    public static final int accessibility_custom_action_14 = 2131230746;
    public static final int accessibility_custom_action_15 = 2131230747;
    public static final int accessibility_custom_action_16 = 2131230748;
    public static final int accessibility_custom_action_17 = 2131230749;
    public static final int accessibility_custom_action_18 = 2131230750;
    public static final int accessibility_custom_action_19 = 2131230751;
    public static final int accessibility_custom_action_2 = 2131230752;
    /**
     * The 32 numbered fields _0 through _31 occupy 2131230740 to 2131230771 with no gap. A range
     * test over those two bounds matches exactly this block, even though the suffix-to-value
     * mapping inside it is scrambled.
     */
    public static final int accessibility_custom_action_20 = 2131230753;
    public static final int accessibility_custom_action_21 = 2131230754;
    public static final int accessibility_custom_action_22 = 2131230755;
    public static final int accessibility_custom_action_23 = 2131230756;
    public static final int accessibility_custom_action_24 = 2131230757;
    public static final int accessibility_custom_action_25 = 2131230758;
    public static final int accessibility_custom_action_26 = 2131230759;
    public static final int accessibility_custom_action_27 = 2131230760;
    public static final int accessibility_custom_action_28 = 2131230761;
    public static final int accessibility_custom_action_29 = 2131230762;
    public static final int accessibility_custom_action_3 = 2131230763;
    public static final int accessibility_custom_action_30 = 2131230764;
    public static final int accessibility_custom_action_31 = 2131230765;
    public static final int accessibility_custom_action_4 = 2131230766;
    public static final int accessibility_custom_action_5 = 2131230767;
    public static final int accessibility_custom_action_6 = 2131230768;
    public static final int accessibility_custom_action_7 = 2131230769;
    public static final int accessibility_custom_action_8 = 2131230770;
    public static final int accessibility_custom_action_9 = 2131230771;
    /**
     * action0 sits directly above the numbered block at 2131230772. A range test that stops at
     * 2131230771 excludes it, while one ending at 2131230772 would wrongly include it.
     */
    public static final int action0 = 2131230772;
    public static final int action_bar = 2131230773;
    public static final int action_bar_activity_content = 2131230774;
    public static final int action_bar_container = 2131230775;
    public static final int action_bar_root = 2131230776;
    public static final int action_bar_spinner = 2131230777;
    public static final int action_bar_subtitle = 2131230778;
    public static final int action_bar_title = 2131230779;
    public static final int action_container = 2131230780;
    public static final int action_context_bar = 2131230781;
    public static final int action_divider = 2131230782;
    public static final int action_image = 2131230783;
    public static final int action_menu_divider = 2131230784;
    public static final int action_menu_presenter = 2131230785;
    public static final int action_mode_bar = 2131230786;
    public static final int action_mode_bar_stub = 2131230787;
    public static final int action_mode_close_button = 2131230788;
    public static final int action_text = 2131230789;
    public static final int actions = 2131230790;
    public static final int activity_chooser_view_content = 2131230791;
    public static final int add = 2131230792;
    public static final int alertTitle = 2131230793;
    public static final int aligned = 2131230794;
    public static final int animateToEnd = 2131230797;
    public static final int animateToStart = 2131230798;
    public static final int app_detail_btn = 2131230799;
    public static final int app_detail_icon = 2131230800;
    public static final int app_detail_name = 2131230801;
    public static final int app_detail_privilege_list = 2131230802;
    public static final int app_detail_subtitle = 2131230803;
    public static final int app_list_arrow = 2131230804;
    public static final int app_list_container = 2131230805;
    public static final int app_list_title = 2131230806;
    public static final int app_vip_logo = 2131230807;
    public static final int asConfigured = 2131230808;
    public static final int async = 2131230809;
    public static final int auto = 2131230810;
    public static final int autoComplete = 2131230811;
    public static final int autoCompleteToEnd = 2131230812;
    public static final int autoCompleteToStart = 2131230813;
    /**
     * Gaps appear between neighbouring names here as well. autoCompleteToStart is 2131230813 and
     * bannerContainer is 2131230815, so 2131230814 is unnamed.
     */
    public static final int bannerContainer = 2131230815;
    public static final int bannerDefaultImage = 2131230816;
    public static final int bannerTitle = 2131230817;
    public static final int bannerViewPager = 2131230818;
    public static final int baseline = 2131230820;
    /**
     * baseline is 2131230820 and big_pic is 2131230826, leaving five unnamed numbers, 2131230821
     * to 2131230825, between two adjacent fields.
     */
    public static final int big_pic = 2131230826;
    public static final int blocking = 2131230827;
    public static final int bottom = 2131230828;
    public static final int bottom_buy = 2131230829;
    public static final int bounce = 2131230831;
    public static final int btn_bg = 2131230835;
    public static final int btn_container = 2131230839;
    public static final int btn_content = 2131230840;
    public static final int btn_exposure = 2131230841;
    public static final int btn_input_confirm = 2131230842;
    public static final int btn_skin = 2131230843;
    public static final int buttonPanel = 2131230844;
    public static final int buy_success_content = 2131230845;
    /**
     * cancel, cancel_action and cancel_button hold consecutive values 2131230848, 2131230849 and
     * 2131230850. They are still three unrelated constants, and the shown code ties them only by
     * the number each one holds.
     */
    public static final int cancel = 2131230848;
    public static final int cancel_action = 2131230849;
    public static final int cancel_button = 2131230850;
    public static final int center = 2131230853;
    /**
     * chain is 2131230857 and checkbox is 2131230867, a jump of ten. Distances between
     * neighbouring fields are uneven and carry no meaning that the code here makes use of.
     */
    public static final int chain = 2131230857;
    public static final int checkbox = 2131230867;
    public static final int checked = 2131230868;
    public static final int chip = 2131230869;
    /**
     * chip is 2131230869, and chip1 to chip3 follow at 2131230870 to 2131230872. For n from 1 to 3
     * the shown values satisfy chipN = chip + n; for example, chip2 = 2131230869 + 2 = 2131230871.
     * Unlike the accessibility block, these suffixes line up with the numbers.
     */
    public static final int chip1 = 2131230870;
    public static final int chip2 = 2131230871;
    public static final int chip3 = 2131230872;
    public static final int chip_group = 2131230873;
    public static final int chronometer = 2131230874;
    public static final int circleIndicator = 2131230875;
    public static final int clamp = 2131230876;
    public static final int clear_text = 2131230878;
    public static final int close = 2131230881;
    public static final int close_btn = 2131230882;
    public static final int close_icon = 2131230883;
    public static final int confirm = 2131230887;
    public static final int confirm_button = 2131230888;
    public static final int container = 2131230889;
    public static final int content = 2131230890;
    public static final int contentPanel = 2131230891;
    public static final int content_view = 2131230892;
    public static final int coordinator = 2131230893;
    public static final int cos = 2131230894;
    public static final int coupon_entity_list = 2131230895;
    public static final int coupon_entrance = 2131230896;
    public static final int custom = 2131230897;
    public static final int customPanel = 2131230898;
    public static final int cut = 2131230899;
    public static final int date_picker_actions = 2131230902;
    public static final int deal_check_area = 2131230903;
    public static final int deal_check_click_area = 2131230904;
    public static final int deal_checkbox = 2131230905;
    public static final int deal_content = 2131230906;
    public static final int deal_tips_text = 2131230907;
    public static final int decelerate = 2131230908;
    public static final int decelerateAndComplete = 2131230909;
    public static final int decor_content_parent = 2131230910;
    public static final int default_activity_button = 2131230911;
    public static final int deltaRelative = 2131230912;
    public static final int des = 2131230914;
    public static final int design_bottom_sheet = 2131230915;
    public static final int design_menu_item_action_area = 2131230916;
    public static final int design_menu_item_action_area_stub = 2131230917;
    public static final int design_menu_item_text = 2131230918;
    public static final int design_navigation_view = 2131230919;
    public static final int dialog_banner = 2131230920;
    public static final int dialog_button = 2131230921;
    public static final int dialog_title = 2131230922;
    public static final int dragDown = 2131230928;
    public static final int dragEnd = 2131230929;
    public static final int dragLeft = 2131230930;
    public static final int dragRight = 2131230931;
    public static final int dragStart = 2131230932;
    public static final int dragUp = 2131230933;
    public static final int dropdown_menu = 2131230934;
    public static final int easeIn = 2131230936;
    public static final int easeInOut = 2131230937;
    public static final int easeOut = 2131230938;
    public static final int edit_query = 2131230939;
    public static final int end = 2131230940;
    public static final int end_padder = 2131230941;
    public static final int et_content = 2131230950;
    public static final int expand_activities_button = 2131230952;
    public static final int expanded_menu = 2131230953;
    public static final int fade = 2131230955;
    public static final int fill = 2131230956;
    public static final int filled = 2131230962;
    public static final int first_coupon = 2131230963;
    public static final int first_coupon_icon = 2131230964;
    public static final int first_coupon_title = 2131230965;
    public static final int fixed = 2131230972;
    public static final int flip = 2131230974;
    public static final int floating = 2131230975;
    public static final int forever = 2131230978;
    public static final int get_btn = 2131230982;
    public static final int ghost_view = 2131230983;
    public static final int ghost_view_holder = 2131230984;
    public static final int gjx = 2131230985;
    public static final int glide_custom_view_target_tag = 2131230986;
    public static final int gone = 2131230987;
    public static final int group_divider = 2131230996;
    public static final int guide = 2131230999;
    public static final int h5_sample_load_button = 2131231001;
    public static final int h5_sample_url_edittext = 2131231002;
    public static final int h5_sample_webView = 2131231003;
    /**
     * headerCardBg (2131231004) and header_card_bg (2131231011) are separate fields, as are
     * headerCardTitle (2131231005) and header_card_title (2131231017). Comparing a value against
     * the camel-case form never matches the underscore form, so the two spellings cannot be used
     * interchangeably.
     */
    public static final int headerCardBg = 2131231004;
    public static final int headerCardTitle = 2131231005;
    public static final int headerCardVipInfo = 2131231006;
    public static final int headerTeamId = 2131231007;
    public static final int headerTeamName = 2131231008;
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
    public static final int home = 2131231021;
    public static final int honorRequest = 2131231023;
    public static final int icon = 2131231025;
    public static final int icon_group = 2131231026;
    public static final int ignore = 2131231028;
    public static final int ignoreRequest = 2131231029;
    public static final int image = 2131231030;
    /**
     * img1 to img4 run without a gap from 2131231034 to 2131231037. imgN therefore equals img1 +
     * (n - 1) for n from 1 to 4; for example, img3 = 2131231034 + 2 = 2131231036.
     */
    public static final int img1 = 2131231034;
    public static final int img2 = 2131231035;
    public static final int img3 = 2131231036;
    public static final int img4 = 2131231037;
    public static final int indicatorInside = 2131231039;
    public static final int indicator_layout = 2131231040;
    public static final int info = 2131231041;
    public static final int invisible = 2131231042;
    public static final int italic = 2131231043;
    public static final int item_icon = 2131231044;
    public static final int item_logo = 2131231045;
    public static final int item_new = 2131231046;
    public static final int item_title = 2131231047;
    public static final int item_touch_helper_previous_elevation = 2131231048;
    public static final int ivArrow = 2131231050;
    public static final int ivIcon = 2131231053;
    public static final int iv_input_close = 2131231063;
    public static final int iv_pic = 2131231064;
    public static final int jumpToEnd = 2131231067;
    public static final int jumpToStart = 2131231068;
    public static final int label = 2131231069;
    public static final int labeled = 2131231070;
    public static final int largeLabel = 2131231071;
    public static final int layout = 2131231072;
    /**
     * layout is 2131231072, and layout1 to layout4 follow at 2131231073 to 2131231076. With these
     * values, layoutN = layout + n holds for n from 1 to 4.
     */
    public static final int layout1 = 2131231073;
    public static final int layout2 = 2131231074;
    public static final int layout3 = 2131231075;
    public static final int layout4 = 2131231076;
    public static final int left = 2131231077;
    /**
     * line, line1 and line3 take 2131231080, 2131231081 and 2131231082, and no line2 field exists.
     * line3 is thus line + 2, not line + 3, so arithmetic on the suffix would land on linear
     * (2131231083).
     */
    public static final int line = 2131231080;
    public static final int line1 = 2131231081;
    public static final int line3 = 2131231082;
    public static final int linear = 2131231083;
    public static final int listMode = 2131231084;
    public static final int list_item = 2131231086;
    public static final int loading = 2131231088;
    public static final int mainview = 2131231092;
    public static final int masked = 2131231093;
    public static final int media_actions = 2131231094;
    public static final int message = 2131231099;
    public static final int middle = 2131231101;
    public static final int mini = 2131231102;
    public static final int mirror = 2131231103;
    public static final int month_grid = 2131231105;
    public static final int month_navigation_bar = 2131231106;
    public static final int month_navigation_fragment_toggle = 2131231107;
    public static final int month_navigation_next = 2131231108;
    public static final int month_navigation_previous = 2131231109;
    public static final int month_title = 2131231110;
    public static final int motion_base = 2131231111;
    /**
     * msg1 to msg4 are consecutive, 2131231112 to 2131231115. As with img1 to img4, the suffix and
     * the offset from msg1 agree only because of the values written here.
     */
    public static final int msg1 = 2131231112;
    public static final int msg2 = 2131231113;
    public static final int msg3 = 2131231114;
    public static final int msg4 = 2131231115;
    public static final int mtrl_calendar_day_selector_frame = 2131231116;
    public static final int mtrl_calendar_days_of_week = 2131231117;
    public static final int mtrl_calendar_frame = 2131231118;
    public static final int mtrl_calendar_main_pane = 2131231119;
    public static final int mtrl_calendar_months = 2131231120;
    public static final int mtrl_calendar_selection_frame = 2131231121;
    public static final int mtrl_calendar_text_input_frame = 2131231122;
    public static final int mtrl_calendar_year_selector_frame = 2131231123;
    public static final int mtrl_card_checked_layer_id = 2131231124;
    public static final int mtrl_child_content_container = 2131231125;
    public static final int mtrl_internal_children_alpha_tag = 2131231126;
    public static final int mtrl_motion_snapshot_view = 2131231127;
    public static final int mtrl_picker_fullscreen = 2131231128;
    public static final int mtrl_picker_header = 2131231129;
    public static final int mtrl_picker_header_selection_text = 2131231130;
    public static final int mtrl_picker_header_title_and_selection = 2131231131;
    public static final int mtrl_picker_header_toggle = 2131231132;
    public static final int mtrl_picker_text_input_date = 2131231133;
    public static final int mtrl_picker_text_input_range_end = 2131231134;
    public static final int mtrl_picker_text_input_range_start = 2131231135;
    public static final int mtrl_picker_title_text = 2131231136;
    public static final int multiply = 2131231137;
    public static final int navigation_header_container = 2131231138;
    /**
     * navigation_header_container is 2131231138 and none is 2131231144, so the five numbers
     * between them have no name in this class.
     */
    public static final int none = 2131231144;
    public static final int normal = 2131231145;
    public static final int notification_background = 2131231146;
    public static final int notification_main_column = 2131231147;
    public static final int notification_main_column_container = 2131231148;
    public static final int numIndicator = 2131231149;
    public static final int numIndicatorInside = 2131231150;
    public static final int off = 2131231151;
    public static final int on = 2131231152;
    public static final int onTouch = 2131231153;
    public static final int open_btn = 2131231154;
    public static final int outline = 2131231155;
    public static final int pack_tab = 2131231156;
    public static final int packed = 2131231157;
    public static final int parallax = 2131231158;
    public static final int parent = 2131231159;
    public static final int parentPanel = 2131231160;
    public static final int parentRelative = 2131231161;
    public static final int parent_matrix = 2131231162;
    public static final int password_toggle = 2131231163;
    public static final int path = 2131231164;
    public static final int pathRelative = 2131231165;
    public static final int pay_select_layout = 2131231167;
    public static final int pb_wait = 2131231168;
    public static final int percent = 2131231170;
    /**
     * percent is 2131231170 and pin is 2131231184, a gap of 14 unnamed numbers between neighbours.
     */
    public static final int pin = 2131231184;
    public static final int position = 2131231185;
    public static final int postLayout = 2131231188;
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
    public static final int progress_circular = 2131231210;
    public static final int progress_horizontal = 2131231211;
    /**
     * qq_pay, qq_pay_icon and qq_pay_txt hold 2131231217, 2131231218 and 2131231219. wx_pay and
     * its two siblings further down repeat the same three-step layout at 2131231567 to 2131231569.
     */
    public static final int qq_pay = 2131231217;
    public static final int qq_pay_icon = 2131231218;
    public static final int qq_pay_txt = 2131231219;
    public static final int radio = 2131231220;
    public static final int rectangles = 2131231227;
    public static final int repeat = 2131231228;
    public static final int retry_load = 2131231234;
    public static final int retry_load_default = 2131231235;
    public static final int reverseSawtooth = 2131231236;
    public static final int right = 2131231239;
    public static final int right_icon = 2131231240;
    public static final int right_side = 2131231241;
    public static final int root_view = 2131231251;
    public static final int round_bg = 2131231252;
    public static final int rounded = 2131231253;
    public static final int row_index_key = 2131231254;
    public static final int save_non_transition_alpha = 2131231260;
    public static final int save_overlay_view = 2131231261;
    public static final int sawtooth = 2131231262;
    public static final int scale = 2131231263;
    public static final int screen = 2131231264;
    public static final int scroll = 2131231265;
    public static final int scrollIndicatorDown = 2131231266;
    public static final int scrollIndicatorUp = 2131231267;
    public static final int scrollView = 2131231268;
    public static final int scrollable = 2131231269;
    public static final int search_badge = 2131231270;
    public static final int search_bar = 2131231271;
    public static final int search_button = 2131231272;
    public static final int search_close_btn = 2131231273;
    public static final int search_edit_frame = 2131231274;
    public static final int search_go_btn = 2131231275;
    public static final int search_mag_icon = 2131231276;
    public static final int search_plate = 2131231277;
    public static final int search_src_text = 2131231278;
    public static final int search_voice_btn = 2131231279;
    public static final int select = 2131231281;
    public static final int select_dialog_listview = 2131231283;
    public static final int select_icon = 2131231284;
    public static final int select_skin = 2131231285;
    public static final int selected = 2131231286;
    public static final int set_tab = 2131231287;
    public static final int shortcut = 2131231288;
    /**
     * shortcut is 2131231288 and sin is 2131231310, a gap of 22, one of the widest between
     * adjacent fields in this class.
     */
    public static final int sin = 2131231310;
    public static final int slide = 2131231314;
    public static final int smallLabel = 2131231315;
    public static final int snackbar_action = 2131231316;
    public static final int snackbar_text = 2131231317;
    public static final int spacer = 2131231320;
    public static final int spline = 2131231321;
    public static final int split_action_bar = 2131231322;
    public static final int spread = 2131231323;
    public static final int spread_inside = 2131231324;
    public static final int square = 2131231325;
    public static final int src_atop = 2131231326;
    public static final int src_in = 2131231327;
    public static final int src_over = 2131231328;
    public static final int standard = 2131231329;
    public static final int start = 2131231330;
    public static final int startHorizontal = 2131231331;
    public static final int startVertical = 2131231332;
    public static final int staticLayout = 2131231333;
    public static final int staticPostLayout = 2131231334;
    public static final int status_bar_latest_event_content = 2131231335;
    public static final int stop = 2131231336;
    public static final int stretch = 2131231337;
    public static final int submenuarrow = 2131231338;
    public static final int submit_area = 2131231339;
    public static final int subtitle = 2131231340;
    public static final int tabMode = 2131231341;
    /**
     * tabMode is 2131231341 and tab_title is 2131231343, so 2131231342 is unnamed even inside an
     * otherwise dense run.
     */
    public static final int tab_title = 2131231343;
    public static final int tag_accessibility_actions = 2131231344;
    public static final int tag_accessibility_clickable_spans = 2131231345;
    public static final int tag_accessibility_heading = 2131231346;
    public static final int tag_accessibility_pane_title = 2131231347;
    public static final int tag_screen_reader_focusable = 2131231348;
    public static final int tag_transition_group = 2131231349;
    public static final int tag_unhandled_key_event_manager = 2131231350;
    public static final int tag_unhandled_key_listeners = 2131231351;
    /**
     * The four test_ fields are ordinary constants like the rest. Nothing in this class treats
     * them differently, and they occupy 2131231355 to 2131231358.
     */
    public static final int test_checkbox_android_button_tint = 2131231355;
    public static final int test_checkbox_app_button_tint = 2131231356;
    public static final int test_radiobutton_android_button_tint = 2131231357;
    public static final int test_radiobutton_app_button_tint = 2131231358;
    public static final int text = 2131231359;
    public static final int text2 = 2131231360;
    public static final int textSpacerNoButtons = 2131231363;
    public static final int textSpacerNoTitle = 2131231364;
    public static final int text_input_end_icon = 2131231366;
    public static final int text_input_start_icon = 2131231367;
    public static final int textinput_counter = 2131231368;
    public static final int textinput_error = 2131231369;
    public static final int textinput_helper_text = 2131231370;
    public static final int textinput_placeholder = 2131231371;
    public static final int textinput_prefix_text = 2131231372;
    public static final int textinput_suffix_text = 2131231373;
    public static final int time = 2131231374;
    public static final int title = 2131231375;
    /**
     * title is 2131231375, and title1 to title3 follow at 2131231376 to 2131231378. tv_title
     * (2131231506) and tvTitle (2131231453) are two more distinct fields with similar names.
     */
    public static final int title1 = 2131231376;
    public static final int title2 = 2131231377;
    public static final int title3 = 2131231378;
    public static final int titleDividerNoCustom = 2131231380;
    public static final int titleView = 2131231381;
    public static final int title_template = 2131231382;
    public static final int top = 2131231386;
    public static final int topPanel = 2131231387;
    public static final int touch_outside = 2131231389;
    public static final int transition_current_scene = 2131231393;
    public static final int transition_layout_save = 2131231394;
    public static final int transition_position = 2131231395;
    public static final int transition_scene_layoutid_cache = 2131231396;
    public static final int transition_transform = 2131231397;
    public static final int triangle = 2131231398;
    /**
     * tvFirst is 2131231421, tvHint 2131231423 and tvSecond 2131231443, with jumps of 2 and 20.
     * Names that read alike can still sit far apart in value.
     */
    public static final int tvFirst = 2131231421;
    public static final int tvHint = 2131231423;
    public static final int tvSecond = 2131231443;
    public static final int tvTitle = 2131231453;
    public static final int tvTransmitEmptyText = 2131231454;
    /**
     * tvTransmitEmptyText is 2131231454 and tv_content is 2131231471. In this part of the list,
     * names written with an underscore after tv sort and number after those with a capital letter
     * after tv.
     */
    public static final int tv_content = 2131231471;
    public static final int tv_header_left_main = 2131231480;
    public static final int tv_header_right_main = 2131231481;
    public static final int tv_tips = 2131231502;
    public static final int tv_title = 2131231506;
    public static final int unchecked = 2131231508;
    public static final int uniform = 2131231509;
    public static final int unlabeled = 2131231510;
    public static final int unselect_skin = 2131231511;
    public static final int up = 2131231512;
    public static final int url_header = 2131231513;
    /**
     * vLine (2131231518), v_line (2131231526) and view_line (2131231539) are three separate
     * constants. Choosing among them by spelling alone changes the value used.
     */
    public static final int vLine = 2131231518;
    public static final int vTips = 2131231522;
    public static final int v_line = 2131231526;
    public static final int view_line = 2131231539;
    public static final int view_offset_helper = 2131231540;
    public static final int view_temp = 2131231542;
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
    public static final int visible = 2131231554;
    public static final int welfare_img = 2131231557;
    public static final int welfare_price = 2131231558;
    public static final int welfare_subtitle = 2131231559;
    public static final int welfare_title = 2131231560;
    public static final int withinBounds = 2131231562;
    public static final int wrap = 2131231563;
    public static final int wrap_content = 2131231564;
    public static final int wrapper = 2131231565;
    /**
     * wx_pay starts at 2131231567, so 2131231566 just before it is unnamed. The three wx_pay
     * fields are consecutive, as the qq_pay group is.
     */
    public static final int wx_pay = 2131231567;
    public static final int wx_pay_icon = 2131231568;
    public static final int wx_pay_txt = 2131231569;
    /**
     * zero_corner_chip, at 2131231570, is the largest value here and lies far below
     * Integer.MAX_VALUE, 2147483647. Every constant in the class is therefore a positive int, and
     * none overflows when stored as int.
     */
    public static final int zero_corner_chip = 2131231570;

    /**
     * Declaring this empty private constructor stops javac from adding its default public one.
     * Because of that, no code outside the class can write new R$id().
     */
    private R$id() {
    }
}
