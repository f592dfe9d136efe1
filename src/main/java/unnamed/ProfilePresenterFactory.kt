/*
 * Dagger module supplying a SplashPresenter built from the injected data manager and scheduler
 * provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ProfilePresenterFactory() {

    @Provides
    fun createPresenter(dataManager : DataManager,schedulerProvider: SchedulerProvider) : SplashPresenter{
        return SplashPresenter(dataManager,schedulerProvider)
    }
}
