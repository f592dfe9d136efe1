/*
 * Holds three observable flags that the Day/Net positions layout binds to, and attaches the
 * fragment as this view model's view. Each setter only writes its flag, and bound views are
 * notified of the change.
 */
package unnamed

import androidx.databinding.ObservableBoolean

/**
 * View model of the Day/Net positions tabs (PositionTabsFragment). Its lists report whether their
 * search box holds text (enabled) and whether rows are being picked (checked); either one turns
 * square-off-all into selective square-off (fragment_position_tabs binds both).
 */
class PositionTabViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<PositionTabsFragment>(dataManager, schedulerProvider) {

    /**
     * Starts true, so the Day tab counts as selected until the fragment reports otherwise.
     */
    val dayTabSelected = ObservableBoolean(true)
    val enabled = ObservableBoolean(false)
    val checked = ObservableBoolean(false)

    fun bindFragment(fragment: PositionTabsFragment) = attachView(fragment)

    fun setDayTabSelected(selected: Boolean) = dayTabSelected.set(selected)

    fun setEnabled(value: Boolean) = enabled.set(value)

    fun setChecked(value: Boolean) = checked.set(value)
}
