/*
 * Validates order-entry input (quantities, limit and trigger prices, disclosed quantities,
 * trailing stop loss, freeze limits and passwords) against numeric rules, tick sizes and lot
 * sizes. Most Boolean validators read an EditText or a string and stop at the first broken rule.
 * At that point they fetch a string resource from context, pass it to showMessage to open a
 * dialog, and return false; true means the input passed or was skipped as absent. The range and
 * error getters, validatePassword and a few predicates return a result instead and leave display
 * to the caller, and validateTriggerPriceDeviation inverts the usual meaning by returning true
 * when it shows a message. Every tick and lot check goes through isMultipleOfTick, and context is
 * the only shared state.
 */
package unnamed

import android.content.Context
import android.widget.EditText
import com.ssbpl.xts.R
import com.solnonex.xts.ui.textView.IconTextView
import java.math.BigDecimal
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * context is mutable, so reassigning it redirects later resource lookups and dialogs, except in
 * getPriceRangeMessage, which reads its string from its own context parameter.
 */
class OrderValidator(var context: Context) {

    /**
     * Builds a message view through DialogHelper, passes it to DialogHelper.showViewDialog, and
     * keeps the returned dialog only so the close button can dismiss it; showMessage does not wait
     * for the user, so callers go on to return false with the dialog still open.
     */
    fun showMessage(messgeToShow: String) {
        val view = DialogHelper.createMessageDialogView(
            context,
            messgeToShow,
            "",
            "",
            8,
            8
        )
        val dialog = DialogHelper.showViewDialog(context, false, view)
        // The close button is looked up by ViewIds.btnClose inside the view built above, so that
        // view has to contain it; this listener is the only dismissal set up here.
        view.findViewById<IconTextView>(ViewIds.btnClose)
            .setOnClickListener {
                dialog.dismiss()
            }
    }

    /**
     * A null field passes, so callers without a trigger-price field skip this check; otherwise the
     * text is judged by InputChecker.isValid, and a rejection shows the empty-trigger message.
     */
    fun validateEmptyTriggerPrice(text: EditText?): Boolean {
        text?.let {
            if (!InputChecker.isValid(it.text.toString())) {
                val messgeToShow =
                    context.resources.getString(R.string.PLAC_ORD_EMPTY_TRGPRC)
                showMessage(messgeToShow)
                return false
            }
        }
        return true
    }

