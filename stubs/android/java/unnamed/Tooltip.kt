/*
 * setGravity and setDismissType drop their values, so the popup always drops down under the
 * target, or under the decor view when there is none. A tap dismisses the popup before the
 * listener runs.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/*
 * Stands in for the guided-tour tooltip library the ladder screen uses (Tooltip.TooltipBuilder, TooltipPosition,
 * TooltipTrigger, TooltipListener; not served by any registry). Only what LadderFragment calls: a popup with a
 * title and a description shown at the target view; a tap anywhere on it tells the listener and dismisses it.
 */
enum class TooltipPosition { center }

enum class TooltipTrigger { anywhere }

interface TooltipListener {
    fun onClick(view: View)
}

class Tooltip private constructor(private val builder: TooltipBuilder) {
    private var popup: PopupWindow? = null

    fun show() {
        val content = LinearLayout(builder.activity)
        content.orientation = LinearLayout.VERTICAL
        content.addView(TextView(builder.activity).apply { text = builder.title })
        content.addView(TextView(builder.activity).apply { text = builder.description })
        val window = PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false)
        content.setOnClickListener { v ->
            dismiss()
            builder.listener?.onClick(v)
        }
        popup = window
        val target = builder.target ?: builder.activity.window.decorView
        window.showAsDropDown(target)
    }

    fun isShowing(): Boolean = popup?.isShowing == true

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    class TooltipBuilder(val activity: Activity) {
        var title: String = ""
        var description: String = ""
        var target: View? = null
        var listener: TooltipListener? = null

        fun setTitle(title: String) = apply { this.title = title }
        fun setDescription(description: String) = apply { this.description = description }
        fun setGravity(position: TooltipPosition) = this
        fun setTarget(target: View?) = apply { this.target = target }
        fun setListener(listener: TooltipListener) = apply { this.listener = listener }
        fun setDismissType(trigger: TooltipTrigger) = this
        fun build(): Tooltip = Tooltip(this)
    }
}
