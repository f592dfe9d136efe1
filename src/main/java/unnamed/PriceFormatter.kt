/*
 * Stateless formatting and calculation helpers that screens and bindings call directly. Money
 * values go through normalize, then number, then formatPrice, so they all share one parsing and
 * rounding path. Colour helpers read the current theme or the gain and loss colours. Date helpers
 * convert exchange seconds, contract expiries and day counts, and settings helpers read the
 * default shared preferences by keys held in string resources. Position, holding and order figures
 * come from GroupData rows: the data field holds a PositionList, HoldingsList or Order, and the
 * row's quote (marketData), when present, takes precedence over prices stored on the row.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.preference.PreferenceManager
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.gson.Gson
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.ssbpl.xts.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The app's shared helpers for prices, colours, dates and small view styling. Screens reach it as
 * PriceFormatter, ThemeUtils, AppUtils or TradeUtils (the aliases at the end of this
 * file), and some through PriceFormatter.instance and a few other names for the same object.
 *
 * Prices arrive as strings or doubles and are shown with the instrument's number of decimals
 * ("decimal displace"): 1234.5 with 2 decimals is "1234.50". Blank, "null" or non-numeric input
 * counts as 0, and thousands separators are dropped before parsing, so formatted results parse
 * back with toDouble() (the Indian-grouped ones through normalize).
 */
object PriceFormatter {

    /** Exchange times are seconds since 1980-01-01 00:00:00 UTC; this is that instant in Unix seconds. */
    private const val EXCHANGE_EPOCH_SECONDS = 315532800L

    /**
     * Upper bound used by canAddScripToGroup: a group holding 49 scrips can take one more, and one
     * holding 50 cannot.
     */
    private const val MAX_SCRIPS_PER_GROUP = 50

    /**
     * parseExpiry tries these patterns in this order. The timed pattern comes before "yyyy-MM-dd"
     * because SimpleDateFormat.parse may stop before the end of the text, so the plain date
     * pattern would also accept the timed text and drop its time.
     */
    private val expiryFormats = listOf("ddMMMyyyy", "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy", "yyyy-MM-dd")

    /**
     * Lets Java callers write PriceFormatter.getInstance() and reach this same singleton.
     */
    @JvmStatic
    val instance: PriceFormatter
        get() = this

    // Other names callers reach this object by.
    val InstrumentMatchPredicate: PriceFormatter
        get() = this
    /**
     * The JvmName keeps this Java getter as instrumentMatchPredicate(). Without it, it would clash
     * with getInstrumentMatchPredicate(), the getter generated for the capitalised property above.
     */
    val instrumentMatchPredicate: PriceFormatter
        @JvmName("instrumentMatchPredicate") get() = this
    val colors: PriceFormatter
        get() = this
    val matcher: PriceFormatter
        get() = this
    val colorResolver: PriceFormatter
        get() = this

    // ---------------------------------------------------------------- numbers

    /** "1,234.50" -> "1234.50"; null, blank or "null" -> "0". */
    @JvmStatic
    fun normalize(value: String?): String {
        // Only commas are removed before the trim; other characters stay. So "12a" comes back as
        // "12a", and number() then falls back to 0.0 for it.
        val cleaned = value?.replace(",", "")?.trim()
        return if (cleaned.isNullOrEmpty() || cleaned == "null") "0" else cleaned
    }

    /**
     * normalized, normalizeValue and formatNumber return normalize's result unchanged;
     * formatNumber adds no decimals or grouping.
     */
    fun normalized(value: String?): String = normalize(value)

    fun normalizeValue(value: String?): String = normalize(value)

    fun formatNumber(value: String?): String = normalize(value)

    /**
     * The single parse step behind all arithmetic here. "1,234.5" gives 1234.5, while blank,
     * "null" or unparsable text gives 0.0 instead of throwing.
     */
    private fun number(value: String?): Double = normalize(value).toDoubleOrNull() ?: 0.0

    /** The value with exactly decimal digits after the point (decimal is a digit count). */
    @JvmStatic
    fun formatPrice(value: String?, decimal: Double): String =
        String.format(Locale.US, "%.${decimal.toInt().coerceAtLeast(0)}f", number(value))

    /** Two decimals. */
    fun formatPrice(value: String?, decimal: Int): String = formatPrice(value, decimal.toDouble())

    /**
     * Always two decimals: "7" gives "7.00" and null gives "0.00". Every overload ends in the
     * Double version, which truncates decimal to an Int and treats negatives as 0 (2.9 gives two
     * digits, -1 gives none). It formats with Locale.US, so the point is always '.' with no
     * grouping, whatever the device locale.
     */
    fun formatPrice(value: String?): String = formatPrice(value, 2.0)

    /**
     * An extension usable as value.formatPrice() inside this object or where it is imported. The
     * JvmName keeps its Java signature apart from formatPrice(String) above, which takes the same
     * single String parameter.
     */
    @JvmName("formatPriceOf")
    fun String?.formatPrice(): String = formatPrice(this, 2.0)

    /**
     * format, formatValue, formatPercent, formatAmount, roundPrice and formatDecimal all delegate
     * to formatPrice; none of them adds a sign, percent mark or grouping.
     */
    fun format(value: String?, decimal: Double): String = formatPrice(value, decimal)

    fun format(value: String?): String = formatPrice(value, 2.0)

    @JvmStatic
    fun formatValue(value: String?, decimal: Double): String = formatPrice(value, decimal)

    fun formatValue(value: String?): String = formatPrice(value, 2.0)

    @JvmStatic
    fun formatPercent(value: String?, decimal: Double): String = formatPrice(value, decimal)

    fun formatAmount(value: String?, decimal: Double): String = formatPrice(value, decimal)

    fun formatAmount(value: String?): String = formatPrice(value, 2.0)

