/*
 * Holds five separate observable flags for data binding, each starting false and each with its own
 * setter. The loading2, checkedState and emptyState getters hand out the same ObservableBoolean
 * instances that the setters change, so a bound view sees every set call.
 */
package unnamed

import androidx.databinding.ObservableBoolean

class FilterFlagsViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): BaseViewModel<Any>(dataManager, schedulerProvider) {
    val loading2: ObservableBoolean
        get() = loading7

    fun setEnabled(isEnabled: Boolean) {
        this.enabled.set(isEnabled)
    }

    fun setChecked(isChecked: Boolean) {
        this.checked.set(isChecked)
    }

    val checkedState: ObservableBoolean
        get() = checked

    /**
     * setLoading6 writes loading7, which is the flag loading2 returns.
     */
    fun setLoading6(isLoading: Boolean) {
        this.loading7.set(isLoading)
    }

    fun setRefreshing(isRefreshing: Boolean) {
        this.refreshing.set(isRefreshing)
    }

    val emptyState: ObservableBoolean
        get() = empty

    fun setEmpty(isEmpty: Boolean) {
        this.empty.set(isEmpty)
    }

    internal val loading7 = ObservableBoolean(false)
    internal val empty = ObservableBoolean(false)
    val refreshing = ObservableBoolean(false)
    private val checked = ObservableBoolean(false);
    val enabled = ObservableBoolean(false);
}
