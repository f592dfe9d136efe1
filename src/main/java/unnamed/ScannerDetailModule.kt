package unnamed

import androidx.lifecycle.ViewModelProvider

class ScannerDetailModule {

    /**
     * Builds a fresh presenter from the shared data service and scheduler provider for the scanner
     * detail screen.
     */
    fun createScannerDetailViewModel(dataManager: MarketDataService,
                                     schedulerProvider: SchedulerProvider
    ): ScannerGroupPresenter2 {
        return ScannerGroupPresenter2(dataManager, schedulerProvider)
    }

    /**
     * The factory wraps the one presenter instance it is handed.
     */
    fun provideScannerDetailFactory(scannerDetailViewModel: ScannerGroupPresenter2): ViewModelProvider.Factory {
        return ViewModelFactory(scannerDetailViewModel)
    }
}
