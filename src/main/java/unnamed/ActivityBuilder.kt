package unnamed

import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.splash.SplashActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * One AndroidInjector per activity (BaseActivity.onCreate asks for it through
 * AndroidInjection.inject), each made with the module that provides the activity's view model.
 */
@Module
abstract class ActivityBuilder {

    @ContributesAndroidInjector(modules = [ProfilePresenterFactory::class])
    abstract fun bindSplashActivity(): SplashActivity

    @ContributesAndroidInjector(modules = [CompanyViewModelFactory::class])
    abstract fun bindLoginActivity(): LoginActivity

    @ContributesAndroidInjector(modules = [MainActivityModule::class])
    abstract fun bindMainActivity(): MainActivity
}
