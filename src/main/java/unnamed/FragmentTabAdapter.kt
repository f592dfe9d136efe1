/*
 * Pager adapter over fragments registered through addFragment, with titles kept in a parallel list
 * where index i in both lists is page i. Because addFragment appends to both lists together,
 * getPageTitle is valid for every position that getCount reports.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentTabAdapter(manager: FragmentManager): FragmentPagerAdapter(manager) {

  private val mFragmentList = ArrayList<Fragment>()
  private val mFragmentTitleList = ArrayList<String>()

  override fun getCount(): Int {
    return mFragmentList.size
  }

  override fun getItem(position: Int): Fragment {
    return mFragmentList[position]
  }

  fun addFragment(fragment: Fragment, title: String) {
    mFragmentList.add(fragment)
    mFragmentTitleList.add(title)
  }

  override fun getPageTitle(position: Int): CharSequence {
    return mFragmentTitleList[position]
  }
}
