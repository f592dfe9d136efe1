/*
 * Limits an EditText to signed decimal numbers, with a maximum count of digits before and after
 * the point. Each edit is first assembled into the text it would produce and then checked. An
 * accepted edit passes through unchanged and is stored in lastValidText, and a rejected one is
 * dropped.
 */
package unnamed

import android.text.InputFilter
import android.text.Spanned
import android.text.method.DigitsKeyListener
import android.widget.EditText

class DecimalInputFilter2(editText: EditText,
                          var maxIntegerDigits: Int,
                          var maxDecimalDigits: Int) : InputFilter  {

    var lastValidText = ""

    init {
        editText.keyListener = DigitsKeyListener(true, true)
    }

    fun isValidDecimal(text: String, maxIntegerDigits: Int, maxDecimalDigits: Int): Boolean {
        if (text.contains(".")) {
            // Trailing empty parts are dropped, so "12." gives ["12"] and "." gives an empty
            // array, which passes; with limits 3 and 2, "123.456" fails on its three decimals, and
            // a minus sign counts toward the integer digits.
            val components = text.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (components.size == 0)
                return true
            if (components[0].length > maxIntegerDigits)
                return false
            if (components.size > 1 && components[1].length > maxDecimalDigits)
                return false
        } else {
            if (text.length > maxIntegerDigits)
                return false
        }
        return true
    }

    override fun filter(source: CharSequence, sourceStart: Int, sourceEnd: Int, dest: Spanned, destStart: Int, destEnd: Int): CharSequence? {
        var destAfter = ""
        // The characters from destStart to destEnd are replaced by the source; an empty source is a deletion.
        destAfter = dest.subSequence(0, destStart).toString() + source.subSequence(sourceStart, sourceEnd) + dest.subSequence(destEnd, dest.length)
        if (isValidDecimal(destAfter, maxIntegerDigits, maxDecimalDigits)) {
            lastValidText = destAfter
            return null
        }
        if (source.toString().equals("", ignoreCase = true)) {
            // When a rejected deletion would remove the point that the last valid text had at that
            // position, the point is put back instead.
            if (lastValidText.length > 0 && lastValidText[destStart] == '.') {
                return "."
            }
        }
        return ""
    }
}
