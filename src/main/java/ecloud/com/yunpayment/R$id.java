/*
 * Holds a fixed table of int identifiers, one public static final field per name, and no logic
 * beyond storing them, so other code can only read these fields. Twenty-two fields, most of them
 * the payment, bill and pay-type entries, get their values in a static initializer; the rest are
 * compile-time constants initialized on their own declarations. All values share the upper half
 * 0x7f08 and differ only in the lower 16 bits, and no two fields in the class share a value.
 * Reading one of the 22 initializer-assigned fields triggers class initialization, while reading a
 * constant field does not.
 */
package ecloud.com.yunpayment;

/**
 * Final, with only static fields. An instance made through the public constructor carries no state
 * of its own, so every read goes through the class name.
 */
public final class R$id {

  /**
   * These 22 fields are blank finals. Java requires each one to be assigned exactly once in the
   * static block below, or the class does not compile. Adding a field here therefore means adding
   * its assignment, and removing one means deleting its assignment too.
   */
  public static final int next_step;
  public static final int title_left;
  public static final int collection_code_img;
  public static final int make_finish;
  /**
   * These two dialog ids are declared in the opposite order to their values: this one gets
   * 0x7f0802a6 and the next line's field gets 0x7f0802a5. Declaration order in this block says
   * nothing about value order.
   */
  public static final int temp_yun_item_paymment_pull_dialog_listview;
  public static final int temp_yun_item_payment_pull_dialog_item_tv;
  /**
   * The four item_payment fields declared here take the consecutive values 0x7f080174 to
   * 0x7f080177. That run starts one above item_payment_ll (0x7f080173) in the constant list.
   */
  public static final int item_payment_pull;
  public static final int item_payment_title;
  public static final int item_payment_unit;
  public static final int item_payment_value;
  /**
   * pay_amount_value (0x7f080218) and pay_amount (0x7f080215) bracket pay_amount_ll (…216) and
   * pay_amount_title (…217) from the constant list. The four together form one unbroken run.
   */
  public static final int pay_amount_value;
  public static final int pay_amount;
  /**
   * This field is not a constant variable, so it cannot be used as a case label in a switch
   * statement. Code that branches on it must compare directly, for example if (id ==
   * payment_input_step2_rv).
   */
  public static final int payment_input_step2_rv;
  public static final int payment_pay;
  /**
   * bill_cb (0x7f08006e) and bill_container (0x7f080078) are the only values shown between
   * baseline (…6b) and blocking (…95) in the constant list.
   */
  public static final int bill_cb;
  public static final int bill_container;
  public static final int fragment_frame;
  public static final int payment_input_rv;
  /**
   * The pay_type fields are declared name, cb, icon, rv, but their values run cb (…219), icon
   * (…21a), name (…21b), rv (…21c). That matches the byte order of their names.
   */
  public static final int pay_type_name;
  public static final int pay_type_cb;
  public static final int pay_type_icon;
  public static final int pay_type_rv;

  // Assigned at class initialization, so these ids are not inlined as constants.
  static {
    // A caller reads each value here from the field at run time. Changing one therefore takes
    // effect for callers when this class alone is rebuilt, unlike the constants further down.
    next_step = 0x7f0801fa;
    title_left = 0x7f0802c3;
    // 0x7f0800ea falls between clear_text (…e5) and confirm_button (…eb) in the constant list, the
    // same place collection_code_img takes when the names are sorted.
    collection_code_img = 0x7f0800ea;
    make_finish = 0x7f0801ac;
    // The two dialog ids, …2a6 and …2a5, fill the space between tag_unhandled_key_listeners (…2a4)
    // and test_checkbox_android_button_tint (…2a7). Together with the tag_ and test_ runs they
    // form one continuous sequence.
    temp_yun_item_paymment_pull_dialog_listview = 0x7f0802a6;
    temp_yun_item_payment_pull_dialog_item_tv = 0x7f0802a5;
    // item_payment_pull through item_payment_value take …174 to …177 in that order, each one above
    // the previous. For example, item_payment_unit = item_payment_pull + 2 = 0x7f080176.
    item_payment_pull = 0x7f080174;
    item_payment_title = 0x7f080175;
    item_payment_unit = 0x7f080176;
    item_payment_value = 0x7f080177;
    // Assigned out of value order: pay_amount_value (…218) is set before pay_amount (…215). The
    // order of these assignments does not matter, because none reads another field.
    pay_amount_value = 0x7f080218;
    pay_amount = 0x7f080215;
    // payment_input_step2_rv (…224) sits one above payment_input_rv (…223, assigned further down)
    // and one below payment_pay (…225). Its name sorts after payment_input_rv because 's' follows
    // 'r'.
    payment_input_step2_rv = 0x7f080224;
    payment_pay = 0x7f080225;
    // The bill pair takes …6e and …78, both after baseline and before blocking in the constant
    // list.
    bill_cb = 0x7f08006e;
    bill_container = 0x7f080078;
    // 0x7f080137 lies between fragment_container_view_tag (…136) and front (…138), where
    // fragment_frame sorts by name.
    fragment_frame = 0x7f080137;
    payment_input_rv = 0x7f080223;
    // The four pay_type values (…219 to …21c) continue directly after pay_amount_value (…218). The
    // run from pay_amount at …215 through pay_type_rv at …21c is contiguous.
    pay_type_name = 0x7f08021b;
    pay_type_cb = 0x7f080219;
    pay_type_icon = 0x7f08021a;
    pay_type_rv = 0x7f08021c;
  }

