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

    @ContributesAndroidInjector(modules = [ViewModelProviderModule::class])
    abstract fun bindAboutUsFragment(): AboutUsFragment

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
}
