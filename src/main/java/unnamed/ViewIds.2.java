package unnamed;

/**
 * Holds integer IDs for views, one constant per name. Fields initialised with a literal are
 * compile-time constants, so Java copies the number into every class that reads them. Changing a
 * value here means recompiling those callers, or they keep the old number.
 */
public final class ViewIds {
    /**
     * Values rise by one per declaration in the order the names appear. For example,
     * constraintLayoutAbout2 is 2131362279 and constraintLayoutBalanceSheet is 2131362280.
     * Inserting a name mid-list and renumbering shifts every later value, so any stored or
     * compared ID would then point at a different view.
     */
    public static final int constraintLayoutAbout2 = 2131362279;
    public static final int constraintLayoutBalanceSheet = 2131362280;
    public static final int constraintLayoutBreakEvents = 2131362281;
    public static final int constraintLayoutChart = 2131362282;
    public static final int constraintLayoutDesignation = 2131362283;
    public static final int constraintLayoutOfCustomToolbar;
    public static final int constraintLayoutOfMainToolbar;
    /**
     * The step from constraintLayoutDesignation (2131362283) to this one (2131362286) is 3,
     * matching the two declarations between them.
     */
    public static final int constraintLayoutRegisteredOffice = 2131362286;
    public static final int constraintLayout_01 = 2131362287;
    public static final int constraintLayout_02 = 2131362288;
    public static final int constraintLayout_03 = 2131362289;
    public static final int constraintLayout_04 = 2131362290;
    public static final int constraintLayout_InstrumentInfoHeader;
    public static final int constraintLayout_OtherInfoHeader;
    public static final int constraintLayout_boardMeeting;
    public static final int constraintLayout_dividendDetails;
    public static final int constraintLayout_less;
    public static final int constraintLayout_marketDepthBody;
    public static final int constraintLayout_marketDepthHeader;
    public static final int constraintLayout_more;
    public static final int constraintLayout_newsBody = 2131362299;
    public static final int constraintLayout_newsHeader = 2131362300;
    public static final int constraintLayout_pivot_table_Header;
    public static final int constraintLayout_rightIssues;
    public static final int constraintLayout_split;
    /**
     * The step from constraintLayout_newsHeader (2131362300) to here (2131362304) is 4, one per
     * intervening line. Keep that spacing in mind before reordering.
     */
    public static final int constraintTop = 2131362304;
    public static final int container;
    public static final int containerLogin = 2131362306;
    public static final int containerLoginButton;
    public static final int containerLoginButtonTotp = 2131362308;
    public static final int content = 2131362309;
    public static final int contentBlock = 2131362310;
    public static final int contentBlockLeft = 2131362311;
    public static final int contentBlockRight = 2131362312;
    public static final int contentPanel = 2131362313;
    public static final int conversionLayout;
    public static final int convertImage = 2131362315;
    public static final int coordLayoutDefaultChart;
    public static final int coordinator = 2131362317;
    public static final int coordinatorAlertListLayout;
    public static final int coordinatorExecuteOrderLayout;
    public static final int coordinatorLayout;
    public static final int coordinatorLayoutAboutUs;
    public static final int coordinatorLayoutAddScrip;
    public static final int coordinatorLayoutAddScripContract;
    public static final int coordinatorLayoutAlertTab = 2131362324;
    public static final int coordinatorLayoutBalance;
    public static final int coordinatorLayoutBasketOrder;
    public static final int coordinatorLayoutChangePasswordTab = 2131362327;
    public static final int coordinatorLayoutChangePwd = 2131362328;
    public static final int coordinatorLayoutCompletedOrder = 2131362329;
    public static final int coordinatorLayoutDashBoard;
    public static final int coordinatorLayoutEditWatchlist;
    public static final int coordinatorLayoutEnterOTP;
    public static final int coordinatorLayoutEnterPinScreen;
    public static final int coordinatorLayoutEnterTotpScreen;
    public static final int coordinatorLayoutEvents = 2131362335;
    public static final int coordinatorLayoutFeedback = 2131362336;
    public static final int coordinatorLayoutFinancial = 2131362337;
    public static final int coordinatorLayoutForgotPwd;
    public static final int coordinatorLayoutFundTransfer;
    public static final int coordinatorLayoutFutureCalculator;
    public static final int coordinatorLayoutGTTBook;
    public static final int coordinatorLayoutHolding;
    public static final int coordinatorLayoutHoliday;
    public static final int coordinatorLayoutImpLinks = 2131362344;
    public static final int coordinatorLayoutIndices;
    public static final int coordinatorLayoutLoginHelp = 2131362346;
    public static final int coordinatorLayoutLoginScreen;
    public static final int coordinatorLayoutLogs;
    public static final int coordinatorLayoutMainTab = 2131362349;
    public static final int coordinatorLayoutManageIndices;
    public static final int coordinatorLayoutManageWatchlist;
    public static final int coordinatorLayoutMarket = 2131362352;
    public static final int coordinatorLayoutMarketIndices;
    public static final int coordinatorLayoutMarketOverview;
    public static final int coordinatorLayoutMarketTab = 2131362355;
    public static final int coordinatorLayoutMessage;
    public static final int coordinatorLayoutNews;
    public static final int coordinatorLayoutNotification;
    public static final int coordinatorLayoutOpenAccount = 2131362359;
    public static final int coordinatorLayoutOptionCalculator;
    public static final int coordinatorLayoutOptionChain;
    public static final int coordinatorLayoutOrderBook;
    public static final int coordinatorLayoutOrderHistory;
    public static final int coordinatorLayoutOrderStatus = 2131362364;
    public static final int coordinatorLayoutPayOff;
    public static final int coordinatorLayoutPayOut;
    public static final int coordinatorLayoutPaymentScreen = 2131362367;
    public static final int coordinatorLayoutPlaceOrder;
    public static final int coordinatorLayoutPosition;
    public static final int coordinatorLayoutPositionHoldingTabs = 2131362370;
    public static final int coordinatorLayoutPositionTabs = 2131362371;
    public static final int coordinatorLayoutQuotes;
    public static final int coordinatorLayoutReferAndEarn;
    public static final int coordinatorLayoutReferralCode = 2131362374;
    public static final int coordinatorLayoutRewards;
    public static final int coordinatorLayoutScanner = 2131362376;
    public static final int coordinatorLayoutScannerDetails;
    public static final int coordinatorLayoutScannerTab = 2131362378;
    public static final int coordinatorLayoutSector;
    public static final int coordinatorLayoutSetPinScreen;
    public static final int coordinatorLayoutSipOrder;
    public static final int coordinatorLayoutSplash = 2131362382;
    public static final int coordinatorLayoutStatus;
    public static final int coordinatorLayoutTradeBook;
    public static final int coordinatorLayoutTwentyQueScreen;
    public static final int coordinatorLayoutTwoFa;
    public static final int coordinatorLayoutUserProfile;
    public static final int coordinatorLayoutWatchlist;
    public static final int coordinatorLayoutWriteToUs = 2131362389;
    public static final int coordinatorSetAlertLayout;
    public static final int coordinatorSipOrderBook;
    public static final int coordinatorWatchlistLayout = 2131362392;
    public static final int copyrightLayout;
    public static final int corporateActionText = 2131362394;
    public static final int corporateActionValue;
    public static final int cost_main = 2131362396;
    public static final int countOptionChain;
    public static final int createNewLayout;
    public static final int creditRatingText = 2131362399;
    public static final int creditRatingValue;
    public static final int crossover_txt;
    public static final int custom = 2131362402;
    public static final int customPanel = 2131362403;
    public static final int customTitle = 2131362404;
    public static final int custom_toast;
    public static final int customerId = 2131362406;
    public static final int customerIdValue;
    public static final int cut = 2131362408;
    public static final int dark = 2131362409;
    public static final int dataBinding = 2131362410;
    public static final int dateValue = 2131362411;
    public static final int date_picker_actions = 2131362412;
    public static final int daysToExpiryValueNoScrip;
    public static final int daysToExpiryValueNoScripLayout;
    public static final int decor_content_parent = 2131362415;
    public static final int defaultGroup;
    public static final int defaultSettingRecyclerView;
    public static final int default_activity_button = 2131362418;
    public static final int deleteLayout;
    public static final int deleteText = 2131362420;
    public static final int deliveryUnitText = 2131362421;
    public static final int deliveryUnitValue;
    public static final int description = 2131362423;
    public static final int design_bottom_sheet = 2131362424;
    public static final int design_menu_item_action_area = 2131362425;
    public static final int design_menu_item_action_area_stub = 2131362426;
    public static final int design_menu_item_text = 2131362427;
    public static final int design_navigation_view = 2131362428;
    public static final int design_top_sheet = 2131362429;
    public static final int detailDescription = 2131362430;
    public static final int detailSip = 2131362431;
    public static final int dialogClose;
    public static final int dialog_button = 2131362433;
    public static final int dimensions = 2131362434;
    public static final int direct = 2131362435;
    public static final int disableHome = 2131362436;
    public static final int disabled = 2131362437;
    public static final int disclaimerLayout;
    public static final int disclosedQty_Decrement;
    public static final int disclosedQty_Increment;
    public static final int div;
    /**
     * Names are ordered as plain strings, not by their numeric suffix. That puts div13 through
     * div19 between div1 and div2, and the numbers follow that order: div1 is 2131362443, div13 is
     * 2131362444, and div2 is 2131362450. Code that loops from div0 upward, expecting consecutive
     * IDs, would not get them.
     */
    public static final int div0 = 2131362442;
    public static final int div1 = 2131362443;
    public static final int div13 = 2131362444;
    public static final int div14 = 2131362445;
    public static final int div16 = 2131362446;
    public static final int div17 = 2131362447;
    public static final int div18 = 2131362448;
    public static final int div19 = 2131362449;
    public static final int div2 = 2131362450;
    public static final int div20 = 2131362451;
    public static final int div21 = 2131362452;
    public static final int div22 = 2131362453;
    public static final int div23 = 2131362454;
    public static final int div24 = 2131362455;
    public static final int div25 = 2131362456;
    public static final int div26 = 2131362457;
    public static final int div27 = 2131362458;
    public static final int div28 = 2131362459;
    public static final int div29 = 2131362460;
    public static final int div3 = 2131362461;
    public static final int div30 = 2131362462;
    public static final int div31 = 2131362463;
    public static final int div32 = 2131362464;
    public static final int div33 = 2131362465;
    public static final int div34 = 2131362466;
    public static final int div35 = 2131362467;
    public static final int div36 = 2131362468;
    public static final int div37 = 2131362469;
    public static final int div4 = 2131362470;
    public static final int div5 = 2131362471;
    public static final int div6 = 2131362472;
    /**
     * The divTop entries continue the same count straight after div6 (2131362472). divTop is
     * 2131362473 and divTop4 is 2131362477.
     */
    public static final int divTop = 2131362473;
    public static final int divTop1 = 2131362474;
    public static final int divTop2 = 2131362475;
    public static final int divTop3 = 2131362476;
    public static final int divTop4 = 2131362477;
    /**
     * Underscore names sort after the plain div names, and leading zeros sort first. So div_0,
     * div_001 through div_004, div_01, div_011 and then div_02 follow each other, numbered
     * 2131362478 through 2131362485.
     */
    public static final int div_0 = 2131362478;
    public static final int div_001 = 2131362479;
    public static final int div_002 = 2131362480;
    public static final int div_003 = 2131362481;
    public static final int div_004 = 2131362482;
    public static final int div_01 = 2131362483;
    public static final int div_011 = 2131362484;
    public static final int div_02 = 2131362485;
    public static final int div_022 = 2131362486;
    public static final int div_024 = 2131362487;
    public static final int div_025 = 2131362488;
    public static final int div_026 = 2131362489;
    public static final int div_03 = 2131362490;
    public static final int div_033 = 2131362491;
    public static final int div_04 = 2131362492;
    public static final int div_05 = 2131362493;
    public static final int div_06 = 2131362494;
    public static final int div_07 = 2131362495;
    public static final int div_08 = 2131362496;
    public static final int div_09 = 2131362497;
    public static final int div_1;
    /**
     * div_10 (2131362499) sits two above div_09 (2131362497), one step per declaration in between.
     */
    public static final int div_10 = 2131362499;
    public static final int div_11 = 2131362500;
    public static final int div_12 = 2131362501;
    public static final int div_13 = 2131362502;
    public static final int div_14 = 2131362503;
    public static final int div_15 = 2131362504;
    /**
     * div_155 falls between div_15 and div_17 because of string ordering. It takes 2131362505 and
     * pushes div_17 to 2131362506.
     */
    public static final int div_155 = 2131362505;
    public static final int div_17 = 2131362506;
    public static final int div_18 = 2131362507;
    public static final int div_19 = 2131362508;
    public static final int div_2;
    public static final int div_20 = 2131362510;
    public static final int div_21 = 2131362511;
    public static final int div_22 = 2131362512;
    public static final int div_23 = 2131362513;
    public static final int div_24 = 2131362514;
    public static final int div_25 = 2131362515;
    public static final int div_26 = 2131362516;
    public static final int div_27 = 2131362517;
    public static final int div_28 = 2131362518;
    public static final int div_29 = 2131362519;
    public static final int div_3;
    public static final int div_30 = 2131362521;
    public static final int div_31 = 2131362522;
    public static final int div_32 = 2131362523;
    public static final int div_33 = 2131362524;
    public static final int div_34 = 2131362525;
    public static final int div_35 = 2131362526;
    public static final int div_36 = 2131362527;
    public static final int div_37 = 2131362528;
    public static final int div_38 = 2131362529;
    public static final int div_39 = 2131362530;
    public static final int div_4;
    public static final int div_40 = 2131362532;
    public static final int div_41 = 2131362533;
    public static final int div_42 = 2131362534;
    public static final int div_43 = 2131362535;
    /**
     * div_5 (2131362536) follows div_43 (2131362535), again by string order rather than numeric
     * order.
     */
    public static final int div_5 = 2131362536;
    public static final int div_6 = 2131362537;
    public static final int dividendValue;
    public static final int dividendValueLayout;
    public static final int dividentInRsValue;
    public static final int dividentInRsValueLayout;
    /**
     * The divider entries keep the same string ordering. divider1 (2131362545) comes before
     * divider12 (2131362546), and divider2 comes only after divider16.
     */
    public static final int divider = 2131362542;
    public static final int divider0 = 2131362543;
    public static final int divider01 = 2131362544;
    public static final int divider1 = 2131362545;
    public static final int divider12 = 2131362546;
    public static final int divider13 = 2131362547;
    public static final int divider14 = 2131362548;
    public static final int divider15 = 2131362549;
    public static final int divider16 = 2131362550;
    public static final int divider2 = 2131362551;
    public static final int divider4 = 2131362552;
    public static final int divider5 = 2131362553;
    public static final int divider6 = 2131362554;
    public static final int dividerTrade;
    public static final int dottedLineNifty;
    public static final int dottedLineSensex;
    public static final int dpChargesValue;
    public static final int drag_handle = 2131362559;
    public static final int drag_handle1;
    public static final int drawer_layout;
    public static final int dropdown_menu = 2131362562;
    public static final int editClientId;
    public static final int editClientIdForgetPass;
    public static final int editClientIdSaveImage;
    public static final int editConfirmPassword;
    public static final int editConfirmPin;
    public static final int editDOB;
    public static final int editDeleteLayout = 2131362569;
    public static final int editEmailReferEarn;
    public static final int editGuestEmail;
    public static final int editGuestMobile;
    public static final int editLayout;
    public static final int editMemberId;
    public static final int editMemberIdForgotPass;
    public static final int editMemberIdSaveImage;
    public static final int editMobileNumReferEarn;
    public static final int editNameReferEarn;
    public static final int editNewPassword;
    public static final int editOldPassword;
    public static final int editOldPin;
    public static final int editPanForgotPass;
    public static final int editPassword;
    public static final int editPin;
    public static final int editSet4DigitPin;
    public static final int editSip = 2131362586;
    public static final int editTextClientId;
    public static final int editTextClientIdForgetPass;
    public static final int editTextDOB;
    public static final int editTextEmailReferEarn;
    public static final int editTextFromDate;
    public static final int editTextGuestEmail = 2131362592;
    public static final int editTextGuestMobile = 2131362593;
    public static final int editTextMemberId;
    public static final int editTextMobileNumReferEarn;
    public static final int editTextNameNumReferEarn;
    public static final int editTextPAN;
    public static final int editTextPassword;
    public static final int editTextPin;
    public static final int editTextReferralCode = 2131362600;
    public static final int editTextToDate;
    public static final int editTextTotp = 2131362602;
    public static final int editTotp;
    public static final int editTranConfirmPassword;
    public static final int editTranNewPassword;
    public static final int editTranOldPassword;
    public static final int edit_basket_name;
    public static final int edit_query = 2131362608;
    public static final int edit_watchlist_name;
    public static final int edtBreakEvents = 2131362610;
    public static final int edtConfirmPinSetPinLayout;
    public static final int edtMsgFeedback;
    public static final int edtReferralCode = 2131362613;
    public static final int edtSet4DigitPinSetPinLayout;
    public static final int edt_max_loss;
    public static final int edt_max_profit;
    public static final int emailCheck;
    /**
     * The numbering runs on unbroken across name groups. emailId is 2131362618, two above
     * edt_max_profit's position in the count, with one declaration between them.
     */
    public static final int emailId = 2131362618;
    public static final int emailIdValue;
    public static final int emailLayout = 2131362620;
    public static final int enabled = 2131362621;
    public static final int end = 2131362622;
    public static final int endDate = 2131362623;
    public static final int end_padder = 2131362624;
    public static final int enterAlways = 2131362625;
    public static final int enterAlwaysCollapsed = 2131362626;
    public static final int enter_otp_msg = 2131362627;
    public static final int errorMemberIdTextView = 2131362628;
    public static final int errorOrderPrice;
    public static final int errorOrderPrice1;
    public static final int errorOrderPrice2;
    public static final int errorOrderPrice3;
    public static final int errorPasswordMsg = 2131362633;
    public static final int errorTextOCDialog;
    public static final int et_otp1;
    public static final int et_otp2;
    public static final int et_otp3;
    public static final int et_otp4;
    public static final int ev_menu;
    public static final int exDateText = 2131362640;
    public static final int exDateValue;
    public static final int exchangeChargesValue;
    public static final int exchangeGroupSpinner;
    public static final int exchangeSegment = 2131362644;
    public static final int exchangeSegmentLayout = 2131362645;
    public static final int exchangeSegmentSpinner;
    public static final int exchangeSegmentValue;
    public static final int exchangeSpinner;
    public static final int exchangeTurnoverValue;
    public static final int exdividentInRsText;
    public static final int exdividentInRsValue;
    /**
     * exitUntilCollapsed (2131362652) and the entries after it stay one apart per line. Counting
     * declarations from the last literal gives the spacing to expect between any two literals.
     */
    public static final int exitUntilCollapsed = 2131362652;
    public static final int expandViewDownArrow;
    public static final int expandViewUpArrow;
    public static final int expand_activities_button = 2131362655;
    public static final int expanded_menu = 2131362656;
    public static final int expireDateText = 2131362657;
    public static final int expireDateValue = 2131362658;
    public static final int expiryDateText = 2131362659;
    public static final int expiryDateValue;
    public static final int fabPayOff;
    public static final int faceValue;
    public static final int faceValueText = 2131362663;
    public static final int fade = 2131362664;
    public static final int feedProviderValue = 2131362665;
    public static final int fill = 2131362666;
    public static final int fill_horizontal = 2131362667;
    public static final int fill_vertical = 2131362668;
    public static final int filled = 2131362669;
    public static final int fingerprint_description = 2131362670;
    public static final int fingerprint_error = 2131362671;
    public static final int fingerprint_icon;
    public static final int fingerprint_icons;
    public static final int fingerprint_subtitle = 2131362674;
    public static final int fitToContents = 2131362675;
    public static final int fixed = 2131362676;
    public static final int floating = 2131362677;
    public static final int floating_action_button;
    public static final int footerBlock;
    public static final int forever = 2131362680;
    public static final int forgotPassword;
    public static final int fragment_add_scrips_watchlist = 2131362682;
    public static final int fragment_chart = 2131362683;
    public static final int fragment_container_view_tag = 2131362684;
    public static final int frameCommodity = 2131362685;
    public static final int frameCurrency = 2131362686;
    public static final int frameGlobalIndices = 2131362687;
    public static final int frameIndianIndices;
    public static final int frameIndices;
    public static final int frameLayout = 2131362690;
    public static final int frameLayoutOR = 2131362691;
    public static final int frameNews = 2131362692;
    public static final int frameSectorPerformance;
    public static final int freezeQtyText = 2131362694;
    public static final int freezeQtyValue;
    public static final int fromEditText;
    public static final int fromLayout = 2131362697;
    public static final int fromToDateLayout = 2131362698;
    public static final int fundsReceivedMessage = 2131362699;
    public static final int fundsReceivedMessage1;
    public static final int futureCalculatorClose;
    public static final int futureCalculatorSearch;
    public static final int futurePrice = 2131362703;
    public static final int futurePriceValueNoScrip;
    public static final int futurePriceValueNoScripLayout = 2131362705;
    public static final int ghost_view = 2131362706;
    public static final int ghost_view_holder = 2131362707;
    public static final int gifImageView = 2131362708;
    /**
     * These four give_us_a_review_landmine entries are consecutive, 2131362709 through 2131362712,
     * in declaration order.
     */
    public static final int give_us_a_review_landmine_button = 2131362709;
    public static final int give_us_a_review_landmine_main_layout = 2131362710;
    public static final int give_us_a_review_landmine_text_1 = 2131362711;
    public static final int give_us_a_review_landmine_text_2 = 2131362712;
    public static final int gone = 2131362713;
    public static final int gridLayout;
    public static final int gridView;
    public static final int grid_item_image = 2131362716;
    public static final int groupSpinner;
    public static final int group_divider = 2131362718;
    public static final int groups = 2131362719;
    public static final int gstValue;
    public static final int header;
    public static final int headerBalance = 2131362722;
    public static final int headerBlock = 2131362723;
    public static final int headerDayNet = 2131362724;
    public static final int headerExchange = 2131362725;
    public static final int headerIndices;
    public static final int headerLayout = 2131362727;
    public static final int headerLogs = 2131362728;
    public static final int headerScanner;
    public static final int headerSector;
    public static final int headerSpinner = 2131362731;
    public static final int headerView;
    public static final int heatMapLayout;
    public static final int hideable = 2131362734;
    public static final int historyBlock;
    public static final int holdingRecyclerView;
    public static final int home = 2131362737;
    public static final int homeAsUp = 2131362738;
    public static final int horizontalButtonLayout;
    public static final int horizontalDividerTop3 = 2131362740;
    public static final int horizontalScrollView = 2131362741;
    public static final int icAddMarketWatch = 2131362742;
    /**
     * The last entry, 2131362743, closes the range. A new name sorting after it would take the
     * next number, 2131362744, without moving any existing value.
     */
    public static final int ic_add = 2131362743;
}
