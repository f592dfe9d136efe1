/*
 * ArrayAdapter whose rows each show a text and an icon string, taken from two parallel lists at
 * the same position; both views are given the same fixed height.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ssbpl.xts.R

class LoginListAdapter(
  private val activity: Activity,
  private val texts: List<String>,
  private val icons: List<String>
) : ArrayAdapter<String>(
  activity, R.layout.row_login_list_item, texts
) {

  @SuppressLint("ViewHolder", "InflateParams")
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val inflater = activity.layoutInflater
    // A new row is inflated on every call and convertView is never reused, so no row view is
    // recycled.
    val rowView = inflater.inflate(R.layout.row_login_list_item, null, true)

    rowView.findViewById<TextView>(R.id.popup_text).apply {}.let {
      val textView = it as TextView
      textView.text =
        texts[position]
    }
    rowView.findViewById<TextView>(R.id.popup_icon).apply {}.let {
      val textView = it as TextView
      // icons must hold at least as many entries as texts. The row count comes from texts, so a
      // shorter icons list throws IndexOutOfBoundsException.
      textView.text = icons[position]
    }

    val param = rowView.findViewById<TextView>(R.id.popup_text).layoutParams
    val deviceParam = rowView.findViewById<TextView>(R.id.popup_icon).layoutParams
    // Both heights are set to the _18sdp dimension converted to whole pixels, by mutating the
    // views' existing layout params.
    param.height = activity.resources.getDimensionPixelOffset(R.dimen._18sdp)
    deviceParam.height = activity.resources.getDimensionPixelOffset(R.dimen._18sdp)
    return rowView
  }
}
