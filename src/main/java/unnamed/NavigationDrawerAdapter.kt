/*
 * Feeds an expandable navigation drawer: each ModelParent is a group row and its al_child entries
 * are child rows. Taps on a child, and on certain parent titles, are passed to MainActivity with
 * their positions, so context must be that activity. selectedGroup and the two colors decide which
 * group row is highlighted when rows are built.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ssbpl.xts.R
import com.solnonex.xts.view.main.MainActivity

class NavigationDrawerAdapter(
    val context: Context,
    private val alParent: ArrayList<ModelParent>
) : BaseExpandableListAdapter() {

    var selectedGroup: Int = 0

    /**
     * Color.WHITE is -1 as an Int, and -1 turns highlighting off in getGroupView, so highlighting
     * stays off until setSelectedColors gives a different selected color.
     */
    private var selectedColor = Color.WHITE
    private var defaultColor = Color.parseColor("#030303")

    /**
     * Entries come back untyped; getChildView expects each one to be a ModelChild.
     */
    override fun getChild(groupPosition: Int, childPosititon: Int): Any {
        return alParent[groupPosition].al_child[childPosititon]
    }

    /**
     * Ids are positions, which is why hasStableIds returns false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var view: View? = null

        // A recycled row is reused; a new one is inflated without a parent, so the root layout
        // params from the XML are dropped.
        if (convertView == null) {
            val layoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.adapter_child_view, null)
        } else {
            view = convertView
        }

        val textView: TextView = view!!.findViewById(R.id.tv_name)
        textView.text = (alParent[groupPosition].al_child[childPosition] as ModelChild).getStr_name()
        // The listener is set on every bind, so a reused row reports its current positions.
        textView.setOnClickListener {
            (context as MainActivity).selectMenuItem(groupPosition, childPosition)
        }
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return alParent[groupPosition].al_child.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return alParent[groupPosition]
    }

    override fun getGroupCount(): Int {
        return alParent.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // convertView is ignored, so every group row is inflated anew.
        val layoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.adapter_parent_view, null)
        val textView: TextView = view.findViewById(R.id.tv_name)
        textView.text = alParent[groupPosition].str_parent

        // The icon slot is a TextView showing str_icon in the font FontLoader loads.
        var imageView = view.findViewById<TextView>(R.id.image_view_nav_icon)
        imageView.text = alParent[groupPosition].str_icon

        imageView = view.findViewById(R.id.image_view_nav_icon)
        applyTypeface(imageView, view)

        // The expand indicator shows only for groups with children, and its selected state follows
        // expansion.
        if (alParent[groupPosition].al_child.isNotEmpty()) {
            val ivGroupIndicator = view.findViewById<ImageView>(R.id.ivGroupIndicator)
            ivGroupIndicator.visibility = View.VISIBLE
            ivGroupIndicator.isSelected = isExpanded
        } else {
            val ivGroupIndicator = view.findViewById<ImageView>(R.id.ivGroupIndicator)
            ivGroupIndicator.visibility = View.GONE
        }
        // Titles containing any of these strings get their own click handler calling
        // selectParentMenu. Matching is by substring, so "IPO" already covers "IPO/Bond/GSEC" and
        // "SIP/SWP Order" covers "SIP/SWP Order Book". Other groups get no handler here and rely
        // on the list's own group click handling.
        if (alParent[groupPosition].str_parent.contains("Settings") || alParent[groupPosition].str_parent.contains(
                "Mutual Funds"
            ) || alParent[groupPosition].str_parent.contains("Links") || alParent[groupPosition].str_parent.contains(
                "Back Office"
            ) || alParent[groupPosition].str_parent.contains("IPO") || alParent[groupPosition].str_parent.contains(
                "IPO/Bond/GSEC"
            ) || alParent[groupPosition].str_parent.contains("Share & Earn") ||
            alParent[groupPosition].str_parent.contains("ProfileEdit") || alParent[groupPosition].str_parent.contains(
                "Option Chain"
            ) ||
            alParent[groupPosition].str_parent.contains("Fund Transfer") || alParent[groupPosition].str_parent.contains(
                "Support"
            ) || alParent[groupPosition].str_parent.contains("SIP/SWP Order") ||
            alParent[groupPosition].str_parent.contains("SIP/SWP Order Book") || alParent[groupPosition].str_parent.contains(
                "UpdateKYC"
            )
        ) {
            val linearLayoutMenu: ConstraintLayout = view.findViewById(R.id.layoutMenu)
            linearLayoutMenu.setOnClickListener {
                (context as MainActivity).selectParentMenu(groupPosition)
            }
        }
        // A change to selectedGroup takes effect the next time rows are built; the icon color is
        // the same in both branches.
        if (selectedColor != -1) {
            if (selectedGroup == groupPosition) {
                view.setBackgroundColor(selectedColor)
                textView.setTextColor(ThemeUtils.attr(context, R.attr.drawerItemSelectedTextColor))

                val tv = view.findViewById<TextView>(R.id.image_view_nav_icon)
                tv.setTextColor(ThemeUtils.attr(context, R.attr.textColorGreyLight))
            } else {
                view.setBackgroundColor(defaultColor)
                textView.setTextColor(ThemeUtils.attr(context, R.attr.drawerItemTextColor))

                val tv = view.findViewById<TextView>(R.id.image_view_nav_icon)
                tv.setTextColor(ThemeUtils.attr(context, R.attr.textColorGreyLight))
            }
        }
        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(p0: Int, p1: Int): Boolean {
        return true
    }

    /**
     * Applies to group rows built after the call; passing -1 as selectedColor turns highlighting
     * off.
     */
    fun setSelectedColors(selectedColor: Int, defaultColor: Int) {
        this.selectedColor = selectedColor
        this.defaultColor = defaultColor
    }


    /**
     * view is always the freshly inflated row here.
     */
    private fun applyTypeface(textView: TextView, view: View?) {
        textView.setTypeface(FontLoader.loadFont(FontLoader.fontPath, view!!.context))
    }
}
