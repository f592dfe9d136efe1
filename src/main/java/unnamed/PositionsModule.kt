/*
 * Dagger bindings for the positions screen: a PositionPresenter, a ViewModelProvider.Factory
 * wrapping it, and a ChildPositionAdapter built from a presenter and a Context.
 */
package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.lifecycle.ViewModelProvider

@Module
class PositionsModule {

    @Provides
    fun providePositionsViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): PositionPresenter {
        return PositionPresenter(
            dataManager,
            schedulerProvider
        )
    }

    /**
     * The bindings are unscoped, so the factory and the adapter each receive their own
     * PositionPresenter.
     */
    @Provides
    fun provideViewModelFactory(positionsViewModel: PositionPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(positionsViewModel)
    }

    @Provides
    fun providePositionsAdapter(
        childPositionExpandableAdapter: PositionPresenter,
        context: Context
    ): ChildPositionAdapter {
        return ChildPositionAdapter(
            childPositionExpandableAdapter,
            context
        )
    }

}
