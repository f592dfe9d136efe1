/*
 * Converts date and time strings between fixed text layouts (ISO "yyyy-MM-dd'T'HH:mm:ss", dash,
 * slash, compact and month-name forms) and turns them into Date values, epoch milliseconds or
 * numeric sort keys. Most converters follow one path: check for a blank input, parse it with a
 * SimpleDateFormat for the source layout, then format it with the target layout. Exceptions are
 * caught, so string methods fall back to "" or "NA" and Date methods fall back to the current
 * time. A few methods cut strings at fixed character positions instead of parsing them. The
 * formatter fields at the end are held by the object and shared by every caller, and
 * normalizeDate, isoToDashMonthName and currentDashMonthDate go through them.
 */
package unnamed

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Being a Kotlin object, there is exactly one instance, and instance and getInstance both return
 * it for callers that expect a singleton accessor.
 */
object DateUtils2 {

    /**
     * Without this name, the property's JVM getter would be getInstance(), with the same signature
     * as the getInstance() function below, and the two would clash.
     */
    @get:JvmName("instance")
    val instance: DateUtils2
        get() = this

    fun getInstance(): DateUtils2 = this

    /** An ISO date ("2024-03-15T09:30:00") as "15 Mar 2024", the form toDashMonthName reads. */
    fun formatIsoDateTime(dateFromJson: String): String = isoToDayMonthYear(dateFromJson)

    /** An ISO date as "15-Mar-2024", the form the SIP date fields hold. */
    fun formatDisplayDate(dateFromJson: String): String = isoToDashMonthName(dateFromJson)

    /** A notification time ("Mar 15 2024 09:30:00"), as parseDashMonthDate reads it. */
    fun parseMonthNameDate(dateFromJson: String?): Date = parseDashMonthDate(dateFromJson)

    /** An order's last update time ("15-03-2024 09:30:00"). */
    fun parseDate(dateFromJson: String): Date = parseDashDateTime(dateFromJson)

    /** A contract expiry ("15Mar2024") in milliseconds, for ordering expiries. */
    fun toMillis(expiry: String): Long = parseCompactDate(expiry).time

    /**
     * Delegates to currentDateTime, so the text follows the shared dateTimeFormat layout and is ""
     * on failure.
     */
    fun getCurrentDateTime(): String = currentDateTime()

    /**
     * The pattern comes from the caller, and nothing here catches an invalid one, so it throws
     * from the SimpleDateFormat constructor. For example, 0 with "yyyy" gives "1970" in time zones
     * at or east of UTC and "1969" west of it.
     */
    fun formatMillis(milliseconds: Long, dateformat: String): String {
        val formatter = SimpleDateFormat(dateformat)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliseconds
        return formatter.format(calendar.time)
    }

    /**
     * Returns the short month name in the default locale, such as "Mar" for an English locale, or
     * "" if formatting throws.
     */
    fun getMonthAbbrev(dateconversion : Date): String
    {
        var monthAbbrev = ""
        try
        {
            val df = SimpleDateFormat("MMM")

            // Passes the Long millisecond value rather than the Date; DateFormat.format(Object)
            // accepts a Number as epoch milliseconds, so the result is the same.
            monthAbbrev = df.format(dateconversion.time)
        }
        catch (e:Exception)
        {
            e.printStackTrace()
        }

        return monthAbbrev
    }

