/*
 * Launch screen that sends the user onward after reading notification extras, applying a saved
 * server URL, checking the app version and settling the session. onCreate runs these steps in
 * order. A notification with title and body jumps straight to MainActivity, and a non-root
 * instance closes itself. Otherwise the saved URL is applied, the launch intent is kept in
 * pendingIntent, and the daily launch-date check starts a version check on the presenter.
 * onVersionInfo turns a version response into an update prompt or into proceedAfterCheck and
 * LoginActivity, while onError maps error messages to dialogs whose retry button re-enters
 * checkSessionAndNavigate.
 */
package com.solnonex.xts.view.splash

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.holiday.APKVersionResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Random
import javax.inject.Inject
import unnamed.AppConfig
import unnamed.AppUpdateListener
import unnamed.BaseActivity
import unnamed.BaseUrlInterceptor
import unnamed.DialogHelper
import unnamed.SplashPresenter
import unnamed.SplashScreenBindingBase
import unnamed.ViewIds

class SplashActivity : BaseActivity<SplashScreenBindingBase, SplashPresenter>(), AppUpdateListener {

    /**
     * Presenter holding dataManager and the enumsLoaded, isGuestMode and versionChecked flags read
     * below; getViewModel returns this same instance, and as a lateinit property reading it before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var splashViewModel: SplashPresenter
    /**
     * Counts no-network dialogs shown by showNetworkDialog; it is only incremented there, so once
     * it reaches maxRetries every later no-network error gets the exit-only dialog for the life of
     * this activity.
     */
    var retryCount = 0
    val maxRetries = 2
    /**
     * Launch intent kept by captureNotificationIntent whenever it had extras; onUpdateDismissed
     * copies its action and extras onto the MainActivity intent, and it stays null when the
     * activity was started without extras.
     */
    private var pendingIntent: Intent? = null
    /**
     * Stays false unless the launch intent carries serverURLReset set to true; written in
     * handleNotificationExtras and read in onCreate.
     */
    private var serverUrlReset: Boolean = false
    /**
     * Backs the SET_URL preferences file; assigned in loadServerUrl and again in the fallback
     * branch of onError, which are the only places that make it usable.
     */
    private lateinit var preferences: SharedPreferences


