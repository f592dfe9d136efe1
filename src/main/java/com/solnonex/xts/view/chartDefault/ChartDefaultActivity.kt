/*
 * Shows a price chart and live quote header for one exchange instrument and hands off to buy or
 * sell order entry. readIntentExtras picks the instrument from the launch extras according to
 * CHARTSOURCE, fills the header and asks the view model for OHLC data. When the view model
 * delivers it through onOhlcReceived, the response becomes JSON, parseChartData builds the price
 * and indicator series on the shared ChartModel, and configureChart creates the renderer and draws
 * the style chosen in the spinner. Live quotes arrive through onMarketDataReceived and refresh the
 * header only for the instrument held in exchangeSegment and exchangeInstrumentId.
 */
package com.solnonex.xts.view.chartDefault

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.instruments.OHLCResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity

import java.util.Hashtable

import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import javax.inject.Inject

import unnamed.BaseActivity
import unnamed.ChartModel
import unnamed.ChartRenderer
import unnamed.ChartViewModel
import unnamed.DateUtils2
import unnamed.DialogHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.JsonHolder
import unnamed.MarketDataView2
import unnamed.PlaceOrderFragment
import unnamed.PriceFormatter
import unnamed.SessionConfig
import unnamed.SnackbarHelper
import unnamed.TimeFormat
import unnamed.ViewDataBinding2

class ChartDefaultActivity : BaseActivity<ViewDataBinding2, ChartViewModel>(), MarketDataView2 ,View.OnClickListener {

    @Inject
    lateinit var chartDefaultViewModel: ChartViewModel
    /**
     * Each of these view properties calls findViewById on every read rather than caching, so every
     * use looks up the current layout again.
     */
    private val chartLayout get() = findViewById<LinearLayout>(R.id.chartLayout)
    private val chart_iconBuy get() = findViewById<TextView>(R.id.chart_iconBuy)
    private val chart_iconSell get() = findViewById<TextView>(R.id.chart_iconSell)
    private val crossover_txt get() = findViewById<TextView>(R.id.crossover_txt)
    private val chart_TypeSpinner get() = findViewById<Spinner>(R.id.chart_TypeSpinner)
    private val txtNoDataAvail get() = findViewById<TextView>(R.id.txtNoDataAvail)
    private val coordLayoutDefaultChart get() = findViewById<CoordinatorLayout>(R.id.coordLayoutDefaultChart)
    private val chart_title get() = findViewById<TextView>(R.id.chart_title)
    private val lastprice_txt get() = findViewById<TextView>(R.id.lastprice_txt)
    private val priceInPoint get() = findViewById<TextView>(R.id.priceInPoint)
    private val priceInPercent get() = findViewById<TextView>(R.id.priceInPercent)
    private val lastTradedTime_val get() = findViewById<TextView>(R.id.lastTradedTime_val)
    /**
     * Stays null until configureChart runs after the first OHLC response; drawChartType and the
     * crossover toggle do nothing while it is null.
     */
    var chartRenderer: ChartRenderer? = null
    /**
     * Spinner position and drawChartType case: 0 area, 1 line, 2 bar, 3 candle. It is first read
     * from preferences in setupClickListeners, and CHARTSOURCE 100 then replaces it with the
     * ChartSelected extra.
     */
    var chartType = 0
    lateinit var detailsModel: DetailsModel
    /**
     * Together with exchangeSegment, this identifies the instrument. It is used to filter streamed
     * quotes, to request OHLC data and to fill the order bundle.
     */
    var exchangeInstrumentId: Long = 0
    var exchangeSegment: Int = 0
    var marketData: MarketData? = null
    override fun getViewModel() = chartDefaultViewModel

    override fun getLayoutId() = R.layout.actvity_chart_deafult_landscape

    override fun getBindingVariable() = 117

