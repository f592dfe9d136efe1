/*
 * Loads market holidays and prepares per-category lists for a holiday screen. loadHolidaysFromDb
 * reads the local store and, only when it is empty, fetchHolidays downloads them, flattens every
 * segment list into HolidayInfo rows tagged with a category name, saves them and reports them to
 * the view. Both paths store the rows in holidays, which showCategory reads, so showCategory does
 * nothing until one of them has delivered a non-empty list. showCategory filters by category,
 * flags the first holiday of each month as a settlement row, adjusts trading flags relative to
 * today, and publishes the result to the LiveData and the view. Loading is toggled around every
 * request.
 */
package unnamed

import android.annotation.SuppressLint
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.holiday.RequestHolidays
import java.util.Calendar
import java.util.Date
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData

class HolidayPresenter(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<HolidayView>(dataManager, schedulerProvider) {
    /**
     * Full unfiltered list shared by the load paths and showCategory; it is replaced wholesale,
     * never appended to.
     */
    internal var holidays = arrayListOf<HolidayInfo>()
    /**
     * Bound list for data binding; changed only through replaceList.
     */
    val holidayList: ObservableList<HolidayInfo> = ObservableArrayList<HolidayInfo>()
    /**
     * Last filtered result of showCategory; stays unset until showCategory runs on a non-empty
     * list.
     */
    private val holidaysLiveData = MutableLiveData<List<HolidayInfo>>()

    /**
     * Matches rows whose holidayType equals the category exactly, so callers must pass the names
     * fetchHolidays assigns, such as "Equity Derivatives".
     */
    class CategoryPredicate(val category: String) : Predicate<HolidayInfo> {
        override fun apply(holiday: HolidayInfo): Boolean {
            return holiday.holidayType == category
        }
    }

    /**
     * Nothing happens, not even a LiveData update, when holidays is empty; a category with no rows
     * still publishes an empty list.
     */
    fun showCategory(category: String) {
        if (holidays.isNotEmpty()) {
            val filtered: List<HolidayInfo> =
                Linq.from(holidays).where(CategoryPredicate(category)).toList()
            // Date of the previous filtered row, updated after each row so every row is compared
            // with the one before it.
            var previousDate: Date? = null
            val holidayRes = ArrayList<HolidayInfo>()
            filtered.forEachIndexed { index, bhavCopy ->
                val holidayDate: Date = DateUtils2.instance.parseDashMonthDate(bhavCopy.date)
                // The first row always starts a month group, so it is marked as a settlement row.
                if (index == 0) {
                    holidayRes.add(
                        HolidayInfo(
                            date = bhavCopy.date,
                            day = bhavCopy.day,
                            description = bhavCopy.description,
                            holidayType = bhavCopy.holidayType,
                            trading = bhavCopy.trading, settlement = true
                        )
                    )
                    previousDate = holidayDate
                } else {
                    val previousCal = Calendar.getInstance()
                    val holidayCal = Calendar.getInstance()
                    previousCal.time = previousDate
                    holidayCal.time = holidayDate
                    // A row starts a new group when its month differs from the previous row's
                    // month; for example rows on 3 March, 20 March and 2 April get settlement
                    // true, false, true.
                    if (previousCal.get(Calendar.MONTH) == holidayCal.get(Calendar.MONTH)) {
                        holidayRes.add(
                            HolidayInfo(
                                date = bhavCopy.date,
                                day = bhavCopy.day,
                                description = bhavCopy.description,
                                holidayType = bhavCopy.holidayType,
                                trading = bhavCopy.trading, settlement = false
                            )
                        )
                    } else {
                        holidayRes.add(
                            HolidayInfo(
                                date = bhavCopy.date,
                                day = bhavCopy.day,
                                description = bhavCopy.description,
                                holidayType = bhavCopy.holidayType,
                                trading = bhavCopy.trading, settlement = true
                            )
                        )
                    }
                    // Updated after this branch so the next comparison uses this row.
                    previousDate = holidayDate
                }
            }
            // Second pass changes the trading flag of the new rows in place; holidayRes holds
            // fresh copies, so the rows in holidays stay untouched.
            for (holidayInfo in holidayRes) {
                val holidayDate: Date = DateUtils2.instance.parseDashMonthDate(holidayInfo.date)
                val date1 = Calendar.getInstance()
                val holidayCal = Calendar.getInstance()
                holidayCal.time = holidayDate
                // Next month is the current month plus one, so in December it is January of the
                // next year.
                date1.add(Calendar.MONTH, 1)
                // A settlement row in next month by both month and year gets trading = true; for
                // example in December 2023 the target is January 2024, so a January 2024 row
                // qualifies but a January 2023 row does not.
                if (date1.get(Calendar.MONTH) == holidayCal.get(Calendar.MONTH) && date1.get(Calendar.YEAR) == holidayCal.get(Calendar.YEAR)) {
                    if (holidayInfo.settlement) {
                        holidayInfo.trading = true
                    }
                }

                // At the first non-settlement row dated after now, trading is set and the loop
                // stops, so rows after it skip both checks, including the next-month one.
                if (Date().before(DateUtils2.instance.parseDashMonthDate(holidayInfo.date))) {
                    if (!holidayInfo.settlement) {
                        holidayInfo.trading = true
                        break
                    }
                }
            }
            // Assigning value requires the main thread, so showCategory must be called from it.
            holidaysLiveData.value = holidayRes
            data?.showFilteredHolidays(holidayRes)
        }

    }


    /**
     * Exposes the mutable LiveData itself, so observers share the instance showCategory writes.
     */
    fun getHolidaysLiveData(): MutableLiveData<List<HolidayInfo>> {
        return holidaysLiveData
    }

    @SuppressLint("CheckResult")
    fun loadHolidaysFromDb() {
        // Loading stays on until the store answers, then each branch clears it.
        setLoading(true)
        // Reads all stored holidays on the io scheduler and handles the result on the UI
        // scheduler.
        compositeDisposable.add(dataManager.getAllHolidays()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(
                {
                    setLoading(false)
                    if (it.isNotEmpty()) {
                        // The cast assumes the store returns an ArrayList; the stored rows become
                        // the source for showCategory.
                        holidays = it as ArrayList<HolidayInfo>
                        data?.showHolidays(it)
                    } else {
                        // An empty store triggers a network fetch, which sets loading again and
                        // saves what it gets.
                        fetchHolidays()
                    }
                },
                {
                    setLoading(false)
                    // Errors are turned into a message by ErrorParser and shown; no retry or fetch
                    // follows.
                    val message = ErrorParser(it).getErrorMessage()
                    data?.showError(message)
                }
            )
        )
    }

    fun fetchHolidays() {
        setLoading(true)
        // The map comes after observeOn, so the flattening and the save call run on the UI
        // scheduler.
        compositeDisposable.add(dataManager.getHolidays(RequestHolidays("MobileAndroid"))
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .map {
                val holidayInfoList = arrayListOf<HolidayInfo>()
                // A null result yields an empty list, which is still stored, saved and shown; each
                // null or empty segment list adds no rows.
                if (it.result != null) {
                    if (it.result!!.equities != null) {
                        if (it.result!!.equities.isNotEmpty()) {
                            for (index in it.result!!.equities.indices) {
                                // Rows are tagged with the category name; trading and settlement
                                // are not passed here.
                                holidayInfoList.add(
                                    HolidayInfo(
                                        date = it.result!!.equities[index].date,
                                        day = it.result!!.equities[index].day,
                                        description = it.result!!.equities[index].description,
                                        holidayType = "Equities"
                                    )
                                )
                            }
                        }
                    }

                    if (it.result!!.mutualFunds != null) {
                        if (it.result!!.mutualFunds.isNotEmpty()) {
                            for (index in it.result!!.mutualFunds.indices) {
                                holidayInfoList.add(
                                    HolidayInfo(
                                        date = it.result!!.mutualFunds[index].date,
                                        day = it.result!!.mutualFunds[index].day,
                                        description = it.result!!.mutualFunds[index].description,
                                        holidayType = "Mutual Funds"
                                    )
                                )
                            }
                        }
                    }

                    if (it.result!!.SLBS != null) {
                        if (it.result!!.SLBS.isNotEmpty()) {
                            for (index in it.result!!.SLBS.indices) {
                                holidayInfoList.add(
                                    HolidayInfo(
                                        date = it.result!!.SLBS[index].date,
                                        day = it.result!!.SLBS[index].day,
                                        description = it.result!!.SLBS[index].description,
                                        holidayType = "SLBS"
                                    )
                                )
                            }
                        }
                    }

                    if (it.result!!.equityDerivatives != null) {
                        if (it.result!!.equityDerivatives.isNotEmpty()) {
                            for (index in it.result!!.equityDerivatives.indices) {
                                holidayInfoList.add(
                                    HolidayInfo(
                                        date = it.result!!.equityDerivatives[index].date,
                                        day = it.result!!.equityDerivatives[index].day,
                                        description = it.result!!.equityDerivatives[index].description,
                                        holidayType = "Equity Derivatives"
                                    )
                                )
                            }
                        }
                    }

                    if (it.result!!.currencyDerivatives != null) {
                        if (it.result!!.currencyDerivatives.isNotEmpty()) {
                            for (index in it.result!!.currencyDerivatives.indices) {
                                holidayInfoList.add(
                                    HolidayInfo(
                                        date = it.result!!.currencyDerivatives[index].date,
                                        day = it.result!!.currencyDerivatives[index].day,
                                        description = it.result!!.currencyDerivatives[index].description,
                                        holidayType = "Currency Derivatives"
                                    )
                                )
                            }
                        }
                    }

                    if (it.result!!.NSEBondFutures != null) {
                        if (it.result!!.NSEBondFutures.isNotEmpty()) {
                            for (index in it.result!!.NSEBondFutures.indices) {
                                holidayInfoList.add(
                                    HolidayInfo(
                                        date = it.result!!.NSEBondFutures[index].date,
                                        day = it.result!!.NSEBondFutures[index].day,
                                        description = it.result!!.NSEBondFutures[index].description,
                                        holidayType = "NSE Bond Futures"
                                    )
                                )
                            }
                        }
                    }

                    if (it.result!!.newDebtSegment != null) {
                        if (it.result!!.newDebtSegment.isNotEmpty()) {
                            for (index in it.result!!.newDebtSegment.indices) {
                                holidayInfoList.add(
                                    HolidayInfo(
                                        date = it.result!!.newDebtSegment[index].date,
                                        day = it.result!!.newDebtSegment[index].day,
                                        description = it.result!!.newDebtSegment[index].description,
                                        holidayType = "New debt Segment"
                                    )
                                )
                            }
                        }
                    }

                    if (it.result!!.corporateBonds != null) {
                        if (it.result!!.corporateBonds.isNotEmpty()) {
                            for (index in it.result!!.corporateBonds.indices) {
                                holidayInfoList.add(
                                    HolidayInfo(
                                        date = it.result!!.corporateBonds[index].date,
                                        day = it.result!!.corporateBonds[index].day,
                                        description = it.result!!.corporateBonds[index].description,
                                        holidayType = "Corporate Bonds"
                                    )
                                )
                            }
                        }
                    }

                    if (it.result!!.NTRP != null) {
                        if (it.result!!.NTRP.isNotEmpty()) {
                            for (index in it.result!!.NTRP.indices) {
                                holidayInfoList.add(
                                    HolidayInfo(
                                        date = it.result!!.NTRP[index].date,
                                        day = it.result!!.NTRP[index].day,
                                        description = it.result!!.NTRP[index].description,
                                        holidayType = "NTRP"
                                    )
                                )
                            }
                        }
                    }
                }
                // Replacing holidays inside map means showCategory sees the new rows before the
                // view is told about them.
                holidays = holidayInfoList
                // The save is a separate subscription that is not awaited; the list is emitted
                // whether or not it succeeds.
                saveHolidays(holidayInfoList)
                holidayInfoList
            }
            .subscribe(
                { holidayList ->
                    setLoading(false)
                    // Shows the full list, not a category; filtering happens only in showCategory.
                    data?.showHolidays(holidayList)
                },
                {
                    setLoading(false)
                    val message = ErrorParser(it).getErrorMessage()
                    data?.showError(message)
                }
            )
        )
    }

    /**
     * Clears then refills the bound list, so observers get a removal followed by an insertion of
     * all rows.
     */
    fun replaceList(lists: List<HolidayInfo>) {
        holidayList.clear()
        holidayList.addAll(lists)
    }


    /**
     * Writes the rows to the store; success only clears loading, and in its lambda the parameter
     * named data hides the view, while the error lambda reports to the view.
     */
    private fun saveHolidays(list: ArrayList<HolidayInfo>) {
        setLoading(true)
        compositeDisposable.add(dataManager.insertHolidays(list)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ data ->
                setLoading(false)
            }, {
                setLoading(false)
                val message = ErrorParser(it).getErrorMessage()
                data?.showError(message)
            })
        )
    }

}