  /**
   * From here on every field is a compile-time constant. Another class that reads one gets the
   * number copied into its own compiled code, so changing a value here does not reach that class
   * until it is recompiled. Reading these fields also does not start class initialization.
   */
  public static final int BOTTOM_END = 0x7f080001;
  public static final int BOTTOM_START = 0x7f080002;
  /**
   * Across this list the values rise in declaration order, and names follow byte (ASCII) order.
   * That is why capitalised names such as BOTTOM_END (…01) come before every lower-case name, such
   * as accelerate (…14).
   */
  public static final int FixedBehind = 0x7f080005;
  public static final int FixedFront = 0x7f080006;
  public static final int MatchLayout = 0x7f080008;
  /**
   * The values are not dense: NO_DEBUG is …09 and SHOW_ALL is …0b, and no field in the class holds
   * …0a.
   */
  public static final int NO_DEBUG = 0x7f080009;
  public static final int SHOW_ALL = 0x7f08000b;
  public static final int SHOW_PATH = 0x7f08000c;
  public static final int SHOW_PROGRESS = 0x7f08000d;
  public static final int Scale = 0x7f08000f;
  public static final int TOP_END = 0x7f080010;
  public static final int TOP_START = 0x7f080011;
  public static final int Translate = 0x7f080012;
  public static final int accelerate = 0x7f080014;
  public static final int accessibility_action_clickable_span = 0x7f080015;
  /**
   * Numbered suffixes sort as text, not as numbers. After _1 (…17) come _10 to _19 (…18 to …21),
   * and only then _2 (…22). An action's id therefore cannot be computed as
   * accessibility_custom_action_0 plus its number.
   */
  public static final int accessibility_custom_action_0 = 0x7f080016;
  public static final int accessibility_custom_action_1 = 0x7f080017;
  public static final int accessibility_custom_action_10 = 0x7f080018;
  public static final int accessibility_custom_action_11 = 0x7f080019;
  public static final int accessibility_custom_action_12 = 0x7f08001a;
  public static final int accessibility_custom_action_13 = 0x7f08001b;
  public static final int accessibility_custom_action_14 = 0x7f08001c;
  public static final int accessibility_custom_action_15 = 0x7f08001d;
  public static final int accessibility_custom_action_16 = 0x7f08001e;
  public static final int accessibility_custom_action_17 = 0x7f08001f;
  public static final int accessibility_custom_action_18 = 0x7f080020;
  public static final int accessibility_custom_action_19 = 0x7f080021;
  /**
   * A worked case of the text ordering: accessibility_custom_action_2 is 0x7f080022, one above _19
   * (…21), not two above _0 (…16).
   */
  public static final int accessibility_custom_action_2 = 0x7f080022;
  public static final int accessibility_custom_action_20 = 0x7f080023;
  public static final int accessibility_custom_action_21 = 0x7f080024;
  public static final int accessibility_custom_action_22 = 0x7f080025;
  public static final int accessibility_custom_action_23 = 0x7f080026;
  public static final int accessibility_custom_action_24 = 0x7f080027;
  public static final int accessibility_custom_action_25 = 0x7f080028;
  public static final int accessibility_custom_action_26 = 0x7f080029;
  public static final int accessibility_custom_action_27 = 0x7f08002a;
  public static final int accessibility_custom_action_28 = 0x7f08002b;
  public static final int accessibility_custom_action_29 = 0x7f08002c;
  public static final int accessibility_custom_action_3 = 0x7f08002d;
  public static final int accessibility_custom_action_30 = 0x7f08002e;
  public static final int accessibility_custom_action_31 = 0x7f08002f;
  public static final int accessibility_custom_action_4 = 0x7f080030;
  public static final int accessibility_custom_action_5 = 0x7f080031;
  public static final int accessibility_custom_action_6 = 0x7f080032;
  public static final int accessibility_custom_action_7 = 0x7f080033;
  public static final int accessibility_custom_action_8 = 0x7f080034;
  public static final int accessibility_custom_action_9 = 0x7f080035;
  /**
   * action0 (…36) follows accessibility_custom_action_9 (…35) because "acc" sorts before "act".
   */
  public static final int action0 = 0x7f080036;
  public static final int action_bar = 0x7f080037;
  public static final int action_bar_activity_content = 0x7f080038;
  public static final int action_bar_container = 0x7f080039;
  public static final int action_bar_root = 0x7f08003a;
  public static final int action_bar_spinner = 0x7f08003b;
  public static final int action_bar_subtitle = 0x7f08003c;
  public static final int action_bar_title = 0x7f08003d;
  public static final int action_container = 0x7f08003e;
  public static final int action_context_bar = 0x7f08003f;
  public static final int action_divider = 0x7f080040;
  public static final int action_image = 0x7f080041;
  public static final int action_menu_divider = 0x7f080042;
  public static final int action_menu_presenter = 0x7f080043;
  public static final int action_mode_bar = 0x7f080044;
  public static final int action_mode_bar_stub = 0x7f080045;
  public static final int action_mode_close_button = 0x7f080046;
  public static final int action_text = 0x7f080047;
  public static final int actions = 0x7f080048;
  public static final int activity_chooser_view_content = 0x7f080049;
  public static final int add = 0x7f08004a;
  public static final int alertTitle = 0x7f08004d;
  public static final int aligned = 0x7f08004e;
  public static final int animateToEnd = 0x7f080051;
  public static final int animateToStart = 0x7f080052;
  public static final int any = 0x7f080053;
  public static final int asConfigured = 0x7f080057;
  public static final int async = 0x7f080058;
  public static final int auto = 0x7f08005b;
  public static final int autoComplete = 0x7f08005c;
  public static final int autoCompleteToEnd = 0x7f08005d;
  public static final int autoCompleteToStart = 0x7f08005e;
  public static final int back = 0x7f08005f;
  public static final int back_btn = 0x7f080060;
  public static final int back_btn_layout = 0x7f080061;
  public static final int back_txt = 0x7f080062;

