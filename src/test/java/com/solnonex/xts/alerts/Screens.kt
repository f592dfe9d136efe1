/*
 * Shared steps for the alerts tests. mainScreen logs in and waits for the drawer's menus. page
 * finds a fragment with a view on the activity or one level inside it. pickScrip drives the scrip
 * search to a named row, and row forces a layout pass so a position's view holder exists.
 */
package com.solnonex.xts.alerts

import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import unnamed.AddScriptContractFragment

/** The main screen CLIENT1 reaches from the app's start through the login screens, once the drawer has the server's menus. */
fun mainScreen(): MainActivity {
    val main = Phone.login() as MainActivity
    // A group count above zero means the server's menus have arrived; selecting a menu earlier
    // would find no groups.
    Phone.settle(20000) { (main.findViewById<ExpandableListView>(R.id.ev_menu).expandableListAdapter?.groupCount ?: 0) > 0 }
    return main
}

/** The shown fragment of type [T], on the activity or inside one of its fragments. */
inline fun <reified T : Fragment> MainActivity.page(): T? = supportFragmentManager.fragments
    .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull { it.view != null }

/**
 * On the scrip search the screen opened: the user taps the search field, types [text] and taps Add on the row named
 * [row] once the server's matches are listed.
 */
fun MainActivity.pickScrip(text: String, row: String) {
    Phone.settle(20000) { page<AddScriptContractFragment>() != null }
    val search = page<AddScriptContractFragment>()!!.requireView()
    val field = search.findViewById<EditText>(R.id.autoCompleteSearchInstrument)
    // The field is focused before the text is set, as a user's typing would be.
    Phone.focus(this, field)
    field.setText(text)
    val list = search.findViewById<RecyclerView>(R.id.recycler_view)
    // The symbol label is compared with row for exact equality, and the first matching position
    // wins.
    fun holder() = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
        list.row(i)?.takeIf { it.findViewById<TextView>(R.id.lbl_symbol_name).text == row }
    }
    Phone.settle(20000) { holder() != null }
    holder()!!.findViewById<View>(R.id.iconAddScrip).performClick()
}

/** The row at [position], scrolled into view as the user scrolls to it. */
fun RecyclerView.row(position: Int): View? {
    // scrollToPosition only asks for a scroll. The explicit measure and layout at the view's
    // current bounds apply it, so the holder for position is bound before it is looked up.
    scrollToPosition(position)
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(left, top, right, bottom)
    // Null when the position is out of range or still not bound after the layout.
    return findViewHolderForAdapterPosition(position)?.itemView
}