    /**
     * Grouped the Indian way: the whole part's last three digits, then pairs; 1234567.891 with 2 decimals is
     * "12,34,567.89" (normalize reads it back).
     */
    fun getFormatValueInIndian(value: String?, decimal: Double): String {
        // Formatting first settles rounding and the number of decimals; the grouping then works
        // only on the text before the point.
        val plain = formatPrice(value, decimal)
        // The minus sign is set aside so it is not counted as a digit of the whole part. For
        // example, "-1234.00" becomes "-1,234.00".
        val sign = if (plain.startsWith("-")) "-" else ""
        val whole = plain.removePrefix(sign).substringBefore('.')
        // Whole parts of three digits or fewer need no separator: "567" has an empty head and is
        // returned as it is.
        val head = whole.dropLast(3)
        // Pairs are counted from the right by reversing. Head "1234" reversed is "4321", chunked
        // into "43" and "21", joined as "43,21" and reversed back to "12,34"; then ",567" is
        // appended.
        val grouped = if (head.isEmpty()) whole else head.reversed().chunked(2).joinToString(",").reversed() + "," + whole.takeLast(3)
        // Appends everything after the whole part, such as ".89". With 0 decimals there is no
        // point, and this substring is empty.
        return sign + grouped + plain.substring(sign.length + whole.length)
    }

    fun roundPrice(value: String?, decimal: Int): String = formatPrice(value, decimal.toDouble())

    fun formatDecimal(value: String?, decimal: Double): String = formatPrice(value, decimal)

    // ---------------------------------------------------------------- colours

