/*
 * Backs a ViewPager with fragments and titles kept in two parallel lists, and inflates a custom
 * tab view per page. addFragment appends to both lists together, so one index selects a matching
 * fragment in getItem and title in getPageTitle. createTabView builds a tab from an icon-font
 * glyph chosen by position and the given name.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.ssbpl.xts.R

/**
 * Provides swipe-able tabs of fragments in a [ViewPager], together with their tab titles.
 */
class TabPagerAdapter4(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItemPosition(`object`: Any): Int {
        // No page keeps its position, so after notifyDataSetChanged the pager removes and re-adds
        // every page rather than reusing them.
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Index-aligned with mFragmentTitleList. Both lists are public and mutable, so adding to only
     * one of them breaks the pairing that getItem and getPageTitle rely on.
     */
    val mFragmentList = ArrayList<Fragment>()
    val mFragmentTitleList = ArrayList<String>()


    override fun getCount(): Int = mFragmentList.size

    override fun getItem(position: Int): Fragment = mFragmentList[position]

    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence? = mFragmentTitleList[position]

    @SuppressLint("InflateParams")
    fun createTabView(position: Int, tabName: String, context: Context): View {

        // Inflated without a parent, so the XML root's layout params are not applied.
        val tabView: View = LayoutInflater.from(context).inflate(R.layout.custom_tabs, null, false)
        val text1: TextView = tabView.findViewById<TextView>(ViewIds.tab_icon)
        val text2: TextView = tabView.findViewById<TextView>(ViewIds.tab_name)
        // The icon font must be set before the glyph strings below can render as icons.
        text1.typeface = FontLoader.loadFont(FontLoader.fontPath, context)
        // Only positions 0 to 4 get a glyph. For any other position the icon view keeps the text
        // it was inflated with.
        when (position) {
            0 -> {
                text1.text = context.getString(R.string.font_market_icon)
            }
            1 -> {
                text1.text = context.getString(R.string.font_watchlist_icon)
            }
            2 -> {
                text1.text = context.getString(R.string.font_dashboard_icon)
            }
            3 -> {
                text1.text = context.getString(R.string.font_open_equal_high_low)
            }
            4 -> {
                text1.text = context.getString(R.string.font_orderHistory)
            }
        }
        text2.text = tabName

        return tabView
    }

}
