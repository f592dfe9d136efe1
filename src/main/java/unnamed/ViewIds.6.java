package unnamed;

/*
 * View identifier constants used by the user interface. Constants declared
 * here without a value are assigned elsewhere in the class.
 */
public final class ViewIds {
  /**
   * Values rise by exactly one from each declared line to the next, in declaration order. Each
   * value must stay distinct from every other constant here, because views are looked up by these
   * numbers and a duplicate would make two names resolve to the same view.
   */
  public static final int touch_outside = 2131364120;
  public static final int tr_point_data = 2131364121;
  public static final int tr_point_value = 2131364122;
  public static final int tr_s3 = 2131364123;
  public static final int trade_block_ic_edit = 2131364124;
  public static final int trailingStopLoss = 2131364125;
  /**
   * This constant and the ones below it have no initializer here. Being blank finals, each must be
   * assigned exactly once before the class finishes initializing, or the class does not compile.
   * The numbering around the run leaves room for one value per skipped line: trailingStopLoss is
   * 2131364125 and transactionIdValue is 2131364132, a gap of six.
   */
  public static final int trailingStopLossCheck;
  public static final int trailingStopLossDecrement;
  public static final int trailingStopLossIncrement;
  public static final int trailingStopLossLayout;
  public static final int trailingStopLossValue;
  public static final int trailingStopLossView;
  /**
   * The sequence picks up again after the blank run. 2131364132 minus 2131364125 is 7, which
   * matches the seven declarations from trailingStopLoss up to this one.
   */
  public static final int transactionIdValue = 2131364132;
  public static final int transactionModeValue = 2131364133;
  public static final int transactionStatusValue = 2131364134;
  public static final int transition_current_scene = 2131364135;
  public static final int transition_layout_save = 2131364136;
  public static final int transition_position = 2131364137;
  public static final int transition_scene_layoutid_cache = 2131364138;
  public static final int transition_transform = 2131364139;
  /**
   * The spelling of this name is what callers reference. Renaming it means changing every lookup
   * that uses it.
   */
  public static final int trasactionPasswordLayout;
  public static final int triggerPrice = 2131364141;
  public static final int triggerPriceValue;
  public static final int triggerPrice_Decrement;
  public static final int triggerPrice_Increment;
  public static final int tv1 = 2131364145;
  public static final int tv2 = 2131364146;
  public static final int tv3 = 2131364147;
  public static final int tv4 = 2131364148;
  public static final int tvCancel = 2131364149;
  public static final int tvCompanyName;
  public static final int tvDetails = 2131364151;
  public static final int tvEdit = 2131364152;
  public static final int tvExchangeSegment = 2131364153;
  public static final int tvOrderType = 2131364154;
  public static final int tvPause = 2131364155;
  public static final int tvProductType = 2131364156;
  public static final int tvSegmentType;
  public static final int tvStart = 2131364158;
  public static final int tvTitle = 2131364159;
  public static final int tv_name;
  public static final int txtAMFI;
  public static final int txtAbout;
  public static final int txtAccountDetails;
  public static final int txtAction;
  /**
   * Between txtAction and this line the value jumps by more than one, one step per blank constant
   * declared in between. New ids must not reuse a number already used or reserved by a blank line.
   */
  public static final int txtAddWithdrawal = 2131364165;
  public static final int txtAddedQty;
  public static final int txtAddress;
  public static final int txtAdvCount;
  public static final int txtAlertActionType = 2131364169;
  public static final int txtAlertType = 2131364170;
  public static final int txtAll;
  public static final int txtAmtQty = 2131364172;
  public static final int txtAppVersion;
  public static final int txtAppVersionSaveImg = 2131364174;
  public static final int txtAsc;
  public static final int txtAtTheRate;
  public static final int txtAuthQty = 2131364177;
  public static final int txtAvailableLimits = 2131364178;
  public static final int txtAvailableMargin;
  public static final int txtAvailableMargin2;
  public static final int txtAveragePrice;
  public static final int txtAvgPrice;
  public static final int txtAvgPriceValue;
  public static final int txtB;
  public static final int txtB1;
  public static final int txtBO;
  public static final int txtBSE;
  public static final int txtBankName = 2131364188;
  public static final int txtBreakEvents = 2131364189;
  public static final int txtBrokerageCharges;
  public static final int txtBuy = 2131364191;
  public static final int txtBuyPrice;
  public static final int txtBuyValue;
  public static final int txtCNC;
  public static final int txtCO;
  public static final int txtCall = 2131364196;
  public static final int txtCallUs = 2131364197;
  public static final int txtChangeHigh = 2131364198;
  public static final int txtChangeLow = 2131364199;
  public static final int txtClose;
  public static final int txtCloseAmount;
  public static final int txtCollateralQty;
  public static final int txtCompanyDetails;
  public static final int txtCompanyName;
  public static final int txtCompanySecretary;
  public static final int txtCompletedOrder;
  public static final int txtContactRowRedeemRewards = 2131364207;
  public static final int txtContactUs = 2131364208;
  public static final int txtCreatedOn;
  public static final int txtDataAboutUs;
  public static final int txtDate = 2131364211;
  public static final int txtDay = 2131364212;
  public static final int txtDayChange = 2131364213;
  public static final int txtDayChangePercent;
  public static final int txtDayChangeValue;
  public static final int txtDayPL;
  public static final int txtDeclineCount;
  public static final int txtDeclineCountText = 2131364218;
  public static final int txtDesc;
  public static final int txtDiscQty;
  public static final int txtDisclaimer;
  public static final int txtDisclosedQty;
  public static final int txtEdit = 2131364223;
  public static final int txtEditOTP;
  public static final int txtEmail;
  public static final int txtEndDate;
  public static final int txtEstCharges;
  public static final int txtExchange;
  public static final int txtExchangeMessage = 2131364229;
  public static final int txtExchangeOrderNo;
  public static final int txtFeedbackMax = 2131364231;
  public static final int txtFeedbackTitle = 2131364232;
  /**
   * This and txtFeedbackMax are separate constants with different values. They are not aliases, so
   * code that uses one does not reach the view of the other.
   */
  public static final int txtFeedbaclMax = 2131364233;
  public static final int txtFinalMargin;
  public static final int txtFinalMargin2;
  public static final int txtForgetPin;
  public static final int txtFrequency = 2131364237;
  public static final int txtFrequencyType = 2131364238;
  public static final int txtFunds = 2131364239;
  public static final int txtGTDys;
  public static final int txtGroupName = 2131364241;
  public static final int txtHigh = 2131364242;
  public static final int txtHighAmount;
  public static final int txtHolding;
  public static final int txtHyphene = 2131364245;
  public static final int txtHypheneFrequency = 2131364246;
  public static final int txtISINNumber;
  public static final int txtImageIndex = 2131364248;
  public static final int txtIncorporationYear;
  public static final int txtIndependentDirector;
  public static final int txtIndexName = 2131364251;
  public static final int txtIndustry;
  public static final int txtInformation = 2131364253;
  public static final int txtInitialSpreach;
  public static final int txtInstructionColon = 2131364255;
  public static final int txtInstructionIdSip = 2131364256;
  public static final int txtInstructionSymbol = 2131364257;
  public static final int txtInvestment = 2131364258;
  public static final int txtInvestmentValue;
  public static final int txtIsAMO;
  public static final int txtItemCount = 2131364261;
  public static final int txtLTP;
  public static final int txtLTP1;
  public static final int txtLTP2;
  public static final int txtLTP3;
  /**
   * The numbered groups (txtLTPAvailable, txtQtyAvailable, txtScrip, txtScripName, txtScripDate,
   * txtMarketProtection) are separate ids per slot. Code that indexes slots by suffix has to map
   * each suffix to its own constant.
   */
  public static final int txtLTPAvailable;
  public static final int txtLTPAvailable1;
  public static final int txtLTPAvailable2;
  public static final int txtLTPAvailable3;
  public static final int txtLTPHeader = 2131364270;
  public static final int txtLTPHigh = 2131364271;
  public static final int txtLTPLow = 2131364272;
  public static final int txtLTPSort;
  public static final int txtLadderDialogTitle = 2131364274;
  public static final int txtLadderSetting = 2131364275;
  public static final int txtLastUpdatedTime;
  public static final int txtLimit;
  public static final int txtLinkAU = 2131364278;
  public static final int txtListing;
  public static final int txtLoginHelp = 2131364280;
  public static final int txtLogoTitle = 2131364281;
  public static final int txtLong;
  public static final int txtLoss;
  public static final int txtLotSize;
  public static final int txtLow = 2131364285;
  public static final int txtLowAmount;
  public static final int txtMCX;
  public static final int txtMIS;
  public static final int txtMTF;
  public static final int txtManagingDirector;
  public static final int txtMarket;
  public static final int txtMarketProtection;
  public static final int txtMarketProtection1;
  public static final int txtMarketProtection2;
  public static final int txtMarketProtection3;
  public static final int txtMarketType;
  public static final int txtMarketValue;
  public static final int txtMaxQty;
  public static final int txtMemberID;
  public static final int txtMemberIDAU = 2131364300;
  public static final int txtMemberIDAUValue = 2131364301;
  public static final int txtMemberName;
  public static final int txtMemberNameSuffix;
  public static final int txtMembershipAboutUs = 2131364304;
  public static final int txtMessage = 2131364305;
  public static final int txtMessageStatus = 2131364306;
  public static final int txtModifiedBy;
  public static final int txtMoreDataAboutUs;
  public static final int txtMsgAboutUs = 2131364309;
  public static final int txtMsgEmpty;
  public static final int txtMsgRedeemReferralCode = 2131364311;
  public static final int txtNRML;
  public static final int txtNSE;
  public static final int txtNameRowRedeemRewards = 2131364314;
  public static final int txtNetAmount;
  public static final int txtNetAvgPrice;
  public static final int txtNetPL;
  public static final int txtNetQuantity;
  public static final int txtNewAccount = 2131364319;
  public static final int txtNoDataAvail;
  public static final int txtNonExecutiveDirector;
  public static final int txtNotification = 2131364322;
  /**
   * These five notification ids are consecutive, 2131364323 to 2131364327. No other constant sits
   * between them.
   */
  public static final int txtNotification1 = 2131364323;
  public static final int txtNotification2 = 2131364324;
  public static final int txtNotification3 = 2131364325;
  public static final int txtNotification4 = 2131364326;
  public static final int txtNotification5 = 2131364327;
  public static final int txtOCO;
  public static final int txtOpen;
  public static final int txtOpenAmount;
  public static final int txtOpenInterestCL = 2131364331;
  public static final int txtOpenInterestPL = 2131364332;
  public static final int txtOptionChainDialogTitle = 2131364333;
  public static final int txtOr = 2131364334;
  public static final int txtOrReferEar = 2131364335;
  public static final int txtOrReferEar1 = 2131364336;
  public static final int txtOrderID;
  public static final int txtOrderPrice;
  public static final int txtOrderQty;
  public static final int txtOrderStatus;
  public static final int txtOrderStatusToolbar;
  public static final int txtOrderType;
  public static final int txtOrderValue;
  public static final int txtOtpSend;
  public static final int txtPL;
  public static final int txtPNL;
  public static final int txtPNLSort;
  public static final int txtPendingCount;
  public static final int txtPendingCountText = 2131364349;
  public static final int txtPendingQty;
  public static final int txtPercMax;
  public static final int txtPercentagePrice = 2131364352;
  public static final int txtPhone;
  public static final int txtPledgeQty;
  public static final int txtPoweredBy = 2131364355;
  public static final int txtPrice;
  public static final int txtPricePercent;
  public static final int txtProductType;
  public static final int txtProductType1;
  public static final int txtProductTypeValue;
  public static final int txtProfit;
  public static final int txtProfitPercentage;
  public static final int txtPut = 2131364363;
  public static final int txtQty = 2131364364;
  public static final int txtQty1 = 2131364365;
  public static final int txtQty2 = 2131364366;
  public static final int txtQty3 = 2131364367;
  public static final int txtQtyAvailable;
  public static final int txtQtyAvailable1;
  public static final int txtQtyAvailable2;
  public static final int txtQtyAvailable3;
  public static final int txtQtyToConvert = 2131364372;
  public static final int txtQtyToSquareOff = 2131364373;
  public static final int txtQuantity;
  public static final int txtQuestion;
  public static final int txtRBI;
  public static final int txtRateThisApp = 2131364377;
  public static final int txtRealizedPL;
  public static final int txtRecoverPwdMsg;
  public static final int txtRejectedCount;
  public static final int txtRejectedCountText = 2131364381;
  public static final int txtRejectedReason;
  public static final int txtRemark;
  public static final int txtRequestColon = 2131364384;
  public static final int txtRequestID;
  public static final int txtRequestSymbol = 2131364386;
  public static final int txtRequestType = 2131364387;
  public static final int txtRequiredMargin;
  public static final int txtRequiredMargin2;
  public static final int txtResendOTP;
  public static final int txtS;
  public static final int txtS1;
  public static final int txtSEBI;
  public static final int txtSEBIIDAU = 2131364394;
  public static final int txtSEBIIDAUValue = 2131364395;
  public static final int txtSLL;
  public static final int txtSLM;
  public static final int txtSMS;
  public static final int txtScrip;
  public static final int txtScrip1;
  public static final int txtScrip2;
  public static final int txtScrip3;
  public static final int txtScripDate;
  public static final int txtScripDate1;
  public static final int txtScripDate2;
  public static final int txtScripDate3;
  public static final int txtScripExpire;
  public static final int txtScripName;
  public static final int txtScripName1;
  public static final int txtScripName2;
  public static final int txtScripName3;
  /**
   * txtScript is a separate id from txtScrip and its numbered forms. A lookup with the wrong one
   * returns a different view or none.
   */
  public static final int txtScript = 2131364412;
  public static final int txtSearch;
  public static final int txtSegment = 2131364414;
  public static final int txtSegmentName = 2131364415;
  public static final int txtSell = 2131364416;
  public static final int txtSellAveragePrice;
  public static final int txtSellPrice;
  public static final int txtSellQty;
  public static final int txtSeries;
  public static final int txtSettings = 2131364421;
  public static final int txtShare = 2131364422;
  public static final int txtShort;
  public static final int txtSide = 2131364424;
  public static final int txtSipQuantity;
  public static final int txtSipType = 2131364426;
  public static final int txtSipTypeColon = 2131364427;
  public static final int txtSipTypeSymbol = 2131364428;
  public static final int txtSlash = 2131364429;
  public static final int txtSocialLinks = 2131364430;
  public static final int txtSoldQty = 2131364431;
  public static final int txtSplash = 2131364432;
  public static final int txtSquareOff;
  public static final int txtStartDate;
  public static final int txtStatus = 2131364435;
  public static final int txtStatusRowRedeemRewards = 2131364436;
  public static final int txtStopLoss;
  public static final int txtStrike = 2131364438;
  public static final int txtStrikePrice = 2131364439;
  public static final int txtSubMessage = 2131364440;
  public static final int txtSuccessCount;
  public static final int txtSupport = 2131364442;
  public static final int txtSupportContactNo;
  public static final int txtSwitchAccount;
  public static final int txtSwitchAccounttotp;
  public static final int txtSymbolName;
  public static final int txtSymbolSort;
  public static final int txtSolnoNex = 2131364448;
  public static final int txtT1HoldingQty;
  public static final int txtT1Qty = 2131364450;
  public static final int txtTime;
  public static final int txtTitleImpLinks = 2131364452;
  public static final int txtTitleRedeemReferralCode = 2131364453;
  public static final int txtTitleReferEarn = 2131364454;
  public static final int txtTotalEarn = 2131364455;
  public static final int txtTotalEarnCount = 2131364456;
  public static final int txtTotalHoldingValue;
  public static final int txtTotalMTM = 2131364458;
  public static final int txtTotalMarketValue = 2131364459;
  public static final int txtTotalOrder;
  public static final int txtTrade = 2131364461;
  public static final int txtTradeContactNo;
  public static final int txtTradeId = 2131364463;
  public static final int txtTradedPrice;
  public static final int txtTradedQty;
  public static final int txtTradedTime;
  public static final int txtTrailingStopLoss;
  public static final int txtTransaction = 2131364468;
  public static final int txtTransactionId = 2131364469;
  public static final int txtTransactionRequestID = 2131364470;
  public static final int txtTriggerPrice;
  public static final int txtTriggerPriceRange;
  public static final int txtTriggerPriceValue;
  public static final int txtTwoFA;
  public static final int txtURL;
  public static final int txtUnchangedCount;
  public static final int txtUnchangedCountText = 2131364477;
  public static final int txtUnrealizedPL;
  public static final int txtUnrealizedPercent = 2131364479;
  public static final int txtUnrealizedValue = 2131364480;
  public static final int txtUploadImgFeedback;
  public static final int txtUploadedFeedback = 2131364482;
  public static final int txtUseFullLinks = 2131364483;
  public static final int txtUsedQty;
  public static final int txtUserId;
  public static final int txtUsername;
  public static final int txtValidity;
  public static final int txtValidityDate;
  public static final int txtValue;
  public static final int txtValueBuy;
  public static final int txtValueColon = 2131364491;
  public static final int txtValueSell;
  public static final int txtValueSip = 2131364493;
  public static final int txtValueSymbol = 2131364494;
  public static final int txtVolume = 2131364495;
  public static final int txtWelcome = 2131364496;
  public static final int txtXTSOrderStatus;
  public static final int txt_value = 2131364498;
  public static final int txt_value2 = 2131364499;
  public static final int unblockUser;
  public static final int unchecked = 2131364501;
  public static final int underlyingPriceValueNoScrip;
  public static final int underlyingPriceValueNoScripLayout;
  public static final int uniform = 2131364504;
  public static final int unlabeled = 2131364505;
  public static final int up = 2131364506;
  public static final int useLogo = 2131364507;
  public static final int userIdEditText;
  public static final int userIdLayout = 2131364509;
  public static final int valChargeInRs = 2131364510;
  public static final int valChargePer = 2131364511;
  public static final int valEps = 2131364512;
  public static final int valMCAP = 2131364513;
  public static final int valReturn = 2131364514;
  public static final int valTtm = 2131364515;
  public static final int valVolume = 2131364516;
  public static final int val_Purpose = 2131364517;
  public static final int val_bonusRatio = 2131364518;
  public static final int val_fromDate = 2131364519;
  public static final int val_peerCompanies = 2131364520;
  public static final int val_record_Date = 2131364521;
  public static final int val_toDate = 2131364522;
  public static final int validTillLayout = 2131364523;
  public static final int validateImage;
  public static final int validatePassword;
  public static final int validityBlock;
  /**
   * The double-underscore suffix is part of the name as referenced. It is a separate constant from
   * validityBlock.
   */
  public static final int validityBlock__1;
  public static final int validityRadioGroup;
  public static final int value = 2131364529;
  public static final int valueAdvancesNifty;
  public static final int valueAdvancesSensex;
  public static final int valueAndValidTillLayout = 2131364532;
  public static final int valueAsk = 2131364533;
  public static final int valueAskQuantity = 2131364534;
  public static final int valueBid = 2131364535;
  public static final int valueBidQuantity = 2131364536;
  public static final int valueDate;
  public static final int valueDayHighNifty;
  public static final int valueDayHighSensex;
  public static final int valueDayLowNifty;
  public static final int valueDayLowSensex;
  public static final int valueDeclinesNifty;
  public static final int valueDeclinesSensex;
  public static final int valueInputLayout = 2131364544;
  public static final int valueLTP;
  public static final int valueLastUpdatedTime;
  public static final int valueLayout = 2131364547;
  public static final int valueNiftyChangePercentagePrice;
  public static final int valueNiftyChangePrice;
  public static final int valueNiftyPrice;
  public static final int valuePositionQTY;
  public static final int valuePrice = 2131364552;
  public static final int valuePriceChange = 2131364553;
  public static final int valuePricePercentChange = 2131364554;
  public static final int valueSectorName = 2131364555;
  public static final int valueSectorPercentPrice = 2131364556;
  public static final int valueSensexChangePercentagePrice;
  public static final int valueSensexChangePrice;
  public static final int valueSensexPrice;
  public static final int valueSymbolName = 2131364560;
  public static final int verticalButtonLayout;
  public static final int verticalDivider = 2131364562;
  public static final int verticalMarketLine = 2131364563;
  public static final int vertical_bar = 2131364564;
  public static final int view = 2131364565;
  public static final int view1 = 2131364566;
  public static final int view2 = 2131364567;
  public static final int view3 = 2131364568;
  public static final int viewLabel = 2131364569;
  public static final int viewLayout = 2131364570;
  public static final int viewOrderStatus;
  public static final int viewPagerAlertTab;
  public static final int viewPagerChangePasswordTab;
  public static final int viewPagerFundTransfer;
  public static final int viewPagerFundamental;
  public static final int viewPagerMarket = 2131364576;
  public static final int viewPagerMarketTab;
  public static final int viewPagerOrderStatus;
  public static final int viewPagerPositionHolding;
  public static final int viewPagerPositionType;
  public static final int viewPagerScannerTab;
  public static final int viewPagerWatchList;
  /**
   * view_1 through view_7 run from 2131364583 to 2131364589, one apart. They are distinct from
   * view1 to view3, which run from 2131364566 to 2131364568.
   */
  public static final int view_1 = 2131364583;
  public static final int view_2 = 2131364584;
  public static final int view_3 = 2131364585;
  public static final int view_4 = 2131364586;
  public static final int view_5 = 2131364587;
  public static final int view_6 = 2131364588;
  public static final int view_7 = 2131364589;
  public static final int view_offset_helper = 2131364590;
  public static final int view_pager = 2131364591;
  public static final int viewpager;
  public static final int visible = 2131364593;
  /**
   * The last value here is 2131364611 at zero_corner_chip. Any constant added after it has to take
   * a number not already used by a declared or blank constant, or two names would clash at lookup.
   */
  public static final int visible_removing_fragment_view_tag = 2131364594;
  public static final int volatilityValue;
  public static final int volatilityValueLayout;
  public static final int watchlistLabel = 2131364597;
  public static final int watchlistLayout;
  public static final int webView;
  public static final int webviewdialog = 2131364600;
  public static final int wide = 2131364601;
  public static final int withText = 2131364602;
  public static final int withdrawalAmountEditText;
  public static final int withdrawalAmountLayout;
  public static final int withdrawalLimitMessage;
  public static final int withinBounds = 2131364606;
  public static final int wrap = 2131364607;
  public static final int wrap_content = 2131364608;
  public static final int xtsAppVersion;
  public static final int year = 2131364610;
  public static final int zero_corner_chip = 2131364611;
}