    /**
     * Reads the input by position: day at 0-1, month digits at 2-3 and the rest as the year, so
     * "15032024" becomes "15-Mar-2024". Month digits outside "01".."12" give "". An input shorter
     * than 4 characters throws here, because nothing catches the exception.
     */
    fun numericMonthToDashName(datenumericMonth : String)
    : String = if(datenumericMonth.subSequence(2,4) ==  "01"){
        datenumericMonth.subSequence(0,2).toString() + "-Jan-" + datenumericMonth.subSequence(4,datenumericMonth.length).toString()
    } else if(datenumericMonth.subSequence(2,4) ==  "02"){
        datenumericMonth.subSequence(0,2).toString() + "-Feb-" + datenumericMonth.subSequence(4,datenumericMonth.length).toString()
    } else if(datenumericMonth.subSequence(2,4) ==  "03"){
        datenumericMonth.subSequence(0,2).toString() + "-Mar-" + datenumericMonth.subSequence(4,datenumericMonth.length).toString()
    } else if(datenumericMonth.subSequence(2,4) ==  "04"){
        datenumericMonth.subSequence(0,2).toString() + "-Apr-" + datenumericMonth.subSequence(4,datenumericMonth.length).toString()
    } else if(datenumericMonth.subSequence(2,4) ==  "05"){
        datenumericMonth.subSequence(0,2).toString() + "-May-" + datenumericMonth.subSequence(4,datenumericMonth.length).toString()
    } else if(datenumericMonth.subSequence(2,4) ==  "06"){
        datenumericMonth.subSequence(0,2).toString() + "-Jun-" + datenumericMonth.subSequence(4,datenumericMonth.length).toString()
    } else if(datenumericMonth.subSequence(2,4) ==  "07"){
        datenumericMonth.subSequence(0,2).toString() + "-Jul-" + datenumericMonth.subSequence(4,datenumericMonth.length).toString()
    } else if(datenumericMonth.subSequence(2,4) ==  "08"){
        datenumericMonth.subSequence(0,2).toString() + "-Aug-" + datenumericMonth.subSequence(4,datenumericMonth.length).toString()
    } else if(datenumericMonth.subSequence(2,4) ==  "09"){
        datenumericMonth.subSequence(0,2).toString() + "-Sep-" + datenumericMonth.subSequence(4,datenumericMonth.length).toString()
    } else if(datenumericMonth.subSequence(2,4) ==  "10"){
        datenumericMonth.subSequence(0,2).toString() + "-Oct-" + datenumericMonth.subSequence(4,datenumericMonth.length).toString()
    } else if(datenumericMonth.subSequence(2,4) ==  "11"){
        datenumericMonth.subSequence(0,2).toString() + "-Nov-" + datenumericMonth.subSequence(4,datenumericMonth.length).toString()
    } else if(datenumericMonth.subSequence(2,4) ==  "12"){
        datenumericMonth.subSequence(0,2).toString() + "-Dec-" + datenumericMonth.subSequence(4,datenumericMonth.length).toString()
    } else{
        ""
    }

    /**
     * Reads a compact date such as "15Mar2024" by position (day at 0-1, English month abbreviation
     * at 2-4, year from 5) and rebuilds it as year, month and day, so "15Mar2024" gives 20240315.
     * Keys of this kind sort in date order. An unrecognized month leaves "", and "".toLong()
     * throws NumberFormatException to the caller.
     */
    fun parseToLongKey( date : String) =( if(date.subSequence(2,5) ==  "Jan"){
        date.subSequence(5,date.length).toString() + "01" + date.subSequence(0,2).toString()
    } else if(date.subSequence(2,5) ==  "Feb"){
        date.subSequence(5,date.length).toString() + "02" + date.subSequence(0,2).toString()
    } else if(date.subSequence(2,5) ==  "Mar"){
        date.subSequence(5,date.length).toString() + "03" + date.subSequence(0,2).toString()
    } else if(date.subSequence(2,5) ==  "Apr"){
        date.subSequence(5,date.length).toString() + "04" + date.subSequence(0,2).toString()
    } else if(date.subSequence(2,5) ==  "May"){
        date.subSequence(5,date.length).toString() + "05" + date.subSequence(0,2).toString()
    } else if(date.subSequence(2,5) ==  "Jun"){
        date.subSequence(5,date.length).toString() + "06" + date.subSequence(0,2).toString()
    } else if(date.subSequence(2,5) ==  "Jul"){
        date.subSequence(5,date.length).toString() + "07" + date.subSequence(0,2).toString()
    } else if(date.subSequence(2,5) ==  "Aug"){
        date.subSequence(5,date.length).toString() + "08" + date.subSequence(0,2).toString()
    } else if(date.subSequence(2,5) ==  "Sep"){
        date.subSequence(5,date.length).toString() + "09" + date.subSequence(0,2).toString()
    } else if(date.subSequence(2,5) ==  "Oct"){
        date.subSequence(5,date.length).toString() + "10" + date.subSequence(0,2).toString()
    } else if(date.subSequence(2,5) ==  "Nov"){
        date.subSequence(5,date.length).toString() + "11" + date.subSequence(0,2).toString()
    } else if(date.subSequence(2,5) ==  "Dec"){
        date.subSequence(5,date.length).toString() + "12" + date.subSequence(0,2).toString()
    } else{
        ""
    }).toLong()

