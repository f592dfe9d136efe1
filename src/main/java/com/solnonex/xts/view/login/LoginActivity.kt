/*
 * Hosts the login flow, showing one fragment at a time in the login container. On creation it
 * secures the window, sets up the toolbar and attaches the view model, then reads the launch
 * intent to pick the first fragment. That choice comes either from an explicit selection in the
 * extras or from the view model's stored state (pin, member, auth required). Back presses,
 * including the toolbar up button, walk the back stack, with special cases for the pin and login
 * screens, a blocked state and an empty stack.
 */
package com.solnonex.xts.view.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ssbpl.xts.R
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject
import unnamed.ActivityLoginBinding
import unnamed.BaseActivity
import unnamed.ChangePasswordTabFragment
import unnamed.CompanyViewModel
import dagger.android.DispatchingAndroidInjector
import unnamed.EnterPinFragment
import dagger.android.AndroidInjector
import unnamed.LoginFragment
import dagger.android.support.HasSupportFragmentInjector
import unnamed.OtpVerificationFragment
import unnamed.PlaceOrderFragment
import unnamed.PriceFormatter
import unnamed.SaveImageFragment
import unnamed.SessionConfig
import unnamed.EnterTotpFragment
import unnamed.ToolbarTitleHelper
import unnamed.TradeBookFragment

class LoginActivity : BaseActivity<ActivityLoginBinding, CompanyViewModel>(), HasSupportFragmentInjector {

    /**
     * Supplies child fragments with their dependencies through supportFragmentInjector.
     */
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var loginViewModel: CompanyViewModel
    /**
     * Captured when the activity object is constructed; used for most transactions and back-stack
     * handling below.
     */
    private var fragmentManager = supportFragmentManager
    /**
     * Launch extras kept by processIntent and extended with order fields when an entry price is
     * present; null if the activity started without extras.
     */
    private var extrasBundle : Bundle? = null
    /**
     * When true, a back press pops two back-stack entries and skips the normal handling; set from
     * outside through setBackBlocked.
     */
    private var backBlocked= false

    /**
     * Unlike the show methods below, this replace is not added to the back stack.
     */
    private fun showChangePasswordFragment(){
        val vp = ChangePasswordTabFragment()
        val wd = fragmentManager.beginTransaction()

        wd.replace(R.id.containerLogin, vp, ChangePasswordTabFragment::class.java!!.getName())
        wd.commit()
    }

    fun getExtrasBundle():Bundle?{
        return extrasBundle
    }

    // Data binding variable id of the view model
    override fun getBindingVariable(): Int  = 55

    override fun getLayoutId(): Int = R.layout.activity_login

    /**
     * With extras, a recognised selectedLoginFragment value wins and returns, and any other or
     * missing value falls through to navigateToLoginFragment. Without extras, only the three
     * stored-state checks run, and if none holds, no fragment is placed here.
     */
    private fun processIntent() {
        val bundle = intent.extras
        if (bundle != null) {
            extrasBundle = bundle
            val entryPrice = bundle.getString("entryPrice")
            // For a non-empty entryPrice, the numeric exchangeSegment (getInt gives 0 when absent)
            // is turned into its string form, and PlaceOrderFragment is recorded as the target
            // screen; both go into extrasBundle for getExtrasBundle callers.
            if ((entryPrice != null) && !entryPrice.isEmpty()) {
                val exchangeSegmentNumber:Int = bundle.getInt("exchangeSegment")
                val exchangeSegment = SessionConfig.findExchangeSegment(exchangeSegmentNumber.toString())
                extrasBundle!!.putString("exchangeSegmentString", exchangeSegment);
                extrasBundle!!.putString("navigationScreenName", PlaceOrderFragment::class.java.name)

            }
            val selectedLoginFragment = this.intent.getStringExtra("selectedLoginFragment")
            if (selectedLoginFragment != null) {
                when (selectedLoginFragment) {
                    "login" -> {
                        navigateToLoginFragment();
                        Log.d("login", "loginInitDesign");
                        return
                    }
                    "setPin" -> {
                        showLoginFragmentDirect();
                        Log.d("login", "setpin");
                        return
                    }
                    "changePassword" ->{
                        showChangePasswordFragment();
                        return
                    }
                    "accountInformation" ->{
                        showAccountInformation();
                        return
                    }
                }
            }
            navigateToLoginFragment()
        }
        else{
            if (loginViewModel.isNotGuest() && loginViewModel.dataManager.isPin()) {
                showTotpFragment();
                Log.d("login", "loginViewModel.dataManager.isPin");
                return
            }else if (loginViewModel.isNotGuest() && loginViewModel.dataManager.hasMember()) {
                showMemberFragment();
                return
            }else if (loginViewModel.isNotGuest() && loginViewModel.dataManager.isAuthRequired()) {
                showAuthFragment();
                return
            }

        }

    }

    private fun showAccountInformation() {

    }

