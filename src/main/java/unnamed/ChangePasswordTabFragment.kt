/*
 * Hosts a tabbed screen whose first page always changes the password. A second page depends on two
 * flags from the data manager: two-factor answers when the user is neither PIN-logged-in nor
 * two-factor complete, set PIN when PIN-logged-in but not two-factor complete, and none once
 * two-factor is complete. onViewCreated creates the view model, adjusts the activity's toolbar and
 * next button, picks the title and calls setupTabs. setupTabs builds the pager through
 * setupViewPager and then adds the matching tabs. The same three-way check is repeated in
 * onViewCreated, setupTabs, setupViewPager and the tab listener, and every copy must agree or tab
 * indexes stop matching pages.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import javax.inject.Inject

class ChangePasswordTabFragment : BaseFragment<ChangePasswordTabBinding, ChangePasswordTabViewModel>() {
    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only in createViewModel; setupTabs, setupViewPager and the listener read it, so
     * createViewModel must have run first.
     */
    internal lateinit var changePasswordTabViewModel: ChangePasswordTabViewModel

    override fun getLayoutId() = R.layout.fragment_change_password_tab

    override fun createViewModel(): ChangePasswordTabViewModel {
            // ViewModelProviders scopes the view model to this fragment, so repeated calls return
            // the same instance instead of building a new one.
            changePasswordTabViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ChangePasswordTabViewModel::class.java)
            return changePasswordTabViewModel
    }

    override fun getBindingVariable(): Int {
        // Returns PAGE_ID, which is 15, as the binding variable.
        return PAGE_ID
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This call assigns changePasswordTabViewModel before the try block below reads its
        // dataManager.
        createViewModel().attachView(this)

        val activity = activity
        if (activity != null) {
            // The toolbar lives in the host activity, so it is looked up there; the safe calls
            // skip it when the fragment is detached or the view is absent.
            val toolbar = activity.findViewById<View>(ViewIds.toolbar)
            toolbar?.visibility = View.VISIBLE
        }
        // The activity's next button is hidden while this screen is shown.
        val btnNext = activity?.findViewById<Button>(ViewIds.btnNext)
        btnNext?.visibility = View.GONE


        if (activity != null) {
            val toolbar = activity.findViewById<Toolbar>(ViewIds.toolbar)
            if (toolbar != null) {
                toolbar.setNavigationIcon(PriceFormatter.getNavigationIcon(requireContext()))
            }
        }

        // Title and tab setup are wrapped so that any exception is printed and swallowed; a
        // failure part way through leaves the screen partly built rather than crashing.
        try {

            // Case one: no PIN login and two-factor not complete, so the second page is the
            // two-factor answers page.
            if (!changePasswordTabViewModel.dataManager.isPinLogin() && !changePasswordTabViewModel.dataManager.isTwoFaComplete()) {

                ToolbarTitleHelper.instance.setToolbarTitle(resources.getString(R.string.changePasswordTwoFa), activity)
                setupTabs()
            } else if (changePasswordTabViewModel.dataManager.isPinLogin() && !changePasswordTabViewModel.dataManager.isTwoFaComplete()) {

                // The PIN tab (SetPinFragment) reads this as a change of PIN.
                changePasswordTabViewModel.dataManager.setChangePin(true)
                ToolbarTitleHelper.instance.setToolbarTitle(resources.getString(R.string.changePasswordEnterPin), activity)
                setupTabs()
            } else {
                // Covers every case where two-factor is complete, whether or not PIN login is on;
                // only the change-password page is shown.
                ToolbarTitleHelper.instance.setToolbarTitle(resources.getString(R.string.changePassword), activity)
                setupTabs()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun setupTabs() {
        // requireView throws if no view exists; this is called from onViewCreated, after the view
        // has been created.
        val viewPager = requireView().findViewById<ViewPager>(ViewIds.viewPagerChangePasswordTab)
        // The pager gets its adapter first, so its pages exist before the tabs are linked to it
        // below.
        setupViewPager(viewPager)
        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.tabLayoutChangePasswordTab)
        // Tab 0 is always change password, matching page 0 in setupViewPager.
        val navigationTab1 = tabLayout.newTab()
        navigationTab1.text = getString(R.string.changePassword)
        tabLayout.addTab(navigationTab1, 0)

        // Same conditions as setupViewPager, so that tab index 1 refers to the same page as pager
        // index 1.
        if (!changePasswordTabViewModel.dataManager.isPinLogin() && !changePasswordTabViewModel.dataManager.isTwoFaComplete()) {
            val navigationTab2 = tabLayout.newTab()
            navigationTab2.text = getString(R.string.titleChangeTwoFa)
            tabLayout.addTab(navigationTab2, 1)
        } else if (changePasswordTabViewModel.dataManager.isPinLogin() && !changePasswordTabViewModel.dataManager.isTwoFaComplete()) {
            val navigationTab2 = tabLayout.newTab()
            navigationTab2.text = getString(R.string.titleChangePin)
            tabLayout.addTab(navigationTab2, 1)

        }
        // Links tabs and pager so a swipe selects the tab and a tab selects the page; TabLayout
        // takes its tabs from the pager's adapter here.
        tabLayout.setupWithViewPager(viewPager)
        // The TabLayout's first child is its tab strip; the cast throws if that child is not a
        // LinearLayout.
        val vg = tabLayout.getChildAt(0) as LinearLayout
        vg.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val drawable = GradientDrawable()
        drawable.setColor(PriceFormatter.getThemeColor(requireContext(), R.attr.cvBg))
        // A 1 by 1 drawable makes each divider one pixel wide, tinted with the theme's cvBg colour
        // and inset by 10 pixels.
        drawable.setSize(1, 1)
        vg.dividerPadding = 10
        vg.dividerDrawable = drawable

        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab position maps directly to pager page, which relies on tabs and pages being
                // added in the same order.
                viewPager.setCurrentItem(tab.position)
                if (!changePasswordTabViewModel.dataManager.isPinLogin() && !changePasswordTabViewModel.dataManager.isTwoFaComplete()) {

                    when (tab.position) {
                        0 -> AppLogger.instance.logWarning(getString(R.string.changePassword))
                        1 -> AppLogger.instance.logWarning(getString(R.string.titleChangeTwoFa))
                    }
                } else if (changePasswordTabViewModel.dataManager.isPinLogin() && !changePasswordTabViewModel.dataManager.isTwoFaComplete()) {

                    when (tab.position) {
                        0 -> AppLogger.instance.logWarning(getString(R.string.changePassword))
                        1 -> AppLogger.instance.logWarning(getString(R.string.titleChangePin))
                    }
                } else {
                    // With two-factor complete only position 0 exists, so there is no case for 1.
                    when (tab.position) {
                        0 -> AppLogger.instance.logWarning(getString(R.string.changePassword))
                    }

                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // childFragmentManager is used because the pages are fragments nested inside this one.
        val adapter = TabPagerAdapter2(childFragmentManager)
        adapter.addFragment(ChangePasswordFragment(), getString(R.string.changePassword))

        if (!changePasswordTabViewModel.dataManager.isPinLogin() && !changePasswordTabViewModel.dataManager.isTwoFaComplete()) {
            adapter.addFragment(ChangeTwoFaAnswersFragment(), getString(R.string.titleChangeTwoFa))

        } else if (changePasswordTabViewModel.dataManager.isPinLogin() && !changePasswordTabViewModel.dataManager.isTwoFaComplete()) {
            adapter.addFragment(SetPinFragment(), getString(R.string.titleChangePin))

        }

        // Pages are fixed when the adapter is assigned; changing the flags later does not add or
        // remove pages.
        viewPager.adapter = adapter

    }

    /**
     * Only defers to the base class; nothing of this fragment's own is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The binding variable this page's view model is bound under (getBindingVariable).
         */
        private val PAGE_ID = 15
    }
}