    /**
     * "2024-03-15T09:30:00" becomes "15-Mar-2024". Because parse(String) reads only a leading
     * match, trailing text such as ".123Z" is ignored. A blank or differently shaped input returns
     * "", and no stack trace is printed.
     */
    fun isoToDashMonthName(dateFromJson : String): String {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val testDate = sdf.parse(dateFromJson)
            // Uses the shared field rather than a new formatter, so the output matches
            // normalizeDate and currentDashMonthDate exactly.
            val sdf2 = dayMonthNameFormat
            sdf2.format(testDate)
        } catch (e: Exception) {
            ""
        }
    }

    // Falls back to today's date when the year is a placeholder (1970/1980) or the date is older than 8 days
    fun normalizeDate(time : String) =
        if(time.isBlank()){
            ""
        }else {
            // Parses with the shared dateTime12Format ("dd-MM-yyyy hh:mm:ss"). That formatter is
            // lenient by default, so out-of-range fields roll over instead of failing.
            try {
                val testDate = dateTime12Format.parse(time)
                val cal  = Calendar.getInstance()
                cal.time = testDate
                var year = cal.get(Calendar.YEAR)
                val yesterDay = Calendar.getInstance()
                // The cutoff is the current moment moved back 8 calendar days, keeping the time of
                // day. Run at 15 Mar 10:00, an input of 07 Mar 09:59 falls before it, while 07 Mar
                // 10:01 does not.
                yesterDay.add(Calendar.DATE, -8)
                // Only these two exact years are treated as placeholders. Other old years are
                // still replaced by the age check that follows.
                if (year == 1980 || year == 1970) {
                    currentDashMonthDate()
                } else if (yesterDay.getTimeInMillis() > cal.getTimeInMillis()){
                    currentDashMonthDate()
                } else {
                    // A recent date is only reformatted, so "15-03-2024 09:30:00" becomes
                    // "15-Mar-2024".
                    dayMonthNameFormat.format(testDate)
                }
            }catch ( e : Exception){
                ""
            }
        }

    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun dashDateToTime(dateFromJson : String) : String
    {
        var finalDate = ""
        try
        {
            if(!dateFromJson.isBlank())
            {
                val sdf = SimpleDateFormat("dd-mm-yyyy HH:mm:ss")
                val testDate = sdf.parse(dateFromJson)

                val sdf2 = SimpleDateFormat("hh.mm a")
                finalDate = sdf2.format(testDate)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }

        return finalDate
    }

    /**
     * "15/03/2024 21:05:00" becomes "09.05 PM". The AM/PM text follows the default locale, and
     * blank or unparseable input gives "".
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun slashDateToTime(dateFromJson : String): String
    {

        var finalDate = ""
        try
        {
            if(!dateFromJson.isBlank())
            {
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                val testDate = sdf.parse(dateFromJson)
                val sdf2 = SimpleDateFormat("hh.mm a")
                finalDate = sdf2.format(testDate)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return finalDate
    }

    /**
     * "Mar 15 2024 09:30:00" becomes "09.30 AM". The month abbreviation must match the default
     * locale's short month names, or the parse fails and "" is returned.
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun monthNameDateToTime(dateFromJson : String): String{
        var finalDate = ""
        try
        {
            if(!dateFromJson.isBlank())
            {
                val sdf = SimpleDateFormat("MMM dd yyyy HH:mm:ss")
                val testDate = sdf.parse(dateFromJson)
                val sdf2 = SimpleDateFormat("hh.mm a")
                finalDate = sdf2.format(testDate)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return finalDate
    }

    /**
     * "2024-03-15T09:30:00" becomes "03/15/2024" (month first). The time part is dropped.
     */
    @JvmStatic
    fun isoToUsDate(dateFromJson : String): String
    {
        var finalDate = ""
        try
        {
            if(!dateFromJson.isBlank())
            {
                val sdf2 = SimpleDateFormat("MM/dd/yyyy")
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val testDate = sdf.parse(dateFromJson)
                finalDate = sdf2.format(testDate)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return finalDate
    }

    /**
     * Works on positions, not parsing: the day is taken from 0-1, the month name from 3-5 and the
     * year from the last four characters. That lets both "15 Mar 2024" and "15-Mar-2024" become
     * "15-Mar-2024".
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun toDashMonthName(dateBeingConverted : String): String
    {

        var finalDate = ""
        try
        {
            if(!dateBeingConverted.isBlank())
            {
                val dateTemp = dateBeingConverted
                // An input shorter than 6 characters throws here inside the try, so it ends as ""
                // with a printed stack trace. An unrecognized month name falls to the else branch
                // and also gives "".
                val monthName = dateTemp.subSequence(3,6)

                finalDate = when (monthName) {
                    "Jan" -> dateTemp.subSequence(0, 2)
                        .toString() + "-Jan-" + dateTemp.subSequence(dateTemp.length - 4, dateTemp.length)
                        .toString()
                    "Feb" -> dateTemp.subSequence(0, 2).toString() + "-Feb-" + dateTemp.subSequence(
                        dateTemp.length - 4,
                        dateTemp.length
                    ).toString()
                    "Mar" -> dateTemp.subSequence(0, 2).toString() + "-Mar-" + dateTemp.subSequence(
                        dateTemp.length - 4,
                        dateTemp.length
                    ).toString()
                    "Apr" -> dateTemp.subSequence(0, 2).toString() + "-Apr-" + dateTemp.subSequence(
                        dateTemp.length - 4,
                        dateTemp.length
                    ).toString()
                    "May" -> dateTemp.subSequence(0, 2).toString() + "-May-" + dateTemp.subSequence(
                        dateTemp.length - 4,
                        dateTemp.length
                    ).toString()
                    "Jun" -> dateTemp.subSequence(0, 2).toString() + "-Jun-" + dateTemp.subSequence(
                        dateTemp.length - 4,
                        dateTemp.length
                    ).toString()
                    "Jul" -> dateTemp.subSequence(0, 2).toString() + "-Jul-" + dateTemp.subSequence(
                        dateTemp.length - 4,
                        dateTemp.length
                    ).toString()
                    "Aug" -> dateTemp.subSequence(0, 2).toString() + "-Aug-" + dateTemp.subSequence(
                        dateTemp.length - 4,
                        dateTemp.length
                    ).toString()
                    "Sep" -> dateTemp.subSequence(0, 2).toString() + "-Sep-" + dateTemp.subSequence(
                        dateTemp.length - 4,
                        dateTemp.length
                    ).toString()
                    "Oct" -> dateTemp.subSequence(0, 2).toString() + "-Oct-" + dateTemp.subSequence(
                        dateTemp.length - 4,
                        dateTemp.length
                    ).toString()
                    "Nov" -> dateTemp.subSequence(0, 2).toString() + "-Nov-" + dateTemp.subSequence(
                        dateTemp.length - 4,
                        dateTemp.length
                    ).toString()
                    "Dec" -> dateTemp.subSequence(0, 2).toString() + "-Dec-" + dateTemp.subSequence(
                        dateTemp.length - 4,
                        dateTemp.length
                    ).toString()
                    else -> ""
                }
            }
        }
        catch (e : Exception)
        {
            e.printStackTrace()
        }

        return finalDate
    }

    /**
     * "2024-03-15T09:30:00" becomes "15 Mar 2024". formatIsoDateTime(String) returns this result
     * unchanged.
     */
    @JvmStatic
    fun isoToDayMonthYear(dateFromJson : String): String
    {
        var finalDate = ""
        try
        {
            if(!dateFromJson.isBlank())
            {
                val sdf2 = SimpleDateFormat("dd MMM yyyy")
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val testDate = sdf.parse(dateFromJson)
                finalDate = sdf2.format(testDate)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return finalDate
    }

    /**
     * A blank input returns the current time without any trace, and an unparseable one prints a
     * trace and also returns the current time. Callers therefore cannot tell a failure from a real
     * "now".
     */
    @JvmStatic
    fun parseIsoDate(dateFromJson: String): Date {
            try {
                var transactionDate: Date = Date()
                if (!dateFromJson.isBlank()) {
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    transactionDate = sdf.parse(dateFromJson)
                }
                return transactionDate
            } catch (e: Exception) {
                e.printStackTrace()
                    return Date()
            }
        }

    /**
     * "15-03-2024 09:30:00" becomes "15 Mar 2024". The time part must be present for the parse to
     * succeed, so "15-03-2024" alone gives "".
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun dashDateToDayMonthYear(dateFromJson : String): String {
        var finalDate = ""
        try {
            if (!dateFromJson.isBlank()) {
                val sdf2 = SimpleDateFormat("dd MMM yyyy")
                val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                val testDate = sdf.parse(dateFromJson)
                finalDate = sdf2.format(testDate)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return finalDate
    }

    /**
     * The slash form of the previous method: "15/03/2024 09:30:00" becomes "15 Mar 2024", and a
     * missing time part gives "".
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun slashDateToDayMonthYear(dateFromJson : String): String
    {

        var finalDate = ""
        try
        {
            if(!dateFromJson.isBlank())
            {
                val sdf2 = SimpleDateFormat("dd MMM yyyy")
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                val testDate = sdf.parse(dateFromJson)
                finalDate = sdf2.format(testDate)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return finalDate
    }

    /**
     * "Mar 15 2024 09:30:00" becomes "15 Mar 2024". The month abbreviation is read in the default
     * locale.
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun monthNameDateToDayMonthYear(dateFromJson : String): String
    {
        var finalDate = ""
        try
        {
            if(!dateFromJson.isBlank())
            {
                val sdf2 = SimpleDateFormat("dd MMM yyyy")
                val sdf = SimpleDateFormat("MMM dd yyyy HH:mm:ss")
                val testDate = sdf.parse(dateFromJson)
                finalDate = sdf2.format(testDate)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return finalDate
    }


    /**
     * The result starts as the current time and is overwritten only by a successful parse, so
     * blank or bad input yields "now".
     */
    @JvmStatic
    fun parseSlashDate(dateFromJson : String): Date
    {
        var transactionDate = Date()
        try
        {
            if(!dateFromJson.isBlank())
            {
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                transactionDate= sdf.parse(dateFromJson)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return transactionDate
    }

    /**
     * "2024-03-15T21:05:00" becomes "09.05 PM". Only the time of day survives.
     */
    @JvmStatic
    fun isoToTime(dateFromJson : String): String
    {
        var finalDate = ""
        try
        {
            if(!dateFromJson.isBlank())
            {
                val sdf2 = SimpleDateFormat("hh.mm a")
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val testDate = sdf.parse(dateFromJson)
                finalDate = sdf2.format(testDate)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }

        return finalDate
    }

    /**
     * Formats on a 24-hour clock with no try block, so 9:05 pm gives "21:05:00".
     */
    fun formatTime24(dateconversion : Date): String {

        val df = SimpleDateFormat("HH:mm:ss")

        return df.format(dateconversion)
    }

    /**
     * Writes the same layout that parseSlashDate and slashToDashDateTime read. A round trip keeps
     * the value to the second but drops milliseconds.
     */
    fun formatSlashDateTime(dateconversion : Date): String {

        val df = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")

        return df.format(dateconversion)
    }

    /**
     * Reads the "15-Mar-2024" form that formatDisplayDate produces. Blank or unparseable input
     * gives the current time.
     */
    fun parseDayMonthYear(dateFromJson : String): Date
    {
        try
        {
            if(!dateFromJson.isBlank())
            {
                val sdf = SimpleDateFormat("dd-MMM-yyyy")
                return sdf.parse(dateFromJson)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return Date()
    }

    /**
     * Reads "Mar 15 2024 09:30:00". A null, blank or unparseable input gives the current time, and
     * parseMonthNameDate returns this result.
     */
    @SuppressLint("SimpleDateFormat")
    fun parseDashMonthDate(dateFromJson : String?): Date
    {
        try
        {
            if(dateFromJson!=null && !dateFromJson.isBlank())
            {
                val sdf = SimpleDateFormat("MMM dd yyyy HH:mm:ss")
                return sdf.parse(dateFromJson)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return Date()
    }

    /**
     * Has no blank check, so an empty string fails the parse and returns "". Only the day is
     * formatted, so "2024-03-15T09:30:00" becomes "15 Mar 2024".
     */
    fun parseIsoDateTwelveHour(dateFromJson : String): String
    {
        var finalDate = ""
        try
        {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss")
                val testDate = sdf.parse(dateFromJson)
                val sdf2 = SimpleDateFormat("dd MMM yyyy")
                finalDate = sdf2.format(testDate)
        }
        catch ( e : Exception){
            e.printStackTrace()
        }

        return finalDate
    }

    /**
     * The return type is inferred as String. "2024-03-15T09:30:00" becomes "March 15, 2024", and
     * null, blank or unparseable input gives "NA".
     */
    @SuppressLint("SimpleDateFormat")
    fun isoToLongMonthDate(isoDate : String?) = try
    {
        if(isoDate!=null && !isoDate.isBlank())
        {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val date = sdf.parse(isoDate)
            SimpleDateFormat("MMMM dd, yyyy").format(date)
        }else
            "NA"
    } catch ( e : Exception){
        e.printStackTrace()
        "NA"
    }

    /**
     * Reads the compact form, not ISO: "15Mar2024" becomes "March 15, 2024", and anything else
     * gives "NA".
     */
    @SuppressLint("SimpleDateFormat")
    fun compactDateToLongMonth(isoDate : String?) = try
    {
        if(isoDate!=null && !isoDate.isBlank())
        {
            val sdf = SimpleDateFormat("ddMMMyyyy")
            val date = sdf.parse(isoDate)
            SimpleDateFormat("MMMM dd, yyyy").format(date)
        }
        else
            "NA"
    }
    catch ( e : Exception){
        e.printStackTrace()
        "NA"
    }

    /**
     * Returns only the two-digit day, so "15Mar2024" gives "15" and a failed input gives "NA".
     */
    @SuppressLint("SimpleDateFormat")
    fun compactDateToDayOfMonth(isoDate : String?) = try
    {
        if(isoDate!=null && !isoDate.isBlank())
        {
            val sdf = SimpleDateFormat("ddMMMyyyy")
            val date = sdf.parse(isoDate)
            SimpleDateFormat("dd").format(date)
        }
        else
            "NA"
    }
    catch ( e : Exception){
        e.printStackTrace()
        "NA"
    }

    /**
     * toMillis relies on this method. Because failure returns the current time, an unreadable
     * expiry orders as if it were "now".
     */
    @SuppressLint("SimpleDateFormat")
    fun parseCompactDate(dateFromJson : String?): Date
    {
        try
        {
            if(dateFromJson!=null && !dateFromJson.isBlank())
            {
                val sdf = SimpleDateFormat("ddMMMyyyy")
                return sdf.parse(dateFromJson)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return Date()
    }

    /**
     * "15/03/2024 09:30:00" becomes "15-03-2024 09:30:00", the layout parseDashDateTime reads.
     */
    @SuppressLint("SimpleDateFormat")
    fun slashToDashDateTime(dateFromJson : String): String
    {
        var finalDate = ""
        try
        {
            if(!dateFromJson.isBlank())
            {
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                val testDate = sdf.parse(dateFromJson)
                val sdf2 = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                finalDate = sdf2.format(testDate)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return finalDate
    }

    /**
     * Has no blank check. An empty string throws inside the try and returns the current time. A
     * full ISO string still parses, because text after the day is ignored.
     */
    fun parseIsoDay(dateFromJson : String): Date
    {
        try
        {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            return sdf.parse(dateFromJson);
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return Date()
    }

    /**
     * parseDate returns this result. A failed parse leaves the current time in place.
     */
    @SuppressLint("SimpleDateFormat")
    fun parseDashDateTime(dateFromJson : String): Date
    {
        var transactionDate = Date()
        try
        {
            val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
            transactionDate = sdf.parse(dateFromJson)
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return transactionDate
    }

    /**
     * An overload of formatIsoDateTime(String), chosen by argument type. It writes the layout
     * parseIsoDate reads, and the round trip is exact to the second.
     */
    fun formatIsoDateTime(dateconversion : Date): String {
        var dateStr = ""
        try {
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                dateStr = df.format(dateconversion)
        } catch (e: Exception){
            e.printStackTrace()
        }
        return dateStr
    }

    /**
     * Reads "15 Mar 2024" with spaces. Blank or bad input gives the current time.
     */
    fun parseDashMonthDateSafe(dateFromJson : String): Date
    {
        try
        {
            if(!dateFromJson.isBlank())
            {
                val sdf = SimpleDateFormat("dd MMM yyyy")
                return sdf.parse(dateFromJson)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return Date()
    }

    /**
     * Reads the dashed "15-Mar-2024" form with the same pattern as parseDayMonthYear.
     */
    fun parseDashMonthDateSafeAlt(dateFromJson : String): Date
    {
        try
        {
            if(!dateFromJson.isBlank())
            {
                val sdf = SimpleDateFormat("dd-MMM-yyyy")
                return sdf.parse(dateFromJson)
            }
        }
        catch ( e : Exception){
            e.printStackTrace()
        }
        return Date()
    }

    /**
     * Pure text replacement with no parsing: "2024-03-15T09:30:00" becomes "2024/03/15 09:30:00".
     * Every "-" is replaced, including any in an offset such as "-05:00". Input without "T"
     * returns a one-character apostrophe string.
     */
    fun isoToSlashDateTime(dateFromJson : String): String{
        return if(dateFromJson.contains("T")){
            dateFromJson.replace("T", " ").replace("-", "/")
        }else{
            "'"
        }
    }

    /**
     * Formats the current moment through the shared dateTimeFormat. Its three-letter year pattern
     * still prints all digits, for example "15-03-2024 09:30:00".
     */
    fun currentDateTime(): String {
        return try {
            dateTimeFormat.format(Date())
        } catch (ignored: Exception) {
            ""
        }
    }

    /**
     * Produces a label such as "15 Mar 2024, 09.30 AM" for the current moment. A new formatter is
     * built on each call.
     */
    @SuppressLint("SimpleDateFormat")
    fun currentDateLabel() : CharSequence {
        val sdf = SimpleDateFormat("dd MMM yyyy, hh.mm a")

        sdf.isLenient = false

        return sdf.format(Date())
    }

    /**
     * The time has no separators, so 09:30:00 prints as "Mar 15 2024 093000".
     */
    fun formatMonthNameStamp(date : Date) : String {
        return try {
            val simpleDateFormat = SimpleDateFormat("MMM dd yyyy HHmmss")

            simpleDateFormat.format(date)
        } catch (e : Exception){
            e.printStackTrace()
            ""
        }
    }

    /**
     * For example "2024-03-15T09:30:00.123", with no zone suffix, in the device time zone.
     */
    fun formatIsoMillis(date : Date) : String {
        return try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")

            simpleDateFormat.format(date)
        } catch (e : Exception){
            e.printStackTrace()
            ""
        }
    }

    /**
     * True only when the second argument is strictly earlier than the first. Equal instants give
     * false, so pass the later date first.
     */
    fun isDateBefore(todayDate: Date,yesterdayDate: Date) : Boolean {
        return yesterdayDate.before(todayDate)
    }

    /**
     * Today in "dd-MMM-yyyy", such as "15-Mar-2024". normalizeDate returns it for placeholder or
     * stale dates.
     */
    fun currentDashMonthDate(): String {
        return try {
            dayMonthNameFormat.format(Date())
        } catch (ignored: Exception) {
            ""
        }
    }

    /**
     * Uses the 1-12 hour field with no AM/PM marker, so 21:05 prints as "…T09:05:00.000", the same
     * as 09:05.
     */
    fun formatIsoMillisTwelveHour(date : Date) : String {
        return try {
            val simpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS")
            simpleDateFormat.format(date)
        } catch (e : Exception){
            e.printStackTrace()
            ""
        }
    }

    /**
     * Also 12-hour with no marker: 21:05:00 prints as "Mar 15 2024 09:05:00".
     */
    fun formatMonthNameDateTime12(date : Date) : String {
        return try {
            val simpleDateFormat =
                SimpleDateFormat("MMM dd yyyy hh:mm:ss")

            simpleDateFormat.format(date)
        } catch (e : Exception){
            e.printStackTrace()
            ""
        }
    }


    /**
     * These formatters are built once, when the object initializes, with the default locale and
     * time zone of that moment. The per-call formatters in the methods above pick up the defaults
     * current at each call.
     */
    private val shortYearFormat = SimpleDateFormat("dd MMM yy")

    private val dayMonthYearFormat = SimpleDateFormat("dd MMM yyyy")

    private val slashYearFirstFormat = SimpleDateFormat("yyyy/MM/dd")

    private val slashDayFirstFormat = SimpleDateFormat("dd/MM/yyyy")

    @JvmField
    val dateTimeFormat = SimpleDateFormat("dd-MM-yyy HH:mm:ss")

    private val dayMonthTimeFormat = SimpleDateFormat("dd MMM HH:mm")

    private val dottedDateFormat = SimpleDateFormat("dd.MM.yyyy")

    private val usDateTimeFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a")

    /**
     * normalizeDate parses through this shared instance, which stays lenient because nothing here
     * changes that.
     */
    @JvmField
    val dateTime12Format = SimpleDateFormat("dd-MM-yyyy hh:mm:ss")

    private val timeFormat12 = SimpleDateFormat("hh:mm:ss")

    private val isoDayFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * isoToDashMonthName, normalizeDate and currentDashMonthDate all share this instance, so their
     * outputs have the same "15-Mar-2024" layout.
     */
    @JvmField
    val dayMonthNameFormat = SimpleDateFormat("dd-MMM-yyyy")
}