  public static final int baseline = 0x7f08006b;
  /**
   * Between baseline (…6b) and blocking (…95) this list jumps by 0x2a. Of the values in that span,
   * only the two bill fields from the static block are used.
   */
  public static final int blocking = 0x7f080095;
  public static final int bottom = 0x7f080096;
  public static final int bottomTextView = 0x7f080097;
  public static final int bounce = 0x7f08009b;
  public static final int btnBack = 0x7f08009c;
  public static final int btnCancel = 0x7f08009d;
  public static final int btnSubmit = 0x7f08009e;
  public static final int btn_cancle = 0x7f08009f;
  public static final int btn_face_detect = 0x7f0800a0;
  public static final int btn_face_finish = 0x7f0800a1;
  public static final int btn_face_lost = 0x7f0800a2;
  public static final int btn_keys = 0x7f0800a3;
  public static final int btn_ll = 0x7f0800a4;
  public static final int btn_shoot = 0x7f0800a5;
  public static final int buttonPanel = 0x7f0800aa;
  public static final int cancel_action = 0x7f0800ac;
  public static final int cancel_button = 0x7f0800ad;
  public static final int center = 0x7f0800af;
  public static final int chain = 0x7f0800b7;
  public static final int chartContainer = 0x7f0800d8;
  public static final int checkbox = 0x7f0800da;
  public static final int checked = 0x7f0800dc;
  public static final int chip = 0x7f0800dd;
  /**
   * chip1 to chip3 are consecutive, …de to …e0, so chip3 equals chip1 + 2 for the values shown.
   */
  public static final int chip1 = 0x7f0800de;
  public static final int chip2 = 0x7f0800df;
  public static final int chip3 = 0x7f0800e0;
  public static final int chip_group = 0x7f0800e1;
  public static final int chronometer = 0x7f0800e2;
  public static final int circle_progress_bar = 0x7f0800e4;
  public static final int clear_text = 0x7f0800e5;
  public static final int confirm_button = 0x7f0800eb;
  public static final int container = 0x7f0800ec;
  public static final int content = 0x7f0800ed;
  public static final int contentPanel = 0x7f0800ee;
  public static final int content_container = 0x7f0800ef;
  public static final int coordinator = 0x7f0800f0;
  public static final int cos = 0x7f0800f1;
  public static final int custom = 0x7f0800f3;
  public static final int customPanel = 0x7f0800f4;

