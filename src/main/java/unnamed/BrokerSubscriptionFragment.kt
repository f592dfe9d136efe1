/*
 * Shows broker subscription plans as swipeable pages with a row of page dots, and sends the chosen
 * plan to the presenter. In onViewCreated the fragment attaches itself to the injected presenter,
 * adjusts MainActivity's toolbar views, and requests both the plan list and the user profile. The
 * presenter answers through showBrokerSubscription, which builds the pager, and through
 * showProfile, which stores mobileNo and emailId. The buy button later copies those two fields
 * into a BrokerSubscriptionRequest, so a click before the profile arrives sends empty strings.
 * Guests get a login dialog instead of a subscription call.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import javax.inject.Inject

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionDetails
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionRequest
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionResponse
import com.solnonex.xts.data.models.users.ProfileDataResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import androidx.viewpager.widget.PagerAdapter

class BrokerSubscriptionFragment : BaseFragment<FragmentBrokerSubscriptionBinding, BrokerSubscriptionPresenter>(), SubscriptionProfileView {

    /**
     * createViewModel returns this same injected instance to the base class, and the fragment also
     * calls it directly to fetch data, subscribe and check for guests.
     */
    @Inject
    lateinit var brokerSubscriptionViewModel: BrokerSubscriptionPresenter

    /**
     * Both start empty and are set only by showProfile; if that call throws, they keep their
     * earlier values.
     */
    var mobileNo = ""
    var emailId = ""

    /**
     * This is assigned only when a non-empty list arrives, and the page listener that reads it is
     * added only after that assignment.
     */
    private lateinit var adapter: BrokerSubscriptionPagerAdapter

    override fun createViewModel(): BrokerSubscriptionPresenter {
        return brokerSubscriptionViewModel
    }



    override fun getLayoutId(): Int {
        return R.layout.fragment_broker_subscription
    }



    companion object {}

    override fun getBindingVariable(): Int {
        return 14
    }

    override fun showMessage(message: String?) {
        Toast.makeText(context,message, Toast.LENGTH_SHORT).show()
    }

    override fun showError(message: String?) {

    }

    override fun showErrorWithCode(message: String, code: String?) {

    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        brokerSubscriptionViewModel.attachView(this)
        // Any exception in this block, such as a ClassCastException when MainActivity is not the
        // host, skips everything after it, including both fetch calls.
        try {
            (context as MainActivity).findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility = View.VISIBLE
            (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility = View.GONE

            // These lookups use safe calls, so a missing view id is skipped instead of throwing.
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
            activity?.findViewById<IconTextView>(R.id.icon_watchlist_setting)?.visibility = View.GONE
            activity?.findViewById<TextView>(R.id.txtCompanyName)?.visibility = View.GONE
            activity?.findViewById<TextView>(R.id.txtCompanyDetails)?.visibility = View.GONE

            val title = resources.getString(R.string.brokerSub)
            ToolbarTitleHelper.instance.setToolbarTitle(title, activity)

            // The two requests run independently and may complete in either order; the one
            // ordering that matters is that buy clicks before showProfile send empty contact
            // fields.
            brokerSubscriptionViewModel.fetchBrokerSubscription()
            brokerSubscriptionViewModel.fetchProfile(false)

        }catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    override fun showProfile(userProfile: ProfileDataResponse) {
        try {
            // If the first assignment throws, both fields stay unchanged; if the second throws,
            // only mobileNo is updated.
            mobileNo       = userProfile.userProfileData.mobileNo
            emailId        = userProfile.userProfileData.emailId
        }catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun showBrokerSubscription(brokerSubscriptionResponse: BrokerSubscriptionResponse) {
        try {
            // A null or empty list returns early, so no adapter, dots or listener are set and the
            // pager stays blank.
            if(brokerSubscriptionResponse.brokerSubscription.isNullOrEmpty()) {
                return
            }

            // Each response builds a new adapter, and each response also adds another page-change
            // listener, so repeated responses stack listeners that all redraw the dots.
            adapter = BrokerSubscriptionPagerAdapter(activity as MainActivity, brokerSubscriptionResponse.brokerSubscription)

            requireView().findViewById<ViewPager>(R.id.viewpager).adapter = adapter
            // The dots start with page 0 filled to match the pager's first page; for example,
            // three plans give three rings with the first one filled.
            setupDots(requireView().findViewById(R.id.layout_dots), adapter.getCount(), 0)

            requireView().findViewById<ViewPager>(R.id.viewpager)
                .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    @SuppressLint("SetTextI18n", "ResourceAsColor")
                    override fun onPageSelected(position: Int) {
                        // Each page already shows its own plan from instantiateItem; only the dots change.
                        // Redraws every dot so only the newly selected page is filled.
                        setupDots(requireView().findViewById(R.id.layout_dots), adapter.getCount(), position)
                    }

                    override fun onPageScrollStateChanged(position: Int) {

                    }
                    override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // One ring per page; the ring of the current page is filled
    private fun setupDots(linearLayout: LinearLayout, count: Int, position: Int) {
        try {

            // Clearing the layout first means each page change rebuilds the row instead of
            // appending to it. For example, with count 4 and position 2, four 20x20 pixel rings
            // are added and then the third one switches to the filled drawable.
            val dots = arrayOfNulls<ImageView>(count)
            linearLayout.removeAllViews()
            for (i in 0 until count) {
                dots[i] = ImageView(context)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams(20, 20))
                params.setMargins(15, 20, 15, 20)

                dots[i]!!.layoutParams = params
                dots[i]!!.setImageResource(R.drawable.circular_ring)

                linearLayout.addView(dots[i])
            }

            // The check guards against count 0, and position must be below count; otherwise the
            // index throws and the catch leaves every ring unfilled.
            if (dots.isNotEmpty()) {
                dots[position]!!.setImageResource(R.drawable.circular_ring_org_filled)
            }
        }catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * context is a plain constructor parameter, not a property, so references to context inside
     * instantiateItem resolve to the enclosing fragment's context.
     */
    inner class BrokerSubscriptionPagerAdapter(context: Context, subscriptionList: List<BrokerSubscriptionDetails>): PagerAdapter() {
        /**
         * It is never reassigned after construction, so the !! reads below depend only on the list
         * passed in.
         */
        private var subscriptions: List<BrokerSubscriptionDetails>? = subscriptionList


        init {
            this.subscriptions = subscriptionList
        }

        override fun getCount(): Int {
            return subscriptions!!.size
        }

        /**
         * Page keys are the inflated roots returned by instantiateItem, so a match is a plain
         * equality check; this relies on the item layout's root being a ConstraintLayout, because
         * any other key makes the cast throw.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object` as ConstraintLayout
        }


        @SuppressLint("SetTextI18n", "ResourceAsColor", "ResourceType")
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val pageData = subscriptions!![position]
            val inflater = LayoutInflater.from(context)
            // attachToRoot is false so the page is added to the pager only once, by addView at the
            // end of this method.
            val layout = inflater.inflate(R.layout.item_broker_subscription, collection, false)

            // Accessing Views
            val planTitle = layout.findViewById<TextView>(R.id.planTitle)
            // For example, the title Gold gives "Gold " followed by the plan string resource.
            planTitle.text = pageData.title + " " + resources.getString(R.string.plan)


            val linearLayout = layout.findViewById<LinearLayout>(R.id.linearLayoutBS)

            // Each description entry becomes one bulleted TextView parsed as HTML; an empty list
            // leaves this section with no rows.
            pageData.description.forEach {
                val textView = TextView(activity)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT))
                params.setMargins(0, 15, 15, 15)

                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bullet, 0, 0, 0)
                textView.compoundDrawablePadding = 20

                textView.textSize = resources.getDimension(R.dimen._4sdp)
                textView.layoutParams = params
                textView.text = Html.fromHtml(it)

                linearLayout.addView(textView)
            }

            val checkbox = layout.findViewById<CheckBox>(R.id.checkboxSubscription)
            // The checkbox only displays isRecommanded, and nothing here reads it back.
            checkbox.isChecked = pageData.isRecommanded

            val subscriptionDetails = layout.findViewById<TextView>(R.id.subscriptionDetails)
            // For example, a price of 499 shows "Rs. 499/ ".
            subscriptionDetails.text = "Rs. " + pageData.price + "/ "
            subscriptionDetails.setTextAppearance(context, R.style.AmountDetails)

            // The buy button belongs to the fragment's layout, not the page, so each instantiated
            // page replaces its click listener. Because the handler picks the plan from the
            // pager's currentItem at click time, it submits the plan on screen no matter which
            // page set the listener.
            val btnBuy = requireView().findViewById<Button>(R.id.buyBtnBackground)
            btnBuy.setOnClickListener {
                val pageData = subscriptions!![(collection as ViewPager).currentItem]
                // "MOBILE" and 1 are fixed here, while emailId and mobileNo come from whatever
                // showProfile has stored by the time of the click.
                val brokerSubscriptionRequest = BrokerSubscriptionRequest("MOBILE", brokerSubscriptionViewModel.dataManager.getUserId(), 1, emailId,
                    mobileNo, pageData.topicName, pageData.title, pageData.price, pageData.isRecommanded,
                    pageData.description)

                if(brokerSubscriptionViewModel.isNotGuest()) {
                    brokerSubscriptionViewModel.subscribeBroker(brokerSubscriptionRequest, context!!)
                } else {
                    val dialogMessage = resources.getString(R.string.please_login_to_access_this_feature)
                    val leftMessage = resources.getString(R.string.btnLogin)
                    val rightMessage = resources.getString(R.string.btnCancel)

                    // activity!! throws if the fragment is detached when the button is pressed.
                    val customDialogView = DialogHelper.createMessageDialogView(activity!!, dialogMessage, leftMessage, rightMessage, 0, 0)
                    val dialog = DialogHelper.showViewDialog(activity!!, true, customDialogView)

                    customDialogView.findViewById<IconTextView>(R.id.btnClose).setOnClickListener {
                        dialog.dismiss()
                    }

                    customDialogView.findViewById<TextView>(R.id.buttonCancel).setOnClickListener {
                        dialog.dismiss()
                    }


                    // The login button closes the dialog and starts LoginActivity through
                    // MainActivity, so the result is delivered to the activity's onActivityResult,
                    // not to this fragment.
                    customDialogView.findViewById<Button>(R.id.buttonOK).setOnClickListener {
                        dialog.dismiss()
                        val intent = Intent(activity, LoginActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("navigationScreenName", BrokerSubscriptionFragment::class.java.name)
                        intent.putExtras(bundle)

                        (context as MainActivity).startActivityForResult(intent, 33)
                    }
                }
            }

            (collection as ViewPager).addView(layout)
            // The returned view also serves as the key object later passed to isViewFromObject and
            // destroyItem.
            return layout
        }

        /**
         * The ViewPager calls this for pages that move past its offscreen limit, removing the view
         * that instantiateItem added.
         */
        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            (collection as ViewPager).removeView(view as ConstraintLayout)
        }
    }

    /**
     * This runs on every resume and re-shows MainActivity's notification layout; the cast throws
     * if a different activity hosts the fragment.
     */
    override fun onResume() {
        super.onResume()

        // Show the notification menu
        (context as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility = View.VISIBLE
    }
}
