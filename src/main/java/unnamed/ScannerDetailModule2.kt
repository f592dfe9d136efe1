/*
 * Dagger module that builds a ScannerGroupPresenter from DataManager and SchedulerProvider, then
 * passes a presenter to both a ViewModelFactory and a ScannerDetailAdapter. These bindings have no
 * scope, so each request creates a new instance.
 */
package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.lifecycle.ViewModelProvider

@Module
class ScannerDetailModule2 {
    @Provides
    fun createScannerDetailViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): ScannerGroupPresenter {
        return ScannerGroupPresenter(dataManager, schedulerProvider)
    }
    @Provides
    fun createViewModelFactory(scannerDetailViewModel: ScannerGroupPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(scannerDetailViewModel)
    }

    @Provides
    fun createScannerPresenter(scannerDetailViewModel: ScannerGroupPresenter,context: Context): ScannerDetailAdapter {
        return ScannerDetailAdapter(scannerDetailViewModel,context)
    }
}
