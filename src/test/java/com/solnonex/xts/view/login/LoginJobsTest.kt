package com.solnonex.xts.view.login

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import com.solnonex.xts.host.Phone
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The login jobs, from LoginActivity as the splash screen opens it, through the login screens, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    private lateinit var a: LoginActivity
    private val MAIN = "com.solnonex.xts.view.main.MainActivity"

    @Before fun boot() {
        Phone.boot()
        HostKeyStore.install()
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .putExtra("selectedLoginFragment", "login")
        a = Phone.start(intent).get() as LoginActivity
    }

    @After fun down() = Phone.shutdown()

    private fun screen() = a.supportFragmentManager.findFragmentById(R.id.containerLogin)?.javaClass?.simpleName
    private fun type(id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    private fun click(id: Int) = a.findViewById<View>(id).performClick()
    private fun reach(name: String) { Phone.settle { screen() == name }; assertEquals(name, screen()) }

    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (v is TextView && v.isShown) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The activity the app opened next (the notification-permission request BaseActivity makes is not one). */
    private fun opened(): String? {
        var name: String? = null
        Phone.settle {
            var i = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            while (i != null && name == null) { name = i.component?.className; i = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            name != null
        }
        return name
    }

    private fun password(client: String, pass: String) {
        type(R.id.editClientId, client)
        click(R.id.buttonValidate)
        Phone.settle { a.findViewById<View>(R.id.validateImage).isShown }
        click(R.id.checkboxImageIndex)
        type(R.id.editPassword, pass)
        click(R.id.buttonLogin)
    }

    private fun answer(text: String) {
        fun fill(v: View) { if (v is EditText) v.setText(text); if (v is ViewGroup) for (i in 0 until v.childCount) fill(v.getChildAt(i)) }
        fill(a.findViewById(R.id.layoutQueAns))
        click(R.id.btnSubmit)
    }

    @Test
    fun clientLogsInWithImagePasswordAndTwoFaAnswers() {
        password("CLIENT1", "Test@123")
        reach("TwoFaAnswerFragment")
        answer("answer")
        assertEquals(MAIN, opened())
    }

    @Test
    fun wrongPasswordIsRefusedOnTheLoginScreen() {
        password("CLIENT1", "Wrong@123")
        Phone.settle { dialog() != null }
        assertTrue(texts(dialog()!!.window!!.decorView).contains("Invalid password"))
        assertEquals("LoginFragment", screen())
    }

    @Test
    fun wrongAnswerKeepsTheQuestions() {
        password("CLIENT1", "Test@123")
        reach("TwoFaAnswerFragment")
        answer("wrong")
        Phone.settle { texts(a.window.decorView).contains("Incorrect answers") }
        assertTrue(texts(a.window.decorView).contains("Incorrect answers"))
        assertEquals("TwoFaAnswerFragment", screen())
    }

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
        a.findViewById<EditText>(R.id.editPin).onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(MAIN, proceedToMain())
    }

    @Test
    fun otpUserLogsInWithTheOtpTheServerSent() {
        password("OTPUSER", "Test@123")
        reach("OtpVerificationFragment")
        val otp = Phone.server.sentOtp("OTPUSER")
        listOf(R.id.et_otp1, R.id.et_otp2, R.id.et_otp3, R.id.et_otp4).forEachIndexed { i, id -> type(id, otp[i].toString()) }
        click(R.id.buttonVerifyOtp)
        assertEquals(MAIN, proceedToMain())
    }

    @Test
    fun totpUserLogsInWithTheAuthenticatorCode() {
        password("TOTPUSER", "Test@123")
        reach("EnterTotpFragment")
        type(R.id.editTotp, totp())
        click(R.id.btnVerifyTotp)
        assertEquals(MAIN, proceedToMain())
    }

    /** First login: five questions picked and answered; the next: the security image, then a PIN. */
    @Test
    fun newUserSetsQuestionsThenImageThenPin() {
        password("NEWUSER", "Test@123")
        reach("TwentyQuestionFragment")
        Phone.settle { a.findViewById<ViewGroup>(R.id.recyclerViewListQuestions).childCount >= 5 }
        val rows = a.findViewById<ViewGroup>(R.id.recyclerViewListQuestions)
        for (i in 0 until 5) rows.getChildAt(i).findViewById<View>(R.id.checkboxQuestion).performClick()
        click(R.id.btnNext)
        reach("SelectedQuestionFragment")
        fun fill(v: View) { if (v is EditText) v.setText("answer"); if (v is ViewGroup) for (i in 0 until v.childCount) fill(v.getChildAt(i)) }
        fill(a.findViewById(R.id.layoutQueAns))
        click(R.id.btnSubmitQuestionAnswer)
        assertEquals(MAIN, opened())

        a = Phone.start(Intent(a, LoginActivity::class.java).putExtra("selectedLoginFragment", "login")).get() as LoginActivity
        password("NEWUSER", "Test@123")
        reach("SaveImageFragment")
        Phone.settle { a.findViewById<GridView>(R.id.gridView).childCount > 0 }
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
        type(R.id.editPanForgotPass, "ABCDE1234F")
        click(R.id.editDOB)
        (dialog() as DatePickerDialog).apply { updateDate(1990, 0, 1); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        click(R.id.btnSubmit)
        reach("RecoverPasswordFragment")
    }

    @Test
    fun forgotPasswordSendsANewOne() {
        password("CLIENT1", "Wrong@123")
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
        repeat(3) {
            Phone.settle { dialog() != null }
            dialog()!!.dismiss()
            if (it < 2) { type(R.id.editPassword, "Wrong@123"); click(R.id.buttonLogin) }
        }
        click(R.id.unblockUser)
        reach("ForgotPasswordFragment")
        identify()
        click(R.id.btn_Login)
        reach("LoginFragment")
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
        a = Phone.start(shadowOf(a).nextStartedActivity).get() as LoginActivity
        password("PINUSER", "Test@123")
        reach("SetPinFragment")
        type(R.id.editSet4DigitPin, "135790")
        type(R.id.editConfirmPin, "135790")
        click(R.id.buttonSetPin)
        assertEquals(MAIN, proceedToMain())
    }

    @Test
    fun guestLogsInWithAnEmailOtp() {
        click(R.id.buttonGuestLogin)
        Phone.settle { a.findViewById<View>(R.id.buttonWithEmail) != null }
        click(R.id.buttonWithEmail)
        reach("GuestEmailLoginFragment")
        type(R.id.editGuestEmail, "guest@example.com")
        click(R.id.buttonEmailLogin)
        reach("OtpFragment")
        Phone.settle { Phone.server.sentOtp("5e1f0c2a9b3d4e67") != null }
        val otp = Phone.server.sentOtp("5e1f0c2a9b3d4e67")
        listOf(R.id.et_otp1, R.id.et_otp2, R.id.et_otp3, R.id.et_otp4).forEachIndexed { i, id -> type(id, otp[i].toString()) }
        click(R.id.buttonVerifyOtp)
        assertEquals(MAIN, opened())
    }

    /** Logged in, the drawer's "Change Password" opens LoginActivity on its changePassword screen. */
    @Test
    fun clientChangesPassword() {
        password("CLIENT1", "Test@123")
        reach("TwoFaAnswerFragment")
        answer("answer")
        assertEquals(MAIN, opened())
        a = Phone.start(Intent(a, LoginActivity::class.java).putExtra("selectedLoginFragment", "changePassword")).get() as LoginActivity
        reach("ChangePasswordTabFragment")
        Phone.settle { a.findViewById<View>(R.id.editOldPassword) != null }
        type(R.id.editOldPassword, "Test@123")
        type(R.id.editNewPassword, "Newpass@1")
        type(R.id.editConfirmPassword, "Newpass@1")
        click(R.id.btnSubmit)
        Phone.settle { dialog() != null }
        assertTrue(texts(dialog()!!.window!!.decorView).contains("Password changed"))
        dialog()!!.findViewById<View>(R.id.buttonOK).performClick()
        assertEquals(MAIN, opened())
    }

    /** The authenticator app's code (RFC 6238) for the seeded secret JBSWY3DPEHPK3PXP. */
    private fun totp(): String {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec("Hello!".toByteArray() + byteArrayOf(0xDE.toByte(), 0xAD.toByte(), 0xBE.toByte(), 0xEF.toByte()), "HmacSHA1"))
        val h = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array())
        val o = h[h.size - 1].toInt() and 0xf
        return "%06d".format((ByteBuffer.wrap(h, o, 4).int and 0x7fffffff) % 1000000)
    }
}
