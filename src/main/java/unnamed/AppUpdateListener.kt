/*
 * Callbacks for receiving APK version data, errors and update-dialog show and dismiss events.
 */
package unnamed

import com.solnonex.xts.data.models.holiday.APKVersionResponse

interface AppUpdateListener {
    fun onVersionInfo(data: APKVersionResponse?)
    fun onError(message: String)
    fun showUpdateDialog()
    fun onUpdateDismissed()
}
