package unnamed

/**
 * The market holidays on the device (HolidayEntity).
 */
interface NodeListHolder {
    /**
     * Returns the stored holidays; insertHolidays replaces them.
     */
    fun getAllHoliday(): List<HolidayInfo>
    fun insertHolidays(holidays: List<HolidayInfo>)
}
