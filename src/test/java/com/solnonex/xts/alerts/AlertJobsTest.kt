/*
 * Robolectric tests of price alerts from a logged-in main screen. setIndexAlert drives the first
 * tab's form, from scrip pick through value and remark to the set button. The first test also sets
 * a derivative alert on the second tab, then checks both rows on the third tab and deletes one.
 * The second test sets an alert that moving prices will reach and waits for the notification it
 * produces.
 */
package com.solnonex.xts.alerts

import android.app.NotificationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AlertListFragment
import unnamed.SecurityAlertFragment
import unnamed.SetIndexAlertFragment

/**
 * Alerts (drawer Orders > Alerts): an alert on a stock's price from the first tab, one on a derivative from the
 * second, both listed on the third with their condition, value and state, and one deleted there.
 */
@RunWith(RobolectricTestRunner::class)
class AlertJobsTest {

    @After
    fun stop() = Phone.shutdown()

    /** Opens the alert screen from the drawer and sets an alert on [scrip] at [value] from its first tab. */
    private fun MainActivity.setIndexAlert(search: String, scrip: String, value: String, remark: String) {
        selectMenuItem(2, 5) // Orders > Alerts
        // Each wait allows up to 20000 ms before the test fails.
        Phone.settle(20000) { page<SetIndexAlertFragment>() != null }
        val form = page<SetIndexAlertFragment>()!!.requireView()
        form.findViewById<View>(R.id.scripName).performClick()
        pickScrip(search, scrip)
        // Waits until the pick screen has closed and the form's scrip name is showing again.
        Phone.settle(20000) { form.findViewById<TextView>(R.id.scripName).isShown && page<unnamed.AddScriptContractFragment>() == null }
        // The form shows the scrip name followed by its segment.
        assertEquals("$scrip NSECM", form.findViewById<TextView>(R.id.scripName).text.toString())
        form.findViewById<EditText>(R.id.txtValue).setText(value)
        form.findViewById<EditText>(R.id.txtRemark).setText(remark)
        form.findViewById<View>(R.id.setAlertBtn).performClick()
        Phone.settle(20000) { Phone.screen(this).contains("Alert set") }
    }

    @Test
    fun aClientSetsListsAndDeletesAlerts() {
        Phone.boot(stillPrices = true) // so the alerts stay open
        val main = mainScreen()
        main.setIndexAlert("RE", "RELIANCE EQ", "2500", "ril dip")
        assertTrue(Phone.screen(main).contains("Alert set"))

        val tabs = main.findViewById<TabLayout>(R.id.tabLayoutAlertTab)
        tabs.getTabAt(1)!!.select()
        // The second tab's page holds the derivative form.
        val security = main.page<SecurityAlertFragment>()!!.requireView()
        security.findViewById<View>(R.id.scripName).performClick()
        main.pickScrip("NI", "NIFTY 27MAR2025 FUT")
        Phone.settle(20000) { main.page<unnamed.AddScriptContractFragment>() == null }
        assertEquals("NIFTY 27Mar2025 NSEFO", security.findViewById<TextView>(R.id.scripName).text.toString())
        security.findViewById<EditText>(R.id.txtValue).setText("22000")
        security.findViewById<EditText>(R.id.txtRemark).setText("nifty fut")
        // The validity date shown by the form is kept to compare with the list rows later.
        val validTill = security.findViewById<TextView>(R.id.txtValidityDate).text.toString()
        security.findViewById<View>(R.id.setAlertBtn).performClick()
        Phone.settle(20000) { security.findViewById<TextView>(R.id.scripName).text.isEmpty() } // set: the form is cleared

        tabs.getTabAt(2)!!.select()
        val rows = main.page<AlertListFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until both alerts are listed.
        Phone.settle(20000) { (rows.adapter?.itemCount ?: 0) == 2 }
        // findViewHolderForAdapterPosition gives null for a row not laid out, so !! fails the test
        // there.
        fun row(i: Int) = rows.findViewHolderForAdapterPosition(i)!!.itemView
        fun texts(i: Int) = listOf(R.id.txtAlertType, R.id.scripName, R.id.txtAlertActionType, R.id.alertValue,
            R.id.marketAlertState, R.id.expireDateValue, R.id.remark).map { row(i).findViewById<TextView>(it).text.toString() }
        // Newest first; both are security-type ("S") alerts, open (PENDING), valid till the date the form showed.
        assertEquals(listOf("S", "NIFTY 27MAR2025 FUT NSEFO", "Less than or equal to", "22000.0", "PENDING", validTill, "nifty fut"), texts(0))
        // The older RELIANCE alert is second because the newest comes first.
        assertEquals(listOf("S", "RELIANCE EQ NSECM", "Less than or equal to", "2500.0", "PENDING", validTill, "ril dip"), texts(1))

        // Deletes the newest (NIFTY) row, so the single row left must carry the RELIANCE remark.
        row(0).findViewById<View>(R.id.icon_delete_manage_wl).performClick()
        Phone.settle(20000) { (rows.adapter?.itemCount ?: 0) == 1 }
        assertTrue(Phone.screen(main).contains("Alert deleted"))
        assertEquals("ril dip", texts(0).last())
    }

    /** The server's alert event (the price reached the alert's value) is stored and shown as a notification. */
    @Test
    fun aReachedAlertArrivesAsANotification() {
        Phone.boot()
        val main = mainScreen() // prices move each second: RELIANCE (2413.25) is at or below 9999 at the next step
        main.setIndexAlert("RE", "RELIANCE EQ", "9999", "ril reached")
        // Robolectric's shadow of NotificationManager records every posted notification.
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        Phone.settle(30000) { notifications.allNotifications.isNotEmpty() }
        // single fails unless exactly one notification was posted.
        val shown = notifications.allNotifications.single()
        // The title is "Alert" and the text is the alert's remark.
        assertEquals("Alert", shown.extras.getString("android.title"))
        assertEquals("ril reached", shown.extras.getCharSequence("android.text").toString())
    }
}
