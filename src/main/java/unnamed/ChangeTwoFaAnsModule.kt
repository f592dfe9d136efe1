package unnamed

import androidx.lifecycle.ViewModelProvider

/**
 * The two-factor answer screen is backed by TwoFactorPresenter.
 */
class ChangeTwoFaAnsModule {
    fun provideChangeTwoFaAnsViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): TwoFactorPresenter {
        return TwoFactorPresenter(dataManager, schedulerProvider)
    }

    fun provideViewModelFactory(changeTwoFaAnsViewModel: TwoFactorPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(changeTwoFaAnsViewModel)
    }
}
