/*
 * Dagger module that builds SaveImageViewModel from the data service and scheduler provider, then
 * wraps that instance in ViewModelFactory as the ViewModelProvider.Factory binding.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class SaveImageModule {
    @Provides
    internal fun provideSaveImageViewModel(
            dataManager: MarketDataService,
            schedulerProvider: SchedulerProvider
    ): SaveImageViewModel =
            SaveImageViewModel(dataManager, schedulerProvider)

    @Provides
    internal fun provideSaveImageViewModelFactory(
            saveImageViewModel: SaveImageViewModel
    ): ViewModelProvider.Factory =
            ViewModelFactory(saveImageViewModel)

}
