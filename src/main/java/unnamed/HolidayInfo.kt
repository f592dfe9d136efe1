/*
 * Mutable record of one holiday's date, type and trading and settlement flags.
 */
package unnamed

class HolidayInfo (
    var id:Long = 0,
    var date:String,
    var day:String,
    var description:String,
    var holidayType:String,
    var trading:Boolean = false,
    var settlement:Boolean = false
)
