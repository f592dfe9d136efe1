/*
 * Checks ChartDefaultActivity, the app's own chart. One test reaches it from the Market Watch
 * grid's cell menu. Another starts it with only a segment and an id. A third converts a server bar
 * string without any screen. The screen tests wait for chartRenderer and its chart to exist, then
 * read the renderer's close values and main renderer type. They draw onto an off-screen bitmap
 * with native graphics, so real text measurement runs during drawing.
 */
package com.solnonex.xts.analytics

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.preference.PreferenceManager
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.chartDefault.ChartDefaultActivity
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.CandleStickRenderer
import unnamed.ChartPainter
import unnamed.ChartView
import unnamed.ChartViewModel
import com.solnonex.xts.data.models.instruments.TickOHLCResponse

/**
 * The app's own chart (chart style setting "Area", 0): CLIENT1 opens it from the Market Watch tab's scrip menu; the
 * screen shows the scrip's quote, and the chart engine draws the day's bars the server sends for it; a style picked
 * in the spinner redraws them as candles.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured, as on a phone
class DefaultChartTest {

    @Before
    fun boot() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        Phone.boot()
    }

    @After
    fun stop() = Phone.shutdown()

    @Test
    fun theWatchlistsChartMenuOpensTheAppsChartOfTheScrip() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes the style synchronously, so the value "0" is stored before login and
        // before the chart menu reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.chartStylePreferenceKey), "0").commit()
        val main = Phone.login() as MainActivity
        // Tab 1 is Market Watch; the wait below needs RELIANCE on screen before the settings icon
        // is used.
        main.findViewById<TabLayout>(R.id.tab_layout_dashboard).getTabAt(1)!!.select()
        Phone.settle(20000) { Phone.screen(main).any { it.contains("RELIANCE") } }
        main.findViewById<View>(R.id.icon_watchlist_setting).performClick()
        // The settings popup's grid option switches the watchlist to a grid, whose first cell's
        // own menu offers the chart.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.gridLayout).performClick()
        Phone.settle(20000) { main.findViewById<RecyclerView>(R.id.recyclerGridView)?.findViewHolderForAdapterPosition(0) != null }
        val grid = main.findViewById<RecyclerView>(R.id.recyclerGridView)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iconSetting).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.chartLayout).performClick()

        // The chart menu starts the activity from main, and Phone.follow(main) returns it; the !!
        // fails the test if nothing was started.
        val chart = Phone.follow(main)!!.get() as ChartDefaultActivity
        val plot = chart.findViewById<LinearLayout>(R.id.chartLayout)
        // chartRenderer and its chart exist only once the bars have loaded.
        Phone.settle(20000) { chart.chartRenderer?.chart != null }
        Phone.print(chart)
        assertTrue(chart.findViewById<TextView>(R.id.chart_title).text.startsWith("INFY-EQ NSECM")) // the first cell of the grid
        assertTrue(chart.findViewById<TextView>(R.id.lastprice_txt).text.isNotEmpty())
        val renderer = chart.chartRenderer!!
        // The renderer keeps one close value per bar, and 100 bars are expected for this scrip.
        assertEquals(100, renderer.closeValues.size)
        assertTrue(renderer.mainRenderer is ChartPainter)
        // The chart view sits inside a wrapper that is itself a child of chartLayout, which is
        // checked again after the style change.
        assertTrue(renderer.chart.parent.parent === plot)
        // Draws at 400 by 300 on an off-screen bitmap, so any failure in the painter's drawing
        // surfaces here as an exception.
        renderer.chart.draw(Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)))

        // Spinner position 3 is the candle style, as the wait on CandleStickRenderer shows.
        chart.findViewById<Spinner>(R.id.chart_TypeSpinner).setSelection(3)
        Phone.settle(20000) { chart.chartRenderer?.mainRenderer is CandleStickRenderer }
        assertTrue(chart.chartRenderer!!.mainRenderer is CandleStickRenderer)
        // After the restyle, chartLayout's first child is still a LinearLayout whose first child
        // is a ChartView.
        assertTrue(plot.getChildAt(0) != null && (plot.getChildAt(0) as LinearLayout).getChildAt(0) is ChartView)
    }

    @Test
    fun theScripSearchsChartLoadsTheScripItHasOnlyTheIdsOf() {
        // Login first, so a session exists for the details the chart must fetch from the ids
        // alone.
        val main = Phone.login() as MainActivity
        // As the scrip search (AddScripAdapter) opens a found scrip's chart: CHARTSOURCE 600, segment and id only.
        val chart = Phone.start(Intent().setClassName(main, ChartDefaultActivity::class.java.name).putExtra("CHARTSOURCE", 600)
            .putExtra("exchangeInstrumentID", 2885L).putExtra("exchangeSegment", 1)).get() as ChartDefaultActivity
        val title = chart.findViewById<TextView>(R.id.chart_title)
        // The title fills in only after the scrip's details arrive, since the intent carries only
        // its segment and id.
        Phone.settle(20000) { title.text.isNotEmpty() && chart.chartRenderer?.chart != null }
        assertTrue(title.text.toString(), title.text.startsWith("RELIANCE-EQ NSECM"))
        assertTrue(Phone.moves { chart.findViewById<TextView>(R.id.lastprice_txt).text.toString() })
    }

    @Test
    fun theServersBarsBecomeTheBarsTheChartScreenReads() {
        // Two bars, each ending with "|,". The first field becomes the key; the fifth is read as
        // Close (10.75) and the sixth as Volume (1200).
        val bars = ChartViewModel.toOhlcResponse(TickOHLCResponse("1", "2885", "1700000000|10.5|11|10|10.75|1200|0|,1700000060|10.75|11.5|10.5|11|900|0|,"))
        assertEquals(2, bars.ohlc.size)
        assertEquals("1700000000", bars.ohlc[0].key)
        val first = org.json.JSONObject(bars.ohlc[0].value)
        assertEquals(10.75, first.getDouble("Close"), 0.0)
        // Volume goes through toString before the int parse, so the check holds however the JSON
        // stores the number.
        assertEquals(1200, first.get("Volume").toString().toInt())
        // Only the shape of the date-time is checked, not its value.
        assertTrue(first.getString("DateTimeDT").matches(Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d")))
    }
}
