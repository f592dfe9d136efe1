/*
 * Callbacks for a screen that lists price alerts and reacts when one is selected, updated or
 * deleted.
 */
package unnamed

import com.solnonex.xts.data.models.alert.AlertDetails

interface AlertView {
    fun showAlerts(allAlert: List<AlertDetails>)
    fun onAlertSelected(alertDetails: AlertDetails)
    fun onAlertUpdated(goodTillDate: String, alertStatus: String)
    fun onAlertDeleted(alertId: String, alertStatus: String)

}
