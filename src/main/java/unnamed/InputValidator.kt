/*
 * Null, empty and whitespace-only values fail; anything else passes.
 */
package unnamed

/** Checks that a field of the security alert form was filled in. */
object InputValidator {
    fun isValidInput(value: String?): Boolean = !value.isNullOrBlank()
}
