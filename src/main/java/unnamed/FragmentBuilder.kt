/*
 * Declares one Dagger subcomponent per fragment class, built from the module listed beside it. The
 * annotation processor turns every abstract method into a subcomponent and binds that
 * subcomponent's factory into the injector map under the method's return class; nothing calls the
 * methods themselves. On injection, the dispatching injector looks up the fragment's exact class,
 * builds a new subcomponent from the parent component, and fills the fragment's @Inject members
 * from the listed module plus the parent's bindings. A class with no entry in any installed
 * builder fails at injection with an IllegalArgumentException.
 */
package unnamed

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * One AndroidInjector per fragment (BaseFragment.onCreate asks for it through
 * AndroidSupportInjection.inject), each made with the module that provides the fragment's view
 * model and factory. They are installed in AppComponent, so the DispatchingAndroidInjector of
 * every host activity reaches them.
 */
@Module
abstract class FragmentBuilder {

    // Main screen and account
    @ContributesAndroidInjector(modules = [UserProfileModule::class])
    abstract fun bindUserProfileFragment(): UserProfileFragment

    /**
     * The return type is the map key, so it must be the concrete class. A subclass of
     * AboutUsFragment would not match this entry and would need one of its own.
     */
    @ContributesAndroidInjector(modules = [ViewModelProviderModule::class])
    abstract fun bindAboutUsFragment(): AboutUsFragment

    /**
     * Each subcomponent sees only its own module and the parent's bindings. What
     * TwoFactorPresenterModule provides is therefore reachable from ImportantLinksFragment and
     * from no other entry in this builder.
     */
    @ContributesAndroidInjector(modules = [TwoFactorPresenterModule::class])
    abstract fun bindImportantLinksFragment(): ImportantLinksFragment

    @ContributesAndroidInjector(modules = [ServiceModule::class])
    abstract fun bindFeedbackFragment(): FeedbackFragment

    @ContributesAndroidInjector(modules = [TradeViewModelModule::class])
    abstract fun bindReferAndEarnFragment(): ReferAndEarnFragment

    @ContributesAndroidInjector(modules = [ProviderModule::class])
    abstract fun bindFilterFragment(): FilterFragment

    @ContributesAndroidInjector(modules = [PresenterFactory::class])
    abstract fun bindDefaultSettingFragment(): DefaultSettingFragment

    @ContributesAndroidInjector(modules = [ExchangeMessageModule::class])
    abstract fun bindExchangeMessageFragment(): ExchangeMessageFragment

    @ContributesAndroidInjector(modules = [HolidayCalendarModule::class])
    abstract fun bindHolidayCalendarFragment(): HolidayCalendarFragment

    /**
     * The method name only names the generated subcomponent class, for example
     * FragmentBuilder_BindMainTabFragment. Renaming the method renames that class but leaves
     * injection unchanged.
     */
    @ContributesAndroidInjector(modules = [MainTabModule::class])
    abstract fun bindMainTabFragment(): MainTabFragment

    @ContributesAndroidInjector(modules = [DashboardModule::class])
    abstract fun bindDashboardFragment(): DashboardFragment

    @ContributesAndroidInjector(modules = [NotificationModule::class])
    abstract fun bindNotificationFragment(): NotificationFragment

    /**
     * No scope annotation sits on this method, so the subcomponent is unscoped. The bindings of
     * ViewModelModule are created again on every injection of a BrokerSubscriptionFragment.
     */
    @ContributesAndroidInjector(modules = [ViewModelModule::class])
    abstract fun bindBrokerSubscriptionFragment(): BrokerSubscriptionFragment

    // Portfolio and funds: the Position tab (positions, holdings), balances, fund transfer (pay-in,
    // payout, status), holdings sell-authorization.
    @ContributesAndroidInjector(modules = [PositionHoldingModule::class])
    abstract fun bindNavigationScreenFive(): NavigationScreenFive

    /**
     * PositionTabsFragment and the day and net position fragments below get separate
     * subcomponents. Nothing bound in PositionTabModule is visible when DayPositionFragment or
     * NetPositionFragment is injected, even when they are on screen together.
     */
    @ContributesAndroidInjector(modules = [PositionTabModule::class])
    abstract fun bindPositionTabsFragment(): PositionTabsFragment

    @ContributesAndroidInjector(modules = [DayPositionModule::class])
    abstract fun bindDayPositionFragment(): DayPositionFragment

    @ContributesAndroidInjector(modules = [NetPositionModule::class])
    abstract fun bindNetPositionFragment(): NetPositionFragment

    @ContributesAndroidInjector(modules = [PositionsModule::class])
    abstract fun bindPositionDetailsFragment(): PositionDetailsFragment

    @ContributesAndroidInjector(modules = [HoldingModule::class])
    abstract fun bindHoldingsFragment(): HoldingsFragment

