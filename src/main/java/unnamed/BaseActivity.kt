/*
 * Base activity that subclasses configure with a layout id, a view model and a binding variable
 * id. onCreate injects dependencies before super.onCreate, may ask for the notification
 * permission, then inflates the layout through data binding and binds the view model to it. When
 * the data manager reports it is not initialized, onCreate also registers a local receiver for
 * "tipNotificationUpdate" that counts incoming broadcasts; onDestroy unregisters it. The class
 * also handles fragment replacement, a back press that closes the drawer, pops the back stack or
 * asks to log out or exit, a theme read from shared preferences, keyboard toggling and a cache of
 * looked-up views. For a fixed set of request codes, onActivityResult restarts MainActivity as a
 * fresh task.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.notification.NotificationItem
import com.solnonex.xts.view.main.MainActivity
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity<T : ViewDataBinding, V : BaseViewModel<*>> : AppCompatActivity() {

    /**
     * Set only by setUpBinding; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: T
    /**
     * Stays null until setUpBinding, which keeps the first instance so a repeated call does not
     * call getViewModel again.
     */
    private var viewModel: V? = null
    /**
     * Created on first use by getCachedView and kept for the life of the activity.
     */
    private var viewsCache: HashMap<Int, View>? = null
    private val compositeDisposable = CompositeDisposable()

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Kept only in memory and starts at 0 for each activity instance.
     */
    private var notificationCount: Int = 0
    val PERMISSION_REQUEST_CODE = 112

    abstract fun getViewModel(): V
    /**
     * Id of the layout variable that receives the view model in setUpBinding.
     */
    abstract fun getBindingVariable(): Int

    open fun onViewReady() {
    }

    fun onFragmentAttached() {
    }

    fun onFragmentCallback() {
    }

    fun onFragmentReplaced() {
    }

    /**
     * For a "Tip Notification", every listed extra must be present, or the !! calls throw.
     * exchangeSegment must also parse as an Int, for example "1", or a NumberFormatException
     * follows.
     */
    private val tipNotificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) { // Get extra data included in the Intent
            if (intent.extras != null) {
                val bundle = intent.extras

                val type = bundle!!.getString("Notification Type")
                val title = bundle.getString("NOTIFICATION_TITLE")
                val body = bundle.getString("NOTIFICATION_BODY")

                if (type == "Tip Notification") {
                    val exchangeSegment = bundle.getString("exchangeSegment")
                    val exchangeInstrumentID = bundle.getString("exchangeInstrumentID")
                    val action = bundle.getString("Action")
                    val entryPrice = bundle.getString("entryPrice")
                    val selectedProduct = bundle.getString("selectedProduct")
                    val profitTarget = bundle.getString("profitTarget")
                    val selectedOrder = bundle.getString("selectedOrder")
                    val stopLoss = bundle.getString("stopLoss")

                    val model = NotificationItem(
                        title!!, "", body!!, action!!, exchangeSegment!!.toInt(),
                        exchangeInstrumentID!!, "Tip Notification", entryPrice!!, selectedProduct!!, profitTarget!!, selectedOrder!!, stopLoss!!
                    )

                    val gsonParser = Gson()

                    gsonParser.toJson(model)
                }
                // Runs for any broadcast that carries extras, tip or not, and goes through the
                // open setter so subclasses see each change.
                setNotificationCount(getNotificationCount() + 1)
            }
        }
    }

    fun setUpBinding() {
        // Replaces the activity's content view with the inflated layout.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        viewModel = if (viewModel == null) getViewModel() else viewModel
        binding.setVariable(getBindingVariable(), viewModel)
        // Applies the binding at once, so views show view model values before onCreate returns.
        binding.executePendingBindings()
    }

    fun injectDependencies() = AndroidInjection.inject(this)

    /**
     * toggleSoftInput flips the keyboard state, so if the keyboard is already shown this call can
     * hide it; it does nothing when no view has focus.
     */
    fun showKeyboard() {
        if (currentFocus != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("onActivityResult called requestCode = $requestCode  resultCode = $resultCode")
        // By operator precedence, RESULT_OK is required only for codes 10 to 13. For example, code
        // 15 with RESULT_CANCELED still restarts, while code 11 with RESULT_CANCELED does not.
        if (resultCode == RESULT_OK && (requestCode == 10 || requestCode == 11 || requestCode == 12 || requestCode == 13)
            || requestCode == 15 || requestCode == 16 || requestCode == 17 || requestCode == 18 || requestCode == 21 || requestCode == 22 || requestCode == 23 || requestCode == 20 || requestCode == 26 || requestCode == 28 || requestCode == 29 || requestCode == 30 || requestCode == 34 || requestCode == 31 || requestCode == 32 || requestCode == 27
           || requestCode == 33 || requestCode == 35 || requestCode == 37
        ) {

            val intent = Intent(this, MainActivity::class.java)
            // If a result Intent arrives without extras, the !! throws.
            data?.let { intent.putExtras(it.extras!!) }
            // CLEAR_TASK together with NEW_TASK drops every activity in the task, so MainActivity
            // starts alone; finish then closes this one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // AndroidInjection has to run before super.onCreate so injected members exist when
        // restored fragments attach.
        injectDependencies()
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!shouldShowRequestPermissionRationale(PERMISSION_REQUEST_CODE.toString())) {
                requestNotificationPermission()
            }
        }
        // The binding needs super.onCreate to have run, and the view model must be set before the
        // data manager check below.
        setUpBinding()
        ConnectivityLiveData(applicationContext)
        // Throws if the view model or its data manager is null. The logged-in flag and the
        // receiver are set up only when isInitialized() returns false.
        if (!(viewModel?.dataManager?.isInitialized() ?: throw NullPointerException())) {
            viewModel?.dataManager?.setLoggedIn(true)
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(tipNotificationReceiver, IntentFilter("tipNotificationUpdate"))
        }
    }


    /**
     * Uses replace, so any fragment already in the container is removed; the back stack entry is
     * named after the fragment's class.
     */
    fun addFragment(containerViewId: Int, fragment: Fragment, tag: String, addToBackState: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(containerViewId, fragment, tag)
        if (addToBackState) {
            transaction.addToBackStack(fragment.javaClass.name)
        }
        transaction.commit()
    }

    /**
     * Needs a DrawerLayout and a fragment in R.id.container; the cast or the null check throws
     * otherwise. The drawer is closed first, and the back stack is considered only if the fragment
     * is visible.
     */
    fun handleBackPress(mainViewModel: DashboardPresenter) {

        val drawer = getCachedView(ViewIds.drawer_layout) as DrawerLayout
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
             val fragment = supportFragmentManager.findFragmentById(R.id.container) ?: throw NullPointerException()
              if(fragment.isVisible){
                // True when there are exactly two entries: popping returns to the first one, so
                // the dashboard tabs are shown again. With 3 entries only the next branch pops;
                // with 1 or 0 the dialog appears.
                if (supportFragmentManager.backStackEntryCount - 1 == 1) {
                  val tabLayout = getCachedView(ViewIds.tab_layout_dashboard) as TabLayout
                  tabLayout.visibility = View.VISIBLE
                  supportFragmentManager.popBackStack()

              } else if (supportFragmentManager.backStackEntryCount - 1 > 0) {
                  supportFragmentManager.popBackStack()

              } else {

                  val li = LayoutInflater.from(this)
                  val confirmDialogs = li.inflate(R.layout.custom_xts_dailog, null)
                  val alertDialogs = AlertDialog.Builder(this, R.style.CustomAlertDialog).create()
                  val btnOk = confirmDialogs.findViewById<Button>(R.id.buttonOK)
                  val btncancell = confirmDialogs.findViewById<TextView>(R.id.buttonCancel)
                  val btnClose = confirmDialogs.findViewById<TextView>(R.id.btnClose)
                  val txtMessage = confirmDialogs.findViewById<TextView>(R.id.txtMessage)
                  // Signed-in users get a logout prompt; guests get an exit prompt.
                  if (mainViewModel.isNotGuest()) {
                      txtMessage.text = resources.getString(R.string.do_you_really_want_to_logout)
                      btnOk.text = getString(R.string.logout)
                      btnOk.setOnClickListener(LogoutClickListener(mainViewModel, alertDialogs))

                  } else {

                      txtMessage.text = resources.getString(R.string.exitAppMessage)
                      btnOk.text = getString(R.string.APP_NETWORK_EXIT_DIALOG_BTN)
                      btnOk.setOnClickListener(ExitClickListener(mainViewModel, alertDialogs))

                  }
                  btncancell.setOnClickListener(CancelClickListener(alertDialogs))
                  btnClose.setOnClickListener(CloseClickListener(alertDialogs))
                  alertDialogs.setView(confirmDialogs)
                  alertDialogs.show()
                  // Set after show, so touching outside never closes the dialog; only its buttons
                  // or the back key do.
                  alertDialogs.setCanceledOnTouchOutside(false)
              }
            }
        }

    }

    /**
     * Calls logoutWithRequest and then closes the dialog; ExitClickListener below does the same.
     */
    internal class LogoutClickListener(private val mainViewModel: DashboardPresenter, private val alertDialogs: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            mainViewModel!!.logoutWithRequest()
            alertDialogs.dismiss()
        }
    }

    internal class ExitClickListener(private val mainViewModel: DashboardPresenter, private val alertDialogs: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            mainViewModel!!.logoutWithRequest()
            alertDialogs.dismiss()
        }
    }

    /**
     * Only closes the dialog, as CloseClickListener does for the close button.
     */
    internal class CancelClickListener(private val alertDialogs: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            alertDialogs.dismiss()
        }
    }

    internal class CloseClickListener(private val alertDialogs: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            alertDialogs.dismiss()
        }
    }


    /**
     * Ignores resid and uses the stored preference, which must parse as an Int or a
     * NumberFormatException follows. Values 0, 1 and 2 pick a theme; any other value applies none
     * here. Each call also sets a fade transition.
     */
    @SuppressLint("PrivateResource")
    override fun setTheme(resid: Int) {
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val theme = preferences.getString(getString(R.string.theme_preference_key), getString(R.string.theme_preference_default_value))

        when (Integer.parseInt(theme!!)) {
            0 -> {
                super.setTheme(R.style.DarkTheme)

            }
            1 -> {
                super.setTheme(R.style.LightTheme)

            }
            2 -> {
                super.setTheme(R.style.CeruleanTheme)

            }

        }

    }

    fun getNotificationCount(): Int {
        return notificationCount
    }

    /** The main screen also draws its toolbar badge from the count. */
    open fun setNotificationCount(count: Int) {
        notificationCount = count
    }

    /**
     * The version check is the same as requiring API 33 or later; any exception from the request
     * is swallowed.
     */
    fun requestNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), PERMISSION_REQUEST_CODE);

            }
        } catch (e: Exception) {

        }

    }

    fun hideKeyboard() {
        if (currentFocus != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the focused view's window token; without focus nothing happens.
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
    }

    /**
     * Only found views are cached; a missing id is looked up again on each call. Cached entries
     * are never cleared, so a view removed later is still returned.
     */
    open fun getCachedView(id: Int): View? {
        val cache = viewsCache ?: HashMap<Int, View>().also { this.viewsCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                cache[id] = view
            }
        }
        return view
    }

    override fun onDestroy() {
        try {
            // Runs on every destroy whether or not onCreate registered the receiver; failures are
            // printed instead of thrown.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tipNotificationReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Reports true only if the running process list has this package with foreground importance; a
     * null list gives false.
     */
    fun isAppInForeground(context: Context): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val processes = activityManager.runningAppProcesses ?: return false
    for (process in processes) {
        if (process.processName == context.packageName && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return true
        }
    }
        return false
    }

}