    /**
     * Checks run in priority order and only for non-guest users: pin first, then member, then auth
     * required. A guest, or a user matching none, gets LoginFragment. For example, a non-guest
     * with both isPin and hasMember true sees only EnterPinFragment.
     */
    fun navigateToLoginFragment() {
        if (loginViewModel.isNotGuest() && loginViewModel.dataManager.isPin()) {
            showTotpFragment()
            Log.d("login", "navigateToEnterPin");
            return
        }
        else if (loginViewModel.isNotGuest() && loginViewModel.dataManager.hasMember()) {
            showMemberFragment()
            return
        }
        else if (loginViewModel.isNotGuest() && loginViewModel.dataManager.isAuthRequired()) {
            showAuthFragment()
            return
        }
        else {
            // The window pans instead of resizing when the keyboard opens, so the focused field
            // stays visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            val pr = LoginFragment()
            val wd = fragmentManager.beginTransaction()
            // Tagged with the activity's class name rather than the fragment's, and not added to
            // the back stack.
            wd.replace(R.id.containerLogin, pr, LoginActivity::class.java.getName())
            wd.commit()
        }

    }

    override fun getViewModel(): CompanyViewModel{
        return loginViewModel
    }

    /**
     * Shows LoginFragment unconditionally, skipping the stored-state checks of
     * navigateToLoginFragment; the setPin selection uses it.
     */
    fun showLoginFragmentDirect(){
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        val pr = LoginFragment()
        val wd = fragmentManager.beginTransaction()
        wd.replace(R.id.containerLogin, pr, LoginActivity::class.java.getName())
        wd.commit()
    }

    /**
     * Passes the stored member and client ids as arguments and adds the transaction to the back
     * stack, so back returns to the previous fragment; any exception is only printed.
     */
    fun showMemberFragment() {
        try {
            val fragment = OtpVerificationFragment()
            val bundle = Bundle()
            bundle.putString("MemberId", loginViewModel.dataManager.getMemberId())
            bundle.putString("ClientID", loginViewModel.dataManager.getClientId())
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                    .replace(R.id.containerLogin, fragment)
                    .addToBackStack(null)
                    .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows EnterPinFragment with the same ids as showMemberFragment plus the stored TOTP flag,
     * also on the back stack.
     */
    fun showTotpFragment() {
        try {
            val fragment = EnterPinFragment()
            val bundle = Bundle()
            bundle.putString("MemberId", loginViewModel.dataManager.getMemberId())
            bundle.putString("ClientID", loginViewModel.dataManager.getClientId())
            bundle.putBoolean("TOTP", loginViewModel.dataManager.isTotpEnabled())
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                    .replace(R.id.containerLogin, fragment)
                    .addToBackStack(null)
                    .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows EnterTotpFragment with the member and client ids, added to the back stack like the
     * other show methods.
     */
    fun showAuthFragment() {
        try {
            val fragment = EnterTotpFragment()
            val bundle = Bundle()
            bundle.putString("MemberId", loginViewModel.dataManager.getMemberId())
            bundle.putString("ClientID", loginViewModel.dataManager.getClientId())
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                    .replace(R.id.containerLogin, fragment)
                    .addToBackStack(null)
                    .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    /**
     * finish() on the pin or login screen does not end this method, so the back stack is still
     * popped below while the activity closes. With no entries left, a launch that named
     * TradeBookFragment as its navigation screen opens MainActivity instead of the default back.
     */
    override fun onBackPressed() {
        if(backBlocked==false){
            val currentFragment = supportFragmentManager.findFragmentById(R.id.containerLogin)
            if(currentFragment is EnterPinFragment){
                finish()
            }
            if(currentFragment is LoginFragment){
                finish()
            }
            val backStackEntryCount = fragmentManager.getBackStackEntryCount()
            if (backStackEntryCount >= 1) {
                // A listener is added for this pop and removed right after it; if the pop leaves
                // SaveImageFragment current, it pops once more.
                val listener = object : FragmentManager.OnBackStackChangedListener {
                    override fun onBackStackChanged() {
                        if (supportFragmentManager.findFragmentById(R.id.containerLogin) is SaveImageFragment) {
                            fragmentManager.popBackStackImmediate()
                        }
                    }
                }
                fragmentManager.addOnBackStackChangedListener(listener)
                fragmentManager.popBackStackImmediate();
                fragmentManager.removeOnBackStackChangedListener(listener)
            } else {
                if (intent != null && intent.extras != null) {
                    val bundle = intent.extras
                    if(bundle?.getString("navigationScreenName") == TradeBookFragment::class.java.name){
                        startActivity(Intent(applicationContext, MainActivity::class.java))
                        finish()
                        return
                    }
                }

                // Default back handling runs first, then finish() closes the activity either way.
                super.onBackPressed()
                finish()
            }

        }
        else{
            // In the blocked state, two entries are popped directly; popBackStackImmediate returns
            // false on an empty stack, so a stack of one pops just once.
            fragmentManager.popBackStackImmediate();
            fragmentManager.popBackStackImmediate();
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.titleLogin),this)
        getViewModel().attachView(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // setSupportActionBar with the layout's toolbar just above is what makes this non-null
        // assertion hold.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.navigationIcon = PriceFormatter.getNavigationIcon(this)
        // Runs last, after the view model is attached and the toolbar set, so any fragment
        // committed here starts with both in place.
        processIntent()
    }

    /**
     * The toolbar up button goes through onBackPressed, so it follows the same blocked, pop and
     * finish rules as the system back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var returnValue = false;
        when (item.getItemId()) {
            android.R.id.home -> {
                onBackPressed();
                returnValue = true;
            }
            else -> returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    /**
     * Sets the flag that onBackPressed checks first; nothing in this class resets it.
     */
    fun setBackBlocked(backBlocked:Boolean){
        this.backBlocked = backBlocked
    }
}
