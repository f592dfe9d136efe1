/*
 * matches needs the whole string to fit, so lowercase or padded input fails.
 */
package unnamed

/**
 * The PAN rule ForgotPasswordFragment checks: five letters, four digits, one letter (ABCDE1234F).
 */
object PanValidator {

    fun isValid(pan: String): Boolean = pan.matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]"))
}
