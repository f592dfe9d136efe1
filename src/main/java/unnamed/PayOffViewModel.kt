/*
 * Loads the stored option legs, fetches their instrument details and quotes on the io scheduler,
 * and reports max profit, max loss and break-evens to the attached view. loadPayOff drives this
 * flow. toLegs turns the details into Leg values, and the companion functions evaluate the summed
 * pay-off only at price 0 and at each strike, because it is piecewise linear between those points.
 * The loading flag is raised before the request and lowered on both success and failure.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.payOff.PayOff
import com.solnonex.xts.data.models.search.Instrument

/**
 * Pay-off of the option legs OptionChainFragment stores with setPayOffs: each leg's contract and last price come
 * from the instrument details and quotes (fetchDetails); the pay-off at expiry is summed over the legs, a bought
 * leg paying (intrinsic value - premium) x quantity and a sold leg the opposite.
 */
class PayOffViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<PayOffViewModel.PayOffView>(dataManager, schedulerProvider) {

    interface PayOffView {
        fun showPayOff(maxProfit: String, maxLoss: String, breakEvens: String)
        fun showError(message: String)
    }

    /** One leg: call or put, strike, premium paid or received, signed quantity (bought +, sold -). */
    class Leg(val isCall: Boolean, val strike: Double, val premium: Double, val quantity: Int) {
        /**
         * With a call at strike 100, price 110 and premium 5, intrinsic is 10, so quantity 2 gives
         * 10 and quantity -2 gives -10.
         */
        fun valueAt(price: Double): Double {
            val intrinsic = if (isCall) Math.max(0.0, price - strike) else Math.max(0.0, strike - price)
            return (intrinsic - premium) * quantity
        }
    }

    fun loadPayOff() {
        val payOffs = dataManager.getPayOffs()
        val instruments = ArrayList<Instrument>()
        // Each stored leg becomes an Instrument request, with its instrument ID passed as a
        // string.
        payOffs.forEach { instruments.add(Instrument(it.exchangeSegment, it.exchangeInstrumentID.toString())) }
        setLoading(true)
        compositeDisposable.add(
            dataManager.fetchDetails(instruments)!!
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    val legs = toLegs(payOffs, it)
                    // If no view is attached (data is null), the computed figures are not shown.
                    // An empty break-even list joins to an empty string.
                    data?.showPayOff(maxProfit(legs), maxLoss(legs), breakEvens(legs).joinToString(", ") { PriceFormatter.formatDecimal(it.toString(), 2.0) })
                }, {
                    setLoading(false)
                    data?.showError(ErrorParser(it).errorMessage())
                })
        )
    }

    /**
     * mapNotNull drops legs whose instrument is missing from the details or has no strike. A
     * missing quote makes the premium 0.0, any option type other than CE counts as a put, and any
     * action other than BUY counts as sold.
     */
    fun toLegs(payOffs: List<PayOff>, details: DetailsModel): List<Leg> = payOffs.mapNotNull { payOff ->
        val instrument = details.instrument.firstOrNull { it.exchangeInstrumentID == payOff.exchangeInstrumentID.toLong() }
        val quote = details.marketDataQuotes?.listQuotes?.firstOrNull { it.exchangeInstrumentID == payOff.exchangeInstrumentID.toLong() }
        if (instrument == null || instrument.strikePrice == null) null
        else Leg(
            SessionConfig.getOptionType(instrument.optionType.toString()).toString() == "CE",
            instrument.strikePrice!!,
            quote?.touchline?.lastTradedPrice ?: 0.0,
            if (payOff.action == "BUY") payOff.count else -payOff.count
        )
    }

    companion object {
        /** The pay-off is straight between strikes, so its extremes lie at 0, at a strike, or run on past the last strike. */
        private fun pricePoints(legs: List<Leg>): List<Double> = (listOf(0.0) + legs.map { it.strike }).distinct().sorted()

        private fun valueAt(legs: List<Leg>, price: Double) = legs.sumOf { it.valueAt(price) }

        /** Slope of the pay-off above the highest strike: the calls' net quantity. */
        private fun upperSlope(legs: List<Leg>) = legs.filter { it.isCall }.sumOf { it.quantity }

        /**
         * With no legs every value is zero, so max profit and max loss both come from 0.0 and
         * breakEvens returns [0.0].
         */
        fun maxProfit(legs: List<Leg>): String =
            if (upperSlope(legs) > 0) "Unlimited" else PriceFormatter.formatDecimal(pricePoints(legs).maxOf { valueAt(legs, it) }.toString(), 2.0)

        fun maxLoss(legs: List<Leg>): String =
            if (upperSlope(legs) < 0) "Unlimited" else PriceFormatter.formatDecimal(pricePoints(legs).minOf { valueAt(legs, it) }.toString(), 2.0)

        /** Prices where the pay-off crosses zero, interpolated between neighbouring points (and past the last strike). */
        fun breakEvens(legs: List<Leg>): List<Double> {
            // Adds a point past the top strike so a crossing on the last slope is found. For a
            // long call at strike 100 with premium 5, the points 0, 100 and 201 give values -5, -5
            // and 96, so the break-even is 100 + 101 x 5/101 = 105.
            val points = pricePoints(legs) + (pricePoints(legs).last() * 2 + 1)
            val result = ArrayList<Double>()
            for (i in 0 until points.size - 1) {
                val a = valueAt(legs, points[i]); val b = valueAt(legs, points[i + 1])
                if (a == 0.0) result.add(points[i])
                else if (a * b < 0) result.add(points[i] + (points[i + 1] - points[i]) * (-a / (b - a)))
            }
            return result
        }
    }
}
