package unnamed

import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the presenter and its factory for the TOTP entry screen.
 */
class EnterTotpModule {

    fun provideViewModelFactory(enterTOTPViewModel: LoginPresenter):
            ViewModelProvider.Factory {
        // The factory hands back this existing presenter instance.
        return ViewModelFactory(enterTOTPViewModel)
    }

    fun provideEnterTotpViewModel(
        dataManager: MarketDataService, schedulerProvider: SchedulerProvider
    ): LoginPresenter {
        return LoginPresenter(dataManager, schedulerProvider)
    }
}
