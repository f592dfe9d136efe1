package unnamed

class HolidayViewModel(
    private val holiday: HolidayInfo
) {

    /**
     * The title comes from holiday.date and the date field from holiday.day, as mapped here.
     */
    val holidayTitle: pc<String> = pc(holiday.date)

    val holidayDate: pc<String> = pc(holiday.day)

    val holidayDescription: pc<String> = pc(holiday.description)

}
