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

    @ContributesAndroidInjector(modules = [StatusViewModelProvider::class])
    abstract fun bindAlertListFragment(): AlertListFragment

    @ContributesAndroidInjector(modules = [FundamentalTabModule::class])
    abstract fun bindFundamentalTabsFragment(): FundamentalTabsFragment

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

    @ContributesAndroidInjector(modules = [ViewModelModule2::class])
    abstract fun bindFundamentalsOverviewFragment(): FundamentalsOverviewFragment

    @ContributesAndroidInjector(modules = [ViewModelModule6::class])
    abstract fun bindFoMarginCalculatorFragment(): FoMarginCalculatorFragment

    @ContributesAndroidInjector(modules = [IpoModule::class])
    abstract fun bindIpoFragment(): IpoFragment

    @ContributesAndroidInjector(modules = [PayOffModule::class])
    abstract fun bindMarketFragment2(): MarketFragment2
}
