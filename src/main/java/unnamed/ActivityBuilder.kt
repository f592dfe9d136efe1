/*
 * Dagger generates a separate subcomponent for each method here. The three chart screens therefore
 * each get their own copy of ChartModule's bindings rather than sharing instances.
 */
package unnamed

import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.chartIQ.ChartIQActivity
import com.solnonex.xts.view.chartDefault.ChartDefaultActivity
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.splash.SplashActivity
import com.solnonex.xts.view.tradingView.TradingViewActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * One AndroidInjector per activity (BaseActivity.onCreate asks for it through
 * AndroidInjection.inject), each made with the module that provides the activity's view model:
 * an activity is bound here once its class is in the build.
 */
@Module
abstract class ActivityBuilder {

    /**
     * MainActivity's injector draws on MainActivityModule alone.
     */
    @ContributesAndroidInjector(modules = [MainActivityModule::class])
    abstract fun bindMainActivity(): MainActivity

    // Analytics: the web charts
    @ContributesAndroidInjector(modules = [ChartModule::class])
    abstract fun bindTradingViewActivity(): TradingViewActivity

    // Login
    @ContributesAndroidInjector(modules = [CompanyViewModelFactory::class])
    abstract fun bindLoginActivity(): LoginActivity

    // start
    @ContributesAndroidInjector(modules = [ProfilePresenterFactory::class])
    abstract fun bindSplashActivity(): SplashActivity

    /**
     * ChartIQActivity uses the same ChartModule as the other chart screens, so its view model
     * comes from the same provider.
     */
    @ContributesAndroidInjector(modules = [ChartModule::class])
    abstract fun bindChartIQActivity(): ChartIQActivity

    // Analytics: the app's own chart
    @ContributesAndroidInjector(modules = [ChartModule::class])
    abstract fun bindChartDefaultActivity(): ChartDefaultActivity
}