    @ContributesAndroidInjector(modules = [BalanceViewModelModule::class])
    abstract fun bindBalanceFragment(): BalanceFragment

    @ContributesAndroidInjector(modules = [FundTransferTabModule::class])
    abstract fun bindFundTransferFragment(): FundTransferFragment

    /**
     * Every dependency of PayInFragment must come from PayInViewModelFactory or the parent. A
     * missing one is reported when the build runs, not when the screen opens.
     */
    @ContributesAndroidInjector(modules = [PayInViewModelFactory::class])
    abstract fun bindPayInFragment(): PayInFragment

    @ContributesAndroidInjector(modules = [PayOutModule::class])
    abstract fun bindPayoutFragment(): PayoutFragment

    @ContributesAndroidInjector(modules = [FundHistoryModule::class])
    abstract fun bindStatusFragment(): StatusFragment

    @ContributesAndroidInjector(modules = [SipChildModule::class])
    abstract fun bindPaymentFragment(): PaymentFragment

    @ContributesAndroidInjector(modules = [AcknowledgementModule::class])
    abstract fun bindSellAuthorizationFragment(): SellAuthorizationFragment

    @ContributesAndroidInjector(modules = [FactoryModule::class])
    abstract fun bindAuthorizedDataFragment(): AuthorizedDataFragment

    @ContributesAndroidInjector(modules = [AuthWebViewModule::class])
    abstract fun bindResultFragment(): ResultFragment

    @ContributesAndroidInjector(modules = [StatusViewModelProvider::class])
    abstract fun bindAlertListFragment(): AlertListFragment

    @ContributesAndroidInjector(modules = [AlertTabModule::class])
    abstract fun bindAlertTabFragment(): AlertTabFragment

    @ContributesAndroidInjector(modules = [IndexAlertModule::class])
    abstract fun bindSetIndexAlertFragment(): SetIndexAlertFragment

    @ContributesAndroidInjector(modules = [SecurityAlertModule::class])
    abstract fun bindSecurityAlertFragment(): SecurityAlertFragment

    @ContributesAndroidInjector(modules = [OptionChainModule::class])
    abstract fun bindOptionChainFragment(): OptionChainFragment

    @ContributesAndroidInjector(modules = [FutureCalculatorModule::class])
    abstract fun bindFutureCalculatorFragment(): FutureCalculatorFragment

    @ContributesAndroidInjector(modules = [FundamentalTabModule::class])
    abstract fun bindFundamentalTabsFragment(): FundamentalTabsFragment

    /**
     * NewsFragment2 is a separate class from the NewsFragment further down, so each has its own
     * key and module. Two methods returning the same type would add a duplicate map key and fail
     * the build.
     */
    @ContributesAndroidInjector(modules = [FundamentalsNewsModule::class])
    abstract fun bindNewsFragment2(): NewsFragment2

    @ContributesAndroidInjector(modules = [PeerComparisonModule::class])
    abstract fun bindPeerComparisonFragment(): PeerComparisonFragment

    @ContributesAndroidInjector(modules = [MarketViewModelModule::class])
    abstract fun bindFinancialsFragment(): FinancialsFragment

    @ContributesAndroidInjector(modules = [ShareHoldingModule::class])
    abstract fun bindShareHoldingFragment(): ShareHoldingFragment

    @ContributesAndroidInjector(modules = [CorpActionsModule::class])
    abstract fun bindCorpActionFragment(): CorpActionFragment

    @ContributesAndroidInjector(modules = [PriceInfoModule::class])
    abstract fun bindPriceInfoFragment(): PriceInfoFragment

    /**
     * ViewModelModule2 and ViewModelModule6 are different classes from ViewModelModule, and each
     * is tied only to the fragment beside it here.
     */
    @ContributesAndroidInjector(modules = [ViewModelModule2::class])
    abstract fun bindFundamentalsOverviewFragment(): FundamentalsOverviewFragment

    @ContributesAndroidInjector(modules = [ViewModelModule6::class])
    abstract fun bindFoMarginCalculatorFragment(): FoMarginCalculatorFragment

    @ContributesAndroidInjector(modules = [IpoModule::class])
    abstract fun bindIpoFragment(): IpoFragment

    @ContributesAndroidInjector(modules = [PayOffModule::class])
    abstract fun bindMarketFragment2(): MarketFragment2


    @ContributesAndroidInjector(modules = [ScannerModule::class])
    abstract fun bindScannerFragment(): ScannerFragment

    /**
     * ScannerTabsFragment and ScannerListFragment use two different modules, ScannerDetailModule
     * and ScannerDetailModule2. They share no instances through this builder.
     */
    @ContributesAndroidInjector(modules = [ScannerDetailModule::class])
    abstract fun bindScannerTabsFragment(): ScannerTabsFragment