    /**
     * Rejects zero or negative trigger prices. A parse failure is caught and printed, and the
     * method falls through to true, so "0" returns false while "abc" or "" returns true; emptiness
     * has to be caught by a separate check such as validateEmptyTriggerPrice.
     */
    fun validateTriggerPrice(triggerPrice: EditText): Boolean {
        try {
            if (triggerPrice.text.toString().toDouble() <= 0) {
                val messgeToShow =
                    context.resources.getString(R.string.PLAC_ORD_VALID_TRGPRC)
                showMessage(messgeToShow)
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Applies the same positivity rule and the same catch-and-pass handling of unparsable text to
     * the given field. NORMAL_TRADE and NDM_TRADE (case-insensitive) both pick the same
     * limit-price message; any other tradeType still fails, but with an empty message string.
     */
    fun validateLimitPrice(triggerPrice: EditText, tradeType: String): Boolean {
        try {
            if (triggerPrice.text.toString().toDouble() <= 0) {
                val messgeToShow: String
                if (tradeType.equals("NORMAL_TRADE", ignoreCase = true)) {
                    messgeToShow =
                        context.resources.getString(R.string.PLAC_ORD_VALID_LIMITPRC)
                } else if (tradeType.equals("NDM_TRADE", ignoreCase = true)) {
                    messgeToShow =
                        context.resources.getString(R.string.PLAC_ORD_VALID_LIMITPRC)
                } else {
                    messgeToShow = ""
                }
                showMessage(messgeToShow)

                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * A null field passes; when InputChecker.isValid rejects the text, type "AMT"
     * (case-insensitive) chooses the amount wording and any other type the quantity wording.
     */
    fun validateEmptyQuantity(text: EditText?, type: String): Boolean {
        text?.let {
            if (!InputChecker.isValid(it.text.toString())) {
                val messgeToShow: String
                if (type.equals("AMT", ignoreCase = true)) {
                    messgeToShow =
                        context.resources.getString(R.string.NDM_PLAC_ORD_EMPTY_AMT)
                } else {
                    messgeToShow =
                        context.resources.getString(R.string.PLAC_ORD_EMPTY_QTY)
                }
                showMessage(messgeToShow)
                return false
            }
        }
        return true
    }

    fun validateQuantity(quan: EditText, Type: String): Boolean {
        if (quan.text.toString().equals("", ignoreCase = true)) {
            return true
        }
        if (quan.text.toString().toDouble() <= 0) {
            val messgeToShow: String
            if (Type.equals("AMT", ignoreCase = true)) {
                messgeToShow =
                    context.resources.getString(R.string.NDM_PLAC_ORD_VALID_AMT)
            } else {
                messgeToShow =
                    context.resources.getString(R.string.PLAC_ORD_VALID_QTY)
            }
            showMessage(messgeToShow)
            return false
        }
        return true
    }

    fun validateDisclosedQuantity(disQuan: EditText, type: String): Boolean {
        if (disQuan.text.toString().equals("", ignoreCase = true)) {
            return true
        }
        if (disQuan.text.toString().toDouble() < 0) {
            val messgeToShow: String
            if (type.equals("AMT", ignoreCase = true)) {
                messgeToShow =
                    context.resources.getString(R.string.NDM_PLAC_ORD_VALID_DISAMT)
            } else {
                messgeToShow =
                    context.resources.getString(R.string.PLAC_ORD_VALID_DISQTY)
            }
            showMessage(messgeToShow)
            return false
        }
        return true
    }

    /**
     * Mirrors validateEmptyTriggerPrice for the limit price; NORMAL_TRADE and NDM_TRADE share one
     * message, and any other tradeType shows an empty one.
     */
    fun validateEmptyLimitPrice(text: EditText?, tradeType: String): Boolean {
        text?.let {
            if (!InputChecker.isValid(it.text.toString())) {
                val messgeToShow: String
                if (tradeType.equals("NORMAL_TRADE", ignoreCase = true)) {
                    messgeToShow =
                        context.resources.getString(R.string.PLAC_ORD_EMPTY_LIMITPRC)
                } else if (tradeType.equals("NDM_TRADE", ignoreCase = true)) {
                    messgeToShow =
                        context.resources.getString(R.string.PLAC_ORD_EMPTY_LIMITPRC)
                } else {
                    messgeToShow = ""
                }

                showMessage(messgeToShow)
                return false
            }
        }
        return true
    }

    fun validateTriggerPriceRange(
        orderTypeStr: String,
        transactionType: String?,
        limitPrice: String?,
        triggerPrice: String?
    ): Boolean {
        transactionType?.let {
            if (!it.equals("", ignoreCase = true)) {
                limitPrice?.let {
                    if (!it.equals("", ignoreCase = true)) {
                        triggerPrice?.let {
                            if (!it.equals("", ignoreCase = true)) {
                                // BUY rules: StopLimit or SL-L needs trigger ≤ limit, OCO needs
                                // trigger ≥ limit, and any other order type only rejects a trigger
                                // equal to the limit. For example, SL-L with limit 100 and trigger
                                // 101 fails.
                                if (transactionType.equals("BUY", ignoreCase = true)) {
                                    if (orderTypeStr.equals(
                                            "StopLimit",
                                            ignoreCase = true
                                        ) || orderTypeStr.equals("SL-L", ignoreCase = true)
                                    ) {
                                        if (triggerPrice.toDouble() > limitPrice.toDouble()) {
                                            val messgeToShow: String =
                                                context.resources
                                                    .getString(R.string.PLAC_ORD_TRG_LESS_LIMIT)
                                            showMessage(messgeToShow)
                                            return false
                                        }
                                    } else if (orderTypeStr.equals(
                                            "OCO",
                                            ignoreCase = true
                                        )
                                    ) {
                                        // Equal prices are accepted for OCO before the strict
                                        // comparison, so limit 100 with trigger 100 passes while
                                        // trigger 99 fails.
                                        if (triggerPrice.toDouble() == limitPrice.toDouble()) {
                                            return true
                                        }
                                        if (triggerPrice.toDouble() < limitPrice.toDouble()) {
                                            val messgeToShow: String =
                                                context.resources
                                                    .getString(R.string.PLAC_ORD_TRG_GREATER_LIMIT)
                                            showMessage(messgeToShow)
                                            return false
                                        }
                                    } else if (triggerPrice.toDouble() == limitPrice.toDouble()) {
                                        val messgeToShow: String =
                                            context.resources
                                                .getString(R.string.PLAC_ORD_TRG_LESS_LIMIT)
                                        showMessage(messgeToShow)
                                        return false
                                    }
                                } else if (transactionType.equals("SELL", ignoreCase = true)) {
                                    if (orderTypeStr.equals(
                                            "StopLimit",
                                            ignoreCase = true
                                        ) || orderTypeStr.equals("SL-L", ignoreCase = true)
                                    ) {
                                        if (triggerPrice.toDouble() < limitPrice.toDouble()) {
                                            val messgeToShow: String =
                                                context.resources
                                                    .getString(R.string.PLAC_ORD_TRG_GREATER_LIMIT)
                                            showMessage(messgeToShow)
                                            return false
                                        }
                                    } else if (orderTypeStr.equals(
                                            "OCO",
                                            ignoreCase = true
                                        )
                                    ) {
                                        if (triggerPrice.toDouble() == limitPrice.toDouble()) {
                                            return true
                                        }
                                        // Equality has already returned true above, so this fails
                                        // only when the trigger is above the limit, for example
                                        // limit 100 with trigger 101.
                                        if (triggerPrice.toDouble() >= limitPrice.toDouble()) {
                                            val messgeToShow: String =
                                                context.resources
                                                    .getString(R.string.PLAC_ORD_TRG_LESS_LIMIT)
                                            showMessage(messgeToShow)
                                            return false
                                        }
                                    } else if (triggerPrice.toDouble() == limitPrice.toDouble()) {
                                        val messgeToShow: String =
                                            context.resources
                                                .getString(R.string.PLAC_ORD_TRG_GREATER_LIMIT)
                                        showMessage(messgeToShow)
                                        return false
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Compares disclosed quantity against total quantity as whole numbers. Either field null or
     * empty passes, and both texts go through toLong, so "10.5" or letters throw
     * NumberFormatException. A disclosed value greater than the quantity fails (quantity 100 with
     * disclosed 150 gives false), and equal values pass.
     */
    fun validateMinDisclosedQuantityCheck(
        quantityText: EditText?,
        disclosedQuantityText: EditText?,
        type: String
    ): Boolean {
        quantityText?.let {
            disclosedQuantityText?.let {
                if (!quantityText.text.toString()
                        .equals("", ignoreCase = true) && !disclosedQuantityText.text.toString()
                        .equals("", ignoreCase = true)
                ) {
                    val lot: Long = quantityText.text.toString().toLong()
                    val disQuantity: Long = disclosedQuantityText.text.toString().toLong()
                    if (disQuantity > lot) {
                        if (type.equals("AMT", ignoreCase = true)) {
                            val messgeToShow =
                                context.resources
                                    .getString(R.string.NDM_PLAC_ORD_GREATER_DISQTY)
                            showMessage(messgeToShow)
                        } else {
                            val messgeToShow =
                                context.resources.getString(R.string.PLAC_ORD_GREATER_DISQTY)
                            showMessage(messgeToShow)
                        }
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Enforces a minimum disclosed quantity as a share of the total. disclosedQuantityText is
     * dereferenced with !! before anything else, so a null field throws NullPointerException. The
     * exact text "0" passes at once, but "00" or "0.0" do not. A null quantity field, or either
     * text empty, passes.
     */
    fun validateMinDisclosedQuantity(
        quantityText: EditText?, disclosedQuantityText: EditText?, type: String,
        exchangeSegmentValue: String
    ): Boolean {
        if (disclosedQuantityText!!.text.toString().equals("0", ignoreCase = true)) {
            return true
        }
        quantityText?.let {
            if (!quantityText.text.toString()
                    .equals(
                        "",
                        ignoreCase = true
                    ) && !disclosedQuantityText.text.toString().equals("", ignoreCase = true)
            ) {
                // When the session's exchange segment for exchangeSegmentValue is "MCXFO", the
                // floor is 25% of the quantity; otherwise it is 10%.
                if (SessionConfig.getExchangeSegmentSafe(exchangeSegmentValue) == "MCXFO") {
                    val disQnt25: Double = (quantityText.text.toString().toDouble() * 0.25)
                    val disQuantity: Double = disclosedQuantityText.text.toString().toDouble()
                    // Fails when the floor is above the disclosed value and the two Double strings
                    // differ; quantity 100 gives a floor of 25.0, so disclosed 20 fails and
                    // disclosed 25 passes.
                    val disQnt25Bool: Boolean = disQnt25 > disQuantity
                    val minDisclosedText: String = disQnt25.toString()
                    val disclosedText: String = disclosedQuantityText.text.toString().toDouble().toString()
                    val disQntBool: Boolean = minDisclosedText.equals(disclosedText, ignoreCase = true)

                    if (disQnt25Bool && !disQntBool) {
                        if (type.equals("AMT", ignoreCase = true)) {
                            val messgeToShow =
                                context.resources
                                    .getString(R.string.NDM_PLAC_ORD_25_MIN_DIS_QTY)
                            showMessage(messgeToShow)
                        } else {
                            val messgeToShow =
                                context.resources.getString(R.string.PLAC_ORD_25_MIN_DIS_QTY)
                            showMessage(messgeToShow)
                        }
                        return false
                    }
                } else {
                    // Same rule with a 10% floor: quantity 100 gives 10.0, so disclosed 5 fails
                    // and disclosed 10 passes; quantity 15 gives 1.5, so disclosed 1 fails and
                    // disclosed 2 passes.
                    val disQnt10Per: Double = (quantityText.text.toString().toDouble() / 10)
                    val disQuantity: Double = disclosedQuantityText.text.toString().toDouble()
                    val disQnt10Bool: Boolean = disQnt10Per > disQuantity
                    val minDisclosedText: String = disQnt10Per.toString()
                    val disclosedText: String = disclosedQuantityText.text.toString().toDouble().toString()
                    val disQntBool: Boolean = minDisclosedText.equals(disclosedText, ignoreCase = true)
                    if (disQnt10Bool && !disQntBool) {
                        if (type.equals("AMT", ignoreCase = true)) {
                            val messgeToShow =
                                context.resources
                                    .getString(R.string.NDM_PLAC_ORD_MIN_DIS_QTY)
                            showMessage(messgeToShow)
                        } else {
                            val messgeToShow =
                                context.resources.getString(R.string.PLAC_ORD_MIN_DIS_QTY)
                            showMessage(messgeToShow)
                        }
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Returns a range message for a trigger price, or null when the price is null or empty, either
     * limit is empty, or the price lies inside the range. Both limits are first formatted by
     * PriceFormatter.formatPrice with the normalized tick size. The price is compared against
     * those formatted limits, which also appear in the message; getPriceRangeMessage instead
     * compares against the raw limits. Nothing is displayed here.
     */
    fun getTriggerPriceRangeMessage(
        upperLimit: String,
        lowerLimit: String,
        price: String?,
        tickSizeStr: String
    ): String? {
        price?.let {
            if (!it.equals("", ignoreCase = true)) {
                if (!upperLimit.equals("", ignoreCase = true) && !lowerLimit.equals(
                        "",
                        ignoreCase = true
                    )
                ) {
                    val lowerlimit =
                        PriceFormatter.formatPrice(lowerLimit, PriceFormatter.normalize(tickSizeStr).toDouble())
                    val upperlimit =
                        PriceFormatter.formatPrice(upperLimit, PriceFormatter.normalize(tickSizeStr).toDouble())
                    if (price.toDouble() < PriceFormatter.normalize(lowerlimit).toDouble() || price.toDouble() > PriceFormatter.normalize(
                            upperlimit
                        ).toDouble()
                    ) {
                        // The text is the resource string, a space, then each formatted limit
                        // passed through BigDecimal, joined by " to ".
                        return context.resources
                            .getString(R.string.PLAC_ORD_PRICE_RANGE_TRIGGER) + " " + BigDecimal(
                            lowerlimit
                        )
                            .toString() + " to " + BigDecimal(upperlimit).toString()
                    }
                }
            }
        }
        return null
    }

    fun isQuantityInvalid(quan: EditText): Boolean {
        if (!quan.text.toString().equals("", ignoreCase = true)
            && !quan.text.toString().equals(".", ignoreCase = true)
        ) {
            return quan.text.toString().toDouble() <= 0
        }
        return true
    }

    /**
     * Returns false for empty text or any text starting with "0", which covers "0", "05" and
     * "0.5". Otherwise it defers to isMultipleOfTick with the lot size, so quantity "150" with lot
     * "50" is true and "160" is false. No dialog is shown.
     */
    fun validateQuantityLotSize(quantity: String, lotSizeStr: String, type: String): Boolean {
        return if (quantity == "" || quantity.startsWith("0", ignoreCase = true)) {
            false
        } else isMultipleOfTick(quantity.toDouble(), lotSizeStr)
    }

    fun validateTrailingStopLoss(trailingStopLoss: String, tickSize: String): Boolean {
        if (!InputChecker.isValid(trailingStopLoss)) {
            val message = context.resources.getString(R.string.trailing_stop_loss_can_not_be_empty)
            showMessage(message)
            return false
        }
        if (trailingStopLoss.contains(".")) {
            val message =
                context.resources.getString(R.string.enter_a_valid_trailing_stop_loss)
            showMessage(message)
            return false
        }
        val isTick: Boolean = isMultipleOfTick(trailingStopLoss.toDouble(), tickSize)
        if (!isTick) {
            val message =
                context.resources.getString(R.string.trailing_stopLoss_should_be_a_multiple_of_tick_size)
            showMessage(message)
            return false
        }
        return true
    }

    /**
     * Builds an error for a profit target, or null when the target is acceptable or either
     * exchange limit is blank. price is an offset from squareOffEntryPrice: it is added for BUY,
     * subtracted for any other orderType, and the result is formatted with priceDecimalValue. The
     * target must first lie in a band between the entry price and profitStopLossPercentage away
     * from it, then inside lowerLimit..upperLimit; the first failing check picks the message.
     */
    fun getProfitTargetPriceError(price: String, tickSize: String, upperLimit: String,
                                  lowerLimit: String, squareOffEntryPrice: Double, priceDecimalValue: Double, profitStopLossPercentage: Double,orderType:String): String? {
        if (upperLimit.isBlank() || lowerLimit.isBlank()) return null

        if(orderType == "BUY"){
            val enteredPrice = PriceFormatter.formatPrice(
                (price.toDouble() + squareOffEntryPrice).toString(),
                priceDecimalValue
            ).toDouble()
            val basePrice = PriceFormatter.formatPrice(
                squareOffEntryPrice.toString(),
                priceDecimalValue
            ).toDouble()
            // The top of the BUY band is base × (1 + pct/100), reduced by base mod tickSize. Base
            // 100 with pct 5 and tick 0.3 gives 105 − 0.1 = 104.9, while tick 0.05 leaves 105. A
            // computed 0.0 is left as it is.
            val reduceLimit =
                basePrice + (basePrice * profitStopLossPercentage * 0.01)
            val bd = BigDecimal.valueOf(basePrice)
            val bTickSize = BigDecimal.valueOf(tickSize.toDouble())
            val bd1: BigDecimal = bd.remainder(bTickSize)
            var updatedUpperLimit =
                BigDecimal.valueOf(reduceLimit).toDouble()
            updatedUpperLimit =
                if (updatedUpperLimit == 0.0) updatedUpperLimit else updatedUpperLimit - bd1.toDouble()
            val updatedUpperLimitTruncated = PriceFormatter.formatPrice(
                updatedUpperLimit.toString(),
                priceDecimalValue
            ).toDouble()

            // With base 100 and top 104.9, an entered 103 goes on to the exchange-limit check,
            // while 106 returns the band message with base and top passed as Doubles.
            return if (enteredPrice < basePrice || enteredPrice > updatedUpperLimitTruncated) {
                val squareOffPriceShouldBeInRange: String =
                    context.resources.getString(R.string.PLAC_ORD_PROFIT_TARGET_PRICE_SHOULD_BE_IN_RANGE)
                String.format(
                    squareOffPriceShouldBeInRange,
                    basePrice,
                    updatedUpperLimitTruncated
                )
            } else if (enteredPrice < lowerLimit.toDouble()
                || enteredPrice > upperLimit.toDouble()
            ) {
                // The exchange-range message gets the entered price as its Double string and both
                // limits formatted with priceDecimalValue; lowerLimit and upperLimit are parsed
                // unguarded above, so non-numeric text throws.
                val tickSizeLowerLimitStr =
                    PriceFormatter.formatPrice(lowerLimit, priceDecimalValue)
                val tickSizeUpperLimitStr =
                    PriceFormatter.formatPrice(upperLimit, priceDecimalValue)
                val squareOffPriceRangeLimit: String =
                    context.resources.getString(R.string.SQUARE_OFF_PRICE_RANGE_LIMIT)
                String.format(
                    squareOffPriceRangeLimit,
                    enteredPrice.toString(),
                    tickSizeLowerLimitStr,
                    tickSizeUpperLimitStr
                )
            } else {
                null
            }
        }else{
            // For a non-BUY order the target sits below the entry (entry − price), and the band
            // runs from the reduced lower limit up to base.
            val enteredPrice = PriceFormatter.formatPrice(
                (squareOffEntryPrice - price.toDouble()).toString(),
                priceDecimalValue
            ).toDouble()
            val basePrice = PriceFormatter.formatPrice(
                squareOffEntryPrice.toString(),
                priceDecimalValue
            ).toDouble()
            // The bottom of the band is base × (1 − pct/100) minus that value's own remainder by
            // tickSize, where the BUY side takes the remainder of base. Base 100 with pct 5 and
            // tick 0.3 gives 95 − 0.2 = 94.8.
            val reduceLimit =
                basePrice - (basePrice * profitStopLossPercentage * 0.01)
            val bd = BigDecimal.valueOf(reduceLimit)
            val bTickSize = BigDecimal.valueOf(tickSize.toDouble())
            val bd1: BigDecimal = bd.remainder(bTickSize)
            var updatedLowerLimit =
                BigDecimal.valueOf(reduceLimit).toDouble()
            updatedLowerLimit =
                if (updatedLowerLimit == 0.0) updatedLowerLimit else updatedLowerLimit - bd1.toDouble()
            val updatedLowerLimitTruncated = PriceFormatter.formatPrice(
                updatedLowerLimit.toString(),
                priceDecimalValue
            ).toDouble()

            // With bottom 94.8 and base 100, an entered 97 goes on to the exchange limits, while
            // 94 returns the band message with bottom and base.
            return if (enteredPrice < updatedLowerLimitTruncated || enteredPrice > basePrice) {
                val squareOffPriceShouldBeInRange: String =
                    context.resources.getString(R.string.PLAC_ORD_PROFIT_TARGET_PRICE_SHOULD_BE_IN_RANGE)
                String.format(
                    squareOffPriceShouldBeInRange,
                    updatedLowerLimitTruncated,  basePrice
                )
            } else if (enteredPrice < lowerLimit.toDouble()
                || enteredPrice > upperLimit.toDouble()
            ) {
                val tickSizeLowerLimitStr =
                    PriceFormatter.formatPrice(lowerLimit, priceDecimalValue)
                val tickSizeUpperLimitStr =
                    PriceFormatter.formatPrice(upperLimit, priceDecimalValue)
                val squareOffPriceRangeLimit: String =
                    context.resources.getString(R.string.SQUARE_OFF_PRICE_RANGE_LIMIT)
                String.format(
                    squareOffPriceRangeLimit,
                    enteredPrice.toString(),
                    tickSizeLowerLimitStr,
                    tickSizeUpperLimitStr
                )
            } else {
                null
            }
        }
    }

    /**
     * Mirrors getProfitTargetPriceError for a stop loss, with the sides swapped. For BUY the stop
     * sits below the entry (entry − stopLoss), in a band from the reduced lower limit up to base.
     * For any other orderType it sits above (entry + stopLoss), in a band from base up to the
     * raised upper limit. Blank exchange limits give null, and both messages come from the
     * stop-loss resources.
     */
    fun getStopLossPriceError(stopLoss: String, tickSize: String, upperLimit: String,
                              lowerLimit: String, squareOffEntryPrice: Double, priceDecimalValue: Double, profitStopLossPercentage: Double,orderType:String): String? {
        if (upperLimit.isBlank() || lowerLimit.isBlank()) return null

        if (orderType == "BUY") {
            val enteredPrice = PriceFormatter.formatPrice(
                (squareOffEntryPrice - stopLoss.toDouble()).toString(),
                priceDecimalValue
            ).toDouble()
            val basePrice = PriceFormatter.formatPrice(
                squareOffEntryPrice.toString(),
                priceDecimalValue
            ).toDouble()
            // The bottom is base × (1 − pct/100) less its remainder by tickSize; base 100 with pct
            // 2 and tick 0.05 gives 98, so an entered 98.5 passes the band and 97 fails.
            val reduceLimit =
                basePrice - (basePrice * profitStopLossPercentage * 0.01)
            val bd = BigDecimal.valueOf(reduceLimit)
            val bTickSize = BigDecimal.valueOf(tickSize.toDouble())
            val bd1: BigDecimal = bd.remainder(bTickSize)
            var updatedLowerLimit =
                BigDecimal.valueOf(reduceLimit).toDouble()
            updatedLowerLimit =
                if (updatedLowerLimit == 0.0) updatedLowerLimit else updatedLowerLimit - bd1.toDouble()
            val updatedLowerLimitTruncated = PriceFormatter.formatPrice(
                updatedLowerLimit.toString(),
                priceDecimalValue
            ).toDouble()

            return if (enteredPrice < updatedLowerLimitTruncated || enteredPrice > basePrice) {
                val stopLossPriceShouldBeInRange: String =
                    context.resources.getString(R.string.PLAC_ORD_STOP_LOSS_PRICE_SHOULD_BE_IN_RANGE)
                String.format(
                    stopLossPriceShouldBeInRange,
                    updatedLowerLimitTruncated,
                    basePrice
                )
            } else if (enteredPrice < lowerLimit.toDouble()
                || enteredPrice > upperLimit.toDouble()
            ) {
                val tickSizeLowerLimitStr =
                    PriceFormatter.formatPrice(lowerLimit, priceDecimalValue)
                val tickSizeUpperLimitStr =
                    PriceFormatter.formatPrice(upperLimit, priceDecimalValue)
                val stopLossPriceRangeLimit: String =
                    context.resources.getString(R.string.StopLoss_PRICE_RANGE_LIMIT)
                String.format(
                    stopLossPriceRangeLimit,
                    enteredPrice.toString(),
                    tickSizeLowerLimitStr,
                    tickSizeUpperLimitStr
                )
            } else {
                null
            }
        }else{
            val enteredPrice = PriceFormatter.formatPrice(
                (squareOffEntryPrice + stopLoss.toDouble()).toString(),
                priceDecimalValue
            ).toDouble()
            val basePrice = PriceFormatter.formatPrice(
                squareOffEntryPrice.toString(),
                priceDecimalValue
            ).toDouble()
            // The non-BUY stop top is base × (1 + pct/100) reduced by base mod tickSize; base 100
            // with pct 2 and tick 0.3 gives 102 − 0.1 = 101.9.
            val reduceLimit =
                basePrice + (basePrice * profitStopLossPercentage * 0.01)
            val bd = BigDecimal.valueOf(basePrice)
            val bTickSize = BigDecimal.valueOf(tickSize.toDouble())
            val bd1: BigDecimal = bd.remainder(bTickSize)
            var updatedUpperLimit =
                BigDecimal.valueOf(reduceLimit).toDouble()
            updatedUpperLimit =
                if (updatedUpperLimit == 0.0) updatedUpperLimit else updatedUpperLimit - bd1.toDouble()
            val updatedUpperLimitTruncated = PriceFormatter.formatPrice(
                updatedUpperLimit.toString(),
                priceDecimalValue
            ).toDouble()

            // An entered price below base or above that top returns the band message; otherwise
            // the exchange limits are checked as in the BUY branch.
            return if (enteredPrice < basePrice || enteredPrice > updatedUpperLimitTruncated) {
                val stopLossPriceShouldBeInRange: String =
                    context.resources.getString(R.string.PLAC_ORD_STOP_LOSS_PRICE_SHOULD_BE_IN_RANGE)
                String.format(
                    stopLossPriceShouldBeInRange,
                    basePrice,
                    updatedUpperLimitTruncated
                )
            } else if (enteredPrice < lowerLimit.toDouble()
                || enteredPrice > upperLimit.toDouble()
            ) {
                val tickSizeLowerLimitStr =
                    PriceFormatter.formatPrice(lowerLimit, priceDecimalValue)
                val tickSizeUpperLimitStr =
                    PriceFormatter.formatPrice(upperLimit, priceDecimalValue)
                val stopLossPriceRangeLimit: String =
                    context.resources.getString(R.string.StopLoss_PRICE_RANGE_LIMIT)
                String.format(
                    stopLossPriceRangeLimit,
                    enteredPrice.toString(),
                    tickSizeLowerLimitStr,
                    tickSizeUpperLimitStr
                )
            } else {
                null
            }
        }
    }

    /**
     * Checks prices against the tick size by order type. Any decimal point in either string fails
     * at once, whatever the order type, so only whole-number prices reach the tick checks. Limit
     * checks the limit price; SL-L and OCO check the limit and then the trigger, showing the first
     * failure; SL-M and Market check only the trigger; other order types pass. An empty price
     * skips the checks that need it.
     */
    fun validatePriceTicks(
        orderTypeStr: String, limitPrice: String,
        triggerPrice: String, tickSize: String
    ): Boolean {
        if (limitPrice.contains(".")) {
            val messgeToShow = context.resources.getString(R.string.PLAC_ORD_VALID_LIMITPRC)
            showMessage(messgeToShow)
            return false
        }

        if (triggerPrice.contains(".")) {
            val messgeToShow = context.resources.getString(R.string.PLAC_ORD_VALID_TRGPRC)
            showMessage(messgeToShow)
            return false
        }

        if (orderTypeStr.equals("Limit", ignoreCase = true)) {
            if (!limitPrice.equals("", ignoreCase = true) && !limitPrice.equals(
                    ".",
                    ignoreCase = true
                )
            ) {
                // With tick "5", limit "100" passes and "102" fails with the limit tick-size
                // message.
                val isTcikSize: Boolean =
                    isMultipleOfTick(limitPrice.toDouble(), tickSize)
                if (!isTcikSize) {
                    val messgeToShow =
                        context.resources.getString(R.string.PLAC_ORD_TICKSIZE_LIMIT)
                    showMessage(messgeToShow)
                    return false
                }
            }
        } else if (orderTypeStr.equals("SL-L", ignoreCase = true)) {
            if (!limitPrice.equals("", ignoreCase = true)
                && !limitPrice.equals(".", ignoreCase = true)
                && !triggerPrice.equals("", ignoreCase = true)
                && !triggerPrice.equals(".", ignoreCase = true)
            ) {
                val limit: Double = limitPrice.toDouble()
                val trigger: Double = triggerPrice.toDouble()
                val isLimitTick: Boolean =
                    isMultipleOfTick(limit, tickSize)
                if (!isLimitTick) {
                    val messgeToShow =
                        context.resources.getString(R.string.PLAC_ORD_TICKSIZE_LIMIT)
                    showMessage(messgeToShow)
                    return false
                }
                val isTriggerTick: Boolean =
                    isMultipleOfTick(trigger, tickSize)
                if (!isTriggerTick) {
                    val messgeToShow =
                        context.resources.getString(R.string.PLAC_ORD_TICKSIZE_TRIGGER)
                    showMessage(messgeToShow)
                    return false
                }
            }
        } else if (orderTypeStr.equals("OCO", ignoreCase = true)) {
            if (!limitPrice.equals("", ignoreCase = true)
                && !limitPrice.equals(".", ignoreCase = true)
                && !triggerPrice.equals("", ignoreCase = true)
                && !triggerPrice.equals(".", ignoreCase = true)
            ) {
                val limit: Double = limitPrice.toDouble()
                val trigger: Double = triggerPrice.toDouble()
                val isLimitTick: Boolean =
                    isMultipleOfTick(limit, tickSize)
                if (!isLimitTick) {
                    val messgeToShow =
                        context.resources.getString(R.string.PLAC_ORD_TICKSIZE_LIMIT)
                    showMessage(messgeToShow)
                    return false
                }
                val isTriggerTick: Boolean =
                    isMultipleOfTick(trigger, tickSize)
                if (!isTriggerTick) {
                    val messgeToShow =
                        context.resources.getString(R.string.PLAC_ORD_TICKSIZE_TRIGGER)
                    showMessage(messgeToShow)
                    return false
                }
            }
        } else if (orderTypeStr.equals("SL-M", ignoreCase = true)) {
            if (!triggerPrice.equals("", ignoreCase = true)
                && !triggerPrice.equals(".", ignoreCase = true)
            ) {
                val trigger: Double = triggerPrice.toDouble()
                val isTriggerTick: Boolean =
                    isMultipleOfTick(trigger, tickSize)
                if (!isTriggerTick) {
                    val messgeToShow =
                        context.resources.getString(R.string.PLAC_ORD_TICKSIZE_TRIGGER)
                    showMessage(messgeToShow)
                    return false
                }
            }
        } else if (orderTypeStr.equals("Market", ignoreCase = true)) {
            if (!triggerPrice.equals("", ignoreCase = true)
                && !triggerPrice.equals(".", ignoreCase = true)
            ) {
                val trigger: Double = triggerPrice.toDouble()
                val isTriggerTick: Boolean =
                    isMultipleOfTick(trigger, tickSize)
                if (!isTriggerTick) {
                    val messgeToShow =
                        context.resources.getString(R.string.PLAC_ORD_TICKSIZE_TRIGGER)
                    showMessage(messgeToShow)
                    return false
                }
            }
        }
        return true
    }

    fun validateLotSizeMultiple(quantityEditText: EditText, lotSizeStr: String, type: String,
                                instrumentType: String): Boolean {
        val quantity: Double = quantityEditText.text.toString().toDouble()

        if (!isMultipleOfTick(quantity, lotSizeStr)) {
            val messgeToShow: String = if (type.equals("AMT", ignoreCase = true)) {
                context.resources.getString(
                    R.string.NDM_PLAC_ORD_MULTIPLE_LOTSIZE
                )
            } else {
                context.resources.getString(R.string.PLAC_ORD_MULTIPLE_LOTSIZE)
            }
            showMessage(messgeToShow)
            return false
        }
        return true
    }

    fun validateDisclosedQuantityValidity(orderTypeStr: String, disCloseEditText: String,
                                          validityType: String): Boolean {
        if (disCloseEditText.equals("", ignoreCase = true)) {
            return true
        }
        val quantity: Double = disCloseEditText.toDouble()
        if (orderTypeStr.equals("StopLimit", ignoreCase = true)
            && orderTypeStr.equals(
                "SL-L",
                ignoreCase = true
            ) && quantity > 0 && validityType.equals("day", ignoreCase = true)
        ) {
            if (orderTypeStr.equals("StopLimit", ignoreCase = true)
                && orderTypeStr.equals("SL-L", ignoreCase = true)
            ) {
                val messgeToShow = context.resources.getString(
                    R.string.PLAC_SL_DISClOSEQTY_VALIDITY_DAY
                )
                showMessage(messgeToShow)
            } else {
                val messgeToShow = context.resources.getString(
                    R.string.PLAC_STOP_DISClOSEQTY_VALIDITY_DAY
                )
                showMessage(messgeToShow)
            }

            return false
        }
        return true
    }

    /**
     * Returns a price range message, or null when price is null or empty, either limit is empty,
     * or the normalized price lies within the normalized raw limits. The limits are formatted by
     * tick size only for the message text, and the resource comes from the context parameter
     * rather than the class property.
     */
    fun getPriceRangeMessage(
        upperLimit: String, lowerLimit: String, price: String?, tickSizeStr: String,
        context: Context
    ): String? {
        var message: String? = null

        price?.let {
            if (!it.equals("", ignoreCase = true)) {
                if (!upperLimit.equals("", ignoreCase = true) && !lowerLimit.equals(
                        "",
                        ignoreCase = true
                    )
                ) {
                    if (PriceFormatter.normalize(it).toDouble() < PriceFormatter.normalize(lowerLimit).toDouble() ||
                        PriceFormatter.normalize(it).toDouble() > PriceFormatter.normalize(upperLimit).toDouble()
                    ) {
                        val lowerlimit = PriceFormatter.formatPrice(
                            lowerLimit,
                            PriceFormatter.normalize(tickSizeStr).toDouble()
                        )
                        val upperlimit = PriceFormatter.formatPrice(
                            upperLimit,
                            PriceFormatter.normalize(tickSizeStr).toDouble()
                        )
                        message = (context.resources
                            .getString(R.string.PLAC_ORD_PRICE_RANGE_LIMIT) + " "
                                + BigDecimal(lowerlimit) + " to " + BigDecimal(upperlimit))
                    }
                }
            }

        }

        return message
    }

    /**
     * Answers whether value is a whole multiple of a tick or lot size given as text. The digits
     * after the tick's decimal point set a scale of 10^n. value is scaled and rounded to the
     * nearest Int, the tick is scaled and truncated to Int, and their remainder must be 0. For
     * example, 10.15 with "0.05" gives n = 2 and 1015 % 5 = 0, so true; 10.17 gives 1017 % 5 = 2,
     * so false.
     */
    fun isMultipleOfTick(value: Double, tickOrLotSize: String): Boolean {
        try {
            // Splitting at the literal dot turns "0.05" into ["0", "05"]; a tick like "25" or
            // "25." has no fraction part left after trailing empties are dropped, so the scale
            // stays 1.
            val position: Array<String> =
                tickOrLotSize.split("[.]".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            var decimalNumber = 0
            if (position.size > 1 && position[1].isNotEmpty()) {
                decimalNumber = position[1].length
            }
            // scale both numbers by the tick's decimal places so they compare as whole numbers
            var value1 = 1.0
            if (decimalNumber > 0) {
                for (i in 0 until decimalNumber) {
                    value1 *= 10
                }
            }
            val lotSize: Double = value * value1
            val tick_size: Double = tickOrLotSize.toDouble() * value1
            // Rounding the scaled value means anything within half a scaled unit counts: with tick
            // "0.05", 10.149 becomes 1015 and passes.
            val roundedLot: Int = lotSize.roundToInt()
            val tickInt: Int = tick_size.toInt()
            // A tick that scales to 0 makes % produce NaN and so returns false; a non-numeric tick
            // throws inside the try and also returns false after the stack trace is printed.
            return roundedLot.toDouble() % tickInt.toDouble() == 0.0
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Compares whole quantities. The field is dereferenced with !! and parsed with toLong, so a
     * null field, empty text or a decimal throws. freezeQty is truncated toward zero, so 1800.9
     * becomes 1800; 1800 passes and 1801 fails.
     */
    fun validateFreezeQuantity(text: EditText?, freezeQty: Double): Boolean {
        val tradeQuantity: Long = text!!.text.toString().toLong()
        val freezeQuantity: Long = freezeQty.toLong()
        if (tradeQuantity > freezeQuantity) {
            val messgeToShow = context.resources
                .getString(R.string.QTY_CANNOT_GREATER_THAN_FREEZE_QTY)
            showMessage(messgeToShow)
            return false
        }
        return true
    }

    /**
     * Applies the same rule to a quantity that is already parsed; a quantity equal to the
     * truncated freeze quantity still passes.
     */
    fun validateFreezeQuantityValue(quantity: Long, freezeQty: Double): Boolean {
        if (quantity > freezeQty.toLong()) {
            val messgeToShow = context.resources
                .getString(R.string.QTY_CANNOT_GREATER_THAN_FREEZE_QTY)
            showMessage(messgeToShow)
            return false
        }
        return true
    }

    /**
     * Returns "OK", or a message for the caller to show, with no dialog. The trimmed password must
     * pass a fixed 6 to 12 length test and also match a pattern whose length bounds come from
     * minLength and maxLength, so both limits apply.
     */
    fun validatePassword(editText: EditText, minLength: Int, maxLength: Int): String {
        var strength_message: String
        val password: String = editText.text.toString()
        val CheckPassword = password.trim()
        // The lookaheads require a digit, a lowercase letter, an uppercase letter, one of @ * # $
        // % ^ & + = / or backslash, and no whitespace. Appending {min,max}$ to the final dot then
        // bounds the total length, giving ".{6,12}$" for 6 and 12.
        val PASSWORD_PATTERN = "(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@*#$%^&+=/\\\\])(?=\\S+$)."
        var match = false
        try {
            // If minLength exceeds maxLength the quantifier is invalid, so Pattern.compile throws
            // PatternSyntaxException and match stays false.
            val pat = Pattern.compile("$PASSWORD_PATTERN{$minLength,$maxLength}$")
            match = pat.matcher(CheckPassword).matches()
        } catch (e: RuntimeException) {

        }

        // A length outside 6..12 gives the length message even if the pattern matched. With bounds
        // 6 and 12, "Abcd1@" returns "OK", while "abcd1@" lacks an uppercase letter and gets the
        // alphanumeric message.
        if (CheckPassword.length >= 6 && CheckPassword.length <= 12) {
            if (!match) {
                strength_message = context.getString(R.string.Set_Pass_Alphanumeric)
            } else {
                strength_message = "OK"
            }
        } else {
            strength_message = context.getString(
                R.string.Set_Pass_Please_Enter_6To12_Characters
            )
        }
        return strength_message
    }

    /**
     * Returns true when it shows a message, the reverse of the other validators, and a configured
     * percentage of 0.0 disables the check. BUY fails when price is below trigger × (1 − p/100),
     * and SELL when price is above trigger × (1 + p/100). With p = 10 and trigger 200, a BUY price
     * of 170 or a SELL price of 230 returns true. orderType is matched case-sensitively, and other
     * values return false.
     */
    fun validateTriggerPriceDeviation(orderType: String, price: Double, triggerPrice: Double): Boolean {
        // run is inline, so each return inside it leaves validateTriggerPriceDeviation itself.
        run {
            val gttAllowedPercentage = SessionConfig.getGttAllowedPercentage()
            if (gttAllowedPercentage != 0.0) {
                if (orderType == "BUY") {
                    if (triggerPrice - gttAllowedPercentage / 100 * triggerPrice > price) {
                        showMessage(
                            context
                                .resources
                                .getString(
                                    R.string.please_enter_price_10_of_trigger_price
                                )
                        )
                        return true
                    }
                } else if (orderType == "SELL") {
                    if (triggerPrice + gttAllowedPercentage / 100 * triggerPrice < price) {
                        showMessage(
                            context
                                .resources
                                .getString(
                                    R.string.please_enter_price_10_of_trigger_price
                                )
                        )
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * The test is strictly greater, so exactly 100 returns false and 100.01 returns true.
     */
    fun exceedsHundred(value: Double): Boolean {
        return value > 100
    }
}