    /**
     * Handles a launch from a notification carrying both title and body by forwarding them, plus
     * trade fields when an action is present, to MainActivity in a fresh intent and finishing.
     * Without title or body, only serverUrlReset is updated and nothing else happens.
     */
    private fun handleNotificationExtras() {
        try {
            if (intent != null && intent.extras != null) {
                val data = Bundle()
                serverUrlReset = intent.extras!!.getBoolean("serverURLReset")
                val title = intent.extras!!.getString("title")
                val body = intent.extras!!.getString("body")
                val action = intent.extras!!.getString("action")
                if (title != null && body != null) {
                    data.putString("NOTIFICATION_TITLE", title)
                    data.putString("NOTIFICATION_BODY", body)
                    data.putBoolean("Background Notification", true)
                    // Default action for a plain notification; it is replaced by PLACEORDER below
                    // when an action extra is present, and whichever is set is copied onto
                    // newIntent.
                    intent.action = "General Notification"

                    if (action != null) {
                        intent.action = "PLACEORDER"
                        data.putString("Action", action)
                        val exchangeSegment =
                            intent.extras!!.getString("exchangeSegment")
                        val exchangeInstrumentId =
                            intent.extras!!.getString("exchangeInstrumentID")
                        val entryPrice =
                            intent.extras!!.getString("entryPrice")
                        val selectedProduct =
                            intent.extras!!.getString("selectedProduct")
                        val profitTarget =
                            intent.extras!!.getString("profitTarget")
                        val selectedOrder =
                            intent.extras!!.getString("selectedOrder")
                        val stopLoss =
                            intent.extras!!.getString("stopLoss")
                        data.putString(
                            "exchangeInstrumentID",
                            exchangeInstrumentId
                        )
                        // exchangeSegment is required on this path: if it is missing, the !!
                        // throws, the catch at the end logs it and MainActivity is not started;
                        // the other trade fields may be null and are stored as null.
                        data.putString(
                            "exchangeSegment",
                            exchangeSegment!!
                        )
                        data.putString("entryPrice", entryPrice)
                        data.putString(
                            "selectedProduct",
                            selectedProduct
                        )
                        data.putString(
                            "profitTarget",
                            profitTarget
                        )
                        data.putString(
                            "selectedOrder",
                            selectedOrder
                        )
                        data.putString("stopLoss", stopLoss)
                    }
                    val newIntent =
                        Intent(applicationContext, MainActivity::class.java)
                    // Copied from this activity's own intent, which was rewritten above, so
                    // MainActivity sees either General Notification or PLACEORDER.
                    newIntent.action = intent.action
                    newIntent.putExtras(data)
                    // finish() does not stop onCreate, which carries on with its remaining steps
                    // after this method returns.
                    startActivity(newIntent)
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies a URL saved earlier under NewURL to BaseUrlInterceptor and to the socket endpoint in
     * AppConfig; an empty or missing value leaves both as they are.
     */
    private fun loadServerUrl() {
        preferences = applicationContext.getSharedPreferences("SET_URL", Context.MODE_PRIVATE)
        val url = preferences.getString("NewURL", "")
        if (!url.isNullOrEmpty()) {
            BaseUrlInterceptor.setBaseUrl(url)
            AppConfig.SocketUrlEndpoint.setUrl(url)
        }
    }

    /**
     * Runs clearSession on the first launch of each new calendar day, by comparing the stored
     * launch date with today's dd/MM/yyyy text, then starts the version check. The comparison must
     * run before setLaunchDate overwrites the stored value, or it would always match.
     */
    @SuppressLint("SimpleDateFormat")
    private fun recordLaunchDate() {
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val todayDate: String = sdf.format(calendar.time)
        if (!splashViewModel.dataManager.getLaunchDate().equals(todayDate, ignoreCase = true)) {
            splashViewModel.clearSession()
        }
        splashViewModel.checkApkVersion()
        splashViewModel.dataManager.setLaunchDate(todayDate)

    }

    /**
     * Keeps the launch intent in pendingIntent when it has extras. Only when all eight trade
     * values are non-empty is the intent also rewritten as a PLACEORDER request with CLEAR_TOP and
     * a random NOTIFICATION_ID from 0 to 4999; the values stay strings here.
     */
    private fun captureNotificationIntent() {
        if (intent != null && intent.extras != null) {
            val bundle = intent.extras!!
            // Extract values
            val action = bundle.getString("action")
            val exchangeSegment = bundle.getString("exchangeSegment")
            val exchangeInstrumentId = bundle.getString("exchangeInstrumentID")
            val entryPrice = bundle.getString("entryPrice")
            val selectedProduct = bundle.getString("selectedProduct")
            val profitTarget = bundle.getString("profitTarget")
            val selectedOrder = bundle.getString("selectedOrder")
            val stopLoss = bundle.getString("stopLoss")
            // Validate required values
            if (!exchangeSegment.isNullOrEmpty() && !action.isNullOrEmpty() && !exchangeInstrumentId.isNullOrEmpty() &&
                !entryPrice.isNullOrEmpty() && !selectedProduct.isNullOrEmpty() && !profitTarget.isNullOrEmpty() &&
                !selectedOrder.isNullOrEmpty() && !stopLoss.isNullOrEmpty()
            ) {
                val uniqueNotificationId = Random().nextInt(5000)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.action = "PLACEORDER"
                intent.putExtra("Action", action)
                intent.putExtra("NOTIFICATION_ID", uniqueNotificationId)
                intent.putExtra("exchangeSegment", exchangeSegment)
                intent.putExtra("exchangeInstrumentID", exchangeInstrumentId)
                intent.putExtra("entryPrice", entryPrice)
                intent.putExtra("selectedProduct", selectedProduct)
                intent.putExtra("profitTarget", profitTarget)
                intent.putExtra("selectedOrder", selectedOrder)
                intent.putExtra("stopLoss", stopLoss)
            }
            // Assigned even when validation failed, so pendingIntent may carry the original,
            // unrewritten extras.
            pendingIntent = intent

        }
    }

    /**
     * Opens the app's store listing through the market: scheme; if no app handles that,
     * ActivityNotFoundException is caught and the same listing opens as an https page in a
     * browser.
     */
    private fun openPlayStore() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.ssbpl.xts")
                )
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            /*redirect to WebBrowser, if Play Store is not install*/
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.ssbpl.xts")
                )
            )
        }
    }

    /**
     * Creates a session only on the non-guest path when the user is neither logged in nor a guest,
     * then moves on through showUpdateDialog, which starts LoginActivity. Reached when the version
     * check ends without a forced update.
     */
    private fun proceedAfterCheck() {
        if (splashViewModel.isNotGuest() &&
            !splashViewModel.dataManager.isLoggedIn() &&
            !splashViewModel.dataManager.isGuestUser()
        ) {
            splashViewModel.dataManager.createSession()
        }
        showUpdateDialog()
    }

    /**
     * Shows the no-network dialog. Trace with maxRetries 2: the first call moves retryCount from 0
     * to 1 and the second from 1 to 2, both offering Retry and Exit; from the third call on the
     * check fails and only Exit is offered. Always returns true.
     */
    fun showNetworkDialog(): Boolean {
        var dialog: AlertDialog
        if (retryCount < maxRetries) {
            retryCount++
            // First or second attempt: Show retry option
            val message = getString(R.string.APP_NEEDS_NETWORK_DIALOG_MSG)
            val retryButton = getString(R.string.APP_NETWORK_RETRIEVE_DIALOG_BTN)
            val exitButton = getString(R.string.APP_NETWORK_EXIT_DIALOG_BTN)

            val dialogView = DialogHelper.createMessageDialogView(
                context = this,
                message = message,
                okayButtonText = retryButton,
                closeButtonText = exitButton,
                closeButtonVisibility = View.VISIBLE,
                okayButtonVisibility = View.VISIBLE
            )

            dialog = DialogHelper.showViewDialog(this, false, dialogView)

            // The close icon and the Exit button both end the process with System.exit(0).
            dialogView.findViewById<IconTextView>(ViewIds.btnClose).setOnClickListener {
                dialog.dismiss()
                System.exit(0)
                finish() // Exit button
            }

            dialogView.findViewById<Button>(ViewIds.buttonOK).setOnClickListener {
                dialog.dismiss()
                // Retry re-runs the session check rather than the failed request; a new version
                // check is issued only on the path where checkSessionAndNavigate calls
                // checkApkVersion.
                checkSessionAndNavigate() // Retry call
            }
            dialogView.findViewById<TextView>(ViewIds.buttonCancel).setOnClickListener {
                dialog.dismiss()
                System.exit(0)
                finish() // Exit button
            }
        } else {
            // Third attempt: Only Exit option
            val message = getString(R.string.APP_NEEDS_NETWORK_DIALOG_MSG)
            val exitButton = getString(R.string.APP_NETWORK_EXIT_DIALOG_BTN)

            val dialogView = DialogHelper.createMessageDialogView(
                context = this,
                message = message,
                okayButtonText = "",
                closeButtonText = exitButton,
                closeButtonVisibility = View.VISIBLE,
                okayButtonVisibility = View.GONE
            )

            dialog = DialogHelper.showViewDialog(this, false, dialogView)

            dialogView.findViewById<IconTextView>(ViewIds.btnClose).setOnClickListener {
                dialog.dismiss()
                System.exit(0)
                finish() // Exit button
            }
            dialogView.findViewById<TextView>(ViewIds.buttonCancel).setOnClickListener {
                dialog.dismiss()
                System.exit(0)
                finish() // Exit button
            }
        }
        return true
    }

    /**
     * A logged-in or guest user on the non-guest path marks enums as loaded and checks the app
     * version again. Otherwise guest mode goes to showUpdateDialog. A ClassCastException
     * resets the stored session and starts a guest session.
     */
    private fun checkSessionAndNavigate() {
        try {
            if (splashViewModel.isNotGuest()) {
                if (splashViewModel.dataManager.isLoggedIn() || splashViewModel.dataManager
                        .isGuestUser()
                ) {
                    // Set before checkApkVersion so that onUpdateDismissed's guard can pass once
                    // versionChecked and guest mode are also true.
                    splashViewModel.enumsLoaded = true
                    splashViewModel.checkApkVersion()
                    return
                }
            }
            // enumsLoaded is set just before the test, so the branch depends only on isGuestMode;
            // when that is false the method returns without navigating.
            splashViewModel.enumsLoaded = true
            if (splashViewModel.enumsLoaded && splashViewModel.isGuestMode) {
                splashViewModel.setLoading(false)
                showUpdateDialog()
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            splashViewModel.dataManager.clearSession()
            splashViewModel.createGuestSession()
        }

    }

    /**
     * Starts LoginActivity, always on the login fragment, and finishes this activity. If the
     * launch intent carries all eight trade values, they are forwarded as a PLACEORDER request
     * with CLEAR_TOP.
     */
    override fun showUpdateDialog() {
        val intent = Intent(this@SplashActivity, LoginActivity::class.java)
        if (this.intent?.extras != null) {
            val bundle = this.intent.extras!!

            val action = bundle.getString("action")
            val exchangeSegment = bundle.getString("exchangeSegment")
            val exchangeInstrumentId = bundle.getString("exchangeInstrumentID")
            val entryPrice = bundle.getString("entryPrice")
            val selectedProduct = bundle.getString("selectedProduct")
            val profitTarget = bundle.getString("profitTarget")
            val selectedOrder = bundle.getString("selectedOrder")
            val stopLoss = bundle.getString("stopLoss")

            // Random value from 0 to 4999; it is drawn on every call but attached only when the
            // trade values pass the check.
            val notificationId = Random().nextInt(5000)

            if (!exchangeSegment.isNullOrEmpty() && !action.isNullOrEmpty() && !exchangeInstrumentId.isNullOrEmpty()
                && !entryPrice.isNullOrEmpty() && !selectedProduct.isNullOrEmpty() && !profitTarget.isNullOrEmpty()
                && !selectedOrder.isNullOrEmpty() && !stopLoss.isNullOrEmpty()
            ) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.action = "PLACEORDER"
                intent.putExtra("Action", action)
                intent.putExtra("NOTIFICATION_ID", notificationId)
                // Unlike captureNotificationIntent, exchangeSegment goes out as Int and
                // exchangeInstrumentID as Long; toInt and toLong throw NumberFormatException on
                // text that is not a whole number.
                intent.putExtra("exchangeSegment", exchangeSegment.toInt())
                intent.putExtra("exchangeInstrumentID", exchangeInstrumentId.toLong())
                intent.putExtra("entryPrice", entryPrice)
                intent.putExtra("selectedProduct", selectedProduct)
                intent.putExtra("profitTarget", profitTarget)
                intent.putExtra("selectedOrder", selectedOrder)
                intent.putExtra("stopLoss", stopLoss)
            }
        }

        intent.putExtra("selectedLoginFragment", "login")
        startActivity(intent)
        finish()
    }

    /**
     * Goes to MainActivity only when enums are loaded, guest mode is on, the version was checked
     * and an access token is stored; otherwise it does nothing and the splash stays open.
     * pendingIntent, if set, supplies the action and extras, so a PLACEORDER request captured at
     * launch reaches MainActivity.
     */
    override fun onUpdateDismissed() {
        if (splashViewModel.enumsLoaded &&
            splashViewModel.isGuestMode && splashViewModel.versionChecked
        ) {
            if (splashViewModel.dataManager.getAccessToken().isNotEmpty()) {
                splashViewModel.setLoading(false)
                val newIntent = Intent(applicationContext, MainActivity::class.java)
                pendingIntent?.let { intent ->
                    newIntent.action = intent.action
                    // The !! holds because captureNotificationIntent assigns pendingIntent only
                    // when the launch intent had extras.
                    newIntent.putExtras(intent.extras!!)
                }
                startActivity(newIntent)
                finish()
            }

        }
    }

    /**
     * The fullscreen flag is set before super.onCreate, notification extras are handled before the
     * task-root check, and the presenter is attached before any call on it. Any exception in these
     * steps is logged and the activity stays on screen.
     */
    @SuppressLint("SimpleDateFormat", "VisibleForTests", "MissingPermission", "HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)

        try {
            handleNotificationExtras()

            // A splash started on top of an existing task closes itself, so only a root instance
            // runs the launch checks.
            if (!isTaskRoot) {
                finish()
                return
            }
            getViewModel().attachView(this)
            splashViewModel.setLoading(false)
            // With serverUrlReset true, onCreate stops here: no saved URL is applied, no intent is
            // captured and no version check starts.
            if (!serverUrlReset) {
                loadServerUrl()
            } else {
                return
            }
            captureNotificationIntent()
            // Starts the version check last, after the URL and pendingIntent are in place.
            recordLaunchDate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getBindingVariable(): Int {
        return 109
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun getViewModel(): SplashPresenter {
        return splashViewModel
    }

    /**
     * Maps an error message to a dialog; the branches are tried in order and only the first match
     * runs.
     */
    override fun onError(message: String) {
        when {
            message == "No Internet Connection" -> {
                showNetworkDialog()
                return
            }

            message.contains("https://") && message.contains("http://") ||
                    message.contains("Failed to connect to", ignoreCase = true) ||
                    message.contains("ECONNRESET", ignoreCase = true) ||
                    message.contains("Failed to connect server") ||
                    message.equals(
                        resources.getString(R.string.something_went_wrong_please_try_again),
                        true
                    ) || message.contentEquals("HTTP 504 Gateway Time-out") -> {
                val connectionMessage = getString(R.string.could_not_connect_to_the_server)
                val retryButton = getString(R.string.retry)
                val exitButton = getString(R.string.APP_NETWORK_EXIT_DIALOG_BTN)

                val dialogView = DialogHelper.createMessageDialogView(
                    context = this,
                    message = connectionMessage,
                    okayButtonText = retryButton,
                    closeButtonText = exitButton,
                    closeButtonVisibility = View.VISIBLE,
                    okayButtonVisibility = View.VISIBLE
                )

                val dialog = DialogHelper.showViewDialog(this, false, dialogView)

                dialogView.findViewById<IconTextView>(ViewIds.btnClose).setOnClickListener {
                    dialog.dismiss()
                    System.exit(0)
                    finish()
                }
                dialogView.findViewById<Button>(ViewIds.buttonOK).setOnClickListener {
                    dialog.dismiss()
                    // Retry here goes straight to checkSessionAndNavigate and leaves retryCount
                    // untouched.
                    checkSessionAndNavigate() // Retry logic
                }
                dialogView.findViewById<TextView>(ViewIds.buttonCancel).setOnClickListener {
                    dialog.dismiss()
                    System.exit(0)
                    finish()
                }
            }

            // Exact match only; the dialog shows fixed text, and both listeners just dismiss it,
            // so nothing retries or navigates afterwards.
            message == "SSLException" -> {
                val okayButtonText = getString(R.string.btnOk)
                val dialogView = DialogHelper.createMessageDialogView(
                    context = this,
                    message = "Something went wrong, Please try again...",
                    okayButtonText = okayButtonText,
                    closeButtonText = "",
                    okayButtonVisibility = View.VISIBLE,
                    closeButtonVisibility = View.GONE
                )

                val dialog = DialogHelper.showViewDialog(this, false, dialogView)

                dialogView.findViewById<IconTextView>(ViewIds.btnClose)
                    .setOnClickListener(SslDialogCloseListener(dialog))
                dialogView.findViewById<Button>(ViewIds.buttonOK)
                    .setOnClickListener(SslDialogOkListener(dialog))
            }

            else -> {
                // Any other message writes false under the SET_URL key of the SET_URL file, a
                // different key from the NewURL value that loadServerUrl reads, then shows the raw
                // message with a single OK button.
                preferences =
                    getSharedPreferences("SET_URL", MODE_PRIVATE)
                val editor = preferences.edit()
                editor.putBoolean("SET_URL", false)
                editor.apply()

                val btnText = getString(R.string.btnOk)
                val dialogView = DialogHelper.createMessageDialogView(
                    context = this,
                    message = message,
                    okayButtonText = btnText,
                    closeButtonText = "",
                    okayButtonVisibility = View.VISIBLE,
                    closeButtonVisibility = View.GONE
                )

                val dialog = DialogHelper.showViewDialog(this, false, dialogView)

                // Both listeners only dismiss the dialog, so the activity stays where it is.
                dialogView.findViewById<IconTextView>(ViewIds.btnClose)
                    .setOnClickListener(ServerErrorCloseListener(dialog))
                dialogView.findViewById<Button>(ViewIds.buttonOK)
                    .setOnClickListener(ServerErrorOkListener(dialog))
            }
        }
    }

    /**
     * Compares the server's version with the hard-coded 1.1.0. A result of 1 forces an update, 2
     * offers one, and 3 continues. Both prompts are skipped while the activity is finishing.
     */
    override fun onVersionInfo(versionInfo: APKVersionResponse?) {
        val currentVersion = "1.1.0"
        when (compareVersion(
            currentVersion,
            versionInfo?.majorVersion,
            versionInfo?.minorVersion,
            versionInfo?.patchVersion
        )) {
            1 -> {
                if (!this.isFinishing) {
                    val title = getString(R.string.app_name)
                    val message = resources.getString(R.string.newUpdate)
                    val btnUpdate = getString(R.string.btnUpdate)
                    // Single-button prompt: any action finishes the activity and opens the store,
                    // so there is no way to continue from here without updating.
                    DialogHelper.showCustomAlertDialog(
                        this@SplashActivity,
                        0,
                        title,
                        message,
                        btnUpdate,
                        false,
                        object : DialogHelper.Callback {
                            override fun onAction(
                                action: DialogHelper.ButtonType,
                                vararg data: Any?
                            ) {
                                finish()
                                openPlayStore()
                            }
                        },
                    )
                }
            }

            2 -> {
                if (!this.isFinishing) {
                    val title = getString(R.string.app_name)
                    val message = resources.getString(R.string.newUpdate)
                    val btnUpdate = getString(R.string.btnUpdate)
                    val btnNoThanks = getString(R.string.noThanks)
                    DialogHelper.showTwoButtonDialog(
                        this@SplashActivity,
                        0,
                        title,
                        message,
                        btnUpdate,
                        btnNoThanks,
                        false,
                        object : DialogHelper.Callback {
                            override fun onAction(
                                action: DialogHelper.ButtonType,
                                vararg data: Any?
                            ) {
                                // OK goes to the store; any other button, such as No thanks, marks
                                // the version checked and continues as in case 3.
                                when (action) {
                                    DialogHelper.ButtonType.OK -> {
                                        finish()
                                        openPlayStore()
                                    }

                                    else -> {
                                        splashViewModel.versionChecked = true
                                        proceedAfterCheck()
                                    }
                                }
                            }
                        },
                    )
                }
            }

            // Also the result for a null response, because compareVersion treats missing parts as
            // up to date.
            3 -> {
                splashViewModel.versionChecked = true
                proceedAfterCheck()
            }
        }
    }

    /**
     * Returns 1 when the server's major or minor part is higher than the current one, 2 when only
     * the patch is higher, and 3 otherwise or when any server part is null or blank. With current
     * 1.1.0: server 2.0.0 gives 1, 1.2.0 gives 1, 1.1.3 gives 2, and 1.1.0 gives 3.
     */
    private fun compareVersion(
        currentVersion: String,
        majorVersion: String?,
        minorVersion: String?,
        patchVersion: String?
    ): Int {
        if (majorVersion.isNullOrBlank() || minorVersion.isNullOrBlank() || patchVersion.isNullOrBlank()) {
            // If any part is null or blank, assume current version is latest
            return 3 // 3 represents "current version is the latest"
        }
        // Destructuring needs at least three dot-separated parts, and toInt throws
        // NumberFormatException on a non-numeric part; the server parts below are parsed the same
        // way.
        val (currentMajor, currentMinor, currentPatch) = currentVersion.split(".").map { it.toInt() }

        // Compare major versions
        val latestMajor = majorVersion.toInt()
        if (latestMajor > currentMajor)
            return 1 // Display version update popup

        // Compare minor versions
        val latestMinor = minorVersion.toInt()
        if (latestMinor > currentMinor)
            return 1 // Display version update popup

        // Compare patch versions
        val latestPatch = patchVersion.toInt()
        if (latestPatch > currentPatch)
            return 2 // Display update non compulsory popup

        return 3 // Current version is latest
    }
}