    @ContributesAndroidInjector(modules = [ScannerDetailModule2::class])
    abstract fun bindScannerListFragment(): ScannerListFragment



    // Orders: order entry, order book, trade book
    @ContributesAndroidInjector(modules = [PlaceOrderViewModelModule::class])
    abstract fun bindPlaceOrderFragment(): PlaceOrderFragment

    /**
     * Order screens such as TradeBookFragment and CompletedOrderFragment each need their own line
     * here to be injectable. A fragment that calls inject without an entry still compiles, but it
     * throws at runtime.
     */
    @ContributesAndroidInjector(modules = [TradeBookModule::class])
    abstract fun bindTradeBookFragment(): TradeBookFragment

    @ContributesAndroidInjector(modules = [CompleteOrderModule::class])
    abstract fun bindCompletedOrderFragment(): CompletedOrderFragment

    @ContributesAndroidInjector(modules = [OrderHistoryModule::class])
    abstract fun bindOrderHistoryFragment(): OrderHistoryFragment

    @ContributesAndroidInjector(modules = [OrderStatusTabModule::class])
    abstract fun bindOrderStatusFragment(): OrderStatusFragment

    @ContributesAndroidInjector(modules = [OrderBookModule::class])
    abstract fun bindOrderBookFragment(): OrderBookFragment

    @ContributesAndroidInjector(modules = [LogsModule::class])
    abstract fun bindListHost(): ListHost

    @ContributesAndroidInjector(modules = [GttBookModule::class])
    abstract fun bindGttBookFragment(): GttBookFragment

    @ContributesAndroidInjector(modules = [SipViewModelModule::class])
    abstract fun bindSipEditFragment(): SipEditFragment

    @ContributesAndroidInjector(modules = [SipOrderBookModule::class])
    abstract fun bindSipOrderBookFragment(): SipOrderBookFragment

    /**
     * InstrumentDetailFragment sits with the order screens yet uses AccountViewModelModule. The
     * grouping comments play no part in injection; only the listed module does.
     */
    @ContributesAndroidInjector(modules = [AccountViewModelModule::class])
    abstract fun bindInstrumentDetailFragment(): InstrumentDetailFragment

    // Baskets: the list (drawer Basket Orders), one basket's scrips, a scrip's order for a basket
    @ContributesAndroidInjector(modules = [BasketListModule::class])
    abstract fun bindBasketListFragment(): com.solnonex.xts.view.order.basketOrder.basketList.BasketListFragment

    @ContributesAndroidInjector(modules = [BasketScripModule::class])
    abstract fun bindBasketOrderScripFragment(): BasketOrderScripFragment

    @ContributesAndroidInjector(modules = [BasketOrderModule::class])
    abstract fun bindBasketOrderFragment(): BasketOrderFragment

    // Market: overview (indices strip, sectors, RSS news), indices (market indices, manage), news
    @ContributesAndroidInjector(modules = [MarketOverviewModule::class])
    abstract fun bindMarketOverviewFragment(): MarketOverviewFragment

    @ContributesAndroidInjector(modules = [IndicesModule3::class])
    abstract fun bindIndicesFragment(): IndicesFragment

    @ContributesAndroidInjector(modules = [SectorModule::class])
    abstract fun bindSectorFragment(): SectorFragment

    /**
     * RssNewsFragment here, NewsFragment below and BasketListFragment above are written with their
     * full package path. They lie outside this package and are not imported, and the map key is
     * exactly the class named.
     */
    @ContributesAndroidInjector(modules = [NewsModule::class])
    abstract fun bindRssNewsFragment(): com.solnonex.xts.view.news.rssNews.RssNewsFragment

    @ContributesAndroidInjector(modules = [NewsModule3::class])
    abstract fun bindNewsFragment(): com.solnonex.xts.view.news.NewsFragment

    @ContributesAndroidInjector(modules = [MarketIndicesModule::class])
    abstract fun bindMarketIndicesFragment(): MarketIndicesFragment

    /**
     * IndicesModule, IndicesModule2 and IndicesModule3 are three separate modules, each feeding
     * one of the detail, manage and indices fragments.
     */
    @ContributesAndroidInjector(modules = [IndicesModule2::class])
    abstract fun bindIndicesManageFragment(): IndicesManageFragment

    @ContributesAndroidInjector(modules = [IndicesModule::class])
    abstract fun bindIndicesDetailFragment(): IndicesDetailFragment

    @ContributesAndroidInjector(modules = [ExchangeStatusModule::class])
    abstract fun bindMarketTabFragment(): MarketTabFragment

    // Login: every login and security screen of LoginActivity
    @ContributesAndroidInjector(modules = [LoginScreenModule2::class])
    abstract fun bindLoginFragment(): LoginFragment

