package unnamed

import androidx.lifecycle.ViewModelProvider

class GuestLoginModule {

    /**
     * Each call creates a new GuestUserMobileLoginViewModel.
     */
    fun createGuestLoginViewModel(dataManager: MarketDataService,
                                  schedulerProvider: SchedulerProvider): GuestUserMobileLoginViewModel {
        return GuestUserMobileLoginViewModel(dataManager, schedulerProvider)
    }

    /**
     * The factory wraps the given instance.
     */
    fun provideGuestLoginFactory(guestUserMobileLoginViewModel: GuestUserMobileLoginViewModel): ViewModelProvider.Factory {
       return  ViewModelFactory(guestUserMobileLoginViewModel)
    }

}
