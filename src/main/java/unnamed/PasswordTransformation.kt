/*
 * Password transformation that shows each character of the source as an asterisk while keeping the
 * source's length, so the field shows one star per typed character.
 */
package unnamed

import android.text.method.PasswordTransformationMethod
import android.view.View

class PasswordTransformation : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return MaskedCharSequence(source)
    }

    /**
     * Read-only view over the source text: length comes from the source, but every character read
     * returns a star.
     */
    inner class MaskedCharSequence(source: CharSequence) : CharSequence {
        private val source: CharSequence = source

        private fun rawLength(): Int {
            return source.length
        }

        override val length: Int
            get() = rawLength()

        override operator fun get(index: Int): Char {
            return maskChar(index)
        }

        /**
         * Returns a masked view of any range, so code that reads through subSequence sees only
         * stars.
         */
        override fun subSequence(start: Int, end: Int): CharSequence {
            return MaskedCharSequence(source.subSequence(start, end))
        }

        /**
         * Ignores the position, so get returns '*' for any index and makes no bounds check.
         */
        private fun maskChar(pos: Int): Char {
            return '*'
        }
    }
}
