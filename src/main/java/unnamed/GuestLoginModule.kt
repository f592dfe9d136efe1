/*
 * Dagger module that builds a GuestUserMobileLoginViewModel from the market data service and
 * scheduler provider, then wraps that instance in ViewModelFactory as the
 * ViewModelProvider.Factory for injection.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class GuestLoginModule {

    @Provides
    fun createGuestLoginViewModel(dataManager: MarketDataService,
                                  schedulerProvider: SchedulerProvider): GuestUserMobileLoginViewModel {
        return GuestUserMobileLoginViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideGuestLoginFactory(guestUserMobileLoginViewModel: GuestUserMobileLoginViewModel): ViewModelProvider.Factory {
       return  ViewModelFactory(guestUserMobileLoginViewModel)
    }

}
