/*
 * Pager adapter whose pages and tab titles come from two parallel lists filled by addFragment.
 * Position n serves fragments[n] with the title titles[n].
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.ArrayList
import androidx.fragment.app.FragmentStatePagerAdapter

class TabPagerAdapter3(fragmentManager: FragmentManager)
    : FragmentStatePagerAdapter(fragmentManager) {

    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * Adding to both lists together keeps their indices aligned. Fragments added after the pager
     * is attached need notifyDataSetChanged before the pager sees the new count.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
