/*
 * Null is rejected before matching; otherwise the whole string must match the platform email
 * pattern. isValid only delegates.
 */
package unnamed

import android.util.Patterns

/** Checks the e-mail addresses typed into the alert and refer-and-earn forms. */
object EmailValidator {
    fun isValidEmail(email: String?): Boolean = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun isValid(email: String?): Boolean = isValidEmail(email)
}