    /**
     * Set from the intent or from onDetailsReceived. onClick checks isInitialized before using it,
     * because under CHARTSOURCE 600 it is only set once the details arrive.
     */
    private lateinit var instrumentData: InstrumentByIdResponse
    lateinit var chartTypeAdapter: ArrayAdapter<String>
    private val chart = ChartModel()
    /**
     * Applied to the chart model at the end of configureChart; later taps on the crossover view
     * flip the flag on the model, not this field.
     */
    private var crossoverEnabled = true
    private val instruments = ArrayList<Instrument>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getViewModel().attachView(this)
        readIntentExtras()
        setupClickListeners()
    }

    /**
     * When the order fragment is showing in the container, the screen is switched back to
     * landscape before the default back handling removes the fragment.
     */
    override fun onBackPressed() {

        val fragmentName = supportFragmentManager.findFragmentById(R.id.container)
        if (fragmentName is PlaceOrderFragment) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }


        super.onBackPressed()


    }

    /**
     * Source 100 takes a DetailsModel and uses its first instrument and first quote. Source 600
     * only has ids, so it asks the view model to load the instrument, and the header is filled
     * later in onDetailsReceived. Sources 200 to 500 and 700 pass a ready InstrumentByIdResponse
     * and quote. If the extra is missing, the source defaults to 100.
     */
    fun readIntentExtras() {
        val intent = intent
        if (intent.extras != null) {
            val chartSource = intent.getIntExtra("CHARTSOURCE", 100)

            when(chartSource){
                100 ->{
                    detailsModel = intent.getParcelableExtra<DetailsModel>("ChartDetails")!!
                    exchangeInstrumentId = detailsModel.instrument[0].exchangeInstrumentID!!
                    exchangeSegment = detailsModel.instrument[0].exchangeSegment!!
                    chartType = intent.getIntExtra("ChartSelected", 0)
                    instrumentData = detailsModel.instrument[0]
                    showInstrumentData(detailsModel.instrument[0], detailsModel.marketDataQuotes!!.listQuotes[0]!!)
                }
                600 ->{

                    exchangeInstrumentId = intent.getLongExtra("exchangeInstrumentID", 0)
                    exchangeSegment = intent.getIntExtra("exchangeSegment", 0)
                    instruments.add(Instrument(exchangeSegment, exchangeInstrumentId.toString()))
                    chartDefaultViewModel.loadInstruments(instruments)
                }

                200,
                300,
                400,
                500 ,700 ->{

                    instrumentData = intent.getParcelableExtra<InstrumentByIdResponse>("InstrumentByIdResponse")!!
                    marketData = intent.getParcelableExtra("MarketDataQuotesResponse")
                    exchangeInstrumentId = intent.getLongExtra("exchangeInstrumentID", 0)
                    exchangeSegment = intent.getIntExtra("exchangeSegment", 0)
                    showInstrumentData(instrumentData, marketData!!)
                }


            }

            // Runs for every source, including values not listed in the when, as long as extras
            // exist. With no extras, no OHLC data is requested and no chart is drawn.
            chartDefaultViewModel.loadOhlc(exchangeSegment.toString(),exchangeInstrumentId.toString())
        }
    }


    /**
     * Called from loadChartData each time OHLC data is parsed, so each response builds a new
     * ChartRenderer, then redraws and rebinds the spinner.
     */
    private fun configureChart() {

        chart.showTimeAxis = false
        chart.timeFormat = TimeFormat.HOUR_MINUTES_HHmm
        chart.dateFormat = "yyyy-MM-dd HH:mm:ss"
        chart.textColor = ContextCompat.getColor(this, R.color.charttext)
        chart.showValueAxis = false
        chart.backgroundColor = ContextCompat.getColor(this, R.color.black)
        chart.gridColor = ContextCompat.getColor(this, R.color.white)
        chart.strokeWidth = 3f
        chart.maxLabelCount = 5
        chart.barWidth = 5f
        chart.showGrid = true
        chart.axisColor = ContextCompat.getColor(this, R.color.chartcolor)
        chart.labelColor = ContextCompat.getColor(this, R.color.chartcolor)
        chart.lineStyle = 2
        // This theme color replaces the black background set above, because it is the later write.
        chart.backgroundColor =
            PriceFormatter.themeColor(this, R.attr.textColorWhite)
        chartRenderer = ChartRenderer(this)
        chart.showLegend = false
        chart.autoScale = true
        chart.showVolume = true
        chart.showCandles = true
        chart.volumeColor = ContextCompat.getColor(this, R.color.volumechart_color)
        // Each time the renderer reports a size change, the volume color is set on the model
        // again.
        chartRenderer!!.setSizeListener { chart.volumeColor = ContextCompat.getColor(this, R.color.volumechart_color) }
        chart.chartReady = true

        // The renderer exists by now, so this is the first draw that can reach the layout.
        drawChartType(chartType)

        setupChartTypeSpinner()

        if (chartRenderer != null)
            chart.setCrossoverEnabled(crossoverEnabled)
    }

    /**
     * Reads the preferred chart style and wires the three clickable views. The stored value must
     * be a numeric string, because toInt throws on anything else. The drawLineChart call only
     * draws when a renderer already exists, which is not the case on the first onCreate.
     */
    private fun setupClickListeners() {

        val mPrefer = PreferenceManager.getDefaultSharedPreferences(this)
        val s = getString(R.string.chart_preference_default_value)
        val selectedChartStype: String = mPrefer.getString(getString(R.string.chartStylePreferenceKey), s)!!
        chartType = selectedChartStype.toInt()

        chartRenderer?.drawLineChart(chart, chartLayout, ContextCompat.getColor(this, R.color.chartcolor))

        chart_iconBuy.setOnClickListener { onClick(chart_iconBuy) }
        chart_iconSell.setOnClickListener { onClick(chart_iconSell) }

        crossover_txt.setOnClickListener { onClick(crossover_txt) }

    }

    /**
     * Buy and Sell open order entry unless the instrument type resolves to SPOT, which only shows
     * a dialog. Both return quietly if no instrument data has arrived yet.
     */
    override fun onClick(view: View) {

        when (view.id) {

            R.id.chart_iconBuy -> {
                if (!::instrumentData.isInitialized) return

                if ((SessionConfig.getInstrumentType(instrumentData.instrumentType.toString())).toString() == "SPOT") {

                    showNotTradableDialog()


                }
                else
                {
                    navigateToBuy()
                }

            }

            R.id.chart_iconSell -> {
                if (!::instrumentData.isInitialized) return

                if ((SessionConfig.getInstrumentType(instrumentData.instrumentType.toString())).toString() == "SPOT") {

                    showNotTradableDialog()


                }
                else
                {
                    navigateToSell()
                }
            }

            R.id.crossover_txt -> {

                if (chartRenderer != null) {
                    // The flag is flipped on the model first, so the renderer sees the new state
                    // when it redraws the crossover.
                    chart.setCrossoverEnabled(!chart.isCrossoverEnabled)
                    chartRenderer!!.toggleCrossover(chart)
                }
            }

        }

    }

    /**
     * The list order must match the cases in drawChartType, because the selected position is
     * passed straight to it as the style.
     */
    private fun setupChartTypeSpinner() {
        val chartTypes = ArrayList<String>()
        chartTypes.add("AREA")
        chartTypes.add("LINE")
        chartTypes.add("BAR")
        chartTypes.add("CANDLE")
        this.chartTypeAdapter = ArrayAdapter<String>(this, R.layout.spinner_item, chartTypes)
        chart_TypeSpinner.adapter = chartTypeAdapter
        chart_TypeSpinner.background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        this.chartTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // A stored value of -1 falls back to position 0, the area chart. Other values outside 0 to
        // 3 are passed to setSelection unchanged.
        if (chartType.equals(-1)) {
            chartType = 0
        }
        chart_TypeSpinner.setSelection(chartType)

        // Every selection redraws the chart in the chosen style. The choice is not written back to
        // preferences.
        chart_TypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, i: Int, l: Long) {
                val chartStyle = chart_TypeSpinner.selectedItemPosition

                drawChartType(chartStyle)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

    }

    /**
     * Shared by the intent path and onDetailsReceived. The header is filled from the snapshot
     * quote before the live feed is subscribed, so the screen has values before the first streamed
     * update.
     */
    fun showInstrumentData(instrumentData: InstrumentByIdResponse, marketData: MarketData) {

        updateQuoteViews(instrumentData, marketData)

        chartDefaultViewModel.subscribeMarketData()
    }

    /**
     * Puts the instrument ids, the BUY side and the target fragment name in a bundle. A guest is
     * sent to login with the same bundle. A signed-in user whose segment is available gets a fresh
     * MainActivity task, and this screen closes. Otherwise a dialog explains that the segment is
     * not assigned.
     */
    fun navigateToBuy() {
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", exchangeInstrumentId)
        bundle.putInt("exchangeSegment", exchangeSegment)
        bundle.putString("OrderType", "BUY")
        bundle.putString("exchangeSegmentString", SessionConfig.getExchangeSegmentSafe(instrumentData.exchangeSegment.toString()).toString())
        bundle.putString("navigationScreenName", PlaceOrderFragment::class.java.name)



        if (chartDefaultViewModel.isNotGuest()) {
            if (SessionConfig.isExchangeSegmentAvailable(SessionConfig.getExchangeSegmentSafe(instrumentData.exchangeSegment.toString()).toString())!!) {
                val intent = Intent(this, MainActivity::class.java)
                // CLEAR_TASK with NEW_TASK removes every activity in the current task, so back
                // from order entry does not return to this chart.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtras(bundle)
                startActivity(intent)
                finish()
            } else {

                showSegmentNotAssignedDialog()
            }
        } else {
            navigateToLogin(bundle)
        }
    }

    /**
     * Same flow as navigateToBuy; only the OrderType value differs.
     */
    fun navigateToSell() {
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", exchangeInstrumentId)
        bundle.putInt("exchangeSegment", exchangeSegment)
        bundle.putString("OrderType", "SELL")
        bundle.putString("exchangeSegmentString", SessionConfig.getExchangeSegmentSafe(instrumentData.exchangeSegment.toString()).toString())
        bundle.putString("navigationScreenName", PlaceOrderFragment::class.java.name)



        if (chartDefaultViewModel.isNotGuest()) {
            if (SessionConfig.isExchangeSegmentAvailable(SessionConfig.getExchangeSegmentSafe(instrumentData.exchangeSegment.toString()).toString())!!) {
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtras(bundle)
                startActivity(intent)
                finish()
            } else {
                showSegmentNotAssignedDialog()
            }
        } else {
            navigateToLogin(bundle)
        }
    }

    /**
     * The order bundle goes along so the login screen has the instrument and side. The result
     * comes back under request code 10.
     */
    private fun navigateToLogin(bundle: Bundle) {
        val loginIntent = Intent(this, LoginActivity::class.java)
        loginIntent.putExtras(bundle)
        startActivityForResult(loginIntent, 10)
    }

    /**
     * Builds a message dialog with an OK close button. Tapping it only dismisses the dialog and
     * does not leave the screen.
     */
    fun showNotTradableDialog() {
        val view = DialogHelper.createMessageDialogView(this,
            resources.getString(R.string.spot_instruments_are_not_tradable),
            this.getString(R.string.btnOk), "", 8, 8)

        val dialog = DialogHelper.showViewDialog(this, false, view)


        view.findViewById<IconTextView>(R.id.btnClose).setOnClickListener {

            dialog.dismiss()
        }

    }

    fun showSegmentNotAssignedDialog() {

        val view = DialogHelper.createMessageDialogView(this,
            resources.getString(R.string.this_exchange_segment_not_assign_to_you),
            this.getString(R.string.btnOk), "", 8, 8)

        val dialog = DialogHelper.showViewDialog(this, false, view)


        view.findViewById<IconTextView>(R.id.btnClose).setOnClickListener {

            dialog.dismiss()
        }

    }

    /**
     * The feed can deliver quotes for other instruments. For example, with segment 1 and id 22
     * held here, a tick for id 23 is ignored and only a tick for 1 and 22 updates the header.
     */
    override fun onMarketDataReceived(marketData: MarketData) {


        val exchangeSegmentResponse = marketData.exchangeSegment
        val instrumentIDResponse = marketData.exchangeInstrumentID

        if (exchangeSegment == exchangeSegmentResponse && exchangeInstrumentId == instrumentIDResponse) {

            updateQuoteViews(instrumentData, marketData)

        }
    }

    /**
     * Completes the CHARTSOURCE 600 path: the loaded details supply the instrument and first quote
     * that the intent did not carry.
     */
    override fun onDetailsReceived(details: DetailsModel) {
        instrumentData = details.instrument[0]
        showInstrumentData(instrumentData, details.marketDataQuotes!!.listQuotes[0]!!)
    }

    /**
     * A successful response hides the no-data message that an earlier e-ohlc-0001 error may have
     * shown. Its series are read from the "value" field of each ohlc entry.
     */
    override fun onOhlcReceived(ohlcResponse: OHLCResponse) {

        txtNoDataAvail.visibility = View.GONE

        val jsonObject: JSONObject = JsonHolder(ohlcResponse).toJson()

        loadChartData(jsonObject, "value")
    }

    /**
     * parseChartData already stores names and data on the chart model. Reading the data back and
     * setting both again leaves the same state. configureChart then draws it, and any exception
     * there is only printed, which leaves the chart undrawn.
     */
    fun loadChartData(obj: JSONObject, chartDataType: String) {

        val names = parseChartData(obj, chartDataType)
        val data = chart.indicatorData
        chart.setIndicatorNames(names)
        if (data != null) {
            chart.setIndicatorData(data)
        }

        chart.dataLoaded = true
        try {
            configureChart()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onError(message: String) {

        // The coordinator is looked up at call time and may be absent, in which case the message
        // is dropped.
        if (coordLayoutDefaultChart != null) {
            SnackbarHelper.showSnackbar(this, coordLayoutDefaultChart, message)
        }
    }

    override fun onErrorWithCode(message: String, code: String) {

        when (code) {
            // No OHLC data for this instrument
            "e-ohlc-0001" -> txtNoDataAvail.visibility = View.VISIBLE
            else -> if (coordLayoutDefaultChart != null) {
                SnackbarHelper.showSnackbar(this, coordLayoutDefaultChart, message)
            }
        }
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun updateQuoteViews(instrumentData: InstrumentByIdResponse, marketData: MarketData) {

        val decimal: Double = instrumentData.decimalDisplace!!.toDouble()

        // Equity instruments are titled with their name plus series, all others with their display
        // name; the segment name is appended in both cases.
        if (SessionConfig.getInstrumentType(instrumentData.instrumentType.toString()) == "Equity") {

            chart_title.text = "${instrumentData.nameWithSeries} " + SessionConfig.getExchangeSegmentSafe(instrumentData.exchangeSegment.toString())!!

        } else {

            chart_title.text = "${instrumentData.displayName } " + SessionConfig.getExchangeSegmentSafe(instrumentData.exchangeSegment.toString())!!
        }

        lastprice_txt.text = PriceFormatter.formatPrice(marketData.touchline.lastTradedPrice.toString(), decimal)

        priceInPoint.text = PriceFormatter.formatPointChange(instrumentData, marketData, decimal)

        priceInPoint.setTextColor(PriceFormatter.changeColor(this, marketData.touchline.percentChange.toString().toDouble()))
        priceInPercent.text = "(" + PriceFormatter.formatPrice(marketData.touchline.percentChange.toString(), decimal) + " %)"
        priceInPercent.setTextColor(PriceFormatter.changeColor(this, marketData.touchline.percentChange.toString().toDouble()))

        //---------------------------------------------------------------------------------Last Trade Date Format
        val LTD = marketData.touchline.lastTradedTime.toString()
        val exchangeSegment = instrumentData.exchangeSegment!!
        // The raw last-traded-time value is converted with the segment, because its meaning
        // depends on the exchange.
        val date = PriceFormatter.parseLastTradedTime(LTD, exchangeSegment)

        lastTradedTime_val.text = DateUtils2.formatSlashDateTime(date)

    }

    /**
     * Each ohlc entry's chartDataType field is turned into a string and parsed again as a JSON
     * object, so it may arrive either nested or as a JSON-encoded string. A missing Open, High,
     * Low, Close, Volume or DateTimeDT key throws outside any catch here and stops the whole
     * parse. An empty ohlc array gives zero-length series.
     */
    private fun parseChartData(obj: JSONObject, chartDataType: String): ArrayList<String> {
        val ohlcElements = obj.getJSONArray("ohlc")
        val size = ohlcElements.length()
        val openVals = ArrayList<Double>()
        val highVals = ArrayList<Double>()
        val lowVals = ArrayList<Double>()
        val closeVals = ArrayList<Double>()
        val volumeVals = ArrayList<Int>()
        val dates = ArrayList<String>()
        for (i in 0 until size) {
            val ohlc = JSONObject(ohlcElements.getJSONObject(i).get(chartDataType).toString())
            openVals.add(ohlc.get("Open").toString().toDouble())
            highVals.add(ohlc.get("High").toString().toDouble())
            lowVals.add(ohlc.get("Low").toString().toDouble())
            closeVals.add(ohlc.get("Close").toString().toDouble())
            // Volume is parsed as an integer here and widened to double when the series arrays are
            // built below.
            volumeVals.add(ohlc.get("Volume").toString().toInt())
            dates.add(DateUtils2.isoToSlashDateTime(ohlc.getString("DateTimeDT")))
        }

        val indicatorNames = ArrayList<String>()
        // Maps a series name to its array. The base series use the fixed keys open, high, low,
        // close, volume and date, and indicator outputs are added under their own keys below.
        var data = Hashtable<String, Any>()

        try {
            val o = DoubleArray(openVals.size)
            val h = DoubleArray(openVals.size)
            val l = DoubleArray(openVals.size)
            val c = DoubleArray(openVals.size)
            val v = DoubleArray(openVals.size)
            val d = arrayOfNulls<String>(openVals.size)
            // All lists were filled in the same loop, so they share the length of openVals and the
            // same index refers to the same bar.
            for (i in o.indices) {
                o[i] = openVals[i]
                c[i] = closeVals[i]
                l[i] = lowVals[i]
                h[i] = highVals[i]
                v[i] = volumeVals[i].toDouble()
                d[i] = dates[i]
            }
            data = Hashtable()
            data["open"] = o
            data["high"] = h
            data["low"] = l
            data["close"] = c
            data["volume"] = v
            data["date"] = d
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // tI
        val tIArray = obj.optJSONArray("tI")
        if (tIArray != null) {
            val length = tIArray.length()
            for (i in 0 until length) {

                val tItem = tIArray.optJSONObject(i)
                try {
                    val inputs: JSONArray = tItem.getJSONArray("inputs")
                    val inputArray = DoubleArray(inputs.length())
                    for (j in inputArray.indices) {
                        inputArray[j] = inputs.getDouble(j)
                    }
                    // Each input is prefixed with a colon. For example, inputs [14.0, 2.0] give
                    // ":14.0:2.0", so an output named upper is stored as "upper:14.0:2.0" and an
                    // indicator named BB is listed as "BB:14.0:2.0". This keeps the same indicator
                    // with different inputs apart.
                    var inputString = ""
                    for (j in inputArray.indices) {
                        inputString = inputString + ":" + inputArray[j]
                    }

                    val outputs: JSONArray = tItem.getJSONArray("outputs")
                    for (j in 0 until outputs.length()) {
                        val output = outputs.getJSONObject(j)
                        val points: JSONArray = output.getJSONArray("points")
                        val pointsArray = DoubleArray(points.length())
                        for (k in pointsArray.indices) {
                            pointsArray[k] = points.getDouble(k)
                        }


                        // An output whose name and inputs match an earlier entry replaces its
                        // points in the map.
                        data[output["name"].toString() + inputString] = pointsArray
                    }


                    indicatorNames.add(tItem["name"].toString() + inputString)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }


            }
            // Names are only set on the model when a tI array is present. The series data below is
            // set either way.
            chart.setIndicatorNames(indicatorNames)
        }

        chart.setIndicatorData(data)

        return indicatorNames
    }

    /**
     * Clears the layout before drawing, so a missing renderer leaves it empty, and a style outside
     * 0 to 3 also leaves nothing drawn. Exceptions from drawing are printed and not rethrown.
     */
    private fun drawChartType(chartStyle: Int) {

        try {
            chartLayout.invalidate()
            chartLayout.removeAllViews()

            if (chartRenderer == null) {
                return
            }

            when (chartStyle) {
                0 -> {
                    if (this.application == null) return
                    // The area chart is given the same chart color for both of its color
                    // parameters.
                    chartRenderer!!.drawAreaChart(
                        chart, chartLayout,
                        ContextCompat.getColor(
                            this,
                            R.color.chartcolor
                        ),
                        ContextCompat.getColor(
                            this,
                            R.color.chartcolor
                        )
                    )
                }
                1 -> chartRenderer!!.drawLineChart(
                    chart,
                    chartLayout,
                    ContextCompat.getColor(
                        this,
                        R.color.chartcolor
                    )
                )
                // Bar and candle charts get two colors, the green resource first and then the red
                // one, while line and area use the single chart color.
                2 -> chartRenderer!!.drawBarChart(
                    chart,
                    chartLayout,
                    ContextCompat.getColor(
                        this,
                        R.color.chartgreen
                    ), ContextCompat.getColor(
                        this,
                        R.color.chartred
                    )
                )
                3 -> chartRenderer!!.drawCandleChart(
                    chart, chartLayout, ContextCompat.getColor(
                        this,
                        R.color.chartgreen
                    ), ContextCompat.getColor(
                        this,
                        R.color.chartred
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
