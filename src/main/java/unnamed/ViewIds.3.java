package unnamed;

/**
 * Holds Android view IDs as static final ints, one field per ID, and each field name matches its
 * R.id name. A field with an initializer here takes the value of that R.id field. A blank static
 * final field must be assigned exactly once before class initialization finishes, or the class
 * fails to compile. If the R.id fields are compile-time constants, javac inlines these values into
 * any class that reads them. Code that reads these fields must then be recompiled whenever the
 * resource IDs are regenerated, or it keeps the old numbers.
 */
public final class ViewIds {
    /**
     * Treat the values as opaque. IDs regenerated from resources can change between builds, so
     * never persist or compare them across builds.
     */
    public static final int ic_buy = R.id.ic_buy;
    /**
     * Blank final: no value is given at the declaration. Reading it before it has been assigned
     * during class initialization gives 0, which matches no generated view ID.
     */
    public static final int ic_cancel;
    public static final int ic_chart = R.id.ic_chart;
    public static final int ic_convert = R.id.ic_convert;
    public static final int ic_detail = R.id.ic_detail;
    public static final int ic_edit;
    public static final int ic_history = R.id.ic_history;
    public static final int ic_quote = R.id.ic_quote;
    public static final int ic_sell;
    public static final int icon = R.id.icon;
    public static final int iconAddMore = R.id.iconAddMore;
    public static final int iconAddScrip = R.id.iconAddScrip;
    public static final int iconAddWithdrawal = R.id.iconAddWithdrawal;
    public static final int iconAlpha = R.id.iconAlpha;
    public static final int iconBuyScrip = R.id.iconBuyScrip;
    public static final int iconCallingOrange;
    public static final int iconClearSearch;
    public static final int iconClock = R.id.iconClock;
    public static final int iconClose;
    public static final int iconCommodity;
    public static final int iconContactUs = R.id.iconContactUs;
    public static final int iconCreateNew = R.id.iconCreateNew;
    public static final int iconCurrency;
    public static final int iconEdit = R.id.iconEdit;
    public static final int iconExpand;
    public static final int iconFunds = R.id.iconFunds;
    public static final int iconGlobalIndices;
    public static final int iconHolding;
    public static final int iconIndianIndices;
    public static final int iconItemImpLinks = R.id.iconItemImpLinks;
    public static final int iconLTP = R.id.iconLTP;
    public static final int iconListOrGrid = R.id.iconListOrGrid;
    public static final int iconLoginHelp = R.id.iconLoginHelp;
    public static final int iconManage;
    public static final int iconMemberId;
    public static final int iconMinusOptionChain;
    public static final int iconNews = R.id.iconNews;
    public static final int iconNiftyChange;
    public static final int iconNoData = R.id.iconNoData;
    public static final int iconOpenAccount = R.id.iconOpenAccount;
    public static final int iconPNL = R.id.iconPNL;
    public static final int iconPNLPercent = R.id.iconPNLPercent;
    public static final int iconPlusOptionChain;
    public static final int iconSearch;
    public static final int iconSearchScrip = R.id.iconSearchScrip;
    public static final int iconSectorPerformance;
    public static final int iconSellScrip = R.id.iconSellScrip;
    public static final int iconSensexChange;
    public static final int iconSetting = R.id.iconSetting;
    public static final int iconSortBy;
    public static final int iconSorting = R.id.iconSorting;
    public static final int iconTxtUploadFeedback;
    public static final int iconTxtcancelUploaded;
    public static final int iconUserIDForgetPin = R.id.iconUserIDForgetPin;
    public static final int iconValidityDate;
    public static final int icon_MarketStatus;
    public static final int icon_add = R.id.icon_add;
    public static final int icon_add_script_delele;
    public static final int icon_back;
    public static final int icon_close;
    public static final int icon_close_chk;
    public static final int icon_close_search;
    public static final int icon_decrease_by_ccp;
    public static final int icon_decrease_by_ltp;
    public static final int icon_decrease_by_pnl;
    public static final int icon_decrease_by_script;
    public static final int icon_delete;
    public static final int icon_delete_1;
    public static final int icon_delete_2;
    public static final int icon_delete_3;
    public static final int icon_delete_manage_wl;
    public static final int icon_edit_manage_wl = R.id.icon_edit_manage_wl;
    public static final int icon_filter;
    public static final int icon_fundamental = R.id.icon_fundamental;
    public static final int icon_group = R.id.icon_group;
    public static final int icon_history = R.id.icon_history;
    public static final int icon_increase_by_ccp;
    public static final int icon_increase_by_ltp;
    public static final int icon_increase_by_pnl;
    public static final int icon_increase_by_script;
    public static final int icon_indexManage = R.id.icon_indexManage;
    public static final int icon_info;
    public static final int icon_ladder = R.id.icon_ladder;
    public static final int icon_login = R.id.icon_login;
    public static final int icon_notify;
    public static final int icon_only = R.id.icon_only;
    public static final int icon_optionChain = R.id.icon_optionChain;
    public static final int icon_order_placed_successfully;
    public static final int icon_parallel_space = R.id.icon_parallel_space;
    public static final int icon_plus;
    public static final int icon_price = R.id.icon_price;
    public static final int icon_profile;
    public static final int icon_profile_1;
    public static final int icon_quote = R.id.icon_quote;
    public static final int icon_search;
    public static final int icon_search_cus;
    public static final int icon_setting;
    public static final int icon_verticalThreeDot;
    public static final int icon_viewChart = R.id.icon_viewChart;
    public static final int icon_watchlist_setting;
    public static final int iconproductypeSort = R.id.iconproductypeSort;
    public static final int ifRoom = R.id.ifRoom;
    public static final int ifscCode = R.id.ifscCode;
    public static final int ifscCodeValue;
    public static final int image = R.id.image;
    public static final int imageAddIcon = R.id.imageAddIcon;
    public static final int imageIndex = R.id.imageIndex;
    public static final int imageView = R.id.imageView;
    public static final int image_button = R.id.image_button;
    public static final int image_view_nav_icon;
    public static final int imgAdvCount = R.id.imgAdvCount;
    public static final int imgAdvCountText = R.id.imgAdvCountText;
    public static final int imgBuy = R.id.imgBuy;
    public static final int imgCallUs = R.id.imgCallUs;
    public static final int imgCard = R.id.imgCard;
    public static final int imgChart = R.id.imgChart;
    public static final int imgCompressAboutUs;
    public static final int imgDeclineCount = R.id.imgDeclineCount;
    public static final int imgDelete = R.id.imgDelete;
    public static final int imgDisclaimer = R.id.imgDisclaimer;
    public static final int imgEmail = R.id.imgEmail;
    public static final int imgExpandableAboutUs;
    /**
     * imgFaceBook and imgFacebook differ only in letter case. They are separate fields with their
     * own IDs, so renaming or merging one would silently retarget any lookup that uses the other.
     */
    public static final int imgFaceBook;
    public static final int imgFacebook;
    public static final int imgHeatMap = R.id.imgHeatMap;
    public static final int imgInstagram;
    public static final int imgLadder = R.id.imgLadder;
    public static final int imgLinkCopy = R.id.imgLinkCopy;
    public static final int imgList = R.id.imgList;
    public static final int imgPendingCount = R.id.imgPendingCount;
    public static final int imgRateThisApp = R.id.imgRateThisApp;
    public static final int imgRedeemReferralLogo = R.id.imgRedeemReferralLogo;
    public static final int imgReferEarn = R.id.imgReferEarn;
    public static final int imgRejectedCount = R.id.imgRejectedCount;
    public static final int imgSearch = R.id.imgSearch;
    public static final int imgSell = R.id.imgSell;
    public static final int imgSendFeedback = R.id.imgSendFeedback;
    public static final int imgShare = R.id.imgShare;
    public static final int imgSuccessCount = R.id.imgSuccessCount;
    public static final int imgSuccessCountText = R.id.imgSuccessCountText;
    public static final int imgTelegram;
    public static final int imgThumb = R.id.imgThumb;
    public static final int imgTwitter;
    public static final int imgUnchangedCount = R.id.imgUnchangedCount;
    public static final int imgUploadFeedback;
    public static final int imgUploadedFeedback = R.id.imgUploadedFeedback;
    /**
     * imgWhatsApp and imgWhatsapp differ only in case and are separate fields. Keep both unless
     * every layout and caller is updated together.
     */
    public static final int imgWhatsApp;
    public static final int imgWhatsapp;
    public static final int imgXTSLogo = R.id.imgXTSLogo;
    public static final int imgYouTube;
    public static final int img_support;
    public static final int img_trade;
    public static final int impLinksRecyclerView;
    public static final int indexLayout = R.id.indexLayout;
    public static final int info = R.id.info;
    public static final int infoIcon;
    public static final int informationLayout;
    public static final int initialSpread = R.id.initialSpread;
    public static final int inputBlock = R.id.inputBlock;
    public static final int inputTransPwd;
    public static final int instrumentIdText = R.id.instrumentIdText;
    public static final int instrumentIdValue;
    public static final int instrumentLayout = R.id.instrumentLayout;
    public static final int instrument_info_close;
    public static final int instrument_info_open;
    public static final int interestRatePerValue;
    public static final int interestRatePerValueLayout;
    public static final int interestRateValue;
    public static final int interestRateValueLayout;
    public static final int invisible = R.id.invisible;
    public static final int ipoWebView;
    public static final int isinCodeText = R.id.isinCodeText;
    public static final int isinCodeValue;
    public static final int issueStartDateText = R.id.issueStartDateText;
    public static final int issueStartDateValue;
    public static final int issuedCapitalText = R.id.issuedCapitalText;
    public static final int issuedCapitalValue;
    public static final int italic = R.id.italic;
    public static final int itemOptionChainConstraint = R.id.itemOptionChainConstraint;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int ivCancel = R.id.ivCancel;
    public static final int ivDetails = R.id.ivDetails;
    public static final int ivEdit = R.id.ivEdit;
    public static final int ivGroupIndicator;
    public static final int ivPause = R.id.ivPause;
    public static final int ivStart = R.id.ivStart;
    public static final int ivlogo = R.id.ivlogo;
    public static final int labeled = R.id.labeled;
    public static final int ladderLayout;
    public static final int ladderRecyclerView;
    public static final int ladderScripDisplayName;
    public static final int ladderSettingLayout;
    public static final int ladderText = R.id.ladderText;
    public static final int ladder_layout;
    public static final int largeLabel = R.id.largeLabel;
    public static final int lastTradedQtyValue;
    public static final int lastTradedQtyValueText = R.id.lastTradedQtyValueText;
    public static final int lastTradedTime_val;
    public static final int lastprice_txt;
    public static final int layout = R.id.layout;
    public static final int layout1 = R.id.layout1;
    public static final int layout2 = R.id.layout2;
    public static final int layout3 = R.id.layout3;
    public static final int layoutActualMarketValue = R.id.layoutActualMarketValue;
    public static final int layoutAlertIfValue = R.id.layoutAlertIfValue;
    public static final int layoutDiscloseQty;
    public static final int layoutDiscloseQty1 = R.id.layoutDiscloseQty1;
    public static final int layoutExDiviventDate = R.id.layoutExDiviventDate;
    /**
     * layoutInclude and layoutinclude are also distinct fields despite the case-only difference.
     * Java identifiers are case-sensitive, so each refers to its own view.
     */
    public static final int layoutInclude;
    public static final int layoutIsAMO;
    public static final int layoutLotSize;
    public static final int layoutMarketType = R.id.layoutMarketType;
    public static final int layoutMenu;
    public static final int layoutNotification;
    public static final int layoutPayoff = R.id.layoutPayoff;
    public static final int layoutQtyOfCE = R.id.layoutQtyOfCE;
    public static final int layoutQtyOfPE = R.id.layoutQtyOfPE;
    public static final int layoutQueAns;
    public static final int layoutRejectedReason;
    public static final int layoutRequestID = R.id.layoutRequestID;
    public static final int layoutTriggerPrice = R.id.layoutTriggerPrice;
    public static final int layoutTriggerPrice1 = R.id.layoutTriggerPrice1;
    public static final int layoutUpdateTwoFa;
    public static final int layoutValues = R.id.layoutValues;
    public static final int layout_dots;
    public static final int layout_powered_by = R.id.layout_powered_by;
    public static final int layoutinclude;
    public static final int lb1_limitsAvailable = R.id.lb1_limitsAvailable;
    public static final int lb1_limitsAvailable_value;
    public static final int lbl52WeekHigh1;
    public static final int lbl52WeekLowHighValue;
    public static final int lblAMO = R.id.lblAMO;
    public static final int lblAbout;
    public static final int lblAction = R.id.lblAction;
    public static final int lblAddress = R.id.lblAddress;
    public static final int lblAdvancesNifty = R.id.lblAdvancesNifty;
    public static final int lblAdvancesSensex = R.id.lblAdvancesSensex;
    public static final int lblAlertIf = R.id.lblAlertIf;
    public static final int lblAlertIfValue = R.id.lblAlertIfValue;
    public static final int lblAmtDescription = R.id.lblAmtDescription;
    public static final int lblAuthQty = R.id.lblAuthQty;
    public static final int lblAvailableLimits = R.id.lblAvailableLimits;
    public static final int lblAvailableMargin;
    public static final int lblAveragePrice = R.id.lblAveragePrice;
    public static final int lblAvgPrice = R.id.lblAvgPrice;
    public static final int lblAvgTradeAmount;
    public static final int lblAvgTradePrice = R.id.lblAvgTradePrice;
    public static final int lblBackground = R.id.lblBackground;
    public static final int lblBidMarketDepth = R.id.lblBidMarketDepth;
    public static final int lblBidMarketDepthSize = R.id.lblBidMarketDepthSize;
    /**
     * The market-depth bid values use an unsuffixed name for the first row, then 1 to 4 for the
     * next rows. That gives five rows, and code that loops over them has to special-case the first
     * name.
     */
    public static final int lblBidMarketDepthValue;
    public static final int lblBidMarketDepthValue1;
    public static final int lblBidMarketDepthValue2;
    public static final int lblBidMarketDepthValue3;
    public static final int lblBidMarketDepthValue4;
    public static final int lblBlankCode = R.id.lblBlankCode;
    public static final int lblBranchName = R.id.lblBranchName;
    public static final int lblBrokerage = R.id.lblBrokerage;
    public static final int lblBrokerageCharges = R.id.lblBrokerageCharges;
    public static final int lblBuyPrice = R.id.lblBuyPrice;
    public static final int lblBuyQty = R.id.lblBuyQty;
    public static final int lblBuyValue = R.id.lblBuyValue;
    public static final int lblChargeInRs = R.id.lblChargeInRs;
    public static final int lblChargePer = R.id.lblChargePer;
    public static final int lblClearingCharges = R.id.lblClearingCharges;
    public static final int lblClose;
    public static final int lblCloseConvertOfPosition = R.id.lblCloseConvertOfPosition;
    public static final int lblCloseLadderDialog;
    public static final int lblCloseOptionChain;
    public static final int lblCollateralQty = R.id.lblCollateralQty;
    public static final int lblCollateralSmall = R.id.lblCollateralSmall;
    public static final int lblCommodity;
    public static final int lblCompanySecretary = R.id.lblCompanySecretary;
    public static final int lblConfirmPwd;
    public static final int lblConfirmTransactionPwd;
    public static final int lblCopyright = R.id.lblCopyright;
    public static final int lblCreateNewBasket = R.id.lblCreateNewBasket;
    public static final int lblCreateWatchlist = R.id.lblCreateWatchlist;
    public static final int lblCurrency;
    public static final int lblDate = R.id.lblDate;
    public static final int lblDayHighNifty = R.id.lblDayHighNifty;
    public static final int lblDayHighSensex = R.id.lblDayHighSensex;
    public static final int lblDayLowNifty = R.id.lblDayLowNifty;
    public static final int lblDayLowSensex = R.id.lblDayLowSensex;
    public static final int lblDayPL = R.id.lblDayPL;
    public static final int lblDeclinesNifty = R.id.lblDeclinesNifty;
    public static final int lblDeclinesSensex = R.id.lblDeclinesSensex;
    public static final int lblDesignation = R.id.lblDesignation;
    public static final int lblDiscQty = R.id.lblDiscQty;
    public static final int lblDisclaimer = R.id.lblDisclaimer;
    public static final int lblDisclosedQty = R.id.lblDisclosedQty;
    public static final int lblDpCharges = R.id.lblDpCharges;
    public static final int lblEmail = R.id.lblEmail;
    public static final int lblEndDate = R.id.lblEndDate;
    public static final int lblEps = R.id.lblEps;
    public static final int lblExchangeCharges = R.id.lblExchangeCharges;
    public static final int lblExchangeOrderNo = R.id.lblExchangeOrderNo;
    public static final int lblExchangeTurnover = R.id.lblExchangeTurnover;
    public static final int lblFilter = R.id.lblFilter;
    public static final int lblFinalMargin;
    public static final int lblFrequency = R.id.lblFrequency;
    public static final int lblGTDys = R.id.lblGTDys;
    public static final int lblGlobalIndices;
    public static final int lblGst = R.id.lblGst;
    public static final int lblHigh = R.id.lblHigh;
    public static final int lblHistory = R.id.lblHistory;
    public static final int lblIncorporationYear = R.id.lblIncorporationYear;
    public static final int lblIndependentDirector = R.id.lblIndependentDirector;
    public static final int lblIndianIndices;
    public static final int lblIndices = R.id.lblIndices;
    public static final int lblIndustry = R.id.lblIndustry;
    public static final int lblInstrumentInfo = R.id.lblInstrumentInfo;
    public static final int lblInvestBy = R.id.lblInvestBy;
    public static final int lblInvestOrWithdraw = R.id.lblInvestOrWithdraw;
    public static final int lblInvested = R.id.lblInvested;
    public static final int lblInvestedValue = R.id.lblInvestedValue;
    public static final int lblIsAMO = R.id.lblIsAMO;
    public static final int lblLTP;
    public static final int lblLTPY = R.id.lblLTPY;
    public static final int lblLTd = R.id.lblLTd;
    public static final int lblLadder = R.id.lblLadder;
    public static final int lblLastTradeTime = R.id.lblLastTradeTime;
    public static final int lblLastTradeTimeValue;
    public static final int lblLess = R.id.lblLess;
    public static final int lblListing = R.id.lblListing;
    public static final int lblLotSize = R.id.lblLotSize;
    public static final int lblLotSizeCount;
    public static final int lblMCAP = R.id.lblMCAP;
    public static final int lblManage;
    public static final int lblManagingDirector = R.id.lblManagingDirector;
    public static final int lblMarketDepth = R.id.lblMarketDepth;
    public static final int lblMarketProtection = R.id.lblMarketProtection;
    public static final int lblMarketType = R.id.lblMarketType;
    public static final int lblMarketValue = R.id.lblMarketValue;
    public static final int lblMarketWatch = R.id.lblMarketWatch;
    public static final int lblMaxLoss = R.id.lblMaxLoss;
    public static final int lblMaxProfit = R.id.lblMaxProfit;
    public static final int lblMonth = R.id.lblMonth;
    public static final int lblMore = R.id.lblMore;
    public static final int lblNetAmount = R.id.lblNetAmount;
    public static final int lblNetAvgPrice = R.id.lblNetAvgPrice;
    public static final int lblNetPL = R.id.lblNetPL;
    public static final int lblNetQuantity = R.id.lblNetQuantity;
    public static final int lblNewPwd;
    public static final int lblNewTransactionPwd;
    public static final int lblNews = R.id.lblNews;
    public static final int lblNewsDate = R.id.lblNewsDate;
    public static final int lblNewsDateHeader = R.id.lblNewsDateHeader;
    public static final int lblNifty;
    public static final int lblNonExecutiveDirector = R.id.lblNonExecutiveDirector;
    public static final int lblOfferMarketDepth = R.id.lblOfferMarketDepth;
    /**
     * The offer side follows the same five-row pattern: an unsuffixed first row, then 1 to 4.
     */
    public static final int lblOfferMarketDepthValue;
    public static final int lblOfferMarketDepthValue1;
    public static final int lblOfferMarketDepthValue2;
    public static final int lblOfferMarketDepthValue3;
    public static final int lblOfferMarketDepthValue4;
    public static final int lblOldPwd;
    public static final int lblOldTransactionPwd;
    public static final int lblOpenInterest = R.id.lblOpenInterest;
    public static final int lblOpenInterestPer = R.id.lblOpenInterestPer;
    public static final int lblOpenInterestValue;
    public static final int lblOpenInterestValuePer;
    public static final int lblOpenMarketDepthSr = R.id.lblOpenMarketDepthSr;
    public static final int lblOptionChain = R.id.lblOptionChain;
    public static final int lblOrderBy = R.id.lblOrderBy;
    public static final int lblOrderID = R.id.lblOrderID;
    public static final int lblOrderMarketDepth = R.id.lblOrderMarketDepth;
    public static final int lblOrderPrice = R.id.lblOrderPrice;
    public static final int lblOrderQty = R.id.lblOrderQty;
    public static final int lblOrderReview = R.id.lblOrderReview;
    public static final int lblOrderType = R.id.lblOrderType;
    public static final int lblOrderValue = R.id.lblOrderValue;
    public static final int lblOtherInfo = R.id.lblOtherInfo;
    public static final int lblOtpSend = R.id.lblOtpSend;
    public static final int lblPL = R.id.lblPL;
    public static final int lblPNL = R.id.lblPNL;
    public static final int lblParticipationCode = R.id.lblParticipationCode;
    public static final int lblPayOffChart = R.id.lblPayOffChart;
    public static final int lblPendingQty;
    public static final int lblPercMax = R.id.lblPercMax;
    public static final int lblPerson = R.id.lblPerson;
    public static final int lblPhone = R.id.lblPhone;
    public static final int lblPivotTable = R.id.lblPivotTable;
    public static final int lblPledgeQty = R.id.lblPledgeQty;
    public static final int lblPrice;
    public static final int lblPriceUnit;
    public static final int lblProductType = R.id.lblProductType;
    public static final int lblProfileDetails;
    public static final int lblQty = R.id.lblQty;
    public static final int lblQtyAvailable = R.id.lblQtyAvailable;
    public static final int lblQtyMarketDepth = R.id.lblQtyMarketDepth;
    public static final int lblQtyMarketDepth1 = R.id.lblQtyMarketDepth1;
    /**
     * The quantity depth columns come in two five-entry groups: lblQtyMarketDepth1Value* here and
     * lblQtyMarketDepthValue* below. Each group starts unsuffixed and then runs 1 to 4.
     */
    public static final int lblQtyMarketDepth1Value;
    public static final int lblQtyMarketDepth1Value1;
    public static final int lblQtyMarketDepth1Value2;
    public static final int lblQtyMarketDepth1Value3;
    public static final int lblQtyMarketDepth1Value4;
    public static final int lblQtyMarketDepthValue;
    public static final int lblQtyMarketDepthValue1;
    public static final int lblQtyMarketDepthValue2;
    public static final int lblQtyMarketDepthValue3;
    public static final int lblQtyMarketDepthValue4;
    public static final int lblQtyOfCE = R.id.lblQtyOfCE;
    public static final int lblQtyOfPE = R.id.lblQtyOfPE;
    public static final int lblQuantity;
    public static final int lblQuantityUnit;
    public static final int lblQuote = R.id.lblQuote;
    public static final int lblRealizedPL = R.id.lblRealizedPL;
    public static final int lblRejectedReason = R.id.lblRejectedReason;
    public static final int lblRequestID = R.id.lblRequestID;
    public static final int lblRequiredMargin = R.id.lblRequiredMargin;
    public static final int lblRequiredMargin2 = R.id.lblRequiredMargin2;
    public static final int lblReturn = R.id.lblReturn;
    public static final int lblSMS = R.id.lblSMS;
    public static final int lblScripTitle = R.id.lblScripTitle;
    public static final int lblScrips = R.id.lblScrips;
    public static final int lblSebiCharges = R.id.lblSebiCharges;
    public static final int lblSectorPerformance;
    public static final int lblSellAveragePrice = R.id.lblSellAveragePrice;
    public static final int lblSellOn = R.id.lblSellOn;
    public static final int lblSellPrice = R.id.lblSellPrice;
    public static final int lblSellQty = R.id.lblSellQty;
    public static final int lblSensex;
    public static final int lblSipQuantity;
    public static final int lblSipType = R.id.lblSipType;
    public static final int lblSipValue = R.id.lblSipValue;
    public static final int lblSoldQty = R.id.lblSoldQty;
    public static final int lblSortBy = R.id.lblSortBy;
    public static final int lblSquareOff = R.id.lblSquareOff;
    public static final int lblSquareOffType = R.id.lblSquareOffType;
    public static final int lblStampDuty = R.id.lblStampDuty;
    public static final int lblStartDate = R.id.lblStartDate;
    public static final int lblStopLoss = R.id.lblStopLoss;
    public static final int lblStt = R.id.lblStt;
    public static final int lblSubTitle;
    public static final int lblSymbolExpiry = R.id.lblSymbolExpiry;
    public static final int lblT1HoldingQty = R.id.lblT1HoldingQty;
    public static final int lblT1Qty = R.id.lblT1Qty;
    public static final int lblTerRange = R.id.lblTerRange;
    public static final int lblTerRangeAmount;
    public static final int lblTiggerPrice = R.id.lblTiggerPrice;
    public static final int lblTimeStamp = R.id.lblTimeStamp;
    /**
     * The top-bid series here starts at 2 and runs through 5, unlike the depth rows above, so
     * indexing code cannot reuse the same offsets.
     */
    public static final int lblTopBidValue2 = R.id.lblTopBidValue2;
    public static final int lblTopBidValue3 = R.id.lblTopBidValue3;
    public static final int lblTopBidValue4 = R.id.lblTopBidValue4;
    public static final int lblTopBidValue5 = R.id.lblTopBidValue5;
    /**
     * Ask-order totals are numbered from 0 to 4, five rows with no unsuffixed entry. An index n in
     * 0..4 maps directly to lblTotalAskOrder{n}.
     */
    public static final int lblTotalAskOrder0;
    public static final int lblTotalAskOrder1;
    public static final int lblTotalAskOrder2;
    public static final int lblTotalAskOrder3;
    public static final int lblTotalAskOrder4;
    /**
     * Bid-order totals use the same zero-based numbering as the ask totals, but only 0 to 2 appear
     * here.
     */
    public static final int lblTotalBidOrder0;
    public static final int lblTotalBidOrder1;
    public static final int lblTotalBidOrder2;
}
