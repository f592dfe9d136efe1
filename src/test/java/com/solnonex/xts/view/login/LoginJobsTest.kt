/*
 * Drives the app's login screens under Robolectric against the stub server, starting each test
 * from the launcher and following the splash screen into LoginActivity. The field a always holds
 * the LoginActivity now in front; tests that start another one reassign it, so type, click, screen
 * and reach always act on the latest. Each flow begins with password(), and the client id picks
 * the second step: a PIN, OTP, authenticator code, questions or first-time setup. Dialogs are read
 * through ShadowDialog and started activities through the application's shadow. Most waits go
 * through Phone.settle, so a step that never arrives makes the test fail instead of hang.
 */
package com.solnonex.xts.view.login

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.preference.Preference
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import unnamed.GttBookFragment
import unnamed.NavigationScreenFive
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The login jobs, from the launcher: the splash screen opens LoginActivity, through the login screens, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    /**
     * Reassigned whenever a test starts a new LoginActivity; every helper below reads it, so
     * calling one before the reassignment acts on the old activity.
     */
    private lateinit var a: LoginActivity
    /**
     * Compared with the component class name of a started intent, the form opened() and guest()
     * return.
     */
    private val MAIN = "com.solnonex.xts.view.main.MainActivity"

    /**
     * Phone.launch starts the app and follow gives the activity it opened next; the cast and !!
     * make setup fail at once if that is not a LoginActivity.
     */
    @Before fun boot() {
        Phone.boot()
        HostKeyStore.install()
        a = Phone.follow(Phone.launch().get())!!.get() as LoginActivity
    }

    /**
     * JUnit runs this after every test, passed or failed, so each test's boot starts anew.
     */
    @After fun down() = Phone.shutdown()

    /**
     * The simple class name of the fragment in containerLogin, or null while none is there; tests
     * compare it with plain strings such as "LoginFragment".
     */
    private fun screen() = a.supportFragmentManager.findFragmentById(R.id.containerLogin)?.javaClass?.simpleName
    private fun type(id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    private fun click(id: Int) = a.findViewById<View>(id).performClick()
    /**
     * Waits up to 20 seconds for the screen, then asserts, so a timeout fails with the expected
     * and actual names rather than at a later findViewById.
     */
    private fun reach(name: String) { Phone.settle(20000) { screen() == name }; assertEquals(name, screen()) }

    /**
     * Depth-first, in layout order, collects the text of every shown TextView, which covers
     * EditText and Button too as they extend it; the one out list is passed down the recursion and
     * returned.
     */
    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (v is TextView && v.isShown) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    /**
     * A dismissed dialog reads as null, so a wait on dialog() != null after a dismiss holds until
     * a new dialog is shown.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The activity the app opened next (the notification-permission request BaseActivity makes is not one). */
    private fun opened(): String? {
        // Drains the queue of started intents until one has a component; an implicit intent has
        // none and is skipped, and intents after the first named one stay in the queue.
        var name: String? = null
        Phone.settle(20000) {
            var i = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            while (i != null && name == null) { name = i.component?.className; i = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            name != null
        }
        return name
    }

    /**
     * The order is the login screen's: the client id is validated first, and only once the
     * security image shows can its checkbox be ticked and the password sent.
     */
    private fun password(client: String, pass: String) {
        type(R.id.editClientId, client)
        // The validate call is answered asynchronously, which is why the next line waits for
        // validateImage before going on.
        click(R.id.buttonValidate)
        Phone.settle(20000) { a.findViewById<View>(R.id.validateImage).isShown }
        click(R.id.checkboxImageIndex)
        type(R.id.editPassword, pass)
        click(R.id.buttonLogin)
    }

    /**
     * Every EditText under layoutQueAns, at any depth, gets the same text, so all questions shown
     * get one answer whatever their number.
     */
    private fun answer(text: String) {
        fun fill(v: View) { if (v is EditText) v.setText(text); if (v is ViewGroup) for (i in 0 until v.childCount) fill(v.getChildAt(i)) }
        fill(a.findViewById(R.id.layoutQueAns))
        click(R.id.btnSubmit)
    }

    @Test
    fun wrongPasswordIsRefusedOnTheLoginScreen() {
        password("CLIENT1", "Wrong@123")
        // Settle with no timeout given uses Phone's own default wait.
        Phone.settle { dialog() != null }
        assertTrue(texts(dialog()!!.window!!.decorView).contains("Invalid password"))
        // A refused password leaves the login fragment in place rather than moving to a second
        // step.
        assertEquals("LoginFragment", screen())
    }

    @Test
    fun wrongAnswerKeepsTheQuestions() {
        password("CLIENT1", "Test@123")
        reach("TwoFaAnswerFragment")
        answer("wrong")
        Phone.settle(20000) { texts(a.window.decorView).contains("Incorrect answers") }
        assertTrue(texts(a.window.decorView).contains("Incorrect answers"))
        assertEquals("TwoFaAnswerFragment", screen())
    }

    /**
     * Taps the proceed button on the risk disclosure dialog once it is shown, then returns the
     * class name of the activity the app opened next.
     */
    private fun proceedToMain(): String? {
        Phone.settle { dialog()?.findViewById<View>(R.id.buttonProceedwebview) != null }
        dialog()!!.findViewById<View>(R.id.buttonProceedwebview).performClick()
        return opened()
    }

    @Test
    fun pinUserLogsInWithPinAndAcceptsTheRiskDisclosure() {
        password("PINUSER", "Test@123")
        reach("EnterPinFragment")
        type(R.id.editPin, "123456")
        // The PIN is submitted through the keyboard's Done action, which is what sends it here
        // rather than a button.
        a.findViewById<EditText>(R.id.editPin).onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(MAIN, proceedToMain())
    }

    /** The Market Watch tab of the main screen: a row shows three last prices in turn, with no reload (the feed's ticks). */
    private fun pricesMove(main: MainActivity): Boolean {
        // Tab 1 of the dashboard is Market Watch.
        main.findViewById<TabLayout>(R.id.tab_layout_dashboard).getTabAt(1)!!.select()
        // Symbol name to the set of distinct LTP texts seen; keyed by the name so a recycled row
        // view adds to the right stock, and a set so a repeated price counts once.
        val seen = HashMap<String, MutableSet<String>>()
        Phone.settle(30000) {
            val list = main.findViewById<RecyclerView>(R.id.recycler_view)
            (0 until (list?.childCount ?: 0)).map { list.getChildAt(it) }.forEach { row ->
                val ltp = row.findViewById<TextView>(R.id.txtLTP)?.text?.toString().orEmpty()
                // Rows still without a price (empty LTP) are skipped so an empty string is never
                // counted as a value.
                if (ltp.isNotEmpty()) seen.getOrPut(row.findViewById<TextView>(R.id.symbolName)?.text.toString()) { HashSet() }.add(ltp)
            }
            // Three distinct prices for one stock, e.g. 100.10, 100.25, 100.05, show the feed's
            // ticks reached a row without a reload.
            seen.values.any { it.size >= 3 }
        }
        // Checked again after settle, since settle also returns when its 30 seconds run out.
        return seen.values.any { it.size >= 3 }
    }

    /** The main screen opens on the live data and market data sockets: the watchlist's prices move. */
    @Test
    fun otpUserLogsInWithTheOtpTheServerSent() {
        password("OTPUSER", "Test@123")
        reach("OtpVerificationFragment")
        // The stub keeps the OTP it sent per user; each of its first four characters goes into one
        // box.
        val otp = Phone.server.sentOtp("OTPUSER")
        listOf(R.id.et_otp1, R.id.et_otp2, R.id.et_otp3, R.id.et_otp4).forEachIndexed { i, id -> type(id, otp[i].toString()) }
        click(R.id.buttonVerifyOtp)
        Phone.settle(20000) { dialog()?.findViewById<View>(R.id.buttonProceedwebview) != null }
        dialog()!!.findViewById<View>(R.id.buttonProceedwebview).performClick()
        // follow gives the activity the login opened, here cast to MainActivity before its prices
        // are watched.
        assertTrue(pricesMove(Phone.follow(a, 20000)!!.get() as MainActivity))
    }

    /** The login opens the order socket too: the server has an interactive stream of the user's. */
    @Test
    fun totpUserLogsInWithTheAuthenticatorCode() {
        password("TOTPUSER", "Test@123")
        reach("EnterTotpFragment")
        type(R.id.editTotp, totp())
        click(R.id.btnVerifyTotp)
        assertEquals(MAIN, proceedToMain())
        // Waits for the server to count at least one interactive stream for the user, opened after
        // the main screen comes up.
        Phone.settle(20000) { Phone.server.streams("TOTPUSER") > 0 }
        assertTrue(Phone.server.streams("TOTPUSER") > 0)
    }

    /** First login: five questions picked and answered; the next: the security image, then a PIN. */
    @Test
    fun newUserSetsQuestionsThenImageThenPin() {
        password("NEWUSER", "Test@123")
        reach("TwentyQuestionFragment")
        // Waits until at least five question rows are laid out, since the loop below takes the
        // first five child views.
        Phone.settle { a.findViewById<ViewGroup>(R.id.recyclerViewListQuestions).childCount >= 5 }
        val rows = a.findViewById<ViewGroup>(R.id.recyclerViewListQuestions)
        // Exactly five questions are ticked, the number the next screen asks answers for.
        for (i in 0 until 5) rows.getChildAt(i).findViewById<View>(R.id.checkboxQuestion).performClick()
        click(R.id.btnNext)
        reach("SelectedQuestionFragment")
        fun fill(v: View) { if (v is EditText) v.setText("answer"); if (v is ViewGroup) for (i in 0 until v.childCount) fill(v.getChildAt(i)) }
        fill(a.findViewById(R.id.layoutQueAns))
        click(R.id.btnSubmitQuestionAnswer)
        assertEquals(MAIN, opened())
        // After the first login the saved client id must be NEWUSER, as later requests read it
        // from the data manager.
        assertEquals("NEWUSER", a.getViewModel().dataManager.getClientId()) // the id SIP and other requests send

        // The extra "login" opens LoginActivity on its login screen again; this second login goes
        // on to the image and PIN steps.
        a = Phone.start(Intent(a, LoginActivity::class.java).putExtra("selectedLoginFragment", "login")).get() as LoginActivity
        password("NEWUSER", "Test@123")
        reach("SaveImageFragment")
        Phone.settle { a.findViewById<GridView>(R.id.gridView).childCount > 0 }
        // Picks the grid's second image (position 1), passing its view and the adapter's id so the
        // item-click listener sees a normal tap.
        a.findViewById<GridView>(R.id.gridView).let { it.performItemClick(it.getChildAt(1), 1, it.adapter.getItemId(1)) }
        click(R.id.btnSaveImage)
        reach("SetPinFragment")
        type(R.id.editSet4DigitPin, "246810")
        type(R.id.editConfirmPin, "246810")
        click(R.id.buttonSetPin)
        assertEquals(MAIN, proceedToMain())
    }

    /** PAN and date of birth (picked in the date dialog) on the forgot screen, then the recover screen. */
    private fun identify() {
        // PAN and date of birth identify the client; the date comes from the dialog, not typed.
        type(R.id.editPanForgotPass, "ABCDE1234F")
        click(R.id.editDOB)
        (dialog() as DatePickerDialog).apply { updateDate(1990, 0, 1); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // Running the main looper's queued work lets the date land in its field before Submit
        // reads it.
        shadowOf(Looper.getMainLooper()).idle()
        click(R.id.btnSubmit)
        reach("RecoverPasswordFragment")
    }

    @Test
    fun forgotPasswordSendsANewOne() {
        password("CLIENT1", "Wrong@123")
        // The wrong password's dialog is dismissed so the forgot-password link underneath can be
        // tapped.
        Phone.settle { dialog() != null }
        dialog()!!.dismiss()
        click(R.id.forgotPassword)
        reach("ForgotPasswordFragment")
        identify()
        assertTrue(texts(a.window.decorView).contains("A new password was sent to your registered e-mail"))
    }

    @Test
    fun blockedUserIsUnblockedAndLogsIn() {
        password("CLIENT1", "Wrong@123")
        // Three refusals in all: for it 0 and 1 the dialog is dismissed and the wrong password
        // sent again, for it 2 only dismissed, so the first call plus two retries give three wrong
        // attempts.
        repeat(3) {
            Phone.settle { dialog() != null }
            dialog()!!.dismiss()
            if (it < 2) { type(R.id.editPassword, "Wrong@123"); click(R.id.buttonLogin) }
        }
        // Blocked: the right password is refused too.
        type(R.id.editPassword, "Test@123")
        click(R.id.buttonLogin)
        Phone.settle { dialog() != null }
        assertTrue(texts(dialog()!!.window!!.decorView).contains("User is blocked. Unblock it from 'Unblock user'."))
        dialog()!!.dismiss()
        assertEquals("LoginFragment", screen())
        click(R.id.unblockUser)
        reach("ForgotPasswordFragment")
        identify()
        click(R.id.btn_Login)
        reach("LoginFragment")
        // After unblocking, the right password passes again and reaches the questions, CLIENT1's
        // second step.
        password("CLIENT1", "Test@123")
        reach("TwoFaAnswerFragment")
    }

    @Test
    fun forgottenPinIsResetAndSetAgain() {
        password("PINUSER", "Test@123")
        reach("EnterPinFragment")
        click(R.id.txtForgetPin)
        reach("ForgotPasswordFragment")
        identify()
        click(R.id.btn_Login)
        // Resetting the PIN starts a new LoginActivity; it is run from the queued intent and
        // becomes a.
        a = Phone.start(shadowOf(a).nextStartedActivity).get() as LoginActivity
        password("PINUSER", "Test@123")
        // With its PIN reset, PINUSER is asked to set a new one instead of entering it.
        reach("SetPinFragment")
        type(R.id.editSet4DigitPin, "135790")
        type(R.id.editConfirmPin, "135790")
        click(R.id.buttonSetPin)
        assertEquals(MAIN, proceedToMain())
    }

    @Test
    fun guestLogsInWithAnEmailOtp() {
        // Guest login by e-mail; the returned intent's class name must be the main screen's.
        assertEquals(MAIN, guest(R.id.buttonWithEmail, "GuestEmailLoginFragment", R.id.editGuestEmail, "guest@example.com", R.id.buttonEmailLogin)?.component?.className)
    }

    /** The server does not take the guest's e-mail (its gateway times out): the OTP screen does not open, the e-mail screen stays. */
    @Test
    fun guestEmailTheServerRefusesOpensNoOtpScreen() {
        // The stub answers auth/otp with a gateway time-out from here on, so the e-mail request
        // fails.
        Phone.server.gatewayTimeOut("auth/otp")
        click(R.id.buttonGuestLogin)
        Phone.settle { a.findViewById<View>(R.id.buttonWithEmail) != null }
        click(R.id.buttonWithEmail)
        reach("GuestEmailLoginFragment")
        type(R.id.editGuestEmail, "guest@example.com")
        click(R.id.buttonEmailLogin)
        // Phone.next gives the intent the app started next, within 20 seconds; on the failed
        // request it is SplashActivity, not the OTP screen.
        assertEquals("com.solnonex.xts.view.splash.SplashActivity", Phone.next(a, 20000)?.component?.className)
        assertEquals("GuestEmailLoginFragment", screen())
    }

    /** The guest's mobile number gets an OTP; the OTP opens the main screen. Returns the main screen's intent. */
    private fun guestByMobile(): Intent? =
        guest(R.id.buttonWithMobile, "GuestMobileLoginFragment", R.id.editGuestMobile, "9876543210", R.id.buttonMobileLogin)

    /** Guest login by e-mail or mobile: the address gets an OTP, the OTP opens the main screen (its intent). */
    private fun guest(way: Int, screen: String, field: Int, address: String, send: Int): Intent? {
        click(R.id.buttonGuestLogin)
        // The guest choice buttons come up after the Guest tap, so the chosen one is waited for
        // first.
        Phone.settle { a.findViewById<View>(way) != null }
        click(way)
        reach(screen)
        type(field, address)
        click(send)
        reach("OtpFragment")
        // The guest's OTP is recorded by the stub under this fixed key, the same for e-mail and
        // mobile; it is read only once present.
        Phone.settle { Phone.server.sentOtp("5e1f0c2a9b3d4e67") != null }
        val otp = Phone.server.sentOtp("5e1f0c2a9b3d4e67")
        listOf(R.id.et_otp1, R.id.et_otp2, R.id.et_otp3, R.id.et_otp4).forEachIndexed { i, id -> type(id, otp[i].toString()) }
        click(R.id.buttonVerifyOtp)
        // Returns the intent the OTP screen started next, or null if none came within 20 seconds.
        return Phone.next(a, 20000)
    }

    /** The guest's Market Watch lists the server's guest group (NIFTY 50), its scrips' prices following the feed. */
    @Test
    fun guestLogsInWithAMobileOtp() {
        val main = guestByMobile()
        assertEquals(MAIN, main?.component?.className)
        // The intent returned by the guest login is started here as the main screen before its
        // prices are watched.
        assertTrue(pricesMove(Phone.start(main!!).get() as MainActivity))
    }

    /**
     * A guest's drawer entry ([group], [child]) asks for the login (request [code]); PINUSER logs in there with the PIN.
     * Returns the guest's main screen and the login it started.
     */
    private fun pinLoginAskedBy(group: Int, child: Int, code: Int): Pair<MainActivity, Intent> {
        // The guest's main screen is started from the intent the OTP login returned; its drawer is
        // used once it has groups.
        val main = Phone.start(guestByMobile()!!).get() as MainActivity
        Phone.settle { (main.findViewById<ExpandableListView>(R.id.ev_menu).expandableListAdapter?.groupCount ?: 0) > 0 }
        main.selectMenuItem(group, child)
        // Takes the first intent started for a result with the given request code; first() throws
        // if no such intent was started.
        val asked = generateSequence { shadowOf(main).nextStartedActivityForResult }.first { it.requestCode == code }.intent
        a = Phone.start(asked).get() as LoginActivity
        password("PINUSER", "Test@123")
        reach("EnterPinFragment")
        type(R.id.editPin, "123456")
        a.findViewById<EditText>(R.id.editPin).onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The same intent is returned with the main screen so the test can hand the login's result
        // back to it.
        return main to asked
    }

    /** A guest's Holdings (drawer) asks for the login; after it the main screen comes back on the holdings. */
    @Test
    fun loginReturnsToTheScreenThatAskedForIt() {
        val (main, asked) = pinLoginAskedBy(3, 1, 12) // Portfolio > Holdings
        // The login finishes itself once done; its result code and intent are only final then.
        Phone.settle(20000) { a.isFinishing }
        // Delivers the login's result to the main screen by hand, as Robolectric does not pass
        // results between activities itself.
        shadowOf(main).receiveResult(asked, shadowOf(a).resultCode, shadowOf(a).resultIntent)
        val back = Phone.follow(main)!!.get() as MainActivity
        Phone.settle { back.supportFragmentManager.findFragmentById(R.id.container) is NavigationScreenFive }
        assertTrue(back.supportFragmentManager.findFragmentById(R.id.container) is NavigationScreenFive)
    }

    /** A guest's GTT Orders, a screen the login does not hand back: the login goes on to the main screen, which opens it. */
    @Test
    fun loginGoesOnToTheMainScreenOfAScreenItDoesNotHandBack() {
        // Request 28 for GTT Orders; this login shows the disclosure and starts the main screen
        // itself instead of returning a result.
        pinLoginAskedBy(2, 2, 28) // Orders > GTT Orders
        Phone.settle(20000) { dialog()?.findViewById<View>(R.id.buttonProceedwebview) != null }
        dialog()!!.findViewById<View>(R.id.buttonProceedwebview).performClick()
        val next = Phone.follow(a, 20000)!!.get() as MainActivity
        Phone.settle { next.supportFragmentManager.findFragmentById(R.id.container) is GttBookFragment }
        assertTrue(next.supportFragmentManager.findFragmentById(R.id.container) is GttBookFragment)
    }

    @Test
    fun decliningTheRiskDisclosureLogsInAsGuest() {
        password("PINUSER", "Test@123")
        reach("EnterPinFragment")
        type(R.id.editPin, "123456")
        a.findViewById<EditText>(R.id.editPin).onEditorAction(EditorInfo.IME_ACTION_DONE)
        Phone.settle { dialog()?.findViewById<View>(R.id.buttonCancelwebview) != null }
        // Cancel on the risk disclosure declines it: the login screen comes back and the session
        // counts as a guest.
        dialog()!!.findViewById<View>(R.id.buttonCancelwebview).performClick()
        reach("LoginFragment")
        assertFalse(a.loginViewModel.isNotGuest())
    }

    @Test
    fun loginHelpShowsTheLinksAndTheVersion() {
        click(R.id.txtLoginHelp)
        reach("LoginHelpFragment")
        // The shown version is the version_col string followed by "1.1.0", in one TextView.
        assertTrue(texts(a.window.decorView).contains(a.getString(R.string.version_col) + "1.1.0"))
    }

    private fun tapPreference(list: ListView, key: Int) {
        // Index of the first adapter item that is a Preference with the key string; first() throws
        // NoSuchElementException if none has it.
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? Preference)?.key == a.getString(key) }
        // A null view, the found position and id 0 are enough for the list's item-click listener
        // to open that preference.
        list.performItemClick(null, at, 0)
    }

    /**
     * The host's sensor has a finger enrolled (Robolectric's biometric shadows are the phone's sensor here): the PIN
     * user turns on Biometric Confirmation in Settings from the drawer; on the next start the second-step screen asks for the finger.
     */
    private fun fingerprintOn(main: MainActivity, step: String = "EnterPinFragment") {
        Phone.settle { (main.findViewById<ExpandableListView>(R.id.ev_menu).expandableListAdapter?.groupCount ?: 0) > 0 }
        // Group 13 of the drawer is Settings, which starts its own activity.
        main.selectParentMenu(13) // Settings
        val settings = Phone.follow(main)!!.get()
        tapPreference(settings.findViewById(android.R.id.list), R.string.settingPreferenceKey)
        // The settings preference opens a dialog holding a second list, in which the biometric
        // preference is tapped.
        tapPreference(dialog()!!.findViewById(android.R.id.list), R.string.BiometricConfirmationKey)
        // Launching the app again from the start brings up the second-step screen that now asks
        // for the finger.
        a = Phone.follow(Phone.launch().get(), 20000)!!.get() as LoginActivity
        reach(step)
        // Waits until a biometric prompt is showing, so the caller can end its session.
        Phone.settle { ShadowBiometricPrompt.getCurrentPrompt() != null }
    }

    /**
     * Makes the shadowed BiometricManager report that it can authenticate; each fingerprint test
     * calls it before fingerprintOn.
     */
    private fun sensorFound() = Shadow.extract<ShadowBiometricManager>(a.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)

    /** The touch logs in through auth/validatefingerprint. */
    @Test
    fun pinUserTurnsOnFingerprintThenLogsInWithIt() {
        sensorFound()
        fingerprintOn(Phone.login("PINUSER") as MainActivity)
        // With the prompt showing, the PIN field stays hidden.
        assertFalse(a.findViewById<View>(R.id.editPin).isShown)
        // Ends the prompt's session with success, which calls the prompt's success callback.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertEquals(MAIN, proceedToMain())
    }

    /** The prompt's "Use PIN?" button (error 13) brings the PIN field back. */
    @Test
    fun fingerprintPromptDeclinedGivesThePinBack() {
        sensorFound()
        fingerprintOn(Phone.login("PINUSER") as MainActivity)
        // Ends the session with this error code and message, as the prompt's negative button does.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(13, "Use PIN?")
        Phone.settle { a.findViewById<View>(R.id.editPin).isShown }
        assertTrue(a.findViewById<View>(R.id.editPin).isShown)
    }

    /** The OTP user's next start: the OTP screen asks for the finger instead. */
    @Test
    fun otpUserLogsInWithTheFingerprint() {
        sensorFound()
        password("OTPUSER", "Test@123")
        reach("OtpVerificationFragment")
        // The OTP login runs once first, so Settings can be reached from the main screen it opens.
        val otp = Phone.server.sentOtp("OTPUSER")
        listOf(R.id.et_otp1, R.id.et_otp2, R.id.et_otp3, R.id.et_otp4).forEachIndexed { i, id -> type(id, otp[i].toString()) }
        click(R.id.buttonVerifyOtp)
        Phone.settle(20000) { dialog()?.findViewById<View>(R.id.buttonProceedwebview) != null }
        dialog()!!.findViewById<View>(R.id.buttonProceedwebview).performClick()
        // The OTP user's second step is OtpVerificationFragment, passed as the screen to reach
        // after the relaunch.
        fingerprintOn(Phone.follow(a, 20000)!!.get() as MainActivity, "OtpVerificationFragment")
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertEquals(MAIN, proceedToMain())
    }

    @Test
    fun guestMobileNumberOfFiveDigitsIsRefused() {
        click(R.id.buttonGuestLogin)
        Phone.settle { a.findViewById<View>(R.id.buttonWithMobile) != null }
        click(R.id.buttonWithMobile)
        reach("GuestMobileLoginFragment")
        type(R.id.editGuestMobile, "98765")
        // Five digits are refused on the field itself: its error is set and no request changes the
        // screen.
        click(R.id.buttonMobileLogin)
        assertEquals(a.getString(R.string.please_enter_10_digit_mobile), a.findViewById<EditText>(R.id.editGuestMobile).error.toString())
        assertEquals("GuestMobileLoginFragment", screen())
    }

    /** Logged in, the drawer's "Change Password" opens LoginActivity on its changePassword screen. */
    @Test
    fun clientChangesPassword() {
        password("CLIENT1", "Test@123")
        reach("TwoFaAnswerFragment")
        // CLIENT1 answers its questions, so a main screen is opened before the password is
        // changed.
        answer("answer")
        assertEquals(MAIN, opened())
        // The extra "changePassword" opens LoginActivity on the change screen, as the drawer's
        // entry does.
        a = Phone.start(Intent(a, LoginActivity::class.java).putExtra("selectedLoginFragment", "changePassword")).get() as LoginActivity
        reach("ChangePasswordTabFragment")
        Phone.settle { a.findViewById<View>(R.id.editOldPassword) != null }
        type(R.id.editOldPassword, "Test@123")
        type(R.id.editNewPassword, "Newpass@1")
        type(R.id.editConfirmPassword, "Newpass@1")
        click(R.id.btnSubmit)
        Phone.settle { dialog() != null }
        assertTrue(texts(dialog()!!.window!!.decorView).contains("Password changed"))
        // OK on the success dialog goes on to the main screen again.
        dialog()!!.findViewById<View>(R.id.buttonOK).performClick()
        assertEquals(MAIN, opened())
    }

    private fun openChangeScreen(tab: Int) {
        a = Phone.start(Intent(a, LoginActivity::class.java).putExtra("selectedLoginFragment", "changePassword")).get() as LoginActivity
        reach("ChangePasswordTabFragment")
        // Picks the pager's tab, then settles a second so that page's fragment is built before its
        // views are looked up.
        a.findViewById<ViewPager>(R.id.viewPagerChangePasswordTab).currentItem = tab
        Phone.settle(1000)
    }

    /**
     * Texts of every shown dialog, not only the latest, since another dialog may come after the
     * one with the message.
     */
    private fun shownTexts() = ShadowDialog.getShownDialogs().flatMap { texts(it.window!!.decorView) }

    @Test
    fun clientChangesTwoFaAnswers() {
        password("CLIENT1", "Test@123")
        reach("TwoFaAnswerFragment")
        answer("answer")
        assertEquals(MAIN, opened())
        openChangeScreen(1)
        // More than one child in layoutUpdateTwoFa means the questions have loaded into it.
        Phone.settle { a.findViewById<ViewGroup>(R.id.layoutUpdateTwoFa).childCount > 1 }
        fun fill(v: View) { if (v is EditText) v.setText("blue"); if (v is ViewGroup) for (i in 0 until v.childCount) fill(v.getChildAt(i)) }
        fill(a.findViewById(R.id.layoutUpdateTwoFa))
        click(R.id.btnSubmitTwoFaAnswer)
        Phone.settle { dialog() != null }
        assertTrue(texts(dialog()!!.window!!.decorView).contains(a.getString(R.string.two_fa_answers_update_successfully)))
    }

    @Test
    fun pinUserChangesPin() {
        password("PINUSER", "Test@123")
        reach("EnterPinFragment")
        type(R.id.editPin, "123456")
        a.findViewById<EditText>(R.id.editPin).onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(MAIN, proceedToMain())
        // For the PIN user, tab 1 of the change screen holds the PIN form.
        openChangeScreen(1)
        type(R.id.editOldPin, "123456")
        type(R.id.editSet4DigitPin, "654321")
        type(R.id.editConfirmPin, "654321")
        click(R.id.buttonSetPin)
        Phone.settle { shownTexts().contains("PIN changed") }
        assertTrue(shownTexts().contains("PIN changed"))
    }

    /** Without extras LoginActivity goes by the saved state: a PIN user is asked for the PIN again. */
    @Test
    fun pinUserReturningWithoutExtrasGetsThePinScreen() {
        // The first login saves the PIN user's state before LoginActivity is started again.
        password("PINUSER", "Test@123")
        reach("EnterPinFragment")
        type(R.id.editPin, "123456")
        a.findViewById<EditText>(R.id.editPin).onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(MAIN, proceedToMain())
        // A LoginActivity started with no extras chooses its screen by itself; the PIN user's is
        // EnterPinFragment.
        a = Phone.start(Intent(a, LoginActivity::class.java)).get() as LoginActivity
        reach("EnterPinFragment")
    }

    @Test
    fun emptyClientIdIsAskedFor() {
        // Validate with an empty client id sets the error on the TextInputLayout rather than
        // calling the server.
        click(R.id.buttonValidate)
        assertEquals(a.getString(R.string.errorUserId), a.findViewById<TextInputLayout>(R.id.editTextClientId).error.toString())
    }

    @Test
    fun wrongOtpIsRefused() {
        password("OTPUSER", "Test@123")
        reach("OtpVerificationFragment")
        // Takes a code sure to differ from the one sent: "1111" if the sent OTP is "0000", else
        // "0000".
        val wrong = if (Phone.server.sentOtp("OTPUSER") == "0000") "1111" else "0000"
        // Each box gets the first character, so "0000" puts "0" in all four boxes.
        listOf(R.id.et_otp1, R.id.et_otp2, R.id.et_otp3, R.id.et_otp4).forEach { type(it, wrong.take(1)) }
        click(R.id.buttonVerifyOtp)
        Phone.settle { dialog() != null }
        assertTrue(texts(dialog()!!.window!!.decorView).contains("Invalid OTP"))
        assertEquals("OtpVerificationFragment", screen())
    }

    /** The authenticator app's code (RFC 6238) for the seeded secret JBSWY3DPEHPK3PXP. */
    private fun totp(): String {
        // A TOTP with HMAC-SHA1, six digits and a 30-second step, keyed by the fixed bytes built
        // below.
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec("Hello!".toByteArray() + byteArrayOf(0xDE.toByte(), 0xAD.toByte(), 0xBE.toByte(), 0xEF.toByte()), "HmacSHA1"))
        // The counter is the number of 30-second steps since the epoch, written as an 8-byte
        // big-endian long.
        val h = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array())
        // The low four bits of the digest's last byte give the offset, 0 to 15, so the four bytes
        // read stay within SHA-1's twenty.
        val o = h[h.size - 1].toInt() and 0xf
        // The high bit is masked off for a positive int, which is cut to six digits and
        // zero-padded; 1234 gives "001234".
        return "%06d".format((ByteBuffer.wrap(h, o, 4).int and 0x7fffffff) % 1000000)
    }
}