    /** The colour a theme attribute (R.attr.*) resolves to in the context's theme. */
    @JvmStatic
    fun getThemeColor(context: Context, attr: Int): Int {
        // A fresh TypedValue has data 0. If the theme lacks the attribute, resolveAttribute leaves
        // it untouched, so 0 (transparent) is returned.
        val value = TypedValue()
        // resolveRefs true follows references through to the final value, so data holds the colour
        // itself when the attribute ends in a plain colour.
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    /**
     * These aliases all return getThemeColor. attr must be a theme attribute (R.attr.*), since it
     * is resolved against the theme, not read as a colour resource.
     */
    fun getColorFromAttr(context: Context, attr: Int): Int = getThemeColor(context, attr)

    fun getColor(context: Context, attr: Int): Int = getThemeColor(context, attr)

    fun getAttrColor(context: Context, attr: Int): Int = getThemeColor(context, attr)

    fun themeColor(context: Context, attr: Int): Int = getThemeColor(context, attr)

    fun resolveColor(context: Context, attr: Int): Int = getThemeColor(context, attr)

    fun resolveColorAttr(context: Context, attr: Int): Int = getThemeColor(context, attr)

    fun resolveAttrColor(context: Context, attr: Int): Int = getThemeColor(context, attr)

    fun resolveThemeColor(context: Context, attr: Int): Int = getThemeColor(context, attr)

    fun resolveAttr(context: Context, attr: Int): Int = getThemeColor(context, attr)

    /**
     * The only alias that takes a nullable Context. It asserts non-null, so a null context throws
     * NullPointerException.
     */
    fun resolve(context: Context?, attr: Int): Int = getThemeColor(context!!, attr)

    fun getResColor(context: Context, attr: Int): Int = getThemeColor(context, attr)

    fun getRightColor(context: Context, attr: Int): Int = getThemeColor(context, attr)

    fun attr(context: Context, attr: Int): Int = getThemeColor(context, attr)

    fun getTextColorByAttribute(context: Context, attr: Int): Int = getThemeColor(context, attr)

    /** Gain colour above zero, loss colour below it, the theme's text colour at zero. */
    @JvmStatic
    fun getChangeColor(context: Context, change: Double): Int = when {
        // Gain and loss come from colour resources. Zero falls back to the theme's text colour, so
        // an unchanged value reads as ordinary text.
        change > 0 -> ContextCompat.getColor(context, R.color.gain)
        change < 0 -> ContextCompat.getColor(context, R.color.loss)
        else -> getThemeColor(context, R.attr.textColorWhite)
    }

    /**
     * These aliases wrap getChangeColor(context, Double) and return an Int. The four-argument
     * getChangeColor below returns a "#RRGGBB" string instead.
     */
    fun changeColor(context: Context, change: Double): Int = getChangeColor(context, change)

    fun getColor(context: Context, change: Double): Int = getChangeColor(context, change)

    fun colorFor(context: Context, change: Double): Int = getChangeColor(context, change)

    fun getPriceColor(context: Context, change: Double): Int = getChangeColor(context, change)

    fun getProfitLossColor(context: Context, change: Double): Int = getChangeColor(context, change)

    fun getPnlColor(context: Context, change: Double): Int = getChangeColor(context, change)

    /**
     * A heat-map colour "#RRGGBB" for change within lowest..highest: full loss colour at the most
     * negative, full gain colour at the most positive, fading to white towards zero.
     */
    fun getChangeColor(context: Context, change: Double, lowest: Double, highest: Double): String {
        // Positive changes are measured against highest and negative ones against lowest. For a
        // loss both values are negative, so the ratio comes out positive: change -2 with lowest -4
        // gives 0.5.
        val bound = if (change >= 0) highest else lowest
        // A zero bound gives strength 0 (white) instead of dividing by zero. Ratios outside 0..1
        // are clamped, including a loss paired with a positive lowest, which ends as white.
        val strength = if (bound == 0.0) 0.0 else (change / bound).coerceIn(0.0, 1.0)
        val target = ContextCompat.getColor(context, if (change >= 0) R.color.gain else R.color.loss)
        // Blends each 8-bit channel from white toward the target colour. A target channel of 0 at
        // strength 0.5 gives 255 - 255 x 0.5 = 127.5, truncated to 127; strength 1 gives the
        // target channel exactly.
        fun channel(shift: Int) = (255 - (255 - (target shr shift and 0xFF)) * strength).toInt()
        // %02X with Locale.US gives two upper-case hex digits per channel, so the result always
        // has seven characters.
        return String.format(Locale.US, "#%02X%02X%02X", channel(16), channel(8), channel(0))
    }

    // ---------------------------------------------------------------- dates and times

    /** An exchange time (seconds since 1980) as a Date. */
    fun parseTradeTime(time: String?, exchangeSegment: Int): Date =
        Date(TimeUnit.SECONDS.toMillis(formatExchangeTimeStamp(time, exchangeSegment)))

    /**
     * Returns the same Date as parseTradeTime; for time "0" that is 1980-01-01 00:00:00 UTC, and
     * non-numeric text also counts as 0.
     */
    fun parseLastTradedTime(time: String?, exchangeSegment: Int): Date = parseTradeTime(time, exchangeSegment)

    /** An exchange time (seconds since 1980) in Unix seconds. */
    fun formatExchangeTimeStamp(time: String?, exchangeSegment: Int): Long =
        (normalize(time).toLongOrNull() ?: 0L) + EXCHANGE_EPOCH_SECONDS

    /** A time in milliseconds (as text) in the given pattern; null when it is not a number. */
    fun formatMillis(millis: Any?, pattern: String): String? =
        millis?.toString()?.toLongOrNull()?.let { SimpleDateFormat(pattern, Locale.US).format(Date(it)) }

    /**
     * formatDate is formatMillis. The text of millis must be a whole number, so "12.0" gives null.
     * The Date is rendered in the device's default time zone.
     */
    fun formatDate(millis: Any?, pattern: String): String? = formatMillis(millis, pattern)

    /** A contract expiry ("27Mar2025" or "2025-03-27T14:30:00") as a Date, or null. */
    private fun parseExpiry(expiry: String?): Date? {
        // Null, empty or all-space expiries return null before any pattern is tried, so callers
        // get their "" or 0 fallback.
        if (expiry.isNullOrBlank()) return null
        for (pattern in expiryFormats) {
            // Strict parsing rejects out-of-range fields. So "2025-03-27" fails "dd-MM-yyyy"
            // instead of being read with day 2025, and each attempt gets its own formatter.
            val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
            try {
                // A null result skips to the next pattern, and the empty catch below does the same
                // for a pattern that throws.
                return format.parse(expiry) ?: continue
            } catch (e: Exception) {
            }
        }
        // Reached when no pattern matched, such as "March 2025", so the caller's fallback applies.
        return null
    }

    /** A contract expiry in the exchange's "27Mar2025" form; null when it cannot be read. */
    fun formatExpiry(expiry: String?): String? =
        parseExpiry(expiry)?.let { SimpleDateFormat("ddMMMyyyy", Locale.US).format(it) }

    /** Whole days from the first date to the second; 0 when either cannot be read. */
    fun daysBetween(from: String?, to: String?): Int {
        // An unreadable value on either side short-circuits to 0, the same result as two dates on
        // one day.
        val start = parseExpiry(from) ?: return 0
        val end = parseExpiry(to) ?: return 0
        // Both ends are moved to their day's start first, so times of day never shorten the count.
        // 27Mar2025 23:00 to 28Mar2025 01:00 is 1 day, and a to before from gives a negative
        // count.
        return TimeUnit.MILLISECONDS.toDays(dayStart(end) - dayStart(start)).toInt()
    }

    /** Whole days from today to the expiry; 0 when it cannot be read. */
    fun getRemainingDays(expiry: String?): Int {
        val end = parseExpiry(expiry) ?: return 0
        // Counts from today's date in the device's time zone: an expiry tomorrow gives 1, today 0,
        // and yesterday -1.
        return TimeUnit.MILLISECONDS.toDays(dayStart(end) - dayStart(Date())).toInt()
    }

    /** An exchange time (seconds since 1980, as text) as "dd/MM/yyyy HH:mm:ss". */
    @JvmStatic
    fun formatDetail(time: String?, exchangeSegment: Int): String =
        SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(parseTradeTime(time, exchangeSegment))

    /** Whether the cash market is in its session now: weekdays 09:15 to 15:30 India time. */
    fun isMarketOpen(exchangeSegment: String?, isNotGuest: Boolean): Boolean {
        // The Calendar is built in Asia/Kolkata, so the check follows India time whatever the
        // device's own zone is.
        val now = java.util.Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
        val day = now.get(java.util.Calendar.DAY_OF_WEEK)
        val minute = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE)
        // Both ends count as open: 09:15 is minute 555 and 15:30 is minute 930, while 15:31
        // (minute 931) is closed.
        return day != java.util.Calendar.SATURDAY && day != java.util.Calendar.SUNDAY && minute in (9 * 60 + 15)..(15 * 60 + 30)
    }

    /**
     * Returns the UTC-midnight instant of the calendar day the date falls on in the device zone.
     * The date is printed as yyyyMMdd locally, and that text is parsed back as UTC. Differences
     * between two such values are exact multiples of 24 hours, so daylight-saving shifts cannot
     * cost a day in toDays.
     */
    private fun dayStart(date: Date): Long {
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return day.parse(SimpleDateFormat("yyyyMMdd", Locale.US).format(date))!!.time
    }

    // ---------------------------------------------------------------- settings and device

