package unnamed

import android.content.Context
import android.graphics.Typeface

class FontLoader {

    companion object {
        /**
         * Asset path kept here as a mutable default; loadFont takes its own name and does not read
         * it.
         */
        var fontPath = "fonts/xts.ttf"
        private val fontCache = HashMap<String, Typeface>()

        /**
         * Always builds a new Typeface from assets, even if the name is already cached. The cache
         * is only written, never read, and is not synchronized. A missing asset throws from
         * Typeface.createFromAsset.
         */
        fun loadFont(fontName: String, context: Context): Typeface {
            // create the Typeface from the assets and put it in the cache
            val typeface =
                Typeface.createFromAsset(
                    context.assets,
                    fontName
                )
            fontCache[fontName] = typeface
            return typeface
        }
    }
}
