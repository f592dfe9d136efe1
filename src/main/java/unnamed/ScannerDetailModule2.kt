package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.lifecycle.ViewModelProvider

@Module
class ScannerDetailModule2 {
    /**
     * Each call returns a new view model; nothing is cached.
     */
    @Provides
    fun createScannerDetailViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): ScannerDetailViewModel {
        return ScannerDetailViewModel(dataManager, schedulerProvider)
    }
    @Provides
    fun createViewModelFactory(scannerDetailViewModel: ScannerDetailViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(scannerDetailViewModel)
    }

    /**
     * The adapter shares the given view model rather than creating its own.
     */
    @Provides
    fun createScannerPresenter(scannerDetailViewModel: ScannerDetailViewModel,context: Context): ScannerDetailAdapter {
        return ScannerDetailAdapter(scannerDetailViewModel,context)
    }
}