    private fun preference(context: Context, key: Int, default: Boolean): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(key), default)

    /**
     * Each notification kind needs both the master notification switch and its own switch. Both
     * default to true, so an unset preference counts as enabled.
     */
    fun isTradeEnabled(context: Context): Boolean =
        preference(context, R.string.notificationPreferenceKey, true) && preference(context, R.string.tradeNotificationPreferenceKey, true)

    fun isOrderEnabled(context: Context): Boolean =
        preference(context, R.string.notificationPreferenceKey, true) && preference(context, R.string.orderNotificationPreferenceKey, true)

    fun isNewsEnabled(context: Context): Boolean =
        preference(context, R.string.notificationPreferenceKey, true) && preference(context, R.string.newsNotificationPreferenceKey, true)

    /**
     * isTradeAllowed, isOrderAllowed and isNewsAllowed return the matching isTradeEnabled,
     * isOrderEnabled and isNewsEnabled results.
     */
    fun isTradeAllowed(context: Context): Boolean = isTradeEnabled(context)

    fun isOrderAllowed(context: Context): Boolean = isOrderEnabled(context)

    fun isNewsAllowed(context: Context): Boolean = isNewsEnabled(context)

    /** Whether notifications make a sound (the "Notification Sound" setting). */
    fun isVibrateEnabled(context: Context): Boolean = preference(context, R.string.notificationSoundPreferenceKey, true)

    /** The "Biometric Confirmation" setting. */
    fun isFingerprintEnabled(activity: Activity?): Boolean =
        activity != null && preference(activity, R.string.BiometricConfirmationKey, false)

    /**
     * Reads the same key as isFingerprintEnabled, but takes any Context; it is false when the
     * setting was never stored.
     */
    fun isConfirmationEnabled(context: Context): Boolean = preference(context, R.string.BiometricConfirmationKey, false)

    /** The theme setting: 0 dark, 1 light, 2 cerulean. */
    fun getThemeType(context: Context): Int =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getString(context.getString(R.string.theme_preference_key), context.getString(R.string.theme_preference_default_value))!!.toInt()

    /** The chart setting that picks which chart screen opens. */
    fun getChartType(context: Context): Int =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getString(context.getString(R.string.chartStylePreferenceKey), context.getString(R.string.chart_preference_default_value))!!.toInt()

    /** A screen at least 600dp on its shortest side. */
    fun isTabletMode(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /**
     * isTablet is isTabletMode. The smallest width does not change on rotation, so a phone stays a
     * phone in landscape.
     */
    fun isTablet(context: Context): Boolean = isTabletMode(context)

    // ---------------------------------------------------------------- icons and views

    /** The toolbar's back arrow, in the theme's text colour. */
    fun getNavigationIcon(context: Context): Drawable {
        // mutate() gives this drawable its own state, so tinting it does not recolour the shared
        // back-arrow resource elsewhere. wrap lets DrawableCompat tint it on every API level.
        val icon = DrawableCompat.wrap(ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material)!!.mutate())
        // Uses the same text colour attribute that getChangeColor uses for zero, so the arrow
        // follows the theme.
        DrawableCompat.setTint(icon, getThemeColor(context, R.attr.textColorWhite))
        return icon
    }

    fun createNavigationIcon(context: Context): Drawable = getNavigationIcon(context)

    fun navigationIcon(context: Context): Drawable = getNavigationIcon(context)

    fun getBackArrowIcon(context: Context): Drawable = getNavigationIcon(context)

    fun getLeftArrowIcon(context: Context): Drawable = getNavigationIcon(context)

    fun getThemeDrawable(context: Context): Drawable = getNavigationIcon(context)

    /** Draws the view's text in the icon font. */
    fun applyIconFont(view: TextView) {
        view.typeface = FontLoader.loadFont(FontLoader.fontPath, view.context)
    }

    fun setupIconView(view: TextView) = applyIconFont(view)

    /**
     * TextViewCompat applies the style resource on all API levels, whereas TextView's own
     * setTextAppearance(int) needs API 23.
     */
    fun setTextAppearance(view: TextView, style: Int) = androidx.core.widget.TextViewCompat.setTextAppearance(view, style)

    /** Greys out a minus button, which starts at its lowest quantity. */
    fun applyIconStyle(view: ImageView?) {
        // SRC_IN keeps the icon's shape (its alpha) and paints every visible pixel in the disabled
        // colour. A null view is skipped.
        view?.setColorFilter(getThemeColor(view.context, R.attr.elvDisableIconColor), PorterDuff.Mode.SRC_IN)
    }

    fun styleQuantityButton(view: ImageView?) = applyIconStyle(view)

    /** A message with an OK button. */
    fun showAlert(message: String, context: Context) {
        // The dialog needs a context that can host a window, such as an Activity; the OK button
        // only dismisses it.
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }.show()
    }

    // ---------------------------------------------------------------- text

    /** Whether text contains the (already upper-cased) search string, ignoring case. */
    fun matches(text: String?, search: String): Boolean = text != null && text.uppercase(Locale.US).contains(search)

    /** The entry of list equal to type, or null. */
    fun matchType(list: List<String>, type: String?): String? = list.firstOrNull { it == type }

    /** Collapses runs of spaces and trims, so each word of the query is one token. */
    fun formatSearch(text: String): String = text.trim().replace(Regex(" +"), " ")

    /** The JSON text of a response, as the chart page reads it. */
    fun serialize(value: Any?): String = Gson().toJson(value)

    /**
     * Returns the same JSON text as serialize. A new Gson is built on every call, and null
     * serializes as "null".
     */
    fun formatTickOhlc(value: Any?): String = serialize(value)

    /** Whether a group with count scrips can take one more under limit. */
    fun canAddScrip(limit: Int, count: Int): Boolean = count < limit

    /** Whether a watchlist group with count scrips can take one more (a group holds at most 50). */
    fun canAddScripToGroup(count: Int): Boolean = canAddScrip(MAX_SCRIPS_PER_GROUP, count)

    /** The exchange's other cash segment: NSECM (1) and BSECM (11) pair up; others have none (0). */
    fun getSegmentCode(exchangeSegment: Int): Int = when (exchangeSegment) {
        // 1 and 11 map to each other, so applying this twice returns the original segment. Every
        // other id has no partner and gives 0.
        1 -> 11
        11 -> 1
        else -> 0
    }

    fun getAssociatedSegment(exchangeSegment: Int): Int = getSegmentCode(exchangeSegment)

    // ---------------------------------------------------------------- quotes

    private fun decimals(instrument: InstrumentByIdResponse?): Double = (instrument?.decimalDisplace ?: 2).toDouble()

    /**
     * A missing quote counts as no change, so the change strings read "0.00" (with 2 decimals)
     * instead of failing. A last price of 105.5 against a close of 100 gives 5.5.
     */
    private fun change(marketData: MarketData?): Double =
        if (marketData == null) 0.0 else marketData.touchline.lastTradedPrice - marketData.touchline.close

    /** Last traded price less the previous close, with the instrument's decimals. */
    fun getPriceChange(instrument: InstrumentByIdResponse?, marketData: MarketData?, decimal: Double): String =
        formatPrice(change(marketData).toString(), decimal)

    /**
     * Takes its digit count from the instrument's decimalDisplace, falling back to 2 when there is
     * no instrument.
     */
    fun getPriceChange(instrument: InstrumentByIdResponse?, marketData: MarketData?): String =
        getPriceChange(instrument, marketData, decimals(instrument))

    /**
     * Uses the row's own instrument and quote; a null group gives "0.00".
     */
    fun getPriceChange(group: GroupData?): String = getPriceChange(group?.instrumentData, group?.marketData)

    fun getNetChange(instrument: InstrumentByIdResponse?, marketData: MarketData?): String = getPriceChange(instrument, marketData)

    fun formatPointChange(instrument: InstrumentByIdResponse?, marketData: MarketData?, decimal: Double): String =
        getPriceChange(instrument, marketData, decimal)

    fun formatPriceInPoint(instrument: InstrumentByIdResponse?, marketData: MarketData?, decimal: Double): String =
        getPriceChange(instrument, marketData, decimal)

    fun getPriceInPoints(instrument: InstrumentByIdResponse?, marketData: MarketData?, decimal: Double): String =
        getPriceChange(instrument, marketData, decimal)

    /**
     * Returns the same change string as getPriceChange(group). getPriceText accepts any object and
     * treats anything that is not a GroupData as no row.
     */
    fun getLastPrice(group: GroupData?): String = getPriceChange(group)

    fun getPriceText(group: Any?): String = getPriceChange(group as? GroupData)

    /** The change of the row, shown beside its last price. */
    fun formatPrice(group: GroupData?): String = getPriceChange(group)

    /**
     * A missing quote makes the template text "null", which normalize turns into "0", so the
     * result is "0.00" with two decimals.
     */
    fun getPercentChange(instrument: InstrumentByIdResponse?, marketData: MarketData?): String =
        formatPrice(marketData?.touchline?.percentChange.toString(), decimals(instrument))

    /** The last traded price of the row (the position's own last price when no quote came yet). */
    @JvmStatic
    fun formatLtp(group: GroupData?): String {
        // Prefers the quote's last traded price and falls back to the position's stored lastPrice.
        // With neither, the text "null" formats as zero.
        val ltp = group?.marketData?.touchline?.lastTradedPrice ?: (group?.data as? PositionList)?.lastPrice
        return formatPrice(ltp.toString(), decimals(group?.instrumentData))
    }

    /**
     * Returns the raw traded quantity as a whole number, or "0" without a quote; no decimals or
     * grouping are applied.
     */
    fun formatVolume(group: GroupData?): String = (group?.marketData?.touchline?.totalTradedQuantity ?: 0L).toString()

    /** Market depth as price -> quantity, for the ladder. */
    fun getBidQuantities(marketData: MarketData, names: Array<String>): HashMap<Double, Int>? =
        HashMap(marketData.bids.associate { it.price to it.size })

    /**
     * The map is keyed by price, so two levels at one price keep only the later level's size. The
     * HashMap copy gives the caller a mutable map.
     */
    fun getAskQuantities(marketData: MarketData, names: Array<String>): HashMap<Double, Int>? =
        HashMap(marketData.asks.associate { it.price to it.size })

    // ---------------------------------------------------------------- positions

    private fun multiplier(position: PositionList): Double = position.multiplier?.toDoubleOrNull() ?: 1.0

    /**
     * Truncates toward zero after parsing: "10.7" is 10, "-3.9" is -3, and blank is 0.
     */
    private fun quantity(value: String?): Int = number(value).toInt()

    /** Profit booked on the quantity bought and sold back: min(bought, sold) x (sell avg - buy avg). */
    private fun realized(position: PositionList, buyAverage: String, sellAverage: String): Double =
        minOf(quantity(position.openBuyQuantity), quantity(position.openSellQuantity)) *
            (number(sellAverage) - number(buyAverage)) * multiplier(position)

    /** Profit on the open quantity at ltp, against the average of the side that is open. */
    private fun unrealized(position: PositionList, ltp: Double, buyAverage: String, sellAverage: String): Double {
        // The sign of the net quantity picks the side: positive is long, negative is short, and
        // zero is flat, with no unrealized MTM.
        val net = quantity(position.quantity)
        return when {
            // Long case: 40 bought at 50, with ltp 52 and multiplier 1, gives 40 x (52 - 50) = 80.
            net > 0 -> net * (ltp - number(buyAverage)) * multiplier(position)
            // Short case: negating the quantity keeps the count positive, and profit comes when
            // ltp is below the sell average. -30 at 55 with ltp 52 gives 30 x 3 = 90.
            net < 0 -> -net * (number(sellAverage) - ltp) * multiplier(position)
            else -> 0.0
        }
    }

    /** The day position's realized MTM (day averages). */
    fun calculateRealizedMtm(position: PositionList): Double =
        realized(position, position.buyAveragePrice, position.sellAveragePrice)

    /** The day position's unrealized MTM at ltp (day averages). */
    fun calculateUnrealizedMtm(position: PositionList, ltp: Double): Double =
        unrealized(position, ltp, position.buyAveragePrice, position.sellAveragePrice)

    /** The net position's realized MTM (actual averages, carried-forward quantity included). */
    fun calculateRealizedNetMtm(position: PositionList): Double =
        realized(position, position.actualBuyAveragePrice, position.actualSellAveragePrice)

    /**
     * Follows the same sign rules as the day version, but measured from the actual averages. A
     * missing or unreadable multiplier counts as 1.
     */
    fun calculateUnrealizedNetMtm(position: PositionList, ltp: Double): Double =
        unrealized(position, ltp, position.actualBuyAveragePrice, position.actualSellAveragePrice)

    /**
     * These aliases use the day averages; only the Net variants read the actual averages. Realized
     * example: 100 bought at 50 and 60 sold at 55, with multiplier 1, gives min(100, 60) x 5 =
     * 300.
     */
    fun getRealizedMTM(position: PositionList): Double = calculateRealizedMtm(position)

    fun getUnrealizedMTM(position: PositionList, ltp: Double): Double = calculateUnrealizedMtm(position, ltp)

    fun computeRealizedMTM(position: PositionList): Double = calculateRealizedMtm(position)

    fun computeUnRealizedMTM(position: PositionList, ltp: Double): Double = calculateUnrealizedMtm(position, ltp)

    fun realizedMtm(position: PositionList): Double = calculateRealizedMtm(position)

    fun unrealizedMtm(position: PositionList, ltp: Double): Double = calculateUnrealizedMtm(position, ltp)

    fun computeRealizedNetMTM(position: PositionList): Double = calculateRealizedNetMtm(position)

    fun computeUnRealizedNetMTM(position: PositionList, ltp: Double): Double = calculateUnrealizedNetMtm(position, ltp)

    /** The sum of every position's mtm in the provider, with two decimals. */
    fun calculateTotalMtm(provider: AbstractExpandableDataProvider?): String {
        var total = 0.0
        // A null provider gives zero groups, so the loop body and its !! are only reached when the
        // provider exists.
        for (i in 0 until (provider?.groupCount ?: 0)) {
            // Groups whose data is not a PositionList, or whose mtm is blank, add 0. The stored
            // mtm strings are summed, not recomputed from prices.
            total += number((provider!!.getGroupItem(i).data as? PositionList)?.mtm)
        }
        // Always two decimals, whatever each position's decimalDisplace: 150.25 and -50.5 total
        // "99.75".
        return formatPrice(total.toString(), 2.0)
    }

    fun computeTotalMtm(provider: AbstractExpandableDataProvider?): String = calculateTotalMtm(provider)

    fun getTotalMTM(provider: AbstractExpandableDataProvider?): String = calculateTotalMtm(provider)

    /**
     * Returns the row's PositionList, or null for rows holding other data; every position
     * formatter below treats null as zero.
     */
    private fun position(group: GroupData?): PositionList? = group?.data as? PositionList

    /**
     * Formats the stored mtm with the instrument's decimals; unlike calculateTotalMtm, it does not
     * force two digits.
     */
    @JvmStatic
    fun formatPnl(group: GroupData?): String = formatPrice(position(group)?.mtm, decimals(group?.instrumentData))

    /**
     * The colour follows the sign of the same stored mtm, so it always agrees with formatPnl.
     */
    @JvmStatic
    fun getPnlColor(context: Context, group: GroupData?): Int = getChangeColor(context, number(position(group)?.mtm))

    /**
     * Returns the quantity text as stored, unformatted; rows without a position show "0".
     */
    @JvmStatic
    fun formatQty(group: GroupData?): String = position(group)?.quantity ?: "0"

    /** The average of the open side: buy average for a long position, sell average for a short one. */
    @JvmStatic
    fun formatAvgPrice(group: GroupData?): String {
        // A row with no position shows "0.00".
        val position = position(group) ?: return formatPrice("0", 2.0)
        // Only a negative net quantity uses the sell average; flat (0) positions show the buy
        // average.
        val average = if (quantity(position.quantity) < 0) position.sellAveragePrice else position.buyAveragePrice
        return formatPrice(average, decimals(group?.instrumentData))
    }

    fun averagePrice(group: GroupData?): String = formatAvgPrice(group)

    fun getAveragePrice(group: GroupData?): String = formatAvgPrice(group)

    // ---------------------------------------------------------------- holdings

    /**
     * The holding's (free quantity, T1 quantity), read from its entry (same ISIN) in the full list
     * when there is one.
     */
    fun getQuantityPair(holding: HoldingsList, holdings: List<HoldingsList>?): Pair<Int, Int> {
        // Matching is by ISIN, so the figures come from the first entry in the full list with that
        // ISIN. Without a list or a match, the holding's own fields are used.
        val entry = holdings?.firstOrNull { it.isinNo == holding.isinNo } ?: holding
        // Both counts go through quantity(), so blank or unreadable fields are 0 and fractions are
        // truncated.
        return Pair(quantity(entry.quantity), quantity(entry.t1HoldingQty))
    }

    fun getHoldingQuantity(holding: HoldingsList, holdings: List<HoldingsList>?): Pair<Int, Int> = getQuantityPair(holding, holdings)

    fun getHoldingQuantities(holding: HoldingsList, holdings: List<HoldingsList>?): Pair<Int, Int> = getQuantityPair(holding, holdings)

    fun getQuantityRange(holding: HoldingsList, holdings: List<HoldingsList>?): Pair<Int, Int> = getQuantityPair(holding, holdings)

    fun getCollateralAndT1Qty(holding: HoldingsList, holdings: List<HoldingsList>?): Pair<Int, Int> = getQuantityPair(holding, holdings)

    /**
     * Throws ClassCastException when the row does not hold a HoldingsList, so the holding helpers
     * below expect holdings rows only.
     */
    private fun holding(group: GroupData): HoldingsList = group.data as HoldingsList

    /** The last traded price, or before the first trade the holding's close, then the quote's close. */
    private fun holdingLtp(group: GroupData): Double {
        // A zero last traded price is treated like a missing quote: no trade yet.
        val ltp = group.marketData?.touchline?.lastTradedPrice ?: 0.0
        if (ltp != 0.0) return ltp
        val close = number(holding(group).closePrice)
        // The fallback order is ltp, then the holding's closePrice, then the quote's close, else
        // 0.0. For example, ltp 0 with closePrice "98.4" gives 98.4.
        return if (close != 0.0) close else group.marketData?.touchline?.close ?: 0.0
    }

    /**
     * All holding values use the holding's own decimalDisplace, not the instrument's.
     */
    private fun holdingPrice(group: GroupData, value: Double): String =
        formatPrice(value.toString(), holding(group).decimalDisplace)

    /** (price - buy average) x quantity. */
    fun calculatePnlWithPrice(group: GroupData, quantity: Int, price: Double): String =
        holdingPrice(group, (price - holding(group).buyAvgPrice) * quantity)

    /**
     * P&L at the price from holdingLtp. Quantity 10, buy average 100 and price 120 give (120 -
     * 100) x 10 = "200.00" with 2 decimals.
     */
    fun calculatePnl(group: GroupData, quantity: Int): String = calculatePnlWithPrice(group, quantity, holdingLtp(group))

    fun getProfitLoss(group: GroupData, quantity: Int): String = calculatePnl(group, quantity)

    /** The P&L as a percentage of the invested value; 0 without a buy average. */
    fun calculatePnlPercent(group: GroupData, quantity: Int): String {
        val buy = holding(group).buyAvgPrice
        // The percentage is per share, so quantity does not enter it: ltp 120 on a buy average of
        // 100 gives 20. A zero buy average shows 0 instead of dividing by zero.
        return holdingPrice(group, if (buy == 0.0) 0.0 else (holdingLtp(group) - buy) / buy * 100)
    }

    fun getProfitPercentage(group: GroupData, quantity: Int): String = calculatePnlPercent(group, quantity)

    /**
     * Returns the quote's percentChange, or 0 without a quote, in the holding's decimals.
     */
    fun calculatePriceChangePercent(group: GroupData): String =
        holdingPrice(group, group.marketData?.touchline?.percentChange ?: 0.0)

    /**
     * Buy average times quantity: 10 at 100 is "1000.00" with 2 decimals.
     */
    fun calculateInvestedValue(group: GroupData, quantity: Int): String = holdingPrice(group, holding(group).buyAvgPrice * quantity)

    fun getInvestmentValue(group: GroupData, quantity: Int): String = calculateInvestedValue(group, quantity)

    /**
     * usedQty is returned as stored, without parsing or formatting.
     */
    fun getUsedQty(group: GroupData): String = holding(group).usedQty

    /** Today's P&L at price: (price - previous close) x quantity. */
    fun calculateDayPLAtPrice(group: GroupData, quantity: Int, price: Double): String {
        // The quote's close wins whenever a quote exists, even when that close is 0. The holding's
        // closePrice is used only without a quote.
        val close = group.marketData?.touchline?.close ?: number(holding(group).closePrice)
        // For example, price 105, close 100 and quantity 10 give 50.
        return holdingPrice(group, (price - close) * quantity)
    }

    /**
     * Today's P&L at holdingLtp, so before the first trade it is measured at the close fallbacks.
     */
    fun calculateDayPL(group: GroupData, quantity: Int): String = calculateDayPLAtPrice(group, quantity, holdingLtp(group))

    // ---------------------------------------------------------------- instruments and orders

    /** "RELIANCE-EQ NSECM": the scrip's description and its exchange segment's name. */
    fun formatScripName(description: String?, exchangeSegment: String?): String = "${description.orEmpty()} ${exchangeSegment.orEmpty()}".trim()

    /**
     * Trimming drops the extra space when either part is missing; both missing give "".
     */
    fun getSymbolName(description: String?, exchangeSegment: String?): String = formatScripName(description, exchangeSegment)

    /**
     * Prefers displayName, then name, then "" when neither is set or there is no instrument.
     */
    fun getSymbolName(instrument: InstrumentByIdResponse?): String = instrument?.displayName ?: instrument?.name ?: ""

    fun instrumentName(instrument: InstrumentByIdResponse?): String = getSymbolName(instrument)

    fun getDisplayName(instrument: InstrumentByIdResponse?): String = getSymbolName(instrument)

    @JvmStatic
    fun formatInstrument(instrument: InstrumentByIdResponse?): String = getSymbolName(instrument)

    @JvmStatic
    fun getSymbolText(group: GroupData?): String = getSymbolName(group?.instrumentData)

    @JvmStatic
    fun getGroupText(group: GroupData?): String = getSymbolName(group?.instrumentData)

    /** The contract's expiry ("27Mar2025"), or "" for instruments that do not expire. */
    fun getScripExpiry(instrument: InstrumentByIdResponse?): String = formatExpiry(instrument?.contractExpiration) ?: ""

    fun expiryText(instrument: InstrumentByIdResponse?): String = getScripExpiry(instrument)

    fun getExpiryDate(instrument: InstrumentByIdResponse?): String = getScripExpiry(instrument)

    /**
     * Returns the series as stored, or "" when it is absent.
     */
    fun getSeriesName(instrument: InstrumentByIdResponse?): String = instrument?.series ?: ""

    fun getSeriesTitle(instrument: InstrumentByIdResponse?): String = getSeriesName(instrument)

    /** The earliest expiry among the instruments ("27Mar2025"); "" when none expires. */
    fun getLeastExpiry(instruments: List<InstrumentByIdResponse?>?): String =
        instruments.orEmpty().mapNotNull { parseExpiry(it?.contractExpiration) }.minOrNull()
            ?.let { SimpleDateFormat("ddMMMyyyy", Locale.US).format(it) } ?: ""

    /**
     * Returns the earliest expiry, as getLeastExpiry does. Missing or unreadable expiries are
     * skipped, and dates are compared as instants.
     */
    fun formatInstruments(instruments: List<InstrumentByIdResponse?>?): String = getLeastExpiry(instruments)

    /** Whether the user holds the scrip. */
    @JvmStatic
    fun isPotVisible(instrument: InstrumentByIdResponse?): Boolean = instrument?.isHoldingavailable == true

    /**
     * Returns the holding quantity text as stored, or "" without an instrument or quantity.
     */
    @JvmStatic
    fun getPotText(instrument: InstrumentByIdResponse?): String = instrument?.holdingQTY ?: ""

    @JvmStatic
    fun getHoldingText(instrument: InstrumentByIdResponse?): String = getPotText(instrument)

    /** Options show name, expiry and strike; others their display name. */
    fun formatName(instrument: SearchInstrumentResponse): String =
        if (instrument.strikePrice > 0) "${instrument.name} ${formatExpiry(instrument.contractExpiration) ?: ""} ${instrument.strikePrice}"
        else instrument.displayName

    /**
     * Always the display name, unlike formatName, which builds a label for options.
     */
    fun getDisplaySymbol(instrument: SearchInstrumentResponse): String = instrument.displayName

    /** The series key to look the scrip up by in the associated segment; "" when it has none. */
    fun getSeriesKey(series: String?, associatedSegment: Int): String =
        if (associatedSegment == 0 || series.isNullOrBlank()) "" else series

    /** The first instrument with that segment, type, series and name. */
    fun findMatchingInstrument(exchangeSegment: Int, instrumentType: Int, series: String, name: String,
                               instruments: List<SearchInstrumentResponse>?): SearchInstrumentResponse? {
        // All four fields must match exactly, and series and name are case-sensitive. A null list
        // gives null, and with duplicates the earliest in list order wins.
        return instruments.orEmpty().firstOrNull {
            it.instrumentType == instrumentType && it.exchangeSegment == exchangeSegment && it.series == series && it.name == name
        }
    }

    /**
     * Null for rows that do not hold an Order; the order helpers turn that into "".
     */
    private fun order(group: GroupData?): Order? = group?.data as? Order

    /** The order's limit price, or its traded price when it has none (market orders). */
    fun getOrderPrice(group: GroupData?): String {
        val order = order(group) ?: return ""
        // A limit price that reads as zero, blank or "null" switches to executionPrice: limit "0"
        // with execution "251.35" shows 251.35.
        val price = if (number(order.limitPrice) != 0.0) order.limitPrice else order.executionPrice
        return formatPrice(price, decimals(group?.instrumentData))
    }

    /**
     * Returned as the order stores it, or "" without an order.
     */
    fun getOrderTime(group: GroupData?): String = order(group)?.lastUpdateDateTime ?: ""


    // ---------------------------------------------------------------- exchange segments (SessionConfig)

    /** The exchange segment's name ("NSECM") for its id; "" when unknown. */
    private fun segmentName(exchangeSegment: Int?): String = SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()) ?: ""

    /**
     * Segment names come from SessionConfig, looked up by the id's text; unknown ids give "".
     */
    fun formatExchange(instrument: SearchInstrumentResponse): String = segmentName(instrument.exchangeSegment)

    fun getDisplayExchange(instrument: SearchInstrumentResponse): String = formatExchange(instrument)

    @JvmStatic
    fun getExchangeCode(instrument: InstrumentByIdResponse?): String = segmentName(instrument?.exchangeSegment)

    /** An exchange message's heading: the name of its segment. */
    @JvmStatic
    fun formatText(title: String?, exchangeSegment: Int): String = segmentName(exchangeSegment)

    /** "EQ NSECM": the row's series and exchange segment. */
    fun getInstrumentDetails(group: GroupData?): String =
        "${group?.instrumentData?.series.orEmpty()} ${segmentName(group?.instrumentData?.exchangeSegment)}".trim()

    /** The product types (CNC, MIS, NRML...) the segment offers. */
    fun getProductTypes(exchangeSegment: Int): ArrayList<String> {
        // The exchange info is keyed by segment name (NSECM), the callers hold its number.
        SessionConfig.getExchangeInfoBySegment(SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()) ?: exchangeSegment.toString())
        return SessionConfig.getRmsProductTypes()
    }

    fun getSpinnerItems(exchangeSegment: Int): ArrayList<String> = getProductTypes(exchangeSegment)

    /** Whether selling holdings needs the depository authorization (eDIS). */
    @JvmStatic
    fun isAuthorizationEnabled(): Boolean = SessionConfig.isEdisEnabled()

    /** The main toolbar's search icons (AppBarMainBinding): scrip search over the main screen. */
    @JvmStatic
    fun launch(context: Context) {
        (context as? com.solnonex.xts.view.main.MainActivity)?.openScreen("unnamed.AddScriptContractFragment", null)
    }
}

/**
 * Other names for the same object: calls through ThemeUtils, AppUtils or TradeUtils reach
 * PriceFormatter's members, with no separate instance or state.
 */
typealias ThemeUtils = PriceFormatter
typealias AppUtils = PriceFormatter
typealias TradeUtils = PriceFormatter
