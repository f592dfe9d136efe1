package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider

class ScannerDetailModule2 {
    /**
     * Each call returns a new view model; nothing is cached.
     */
    fun createScannerDetailViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): ScannerDetailViewModel {
        return ScannerDetailViewModel(dataManager, schedulerProvider)
    }
    fun createViewModelFactory(scannerDetailViewModel: ScannerDetailViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(scannerDetailViewModel)
    }

    /**
     * The adapter shares the given view model rather than creating its own.
     */
    fun createScannerPresenter(scannerDetailViewModel: ScannerDetailViewModel,context: Context): ScannerDetailAdapter {
        return ScannerDetailAdapter(scannerDetailViewModel,context)
    }
}
