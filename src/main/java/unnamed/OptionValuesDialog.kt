/*
 * Builds a bottom sheet dialog and fills twelve text views with call and put option values.
 * createDialog gets the dialog from BottomSheetDialogBuilder and then calls bindOptionValues. That
 * method writes the first six entries of allCEValue to the call views and the first six of
 * allPEValue to the put views. Each value is formatted by PriceFormatter and colored by
 * PriceFormatter.getColor. Any failure while binding is caught and printed, so the dialog is still
 * returned with whatever views had been filled.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.widget.TextView

class  OptionValuesDialog {
    /**
     * dialogType is passed to the builder unchanged. The returned dialog is the same object that
     * bindOptionValues filled, or partly filled if binding stopped early.
     */
    fun createDialog(
        context: Context,
        dialogType: Int,
        allCEValue: DoubleArray,
        allPEValue: DoubleArray
    ): Dialog? {
        var dialog: Dialog? = null
        dialog =
            BottomSheetDialogBuilder().build(context, false, dialogType, false, false)

        bindOptionValues(
            context,
            dialog,
            allCEValue,
            allPEValue
        )

        return dialog
    }

    @SuppressLint("SetTextI18n")
    fun bindOptionValues(
        context: Context,
        mBottomSheetDialog: Dialog?,
        allCEValue: DoubleArray,
        allPEValue: DoubleArray
    ) {

        try {
            // Each value goes through Double.toString before formatting. For example, 12.5 arrives
            // as "12.5", while 12345678.0 arrives as "1.2345678E7" in scientific notation. The
            // color comes from the raw double.
            mBottomSheetDialog!!.findViewById<TextView>(ViewIds.callOptionValue1).text = PriceFormatter.instrumentMatchPredicate.formatValue(allCEValue[0].toString())
            // findViewById is called again for the color rather than reusing the view from the
            // line above; both calls resolve the same id.
            mBottomSheetDialog.findViewById<TextView>(ViewIds.callOptionValue1).setTextColor(
                PriceFormatter.getColor(
                    context,
                    allCEValue[0]
                )
            )
            mBottomSheetDialog.findViewById<TextView>(ViewIds.callOptionValue2).text = PriceFormatter.instrumentMatchPredicate.formatValue(allCEValue[1].toString())
            mBottomSheetDialog.findViewById<TextView>(ViewIds.callOptionValue2).setTextColor(
                PriceFormatter.getColor(
                    context,
                    allCEValue[1]
                )
            )

            mBottomSheetDialog.findViewById<TextView>(ViewIds.callOptionValue3).text = PriceFormatter.instrumentMatchPredicate.formatValue(allCEValue[2].toString())
            mBottomSheetDialog.findViewById<TextView>(ViewIds.callOptionValue3).setTextColor(
                PriceFormatter.getColor(
                    context,
                    allCEValue[2]
                )
            )

            mBottomSheetDialog.findViewById<TextView>(ViewIds.callOptionValue4).text = PriceFormatter.instrumentMatchPredicate.formatValue(allCEValue[3].toString())
            mBottomSheetDialog.findViewById<TextView>(ViewIds.callOptionValue4).setTextColor(
                PriceFormatter.getColor(
                    context,
                    allCEValue[3]
                )
            )

            mBottomSheetDialog.findViewById<TextView>(ViewIds.callOptionValue5).text = PriceFormatter.instrumentMatchPredicate.formatValue(allCEValue[4].toString())
            mBottomSheetDialog.findViewById<TextView>(ViewIds.callOptionValue5).setTextColor(
                PriceFormatter.getColor(
                    context,
                    allCEValue[4]
                )
            )

            mBottomSheetDialog.findViewById<TextView>(ViewIds.callOptionValue6).text = PriceFormatter.instrumentMatchPredicate.formatValue(allCEValue[5].toString())
            mBottomSheetDialog.findViewById<TextView>(ViewIds.callOptionValue6).setTextColor(
                PriceFormatter.getColor(
                    context,
                    allCEValue[5]
                )
            )

            // Put values are bound only after all six call values. Take a six-entry call array and
            // a four-entry put array: call 1 to 6 and put 1 to 4 are set, allPEValue[4] throws,
            // and put 5 and 6 keep their old text.
            mBottomSheetDialog.findViewById<TextView>(ViewIds.putOptionValue1).text = PriceFormatter.instrumentMatchPredicate.formatValue(allPEValue[0].toString())
            mBottomSheetDialog.findViewById<TextView>(ViewIds.putOptionValue1).setTextColor(
                PriceFormatter.getColor(
                    context,
                    allPEValue[0]
                )
            )

            mBottomSheetDialog.findViewById<TextView>(ViewIds.putOptionValue2).text = PriceFormatter.instrumentMatchPredicate.formatValue(allPEValue[1].toString())
            mBottomSheetDialog.findViewById<TextView>(ViewIds.putOptionValue2).setTextColor(
                PriceFormatter.getColor(
                    context,
                    allPEValue[1]
                )
            )

            mBottomSheetDialog.findViewById<TextView>(ViewIds.putOptionValue3).text = PriceFormatter.instrumentMatchPredicate.formatValue(allPEValue[2].toString())
            mBottomSheetDialog.findViewById<TextView>(ViewIds.putOptionValue3).setTextColor(
                PriceFormatter.getColor(
                    context,
                    allPEValue[2]
                )
            )
            mBottomSheetDialog.findViewById<TextView>(ViewIds.putOptionValue4).text = PriceFormatter.instrumentMatchPredicate.formatValue(allPEValue[3].toString())
            mBottomSheetDialog.findViewById<TextView>(ViewIds.putOptionValue4).setTextColor(
                PriceFormatter.getColor(
                    context,
                    allPEValue[3]
                )
            )
            mBottomSheetDialog.findViewById<TextView>(ViewIds.putOptionValue5).text = PriceFormatter.instrumentMatchPredicate.formatValue(allPEValue[4].toString())
            mBottomSheetDialog.findViewById<TextView>(ViewIds.putOptionValue5).setTextColor(
                PriceFormatter.getColor(
                    context,
                    allPEValue[4]
                )
            )

            mBottomSheetDialog.findViewById<TextView>(ViewIds.putOptionValue6).text = PriceFormatter.instrumentMatchPredicate.formatValue(allPEValue[5].toString())
            mBottomSheetDialog.findViewById<TextView>(ViewIds.putOptionValue6).setTextColor(
                PriceFormatter.getColor(
                    context,
                    allPEValue[5]
                )
            )

        } catch (e: Exception) {
            // The exception is only printed; callers receive no signal that binding stopped.
            e.printStackTrace()
        }
    }

}
