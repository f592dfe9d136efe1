/*
 * Three one-way calls: all holidays, one category's holidays, or an error text.
 */
package unnamed

/**
 * What HolidayPresenter tells the holiday calendar screen.
 */
interface HolidayView {
    fun showHolidays(holidays: List<HolidayInfo>)
    fun showFilteredHolidays(holidays: List<HolidayInfo>)
    fun showError(message: String)
}
