package unnamed

import android.text.InputFilter
import android.text.Spanned
import android.text.method.DigitsKeyListener
import android.widget.EditText

/**
 * Limits input to integerDigits before the point and decimalDigits after it.
 */
class DecimalInputFilter(editText: EditText, private var integerDigits: Int, private var decimalDigits: Int) :
    InputFilter {
    private var previousText = ""

    init {
        // Digits with an optional decimal point; signs are not accepted.
        editText.keyListener = DigitsKeyListener(false, true)
    }

    fun isValidInput(strValue: String, intIntegerDigits: Int, intDecimalDigits: Int): Boolean {
        // Without a point only the integer digits are validated,
        // with a point both sides of the point are validated.
        if (strValue.contains(".")) {
            // Trailing empty parts are dropped, so "12." yields one part and passes if "12" fits.
            val newStrValue = strValue.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (newStrValue.isNotEmpty()) {
                return when {
                    (newStrValue.size > 1) -> when {
                        (newStrValue[0].length > intIntegerDigits) -> {
                            // IntegerDigits greater than allowed.
                            false
                        }
                        (newStrValue[1].length > intDecimalDigits) -> {
                            // DecimalDigits greater than allowed.
                            false
                        }
                        else -> {
                            true
                        }
                    }
                    (newStrValue[0].length > intIntegerDigits) -> {
                        // IntegerDigits greater than allowed.
                        false
                    }
                    else -> {
                        true
                    }
                }
            }
            // A bare "." splits to nothing and is accepted.
            return true
        } else {
            return strValue.length <= intIntegerDigits
        }
    }

    override fun filter(source: CharSequence, srcStart: Int, srcEnd: Int, dest: Spanned, dstStart: Int, dstEnd: Int): CharSequence? {
        // Rebuilds the text the edit would produce: the replaced range dstStart..dstEnd is skipped,
        // and source is inserted at dstStart, also when dest is empty.
        val strNewValue = dest.subSequence(0, dstStart).toString() + source.subSequence(srcStart, srcEnd) + dest.subSequence(dstEnd, dest.length)

        if (isValidInput(strNewValue, this.integerDigits, this.decimalDigits)) {
            // previousText holds the last accepted value and is read on deletion.
            previousText = strNewValue
            return null
        } else {
            if (source.toString().equals("", ignoreCase = true)) {
                // previousText is indexed at dstStart without a length check.
                if ((!previousText.isEmpty()) && (previousText.get(dstStart) == '.')) {
                    // Deleting the point would make the value invalid, so keep it
                    return "."
                }
            }
            // Returning "" rejects the edit; returning null above keeps it as typed.
            return ""
        }
    }
}
