package com.solnonex.xts.view.login

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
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

    /** The authenticator app's code (RFC 6238) for the seeded secret JBSWY3DPEHPK3PXP. */
    private fun totp(): String {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec("Hello!".toByteArray() + byteArrayOf(0xDE.toByte(), 0xAD.toByte(), 0xBE.toByte(), 0xEF.toByte()), "HmacSHA1"))
        val h = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array())
        val o = h[h.size - 1].toInt() and 0xf
        return "%06d".format((ByteBuffer.wrap(h, o, 4).int and 0x7fffffff) % 1000000)
    }
}