  /**
   * cut (…f5) follows customPanel (…f4) because "cus" sorts before "cut".
   */
  public static final int cut = 0x7f0800f5;
  public static final int date_picker_actions = 0x7f0800f6;
  public static final int day = 0x7f0800f7;
  public static final int decelerate = 0x7f0800f8;
  public static final int decelerateAndComplete = 0x7f0800f9;
  public static final int decor_content_parent = 0x7f0800fa;
  public static final int default_activity_button = 0x7f0800fb;
  public static final int deltaRelative = 0x7f0800fc;
  public static final int design_bottom_sheet = 0x7f0800fe;
  public static final int design_menu_item_action_area = 0x7f0800ff;
  public static final int design_menu_item_action_area_stub = 0x7f080100;
  public static final int design_menu_item_text = 0x7f080101;
  public static final int design_navigation_view = 0x7f080102;
  public static final int dialog_button = 0x7f080103;
  public static final int dialog_cancel = 0x7f080104;
  public static final int dialog_content = 0x7f080105;
  public static final int dialog_icon = 0x7f080106;
  public static final int dialog_sure = 0x7f080107;
  public static final int dialog_title = 0x7f080108;
  public static final int dragDown = 0x7f08010e;
  public static final int dragEnd = 0x7f08010f;
  public static final int dragLeft = 0x7f080110;
  public static final int dragRight = 0x7f080111;
  public static final int dragStart = 0x7f080112;
  public static final int dragUp = 0x7f080113;
  public static final int drawPointView = 0x7f080114;
  public static final int drawRoateView = 0x7f080115;
  public static final int dropdown_menu = 0x7f080116;
  public static final int easeIn = 0x7f080117;
  public static final int easeInOut = 0x7f080118;
  public static final int easeOut = 0x7f080119;
  public static final int edit_query = 0x7f08011a;
  public static final int end = 0x7f08011b;
  public static final int end_padder = 0x7f08011c;
  public static final int expand_activities_button = 0x7f080120;
  public static final int expanded_menu = 0x7f080121;
  public static final int extraLayout = 0x7f080122;
  public static final int fade = 0x7f080123;
  public static final int fill = 0x7f080124;
  public static final int filled = 0x7f080127;
  public static final int fixed = 0x7f08012d;
  public static final int flip = 0x7f080133;
  public static final int floating = 0x7f080134;
  public static final int forever = 0x7f080135;
  public static final int fragment_container_view_tag = 0x7f080136;
  public static final int front = 0x7f080138;
  public static final int func_btn_layout = 0x7f080139;
  public static final int func_txt = 0x7f08013a;
  public static final int ghost_view = 0x7f08013b;
  public static final int ghost_view_holder = 0x7f08013c;
  public static final int gone = 0x7f08013e;

