/*
 * Drives the app under Robolectric as a phone user would. boot readies process state and the
 * server; start and follow build activities from intents and keep their controllers; settle pumps
 * the main looper while background work finishes; screen, focus and login act on what the
 * activities show. boot must run before any launch, because the app reads the server address from
 * a system property that boot sets. shutdown must run after each test to end sockets, destroy the
 * started activities, clear those properties and stop the server. login chains the rest: launch,
 * follow to the login screen, fill it in, settle, then follow to the main screen.
 */
package com.solnonex.xts.host

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.solnonex.xts.view.login.HostKeyStore
import com.ssbpl.xts.R
import com.ssbpl.xts.stub.StubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.security.Security
import unnamed.AppRepository
import unnamed.BaseActivity
import unnamed.LiveSocketManager
import unnamed.MarketDataService
import unnamed.MarketSocketClient
import unnamed.RealtimeSocketManager
import unnamed.SnackbarHelper
import unnamed.SocketUrlEndpoint

/**
 * The phone the app runs on here: Robolectric is the host, the stand-in server (stubs/server) is its broker.
 * [boot] starts the server and points the app's server-URL setting at it, sets what a phone has and Robolectric
 * lacks (a device ANDROID_ID; BouncyCastle answering PBE ciphers, as on Android), then [launch] starts the launcher
 * activity of the manifest and [follow] takes each screen the app itself opens next.
 */
object Phone {
    /**
     * Set by boot and stopped by shutdown. Being lateinit, reading it before boot throws.
     */
    lateinit var server: StubServer

    /** [stillPrices]: the server's ticker is off, so prices stay at its data file's (shutdown turns it back on). */
    fun boot(stillPrices: Boolean = false): StubServer {
        if (stillPrices) System.setProperty("xts.stub.tickMillis", "0")
        // The URL is read back from the started server, so whatever address it bound is the one
        // the app is given.
        server = StubServer.start(0)
        System.setProperty("xts.baseUrl", server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // The guest-login tests look the server's guest OTP up by this same id string.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c2a9b3d4e67")
        // insertProviderAt returns -1 and changes nothing for a provider that is already
        // installed. So BC is removed first and then put back at position 2. When no BC provider
        // is registered, the step is skipped.
        Security.getProvider("BC")?.let { Security.removeProvider("BC"); Security.insertProviderAt(it, 2) }
        // A new process: no snackbar of an earlier test's screens is still "showing", to the app or to material's queue
        // (either would hold back every message), and the app's in-memory store starts empty (an earlier test's search
        // results, quotes, scanner groups...).
        SnackbarHelper.setCurrentSnackbar(null)
        // Material keeps its snackbar queue in this static field. Setting it to null through
        // reflection drops that instance together with everything queued on it.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        with(MarketDataService.DataStore) {
            // The listed stores are emptied with clear(). Holdings, option chains and pay-offs are
            // cleared one by one. The login flag, the update time and the guest token go back to
            // false, 0 and empty.
            listOf(instrumentDetails, quotes, searchResults, limits, scannerGroups).forEach { it.clear() }
            holdings.clear(); optionChains.clear(); payOffs.clear(); loggedIn = false; lastUpdate = 0L; guestOtpToken = ""
        }
        // The socket endpoint details and subscriptions are static maps as well, so they are
        // emptied here with the rest.
        SocketUrlEndpoint.detailsMap.clear()
        SocketUrlEndpoint.subscriptions.clear()
        return server
    }

    /** The screens [start] made; [shutdown] ends them, so their stream subscribers do not outlive the test. */
    private val started = ArrayList<ActivityController<Activity>>()

    fun shutdown() {
        // Data managers are collected from the started activities that are BaseActivity instances
        // with a view model. distinct() ends a manager shared by several screens only once.
        // Streams end before the activities are destroyed and before the server stops.
        started.mapNotNull { (it.get() as? BaseActivity<*, *>)?.getViewModel()?.dataManager }.distinct().forEach(::endStreams)
        // runCatching lets the remaining destroys, the property clearing and the server stop run
        // even if one destroy throws.
        started.forEach { runCatching { it.destroy() } }
        started.clear()
        // The properties are cleared so the next boot starts without them. useRealSpinnerSelection
        // is cleared here although boot never sets it, so a test that sets it needs no cleanup of
        // its own.
        System.clearProperty("xts.baseUrl")
        System.clearProperty("xts.stub.tickMillis")
        System.clearProperty("robolectric.useRealSpinnerSelection")
        server.stop()
    }

    /**
     * The app's process ends with the test: its sockets close and their reconnect timers stop, as they do with the
     * process on a phone (left running, they would reconnect to the next test's server, on the same socket.io threads).
     */
    fun endStreams(app: MarketDataService) {
        // Only an AppRepository holds the three socket helpers; any other MarketDataService is
        // left alone. Each helper's disconnected flag is set before its disconnect call, and a
        // helper of another type is skipped by the safe cast.
        if (app !is AppRepository) return
        (app.liveOrderHelper as? LiveSocketManager)?.run { disconnected = true; disconnectSocket() }
        (app.liveDataHelper as? RealtimeSocketManager)?.run { socketDisconnected = true; disconnect() }
        (app.liveMarketDataHelper as? MarketSocketClient)?.run { disconnected = true; disconnect() }
    }

