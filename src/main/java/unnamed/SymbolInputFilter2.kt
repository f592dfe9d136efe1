/*
 * Input filter that cuts inserted text at the first character found in its blocked set. It rejects
 * the whole insertion if a surrogate or other-symbol character comes first.
 */
package unnamed

import android.text.InputFilter
import android.text.Spanned

public object SymbolInputFilter2 : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (source == null) return null // keep original
        for (i in start until end) {
            var type = Character.getType(source[i])
            val filterItem = "\u221a\u03a0\u00b6\u2206\u00a2\u00a9\u00ae\u2122\u2105[]~#^|\$%*!@/&()+'\\\":;,?{}=!\$^';,.?\u00d7\u00f7<>{}\u20ac\u00a3\u00a5\u20a9%~`\u00a4\u2661\u2665|\u300a\u300b\u00a1\u00bf\u00b0\u2022\u25cb\u25cf\u25a1\u25a0\u25c7\u25c6\u2667\u2663\u25b2\u25bc\u25b6\u25c0\u2191\u2193\u2190\u2192\u2606\u2605\u25aa:)"
            if (filterItem.contains("${source[i]}")) {
                // Keeps the source up to the blocked character, counted from index 0; if the third
                // character is blocked, only the first two remain.
                return source.subSequence(0, i)
            } else if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                // Returning an empty string drops the whole insertion, so emoji, which arrive as
                // surrogate pairs, are never entered.
                return ""
            }
        }
        return null // keep original
    }
}