  public static final int group_divider = 0x7f080141;
  public static final int gv_keybord = 0x7f080145;
  public static final int home = 0x7f080148;
  public static final int honorRequest = 0x7f08014a;
  public static final int horizontal = 0x7f08014b;
  public static final int hour = 0x7f08014c;
  public static final int icon = 0x7f08014d;
  public static final int icon_group = 0x7f08014f;
  public static final int ignore = 0x7f080152;
  public static final int ignoreRequest = 0x7f080153;
  public static final int image = 0x7f080154;
  /**
   * image_1 and image_2 are adjacent values, …155 and …156, directly after image (…154).
   */
  public static final int image_1 = 0x7f080155;
  public static final int image_2 = 0x7f080156;
  public static final int imgDelete = 0x7f080157;
  public static final int img_cancel = 0x7f080158;
  /**
   * img_pass1 to img_pass6 run without a gap from …159 to …15e. For example, img_pass4 =
   * 0x7f080159 + 3 = 0x7f08015c.
   */
  public static final int img_pass1 = 0x7f080159;
  public static final int img_pass2 = 0x7f08015a;
  public static final int img_pass3 = 0x7f08015b;
  public static final int img_pass4 = 0x7f08015c;
  public static final int img_pass5 = 0x7f08015d;
  public static final int img_pass6 = 0x7f08015e;
  public static final int img_swipe_card = 0x7f08015f;
  public static final int info = 0x7f080161;
  public static final int invisible = 0x7f080162;
  public static final int italic = 0x7f080163;
  /**
   * After item_payment_ll (…173) this list skips to …17b. The skipped values …174 to …177 belong
   * to the four item_payment fields assigned in the static block.
   */
  public static final int item_payment_ll = 0x7f080173;
  public static final int item_touch_helper_previous_elevation = 0x7f08017b;
  public static final int iv_cancel = 0x7f08017e;
  public static final int iv_image = 0x7f08017f;
  public static final int iv_switch = 0x7f080180;
  public static final int iv_take_pic = 0x7f080181;
  public static final int jumpToEnd = 0x7f080182;
  public static final int jumpToStart = 0x7f080183;
  public static final int labeled = 0x7f080184;
  public static final int largeLabel = 0x7f080185;
  public static final int layout = 0x7f080186;

  /**
   * layout (…186), layoutContent (…187) and layout_button (…188) show the byte ordering: 'C'
   * (0x43) sorts before '_' (0x5f).
   */
  public static final int layoutContent = 0x7f080187;
  public static final int layout_button = 0x7f080188;
  public static final int layout_dialog = 0x7f080189;
  public static final int left = 0x7f08018a;
  /**
   * line1 and line3 hold adjacent values, …18b and …18c, so the suffix number does not predict the
   * gap between values.
   */
  public static final int line1 = 0x7f08018b;
  public static final int line3 = 0x7f08018c;

  public static final int linear = 0x7f08018d;
  public static final int linear_pass = 0x7f08018e;
  public static final int listMode = 0x7f08018f;
  public static final int list_item = 0x7f080190;
  public static final int loading_img = 0x7f080193;
  public static final int loading_tv = 0x7f080194;
  public static final int loading_txt = 0x7f080195;
  public static final int loading_view = 0x7f080196;

  public static final int lv_main = 0x7f0801a9;
  public static final int mask_img = 0x7f0801b1;
  public static final int masked = 0x7f0801b2;
  public static final int media_actions = 0x7f0801b4;

  public static final int message = 0x7f0801b5;
  public static final int middle = 0x7f0801be;
  public static final int min = 0x7f0801bf;
  public static final int mini = 0x7f0801c6;

