package unnamed;

/*
 * Public static final int view identifiers, used for looking up UI elements.
 */
public final class ViewIds {
    /**
     * This field has no initializer, so it is not a compile-time constant. Its value is read when
     * code runs rather than copied in when callers compile, and a switch cannot use it as a case
     * label.
     */
    public static final int placeOrderBlock_5;
    /**
     * The two sub-block identifiers sit next to each other: 2131363636 and 2131363637. Code that
     * steps from one to the other by adding one depends on the order of the entries staying as it
     * is.
     */
    public static final int placeOrderBlock_5_1 = 2131363636;
    public static final int placeOrderBlock_5_2 = 2131363637;
    public static final int placeOrderBlock_6;
    public static final int placeOrderBlock_7;
    public static final int placeOrderBlock_8;
    public static final int placeOrderBlock_9;
    public static final int placeOrderBlock_9_1;
    /**
     * At 2131363643, this value sits six steps after placeOrderBlock_5_2. The entries between them
     * fill 2131363638 through 2131363642, which keeps the one-per-entry numbering unbroken.
     */
    public static final int placeOrderBlock_9_2 = 2131363643;
    public static final int planTitle;
    /**
     * Because 2131363645 is a constant, callers hold their own copy of it. Changing it without
     * rebuilding those callers leaves them looking up the old identifier.
     */
    public static final int pnlSort = 2131363645;
    public static final int poa = 2131363646;
    public static final int poaValue;
    public static final int popupAddWithdrawal;
    public static final int popupContactUs;
    public static final int popupFunds;
    public static final int popupLoginHelp;
    public static final int popupOpenAccount;
    public static final int popup_icon;
    public static final int popup_text;
    public static final int positionHoldingTabs;
    public static final int positionLayout;
    public static final int positionQty = 2131363657;
    public static final int poweredBy = 2131363658;
    public static final int priceChange = 2131363659;
    public static final int priceChangeOfCE = 2131363660;
    public static final int priceChangeOfPE = 2131363661;
    public static final int priceInPercent;
    public static final int priceInPoint;
    public static final int priceQuotationText = 2131363664;
    public static final int priceQuotationValue;
    public static final int priceUnitsText = 2131363666;
    public static final int priceUnitsValue;
    public static final int price_Decrement;
    public static final int price_Increment;
    public static final int productFlavorName = 2131363670;
    public static final int productType;
    public static final int productType1;
    public static final int productTypeLayout = 2131363673;
    public static final int productTypeValue;
    public static final int productypeSort = 2131363675;
    public static final int progressBar;
    public static final int progressLoadMore;
    public static final int progressLoading = 2131363678;
    public static final int progressLoadingSmall = 2131363679;
    /**
     * progressBar, progress_bar and progress_circular are separate entries with separate values.
     * Two names that differ only in case or an underscore still point to different elements, and
     * they must not be swapped.
     */
    public static final int progress_bar = 2131363680;
    public static final int progress_circular = 2131363681;
    public static final int progress_horizontal = 2131363682;
    public static final int provider = 2131363683;
    public static final int putOption = 2131363684;
    public static final int putOptionValue1;
    public static final int putOptionValue2;
    public static final int putOptionValue3;
    public static final int putOptionValue4;
    public static final int putOptionValue5;
    public static final int putOptionValue6;
    public static final int qrcode;
    public static final int qrcodeIv;
    public static final int qtyOfCE = 2131363693;
    public static final int qtyOfPE = 2131363694;
    public static final int qtyUnitsText = 2131363695;
    public static final int qtyUnitsValue;
    public static final int quantityList;
    public static final int quantity_Decrement;
    public static final int quantity_Increment;
    public static final int quantity_decrement1;
    public static final int quantity_increment1;
    public static final int quoteBlock;
    public static final int quoteButton;
    public static final int quoteLayout;
    public static final int rGroup;
    public static final int radio = 2131363706;
    public static final int radioGroup;
    public static final int radioGroup1;
    public static final int radioInputs = 2131363709;
    public static final int radioOutputs = 2131363710;
    public static final int radio_feedback = 2131363711;
    public static final int radio_query = 2131363712;
    public static final int rateUsLayout;
    public static final int ratingBar;
    public static final int rbCarryofCost = 2131363715;
    public static final int rbLtp;
    public static final int reasonBlock;
    public static final int reasonText = 2131363718;
    public static final int reasonValue;
    public static final int recycler = 2131363720;
    public static final int recyclerGridView;
    public static final int recyclerHeatMapView;
    public static final int recyclerHorizontalView = 2131363723;
    public static final int recyclerStatus;
    public static final int recyclerUserInfo = 2131363725;
    public static final int recyclerView;
    public static final int recyclerView2;
    public static final int recyclerViewBonusIssues;
    public static final int recyclerViewBookClosure;
    public static final int recyclerViewLayout;
    public static final int recyclerViewList;
    public static final int recyclerViewListIndices = 2131363732;
    public static final int recyclerViewListQuestions;
    public static final int recyclerViewListSector;
    public static final int recyclerViewPeerComparison;
    public static final int recyclerViewSIPOrder;
    public static final int recyclerViewScanner;
    public static final int recyclerViewScannerView;
    /**
     * recyclerView and recycler_view are separate fields. This one has no initializer, while the
     * neighbouring recycler_view_Message is the constant 2131363741.
     */
    public static final int recycler_view;
    public static final int recycler_view_Holding;
    public static final int recycler_view_Message = 2131363741;
    public static final int recycler_view_TradeBook;
    public static final int recycler_view_day_position;
    public static final int recycler_view_history = 2131363744;
    public static final int recycler_view_logs = 2131363745;
    public static final int recycler_view_net_position;
    public static final int recycler_view_position;
    public static final int referEarn;
    public static final int referEarnRecyclerView;
    public static final int referNEarnScrollView = 2131363750;
    public static final int refreshIcon;
    public static final int refreshMargin;
    public static final int remark = 2131363753;
    public static final int remarkInputLayout = 2131363754;
    public static final int remarkLayout = 2131363755;
    public static final int remarksText = 2131363756;
    public static final int remarksValue;
    public static final int remove_button = 2131363758;
    public static final int residentialAddress = 2131363759;
    public static final int residentialAddressValue;
    public static final int rho = 2131363761;
    public static final int right = 2131363762;
    public static final int rightSideLongPressed;
    public static final int right_icon = 2131363764;
    public static final int right_side = 2131363765;
    public static final int rounded = 2131363766;
    /**
     * The row_ entries skip the names 3 and 5, yet their values still rise by one: 2131363767
     * through 2131363770. A row's number in its name therefore cannot be worked out from its
     * value, or the reverse.
     */
    public static final int row_1 = 2131363767;
    public static final int row_2 = 2131363768;
    public static final int row_4 = 2131363769;
    public static final int row_6 = 2131363770;
    public static final int row_index_key = 2131363771;
    public static final int row_scrip_category;
    public static final int rupees = 2131363773;
    public static final int save_non_transition_alpha = 2131363774;
    public static final int save_overlay_view = 2131363775;
    public static final int scale = 2131363776;
    public static final int scannerTabLayout;
    public static final int scannerTypeSpinner;
    public static final int screen = 2131363779;
    public static final int screenName = 2131363780;
    public static final int screenSwipeBalanceLayout;
    public static final int screenSwipeLayout;
    public static final int screenSwipeLayoutBasketOrder;
    public static final int screenSwipeLayoutDetailIndices;
    public static final int screenSwipeLayoutFinancial = 2131363785;
    public static final int screenSwipeLayoutGTTBook;
    public static final int screenSwipeLayoutHolding;
    public static final int screenSwipeLayoutOptionChain;
    public static final int screenSwipeLayoutOrderBook;
    public static final int screenSwipeLayoutPosition;
    public static final int screenSwipeLayoutQuotes;
    public static final int screenSwipeLayoutScannerDetail;
    public static final int screenSwipeLayoutTradeBook;
    public static final int screenSwipeMarketIndices;
    public static final int screenSwipeMarketOverview;
    public static final int screenSwipeNews;
    public static final int screenSwipeUserProfileLayout;
    public static final int scripCount = 2131363798;
    public static final int scripDetails = 2131363799;
    public static final int scripName;
    public static final int scripTitle = 2131363801;
    public static final int scripValue;
    public static final int scroll = 2131363803;
    public static final int scrollIndicatorDown = 2131363804;
    public static final int scrollIndicatorUp = 2131363805;
    public static final int scrollView;
    public static final int scrollable = 2131363807;
    public static final int search = 2131363808;
    public static final int searchLayout;
    public static final int searchOptionBar = 2131363810;
    public static final int search_badge = 2131363811;
    public static final int search_bar = 2131363812;
    public static final int search_button = 2131363813;
    public static final int search_close_btn = 2131363814;
    public static final int search_edit_frame = 2131363815;
    public static final int search_go_btn = 2131363816;
    public static final int search_mag_icon = 2131363817;
    public static final int search_plate = 2131363818;
    public static final int search_src_text = 2131363819;
    public static final int search_voice_btn = 2131363820;
    public static final int sebiChargesValue;
    public static final int securityNameText = 2131363822;
    public static final int securityNameValue;
    public static final int select_dialog_listview = 2131363824;
    public static final int selected = 2131363825;
    public static final int selection_toolbar = 2131363826;
    public static final int sellAuthChecked;
    public static final int sellBtn = 2131363828;
    public static final int sellBtnToolBar;
    public static final int sellButton;
    public static final int sellDivider;
    public static final int sellLayout;
    public static final int sellText = 2131363833;
    public static final int sensex;
    public static final int sessionkeyvaluelayout = 2131363835;
    public static final int setAlertBtn;
    public static final int setPinScrollView = 2131363837;
    public static final int shareLayout;
    public static final int shortcut = 2131363839;
    public static final int showCustom = 2131363840;
    public static final int showHome = 2131363841;
    public static final int showTitle = 2131363842;
    public static final int sipBtmDialog_action = 2131363843;
    public static final int sipBtnDialog_Description;
    public static final int sipOrderConfirmDlg_EndDate;
    public static final int sipOrderConfirmDlg_Frequency;
    public static final int sipOrderConfirmDlg_InvestBy;
    public static final int sipOrderConfirmDlg_Quantity;
    public static final int sipOrderConfirmDlg_SipValue;
    public static final int sipOrderConfirmDlg_StartDate;
    public static final int sipOrderConfirmDlg_close;
    public static final int sipPause = 2131363852;
    public static final int sipStart = 2131363853;
    public static final int skipCollapsed = 2131363854;
    public static final int slide = 2131363855;
    public static final int slidingDrawerRoot = 2131363856;
    public static final int smallLabel = 2131363857;
    public static final int smallProgressBar;
    public static final int smsCheck;
    public static final int smsLayout = 2131363860;
    public static final int snackbar_action = 2131363861;
    public static final int snackbar_text = 2131363862;
    public static final int snap = 2131363863;
    public static final int snapMargins = 2131363864;
    public static final int sortLabel = 2131363865;
    public static final int sortingLayout;
    public static final int sortingText = 2131363867;
    public static final int spacer = 2131363868;
    public static final int spanCalWebView;
    public static final int spinnerAlertIf;
    public static final int spinnerAlertIfValue;
    public static final int spinnerBankName;
    public static final int spinnerBottomBar;
    public static final int spinnerExchange;
    public static final int spinnerFilter = 2131363875;
    public static final int spinnerFrequency;
    public static final int spinnerHoliday;
    public static final int spinnerInvestOrWithdraw;
    public static final int spinnerLimitsAvailable;
    public static final int spinnerOptionChain;
    public static final int spinnerOrderType;
    public static final int spinnerOrderType1;
    public static final int spinnerOrderType2;
    public static final int spinnerOrderType3;
    public static final int spinnerParticipationCode;
    public static final int spinnerPaymentType;
    public static final int spinnerProductType;
    public static final int spinnerSegment;
    public static final int spinnerSipType;
    public static final int spinnerSquareOffType = 2131363890;
    public static final int spinner_balance_list;
    public static final int spinner_exchange;
    public static final int spinner_index_list;
    public static final int spinner_logs;
    public static final int spinner_toolbar = 2131363895;
    public static final int split_action_bar = 2131363896;
    public static final int spotPriceValue;
    public static final int spotPriceValueLayout;
    public static final int spread = 2131363899;
    public static final int spread_inside = 2131363900;
    public static final int sqaureOffView;
    public static final int squareOff;
    public static final int squareOffDecrement;
    public static final int squareOffIncrement;
    public static final int squareOffLayout;
    public static final int squareOffPrice = 2131363906;
    public static final int squareOffValue;
    public static final int src_atop = 2131363908;
    public static final int src_in = 2131363909;
    public static final int src_over = 2131363910;
    public static final int stampDutyValue;
    public static final int standard = 2131363912;
    public static final int start = 2131363913;
    public static final int startDate = 2131363914;
    public static final int status_bar_latest_event_content = 2131363915;
    public static final int stopLoss = 2131363916;
    public static final int stopLossDecrement;
    public static final int stopLossIncrement;
    public static final int stopLossLayout;
    public static final int stopLossValue;
    public static final int stopLossView;
    public static final int stretch = 2131363922;
    public static final int strikePriceText;
    public static final int strikePriceValue;
    public static final int strikePriceValueNoScrip;
    public static final int strikePriceValueNoScripLayout;
    public static final int sttValue;
    public static final int studies_count = 2131363928;
    public static final int studies_list = 2131363929;
    public static final int study_search_field = 2131363930;
    public static final int study_title = 2131363931;
    public static final int submenuarrow = 2131363932;
    public static final int submitBtn;
    public static final int submitFilterLayout = 2131363934;
    public static final int submitLayout = 2131363935;
    public static final int submit_area = 2131363936;
    public static final int subscriptionDetails;
    public static final int support_layout = 2131363938;
    public static final int swipeLogsLayout;
    public static final int swipeMessageLayout;
    public static final int swipeRefreshLayout;
    public static final int swipeRefreshLayoutCorp;
    public static final int swipeRefreshLayoutNews;
    public static final int swipeRefreshLayoutPeer;
    public static final int swipeSipOrderBookLayout;
    public static final int symbolAmt = 2131363946;
    public static final int symbolExpiry = 2131363947;
    public static final int symbolName = 2131363948;
    public static final int symphonySiteUrl;
    public static final int tabLayoutAlertTab;
    public static final int tabLayoutChangePasswordTab;
    public static final int tabLayoutFundTransfer;
    public static final int tabLayoutFundamental;
    public static final int tabLayoutMarket = 2131363954;
    public static final int tabLayoutMarketTab;
    public static final int tabLayoutOrderStatus;
    public static final int tabLayoutPositionType;
    public static final int tabLayoutWatchlist;
    public static final int tabMode = 2131363959;
    public static final int tab_icon;
    public static final int tab_layout_dashboard;
    public static final int tab_name;
    public static final int tableLayout;
    public static final int tableLayout2 = 2131363964;
    /**
     * The tableRow names sort as text, not as numbers. tableRow0, tableRow001, tableRow01 and
     * tableRow1 come in that order, so their values do not follow the numeric order the names
     * suggest. For example, tableRow1 is 2131363976 and tableRow10 is 2131363977.
     */
    public static final int tableRow0 = 2131363965;
    public static final int tableRow001 = 2131363966;
    public static final int tableRow01 = 2131363967;
    public static final int tableRow02 = 2131363968;
    public static final int tableRow03 = 2131363969;
    public static final int tableRow04 = 2131363970;
    public static final int tableRow05 = 2131363971;
    public static final int tableRow06 = 2131363972;
    public static final int tableRow07 = 2131363973;
    public static final int tableRow08 = 2131363974;
    public static final int tableRow09 = 2131363975;
    public static final int tableRow1 = 2131363976;
    public static final int tableRow10 = 2131363977;
    public static final int tableRow11 = 2131363978;
    public static final int tableRow12 = 2131363979;
    public static final int tableRow13 = 2131363980;
    public static final int tableRow14 = 2131363981;
    public static final int tableRow15 = 2131363982;
    public static final int tableRow16 = 2131363983;
    public static final int tableRow17 = 2131363984;
    public static final int tableRow18 = 2131363985;
    public static final int tableRow19 = 2131363986;
    public static final int tableRow2 = 2131363987;
    public static final int tableRow20 = 2131363988;
    public static final int tableRow21 = 2131363989;
    public static final int tableRow22 = 2131363990;
    public static final int tableRow23 = 2131363991;
    public static final int tableRow24 = 2131363992;
    public static final int tableRow25 = 2131363993;
    public static final int tableRow26 = 2131363994;
    /**
     * tableRow3 and tableRow9 have no initializer. Their place in the numbering is 2131363995 and
     * 2131364001, which is why their constant neighbours are two steps apart.
     */
    public static final int tableRow3;
    public static final int tableRow33 = 2131363996;
    public static final int tableRow4 = 2131363997;
    public static final int tableRow5 = 2131363998;
    public static final int tableRow6 = 2131363999;
    public static final int tableRow8 = 2131364000;
    public static final int tableRow9;
    public static final int tableRow92 = 2131364002;
    /**
     * The underscore form tableRow_ is a separate family from tableRow. tableRow_1 and tableRow1
     * are different identifiers.
     */
    public static final int tableRow_0 = 2131364003;
    public static final int tableRow_1 = 2131364004;
    public static final int tableRow_10 = 2131364005;
    public static final int tableRow_2 = 2131364006;
    public static final int tableRow_3 = 2131364007;
    public static final int tableRow_4 = 2131364008;
    public static final int tableRow_5 = 2131364009;
    public static final int tableRow_7 = 2131364010;
    /**
     * These tag_ values are constants, so code that stores and reads view tags under them gets the
     * same value from every compiled caller.
     */
    public static final int tag_accessibility_actions = 2131364011;
    public static final int tag_accessibility_clickable_spans = 2131364012;
    public static final int tag_accessibility_heading = 2131364013;
    public static final int tag_accessibility_pane_title = 2131364014;
    public static final int tag_screen_reader_focusable = 2131364015;
    public static final int tag_transition_group = 2131364016;
    public static final int tag_unhandled_key_event_manager = 2131364017;
    public static final int tag_unhandled_key_listeners = 2131364018;
    public static final int tenderEndPeriodDateText = 2131364019;
    public static final int tenderEndPeriodDateValue;
    public static final int tenderStartPeriodDateText = 2131364021;
    public static final int tenderStartPeriodDateValue;
    public static final int test_checkbox_android_button_tint = 2131364023;
    public static final int test_checkbox_app_button_tint = 2131364024;
    public static final int test_radiobutton_android_button_tint = 2131364025;
    public static final int test_radiobutton_app_button_tint = 2131364026;
    /**
     * text and text2 are constants, 2131364027 and 2131364028, and come straight after the test_
     * entries in the name order.
     */
    public static final int text = 2131364027;
    public static final int text2 = 2131364028;
    public static final int textDescription = 2131364029;
    public static final int textEnd = 2131364030;
    public static final int textLayout = 2131364031;
    public static final int textOrderType;
    public static final int textOrderType1;
    public static final int textOrderType2;
    public static final int textOrderType3;
    public static final int textPrice0;
    public static final int textPrice1;
    public static final int textPrice2;
    public static final int textPrice3;
    public static final int textSpacerNoButtons = 2131364040;
    public static final int textSpacerNoTitle = 2131364041;
    public static final int textStart = 2131364042;
    public static final int textView = 2131364043;
    public static final int textView1 = 2131364044;
    public static final int textView2 = 2131364045;
    public static final int textViewDividendDetails = 2131364046;
    public static final int textViewExchangeSegment;
    public static final int textViewRightIssues = 2131364048;
    public static final int textViewSplit = 2131364049;
    public static final int textViewStatus;
    public static final int textViewStatusTitle = 2131364051;
    public static final int textView_plus = 2131364052;
    public static final int textWatcher = 2131364053;
    public static final int text_header = 2131364054;
    public static final int text_input_end_icon = 2131364055;
    public static final int text_input_start_icon = 2131364056;
    public static final int text_item = 2131364057;
    public static final int text_point_data = 2131364058;
    public static final int text_point_value;
    public static final int text_r1;
    public static final int text_r2;
    public static final int text_r3;
    public static final int text_resistance = 2131364063;
    public static final int text_s1;
    public static final int text_s2;
    public static final int text_s3;
    public static final int text_support = 2131364067;
    public static final int text_watchListPager = 2131364068;
    public static final int textinput_counter = 2131364069;
    public static final int textinput_error = 2131364070;
    public static final int textinput_helper_text = 2131364071;
    public static final int textinput_placeholder = 2131364072;
    public static final int textinput_prefix_text = 2131364073;
    public static final int textinput_suffix_text = 2131364074;
    public static final int textview = 2131364075;
    public static final int tickSizeText = 2131364076;
    public static final int tickSizeValue;
    public static final int time = 2131364078;
    public static final int timeStamp;
    public static final int timeText = 2131364080;
    public static final int title = 2131364081;
    public static final int titleContactUs = 2131364082;
    public static final int titleDividerNoCustom = 2131364083;
    public static final int title_template = 2131364084;
    public static final int toEditText;
    public static final int toLayout = 2131364086;
    public static final int toggleNSEBSECommodity = 2131364087;
    /**
     * toolbar has no initializer, while toolbar1, which follows it, is the constant 2131364089.
     * The two names refer to different elements.
     */
    public static final int toolbar;
    public static final int toolbar1 = 2131364089;
    public static final int toolbarBasic;
    public static final int toolbarLTP = 2131364091;
    public static final int toolbarScripDate = 2131364092;
    public static final int toolbarScripDisplayName;
    public static final int toolbarTitle = 2131364094;
    public static final int toolbarTitleDetails = 2131364095;
    public static final int toolbar_LTP;
    public static final int toolbar_ScripDisplayName;
    public static final int toolbar_layout = 2131364098;
    public static final int toolbar_priceInPercent;
    public static final int toolbar_priceInPoint;
    public static final int toolbar_title;
    public static final int toolbar_title_basic;
    public static final int toolbar_title_series;
    public static final int top = 2131364104;
    public static final int topChartBar = 2131364105;
    public static final int topPanel = 2131364106;
    public static final int top_sheet_touch_outside = 2131364107;
    public static final int totalBuyQty;
    public static final int totalChargesValue;
    public static final int totalHoldings = 2131364110;
    public static final int totalMTM = 2131364111;
    public static final int totalSellQty;
    public static final int totalTradedValue;
    public static final int totalTradedValueText = 2131364114;
    public static final int totalTradedVolume_val = 2131364115;
    /**
     * totp is the constant 2131364116. The totp-prefixed entries after it have no initializer and
     * take the following steps in the numbering.
     */
    public static final int totp = 2131364116;
    public static final int totpSecretKey;
    public static final int totpValue;
    public static final int totpkeyCopy;
}