    /** Runs the main looper while background (network) work finishes, until [done] or the time is up. */
    fun settle(millis: Long = 8000, done: () -> Boolean = { false }) {
        // The body runs at least once, so even millis of 0 idles the looper and asks done once.
        // Each round idles, checks done, then sleeps 50 ms for background threads. The default
        // 8000 ms allows about 160 rounds.
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        // One last idle after time runs out, so main-thread work posted during the final sleep
        // still runs before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Whether what [read] shows (a price) changes with the server's ticks: read once it shows (a list may still be
     * rebuilding), then read again until it differs.
     */
    fun moves(read: () -> String?): Boolean {
        // Waits up to 12 s for a first value, then up to 12 s more for a different one. A value
        // that never shows, or never changes, gives false. For example, null then "101.5" then
        // "101.6" gives true; "101.5" throughout gives false.
        settle(12000) { read() != null }
        val first = read()
        settle(12000) { read() != first }
        return first != null && read() != first
    }

    /** The launcher entry of the manifest, started as the phone's home screen would. */
    fun launch(): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails at once if the manifest declares no launcher activity for the package.
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: android.content.Intent): ActivityController<Activity> {
        // Only explicit intents can be started here. The class comes from the intent's component,
        // and !! fails on an intent that has none.
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, resume and visible. The controller is
        // kept in started so that shutdown can end it.
        return Robolectric.buildActivity(type, intent).setup().also { started.add(it) }
    }

    /**
     * The intent of the next activity the app started (waiting for it while the app works); the system's own
     * screens (the notification-permission request, which names no component) are passed over.
     */
    fun next(from: Activity, millis: Long = 8000): android.content.Intent? {
        val shadow = shadowOf(RuntimeEnvironment.getApplication())
        var next: android.content.Intent? = null
        settle(millis) {
            // generateSequence pulls from the application's queue first and then from the
            // activity's, stopping at the first null. firstOrNull takes the first intent that
            // names a component. Intents before it without a component are consumed and dropped;
            // those after it stay queued for a later call.
            next = generateSequence { shadow.nextStartedActivity ?: shadowOf(from).nextStartedActivity }
                .firstOrNull { it.component != null }
            next != null
        }
        // Null when nothing with a component was started within millis.
        return next
    }

    /** The next activity the app started, created and shown. */
    fun follow(from: Activity, millis: Long = 8000): ActivityController<Activity>? = next(from, millis)?.let { start(it) }

    /** What the screen shows: the text of each visible text view (hints of empty fields). */
    fun screen(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // A view that is not VISIBLE is skipped together with all its children, so text inside
            // a hidden or gone layout never appears.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) {
                // An empty EditText reports its hint instead. Null or blank results are left out.
                val text = if (v is EditText && v.text.isEmpty()) v.hint else v.text
                if (!text.isNullOrBlank()) out.add(text.toString())
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /**
     * A tap on [field]: it takes the window's focus. Robolectric's ShadowActivity answers getCurrentFocus from a field of
     * its own that the window never sets, so the activity is told what its window now holds.
     */
    fun focus(activity: Activity, field: View) {
        field.requestFocus()
        shadowOf(activity).setCurrentFocus(activity.window.decorView.findFocus())
    }

    /**
     * Writes what screen returns under the activity's class name, for reading a test's output by
     * hand.
     */
    fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName} ==")
        screen(activity).forEach { println("   $it") }
    }

    /**
     * Logs [user] in as a phone user does, from the launcher: the splash opens the login screen, then client id, the
     * security image ticked, password, the second step the server asks for (2FA answers "answer", or the PIN, as the
     * stub seeds them) and, if shown, the risk disclosure; returns the main screen the app opens.
     */
    fun login(user: String = "CLIENT1", password: String = "Test@123", pin: String = "123456"): Activity {
        // The PIN and OTP screens open AndroidKeyStore, so the provider is installed before the
        // login screen is reached.
        HostKeyStore.install()
        // The splash can take a while to hand over, hence the 20 s wait for the login activity.
        val login = follow(launch().get(), 20000)!!.get() as FragmentActivity
        // Starts queued so far are dropped, so the later peek only sees a start that follows the
        // submitted login.
        val started = shadowOf(RuntimeEnvironment.getApplication()).apply { clearNextStartedActivities() }
        fun view(id: Int): View = login.findViewById(id)
        // Names the login step by the class of the fragment in containerLogin. It is null while no
        // fragment is attached.
        fun step() = login.supportFragmentManager.findFragmentById(R.id.containerLogin)?.javaClass?.simpleName
        (view(R.id.editClientId) as EditText).setText(user)
        view(R.id.buttonValidate).performClick()
        settle(20000) { view(R.id.validateImage).isShown }
        view(R.id.checkboxImageIndex).performClick()
        (view(R.id.editPassword) as EditText).setText(password)
        view(R.id.buttonLogin).performClick()
        // The server picks the second step per user. Any step other than EnterPinFragment,
        // including none, goes to the answers branch.
        settle(20000) { step() == "TwoFaAnswerFragment" || step() == "EnterPinFragment" }
        if (step() == "EnterPinFragment") {
            (view(R.id.editPin) as EditText).setText(pin)
            (view(R.id.editPin) as EditText).onEditorAction(EditorInfo.IME_ACTION_DONE)
        } else {
            // Every EditText under the question layout, at any depth, gets the same answer text.
            fun answer(v: View) { if (v is EditText) v.setText("answer"); if (v is ViewGroup) for (i in 0 until v.childCount) answer(v.getChildAt(i)) }
            answer(view(R.id.layoutQueAns))
            view(R.id.btnSubmit).performClick()
        }
        // The login ends in one of two ways: the main screen starts at once, or the risk
        // disclosure dialog shows first and must be proceeded through.
        settle(20000) { started.peekNextStartedActivity() != null || ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonProceedwebview) != null }
        // The button is tapped only when the latest dialog has it. Otherwise nothing happens and
        // follow picks up the activity already started.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonProceedwebview)?.performClick()
        return follow(login, 20000)!!.get()
    }
}
