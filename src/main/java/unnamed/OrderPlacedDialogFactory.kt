/*
 * Builds a bottom-sheet dialog from the given layout, optionally puts a message into its text
 * label, and hides twelve ConstraintLayout blocks. Only the layout's other views stay visible. The
 * layout must contain the label and all twelve block IDs.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

class OrderPlacedDialogFactory {

    fun createOrderPlacedDialog(context: Context, layout: Int, message:String): Dialog {
        // The flag arguments are passed to BottomSheetDialogBuilder unchanged and aren't
        // interpreted here.
        val dialog = BottomSheetDialogBuilder().build(context, false, layout, false, false)

        // An ignore-case comparison with "" matches only the empty string, so an empty message
        // leaves the layout's own label text in place.
        if(!message.equals("", true)){
            dialog.findViewById<TextView>(ViewIds.lbl_order_placed_msg).run {
                text =message
            }
        }
        // Blocks 1 to 12 are hidden one by one with GONE, so they take no space in the sheet.
        dialog.findViewById<ConstraintLayout>(ViewIds.block_1).run {
            visibility = View.GONE
        }
        dialog.findViewById<ConstraintLayout>(ViewIds.block_2).run {
            visibility = View.GONE
        }
        dialog.findViewById<ConstraintLayout>(ViewIds.block_3).run {
            visibility = View.GONE
        }
        dialog.findViewById<ConstraintLayout>(ViewIds.block_4).run {
            visibility = View.GONE
        }
        dialog.findViewById<ConstraintLayout>(ViewIds.block_5).run {
            visibility = View.GONE
        }
        dialog.findViewById<ConstraintLayout>(ViewIds.block_6).run {
            visibility = View.GONE
        }
        dialog.findViewById<ConstraintLayout>(ViewIds.block_7).run {
            visibility = View.GONE
        }
        dialog.findViewById<ConstraintLayout>(ViewIds.block_8).run {
            visibility = View.GONE
        }
        dialog.findViewById<ConstraintLayout>(ViewIds.block_9).run {
            visibility = View.GONE
        }
        dialog.findViewById<ConstraintLayout>(ViewIds.block_10).run {
            visibility = View.GONE
        }
        dialog.findViewById<ConstraintLayout>(ViewIds.block_11).run {
            visibility = View.GONE
        }
        dialog.findViewById<ConstraintLayout>(ViewIds.block_12).run {
            visibility = View.GONE
        }
        return dialog
    }

}
