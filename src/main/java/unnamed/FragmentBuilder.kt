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

    // Portfolio and funds: the Position tab (positions, holdings), balances, fund transfer (pay-in,
    // payout, status), holdings sell-authorization.
    @ContributesAndroidInjector(modules = [PositionHoldingModule::class])
    abstract fun bindNavigationScreenFive(): NavigationScreenFive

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
}
