/*
 * Exposes one holiday's fields as ObservableFields for data binding. The values are copied once at
 * construction, so later changes to the HolidayInfo are not seen.
 */
package unnamed

import androidx.databinding.ObservableField

class HolidayViewModel(
    private val holiday: HolidayInfo
) {

    /**
     * holidayTitle holds the holiday's date, and holidayDate holds its day.
     */
    val holidayTitle: ObservableField<String> = ObservableField(holiday.date)

    val holidayDate: ObservableField<String> = ObservableField(holiday.day)

    val holidayDescription: ObservableField<String> = ObservableField(holiday.description)

}
