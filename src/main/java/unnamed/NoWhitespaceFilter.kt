/*
 * Input filter that rejects any inserted text containing a whitespace character.
 */
package unnamed

import android.text.InputFilter
import android.text.Spanned

class NoWhitespaceFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Returning "" drops the whole inserted chunk, so pasting "a b" inserts nothing, not "ab";
        // returning null keeps the input unchanged.
        for (i in start until end) {
            if (Character.isWhitespace(source[i])) {
                return ""
            }
        }
        return null
    }
}
