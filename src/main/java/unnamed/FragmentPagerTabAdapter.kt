/*
 * Backs a tabbed pager with fragments and titles added in pairs, serving each page and its tab
 * title by the same position.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentPagerTabAdapter(
        fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun getCount(): Int = fragments.size


    override fun getItem(position: Int): Fragment = fragments[position]


    /**
     * Both lists grow together, so any position valid for getItem is valid for getPageTitle too.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
