/*
 * Exposes each segment's default order type and product type through one DefaultTypes instance.
 * Its getters and setters go straight to the data manager, so nothing is cached here and every
 * read reflects the stored setting. The view model makes no requests and binds to no view
 * interface, its type parameter being Any.
 */
package unnamed

/**
 * View model of the default settings screen: the default order and product type of each exchange
 * segment, kept in the app's preferences.
 */
class DefaultSettingViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider) {

    /**
     * Created once with the view model. As an inner instance it reaches dataManager through the
     * enclosing view model and lives as long as that view model.
     */
    val preferences = DefaultTypes()

    /** The stored default types under the names the settings rows use. */
    inner class DefaultTypes {
        // Each segment has a read-only property paired with a set function rather than a var.
        // Callers therefore write with setNsecmOrderType(value), not by assignment, and the set
        // function returns whatever the data manager's setter returns.
        val nsecmOrderType: String get() = dataManager.getNsecmOrderTypeDefaultSetting()
        fun setNsecmOrderType(value: String) = dataManager.setNsecmOrderTypeDefaultSetting(value)
        val nsecmProductType: String get() = dataManager.getNsecmProductTypeDefaultSetting()
        fun setNsecmProductType(value: String) = dataManager.setNsecmProductTypeDefaultSetting(value)
        val nsefoOrderType: String get() = dataManager.getNsefoOrderTypeDefaultSetting()
        fun setNsefoOrderType(value: String) = dataManager.setNsefoOrderTypeDefaultSetting(value)
        val nsefoProductType: String get() = dataManager.getNsefoProductTypeDefaultSetting()
        fun setNsefoProductType(value: String) = dataManager.setNsefoProductTypeDefaultSetting(value)
        val nsecdOrderType: String get() = dataManager.getNsecdOrderTypeDefaultSetting()
        fun setNsecdOrderType(value: String) = dataManager.setNsecdOrderTypeDefaultSetting(value)
        val nsecdProductType: String get() = dataManager.getNsecdProductTypeDefaultSetting()
        fun setNsecdProductType(value: String) = dataManager.setNsecdProductTypeDefaultSetting(value)
        val bsecmOrderType: String get() = dataManager.getBsecmOrderTypeDefaultSetting()
        fun setBsecmOrderType(value: String) = dataManager.setBsecmOrderTypeDefaultSetting(value)
        val bsecmProductType: String get() = dataManager.getBsecmProductTypeDefaultSetting()
        fun setBsecmProductType(value: String) = dataManager.setBsecmProductTypeDefaultSetting(value)
        val bsefoOrderType: String get() = dataManager.getBsefoOrderTypeDefaultSetting()
        fun setBsefoOrderType(value: String) = dataManager.setBsefoOrderTypeDefaultSetting(value)
        val bsefoProductType: String get() = dataManager.getBsefoProductTypeDefaultSetting()
        fun setBsefoProductType(value: String) = dataManager.setBsefoProductTypeDefaultSetting(value)
        val bsecdOrderType: String get() = dataManager.getBsecdOrderTypeDefaultSetting()
        fun setBsecdOrderType(value: String) = dataManager.setBsecdOrderTypeDefaultSetting(value)
        val bsecdProductType: String get() = dataManager.getBsecdProductTypeDefaultSetting()
        fun setBsecdProductType(value: String) = dataManager.setBsecdProductTypeDefaultSetting(value)
        val ncdexOrderType: String get() = dataManager.getNcdexOrderTypeDefaultSetting()
        fun setNcdexOrderType(value: String) = dataManager.setNcdexOrderTypeDefaultSetting(value)
        val ncdexProductType: String get() = dataManager.getNcdexProductTypeDefaultSetting()
        fun setNcdexProductType(value: String) = dataManager.setNcdexProductTypeDefaultSetting(value)
        val mcxfoOrderType: String get() = dataManager.getMcxfoOrderTypeDefaultSetting()
        fun setMcxfoOrderType(value: String) = dataManager.setMcxfoOrderTypeDefaultSetting(value)
        val mcxfoProductType: String get() = dataManager.getMcxfoProductTypeDefaultSetting()
        fun setMcxfoProductType(value: String) = dataManager.setMcxfoProductTypeDefaultSetting(value)
    }
}