    /**
     * Each login screen gets its own subcomponent. A value one screen hands to the next cannot
     * travel through a binding of these modules; only the parent's bindings are common to them
     * all.
     */
    @ContributesAndroidInjector(modules = [LoginScreenModule3::class])
    abstract fun bindEnterPinFragment(): EnterPinFragment

    @ContributesAndroidInjector(modules = [OtpVerificationModule::class])
    abstract fun bindOtpVerificationFragment(): OtpVerificationFragment

    @ContributesAndroidInjector(modules = [EnterTotpModule::class])
    abstract fun bindEnterTotpFragment(): EnterTotpFragment

    @ContributesAndroidInjector(modules = [SelectedQuestionModule::class])
    abstract fun bindTwoFaAnswerFragment(): TwoFaAnswerFragment

    @FragmentScoped
    @ContributesAndroidInjector(modules = [ViewModelModule5::class])
    abstract fun bindTwentyQuestionFragment(): TwentyQuestionFragment

    @ContributesAndroidInjector(modules = [SelectedQueModule::class])
    abstract fun bindSelectedQuestionFragment(): SelectedQuestionFragment

    @ContributesAndroidInjector(modules = [SaveImageModule::class])
    abstract fun bindSaveImageFragment(): SaveImageFragment

    @ContributesAndroidInjector(modules = [LoginScreenModule::class])
    abstract fun bindSetPinFragment(): SetPinFragment

    @ContributesAndroidInjector(modules = [ForgotPasswordModule::class])
    abstract fun bindForgotPasswordFragment(): ForgotPasswordFragment

    @ContributesAndroidInjector(modules = [RecoverPasswordModule::class])
    abstract fun bindRecoverPasswordFragment(): RecoverPasswordFragment

    @ContributesAndroidInjector(modules = [ValidateAnswerPresenterModule::class])
    abstract fun bindLoginHelpFragment(): LoginHelpFragment

    @ContributesAndroidInjector(modules = [GuestEmailLoginModule::class])
    abstract fun bindGuestEmailLoginFragment(): GuestEmailLoginFragment

    @ContributesAndroidInjector(modules = [GuestLoginModule::class])
    abstract fun bindGuestMobileLoginFragment(): GuestMobileLoginFragment

    @ContributesAndroidInjector(modules = [GuestOtpModule::class])
    abstract fun bindOtpFragment(): OtpFragment

    @ContributesAndroidInjector(modules = [ChangePasswordModule2::class])
    abstract fun bindChangePasswordTabFragment(): ChangePasswordTabFragment

    @ActivityScope
    @ContributesAndroidInjector(modules = [ChangePasswordModule::class])
    abstract fun bindChangePasswordFragment(): ChangePasswordFragment

    /**
     * Each entry stands alone: ChangeTwoFaAnswersFragment gains nothing from the scopes on the two
     * entries above, which apply only to their own subcomponents.
     */
    @ContributesAndroidInjector(modules = [ChangeTwoFaAnsModule::class])
    abstract fun bindChangeTwoFaAnswersFragment(): ChangeTwoFaAnswersFragment

    // Watchlists: the Market Watch tab (group tabs over the group's page), managing and editing groups, the quote
    // screen.
    @ContributesAndroidInjector(modules = [WatchlistViewModelModule::class])
    abstract fun bindWatchListTabFragment(): WatchListTabFragment

    @ContributesAndroidInjector(modules = [WatchlistModule::class])
    abstract fun bindWatchListFragment(): WatchListFragment

    /**
     * WatchListModule differs from the WatchlistModule above only in letter case. They are
     * separate classes, so swapping them changes which bindings each fragment gets.
     */
    @ContributesAndroidInjector(modules = [WatchListModule::class])
    abstract fun bindManageWatchlistFragment(): ManageWatchlistFragment

    @ContributesAndroidInjector(modules = [EditWatchlistModule::class])
    abstract fun bindEditWatchlistFragment(): EditWatchlistFragment

    @ContributesAndroidInjector(modules = [QuoteModule::class])
    abstract fun bindWatchListDetailsFragment(): WatchListDetailsFragment

    // Ladder: trading on a price ladder, opened from the watchlist.
    @ContributesAndroidInjector(modules = [LadderViewModelModule::class])
    abstract fun bindLadderFragment(): LadderFragment

    /**
     * QuoteModule also serves WatchListDetailsFragment. Each injection still builds its own
     * objects from it, so the quote screen and the chart share nothing through it.
     */
    @ContributesAndroidInjector(modules = [QuoteModule::class])
    abstract fun bindChartFragment(): ChartFragment

    // Searching a scrip or contract and adding it to a group (also the scrip picker of alerts, baskets, option chain, GTT).
    @ContributesAndroidInjector(modules = [AddScriptOrContractViewModelFactory::class])
    abstract fun bindAddScriptContractFragment(): AddScriptContractFragment

}
