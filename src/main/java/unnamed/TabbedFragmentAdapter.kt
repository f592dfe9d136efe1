/*
 * Pager adapter backed by two parallel lists: addFragment appends a fragment and its tab title
 * together, so index i in both lists is the same page.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import java.util.ArrayList
import androidx.fragment.app.FragmentPagerAdapter

class TabbedFragmentAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
    /**
     * getCount uses this list's size; adding here without a matching title would make getPageTitle
     * throw for that page.
     */
    val fragmentList: ArrayList<Fragment> = ArrayList()
    val titleList: ArrayList<String> = ArrayList()
    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragmentList.add(fragment)
        titleList.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titleList[position]
    }
}