  public static final int month = 0x7f0801cd;
  public static final int month_grid = 0x7f0801ce;
  public static final int month_navigation_bar = 0x7f0801cf;
  public static final int month_navigation_fragment_toggle = 0x7f0801d0;
  public static final int month_navigation_next = 0x7f0801d1;
  public static final int month_navigation_previous = 0x7f0801d2;
  public static final int month_title = 0x7f0801d3;
  public static final int motion_base = 0x7f0801d4;
  public static final int msg = 0x7f0801d5;
  public static final int msgLayout = 0x7f0801d6;
  /**
   * The mtrl_calendar_ and mtrl_picker_ fields from here to mtrl_picker_title_text form one
   * contiguous run of 21 values, …1db to …1ef.
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f0801db;
  public static final int mtrl_calendar_days_of_week = 0x7f0801dc;
  public static final int mtrl_calendar_frame = 0x7f0801dd;
  public static final int mtrl_calendar_main_pane = 0x7f0801de;
  public static final int mtrl_calendar_months = 0x7f0801df;
  public static final int mtrl_calendar_selection_frame = 0x7f0801e0;
  public static final int mtrl_calendar_text_input_frame = 0x7f0801e1;
  public static final int mtrl_calendar_year_selector_frame = 0x7f0801e2;
  public static final int mtrl_card_checked_layer_id = 0x7f0801e3;
  public static final int mtrl_child_content_container = 0x7f0801e4;
  public static final int mtrl_internal_children_alpha_tag = 0x7f0801e5;
  public static final int mtrl_motion_snapshot_view = 0x7f0801e6;
  public static final int mtrl_picker_fullscreen = 0x7f0801e7;
  public static final int mtrl_picker_header = 0x7f0801e8;
  public static final int mtrl_picker_header_selection_text = 0x7f0801e9;
  public static final int mtrl_picker_header_title_and_selection = 0x7f0801ea;
  public static final int mtrl_picker_header_toggle = 0x7f0801eb;
  public static final int mtrl_picker_text_input_date = 0x7f0801ec;
  public static final int mtrl_picker_text_input_range_end = 0x7f0801ed;
  public static final int mtrl_picker_text_input_range_start = 0x7f0801ee;
  public static final int mtrl_picker_title_text = 0x7f0801ef;
  public static final int multiply = 0x7f0801f0;
  public static final int navigation_header_container = 0x7f0801f7;
  public static final int negativeTextView = 0x7f0801f8;
  public static final int none = 0x7f0801fd;
  public static final int normal = 0x7f0801fe;
  public static final int notification_background = 0x7f0801ff;
  public static final int notification_main_column = 0x7f080200;
  public static final int notification_main_column_container = 0x7f080201;
  public static final int off = 0x7f080204;
  public static final int on = 0x7f080205;
  /**
   * options1 to options3 take …206, …207 and …208, in step with their suffixes.
   */
  public static final int options1 = 0x7f080206;
  public static final int options2 = 0x7f080207;
  public static final int options3 = 0x7f080208;
  public static final int optionspicker = 0x7f080209;
  public static final int outline = 0x7f08020a;
  public static final int outmost_container = 0x7f08020b;
  public static final int packed = 0x7f08020c;
  public static final int parallax = 0x7f08020d;
  public static final int parent = 0x7f08020e;
  public static final int parentPanel = 0x7f08020f;
  public static final int parentRelative = 0x7f080210;
  public static final int parent_matrix = 0x7f080211;
  public static final int password_toggle = 0x7f080212;
  public static final int path = 0x7f080213;
  public static final int pathRelative = 0x7f080214;
  /**
   * pay_amount_ll (…216) and pay_amount_title (…217) sit inside the run that the static block's
   * pay_amount (…215) and pay_amount_value (…218) complete.
   */
  public static final int pay_amount_ll = 0x7f080216;
  public static final int pay_amount_title = 0x7f080217;
  /**
   * percent (…228) jumps past …218 to …227. Several of those values belong to static-block fields:
   * pay_amount_value and the pay_type fields (…218 to …21c), and the payment_input and payment_pay
   * fields (…223 to …225).
   */
  public static final int percent = 0x7f080228;
  public static final int pin = 0x7f08022a;
  public static final int position = 0x7f08022d;
  public static final int positive = 0x7f08022e;
  public static final int positiveTextView = 0x7f08022f;
  public static final int postLayout = 0x7f080230;
  public static final int progress_bar = 0x7f080232;
  public static final int progress_circular = 0x7f080233;
  public static final int progress_horizontal = 0x7f080234;
  public static final int pwd_view = 0x7f080238;
  public static final int radio = 0x7f080239;
  public static final int rectangles = 0x7f08023b;
  public static final int refresh_tv = 0x7f08023c;
  public static final int reverseSawtooth = 0x7f08023d;
  public static final int right = 0x7f08023e;
  public static final int right_icon = 0x7f08023f;
  public static final int right_side = 0x7f080240;
  public static final int rounded = 0x7f080241;
  public static final int row_index_key = 0x7f080242;
  public static final int rv_topbar = 0x7f080243;
  public static final int same_level = 0x7f080244;
  public static final int save_non_transition_alpha = 0x7f080245;
  public static final int save_overlay_view = 0x7f080246;
  public static final int sawtooth = 0x7f080247;
  public static final int scale = 0x7f080248;
  public static final int screen = 0x7f080249;
  public static final int scrollIndicatorDown = 0x7f08024b;
  public static final int scrollIndicatorUp = 0x7f08024c;
  public static final int scrollView = 0x7f08024d;
  public static final int scrollable = 0x7f08024e;
  /**
   * The sdk_ fields from here to sdk_navigationBar are consecutive, …24f to …259.
   * sdk_agreenment_check_btn keeps its spelling, so it sorts where its letters place it.
   */
  public static final int sdk_activity_agreement = 0x7f08024f;
  public static final int sdk_agreenment_check_btn = 0x7f080250;
  public static final int sdk_all_agreement = 0x7f080251;
  public static final int sdk_common_agreement = 0x7f080252;
  public static final int sdk_identity_detect_check = 0x7f080253;
  public static final int sdk_identity_detect_img = 0x7f080254;
  public static final int sdk_identity_detect_layout3 = 0x7f080255;
  public static final int sdk_identity_detect_tip_layout = 0x7f080256;
  public static final int sdk_identity_detect_txt1 = 0x7f080257;
  public static final int sdk_identity_detect_verify_btn = 0x7f080258;
  public static final int sdk_navigationBar = 0x7f080259;
  public static final int search_badge = 0x7f08025a;
  public static final int search_bar = 0x7f08025b;
  public static final int search_button = 0x7f08025c;
  public static final int search_close_btn = 0x7f08025d;
  public static final int search_edit_frame = 0x7f08025e;
  public static final int search_go_btn = 0x7f08025f;
  public static final int search_mag_icon = 0x7f080260;
  public static final int search_plate = 0x7f080261;
  public static final int search_src_text = 0x7f080262;
  public static final int search_voice_btn = 0x7f080263;
  public static final int second = 0x7f080264;
  public static final int select_dialog_listview = 0x7f080265;
  public static final int selected = 0x7f080266;
  public static final int shortcut = 0x7f080270;
  public static final int sin = 0x7f080274;
  public static final int slide = 0x7f080276;
  public static final int smallLabel = 0x7f080277;
  public static final int snackbar_action = 0x7f08027c;
  public static final int snackbar_text = 0x7f08027d;
  public static final int spacer = 0x7f080280;
  public static final int spline = 0x7f080281;
  public static final int split_action_bar = 0x7f080282;
  public static final int spread = 0x7f080283;
  public static final int spread_inside = 0x7f080284;
  public static final int square = 0x7f080285;
  public static final int src_atop = 0x7f080286;
  public static final int src_in = 0x7f080287;
  public static final int src_over = 0x7f080288;
  /**
   * The srl_classics_ fields take …289 to …28d, and srl_tag follows at …28e.
   */
  public static final int srl_classics_arrow = 0x7f080289;
  public static final int srl_classics_center = 0x7f08028a;
  public static final int srl_classics_progress = 0x7f08028b;
  public static final int srl_classics_title = 0x7f08028c;
  public static final int srl_classics_update = 0x7f08028d;
  public static final int srl_tag = 0x7f08028e;
  public static final int standard = 0x7f08028f;
  public static final int start = 0x7f080290;
  public static final int startHorizontal = 0x7f080291;
  public static final int startVertical = 0x7f080292;
  public static final int staticLayout = 0x7f080293;
  public static final int staticPostLayout = 0x7f080294;
  public static final int status_bar_latest_event_content = 0x7f080295;
  public static final int stop = 0x7f080296;
  public static final int stretch = 0x7f080297;
  public static final int submenuarrow = 0x7f080298;
  public static final int submit_area = 0x7f080299;
  public static final int surface = 0x7f08029a;
  public static final int surface_view = 0x7f08029b;
  public static final int tabMode = 0x7f08029c;
  /**
   * The tag_ fields run …29d to …2a4 without a gap. The next two values, …2a5 and …2a6, are the
   * dialog fields from the static block.
   */
  public static final int tag_accessibility_actions = 0x7f08029d;
  public static final int tag_accessibility_clickable_spans = 0x7f08029e;
  public static final int tag_accessibility_heading = 0x7f08029f;
  public static final int tag_accessibility_pane_title = 0x7f0802a0;
  public static final int tag_screen_reader_focusable = 0x7f0802a1;
  public static final int tag_transition_group = 0x7f0802a2;
  public static final int tag_unhandled_key_event_manager = 0x7f0802a3;
  public static final int tag_unhandled_key_listeners = 0x7f0802a4;
  /**
   * test_checkbox_ and test_radiobutton_ fields take …2a7 to …2aa; "check" sorts before "radio".
   */
  public static final int test_checkbox_android_button_tint = 0x7f0802a7;
  public static final int test_checkbox_app_button_tint = 0x7f0802a8;
  public static final int test_radiobutton_android_button_tint = 0x7f0802a9;
  public static final int test_radiobutton_app_button_tint = 0x7f0802aa;
  public static final int text = 0x7f0802ab;
  public static final int text2 = 0x7f0802ac;
  public static final int textSpacerNoButtons = 0x7f0802ae;
  public static final int textSpacerNoTitle = 0x7f0802af;
  public static final int text_input_end_icon = 0x7f0802b2;
  public static final int text_input_start_icon = 0x7f0802b3;
  public static final int textinput_counter = 0x7f0802b4;
  public static final int textinput_error = 0x7f0802b5;
  public static final int textinput_helper_text = 0x7f0802b6;
  public static final int textinput_placeholder = 0x7f0802b7;
  public static final int textinput_prefix_text = 0x7f0802b8;
  public static final int textinput_suffix_text = 0x7f0802b9;
  public static final int time = 0x7f0802ba;
  public static final int timepicker = 0x7f0802bb;
  /**
   * title (…2bc) comes before titleDividerNoCustom (…2bd) and titleLayout (…2be), which precede
   * title_bar (…2c0), title_center (…2c1) and title_container (…2c2). The static block's
   * title_left takes …2c3, just below title_right (…2c4). No field in the class holds …2bf.
   */
  public static final int title = 0x7f0802bc;
  public static final int titleDividerNoCustom = 0x7f0802bd;
  public static final int titleLayout = 0x7f0802be;
  public static final int title_bar = 0x7f0802c0;
  public static final int title_center = 0x7f0802c1;
  public static final int title_container = 0x7f0802c2;
  public static final int title_right = 0x7f0802c4;
  public static final int title_template = 0x7f0802c5;
  public static final int top = 0x7f0802c7;
  public static final int topPanel = 0x7f0802c8;
  public static final int topPart = 0x7f0802c9;
  public static final int touch_outside = 0x7f0802ca;
  public static final int transition_current_scene = 0x7f0802cd;
  public static final int transition_layout_save = 0x7f0802ce;
  public static final int transition_position = 0x7f0802cf;
  public static final int transition_scene_layoutid_cache = 0x7f0802d0;
  public static final int transition_transform = 0x7f0802d1;
  public static final int triangle = 0x7f0802d2;
  /**
   * tvTitle (…2d3) precedes tv_1 (…2d4) because 'T' sorts before '_'.
   */
  public static final int tvTitle = 0x7f0802d3;
  public static final int tv_1 = 0x7f0802d4;
  public static final int tv_change = 0x7f0802d5;
  public static final int tv_hint = 0x7f0802d8;
  public static final int tv_info = 0x7f0802d9;
  /**
   * tv_pass1 to tv_pass6 run from …2da to …2df. For example, tv_pass6 = 0x7f0802da + 5 =
   * 0x7f0802df.
   */
  public static final int tv_pass1 = 0x7f0802da;
  public static final int tv_pass2 = 0x7f0802db;
  public static final int tv_pass3 = 0x7f0802dc;
  public static final int tv_pass4 = 0x7f0802dd;
  public static final int tv_pass5 = 0x7f0802de;
  public static final int tv_pass6 = 0x7f0802df;
  /**
   * tv_text (…2e3) follows tv_pass6 (…2df); no field in the class holds …2e0 to …2e2.
   */
  public static final int tv_text = 0x7f0802e3;
  public static final int tx_hint = 0x7f0802e4;
  public static final int tx_version = 0x7f0802e5;
  public static final int txtTitle = 0x7f0802e6;
  public static final int unchecked = 0x7f0802e7;
  public static final int uniform = 0x7f0802e8;
  public static final int unlabeled = 0x7f0802e9;
  public static final int up = 0x7f0802ea;
  public static final int upload = 0x7f0802eb;
  public static final int user_config_info = 0x7f0802ed;
  /**
   * vertical (…2ef) follows user_config_info (…2ed); no field in the class holds …2ee.
   */
  public static final int vertical = 0x7f0802ef;
  public static final int vertical_line = 0x7f0802f0;
  public static final int view_offset_helper = 0x7f0802f1;
  public static final int virtualKeyboardView = 0x7f0802f2;
  public static final int visible = 0x7f0802f3;
  public static final int visible_removing_fragment_view_tag = 0x7f0802f4;
  public static final int web_view = 0x7f0802f5;
  public static final int withinBounds = 0x7f0802f9;
  public static final int wrap = 0x7f0802fa;
  public static final int wrap_content = 0x7f0802fb;
  public static final int year = 0x7f0802fc;
  /**
   * This is the highest value in the class, 0x7f0802fd. The largest static-block value, title_left
   * at …2c3, lies below it.
   */
  public static final int zero_corner_chip = 0x7f0802fd;

  /**
   * An empty constructor. Because every field is static, an instance gives access to nothing that
   * the class name does not already reach.
   */
  public R$id() {
  }
}
