/*
 * Shows the user's account, personal, bank and broker details in sections that collapse and
 * expand, and reloads them on pull-to-refresh. On view creation it gets ProfilePresenter2 from the
 * injected factory and registers itself as the ProfileCallback. It then adjusts the host
 * MainActivity's toolbars and icons and asks for the profile. Results come back through the
 * callback methods: onProfileLoaded fills the views through bindProfile, while onMessage and
 * onFailure stop the refresh spinner and report the message. Sensitive values are partly hidden
 * with maskValue before display.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.users.ProfileDataResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.util.Locale
import javax.inject.Inject

class UserProfileFragment : BaseFragment<ProfileBindingBase, ProfilePresenter2>(), ProfileCallback {

    /**
     * The factory is field-injected and must be set before createViewModel runs in onViewCreated,
     * otherwise reading this lateinit property throws.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only in createViewModel; fetchProfile calls, bindProfile and onFailure all read it,
     * so any of them running before onViewCreated would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var userProfileViewModel: ProfilePresenter2

    override fun getBindingVariable(): Int = 116

    override fun getLayoutId(): Int = R.layout.fragment_user_profile

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before the try block, because it initialises userProfileViewModel, which the
        // first fetch and the refresh lambda use. attachView receives this fragment so results can
        // come back through the ProfileCallback methods.
        createViewModel().apply {
            attachView(this@UserProfileFragment)
        }

        // Any exception in this block is only printed, for example a ClassCastException if the
        // host is not MainActivity, or a missing view read as a non-null TextView. The remaining
        // steps, including the refresh setup and the first fetch, are then skipped, while the
        // section toggles below are still wired.
        try {
            activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.visibility = View.GONE

            // Registers toolbarBasic as the support action bar with the up arrow enabled; the
            // following statement sets that same toolbar's navigation icon.
            with(activity as MainActivity) {
                setSupportActionBar(findViewById(ViewIds.toolbarBasic))

                supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                }
            }
            activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)
                ?.setNavigationIcon(PriceFormatter.getNavigationIcon(requireContext()))

            (activity as MainActivity).findViewById<TextView>(ViewIds.toolbar_title).text = resources.getString(R.string.titleAccountInfo)
            (activity as MainActivity).findViewById<IconTextView>(ViewIds.icon_profile).visibility = View.GONE
            (activity as MainActivity).findViewById<ConstraintLayout>(ViewIds.layoutNotification).visibility = View.GONE
            (activity as MainActivity).findViewById<IconTextView>(ViewIds.icon_watchlist_setting).visibility = View.GONE

            // Swipe refresh is wired before the first fetch; the initial load passes false and
            // each later pull passes true.
            setupSwipeRefresh(view)
            userProfileViewModel.fetchProfile(false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Each of the four headers toggles its section the same way. A visible section is hidden
        // and its close icon shown, while a hidden one is shown with its open icon, so exactly one
        // icon of each pair ends up visible after a click.
        requireView().findViewById<TextView>(ViewIds.txtAccountDetails).setOnClickListener{
            val root = requireView().findViewById<ConstraintLayout>(ViewIds.accountDetails)

            when (root.visibility) {
                View.VISIBLE -> {
                    root.visibility = View.GONE
                    requireView().findViewById<IconTextView>(ViewIds.account_close).visibility = View.VISIBLE
                    requireView().findViewById<IconTextView>(ViewIds.account_open).visibility = View.GONE
                }
                else -> {
                    root.visibility = View.VISIBLE
                    requireView().findViewById<IconTextView>(ViewIds.account_close).visibility = View.GONE
                    requireView().findViewById<IconTextView>(ViewIds.account_open).visibility = View.VISIBLE
                }
            }
        }

        requireView().findViewById<TextView>(ViewIds.lblProfileDetails).setOnClickListener{
            val root = requireView().findViewById<ConstraintLayout>(ViewIds.personalDetails)

            when (root.visibility) {
                View.VISIBLE -> {
                    root.visibility = View.GONE
                    requireView().findViewById<IconTextView>(ViewIds.personal_close).visibility = View.VISIBLE
                    requireView().findViewById<IconTextView>(ViewIds.personal_open).visibility = View.GONE
                }
                else -> {
                    root.visibility = View.VISIBLE
                    requireView().findViewById<IconTextView>(ViewIds.personal_close).visibility = View.GONE
                    requireView().findViewById<IconTextView>(ViewIds.personal_open).visibility = View.VISIBLE
                }
            }
        }

        // The bank section is a LinearLayout because bindProfile fills it with one inflated row
        // per bank account; hiding it hides all of those rows at once.
        requireView().findViewById<TextView>(ViewIds.bankDetails).setOnClickListener{
            val root = requireView().findViewById<LinearLayout>(ViewIds.bankDetail)

            when (root.visibility) {
                View.VISIBLE -> {
                    root.visibility = View.GONE
                    requireView().findViewById<IconTextView>(ViewIds.bank_close).visibility = View.VISIBLE
                    requireView().findViewById<IconTextView>(ViewIds.bank_open).visibility = View.GONE
                }
                else -> {
                    root.visibility = View.VISIBLE
                    requireView().findViewById<IconTextView>(ViewIds.bank_close).visibility = View.GONE
                    requireView().findViewById<IconTextView>(ViewIds.bank_open).visibility = View.VISIBLE
                }
            }
        }

        requireView().findViewById<TextView>(ViewIds.brokerDetails).setOnClickListener{
            val root = requireView().findViewById<ConstraintLayout>(ViewIds.brokerDetail)

            when (root.visibility) {
                View.VISIBLE -> {
                    root.visibility = View.GONE
                    requireView().findViewById<IconTextView>(ViewIds.broker_close).visibility = View.VISIBLE
                    requireView().findViewById<IconTextView>(ViewIds.broker_open).visibility = View.GONE
                }
                else -> {
                    root.visibility = View.VISIBLE
                    requireView().findViewById<IconTextView>(ViewIds.broker_close).visibility = View.GONE
                    requireView().findViewById<IconTextView>(ViewIds.broker_open).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Hands SwipeRefreshHelper both the given root view and the coordinator layout looked up
     * through this.view, which passes null if the fragment has no view at that moment. The lambda
     * runs on every pull.
     */
    fun setupSwipeRefresh(view: View) {
        SwipeRefreshHelper.setupSwipeRefresh(
            context = context,
            mCurrentView = view,
            viewId = R.id.screenSwipeUserProfileLayout,
            mMainLayout = this.view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutUserProfile)
        ) {
            userProfileViewModel.fetchProfile(true)
        }
    }

    override fun onProfileLoaded(userProfile: ProfileDataResponse) {
        try {
            // The spinner is stopped before binding so it stops even if bindProfile throws.
            // bindProfile's requireView throws IllegalStateException when the view is gone, and
            // the catch only prints it.
            view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeUserProfileLayout)?.isRefreshing = false
            bindProfile(userProfile)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * onResume runs after onViewCreated, so the profile and watchlist-setting icons hidden there
     * become visible again each time the fragment resumes, while the search icon is hidden.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).findViewById<IconTextView>(ViewIds.icon_profile).visibility = View.VISIBLE
        (activity as MainActivity).findViewById<IconTextView>(ViewIds.icon_watchlist_setting).visibility = View.VISIBLE
        (activity as MainActivity).findViewById<IconTextView>(ViewIds.icon_search).visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Fills each field from the response, except login ID and BOID, which come from dataManager.
     * Name, addresses, BOID and the POA flag are uppercased with the device locale, so a true flag
     * shows as "TRUE". Mobile number and PAN pass through maskValue.
     */
    @SuppressLint("SetTextI18n")
    fun bindProfile(f: ProfileDataResponse) {
        requireView().findViewById<TextView>(ViewIds.clientIdValue).text = f.userProfileData.clientId
        requireView().findViewById<TextView>(ViewIds.loginIdValue).text = userProfileViewModel.dataManager.getUserId()
        requireView().findViewById<TextView>(ViewIds.nameValue).text = f.userProfileData.clientName.uppercase(Locale.getDefault())
        requireView().findViewById<TextView>(ViewIds.mobileNumberValue).text = maskValue(f.userProfileData.mobileNo)
        requireView().findViewById<TextView>(ViewIds.emailIdValue).text = f.userProfileData.emailId
        requireView().findViewById<TextView>(ViewIds.panNumberValue).text = maskValue(f.userProfileData.pan)
        requireView().findViewById<TextView>(ViewIds.residentialAddressValue)  .text = f.userProfileData.residentialAddress.uppercase(Locale.getDefault())
        requireView().findViewById<TextView>(ViewIds.officeAddressValue) .text = f.userProfileData.officeAddress.uppercase(Locale.getDefault())
        requireView().findViewById<TextView>(ViewIds.boidValue).text = userProfileViewModel.dataManager.getBoid().uppercase(Locale.getDefault())
        requireView().findViewById<TextView>(ViewIds.poaValue).text = f.userProfileData.isPOAEnabled.toString().uppercase(Locale.getDefault())

        // The TOTP label is set from the trueTotp or falseTotp string resource according to
        // isTotpEnabled.
        if (f.userProfileData.isTotpEnabled) {
            (requireView().findViewById<TextView>(ViewIds.totpValue) as TextView).setText(R.string.trueTotp)
        } else if (!f.userProfileData.isTotpEnabled) {
            (requireView().findViewById<TextView>(ViewIds.totpValue) as TextView).setText(R.string.falseTotp)
        } else {
            (requireView().findViewById<TextView>(ViewIds.totpValue) as TextView).setText(R.string.falseTotp)
        }

        // The listener is replaced on every bind, so the dialog always shows the QR code and
        // secret key from the latest profile. The close button inside that dialog's view dismisses
        // only that dialog instance.
        requireView().findViewById<ImageView>(ViewIds.qrcode).setOnClickListener {
            val customView = DialogHelper.createTotpDialogView(requireContext(), f.userProfileData.totpQRCode, f.userProfileData.totpSecretKey)
            val dialog = DialogHelper.showViewDialog(requireContext(), false, customView)

            customView.findViewById<IconTextView>(ViewIds.btnClose).setOnClickListener {
                dialog.dismiss()
            }
        }

        // Clearing first keeps rows from piling up when a refresh binds again; an empty bank list
        // leaves the section with no rows.
        requireView().findViewById<LinearLayout>(ViewIds.bankDetail).removeAllViews()
        val inflater = LayoutInflater.from(context)
        val items = f.userProfileData.clientBankInfoList.size

        for (i in 0 until items) {
            // With a null parent the row's root layout params from its XML are not applied, so
            // addView gives it the LinearLayout's default params. Bank name, account number and
            // IFSC are masked; the other row values are shown as received.
            val item = inflater.inflate(R.layout.row_bank_detail, null, false)
            item.findViewById<TextView>(ViewIds.bankNameValue).text = maskValue(f.userProfileData.clientBankInfoList[i].bankName)
            item.findViewById<TextView>(ViewIds.branchNameValue).text = f.userProfileData.clientBankInfoList[i].bankBranchName
            item.findViewById<TextView>(ViewIds.bankACNumberValue)  .text = maskValue(f.userProfileData.clientBankInfoList[i].accountNumber)
            item.findViewById<TextView>(ViewIds.accountTypeValue).text = f.userProfileData.clientBankInfoList[i].accountType
            item.findViewById<TextView>(ViewIds.customerIdValue).text = f.userProfileData.clientBankInfoList[i].customerId
            item.findViewById<TextView>(ViewIds.ifscCodeValue)  .text = maskValue(f.userProfileData.clientBankInfoList[i].bankIFSCCode)
            item.findViewById<TextView>(ViewIds.bankCityPinCodeValue) .text = f.userProfileData.clientBankInfoList[i].bankCityPincode
            item.findViewById<TextView>(ViewIds.branchAddressValue).text = f.userProfileData.clientBankInfoList[i].bankCity
            requireView().findViewById<LinearLayout>(ViewIds.bankDetail).addView(item)
        }
    }

    /**
     * Acts only while the view exists, so a message arriving after the view is destroyed neither
     * stops a spinner nor shows a snackbar.
     */
    override fun onMessage(message: String) {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeUserProfileLayout)?.isRefreshing = false
        view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutUserProfile)?.let { cl ->
            SnackbarHelper.showSnackbar(requireContext(), cl, message)
        }
    }

    /**
     * Codes e-session-0007 and e-rds-0002 clear the session through dataManager and show the
     * message in MainActivity's error dialog. All other codes, listed or not, show the message as
     * a snackbar on the coordinator layout when the view exists.
     */
    override fun onFailure(message: String, code: String) {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeUserProfileLayout)?.isRefreshing = false
        when (code) {
            "e-session-0007", "e-rds-0002" -> {
                userProfileViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }
            "e-rds-0001", "e-orders-0007", "e-request-0004" -> {
                view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutUserProfile)?.let { cl ->
                    SnackbarHelper.showSnackbar(requireContext(), cl, message)
                }
            }
            else -> {
                view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutUserProfile)?.let { cl ->
                    SnackbarHelper.showSnackbar(requireContext(), cl, message)
                }
            }
        }
    }

    // Keeps the first two and last two characters, replaces the rest with "X"
    fun maskValue(s: String): String {
        // For "ABCDEFGH" (length 8), indices 0–1 and 6–7 are kept, giving "ABXXXXGH", and "ABCDE"
        // gives "ABXDE". Strings of four or fewer characters come back unchanged, and an empty
        // string yields an empty loop range and returns "".
        var masked = StringBuilder()
        for (i in 0..s.length - 1) {
            val c = s[i]
            if (i == 0 || i == 1 || i > s.length - 3) {
                masked.append(c)
            } else {
                masked.append("X")
            }
        }
        return masked.toString()
    }

    /**
     * ViewModelProviders.of scopes the instance to this fragment, so the same ProfilePresenter2 is
     * returned across configuration changes. The result is stored in userProfileViewModel as well
     * as returned, which is what makes the field usable afterwards.
     */
    override fun createViewModel(): ProfilePresenter2 {
        userProfileViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ProfilePresenter2::class.java)
        return userProfileViewModel
    }
}
