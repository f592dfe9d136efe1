/*
 * Builds a bottom sheet dialog from a given layout and trims it down for a plain scrip display. In
 * each of the four numbered row groups, it hides the delete icon and both LTP labels. It shifts
 * the scrip, name and date texts right with left padding, and pads the four row containers. The
 * dialog is returned without being shown.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ssbpl.xts.R
import com.solnonex.xts.ui.textView.IconTextView

class ScripDialogFactory {

    /**
     * The layout must contain every id looked up below. Dialog.findViewById returns null for a
     * missing id, and the property access that follows would then throw.
     */
    fun createScripDialog(context: Context,customView: Int, message: String): Dialog {
        val alert: Dialog = BottomSheetDialogBuilder().build(
            context,
            false,
            customView,
            false,
            false
        )
        // The icon and the two LTP labels are hidden for the unsuffixed group first, and then for
        // the groups suffixed 1, 2 and 3.
        val imageIcon1 = alert.findViewById<IconTextView>(R.id.icon_delete)
        imageIcon1.visibility = View.GONE
        val txtLTPAvailable1 = alert.findViewById<TextView>(R.id.txtLTPAvailable)
        txtLTPAvailable1.visibility = View.GONE
        val txtLTP1 = alert.findViewById<TextView>(R.id.txtLTP)
        txtLTP1.visibility = View.GONE

        val imageIcon = alert.findViewById<IconTextView>(R.id.icon_delete_1)
        imageIcon.visibility = View.GONE
        val txtLTPAvailable = alert.findViewById<TextView>(R.id.txtLTPAvailable1)
        txtLTPAvailable.visibility = View.GONE
        val txtLTP = alert.findViewById<TextView>(R.id.txtLTP1)
        txtLTP.visibility = View.GONE

        val imageIcon2 = alert.findViewById<IconTextView>(R.id.icon_delete_2)
        imageIcon2.visibility = View.GONE
        val txtLTPAvailable2 = alert.findViewById<TextView>(R.id.txtLTPAvailable2)
        txtLTPAvailable2.visibility = View.GONE
        val txtLTP2 = alert.findViewById<TextView>(R.id.txtLTP2)
        txtLTP2.visibility = View.GONE

        val imageIcon3 = alert.findViewById<IconTextView>(R.id.icon_delete_3)
        imageIcon3.visibility = View.GONE
        val txtLTPAvailable3= alert.findViewById<TextView>(R.id.txtLTPAvailable3)
        txtLTPAvailable3.visibility = View.GONE
        val txtLTP3 = alert.findViewById<TextView>(R.id.txtLTP3)
        txtLTP3.visibility = View.GONE

        // View.setPadding takes pixels. The left padding of 20 therefore changes with screen
        // density, and it replaces any padding set in the layout.
        val text = alert.findViewById<TextView>(R.id.txtScrip)
        text.setPadding(20,0,0,0)

        val text1 = alert.findViewById<TextView>(R.id.txtScripName)
        text1.setPadding(20,0,0,0)

        val text2 = alert.findViewById<TextView>(R.id.txtScripDate)
        text2.setPadding(20,0,0,0)

        val text3 = alert.findViewById<TextView>(R.id.txtScrip1)
        text3.setPadding(20,0,0,0)

        val text4 = alert.findViewById<TextView>(R.id.txtScripName1)
        text4.setPadding(20,0,0,0)

        val text5 = alert.findViewById<TextView>(R.id.txtScripDate1)
        text5.setPadding(20,0,0,0)

        val text6 = alert.findViewById<TextView>(R.id.txtScrip2)
        text6.setPadding(20,0,0,0)

        val text7 = alert.findViewById<TextView>(R.id.txtScripName2)
        text7.setPadding(20,0,0,0)

        val text8 = alert.findViewById<TextView>(R.id.txtScripDate2)
        text8.setPadding(20,0,0,0)

        val text9 = alert.findViewById<TextView>(R.id.txtScrip3)
        text9.setPadding(20,0,0,0)

        val text10 = alert.findViewById<TextView>(R.id.txtScripName3)
        text10.setPadding(20,0,0,0)

        val text11 = alert.findViewById<TextView>(R.id.txtScripDate3)
        text11.setPadding(20,0,0,0)

        // Each row container gets 20 pixels of left padding and a right padding of minus 30.
        // Padding is also replaced here, not added to.
        val layout1 = alert.findViewById<ConstraintLayout>(R.id.constraintLayout11)
        layout1.setPadding(20,0,-30,0)

        val layout2 = alert.findViewById<ConstraintLayout>(R.id.constraintLayout21)
        layout2.setPadding(20,0,-30,0)

        val layout3 = alert.findViewById<ConstraintLayout>(R.id.constraintLayout31)
        layout3.setPadding(20,0,-30,0)

        val layout4 = alert.findViewById<ConstraintLayout>(R.id.constraintLayout41)
        layout4.setPadding(20,0,-30,0)

        return alert
    }
}
